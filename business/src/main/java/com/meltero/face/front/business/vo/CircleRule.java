/*
 * A single crowd rule, either a label test made of labelId, labelType, operator and selectValue,
 * or a reference to another crowd through circleId; getCircleType tells which by checking circleId
 * alone.
 */
package com.meltero.face.front.business.vo;

import com.meltero.face.front.business.enums.CircleTypeEnum;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * One rule of a crowd: a label compared with a value, or another circle (circleId).
 */
public class CircleRule implements Serializable {
    private Integer labelId;
    private Integer labelType;
    private String operator;
    private String selectValue;
    /**
     * Once set, this makes the rule a crowd reference, whatever the label fields hold.
     */
    private Integer circleId;

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public Integer getLabelType() {
        return labelType;
    }

    public void setLabelType(Integer labelType) {
        this.labelType = labelType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public Integer getCircleId() {
        return circleId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    /**
     * Decides only by circleId: circleId 7 gives PEOPLE even when labelId is set, and a null
     * circleId gives LABEL.
     */
    public CircleTypeEnum getCircleType() {
        return circleId != null ? CircleTypeEnum.PEOPLE : CircleTypeEnum.LABEL;
    }

    /**
     * Prints every field by reflection in short-prefix form, e.g.
     * CircleRule[labelId=3,...,circleId=<null>].
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
