/*
 * Carries one crowd as it is sent or shown: its id, name, remark, update type, member count and
 * three lists of CircleRule, one for each set operation. Each rule in a list is a label test or a
 * crowd reference, as CircleRule.getCircleType decides. Nothing here fills the lists, so any of
 * them may be null.
 */
package com.meltero.face.front.business.vo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A crowd: its name and its rules, grouped as intersection, union and difference.
 */
public class CrowdVO implements Serializable {
    private Integer circleId;
    private String circleName;
    private String remark;
    private Integer updateType;
    private Integer circleNum;
    /**
     * Rules for the intersection; the list is stored and returned as given, not copied, so edits
     * made through the getter change this object.
     */
    private List<CircleRule> interRules;
    private List<CircleRule> unionRules;
    private List<CircleRule> diffRules;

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

    public List<CircleRule> getInterRules() {
        return interRules;
    }

    public void setInterRules(List<CircleRule> interRules) {
        this.interRules = interRules;
    }

    public List<CircleRule> getUnionRules() {
        return unionRules;
    }

    public void setUnionRules(List<CircleRule> unionRules) {
        this.unionRules = unionRules;
    }

    public List<CircleRule> getDiffRules() {
        return diffRules;
    }

    public void setDiffRules(List<CircleRule> diffRules) {
        this.diffRules = diffRules;
    }

    /**
     * Reflection printing walks every field and prints the rule lists through CircleRule.toString,
     * so a crowd with many rules gives one long line.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
