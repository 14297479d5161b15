/*
 * Tests caches built in code through web endpoints: plain put and get with an expiry, monitor
 * logging read from the captured console output, and whether one instance sees another's put. The
 * other instance is a second cache built here with the same name, so it shares the Redis keys and
 * channel but keeps its own level-1 map.
 */
package com.torrorex.l2cachedemo.test.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.torrorex.l2cache.L2Cache;
import com.torrorex.l2cache.L2CacheBuilder;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class TestControllerTests {
    @Autowired
    private MockMvc mvc;

    private String call(String url) throws Exception {
        return mvc.perform(get(url)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    @Test
    void basePutAndGetWithAndWithoutExpire() throws Exception {
        String key = UUID.randomUUID().toString();
        // A missing key yields an empty body.
        assertEquals("", call("/base/get?key=" + key));
        assertEquals("ok", call("/base/put?key=" + key + "&value=v1"));
        assertEquals("v1", call("/base/get?key=" + key));
        assertEquals("ok", call("/base/put?key=" + key + "&value=v2&expire=1"));
        assertEquals("v2", call("/base/get?key=" + key));
        Thread.sleep(1200);
        // The entry was stored with expire=1 and is gone 1,200 ms later, so neither level kept it.
        assertEquals("", call("/base/get?key=" + key));
    }

    @Test
    void monitorLogsEachGetWhileOn(CapturedOutput output) throws Exception {
        String key = UUID.randomUUID().toString();
        call("/version/put?key=" + key + "&value=v");
        call("/version/monitor?start=true");
        // The earlier put left a matching local entry, so this get is logged as answered by L1.
        call("/version/get?key=" + key);
        call("/version/get?key=" + key + "-missing");
        call("/version/monitor?start=false");
        call("/version/get?key=" + key + "-off");
        // The missing key logs "none". Once the monitor is stopped, the third get logs nothing.
        assertThat(output).contains("L2Cache [test-version-string-cache] get [" + key + "] answered by L1")
                .contains("get [" + key + "-missing] answered by none").doesNotContain(key + "-off");
    }

    /**
     * A second cache of the same name stands in for another instance of the service.
     */
    @Test
    void onlyBroadcastAndVersionCachesSeeAnotherInstancesPut() throws Exception {
        // The plain cache keeps answering from its old local copy. The broadcast cache gets the
        // invalidation message, and the version cache sees the counter move.
        assertEquals("old", getAfterAnotherInstancePuts("base", false, false));
        assertEquals("new", getAfterAnotherInstancePuts("broadcast", true, false));
        assertEquals("new", getAfterAnotherInstancePuts("version", false, true));
    }

    private String getAfterAnotherInstancePuts(String path, boolean broadcast, boolean version) throws Exception {
        // buildCache makes a fresh cache even for a name already built.
        L2Cache<String> other = L2CacheBuilder.builder().broadcast(broadcast).version(version).buildCache("test-" + path + "-string-cache");
        String key = UUID.randomUUID().toString();
        other.put(key, "old");
        // This get fills the endpoint cache's local map with "old".
        assertEquals("old", call("/" + path + "/get?key=" + key));
        other.put(key, "new");
        // Broadcast messages arrive asynchronously, so the loop polls up to 20 times, 100 ms
        // apart. Version mode needs no wait because every get reads the counter.
        for (int i = 0; broadcast && i < 20 && !"new".equals(call("/" + path + "/get?key=" + key)); i++) {
            Thread.sleep(100);
        }
        return call("/" + path + "/get?key=" + key);
    }
}
