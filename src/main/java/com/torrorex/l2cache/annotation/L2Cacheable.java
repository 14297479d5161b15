package com.torrorex.l2cache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Answers from the cache where it holds the key; else runs the method and stores a non-null
 * result. An empty cacheNames names the cache after the class and the method; an empty key is
 * made from all the arguments. An expire of 0 keeps the cache's own expiry.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface L2Cacheable {
    String cacheNames() default "";

    String key() default "";

    boolean broadcast() default false;

    boolean version() default false;

    long l1Limit() default 1000;

    long expire() default 0;

    TimeUnit expireUnit() default TimeUnit.SECONDS;
}
