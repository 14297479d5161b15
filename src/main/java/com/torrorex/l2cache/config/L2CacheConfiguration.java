/*
 * Brings in the Redis listener container and the aspect. Creating the container also calls
 * L2CacheBuilder.configure, so the builder's shared Redis setup, including the prefix from
 * l2-cache.l2.prefix (default "l2"), exists as soon as this bean is made. The container starts
 * empty, and each broadcast cache adds its own listener to it when built.
 */
package com.torrorex.l2cache.config;

import com.torrorex.l2cache.L2CacheBuilder;
import com.torrorex.l2cache.annotation.L2CacheAspect;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

@Configuration
public class L2CacheConfiguration {

    /**
     * The container that carries every broadcast cache's subscription; building it hands the
     * connection and the key prefix to L2CacheBuilder.
     */
    @Bean
    public RedisMessageListenerContainer l2CacheListenerContainer(RedisConnectionFactory factory,
            @Value("${l2-cache.l2.prefix:l2}") String prefix) {
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(factory);
        L2CacheBuilder.configure(factory, container, prefix);
        return container;
    }

    @Bean
    public L2CacheAspect l2CacheAspect() {
        return new L2CacheAspect();
    }
}
