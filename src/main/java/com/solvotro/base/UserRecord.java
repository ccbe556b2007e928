package com.solvotro.base;

import java.io.Serializable;

/**
 * Serializable profile summary; every field is read and written with no checks, so name, avatar
 * and note may be null.
 */
@SuppressWarnings("serial")
public final class UserRecord implements Serializable {
	private int level;				//级别
	private String name;			//昵称
	private String avatar;			//头像
	private String note;			//签名
	
	/** 级别 */
	public final int getLevel() {
		// Level defaults to 0 until setLevel is called.
		return level;
	}

	/** 级别 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/** 昵称 */
	public final void setName(String name) {
		this.name = name;
	}

	/** 昵称 */
	public final String getName() {
		return name;
	}

	/** 头像 */
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/** 头像 */
	public final String getAvatar() {
		return avatar;
	}

	/** 签名 */
	public final void setNote(String note) {
		this.note = note;
	}

	/** 签名 */
	public final String getNote() {
		return note;
	}

}
