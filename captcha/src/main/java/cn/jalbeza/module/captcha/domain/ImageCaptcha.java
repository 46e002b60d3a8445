package cn.jalbeza.module.captcha.domain;

import lombok.Getter;
import lombok.Setter;

/**
 * 图片验证码信息
 *
 */
public class ImageCaptcha {

    /**
     * 验证码图片
     */
    @Getter
    @Setter
    private String image;

    /**
     * 验证码信息索引
     */
    @Getter
    @Setter
    private String index;

}
