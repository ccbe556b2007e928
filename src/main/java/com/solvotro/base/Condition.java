/*
 * Holds the conditions of a circle shown by the page of type "cfc": a list of items, a mode, a
 * creator id, a rate and a title, each exposed only through a getter.
 */
package com.solvotro.base;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子条件: the circle's conditions shown by the "cfc" page.
 */
public final class Condition implements Serializable {
	private List items;
	private String mode;
	private String creatorId;
	private String rate;
	private String title;

	public List getItems() {
		return items;
	}

	public String getMode() {
		return mode;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public String getRate() {
		return rate;
	}

	public String getTitle() {
		return title;
	}
}
