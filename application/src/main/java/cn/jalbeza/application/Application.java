/*
 * Entry point of the service. Component scanning starts at this package, so beans in its
 * subpackages are found, such as the in-memory channel form store. The module configurations live
 * in other packages, so they join the context only through the explicit import.
 */
package cn.jalbeza.application;

import cn.jalbeza.module.captcha.config.ModuleCaptchaConfiguration;
import cn.jalbeza.module.formily.config.ModuleFormilyConfiguration;
import cn.jalbeza.module.region.config.ModuleRegionConfiguration;
import cn.jalbeza.module.upload.config.ModuleUploadConfiguration;
import cn.jalbeza.module.upload.local.config.ModuleUploadLocalConfiguration;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

// 服务启动：注册五个模块的配置
@SpringBootApplication
@Import({ModuleCaptchaConfiguration.class, ModuleFormilyConfiguration.class, ModuleRegionConfiguration.class,
        ModuleUploadConfiguration.class, ModuleUploadLocalConfiguration.class})
public class Application {

    public static void main(String[] args) {
        // Hands the command-line arguments to Spring Boot, which builds and starts the context.
        SpringApplication.run(Application.class, args);
    }
}
