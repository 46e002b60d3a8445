/*
 * Registers the IP region lookup toolkit as a Spring bean so other components can inject it.
 */
package cn.jalbeza.module.region.config;

import cn.jalbeza.module.region.toolkit.RegionSearchToolkit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ModuleRegionConfiguration {

    @Bean
    RegionSearchToolkit regionSearchToolkit(){
        return new RegionSearchToolkit();
    }

}
