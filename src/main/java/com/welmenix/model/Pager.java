package com.welmenix.model;

/**
 * 分页数据包装
 * 
 ***/
public class Pager {
    private int pageIndex;
    private int pageSize;
    private int pageCount;
    /**
     * This is the only constructor, so every Pager needs all three values. They are stored as
     * given: nothing ties pageIndex to pageCount or checks that pageSize is positive.
     */
    public Pager(int pageIndex, int pageSize, int pageCount) {
        super();
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
    }
    /**
     * @return pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }
    /**
     * @param pageIndex 要设置的 pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    /**
     * @return pageSize
     */
    public int getPageSize() {
        return pageSize;
    }
    /**
     * @param pageSize 要设置的 pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    /**
     * @return pageCount
     */
    public int getPageCount() {
        return pageCount;
    }
    /**
     * @param pageCount 要设置的 pageCount
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    
    
}
