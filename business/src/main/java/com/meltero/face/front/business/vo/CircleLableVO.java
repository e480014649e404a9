/*
 * Holds the id and name of a crowd for listing; CircleLabelService.queryAll fills one for each
 * valid circle.
 */
package com.meltero.face.front.business.vo;

/**
 * A crowd in the sidebar.
 */
public class CircleLableVO {
    /**
     * The circle's primary key, the same id that getInfoById and removeCircle take.
     */
    private Integer circleId;
    private String circleName;

    public Integer getCircleId() {
        return circleId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
