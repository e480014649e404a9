package com.meltero.face.front.business.vo;

import java.util.List;

/**
 * A node of the label tree: a theme, a category or a label.
 */
public class ThemeTreeVO {
    private Integer id;
    private String name;
    private List<ThemeTreeVO> children;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ThemeTreeVO> getChildren() {
        return children;
    }

    public void setChildren(List<ThemeTreeVO> children) {
        this.children = children;
    }
}
