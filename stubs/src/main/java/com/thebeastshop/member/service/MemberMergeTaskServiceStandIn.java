// Stand-in for the member system's merge-task provider, which can't be had here: it logs and keeps
// each finished task.
package com.thebeastshop.member.service;

import com.alibaba.fastjson.JSON;
import com.thebeastshop.member.dto.FinishTaskDTO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DubboService
public class MemberMergeTaskServiceStandIn implements MemberMergeTaskService {
    private static final Logger log = LoggerFactory.getLogger(MemberMergeTaskServiceStandIn.class);

    private final List<FinishTaskDTO> finishedTasks = new CopyOnWriteArrayList<>();

    @Override
    public void finishTask(FinishTaskDTO finishTaskDTO) {
        log.info("merge task finished: {}", JSON.toJSONString(finishTaskDTO));
        finishedTasks.add(finishTaskDTO);
    }

    public List<FinishTaskDTO> getFinishedTasks() {
        return finishedTasks;
    }
}
