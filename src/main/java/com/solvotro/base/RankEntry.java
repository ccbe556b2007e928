/*
 * Serializable value holder for one ranking row: position, user id and name, figure, a value kept
 * as text and a group id, each reached through a plain getter and setter with no checks.
 */
package com.solvotro.base;

import java.io.Serializable;

/**
 * 方针交易排名封装类
 */
public final class RankEntry implements Serializable {
	private int position;
	private String userId;
	private String figure;
	private String userName;
	/**
	 * Held as a String, so its number format is whatever was set; nothing here parses it.
	 */
	private String value;
	/** 股友圈ID */
	private String groupId;

	public final String getGroupId() {
		return groupId;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getFigure() {
		return figure;
	}

	public final void setFigure(String figure) {
		this.figure = figure;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final int getPosition() {
		return position;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getUserName() {
		return userName;
	}
}
