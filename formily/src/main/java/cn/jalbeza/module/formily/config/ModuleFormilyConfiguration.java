/*
 * Empty Spring configuration class for the formily module; it declares no beans.
 */
package cn.jalbeza.module.formily.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class ModuleFormilyConfiguration {

}
