package com.solvotro.base;

import java.io.Serializable;

/**
 * Serializable per-match snapshot; hp, mp and kills are write-only and startTime and endTime have
 * setters but no getters.
 */
@SuppressWarnings("serial")
public final class PlayerStats implements Serializable {
	private String name; 			// 昵称
	private String avatar; 			// 头像
	private String note; 			// 签名
	/**
	 * No range is enforced on any counter; negative values are stored as given.
	 */
	private int hp; 				// 血
	private int mp; 				// 魔法
	private int kills; 				// 击杀数
	private int deaths; 			// 死亡数
	private int assists; 			// 助攻数
	private int ping; 				// 延迟
	private int level; 				// 等级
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
	
	/** 血 */
	public final int getHp() {
		return hp;
	}

	/** 血 */
	public final void setHp(int hp) {
		this.hp = hp;
	}

	/** 开始时间 */
	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/** 昵称 */
	public final void setName(String name) {
		this.name = name;
	}

	/** 死亡数 */
	public final int getDeaths() {
		return deaths;
	}

	/** 魔法值 */
	public final void setMp(int mp) {
		this.mp = mp;
	}

	/** 结束时间 */
	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/** 头像 */
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/** 助攻数 */
	public final int getAssists() {
		return assists;
	}

	/** 击杀数 */
	public final void setKills(int kills) {
		this.kills = kills;
	}

	/** 签名 */
	public final void setNote(String note) {
		this.note = note;
	}

	/** 延迟 */
	public final int getPing() {
		return ping;
	}

	/** 死亡数 */
	public final void setDeaths(int deaths) {
		this.deaths = deaths;
	}

	/** 等级 */
	public final int getLevel() {
		return level;
	}

	/** 助攻数 */
	public final void setAssists(int assists) {
		this.assists = assists;
	}

	/** 昵称 */
	public final String getName() {
		return name;
	}

	/** 延迟 */
	public final void setPing(int ping) {
		this.ping = ping;
	}

	/** 头像 */
	public final String getAvatar() {
		return avatar;
	}

	/** 等级 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/** 签名 */
	public final String getNote() {
		return note;
	}

}
