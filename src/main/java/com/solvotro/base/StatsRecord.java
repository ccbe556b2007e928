package com.solvotro.base;

import java.io.Serializable;

/**
 * Plain serializable holder for a player's profile and standings; fields start at 0 or null until
 * set.
 */
@SuppressWarnings("serial")
public final class StatsRecord implements Serializable {
	/**
	 * Several fields have only a setter or only a getter, so they can be written but not read back
	 * here, or the other way round.
	 */
	private String nickname;	//昵称
	private String avatar;		//头像
	private String signature;	//签名
	private int level;			//级别
	private int exp;			//经验
	private int gold;			//金币
	private int vip;			//vip
	private int score;			//积分
	private int wins;			//胜
	private int losses;			//负
	private int stars;			//星星
	private int rank;			//排名

	/** 积分 */
	public final int getScore() {
		// Returned as stored; nothing here keeps score, wins or losses non-negative.
		return score;
	}

	/** 级别 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/** 昵称 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/** 胜 */
	public final int getWins() {
		return wins;
	}

	/** 经验 */
	public final void setExp(int exp) {
		this.exp = exp;
	}

	/** 头像 */
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/** 负 */
	public final int getLosses() {
		return losses;
	}

	/** 金币 */
	public final void setGold(int gold) {
		this.gold = gold;
	}

	/** 签名 */
	public final void setSignature(String signature) {
		this.signature = signature;
	}

	/** 排名 */
	public final int getRank() {
		return rank;
	}
	
	/** vip */
	public final void setVip(int vip) {
		this.vip = vip;
	}

	/** 昵称 */
	public final String getNickname() {
		return nickname;
	}

	/** 积分 */
	public final void setScore(int score) {
		this.score = score;
	}

	/** 头像 */
	public final String getAvatar() {
		return avatar;
	}

	/** 胜 */
	public final void setWins(int wins) {
		this.wins = wins;
	}

	/** 签名 */
	public final String getSignature() {
		return signature;
	}

	/** 负 */
	public final void setLosses(int losses) {
		this.losses = losses;
	}

	/** 星星 */
	public final void setStars(int stars) {
		this.stars = stars;
	}

	/** 排名 */
	public final void setRank(int rank) {
		this.rank = rank;
	}

}
