/*
 * A two-level cache: get answers from the in-process Caffeine map when it can, and otherwise reads
 * Redis and copies the value back into the map with the Redis key's remaining lifetime. put and
 * evict change Redis first. With versioning they then advance the shared counter, update or drop
 * the local entry, and finally publish the key. Instances share only the Redis value, the counter
 * and the channel. Each instance has its own level-1 map. monitor can be switched by any thread
 * and makes every later get log which level answered.
 */
package com.torrorex.l2cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.Expiry;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

/**
 * Level 1 is a Caffeine cache in this process; level 2 is Redis under "prefix:name:key", shared by
 * every instance. With broadcast, puts and evicts are published on the Redis channel "prefix:name"
 * and every instance drops the key from level 1. With version, a counter at "prefix:name:key:version"
 * moves on each put and evict, and a level-1 entry read with an older counter is read again.
 */
public class L2Cache<V> {
    private static final Logger log = LoggerFactory.getLogger(L2Cache.class);

    private final String name;
    /**
     * Always "prefix:name". It is the base of every Redis key this cache uses and also the
     * broadcast channel name.
     */
    private final String redisName;
    /**
     * Used as the lifetime for put without an expiry, for level-1 copies whose Redis TTL is
     * unknown, and for the counter key on evict.
     */
    private final long expireMillis;
    private final boolean broadcast;
    private final boolean version;
    private final RedisTemplate<String, Object> redis;
    private final StringRedisTemplate strings;
    /**
     * Keyed by the caller's bare key, without the Redis prefix.
     */
    private final Cache<String, L1Entry> l1;
    /**
     * Volatile so that a switch made on one thread is seen by gets running on others.
     */
    private volatile boolean monitor;

    /**
     * version holds the counter text read when the entry was made, or null when versioning is off.
     * expireMillis is this entry's own lifetime.
     */
    private record L1Entry(Object value, String version, long expireMillis) {
    }

    L2Cache(String name, String redisName, long l1Limit, long expireMillis, boolean broadcast, boolean version,
            RedisTemplate<String, Object> redis, StringRedisTemplate strings, RedisMessageListenerContainer listeners) {
        this.name = name;
        this.redisName = redisName;
        this.expireMillis = expireMillis;
        this.broadcast = broadcast;
        this.version = version;
        this.redis = redis;
        this.strings = strings;
        // Each entry expires expireMillis after it is created or replaced. Reads return the
        // current remaining time, so reading never extends an entry's life.
        this.l1 = Caffeine.newBuilder().maximumSize(l1Limit).expireAfter(new Expiry<String, L1Entry>() {
            @Override
            public long expireAfterCreate(String key, L1Entry entry, long now) {
                return TimeUnit.MILLISECONDS.toNanos(entry.expireMillis());
            }

            @Override
            public long expireAfterUpdate(String key, L1Entry entry, long now, long current) {
                return expireAfterCreate(key, entry, now);
            }

            @Override
            public long expireAfterRead(String key, L1Entry entry, long now, long current) {
                return current;
            }
        }).build();
        if (broadcast) {
            // The body is the bare key as UTF-8 text. The publishing instance's own listener also
            // hears it, so its fresh entry is dropped and its next get refills from Redis.
            listeners.addMessageListener((message, pattern) -> l1.invalidate(new String(message.getBody(), StandardCharsets.UTF_8)),
                    new ChannelTopic(redisName));
        }
    }

    @SuppressWarnings("unchecked")
    public V get(String key) {
        L1Entry entry = l1.getIfPresent(key);
        String level = "L1";
        // With versioning on, every get costs a Redis read, even when level 1 holds the key.
        String current = version ? strings.opsForValue().get(versionKey(key)) : null;
        // Objects.equals treats null and null as equal, so with versioning off any present entry
        // is a hit. Example: entry version "3" while Redis holds "4" after another instance's put,
        // so Redis is read again and the entry is refilled with "4".
        if (entry == null || !Objects.equals(entry.version(), current)) {
            Object value = redis.opsForValue().get(redisKey(key));
            if (value == null) {
                // A value gone from Redis also removes the local copy, so evicts and expiries
                // elsewhere reach this instance.
                l1.invalidate(key);
                entry = null;
                level = "none";
            } else {
                Long ttl = redis.getExpire(redisKey(key), TimeUnit.MILLISECONDS);
                // A TTL of zero or less (Redis reports -1 for no expiry and -2 for a missing key)
                // or null falls back to expireMillis. Example: 12,000 ms left in Redis gives a
                // 12-second local copy, so level 1 does not outlive level 2.
                entry = new L1Entry(value, current, ttl != null && ttl > 0 ? ttl : expireMillis);
                l1.put(key, entry);
                level = "L2";
            }
        }
        if (monitor) {
            log.info("L2Cache [{}] get [{}] answered by {}", name, key, level);
        }
        return entry == null ? null : (V) entry.value();
    }

    public void put(String key, V value) {
        put(key, value, expireMillis, TimeUnit.MILLISECONDS);
    }

    public void put(String key, V value, long expire, TimeUnit unit) {
        // Example: 1 SECONDS becomes 1,000 ms, used alike for the Redis value, the counter and the
        // local entry.
        long millis = unit.toMillis(expire);
        // Redis is written before the counter moves. A reader that sees the new counter therefore
        // reads the new value and never caches the old one under the new version.
        redis.opsForValue().set(redisKey(key), value, millis, TimeUnit.MILLISECONDS);
        // The entry carries the counter this put produced, so this instance's next get matches
        // without reading Redis.
        l1.put(key, new L1Entry(value, moveVersion(key, millis), millis));
        publish(key);
    }

    public void evict(String key) {
        redis.delete(redisKey(key));
        // Moving the counter makes version-mode entries elsewhere mismatch. Those instances then
        // read Redis, find nothing and drop their copies.
        moveVersion(key, expireMillis);
        l1.invalidate(key);
        publish(key);
    }

    public void startMonitor() {
        monitor = true;
    }

    public void stopMonitor() {
        monitor = false;
    }

    private String moveVersion(String key, long millis) {
        if (!version) {
            return null;
        }
        // INCR starts a missing key at 1. The expiry set next makes the counter live as long as
        // the latest write.
        Long moved = strings.opsForValue().increment(versionKey(key));
        strings.expire(versionKey(key), millis, TimeUnit.MILLISECONDS);
        // Returned as text because get compares it with the string read through
        // StringRedisTemplate.
        return String.valueOf(moved);
    }

    private void publish(String key) {
        if (broadcast) {
            strings.convertAndSend(redisName, key);
        }
    }

    private String redisKey(String key) {
        // Example: redisName "l2:redisCache" and key "abc" give "l2:redisCache:abc", and
        // versionKey gives "l2:redisCache:abc:version".
        return redisName + ":" + key;
    }

    private String versionKey(String key) {
        return redisKey(key) + ":version";
    }
}
