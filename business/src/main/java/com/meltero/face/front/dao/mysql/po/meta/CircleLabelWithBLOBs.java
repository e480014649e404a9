package com.meltero.face.front.dao.mysql.po.meta;

/**
 * circle_label with its rules, stored as JSON.
 */
public class CircleLabelWithBLOBs extends CircleLabel {
    private String circleRule;

    public String getCircleRule() {
        return circleRule;
    }

    public void setCircleRule(String circleRule) {
        this.circleRule = circleRule;
    }
}
