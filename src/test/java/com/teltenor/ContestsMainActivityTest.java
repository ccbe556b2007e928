/*
 * Exercises the contests zone under Robolectric against the contests part of the game server:
 * trading forms, portfolio, pending orders, order history, trader subscriptions, account pages and
 * sharing. Setup opens zone 1 from the main screen and waits until the total text is filled, which
 * marks the account as loaded. Tests drive the screen through click, which settles 200 ms after
 * each tap, and through pick, which calls a code field's item listener with a row's text. Results
 * are then checked on the server account of the first user, whose holdings, history, pending and
 * subscriptions change as orders go through.
 */
package com.teltenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvotro.database.DataAccess;
import com.solvotro.ui.MainActivity;
import com.teltenor.adapter.QuoteAdapter;
import com.teltenor.model.StockInfo;
import com.teltenor.view.BsControlView;

import gameserver.ContestsServer;
import gameserver.GameServer;
import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ContestsMainActivityTest {
	private GameServer server;
	private ContestsMainActivity contests;

	@Before
	public void openContests() throws Exception {
		server = AppHost.startServer();
		MainActivity main = AppHost.openMain();
		contests = (ContestsMainActivity) AppHost.openZone(main, 1);
		AppHost.waitFor(() -> text(R.id.totalText).length() > 0, 20000);
	}

	@After
	public void stopServer() {
		AppHost.shutDown(server);
	}

	private String text(int id) {
		return ((TextView) contests.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		contests.findViewById(id).performClick();
		AppHost.settle(contests, 200);
	}

	private ContestsServer.Account account() {
		// Every test uses the first user in the server's map as the signed-in account.
		return server.contests.account(server.users.values().iterator().next());
	}

	private boolean called(String method) {
		return server.calls().stream().anyMatch(c -> c.startsWith(method + "{"));
	}

	/** A row picked from a code field's suggestions, as the user taps it. */
	private void pick(int field, String row) {
		AutoCompleteTextView input = (AutoCompleteTextView) contests.findViewById(field);
		TextView item = new TextView(contests);
		item.setText(row);
		// Calls the field's listener directly with a TextView holding the row text. The parent is
		// null and the position is 0, so this relies on the listener taking the pick from the
		// view's text.
		input.getOnItemClickListener().onItemClick(null, item, 0, 0);
	}

	private ListView waitForRows(int list, int rows) {
		ListView view = (ListView) contests.findViewById(list);
		// Waits for both the expected adapter count and laid-out children, because callers use
		// getChildAt on the returned list.
		AppHost.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == rows && view.getChildCount() > 0, 20000);
		return view;
	}

	/** A view of the buy (control_layout) or sell (control_panel) form. */
	private TextView form(int panel, int id) {
		return (TextView) contests.findViewById(panel).findViewById(id);
	}

	private void waitForQuote(int panel) {
		// The price field reads 0.00 until a quote arrives for the picked code.
		AppHost.waitFor(() -> !"0.00".equals(form(panel, R.id.et_price).getText().toString()), 20000);
	}

	private void buy(String row, String quantity) {
		click(R.id.tab_two);
		click(R.id.trader_tv);
		pick(R.id.code, row);
		waitForQuote(R.id.control_layout);
		form(R.id.control_layout, R.id.et_quantity).setText(quantity);
		// A buy either fills into history or waits in pending, so their combined size is taken
		// before the click and then awaited to grow.
		int orders = account().history.size() + account().pending.size();
		click(R.id.buy_btn);
		AppHost.waitFor(() -> account().history.size() + account().pending.size() > orders, 20000);
	}

	@Test
	public void portfolioShowsTheAccountAndItsHoldings() {
		buy("600036 招商银行", "1000");
		click(R.id.tab_one);
		ListView holdings = waitForRows(R.id.portfolioList, 1);

		double market = ContestsServer.price("600036") * 1000;
		// Available cash must start with the integer part of capital minus the cost of 1000
		// shares; at a price of 35.2 that cost would be 35200.
		assertTrue(text(R.id.availableText).startsWith(String.valueOf((int) (ContestsServer.CAPITAL - market))));
		assertEquals("1000", ((TextView) holdings.getChildAt(0).findViewById(R.id.quote_volume)).getText().toString());
	}

	@Test
	public void dayProfitShowsTheDaysGainNotTheTotal() {
		buy("600519 贵州茅台", "100");
		click(R.id.tab_one);
		waitForRows(R.id.portfolioList, 1);

		// After a buy, the day's profit must differ from the total profit.
		assertTrue(!text(R.id.dayProfitText).equals(text(R.id.totalProfitText)));
	}

	@Test
	public void aHoldingWhoseChangeIsNotANumberShowsNoneInARecycledRow() {
		// Both rows hold the same holding and differ only in profit rate: one is numeric, the
		// other is not a number.
		StockInfo[] rows = { new StockInfo(), new StockInfo() };
		for (StockInfo row : rows) {
			row.setStockName("招商银行");
			row.setStockCode("600036");
			row.setPrice("35.2");
			row.setCount("100");
		}
		rows[0].setProfitRate("0.0153");
		rows[1].setProfitRate("停牌");
		QuoteAdapter adapter = new QuoteAdapter(contests, java.util.Arrays.asList(rows));
		// Row 1 is built from the view made for row 0, so it must reset the change text to --
		// instead of keeping row 0's value.
		android.view.View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("--", ((TextView) row.findViewById(R.id.quote_change)).getText().toString());
	}

	@Test
	public void withdrawCheckAndRulesButtonsOpenTheirPages() {
		click(R.id.itemViewPortfolio);
		Intent withdraw = AppHost.waitForNext(contests, 20000);
		assertEquals(TrendMainActivity.class.getName(), withdraw.getComponent().getClassName());
		assertEquals(6, withdraw.getIntExtra("type", -1));
		// getNextStartedActivity removes the withdraw intent, so the next read returns
		// closeButton's page.
		shadowOf(contests).getNextStartedActivity();

		click(R.id.closeButton);
		assertEquals(7, shadowOf(contests).getNextStartedActivity().getIntExtra("type", -1));
	}

	@Test
	public void aBuyAtTheMarketFillsAndOpensThePendingTab() {
		buy("600036 招商银行", "200");

		// The holding's first element is its share count.
		assertEquals(200, account().holdings.get("600036")[0]);
		// The order reaches the server with the price in hundredths; for example, 35.2 is sent as
		// 3520.
		assertTrue(server.calls().stream().anyMatch(c -> c.contains("SellBuyStock") && c.contains("type=1, code=600036")
				&& c.contains("price=" + Math.round(ContestsServer.price("600036") * 100) + ", count=200")));
		// After the buy, the pending tab asks the server for pending orders.
		AppHost.waitFor(() -> called("GetStockPendingInfo"), 20000);
	}

	@Test
	public void aBuyRatioUnderALotStillBuysOneLot() {
		click(R.id.tab_two);
		click(R.id.trader_tv);
		pick(R.id.code, "600036 招商银行");
		waitForQuote(R.id.control_layout);
		((BsControlView) contests.findViewById(R.id.control_layout)).setMaxCount("150");
		contests.findViewById(R.id.control_layout).findViewById(R.id.cbl_half).performClick();
		assertEquals("100", form(R.id.control_layout, R.id.et_quantity).getText().toString());
	}

	@Test
	public void aSellTakesItsLimitFromTheChosenRowSellsAndSplitsWholeLots() {
		buy("600036 招商银行", "400");
		buy("600519 贵州茅台", "100");
		click(R.id.tab_one);
		waitForRows(R.id.portfolioList, 2);
		click(R.id.tab_two);
		click(R.id.info_tv);
		AppHost.waitFor(() -> called("GetEnableSellStock"), 20000);
		AppHost.settle(contests, 500);
		pick(R.id.kwd_input, "600519 贵州茅台");
		// The sell limit comes from the chosen holding: 100 shares, not the other holding's 400.
		assertEquals("100", form(R.id.control_panel, R.id.tv_max_value).getText().toString());
		waitForQuote(R.id.control_panel);

		click(R.id.button_submit);
		// Submitting sells the whole 100, which removes that holding while the other keeps 400.
		AppHost.waitFor(() -> !account().holdings.containsKey("600519"), 20000);
		assertEquals(400, account().holdings.get("600036")[0]);

		pick(R.id.kwd_input, "600036 招商银行");
		waitForQuote(R.id.control_panel);
		contests.findViewById(R.id.control_panel).findViewById(R.id.cbl_half).performClick();
		// Ratios cut the 400 limit to whole lots: half gives 200 and quarter gives 100.
		assertEquals("200", form(R.id.control_panel, R.id.et_quantity).getText().toString());
		contests.findViewById(R.id.control_panel).findViewById(R.id.cbl_quarter).performClick();
		assertEquals("100", form(R.id.control_panel, R.id.et_quantity).getText().toString());
	}

	@Test
	public void aPendingOrderIsListedAndCancelled() {
		click(R.id.tab_two);
		pick(R.id.code, "600036 招商银行");
		waitForQuote(R.id.control_layout);
		// Lowering the price below the quote keeps the buy from filling, so it stays pending.
		contests.findViewById(R.id.control_layout).findViewById(R.id.ib_price_down).performClick();
		click(R.id.buy_btn);
		AppHost.waitFor(() -> account().pending.size() == 1, 20000);

		click(R.id.order_tv);
		ListView orders = waitForRows(R.id.order_list, 1);
		// Cancelling removes the order on the server first and then from the list.
		orders.getChildAt(0).findViewById(R.id.entrust_cancle).performClick();
		AppHost.waitFor(() -> account().pending.isEmpty(), 20000);
		AppHost.waitFor(() -> orders.getAdapter().getCount() == 0, 20000);
	}

	@Test
	public void theHistoryListsFilledOrders() {
		buy("600036 招商银行", "100");
		click(R.id.stock_tv);
		ListView history = waitForRows(R.id.stock_list, 1);

		// The filled 100-share buy appears as one history row with its quantity.
		assertEquals("100", ((TextView) history.getChildAt(0).findViewById(R.id.order_quantity)).getText().toString());
	}

	@Test
	public void theLocalStockTableIsFilledFromTheRawList() {
		DataAccess data = new DataAccess(contests);
		// The stock table is filled from the app's raw list; more than 50 rows means it has
		// loaded.
		AppHost.waitFor(() -> data.countStocks() > 50, 20000);

		assertTrue(data.loadStocks().contains("300750 宁德时代"));
	}

	@Test
	public void subscribingToATraderListsHimAndHisDetailOpens() {
		click(R.id.tab_three);
		// The list shows two rows beyond the traders, and subscribing adds one more.
		ListView list = waitForRows(R.id.list, server.contests.traders.size() + 2);
		list.getChildAt(2).findViewById(R.id.subscribeState).performClick();
		AppHost.waitFor(() -> account().subscriptions.size() == 1, 20000);
		waitForRows(R.id.list, server.contests.traders.size() + 3);

		String subscribed = account().subscriptions.get(0);
		// Item 1 opens the detail, which must ask the server for the subscribed trader's info.
		list.performItemClick(list.getChildAt(1), 1, 0);
		AppHost.waitFor(() -> called("GetStockEredarInfo"), 20000);
		AppHost.waitFor(() -> text(R.id.accountsTextView).length() > 0, 20000);
		assertTrue(server.calls().stream().anyMatch(c -> c.startsWith("GetStockEredarInfo") && c.contains("suserid=" + subscribed)));
	}

	@Test
	public void aSeventhSubscriptionIsRefused() {
		// Six subscriptions are added on the server directly, so the list shows the traders plus
		// eight rows.
		for (int i = 0; i < 6; i++) {
			account().subscriptions.add(server.contests.traders.get(i).userid);
		}
		click(R.id.tab_three);
		ListView list = waitForRows(R.id.list, server.contests.traders.size() + 8);
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.subscribeState).performClick();
		AppHost.settle(contests, 1000);

		// A seventh subscription is refused in the app: the count stays 6 and no SubscribeUser
		// call is made.
		assertEquals(6, account().subscriptions.size());
		assertTrue(!called("SubscribeUser"));
	}

	@Test
	public void theAccountPageOpensEachPageOfTheAccount() {
		click(R.id.tab_four);
		// Each account item starts a page whose type extra equals its index, 0 to 4.
		int[] items = { R.id.withdrawItemView, R.id.taskItemView, R.id.messageItemView, R.id.helpItemView, R.id.feedbackItemView };
		for (int i = 0; i < items.length; i++) {
			click(items[i]);
			assertEquals(i, shadowOf(contests).getNextStartedActivity().getIntExtra("type", -1));
		}
	}

	@Test
	public void shareHandsTheTextAndImageToTheShareSheet() {
		click(R.id.control_prev);
		Intent chooser = shadowOf(contests).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
	}
}
