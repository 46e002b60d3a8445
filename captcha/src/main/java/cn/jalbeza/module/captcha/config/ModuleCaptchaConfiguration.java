/*
 * Registers an ImageCaptchaToolkit bean so the captcha helper can be injected into other Spring
 * beans.
 */
package cn.jalbeza.module.captcha.config;

import cn.jalbeza.module.captcha.toolkit.ImageCaptchaToolkit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

// 验证码模块配置
@Configuration
public class ModuleCaptchaConfiguration {

    // 图片验证码工具
    @Bean
    ImageCaptchaToolkit imageCaptchaToolkit() {
        return new ImageCaptchaToolkit();
    }
}
