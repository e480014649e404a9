/*
 * Carries the data for one member's value of one label, written to the table that belongs to that
 * label. UserMarkService reads tableName and memberId to delete and insert rows, and labelValue is
 * the value it inserts.
 */
package com.meltero.face.front.business.dto;

/**
 * A member's value of a label, in the label's own table.
 */
public class UserMarkDTO {
    private Integer labelId;
    private String tableName;
    private String labelValue;
    /**
     * UserMarkService turns this into text with String.valueOf before passing it to the
     * label-value mapper.
     */
    private Integer memberId;

    public UserMarkDTO() {
    }

    /**
     * Sets no value, so labelValue stays null until setLabelValue is called; enough for undoing a
     * mark, which only needs the table and the member.
     */
    public UserMarkDTO(Integer labelId, String tableName, Integer memberId) {
        this.labelId = labelId;
        this.tableName = tableName;
        this.memberId = memberId;
    }

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }
}
