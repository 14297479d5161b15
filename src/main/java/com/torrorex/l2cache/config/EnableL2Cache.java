package com.torrorex.l2cache.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Hands L2CacheBuilder the application's Redis connection and registers the cache annotations.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(L2CacheConfiguration.class)
public @interface EnableL2Cache {
}
