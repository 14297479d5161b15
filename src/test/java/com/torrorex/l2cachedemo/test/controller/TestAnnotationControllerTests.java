/*
 * Exercises annotation-driven caching against live Redis, through web endpoints and direct service
 * calls, by checking which keys appear under the "l2" prefix. Random UUID keys keep runs from
 * meeting entries left by earlier runs. The tests check read-through and eviction, key expressions
 * and default names, expiry, exception pass-through, and the dictionary lookup cache.
 */
package com.torrorex.l2cachedemo.test.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.torrorex.l2cachedemo.test.service.DictItem_Info;
import com.torrorex.l2cachedemo.test.service.DictRepository;
import com.torrorex.l2cachedemo.test.service.DictService;
import com.torrorex.l2cachedemo.test.service.Dict_Info;
import com.torrorex.l2cachedemo.test.service.TestService;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class TestAnnotationControllerTests {
    @Autowired
    private MockMvc mvc;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private TestService testService;
    @Autowired
    private DictService dictService;
    @Autowired
    private DictRepository dictRepository;

    private String call(String url) throws Exception {
        // Fails unless the status is 200, and returns the body as text.
        return mvc.perform(get(url)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    @Test
    void cacheableAnswersWhatPutStoredUntilEvict() throws Exception {
        String key = UUID.randomUUID().toString();
        // "haha" is what the method itself returns, cached on this first call.
        assertEquals("haha", call("/annotation/cacheable?key=" + key));
        assertEquals("ok", call("/annotation/put?key=" + key + "&value=new"));
        // The method is not run again: the value written by put answers.
        assertEquals("new", call("/annotation/cacheable?key=" + key));
        assertEquals("new", call("/annotation/cacheable-no-version?key=" + key));
        assertEquals("hahacc", call("/annotation/cacheable-dup-check?key=" + key));
        // Shows the Redis layout prefix:cacheName:key.
        assertTrue(redis.hasKey("l2:redisCacheDupCheck:" + key));
        assertEquals("ok", call("/annotation/evict?key=" + key));
        // After the eviction the method runs again and answers "haha".
        assertEquals("haha", call("/annotation/cacheable?key=" + key));
    }

    @Test
    void requestsWithoutKeyAreAnswered() throws Exception {
        // With no key parameter both endpoints still answer with status 200.
        assertEquals("ok", call("/annotation/evict"));
        assertEquals("haha", call("/annotation/cacheable"));
    }

    @Test
    void exceptionPassesThroughAndNothingIsCached() throws Exception {
        assertEquals("ok", call("/annotation/cacheable/exception?key=x"));
        // The exception reaches the caller, so the store step never runs and no Redis key mentions
        // the method.
        assertThrows(IOException.class, () -> testService.testBaseCacheableException("x"));
        assertEquals(Set.of(), redis.keys("l2:*testBaseCacheableException*"));
    }

    @Test
    void keyExpressionsAndDefaultNamesPickTheEntry() {
        String key = UUID.randomUUID().toString();
        testService.testBaseCacheable2(key);
        testService.testBaseCacheable3(key);
        testService.testBaseCacheable4(key);
        testService.testBaseCacheable41(Map.of("aa", key, "bb", 2));
        testService.testBaseCacheable51(key);
        testService.testBaseCacheable51(key, "b");
        testService.testBaseCacheableExpire(key + "e");
        // The default cache name is the class name plus the method name. With no key expression,
        // the key is the argument list in brackets.
        String bare = TestService.class.getName() + ".testBaseCacheable51:";
        for (String entry : new String[] { "redisCache:" + key, "redisCache:key", "redisCache:key" + key,
                "redisCache:" + key + "_2", bare + "[" + key + "]", bare + "[" + key + ", b]" }) {
            assertTrue(redis.hasKey("l2:" + entry), entry);
        }
        long ttl = redis.getExpire("l2:redisCache:" + key + "e", TimeUnit.MILLISECONDS);
        // The entry must have a positive lifetime no longer than 20,000 ms.
        assertTrue(ttl > 0 && ttl <= 20000, "ttl " + ttl);
    }

    @Test
    void lookupsLandInTheDictCacheAndRepeatFromIt() throws Exception {
        for (String code : new String[] { "BusinesType", "Prescriptio" }) {
            Dict_Info old = dictRepository.findByDictCode(code);
            if (old != null) {
                dictRepository.delete(old);
            }
        }
        // Clears earlier cached lookups so that only this run's data can answer.
        redis.delete(redis.keys("l2:ERP:LOOKUP:Dict:*"));
        Dict_Info businesType = new Dict_Info();
        businesType.setDictCode("BusinesType");
        dictRepository.save(businesType);
        Dict_Info prescriptio = new Dict_Info();
        prescriptio.setDictCode("Prescriptio");
        prescriptio.setDictName("处方");
        DictItem_Info item = new DictItem_Info();
        item.setDictItemName("甲");
        prescriptio.setDictItems(Set.of(item));
        prescriptio.setDictItems(prescriptio.getDictItems());
        dictRepository.save(prescriptio);

        call("/base/testLookupCache");
        assertEquals("Prescriptio", dictService.GetDictItemInfo("Prescriptio").iterator().next().getDictCode());
        String lookup = "l2:ERP:LOOKUP:Dict:";
        assertEquals("BusinesType", dictService.GetDictInfo("BusinesType").getDictCode());
        // Exactly these seven keys exist after the lookups.
        assertEquals(Set.of(lookup + "BusinesType00", lookup + "BusinesType", lookup + "Prescriptio", lookup + "Prescriptio01", lookup + "Prescriptio02",
                lookup + "Prescriptio03", lookup + "Prescriptio04"), redis.keys(lookup + "*"));
        // Lookup entries must live for more than 50 minutes.
        assertTrue(redis.getExpire(lookup + "Prescriptio", TimeUnit.MINUTES) > 50);

        dictRepository.delete(dictRepository.findByDictCode("BusinesType"));
        dictRepository.delete(dictRepository.findByDictCode("Prescriptio"));
        call("/base/testLookupCache");
        // The rows are deleted from the database, yet the name still comes back, so the answer
        // comes from the cache.
        assertEquals("处方", dictService.GetDictName("Prescriptio"));
    }
}
