/*
 * Four nullable margin values in dp, one per side, each read or replaced on its own.
 */
package com.calvitia.map.views;

/**
 * Integer rather than int, so a side can be left null, with no value.
 */
public class Margins {
    private Integer startDp;
    private Integer endDp;
    private Integer topDp;
    private Integer bottomDp;

    /**
     * Arguments go in the order start, end, top, bottom, which differs from the usual top-first
     * order.
     */
    public Margins(Integer startDp, Integer endDp, Integer topDp, Integer bottomDp) {
        this.startDp = startDp;
        this.endDp = endDp;
        this.topDp = topDp;
        this.bottomDp = bottomDp;
    }

    public Integer getStartDp() {
        return startDp;
    }

    public void setStartDp(Integer startDp) {
        this.startDp = startDp;
    }

    public Integer getEndDp() {
        return endDp;
    }

    public void setEndDp(Integer endDp) {
        this.endDp = endDp;
    }

    public Integer getTopDp() {
        return topDp;
    }

    public void setTopDp(Integer topDp) {
        this.topDp = topDp;
    }

    public Integer getBottomDp() {
        return bottomDp;
    }

    public void setBottomDp(Integer bottomDp) {
        this.bottomDp = bottomDp;
    }

}
