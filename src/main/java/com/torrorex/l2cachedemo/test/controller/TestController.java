/*
 * Exposes GET endpoints that work the caches directly: three families, base, broadcast and
 * version, each read, write and toggle monitoring on the matching cache from L2CacheUtil. One more
 * endpoint drives DictService so that its annotated lookups fill the shared lookup cache.
 */
package com.torrorex.l2cachedemo.test.controller;

import com.jzt.wotu.file.upload.Huawei.IObsInvokeService;
import com.torrorex.l2cachedemo.test.L2CacheUtil;
import com.torrorex.l2cachedemo.test.service.DictService;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TestController {

    @Autowired
    private DictService dictService;


    @Autowired
    private IObsInvokeService iObsInvokeService;

    /**
     * Read from the property l2-cache.l2.prefix, falling back to l2 when the property is not set.
     */
    @Value("${l2-cache.l2.prefix:l2}")
    private String l2Prefix;


    /**
     * Calls five of the six DictService lookups once each. With DictServiceImpl's key expressions
     * this touches the entries BusinesType00, Prescriptio, Prescriptio02, Prescriptio03 and
     * Prescriptio04, and leaves GetDictItemInfo's 01 entry alone.
     */
    @GetMapping("/base/testLookupCache")
    public void testLookupCache () throws Exception {
        dictService.GetDictMap("BusinesType");
        dictService.GetDictInfo("Prescriptio");
        dictService.GetDictName("Prescriptio");
        dictService.GetDictItemInfoList("Prescriptio");
        dictService.GetDictItemNameList("Prescriptio");
    }

    
    @GetMapping("/base/get")
    public String testBaseGet(@RequestParam("key") String key) {
        return L2CacheUtil.getStringCache().get(key);
    }

    @GetMapping("/base/put")
    public String testBasePut(@RequestParam("key") String key, @RequestParam("value") String value, @RequestParam(value = "expire", required = false, defaultValue = "0") int expire) {
        if (expire == 0) {
            L2CacheUtil.getStringCache().put(key, value);
        } else {
            L2CacheUtil.getStringCache().put(key, value, expire, TimeUnit.SECONDS);
        }
        return "ok";
    }

    @GetMapping("/base/monitor")
    public String testBaseMonitor(@RequestParam("start") boolean start) {
        if (start) {
            L2CacheUtil.getStringCache().startMonitor();
        } else {
            L2CacheUtil.getStringCache().stopMonitor();
        }
        return "ok";
    }

    /**
     * The broadcast and version endpoints below repeat the base ones exactly and differ only in
     * which cache from L2CacheUtil they use.
     */
    @GetMapping("/broadcast/get")
    public String testBroadcastGet(@RequestParam("key") String key) {
        return L2CacheUtil.getBroadcastStringCache().get(key);
    }

    @GetMapping("/broadcast/put")
    public String testBroadcastPut(@RequestParam("key") String key, @RequestParam("value") String value, @RequestParam(value = "expire", required = false, defaultValue = "0") int expire) {
        if (expire == 0) {
            L2CacheUtil.getBroadcastStringCache().put(key, value);
        } else {
            L2CacheUtil.getBroadcastStringCache().put(key, value, expire, TimeUnit.SECONDS);
        }
        return "ok";
    }

    @GetMapping("/broadcast/monitor")
    public String testBroadcastMonitor(@RequestParam("start") boolean start) {
        if (start) {
            L2CacheUtil.getBroadcastStringCache().startMonitor();
        } else {
            L2CacheUtil.getBroadcastStringCache().stopMonitor();
        }
        return "ok";
    }

    @GetMapping("/version/get")
    public String testVersionGet(@RequestParam("key") String key) {
        return L2CacheUtil.getVersionStringCache().get(key);
    }

    @GetMapping("/version/put")
    public String testVersionPut(@RequestParam("key") String key, @RequestParam("value") String value, @RequestParam(value = "expire", required = false, defaultValue = "0") int expire) {
        if (expire == 0) {
            L2CacheUtil.getVersionStringCache().put(key, value);
        } else {
            L2CacheUtil.getVersionStringCache().put(key, value, expire, TimeUnit.SECONDS);
        }
        return "ok";
    }

    @GetMapping("/version/monitor")
    public String testVersionMonitor(@RequestParam("start") boolean start) {
        if (start) {
            L2CacheUtil.getVersionStringCache().startMonitor();
        } else {
            L2CacheUtil.getVersionStringCache().stopMonitor();
        }
        return "ok";
    }
}
