/*
 * Input for creating a label, with the fields MetaLabel stores except labelId, isValid and
 * isActive; EditLabel extends it and adds the label id for edits.
 */
package com.meltero.face.front.business.vo;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NewLabel {
    private Integer categoryId;
    private String labelName;
    private Integer labelType;
    private Integer dataSource;
    /**
     * The options as one string, where MetaLabelVO exposes them as a list of strings.
     */
    private String labelSelectValue;
    private String labelDesc;
    /**
     * Table for this label's values, matching MetaLabel.dtsTable by name.
     */
    private String dtsTable;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public Integer getLabelType() {
        return labelType;
    }

    public void setLabelType(Integer labelType) {
        this.labelType = labelType;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    public String getLabelSelectValue() {
        return labelSelectValue;
    }

    public void setLabelSelectValue(String labelSelectValue) {
        this.labelSelectValue = labelSelectValue;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    public String getDtsTable() {
        return dtsTable;
    }

    public void setDtsTable(String dtsTable) {
        this.dtsTable = dtsTable;
    }

    /**
     * Reflection printing also walks superclass fields and uses the runtime class name, so an
     * EditLabel prints as EditLabel[labelId=...,categoryId=...] with its own field first and then
     * these.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
