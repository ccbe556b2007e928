package com.solvotro.base;

import java.io.Serializable;

/**
 * Serializable task; taskId, type and online are write-only and startTime and endTime have
 * setters but no getters.
 */
@SuppressWarnings("serial")
public final class PlayerStats implements Serializable {
	private String detail; 			// 说明
	private String subDetail; 			// 副说明
	private String operation; 			// 操作
	/**
	 * No range is enforced on any counter; negative values are stored as given.
	 */
	private int taskId; 				// 任务ID
	private int type; 				// 任务类型
	private int online; 				// 是否在线
	private int total; 			// 目标次数
	private int done; 			// 已完成次数
	private int finished; 				// 是否完成
	private int gift; 				// 是否已领取
	/**
	 * Start and end times are kept as long values with no check that end is not before start.
	 */
	private long startTime; 		// 开始时间
	private long endTime; 			// 结束时间
	/**
	 * Explicit no-argument constructor so the record can be built empty and filled through
	 * setters.
	 */
	public PlayerStats() {
	}
	
	/** 任务ID */
	public final int getTaskId() {
		return taskId;
	}

	/** 任务ID */
	public final void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	/** 开始时间 */
	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/** 说明 */
	public final void setDetail(String detail) {
		this.detail = detail;
	}

	/** 目标次数 */
	public final int getTotal() {
		return total;
	}

	/** 魔法值 */
	public final void setType(int type) {
		this.type = type;
	}

	/** 结束时间 */
	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/** 副说明 */
	public final void setSubDetail(String subDetail) {
		this.subDetail = subDetail;
	}

	/** 已完成次数 */
	public final int getDone() {
		return done;
	}

	/** 是否在线 */
	public final void setOnline(int online) {
		this.online = online;
	}

	/** 操作 */
	public final void setOperation(String operation) {
		this.operation = operation;
	}

	/** 是否完成 */
	public final int getFinished() {
		return finished;
	}

	/** 目标次数 */
	public final void setTotal(int total) {
		this.total = total;
	}

	/** 是否已领取 */
	public final int getGift() {
		return gift;
	}

	/** 已完成次数 */
	public final void setDone(int done) {
		this.done = done;
	}

	/** 说明 */
	public final String getDetail() {
		return detail;
	}

	/** 是否完成 */
	public final void setFinished(int finished) {
		this.finished = finished;
	}

	/** 副说明 */
	public final String getSubDetail() {
		return subDetail;
	}

	/** 是否已领取 */
	public final void setGift(int gift) {
		this.gift = gift;
	}

	/** 操作 */
	public final String getOperation() {
		return operation;
	}

}
