package com.teltenor.model;

import java.io.Serializable;

/**
 * 历史持有股票实体对象
 */
public final class Holding implements Serializable {

    private String name;

    private String code;

    private long   createTime;

    /**
     * Remark has a setter but no getter.
     */
    private String remark;

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * @param name
     *            the name to set
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * @return the code
     */
    public final String getCode() {
        return code;
    }

    /**
     * @param code
     *            the code to set
     */
    public final void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns 0 if never set.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
