/*
 * Creates arithmetic image captchas and checks their answers through Redis. getImageCaptcha draws
 * a two-number addition or subtraction puzzle, stores its lowercased answer under a key built from
 * the application name and a random index, and returns a PNG data URI with that index.
 * Verification rebuilds the key from the index, reads and deletes the answer in one call and
 * compares it ignoring case, so each captcha passes at most once and only before it expires.
 */
package cn.jalbeza.module.captcha.toolkit;

import cn.jalbeza.basic.toolkit.domain.LogicException;
import cn.jalbeza.basic.toolkit.domain.ResultStatus;
import cn.jalbeza.basic.toolkit.security.Base64;
import cn.jalbeza.module.captcha.domain.ImageCaptcha;

import com.pig4cloud.captcha.ArithmeticCaptcha;

import jakarta.annotation.Resource;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * @name ImageCaptchaToolkit
 * @description 图片验证码工具
 */
@Component
public class ImageCaptchaToolkit {

    @Value("${application}")
    private String application;

    @Resource
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * 图片验证码验证
     *
     * @param index 码序号
     * @param coder 码值
     */
    public void verifyImageCaptcha(String index, String coder) {
        verifyIndex(index, coder);
    }

    /**
     * 不带异常抛出的图片验证码验证
     *
     * @param index 码序号
     * @param coder 码值
     */
    public boolean verifyImageCaptchaWithoutException(String index, String coder) {
        try {
            verifyIndex(index, coder);
            return true;
        } catch (Exception ex) {
            // Any failure, such as an unknown index or a wrong answer, becomes false instead of an
            // exception.
            return false;
        }
    }

    /**
     * 创建图片验证码
     *
     * @return 验证码创建信息
     */
    public ImageCaptcha getImageCaptcha() {
        return getImageCaptcha(5L);
    }

    /**
     * 创建图片验证码
     *
     * @param expireMinutes 有效期，单位分钟
     * @return 验证码创建信息
     */
    public ImageCaptcha getImageCaptcha(Long expireMinutes) {
        // A null, zero or negative lifetime falls back to five minutes, the same as the
        // no-argument overload.
        if (null == expireMinutes || expireMinutes <= 0L) {
            expireMinutes = 5L;
        }
        // 生成index
        final String index = this.createIndex();
        String indexKey = getCaptchIndexKey(index);
        ArithmeticCaptcha arithmeticCaptcha = new ArithmeticCaptcha(142, 40);
        arithmeticCaptcha.setLen(2); // 2个运算数字
        arithmeticCaptcha.setDifficulty(50); // 运算难度
        arithmeticCaptcha.supportAlgorithmSign(2); // 只加、减法
        // The stored value is the answer text, lowercased to suit the case-insensitive check in
        // verifyIndex.
        String indexVal = arithmeticCaptcha.text().toLowerCase();

        // The Redis entry is written only after the image is encoded; any exception here becomes a
        // SERVICE_FAILED logic error.
        try (final ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
            arithmeticCaptcha.out(baos);
            // 构造数据
            String image = String.format("data:image/png;base64,%s", Base64.encode(baos.toByteArray()));
            // 验证码信息缓存到REDIS
            redisTemplate.opsForValue().set(indexKey, indexVal, expireMinutes, TimeUnit.MINUTES);
            // 构造验证码信息
            ImageCaptcha result = new ImageCaptcha();
            result.setIndex(index);
            result.setImage(image);
            return result;
        } catch (Exception ex) {
            throw LogicException.of(ResultStatus.SERVICE_FAILED, "创建验证码失败");
        }
    }

    // 验证验证码
    private void verifyIndex(String index, String coder) {
        // 从缓存中读取验证码信息
        String key = getCaptchIndexKey(index);
        // Unknown or expired indexes are rejected here; the null check below covers a key
        // vanishing between calls.
        if (!redisTemplate.hasKey(key)) {
            throw LogicException.of(ResultStatus.PARAMETER_INVALID, "图片验证码有误");
        }

        // 读取即删除，每个验证码只可验证一次
        Object value = redisTemplate.opsForValue().getAndDelete(key);
        if (null == value) {
            throw LogicException.of(ResultStatus.PARAMETER_INVALID, "图片验证码有误");
        }
        // A null coder never equals the stored value, so it is rejected.
        if (!StringUtils.equalsIgnoreCase(value.toString(), coder)) {
            throw LogicException.of(ResultStatus.PARAMETER_INVALID, "图片验证码有误");
        }
    }

    // 创建验证码索引
    private String createIndex() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    // 创建验证码索引KEY
    public String getCaptchIndexKey(String index) {
        // For example, application "shop" and index "ab12" give "shop:captcha:ab12"; creation and
        // verification share this key format.
        return String.format("%s:captcha:%s", application, index);
    }

}
