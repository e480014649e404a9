/*
 * Declares beans that the application code injects: a plain RestTemplate, a SpringAware, a
 * single-server Redisson client, a Redis client built on that Redisson client, and a member-merge
 * listener set up from Kafka properties. The Redis client bean takes the Redisson bean as a
 * parameter, so Spring creates Redisson first.
 */
package com.meltero.face.front.config;

import com.meltero.face.front.business.handler.MemberMergeListener;
import com.thebeastshop.common.spring.SpringAware;
import com.thebeastshop.kit.redis.util.RedisClient;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * The beans that the business code expects from the company's kits.
 */
@Configuration
public class AppConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @Bean
    public static SpringAware springAware() {
        return new SpringAware();
    }

    /**
     * shutdown runs when the context closes, which releases the Redisson connections.
     * face.redis.address has no default, so startup fails if it is missing.
     */
    @Bean(destroyMethod = "shutdown")
    public RedissonClient redissonClient(@Value("${face.redis.address}") String address) {
        Config config = new Config();
        config.useSingleServer().setAddress(address);
        return Redisson.create(config);
    }

    @Bean
    public RedisClient redisClient(RedissonClient redissonClient) {
        return new RedisClient(redissonClient);
    }

    /**
     * All three Kafka properties lack defaults and must be set. The listener only receives them
     * through setters here.
     */
    @Bean
    public MemberMergeListener memberMergeListener(@Value("${face.kafka.bootstrap-servers}") String bootstrapServers,
                                                   @Value("${face.kafka.group-id}") String groupId,
                                                   @Value("${face.kafka.member-merge-topic}") String topic) {
        MemberMergeListener listener = new MemberMergeListener();
        listener.setBootstrapServers(bootstrapServers);
        listener.setGroupId(groupId);
        listener.setTopic(topic);
        return listener;
    }
}
