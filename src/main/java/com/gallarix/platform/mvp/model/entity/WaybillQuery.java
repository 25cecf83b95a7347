/*
 * Holds the paging state for a waybill list request: the page size, the current page number and a
 * status filter. nextPage and prePage move the page by one, and isLoadComplete reports whether the
 * pages counted so far cover the reported total.
 */
package com.gallarix.platform.mvp.model.entity;

public class WaybillQuery {
    private int limit;
    private int page;
    private String wayBillStatus;

    public WaybillQuery(int limit,int page,String wayBillStatus){
        this.limit = limit;
        this.page = page;
        this.wayBillStatus = wayBillStatus;
    }

    /**
     * Treats page as the number of pages already fetched. With limit 10, page 3 and total 25, 30
     * >= 25, so it returns true.
     */
    public boolean isLoadComplete(int total){
        return limit*page >= total;
    }

    public void nextPage(){
       this.page++;
    }

    public void prePage(){
        this.page--;
    }


    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getWayBillStatus() {
        return wayBillStatus;
    }

    public void setWayBillStatus(String wayBillStatus) {
        this.wayBillStatus = wayBillStatus;
    }
}
