package com.teltenor.model;

import java.io.Serializable;

public final class Profile implements Serializable {

	/**
	 * Plain serializable holder with no validation.
	 */
	private String nickname;
	
	private String mobile;
	
	private String avatar;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/** EnableSellStockThread keeps the stock code in nickname, its name in mobile and the sellable count in avatar. */
	public String getCode() {
		return nickname;
	}

	public String getName() {
		return mobile;
	}

	public String getCount() {
		return avatar;
	}
}
