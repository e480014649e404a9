/*
 * Serializable holder for one node of a tag tree: its own id, its parent's id, a type string, a
 * display name and a tag id. The fields are boxed, so a missing parent or tag id stays null rather
 * than becoming zero.
 */
package com.meltero.face.front.dao.mysql.po.sensors;

import java.io.Serializable;

/**
 * sensors_directory: a node of the Sensors user-tag tree (DIR or USER_TAG).
 */
public class SensorsDirectory implements Serializable {
    private Integer id;
    private Integer parentId;
    private String type;
    private String name;
    /**
     * Only read and written here; nothing in this class ties it to the type string.
     */
    private Integer tagId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }
}
