/*
 * Holds one label for display, joining label metadata with resolved names: the type and the data
 * source each appear both as an id and as a name. The category is given by id alone, and the theme
 * by id and name. Values are set from outside and nothing here derives one field from another, so
 * an id and its name can disagree.
 */
package com.meltero.face.front.business.vo;

import java.util.List;

/**
 * A row of the label list.
 */
public class MetaLabelVO {
    private Integer labelId;
    private Integer categoryId;
    private String labelName;
    private Integer labelType;
    private String labelTypeName;
    private Integer dataSource;
    private String dataSourceName;
    /**
     * The options as a list of strings, where NewLabel and MetaLabel keep labelSelectValue as a
     * single string.
     */
    private List<String> labelSelectValues;
    private String labelDesc;
    /**
     * Name of the table that holds this label's values, the same field as MetaLabel.dtsTable.
     */
    private String dtsTable;
    /**
     * A Boolean wrapper, so it is null when unset; the getter is named getIsActive, not isActive.
     */
    private Boolean isActive;
    private Integer themeId;
    /**
     * The theme carries both an id and a name, while the category comes by id alone.
     */
    private String themeName;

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

    public String getLabelTypeName() {
        return labelTypeName;
    }

    public void setLabelTypeName(String labelTypeName) {
        this.labelTypeName = labelTypeName;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public List<String> getLabelSelectValues() {
        return labelSelectValues;
    }

    public void setLabelSelectValues(List<String> labelSelectValues) {
        this.labelSelectValues = labelSelectValues;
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

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getThemeId() {
        return themeId;
    }

    public void setThemeId(Integer themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
