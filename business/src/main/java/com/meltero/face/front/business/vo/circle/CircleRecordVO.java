/*
 * One crowd for the list view: every CircleLabel column except isValid, without the rules, each
 * stored exactly as set.
 */
package com.meltero.face.front.business.vo.circle;

import java.util.Date;

/**
 * A row of the crowd list.
 */
public class CircleRecordVO {
    private Integer circleId;
    private String circleName;
    /**
     * The member count as an Integer, so it is null when unset rather than zero.
     */
    private Integer circleNum;
    /**
     * java.util.Date is mutable and kept by reference, so changing the returned Date also changes
     * this record.
     */
    private Date createTime;
    private String remark;
    private Integer updateType;
    /**
     * Handled like createTime: the Date passed to the setter is the same object the getter
     * returns.
     */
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

    public Integer getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(Integer circleNum) {
        this.circleNum = circleNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
