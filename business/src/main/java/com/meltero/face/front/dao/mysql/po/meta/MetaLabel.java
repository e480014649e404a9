/*
 * A row of meta_label; NewLabel carries the same editable fields, and this adds labelId and the
 * isValid and isActive flags.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import java.io.Serializable;

/**
 * meta_label: a label, its type, options and the table that holds its values.
 */
public class MetaLabel implements Serializable {
    private Integer labelId;
    private Integer categoryId;
    private String labelName;
    /**
     * A type code as an Integer; MetaLabelVO pairs it with a display name.
     */
    private Integer labelType;
    /**
     * Where the label comes from; MetaLabelExample matches it with andDataSourceEqualTo or
     * andDataSourceNotEqualTo.
     */
    private Integer dataSource;
    /**
     * The options as one string; MetaLabelVO exposes them as a list instead.
     */
    private String labelSelectValue;
    private String labelDesc;
    /**
     * Name of the label's value table; LabelValueCustomMapper takes such a name as tableName, and
     * andDtsTableIsNotNull picks labels that have one.
     */
    private String dtsTable;
    /**
     * Both flags are Boolean wrappers, so null, true and false are all possible, and
     * MetaLabelExample filters each one with an equality condition.
     */
    private Boolean isValid;
    private Boolean isActive;

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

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

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
