/*
 * Builds three string caches once, when the class loads, and hands the same instances to every
 * caller through static getters. All three use an l1Limit of 100 and drop entries 100 seconds
 * after write; they differ in name and in the broadcast and version flags.
 */
package com.torrorex.l2cachedemo.test;

import com.torrorex.l2cache.L2Cache;
import com.torrorex.l2cache.L2CacheBuilder;

import java.util.concurrent.TimeUnit;

public class L2CacheUtil {
    /**
     * Sets neither broadcast nor version, so both are left to the builder's defaults.
     */
    private static L2Cache<String> stringCache = L2CacheBuilder.builder().l1Limit(100).expireAfterWrite(100, TimeUnit.SECONDS).buildCache("test-base-string-cache");
    private static L2Cache<String> broadcastStringCache = L2CacheBuilder.builder().l1Limit(100).expireAfterWrite(100, TimeUnit.SECONDS).broadcast(true).version(false).buildCache("test-broadcast-string-cache");
    private static L2Cache<String> versionStringCache = L2CacheBuilder.builder().l1Limit(100).expireAfterWrite(100, TimeUnit.SECONDS).broadcast(false).version(true).buildCache("test-version-string-cache");

    public static L2Cache<String> getStringCache() {
        return stringCache;
    }


    public static L2Cache<String> getBroadcastStringCache() {
        return broadcastStringCache;
    }

    public static L2Cache<String> getVersionStringCache() {
        return versionStringCache;
    }
}
