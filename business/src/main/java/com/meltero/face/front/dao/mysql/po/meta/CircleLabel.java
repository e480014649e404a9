/*
 * A row of circle_label without the rules column; CircleLabelWithBLOBs adds circleRule on top.
 * Every field is a plain wrapper with no checks.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * circle_label: a selected crowd.
 */
public class CircleLabel implements Serializable {
    private Integer circleId;
    private String circleName;
    private String remark;
    /**
     * CircleLabelExample can filter on this with andUpdateTypeEqualTo.
     */
    private Integer updateType;
    /**
     * The member count; CrowdVO and CircleRecordVO carry it under the same name.
     */
    private Integer circleNum;
    /**
     * A Boolean flag that CircleLabelExample filters with andIsValidEqualTo; CircleRecordVO leaves
     * it out.
     */
    private Boolean isValid;
    /**
     * Dates are kept by reference, so the caller's Date and this field are the same object.
     */
    private Date createTime;
    private Date lastUpdateTime;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getUpdateType() {
        return updateType;
    }

    public void setUpdateType(Integer updateType) {
        this.updateType = updateType;
    }

    public Integer getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(Integer circleNum) {
        this.circleNum = circleNum;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
