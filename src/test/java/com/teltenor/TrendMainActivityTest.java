/*
 * Robolectric tests that drive the account page's screens against a server started inside the
 * test, then check both the UI and that server's state. Before each test the contests zone is
 * opened and its fourth tab clicked, and open() then follows one of that page's items into a
 * TrendMainActivity. Tests often seed the first user's account directly before opening a page, and
 * then assert on server-side records such as checkCodes, the call log, withdrawals, advice and
 * claimedTasks. Waits poll for up to 20 seconds, so a failing condition shows up as a timeout
 * rather than an assertion error.
 */
package com.teltenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvotro.ui.MainActivity;

import gameserver.ContestsServer;
import gameserver.GameServer;
import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TrendMainActivityTest {
	private GameServer server;
	private ContestsMainActivity contests;
	private TrendMainActivity trend;

	@Before
	public void openAccountPage() throws Exception {
		// The server starts before any screen opens, and stopServer shuts it down after every
		// test.
		server = AppHost.startServer();
		MainActivity main = AppHost.openMain();
		// Zone 1 is cast to ContestsMainActivity, and tab_four is clicked so that the account
		// page's items exist for open() to click.
		contests = (ContestsMainActivity) AppHost.openZone(main, 1);
		contests.findViewById(R.id.tab_four).performClick();
		AppHost.settle(contests, 200);
	}

	@After
	public void stopServer() {
		AppHost.shutDown(server);
	}

	/** The account page's item, and the page it opens. */
	private void open(int item) throws Exception {
		contests.findViewById(item).performClick();
		// The activity that follow returns is cast directly, so an item that opens some other
		// screen fails here with a ClassCastException.
		trend = (TrendMainActivity) AppHost.follow(contests);
		AppHost.settle(trend, 500);
	}

	private void click(int id) {
		trend.findViewById(id).performClick();
		AppHost.settle(trend, 300);
	}

	private String text(int id) {
		return ((TextView) trend.findViewById(id)).getText().toString();
	}

	/**
	 * Takes whichever user the users map yields first, so with several users the account picked
	 * depends on the map's order.
	 */
	private ContestsServer.Account account() {
		return server.contests.account(server.users.values().iterator().next());
	}

	/**
	 * Waits until the adapter holds exactly this many rows and at least one child view is laid
	 * out, so callers can use getChildAt(0) straight after it returns.
	 */
	private ListView waitForRows(int list, int rows) {
		AppHost.waitFor(() -> {
			ListView view = (ListView) trend.findViewById(list);
			return view != null && view.getAdapter() != null && view.getAdapter().getCount() == rows && view.getChildCount() > 0;
		}, 20000);
		return (ListView) trend.findViewById(list);
	}

	private void waitForToast(String text) {
		AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
	}

	/**
	 * Each form item is a compound view, and the text goes into its inner et_v_value rather than
	 * into the item itself.
	 */
	private void field(int item, String value) {
		((EditText) trend.findViewById(item).findViewById(R.id.et_v_value)).setText(value);
	}

	private void fillCard() {
		field(R.id.addcard_name, "张三");
		field(R.id.addcard_idcard, "110101199001011234");
		field(R.id.addcard_bankname, "招商银行");
		field(R.id.addcard_cardnumber, "6225880112345678");
		field(R.id.addcard_phone, "13812345678");
	}

	private void openBindForm() throws Exception {
		open(R.id.withdrawItemView);
		// Waits for GetBankInfo to appear in the server's call log, so the bind form opens only
		// after the page has asked for bank info.
		AppHost.waitFor(() -> server.calls().stream().anyMatch(c -> c.startsWith("GetBankInfo")), 20000);
		AppHost.settle(trend, 500);
		click(R.id.shortcut_second_item);
		assertNotNull(trend.findViewById(R.id.addcard_submit));
	}

	@Test
	public void aCardIsBoundWithTheSmsCodeAndAWrongCodeKeepsTheForm() throws Exception {
		openBindForm();
		fillCard();
		click(R.id.addcard_sendcode);
		// The code the server stored for this phone number is what the second submit below types
		// in.
		AppHost.waitFor(() -> server.contests.checkCodes.containsKey("13812345678"), 20000);
		AppHost.waitFor(() -> trend.findViewById(R.id.btn_register_validate).getVisibility() == View.VISIBLE, 20000);

		((EditText) trend.findViewById(R.id.addcard_code)).setText("000000");
		click(R.id.addcard_submit);
		waitForToast("请输入正确的验证码!");
		assertNotNull(trend.findViewById(R.id.addcard_submit));
		assertEquals(null, account().card);

		((EditText) trend.findViewById(R.id.addcard_code)).setText(server.contests.checkCodes.get("13812345678"));
		click(R.id.addcard_submit);
		waitForToast("添加成功!");
		// Index 3 is the card number; the stored array follows fillCard's order of name, ID
		// number, bank, card number and phone.
		assertEquals("6225880112345678", account().card[3]);
		AppHost.waitFor(() -> trend.findViewById(R.id.bankcard_info_cardnumber) != null, 20000);
		assertTrue(text(R.id.bankcard_info_cardnumber).endsWith("5678"));
	}

	@Test
	public void theCardFormChecksItsFieldsInOrder() throws Exception {
		openBindForm();
		click(R.id.addcard_submit);
		waitForToast("姓名不能为空!");
		fillCard();
		field(R.id.addcard_idcard, "12345");
		click(R.id.addcard_submit);
		waitForToast("身份证号不合法");
		field(R.id.addcard_idcard, "110101199001011234");
		field(R.id.addcard_cardnumber, "0123");
		click(R.id.addcard_submit);
		waitForToast("银行卡号输入不正确");
		field(R.id.addcard_cardnumber, "6225880112345678");
		click(R.id.addcard_submit);
		waitForToast("请输入验证码!");
		// Every submit above stopped at a local check, so none of them reached the server's bind
		// call.
		assertTrue(server.calls().stream().noneMatch(c -> c.startsWith("UserBindBank")));
	}

	@Test
	public void winningsAreWithdrawnToTheCardAndListedByDate() throws Exception {
		// The card is bound directly on the server, and the cash is set to 1500 over CAPITAL, so
		// the withdrawal below should record 1500.
		account().card = new String[] { "张三", "110101199001011234", "招商银行", "6225880112345678", "13812345678" };
		account().cash = ContestsServer.CAPITAL + 1500;
		open(R.id.withdrawItemView);
		click(R.id.shortcut_first_item);
		AppHost.waitFor(() -> trend.findViewById(R.id.withdraw_action_button).getVisibility() == View.VISIBLE, 20000);
		assertEquals("尾号5678", text(R.id.withdraw_card_tail));

		click(R.id.withdraw_action_button);
		AppHost.waitFor(() -> account().withdrawals.size() == 1, 20000);
		// Element 1 of the recorded withdrawal is its amount: 1500, the part of the cash above
		// CAPITAL.
		assertEquals(1500, account().withdrawals.get(0)[1], 0.001);

		// The back key leaves the withdraw form and returns to the shortcut items, so the third
		// one can be clicked.
		trend.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		AppHost.settle(trend, 300);
		click(R.id.shortcut_third_item);
		// The start and end dates are both set to today in yyyy-MM-dd, so this one-day range holds
		// the withdrawal just made and exactly one row is expected.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		((TextView) trend.findViewById(R.id.date_edit_start)).setText(today);
		((TextView) trend.findViewById(R.id.date_edit_end)).setText(today);
		click(R.id.date_query_btn);
		waitForRows(R.id.date_result_list, 1);
	}

	@Test
	public void helpOpensTheRulePages() throws Exception {
		open(R.id.helpItemView);
		click(R.id.second_item);
		WebView page = (WebView) trend.findViewById(R.id.web_container);
		AppHost.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
		// Only the prefix up to the time= parameter is checked.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.address() + "/traderule.html?time="));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		open(R.id.feedbackItemView);
		((EditText) trend.findViewById(R.id.feedback_content)).setText("希望增加更多股票");
		((EditText) trend.findViewById(R.id.feedback_contact)).setText("13812345678");
		click(R.id.feedback_submit);
		AppHost.waitFor(() -> account().advice.size() == 1, 20000);

		assertEquals("希望增加更多股票", account().advice.get(0)[1]);
	}

	@Test
	public void aFinishedTaskIsClaimed() throws Exception {
		// A history order with code 600036 completes a task; clicking bNow on the first row should
		// record task 1 as claimed and raise cash from CAPITAL by 1000.
		ContestsServer.Order order = new ContestsServer.Order();
		order.code = "600036";
		account().history.add(order);
		open(R.id.taskItemView);
		ListView tasks = waitForRows(R.id.list_container, 3);
		tasks.getChildAt(0).findViewById(R.id.bNow).performClick();

		AppHost.waitFor(() -> account().claimedTasks.contains(1), 20000);
		assertEquals(ContestsServer.CAPITAL + 1000, account().cash, 0.001);
	}

	@Test
	public void messagesAreListed() throws Exception {
		open(R.id.messageItemView);
		ListView messages = waitForRows(R.id.bankcard_info_lsitview, 2);

		assertEquals("大赛开幕", ((TextView) messages.getChildAt(0).findViewById(R.id.message_title)).getText().toString());
	}
}
