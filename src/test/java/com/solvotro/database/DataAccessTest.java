/*
 * Runs DataAccess against the Robolectric application's database. Two inserted stocks are counted
 * as 2 and listed as code and name joined by a space, in insertion order, and listStocks returns
 * the same list as loadStocks. An empty insert leaves a count of 0 and an empty list.
 */
package com.solvotro.database;

import static org.junit.Assert.assertEquals;


import com.teltenor.model.Link;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataAccessTest {

	/**
	 * A Link serves as the stock record here: its name holds the code and its url holds the
	 * stock's name, as the expected "600000 浦发银行" row shows.
	 */
	private static Link stock(String code, String name) {
		Link link = new Link();
		link.setName(code);
		link.setUrl(name);
		return link;
	}

	@Test
	public void storesTheStockListAndReadsItBackAsCodeAndName() {
		DataAccess access = new DataAccess(RuntimeEnvironment.getApplication());
		List<Link> stocks = new ArrayList<Link>();
		stocks.add(stock("600000", "浦发银行"));
		stocks.add(stock("000001", "平安银行"));
		access.insertStocks(stocks);

		// countStocks returns a Long, so the expected value is boxed to match in equals.
		assertEquals(Long.valueOf(2), access.countStocks());
		assertEquals(Arrays.asList("600000 浦发银行", "000001 平安银行"), access.loadStocks());
		assertEquals(access.loadStocks(), access.listStocks());
	}

	@Test
	public void anEmptyListStoresNothingAndAnEmptyTableReadsAsNoStocks() {
		DataAccess access = new DataAccess(RuntimeEnvironment.getApplication());
		access.insertStocks(new ArrayList<Link>());

		assertEquals(Long.valueOf(0), access.countStocks());
		assertEquals(0, access.loadStocks().size());
	}
}
