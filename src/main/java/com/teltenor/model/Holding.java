package com.teltenor.model;

import java.io.Serializable;

/**
 * 消息 实体对象
 */
public final class Holding implements Serializable {

    private String title;

    private String content;

    private long   createTime;

    /**
     * IssueId has a setter but no getter.
     */
    private String issueId;

    /**
     * @return the title
     */
    public final String getTitle() {
        return title;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * @param title
     *            the title to set
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the content
     */
    public final String getContent() {
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public final void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 if never set.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }
}
