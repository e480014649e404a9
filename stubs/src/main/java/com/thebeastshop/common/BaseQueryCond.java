// Replacement for the company's in-house common library: the paging parameters of a query.
package com.thebeastshop.common;

import java.io.Serializable;

public class BaseQueryCond implements Serializable {
    private Integer offset = 0;
    private Integer limit = 20;

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
