package com.teltenor.model;

import java.io.Serializable;

/**
 * The symbol identifies the entry. The price defaults to 0.0 until it is set.
 */
public final class PriceRecord implements Serializable {

	private String symbol;
	
	private String name;

	private double price;

	public String getSymbol() {
		return symbol;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}
}
