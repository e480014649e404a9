/*
 * Holds one node of the Sensors user-tag directory as plain fields with getters and setters. Nodes
 * nest through sub_nodes, so a whole directory tree binds into this one type.
 */
package com.meltero.face.front.business.sensors;

import java.util.List;

/**
 * A node of the Sensors API's user-tag tree, under the API's field names.
 */
public class UserTagDir {
    private String type;
    private String name;
    private String cname;
    /**
     * Keeps the API's snake_case spelling, and the accessors follow it (getData_type), so
     * property-based binding matches the JSON keys as they come.
     */
    private String data_type;
    /**
     * Holds child nodes of the same type, so the tree can nest to any depth; a reader walking it
     * must recurse.
     */
    private List<UserTagDir> sub_nodes;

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

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public List<UserTagDir> getSub_nodes() {
        return sub_nodes;
    }

    public void setSub_nodes(List<UserTagDir> sub_nodes) {
        this.sub_nodes = sub_nodes;
    }
}
