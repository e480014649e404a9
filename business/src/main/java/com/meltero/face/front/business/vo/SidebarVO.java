/*
 * Bundles the two sidebar lists: the theme, category and label tree as ThemeTreeVO roots, and the
 * crowds as CircleLableVO entries.
 */
package com.meltero.face.front.business.vo;

import java.util.List;

/**
 * The sidebar: the label tree and the crowds.
 */
public class SidebarVO {
    private List<ThemeTreeVO> labelTree;
    private List<CircleLableVO> circles;

    /**
     * The only constructor; it keeps both lists as passed, null included.
     */
    public SidebarVO(List<ThemeTreeVO> labelTree, List<CircleLableVO> circles) {
        this.labelTree = labelTree;
        this.circles = circles;
    }

    public List<ThemeTreeVO> getLabelTree() {
        return labelTree;
    }

    public void setLabelTree(List<ThemeTreeVO> labelTree) {
        this.labelTree = labelTree;
    }

    public List<CircleLableVO> getCircles() {
        return circles;
    }

    public void setCircles(List<CircleLableVO> circles) {
        this.circles = circles;
    }
}
