package com.solvotro.base;

import java.io.Serializable;

/**
 * Serializable shop item; every field is read and written with no checks, so name, amount
 * and type may be null.
 */
@SuppressWarnings("serial")
public final class UserRecord implements Serializable {
	private int price;				//价格
	private String name;			//名称
	private String amount;			//数量
	private String type;			//类型
	
	/** 价格 */
	public final int getPrice() {
		// Price defaults to 0 until setPrice is called.
		return price;
	}

	/** 价格 */
	public final void setPrice(int price) {
		this.price = price;
	}

	/** 名称 */
	public final void setName(String name) {
		this.name = name;
	}

	/** 名称 */
	public final String getName() {
		return name;
	}

	/** 数量 */
	public final void setAmount(String amount) {
		this.amount = amount;
	}

	/** 数量 */
	public final String getAmount() {
		return amount;
	}

	/** 类型 */
	public final void setType(String type) {
		this.type = type;
	}

	/** 类型 */
	public final String getType() {
		return type;
	}

}
