package com.solvotro.base;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable team record; count is only ever reset, never raised, in this class.
 */
@SuppressWarnings("serial")
public final class TeamInfo implements Serializable {
	private String title; 				//队名
	private String subtitle;
	private List members; 				//成员列表
	private int count;

	public TeamInfo() {
	}

	/** 队名 */
	public final String getTitle() {
		// A null title comes back as the text "null" rather than null, because String.valueOf
		// turns null into that word.
		return new StringBuilder(String.valueOf(title)).toString();
	}

	/** 队名 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/** 成员列表 */
	public final void setMembers(List members) {
		// The list is stored by reference, so later changes by the caller show through getMembers.
		this.members = members;
	}

	public final String getSubtitle() {
		return subtitle;
	}
	
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	/** 计数清零 */
	public final void resetCount() {
		this.count = 0;
	}

	/** 成员列表 */
	public final List getMembers() {
		return members;
	}
}
