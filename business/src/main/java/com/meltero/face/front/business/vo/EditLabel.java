package com.meltero.face.front.business.vo;

/**
 * A label's id and the fields to change; fields left null keep their values.
 */
public class EditLabel extends NewLabel {
    private Integer labelId;

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }
}
