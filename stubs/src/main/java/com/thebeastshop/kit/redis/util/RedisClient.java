// Replacement for the company's in-house Redis kit: a cache on Redisson.
package com.thebeastshop.kit.redis.util;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;

public class RedisClient {
    private final RedissonClient redissonClient;

    public RedisClient(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    public RedissonClient getRedissonClient() {
        return redissonClient;
    }

    public void putCache(String key, Object value, long ttl, TimeUnit unit) {
        redissonClient.getBucket(key).set(value, ttl, unit);
    }

    public Object getCache(String key) {
        return redissonClient.getBucket(key).get();
    }

    public boolean delCache(String key) {
        return redissonClient.getKeys().delete(key) > 0;
    }
}
