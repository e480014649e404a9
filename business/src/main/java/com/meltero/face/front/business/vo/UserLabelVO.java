/*
 * Holds one label of one member for display: the label's id and name, with the member's value as
 * text.
 */
package com.meltero.face.front.business.vo;

/**
 * A member's value of one label.
 */
public class UserLabelVO {
    private Integer labelId;
    private String labelName;
    /**
     * Kept as a string whatever the label type, so numeric values arrive as text.
     */
    private String labelValue;

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }
}
