/*
 * Input for creating a category: the theme it belongs to, its name and an optional parent
 * category, the same three values MetaCategory stores as themeId, categoryName and parentId.
 */
package com.meltero.face.front.business.vo;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NewCategory {
    private Integer themeId;
    private String categoryName;
    /**
     * May be null; MetaCategoryExample can select categories without a parent through
     * andParentIdIsNull.
     */
    private Integer parentId;

    public Integer getThemeId() {
        return themeId;
    }

    public void setThemeId(Integer themeId) {
        this.themeId = themeId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
