/*
 * Serializable holder for the four text fields of one tag message: issue time, content, gift id
 * and message type, each with a plain getter and setter and no checks or conversion.
 */
package com.solvotro.base;

import java.io.Serializable;

/** 股票标签信息封装 */
public final class StockTag implements Serializable {
	private String issueTime;
	private String content;
	private String giftId;
	private String msgType;

	public final String getIssueTime() {
		return issueTime;
	}

	public final void setIssueTime(String issueTime) {
		this.issueTime = issueTime;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getGiftId() {
		return giftId;
	}

	public final void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public final String getMsgType() {
		return msgType;
	}

	public final void setMsgType(String msgType) {
		this.msgType = msgType;
	}

}
