/*
 * Starts the full application context and looks up each named bean. getBean throws when a bean is
 * missing, so a missing controller, repository, object storage service or cache aspect fails the
 * test.
 */
package com.torrorex.l2cachedemo;

import com.jzt.wotu.file.upload.Huawei.IObsInvokeService;
import com.torrorex.l2cache.annotation.L2CacheAspect;
import com.torrorex.l2cachedemo.test.controller.TestAnnotationController;
import com.torrorex.l2cachedemo.test.controller.TestController;
import com.torrorex.l2cachedemo.test.service.DictRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

@SpringBootTest
@AutoConfigureMockMvc
class YvanL2cacheDemoApplicationTests {
    @Autowired
    private ApplicationContext context;

    @Test
    void contextComesUpWithAllItsBeans() {
        context.getBean(TestController.class);
        context.getBean(TestAnnotationController.class);
        context.getBean(DictRepository.class);
        context.getBean(IObsInvokeService.class);
        context.getBean(L2CacheAspect.class);
    }
}
