/*
 * Serializable holder for one tag row: a numeric id, a name and a second name, a free-text
 * comment, integer codes for data type and source type, and a rule string. The getters and setters
 * do no checks or conversions, so every field can be null, and the rule stays raw text that
 * nothing here parses.
 */
package com.meltero.face.front.dao.mysql.po.sensors;

import java.io.Serializable;

/**
 * sensors_tag: a Sensors user tag.
 */
public class SensorsLabel implements Serializable {
    private Integer id;
    private String name;
    private String cname;
    private String comment;
    private Integer dataType;
    private Integer sourceType;
    private String rule;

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

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
