/*
 * Serializable task entry: a target total, a done count and two int flags for finished and
 * claimed, with a description and an optional sub-description. Nothing here derives finished from
 * done and total; each value is stored exactly as it is set.
 */
package com.teltenor.model;

import java.io.Serializable;

/**
 * 任务
 */
public final class RankEntry implements Serializable {
    
    /** 任务编号 */
    private int    taskId;
    
    /** 说明 */
    private String detail;
    
    /** 目标次数 */
    private int    total;
    
    /** 是否完成 */
    private int    finished;
    
    /** 是否已领取 */
    private int    claimed;
    
    /** 已完成次数 */
    private int    done;
    
    /**
     * Free-form subDetail; may be null.
     */
    private String subDetail;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Finished and claimed are int flags with no range check, so any value is kept.
     */
    public void setFinished(int finished) {
        this.finished = finished;
    }

    public void setSubDetail(String subDetail) {
        this.subDetail = subDetail;
    }

    public String getSubDetail() {
        return subDetail;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFinished() {
        return finished;
    }

    /**
     * Done is not capped by total, so a caller comparing the two has to allow done > total.
     */
    public void setDone(int done) {
        this.done = done;
    }

    public int getTotal() {
        return total;
    }

    public void setClaimed(int claimed) {
        this.claimed = claimed;
    }

    public int getDone() {
        return done;
    }

    public int getClaimed() {
        return claimed;
    }

}
