package com.solvotro.base;

import java.io.Serializable;

/**
 * 方针交易排名封装类
 */
public final class RankEntry implements Serializable {
	private int score;
	private String title;
	private String subtitle;
	private String summary;
	private String imageUrl;
	/** 备注 */
	private String notes;

	public final String getNotes() {
		return notes;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setNotes(String notes) {
		this.notes = notes;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getScore() {
		return score;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getSummary() {
		return summary;
	}
}
