// Replacement for the company's in-house Kafka kit: consumes one topic with kafka-clients, turns each
// JSON value into the subclass's message type and hands it to processMessage. It starts with its bean
// and stops with the application.
package com.thebeastshop.kit.kafka.consumer;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;
import java.util.UUID;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.errors.WakeupException;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;

public abstract class KafkaConsumerListener<T> implements SmartLifecycle {
    private static final Logger log = LoggerFactory.getLogger(KafkaConsumerListener.class);

    private String bootstrapServers;
    private String topic;
    private String groupId;
    private volatile KafkaConsumer<String, String> consumer;
    private Thread worker;

    public abstract void processMessage(String uuid, T message);

    public void setBootstrapServers(String bootstrapServers) {
        this.bootstrapServers = bootstrapServers;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private Type messageType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @Override
    public synchronized void start() {
        Properties props = new Properties();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
        props.put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
        props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        consumer = new KafkaConsumer<>(props);
        consumer.subscribe(Collections.singletonList(topic));
        Type type = messageType();
        worker = new Thread(() -> consume(type), "kafka-" + topic);
        worker.start();
    }

    private void consume(Type type) {
        try {
            while (true) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    String uuid = record.key() != null ? record.key() : UUID.randomUUID().toString();
                    try {
                        processMessage(uuid, JSON.parseObject(record.value(), type));
                    } catch (Exception e) {
                        log.error("kafka message {} of topic {} failed", uuid, topic, e);
                    }
                }
                consumer.commitSync();
            }
        } catch (WakeupException e) {
            // stop() asked the consumer to end
        } finally {
            consumer.close();
        }
    }

    @Override
    public synchronized void stop() {
        if (worker != null) {
            consumer.wakeup();
            try {
                worker.join(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    @Override
    public boolean isRunning() {
        return worker != null;
    }
}
