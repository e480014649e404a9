/*
 * Serializable holder for a theme row: an id, a name and a validity flag. All three are boxed, so
 * any of them can be null, and the accessors only read and write the fields.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import java.io.Serializable;

/**
 * meta_theme: a theme that groups label categories.
 */
public class MetaTheme implements Serializable {
    private Integer themeId;
    private String themeName;
    private Boolean isValid;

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

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }
}
