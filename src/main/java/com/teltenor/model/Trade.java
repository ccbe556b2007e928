package com.teltenor.model;

import java.io.Serializable;

/**
 * 交易 实体对象
 */
public final class Trade implements Serializable {

    /** 创建时间 */
    private long   createTime;

    /** 状态 */
    private int    status;

    /** 名称 */
    private String name;

    /** 代码 */
    private String code;

    /**
     * Remark and extra are free-form and may be null.
     */
    private String remark;

    private String extra;

    public long getCreateTime() {
        return createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRemark() {
        return remark;
    }

    public String getExtra() {
        return extra;
    }
}
