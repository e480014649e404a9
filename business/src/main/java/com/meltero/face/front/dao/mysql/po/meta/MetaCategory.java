/*
 * A row of meta_category: its own id, its theme's id, its parent's id and a name.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import java.io.Serializable;

/**
 * meta_category: a label category of a theme, nested by parent id.
 */
public class MetaCategory implements Serializable {
    private Integer categoryId;
    /**
     * The theme this category belongs to, matched by andThemeIdEqualTo.
     */
    private Integer themeId;
    /**
     * Either null, as matched by MetaCategoryExample.andParentIdIsNull, or the parent's
     * categoryId.
     */
    private Integer parentId;
    private String categoryName;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getThemeId() {
        return themeId;
    }

    public void setThemeId(Integer themeId) {
        this.themeId = themeId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
