package com.solvotro.base;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable ranking with the user's own rank and value; count is only ever reset, never
 * raised, in this class.
 */
@SuppressWarnings("serial")
public final class TeamInfo implements Serializable {
	private String myRank; 				//我的排名
	private String myValue;
	private List entries; 				//排行列表
	private int count;

	public TeamInfo() {
	}

	/** 我的排名 */
	public final String getMyRank() {
		// A null myRank comes back as the text "null" rather than null, because String.valueOf
		// turns null into that word.
		return String.valueOf(myRank);
	}

	/** 我的排名 */
	public final void setMyRank(String myRank) {
		this.myRank = myRank;
	}

	/** 排行列表 */
	public final void setEntries(List entries) {
		// The list is stored by reference, so later changes by the caller show through getMembers.
		this.entries = entries;
	}

	public final String getMyValue() {
		return myValue;
	}
	
	public final void setMyValue(String myValue) {
		this.myValue = myValue;
	}
	
	/** 计数清零 */
	public final void resetCount() {
		this.count = 0;
	}

	/** 排行列表 */
	public final List getEntries() {
		return entries;
	}
}
