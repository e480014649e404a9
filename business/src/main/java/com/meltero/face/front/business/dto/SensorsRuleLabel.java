/*
 * Mutable bean holding one label condition used to filter users: an Integer label type code and
 * the String value ticked when the label is a range type, both null until set.
 */
package com.meltero.face.front.business.dto;

/**
 * @Description: 神策规则标签，筛选用户的标签条件
 */
public class SensorsRuleLabel {

    private Integer labelType;//标签类型
    private String labelSelectValue;//范围类型下对应的勾选值


    public Integer getLabelType() {
        return labelType;
    }

    public void setLabelType(Integer labelType) {
        this.labelType = labelType;
    }

    public String getLabelSelectValue() {
        return labelSelectValue;
    }

    public void setLabelSelectValue(String labelSelectValue) {
        this.labelSelectValue = labelSelectValue;
    }

}
