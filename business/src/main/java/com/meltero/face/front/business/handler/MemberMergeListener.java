/*
 * Consumes member-merge messages from Kafka. For each message it merges the secondary member's
 * user labels into the main member through UserMarkService, then tells the remote merge-task
 * service over Dubbo that the label-merge task is finished. The finish call is made only after the
 * merge returns without throwing, so a failed merge never marks the task done.
 */
package com.meltero.face.front.business.handler;

import com.meltero.face.front.business.service.MetadataLabelService;
import com.meltero.face.front.business.service.UserMarkService;
import com.thebeastshop.kit.kafka.consumer.KafkaConsumerListener;
import com.thebeastshop.member.dto.FinishTaskDTO;
import com.thebeastshop.member.enums.MergeTaskTypeEnum;
import com.thebeastshop.member.mq.MergeMessage;
import com.thebeastshop.member.service.MemberMergeTaskService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description: 会员合并标签处理器
 */
public class MemberMergeListener extends KafkaConsumerListener<MergeMessage> {

    Logger logger = LoggerFactory.getLogger(MemberMergeListener.class);

    @Autowired
    MetadataLabelService metadataLabelService;

    @Autowired
    UserMarkService userMarkService;

    /**
     * check = false lets the bean start even when no provider of the Dubbo service is available at
     * startup.
     */
    @DubboReference(check = false)
    MemberMergeTaskService memberMergeTaskService;

    @Override
    public void processMessage(String uuid, MergeMessage mergeMessageReceive) {
        String mainMemId = String.valueOf(mergeMessageReceive.getMainMemberId());
        String subMemId = String.valueOf(mergeMessageReceive.getSubMemberId());

        if (Strings.isBlank(mainMemId) || Strings.isBlank(subMemId)) { return; }

        // An exception from either the merge or the finish call is logged and swallowed here. If
        // the merge fails, the task is left unfinished.
        try {
            userMarkService.mergeMarkUserLabel(mainMemId, subMemId);

            FinishTaskDTO finishTaskDTO = new FinishTaskDTO();
            finishTaskDTO.setTaskId(mergeMessageReceive.getTaskId());
            // Marks the finish as the label-merge step of the task that the message names by its
            // own task id.
            finishTaskDTO.setTaskType(MergeTaskTypeEnum.FACE_LABEL_MERGE.getCode());
            memberMergeTaskService.finishTask(finishTaskDTO);
        } catch (Exception e) {
            logger.error("标签合并异常", e);
        }

    }

}
