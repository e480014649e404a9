/*
 * Input that sets a member's value for one label: which label, which member, and the value as
 * text.
 */
package com.meltero.face.front.business.vo;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Marks a member with a label value.
 */
public class UserMarkVO {
    private Integer labelId;
    /**
     * An Integer here, while LabelValueCustomMapper takes member ids as String.
     */
    private Integer memberId;
    private String labelValue;

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    /**
     * Prints all three fields, e.g. UserMarkVO[labelId=3,memberId=10,labelValue=x].
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
