// Replacement for the member system's client library: the steps of a member merge task.
package com.thebeastshop.member.enums;

public enum MergeTaskTypeEnum {
    FACE_LABEL_MERGE(1);

    private final Integer code;

    MergeTaskTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
