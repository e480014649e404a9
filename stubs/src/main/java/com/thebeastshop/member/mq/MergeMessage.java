// Replacement for the member system's client library: the message sent when two members are merged.
package com.thebeastshop.member.mq;

import java.io.Serializable;

public class MergeMessage implements Serializable {
    private Long mainMemberId;
    private Long subMemberId;
    private Long taskId;

    public Long getMainMemberId() {
        return mainMemberId;
    }

    public void setMainMemberId(Long mainMemberId) {
        this.mainMemberId = mainMemberId;
    }

    public Long getSubMemberId() {
        return subMemberId;
    }

    public void setSubMemberId(Long subMemberId) {
        this.subMemberId = subMemberId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
