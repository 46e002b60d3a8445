/*
 * Registers a FileManagerFactory bean in the Spring context so the upload module can look up file
 * channels and their managers.
 */
package cn.jalbeza.module.upload.config;

import cn.jalbeza.module.upload.toolkit.FileManagerFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ModuleUploadConfiguration {

    @Bean
    FileManagerFactory fileManagerFactory() {
        return new FileManagerFactory();
    }
}
