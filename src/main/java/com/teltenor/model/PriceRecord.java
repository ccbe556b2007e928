package com.teltenor.model;

import java.io.Serializable;

/**
 * The name identifies the entry. The price defaults to 0.0 until it is set.
 */
public final class PriceRecord implements Serializable {

	private String name;
	
	private String count;

	private double price;

	public String getName() {
		return name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public double getPrice() {
		return price;
	}
}
