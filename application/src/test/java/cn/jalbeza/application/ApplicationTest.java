/*
 * Integration tests that boot the whole application and exercise captcha, IP-region lookup and
 * Redis wiring against live services, so a reachable Redis is required. Captcha answers are read
 * straight from Redis under the key the toolkit reports, which lets the tests verify answers
 * without reading the image.
 */
package cn.jalbeza.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.jalbeza.basic.toolkit.domain.LogicException;
import cn.jalbeza.basic.toolkit.domain.R;
import cn.jalbeza.module.captcha.domain.ImageCaptcha;
import cn.jalbeza.module.captcha.toolkit.ImageCaptchaToolkit;
import cn.jalbeza.module.region.domain.RegionInfo;
import cn.jalbeza.module.region.toolkit.RegionSearchToolkit;
import cn.jalbeza.module.upload.toolkit.FileChannelFormToolkit;
import cn.jalbeza.module.upload.toolkit.FileManagerFactory;

import jakarta.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

@SpringBootTest
class ApplicationTest {

    @Resource
    private ImageCaptchaToolkit imageCaptchaToolkit;

    @Resource
    private RegionSearchToolkit regionSearchToolkit;

    @Resource
    private RedisTemplate<String, Object> redisTemplate;

    @Resource
    private ApplicationContext applicationContext;

    @Test
    void startsWithAllModuleBeans() {
        // Exactly one bean of each upload type is expected; a second FileChannelFormToolkit
        // implementation would fail this check.
        assertEquals(1, applicationContext.getBeansOfType(FileManagerFactory.class).size());
        assertEquals(1, applicationContext.getBeansOfType(FileChannelFormToolkit.class).size());
        // The ping round-trip proves a working Redis connection, not just that a template bean
        // exists.
        assertEquals("PONG", redisTemplate.execute((RedisCallback<String>) connection -> connection.ping()));
    }

    @Test
    void createsImageCaptchaWithAnswerInRedis() {
        ImageCaptcha captcha = imageCaptchaToolkit.getImageCaptcha();
        assertTrue(captcha.getImage().startsWith("data:image/png;base64,iVBORw0KGgo"));
        String key = imageCaptchaToolkit.getCaptchIndexKey(captcha.getIndex());
        // Keys are "service:captcha:" followed by the index, and the stored answer must expire
        // within five minutes, with at most 300 seconds left.
        assertEquals("service:captcha:" + captcha.getIndex(), key);
        assertNotNull(redisTemplate.opsForValue().get(key));
        long expire = redisTemplate.getExpire(key);
        assertTrue(expire > 0 && expire <= 300);
    }

    @Test
    void verifiesImageCaptchaAnswerOnce() {
        String guessed = imageCaptchaToolkit.getImageCaptcha().getIndex();
        String guessedAnswer = String.valueOf(redisTemplate.opsForValue().get(imageCaptchaToolkit.getCaptchIndexKey(guessed)));
        // A wrong answer (the real one with "9" appended) throws. Afterwards even the right answer
        // returns false, so one failed attempt uses up the captcha.
        assertThrows(LogicException.class, () -> imageCaptchaToolkit.verifyImageCaptcha(guessed, guessedAnswer + "9"));
        assertFalse(imageCaptchaToolkit.verifyImageCaptchaWithoutException(guessed, guessedAnswer));

        String index = imageCaptchaToolkit.getImageCaptcha().getIndex();
        String answer = String.valueOf(redisTemplate.opsForValue().get(imageCaptchaToolkit.getCaptchIndexKey(index)));
        // A correct answer succeeds once and the repeat returns false; an unknown index throws.
        assertTrue(imageCaptchaToolkit.verifyImageCaptchaWithoutException(index, answer));
        assertFalse(imageCaptchaToolkit.verifyImageCaptchaWithoutException(index, answer));
        assertThrows(LogicException.class, () -> imageCaptchaToolkit.verifyImageCaptcha("unknown", answer));
    }

    @Test
    void searchesRegionOfIp() {
        R<RegionInfo> result = regionSearchToolkit.search("114.114.114.114");
        assertTrue(result.isSuccess());
        RegionInfo info = result.getData();
        assertEquals("中国", info.getCountry());
        assertEquals("江苏省", info.getProvince());
        assertEquals("南京市", info.getCity());
        assertEquals("中国|0|江苏省|南京市|0", info.getRaw());
        assertEquals("114.114.114.114", info.getIp());

        // A three-part address does not parse and comes back as a failed R carrying the message,
        // not as an exception.
        R<RegionInfo> failure = regionSearchToolkit.search("114.114.114");
        assertFalse(failure.isSuccess());
        assertEquals("IP查询异常", failure.getMessage());
    }

    @Test
    void searchesRegionOfRequestClient() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // With no forwarding header, the socket's remote address is the one looked up.
        request.setRemoteAddr("114.114.114.114");
        assertEquals("南京市", regionSearchToolkit.search(request).getData().getCity());

        // Given a proxy chain, the first forwarded address wins, so the city switches to Hangzhou.
        request.addHeader("X-Forwarded-For", "223.5.5.5, 114.114.114.114");
        RegionInfo info = regionSearchToolkit.search(request).getData();
        assertEquals("223.5.5.5", info.getIp());
        assertEquals("杭州市", info.getCity());
    }
}
