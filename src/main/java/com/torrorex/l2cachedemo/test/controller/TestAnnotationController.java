/*
 * Exposes GET endpoints that each pass their request parameters straight to one TestService
 * method, so any caching they show comes from that service and not from this class. The three
 * lookups return the service's string; the exception, put and evict endpoints answer the fixed
 * string ok.
 */
package com.torrorex.l2cachedemo.test.controller;

import com.torrorex.l2cachedemo.test.service.TestService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TestAnnotationController {
    @Autowired
    private TestService testService;

    @GetMapping("/annotation/cacheable")
    public String testBaseGet(@RequestParam(value = "key", required = false) String key) {
        return testService.testBaseCacheable1(key);
    }

    @GetMapping("/annotation/cacheable-dup-check")
    public String testBaseGetDupCheck(@RequestParam(value = "key", required = false) String key) {
        return testService.testBaseCacheable1DupCheck(key);
    }

    @GetMapping("/annotation/cacheable-no-version")
    public String testBaseGetNoVersion(@RequestParam(value = "key", required = false) String key) {
        return testService.testBaseCacheableNoVersion(key);
    }

    @GetMapping("/annotation/cacheable/exception")
    public String testBaseGetException(@RequestParam(value = "key", required = false) String key) {
        // Any exception from the service is printed to standard error and swallowed, so the caller
        // gets ok whether or not the call failed.
        try {
            testService.testBaseCacheableException(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "ok";
    }

    @GetMapping("/annotation/put")
    public String testBasePut(@RequestParam("key") String key, @RequestParam("value") String value) {
        testService.testBaseCachePut(key, value);
        return "ok";
    }

    @GetMapping("/annotation/evict")
    public String testBaseEvict(@RequestParam(value = "key", required = false) String key) {
        testService.testBaseCacheEvict(key);
        return "ok";
    }
}
