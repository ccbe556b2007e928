package com.solvotro.base;

import java.io.Serializable;
import java.util.List;

/**
 * 连续奖励任务: its title, the rounds played and the award steps (AwardItem).
 */
public final class AwardData implements Serializable {
	private int taskId;
	private String title;
	private int playedCount;
	private List items;

	public int getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	public int getPlayedCount() {
		return playedCount;
	}

	/** The award steps. */
	public List getItems() {
		return items;
	}

	/**
	 * Returns the same list object as getItems, so a change made through either getter shows in
	 * both.
	 */
	public List getSteps() {
		return items;
	}
}
