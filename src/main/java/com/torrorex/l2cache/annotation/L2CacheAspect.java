/*
 * Three around-advices handle the cache annotations. Each resolves a cache by name, builds a key
 * from the call, and then reads, stores or evicts around proceed. If the target method throws, the
 * exception passes through and no store or evict happens. Only L2Cacheable passes its local size,
 * broadcast and version settings. Put and evict use builder defaults, so whichever advice first
 * touches a name fixes that cache's settings. Caches and parsed key expressions are held in
 * concurrent maps that all calls share.
 */
package com.torrorex.l2cache.annotation;

import com.torrorex.l2cache.L2Cache;
import com.torrorex.l2cache.L2CacheBuilder;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * Carries out L2Cacheable, L2CachePut and L2CacheEvict. Each cache name is one L2Cache, built on
 * its first use with the settings of the annotation that uses it first.
 */
@Aspect
public class L2CacheAspect {
    /**
     * Keyed by resolved cache name. A cache stays in this map for the aspect's lifetime.
     */
    private final Map<String, L2Cache<Object>> caches = new ConcurrentHashMap<>();
    private final ExpressionParser parser = new SpelExpressionParser();
    /**
     * Each distinct expression text is parsed only once.
     */
    private final Map<String, Expression> keyExpressions = new ConcurrentHashMap<>();
    private final ParameterNameDiscoverer parameterNames = new DefaultParameterNameDiscoverer();

    @Around("@annotation(cacheable)")
    public Object cacheable(ProceedingJoinPoint call, L2Cacheable cacheable) throws Throwable {
        L2Cache<Object> cache = cache(call, cacheable.cacheNames(), L2CacheBuilder.builder()
                .l1Limit(cacheable.l1Limit()).broadcast(cacheable.broadcast()).version(cacheable.version()));
        String key = key(call, cacheable.key());
        Object value = cache.get(key);
        // A null from the cache counts as a miss, so a method that returns null runs on every
        // call.
        if (value == null) {
            value = call.proceed();
            store(cache, key, value, cacheable.expire(), cacheable.expireUnit());
        }
        return value;
    }

    @Around("@annotation(cachePut)")
    public Object put(ProceedingJoinPoint call, L2CachePut cachePut) throws Throwable {
        Object value = call.proceed();
        store(cache(call, cachePut.cacheNames(), L2CacheBuilder.builder()), key(call, cachePut.key()), value,
                cachePut.expire(), TimeUnit.SECONDS);
        return value;
    }

    @Around("@annotation(cacheEvict)")
    public Object evict(ProceedingJoinPoint call, L2CacheEvict cacheEvict) throws Throwable {
        Object result = call.proceed();
        // The eviction runs only after the method returns normally.
        cache(call, cacheEvict.cacheNames(), L2CacheBuilder.builder()).evict(key(call, cacheEvict.key()));
        return result;
    }

    private static void store(L2Cache<Object> cache, String key, Object value, long expire, TimeUnit unit) {
        if (value == null) {
            return;
        }
        // Example: expire 20 with SECONDS gives a 20,000 ms entry. An expire of 0 or less uses the
        // cache's own default.
        if (expire > 0) {
            cache.put(key, value, expire, unit);
        } else {
            cache.put(key, value);
        }
    }

    private L2Cache<Object> cache(ProceedingJoinPoint call, String cacheName, L2CacheBuilder builder) {
        Method method = ((MethodSignature) call.getSignature()).getMethod();
        // Example: an unnamed annotation on a method find gives "<class name>.find". Overloads
        // share that name and therefore share one cache.
        String name = cacheName.isEmpty() ? method.getDeclaringClass().getName() + "." + method.getName() : cacheName;
        // The builder is used only when the name is new. Otherwise its settings are ignored.
        return caches.computeIfAbsent(name, builder::buildCache);
    }

    private String key(ProceedingJoinPoint call, String key) {
        if (key.isEmpty()) {
            // Example: arguments ("k", "b") give "[k, b]", and no arguments give "[]".
            return Arrays.deepToString(call.getArgs());
        }
        Method method = ((MethodSignature) call.getSignature()).getMethod();
        // The join point is the root object, so #root.args reads the call's arguments.
        MethodBasedEvaluationContext context = new MethodBasedEvaluationContext(call, method, call.getArgs(), parameterNames);
        // A null result from the expression becomes the key "null".
        return String.valueOf(keyExpressions.computeIfAbsent(key, parser::parseExpression).getValue(context));
    }
}
