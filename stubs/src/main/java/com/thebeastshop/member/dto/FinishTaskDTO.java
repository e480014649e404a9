// Replacement for the member system's client library: reports one step of a merge task finished.
package com.thebeastshop.member.dto;

import java.io.Serializable;

public class FinishTaskDTO implements Serializable {
    private Long taskId;
    private Integer taskType;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }
}
