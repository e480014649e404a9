/*
 * Sends member-merge messages to the configured Kafka topic and waits, by polling, for the
 * application's listener to act on them. Progress is observed two ways: through the consumer
 * group's committed offsets, and through the finished-task list of the injected
 * `memberMergeTaskService`. The test first makes sure every valid label table outside data source
 * 2 exists. It then merges a sub member whose mark sits in a fresh table. Finally it shows that a
 * merge hitting a missing table is consumed yet never reported finished, while a later merge still
 * goes through.
 */
package com.meltero.face.front;

import com.thebeastshop.member.dto.FinishTaskDTO;
import com.thebeastshop.member.enums.MergeTaskTypeEnum;
import com.thebeastshop.member.service.MemberMergeTaskServiceStandIn;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.kafka.clients.admin.Admin;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Merge messages on the Kafka topic move the sub member's marks and report the task finished. */
class MemberMergeTest extends ApiTestBase {

    /**
     * The listener reports finished merges to this bean, and `getFinishedTasks()` reads them back.
     */
    @Autowired
    MemberMergeTaskServiceStandIn memberMergeTaskService;

    @Value("${face.kafka.bootstrap-servers}")
    String bootstrapServers;

    @Value("${face.kafka.member-merge-topic}")
    String topic;

    @Value("${face.kafka.group-id}")
    String groupId;

    /**
     * Uses a new producer per message with no key. `get()` blocks until the broker acknowledges,
     * so the returned metadata carries the record's partition and offset.
     */
    private RecordMetadata send(long main, long sub, long taskId) throws Exception {
        Properties props = new Properties();
        props.put("bootstrap.servers", bootstrapServers);
        try (KafkaProducer<String, String> producer = new KafkaProducer<>(props, new StringSerializer(), new StringSerializer())) {
            String message = String.format("{\"mainMemberId\":%d,\"subMemberId\":%d,\"taskId\":%d}", main, sub, taskId);
            return producer.send(new ProducerRecord<>(topic, message)).get();
        }
    }

    /** Waits until the listener has committed the record, that is, has handled it. */
    private void awaitConsumed(RecordMetadata record) throws Exception {
        TopicPartition partition = new TopicPartition(record.topic(), record.partition());
        try (Admin admin = Admin.create(Map.of("bootstrap.servers", bootstrapServers))) {
            // A committed offset names the next record to read, so an offset above the record's
            // own means it was handled. 120 polls of 500 ms allow about 60 seconds.
            for (int i = 0; i < 120; i++) {
                OffsetAndMetadata committed = admin.listConsumerGroupOffsets(groupId)
                        .partitionsToOffsetAndMetadata().get().get(partition);
                if (committed != null && committed.offset() > record.offset()) {
                    return;
                }
                Thread.sleep(500);
            }
        }
        throw new AssertionError("record " + record.offset() + " not consumed");
    }

    /**
     * Polls the finished-task list on the same 60-second budget and returns the first entry with
     * the given task id.
     */
    private FinishTaskDTO awaitFinished(long taskId) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            for (FinishTaskDTO task : memberMergeTaskService.getFinishedTasks()) {
                if (task.getTaskId() == taskId) {
                    return task;
                }
            }
            Thread.sleep(500);
        }
        throw new AssertionError("task " + taskId + " not finished");
    }

    /**
     * Creates a valid label of type 0 with options "a,b" whose name and table are both `table`.
     * The id is taken as the largest label id, which holds only if nothing else inserts labels
     * concurrently.
     */
    private int label(String table) {
        mysql.update("insert into meta_label (category_id, label_name, label_type, data_source, label_select_value, dts_table)"
                + " values (1, ?, 0, 0, 'a,b', ?)", table, table);
        return mysql.queryForObject("select max(label_id) from meta_label", Integer.class);
    }

    @Test
    void mergeMovesMarksAndFailureLeavesTaskUnfinished() throws Exception {
        // every table that a valid label of this database names must exist for a merge to run
        for (String table : mysql.queryForList("select distinct dts_table from meta_label where is_valid = 1"
                + " and dts_table is not null and data_source <> 2", String.class)) {
            // A merge presumably touches every such table, so a table that is absent would fail
            // the run; these empty ones let the first merge succeed.
            mysql.execute("create table if not exists " + table + " (ref_field varchar(64), value_field varchar(255))");
        }
        String table = unique("merge_");
        mysql.execute("create table " + table + " (ref_field varchar(64), value_field varchar(255))");
        int label = label(table);
        // A random main id below 2^40 keeps this run's members apart from earlier runs. The sub
        // member is main + 1, and the task id reuses the main id.
        long main = ThreadLocalRandom.current().nextLong(1L << 40);
        mysql.update("insert into " + table + " values (?, 'a')", String.valueOf(main + 1));
        long taskId = main;

        send(main, main + 1, taskId);
        // The merge must move the sub member's mark to the main member, leaving one row whose ref
        // is `main`, and report a FACE_LABEL_MERGE task.
        assertEquals(MergeTaskTypeEnum.FACE_LABEL_MERGE.getCode(), awaitFinished(taskId).getTaskType());
        assertEquals(List.of(String.valueOf(main)), mysql.queryForList("select ref_field from " + table, String.class));

        // This label names a table that was never created, so the next merge is expected to fail.
        int broken = label(unique("missing_"));
        // Waiting for the commit proves task `taskId + 1` was handled before the broken label is
        // switched off again.
        awaitConsumed(send(main + 2, main, taskId + 1));
        mysql.update("update meta_label set is_valid = 0 where label_id = ?", broken);
        // Once `taskId + 2` finishes, the listener has clearly moved past the failure, yet `taskId
        // + 1` must still be missing from the finished list.
        send(main + 2, main, taskId + 2);
        awaitFinished(taskId + 2);
        assertTrue(memberMergeTaskService.getFinishedTasks().stream().noneMatch(t -> t.getTaskId() == taskId + 1));
        // its category is not this test's: keep it off the label lists
        mysql.update("update meta_label set is_valid = 0 where label_id = ?", label);
    }
}
