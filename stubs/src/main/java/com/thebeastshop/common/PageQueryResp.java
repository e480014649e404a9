// Replacement for the company's in-house common library: one page of a paged query.
package com.thebeastshop.common;

import java.io.Serializable;
import java.util.List;

public class PageQueryResp<T> implements Serializable {
    private Integer offset;
    private Integer pageSize;
    private Integer totalCnt;
    private List<T> beanList;

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(Integer totalCnt) {
        this.totalCnt = totalCnt;
    }

    public List<T> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<T> beanList) {
        this.beanList = beanList;
    }
}
