/*
 * Pairs a filter with the paging values that CircleLabelCustomMapper reads; it has no setters, so
 * all three are fixed at construction, and nothing checks them for null.
 */
package com.meltero.face.front.dao.mysql.po.meta;

/**
 * A CircleLabelExample with the offset and size of one page.
 */
public class CircleLabelPageExample {
    private CircleLabelExample example;

    /**
     * Rows to skip, e.g. 20 with a limit of 10 for the third page.
     */
    private Integer offset;

    private Integer limit;

    public CircleLabelPageExample(CircleLabelExample example, Integer offset, Integer limit) {
        this.example = example;
        this.offset = offset;
        this.limit = limit;
    }

    public CircleLabelExample getExample() {
        return example;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getLimit() {
        return limit;
    }
}
