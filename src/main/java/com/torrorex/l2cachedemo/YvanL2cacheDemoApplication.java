/*
 * Starts the Spring Boot application with Spring caching, the project's two-level cache support,
 * JPA repositories and AspectJ proxies switched on. Caching and AspectJ both use class-based
 * proxies, so advised beans need not be reached through an interface. Repositories get
 * DataBaseRepositoryImpl as their base class, and repository and entity scanning cover the same
 * two packages.
 */
package com.torrorex.l2cachedemo;

import com.jzt.wotu.data.jpa.DataBaseRepositoryImpl;
import com.torrorex.l2cache.config.EnableL2Cache;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@EnableCaching(proxyTargetClass = true)
@SpringBootApplication
@EnableL2Cache
@EnableConfigurationProperties
@EnableJpaRepositories(repositoryBaseClass = DataBaseRepositoryImpl.class, basePackages = { "com.jzt.wotu", "com.torrorex.l2cachedemo" })
@EntityScan({ "com.jzt.wotu", "com.torrorex.l2cachedemo" })
@EnableAspectJAutoProxy(proxyTargetClass = true)
public class YvanL2cacheDemoApplication {

	public static void main(String[] args) {
		SpringApplication.run(YvanL2cacheDemoApplication.class, args);
		// Runs only after run has returned, that is once the context has started.
		System.out.println("123");
	}

}
