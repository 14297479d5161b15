/*
 * Spring service whose method bodies return a constant, echo an argument or throw, so the L2 cache
 * annotations are what set the methods apart. The methods share no fields; any link between them,
 * such as a put or evict touching a key a cacheable method also reads, runs only through a shared
 * cache name such as redisCache.
 */
package com.torrorex.l2cachedemo.test.service;

import com.torrorex.l2cache.annotation.L2CacheEvict;
import com.torrorex.l2cache.annotation.L2CachePut;
import com.torrorex.l2cache.annotation.L2Cacheable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Service;

@Service
public class TestService {

    /**
     * L2Cacheable 基础使用
     */
    @L2Cacheable(cacheNames = "redisCache", key = "#p0", broadcast = false, version = true,l1Limit = 1000)
    public String testBaseCacheable1(String key) {
        return "haha";
    }
    @L2Cacheable(cacheNames = "redisCache", key = "#p0", broadcast = false, version = true,expire = 30)
    public String testBaseCacheableNoVersion(String key) {
        return "hahacc";
    }
    /**
     * Uses a cache name that no other method here uses.
     */
    @L2Cacheable(cacheNames = "redisCacheDupCheck", key = "#p0", broadcast = false, version = true)
    public String testBaseCacheable1DupCheck(String key) {
        return "hahacc";
    }

    @L2Cacheable(cacheNames = "redisCache", key = "#key")
    public String testBaseCacheable2(String key) {
        return "haha";
    }

    /**
     * A quoted literal key, so every argument maps to the same key.
     */
    @L2Cacheable(cacheNames = "redisCache", key = "'key'")
    public String testBaseCacheable3(String key) {
        return "haha";
    }

    /**
     * SpEL joins the literal with the argument, so argument abc gives key keyabc.
     */
    @L2Cacheable(cacheNames = "redisCache", key = "'key' + #key")
    public String testBaseCacheable4(String key) {
        return "haha";
    }

    /**
     * Reads the map's aa and bb entries and joins them with an underscore, so {aa=1, bb=2} gives
     * key 1_2.
     */
    @L2Cacheable(cacheNames = "redisCache", key = "#root.args[0]['aa']+'_'+#root.args[0]['bb']")
    public String testBaseCacheable41(Map map) {
        return "haha";
    }


    /**
     * No cache name or key is set, so both overloads rely on the annotation's defaults.
     */
    @L2Cacheable
    public String testBaseCacheable51(String key) {
        return "haha";
    }
    @L2Cacheable
    public String testBaseCacheable51(String key,String key2) {
        return "haha";
    }

    /**
     * L2Cacheable 异常测试
     */
    @L2Cacheable
    public String testBaseCacheableException(String key) throws IOException {
        // Always throws, so there is never a return value.
        throw new IOException("abc");
    }

    /**
     * L2Cacheable 缓存时间测试
     */
    @L2Cacheable(cacheNames = "redisCache", key = "#key", expire = 20000, expireUnit = TimeUnit.MILLISECONDS)
    public String testBaseCacheableExpire(String key) {
        return "haha";
    }


    /**
     * L2CachePut 更新缓存测试
     */
    @L2CachePut(cacheNames = "redisCache", key = "#p0", expire = 20)
    public String testBaseCachePut(String key, String value) {
        return value;
    }


    /**
     * L2CacheEvict 删除缓存值
     */
    @L2CacheEvict(cacheNames = "redisCache", key = "#key")
    public boolean testBaseCacheEvict(String key) {
        // Returns true whether or not an entry existed.
        return true;
    }
}
