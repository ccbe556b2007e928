package com.solvotro.base;

import java.io.Serializable;

/**
 * 一级奖励: the gold given after a number of rounds, whether it is reached and whether it was
 * received (gift state 1).
 */
public final class AwardItem implements Serializable {
	private int gold;
	private int rounds;
	private boolean reached;
	private int giftState;
	private int stepGift;

	public int getGold() {
		return gold;
	}

	public int getRounds() {
		return rounds;
	}

	public boolean isReached() {
		return reached;
	}

	public int getGiftState() {
		return giftState;
	}

	public int getStepGift() {
		return stepGift;
	}

	/**
	 * Sets only giftState; reached and the other fields keep their values, and a second call
	 * changes nothing.
	 */
	public void markReceived() {
		giftState = 1;
	}
}
