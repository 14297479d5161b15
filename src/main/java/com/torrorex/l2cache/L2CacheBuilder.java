/*
 * Static configuration holds the Redis templates, listener container and key prefix that every
 * builder shares. Each builder instance holds one cache's settings, which default to 1,000 local
 * entries, 30 minutes, and no broadcast or versioning. buildCache reads the static fields at call
 * time, so configure must have run before any cache is built.
 */
package com.torrorex.l2cache;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Builds L2Caches on the Redis connection that L2CacheConfiguration hands over when the
 * application starts. Each buildCache call makes a new cache, even for a name already built.
 */
public class L2CacheBuilder {
    private static RedisTemplate<String, Object> redis;
    private static StringRedisTemplate strings;
    private static RedisMessageListenerContainer listeners;
    /**
     * Stays "l2" until configure replaces it.
     */
    private static String prefix = "l2";

    private long l1Limit = 1000;
    private long expireMillis = TimeUnit.MINUTES.toMillis(30);
    private boolean broadcast;
    private boolean version;

    public static void configure(RedisConnectionFactory factory, RedisMessageListenerContainer container, String keyPrefix) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setKeySerializer(RedisSerializer.string());
        // Values are stored with JDK serialization, so cached values must be Serializable. String
        // keys keep the names readable and equal to the ones StringRedisTemplate uses.
        template.setValueSerializer(new JdkSerializationRedisSerializer(L2CacheBuilder.class.getClassLoader()));
        // The template is built outside the Spring container, so it has to be initialised by hand
        // before use.
        template.afterPropertiesSet();
        redis = template;
        // Counters and channel messages go through plain strings so that Redis INCR can act on the
        // numeric text.
        strings = new StringRedisTemplate(factory);
        listeners = container;
        prefix = keyPrefix;
    }

    public static L2CacheBuilder builder() {
        return new L2CacheBuilder();
    }

    public L2CacheBuilder l1Limit(long l1Limit) {
        this.l1Limit = l1Limit;
        return this;
    }

    public L2CacheBuilder expireAfterWrite(long duration, TimeUnit unit) {
        this.expireMillis = unit.toMillis(duration);
        return this;
    }

    public L2CacheBuilder broadcast(boolean broadcast) {
        this.broadcast = broadcast;
        return this;
    }

    public L2CacheBuilder version(boolean version) {
        this.version = version;
        return this;
    }

    public <V> L2Cache<V> buildCache(String name) {
        // Example: prefix "l2" and name "x" give the Redis base "l2:x".
        return new L2Cache<>(name, prefix + ":" + name, l1Limit, expireMillis, broadcast, version, redis, strings, listeners);
    }
}
