// Stand-in for the com.jzt.wotu framework, which no registry serves: only what this project uses.
package com.jzt.wotu.file.upload.Huawei;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Registers a plain IObsInvokeService that talks to no object storage, as the framework jar's
 * auto-configuration would register the real one.
 */
@Configuration
public class ObsAutoConfiguration {
    @Bean
    public IObsInvokeService obsInvokeService() {
        return new IObsInvokeService() {
        };
    }
}
