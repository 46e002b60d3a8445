/*
 * Registers the local-disk upload parts as Spring beans: the download handler, the settings form,
 * the channel and the manager. The bean method names localFileChannel and localFileManager are the
 * same names LocalFileChannel reports as its bean names, so renaming either method breaks that
 * match.
 */
package cn.jalbeza.module.upload.local.config;

import cn.jalbeza.module.upload.local.domain.LocalFileChannelFormDefinition;
import cn.jalbeza.module.upload.local.handler.LocalResourceHttpRequestHandler;
import cn.jalbeza.module.upload.local.toolkit.LocalFileChannel;
import cn.jalbeza.module.upload.local.toolkit.LocalFileManager;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ModuleUploadLocalConfiguration {

    @Bean
    LocalResourceHttpRequestHandler localResourceHttpRequestHandler() {
        return new LocalResourceHttpRequestHandler();
    }

    @Bean
    LocalFileChannelFormDefinition localFileChannelFormDefine() {
        return new LocalFileChannelFormDefinition();
    }

    @Bean
    LocalFileChannel localFileChannel() {
        return new LocalFileChannel();
    }

    @Bean
    LocalFileManager localFileManager() {
        return new LocalFileManager();
    }

}
