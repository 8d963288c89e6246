package com.baidu.doctordatasdk.extramodel;

/**
 * Paging state of a list screen: the page last loaded (0 before the first), the page size, and the
 * totals the server gave.
 */
public class PageBean {
    private int currentPage;
    private int pageSize = 10;
    private int totalCount;
    private int totalPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /** True while pages of pageSize items have not yet covered totalCount. */
    public boolean hasMore() {
        return currentPage * pageSize < totalCount;
    }

    /** True while the last loaded page is before totalPage, for lists that give a page count. */
    public boolean hasMoreSincePatientVersion() {
        return currentPage < totalPage;
    }
}
