/*
 * Stand-in for the contests module's side of the game server (simulated stock trading): the methods of
 * com.teltenor.bankbind, answered from the request and a small in-memory state per user. A buy or sell at or past
 * the market fills at once into holdings and history; one short of it stays pending until cancelled.
 */
package gameserver;

import gameserver.GameServer.Reply;
import gameserver.GameServer.Stock;
import gameserver.GameServer.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class ContestsServer {
	public static final int CAPITAL = 100000;

	public static class Order {
		public int id;
		public int type; // 1 buy, 2 sell
		public String code;
		public int count;
		public double price;
		public long time;
	}

	public static class Account {
		public double cash = CAPITAL;
		public final Map<String, int[]> holdings = new LinkedHashMap<String, int[]>(); // code -> {count}
		public final Map<String, Double> costs = new HashMap<String, Double>();
		public final List<Order> pending = new ArrayList<Order>();
		public final List<Order> history = new ArrayList<Order>();
		public final List<String> subscriptions = new ArrayList<String>();
		public final List<Integer> claimedTasks = new ArrayList<Integer>();
		public final List<String[]> advice = new ArrayList<String[]>();
		public final List<double[]> withdrawals = new ArrayList<double[]>(); // {time, money, status}
		public double withdrawn;
		public String[] card; // name, usernum, bankname, bank, mobile
	}

	/** A trader of the ranking: id, nickname and a made account. */
	public static class Trader {
		public final String userid;
		public final String nick;
		public final Account account = new Account();

		Trader(String userid, String nick) {
			this.userid = userid;
			this.nick = nick;
		}
	}

	private final GameServer server;
	public final Map<String, Account> accounts = new HashMap<String, Account>();
	public final List<Trader> traders = new ArrayList<Trader>();
	/** The last SMS code sent, by mobile number. */
	public final Map<String, String> checkCodes = new HashMap<String, String>();
	public volatile boolean marketClosed;
	private int nextOrderId = 1;
	private int nextCode = 100000;

	public ContestsServer(GameServer server) {
		this.server = server;
		String[] nicks = { "价值投资者", "短线高手", "趋势猎人", "稳健派", "成长股猎手", "波段王", "量化小白", "老股民" };
		for (int i = 0; i < nicks.length; i++) {
			Trader trader = new Trader(String.valueOf(20001 + i), nicks[i]);
			Stock stock = server.stocks.get(i % server.stocks.size());
			trader.account.cash = CAPITAL / 2;
			trader.account.holdings.put(stock.code, new int[] { 1000 * (i + 1) });
			trader.account.costs.put(stock.code, yesterday(stock.code) * (0.9 + i * 0.03));
			Order order = new Order();
			order.type = 1;
			order.code = stock.code;
			order.count = 1000 * (i + 1);
			order.price = trader.account.costs.get(stock.code);
			order.time = now() - 86400L * (i + 1);
			trader.account.history.add(order);
			traders.add(trader);
		}
		String[][] pages = { { "/product.html", "产品介绍", "用10万元模拟本金参加炒股大赛，盈利可以提现。" },
				{ "/traderule.html", "交易规则", "买卖以100股为一手；涨跌幅限制为10%；委托价格达到市价即成交。" },
				{ "/withdrawrule.html", "提现规则", "卖出全部持仓后，盈利部分可提现到绑定的银行卡。" },
				{ "/faq.html", "常见问题", "委托未成交可以撤单；休市期间不能交易和提现。" } };
		for (String[] page : pages) {
			server.file(page[0], ("<html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h3>" + page[1]
					+ "</h3><p>" + page[2] + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		on("GetStockUserInfo", this::userInfo);
		on("GetMoneyCheck", (u, f) -> GameServer.result(0).with("state", String.valueOf(withdrawState(u))));
		on("GetStockCurentInfo", this::quote);
		on("SellBuyStock", this::order);
		on("GetEnableSellStock", this::sellable);
		on("GetStockPendingInfo", (u, f) -> GameServer.result(0).with("order", orders(account(u).pending, true)));
		on("RepealStockPending", this::cancel);
		on("GetStockHistoryRecord", (u, f) -> GameServer.result(0).with("order", orders(account(u).history, false)));
		on("GetSubscribeAndRank", this::ranking);
		on("SubscribeUser", this::subscribe);
		on("GetStockEredarInfo", this::traderInfo);
		on("GetEredarHistoryInfo", this::traderHistory);
		on("GetStockTaskList", this::tasks);
		on("GetStockTaskGift", this::claimTask);
		on("GetStockNoticeInfo", this::notices);
		on("UserAdvise", (u, f) -> {
			account(u).advice.add(new String[] { f.get("contact"), f.get("coment") });
			return GameServer.result(0);
		});
		on("GetBankInfo", this::bankInfo);
		on("GetCheckCode", (u, f) -> {
			checkCodes.put(f.get("mobile"), String.valueOf(nextCode++));
			return GameServer.result(0);
		});
		on("UserBindBank", this::bindBank);
		on("GetMoneyInfo", this::moneyInfo);
		on("GetMoney", this::withdraw);
		on("GetMoneyList", this::withdrawals);
	}

	private void on(String method, BiFunction<User, Map<String, String>, Reply> answer) {
		server.method(method, f -> {
			User user = server.session(f);
			return user == null ? GameServer.result(2) : answer.apply(user, f);
		});
	}

	public Account account(User user) {
		Account account = accounts.get(user.userid);
		if (account == null) {
			account = new Account();
			accounts.put(user.userid, account);
		}
		return account;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String money(double value) {
		return String.format("%.2f", value);
	}

	// prices: yesterday's close from the code, today's a fixed move from it

	static double yesterday(String code) {
		return 5 + Math.abs(code.hashCode() % 4500) / 100.0;
	}

	public static double price(String code) {
		return Math.round(yesterday(code) * (1 + (code.hashCode() % 7) / 100.0) * 100) / 100.0;
	}

	private String name(String code) {
		for (Stock stock : server.stocks) {
			if (stock.code.equals(code)) {
				return stock.name;
			}
		}
		return code;
	}

	private static double marketValue(Account account) {
		double value = 0;
		for (Map.Entry<String, int[]> holding : account.holdings.entrySet()) {
			value += holding.getValue()[0] * price(holding.getKey());
		}
		return value;
	}

	private static double gain(Account account) {
		return account.cash + marketValue(account) + account.withdrawn - CAPITAL;
	}

	/** What can be withdrawn: the winnings not yet taken out. */
	private static double winnings(Account account) {
		return Math.max(0, gain(account) - account.withdrawn);
	}

	private List<Reply> holdings(Account account) {
		List<Reply> rows = new ArrayList<Reply>();
		for (Map.Entry<String, int[]> holding : account.holdings.entrySet()) {
			String code = holding.getKey();
			double cost = account.costs.get(code);
			rows.add(new Reply().with("name", name(code)).with("code", code).with("count", String.valueOf(holding.getValue()[0]))
					.with("cprice", money(price(code))).with("bprice", money(cost)).with("gain", money((price(code) - cost) * holding.getValue()[0]))
					.with("profit", String.format("%.4f", (price(code) - cost) / cost)));
		}
		return rows;
	}

	// The portfolio
	private Reply userInfo(User user, Map<String, String> f) {
		Account account = account(user);
		double dayGain = 0;
		for (Map.Entry<String, int[]> holding : account.holdings.entrySet()) {
			dayGain += holding.getValue()[0] * (price(holding.getKey()) - yesterday(holding.getKey()));
		}
		return GameServer.result(0).with("totalmoney", money(account.cash + marketValue(account)))
				.with("enablemoney", money(account.cash)).with("capitalmoney", String.valueOf(CAPITAL))
				.with("gainmoney", money(gain(account))).with("gainedmoney", money(dayGain))
				.with("totalprofit", String.format("%.4f", gain(account) / CAPITAL)).with("rank", String.valueOf(rank(account)))
				.with("winmoney", money(winnings(account))).with("issell", account.holdings.isEmpty() ? "0" : "1")
				.with("stock", holdings(account));
	}

	private int rank(Account account) {
		int rank = 1;
		for (Trader trader : traders) {
			if (gain(trader.account) > gain(account)) {
				rank++;
			}
		}
		return rank;
	}

	/** 0 may withdraw; 1 must sell its holdings first; 2 the market is closed. */
	private int withdrawState(User user) {
		return marketClosed ? 2 : account(user).holdings.isEmpty() ? 0 : 1;
	}

	// The quote with its order book, 5 asks then 5 bids
	private Reply quote(User user, Map<String, String> f) {
		if (marketClosed) {
			return GameServer.result(-2);
		}
		String code = f.get("code");
		double price = price(code);
		List<Reply> book = new ArrayList<Reply>();
		String[] asks = { "卖五", "卖四", "卖三", "卖二", "卖一" };
		for (int i = 0; i < 5; i++) {
			book.add(new Reply().with("name", asks[i]).with("count", String.valueOf(100 * (i + 3))).with("price", money(price + 0.01 * (5 - i))));
		}
		String[] bids = { "买一", "买二", "买三", "买四", "买五" };
		for (int i = 0; i < 5; i++) {
			book.add(new Reply().with("name", bids[i]).with("count", String.valueOf(100 * (7 - i))).with("price", money(price - 0.01 * i)));
		}
		return GameServer.result(0).with("code", code).with("cprice", money(price)).with("yprice", money(yesterday(code)))
				.with("enablemoney", String.valueOf((int) account(user).cash)).with("level", book);
	}

	// An order; it fills when its price reaches the market (buy at or above, sell at or below)
	private Reply order(User user, Map<String, String> f) {
		if (marketClosed) {
			return GameServer.result(-2);
		}
		Account account = account(user);
		Order order = new Order();
		order.id = nextOrderId++;
		order.type = Integer.parseInt(f.get("type"));
		order.code = f.get("code");
		order.count = Integer.parseInt(f.get("count"));
		order.price = Integer.parseInt(f.get("price")) / 100.0;
		order.time = now();
		int held = account.holdings.containsKey(order.code) ? account.holdings.get(order.code)[0] : 0;
		boolean affordable = order.type == 1 ? order.price * order.count <= account.cash : order.count <= held;
		if (order.count <= 0 || !affordable) {
			return GameServer.result(0).with("state", "1");
		}
		double market = price(order.code);
		if (order.type == 1 ? order.price >= market : order.price <= market) {
			fill(account, order);
		} else {
			account.pending.add(order);
		}
		return GameServer.result(0).with("state", "0");
	}

	private static void fill(Account account, Order order) {
		int held = account.holdings.containsKey(order.code) ? account.holdings.get(order.code)[0] : 0;
		if (order.type == 1) {
			double cost = account.costs.containsKey(order.code) ? account.costs.get(order.code) : 0;
			account.costs.put(order.code, (cost * held + order.price * order.count) / (held + order.count));
			account.holdings.put(order.code, new int[] { held + order.count });
			account.cash -= order.price * order.count;
		} else {
			if (held == order.count) {
				account.holdings.remove(order.code);
			} else {
				account.holdings.put(order.code, new int[] { held - order.count });
			}
			account.cash += order.price * order.count;
		}
		account.history.add(order);
	}

	private Reply sellable(User user, Map<String, String> f) {
		List<Reply> rows = new ArrayList<Reply>();
		for (Map.Entry<String, int[]> holding : account(user).holdings.entrySet()) {
			rows.add(new Reply().with("code", holding.getKey()).with("name", name(holding.getKey()))
					.with("count", String.valueOf(holding.getValue()[0])));
		}
		return GameServer.result(0).with("stock", rows);
	}

	private List<Reply> orders(List<Order> list, boolean pending) {
		List<Reply> rows = new ArrayList<Reply>();
		for (Order order : list) {
			Reply row = new Reply();
			if (pending) {
				row.with("id", String.valueOf(order.id)).with("cprice", money(price(order.code)));
			}
			rows.add(row.with("code", order.code).with("count", String.valueOf(order.count)).with("price", money(order.price))
					.with("name", name(order.code)).with("time", String.valueOf(order.time)).with("type", String.valueOf(order.type)));
		}
		return rows;
	}

	// Cancel a pending order
	private Reply cancel(User user, Map<String, String> f) {
		int id = Integer.parseInt(f.get("id"));
		boolean removed = account(user).pending.removeIf(order -> order.id == id);
		return GameServer.result(removed ? 0 : 1);
	}

	// My subscriptions (no Issubscribe), then the ranking with Issubscribe
	private Reply ranking(User user, Map<String, String> f) {
		Account account = account(user);
		List<Reply> rows = new ArrayList<Reply>();
		List<Trader> ranked = new ArrayList<Trader>(traders);
		ranked.sort((a, b) -> Double.compare(gain(b.account), gain(a.account)));
		for (Trader trader : ranked) {
			if (account.subscriptions.contains(trader.userid)) {
				rows.add(traderRow(trader, ranked));
			}
		}
		for (Trader trader : ranked) {
			rows.add(traderRow(trader, ranked).with("Issubscribe", account.subscriptions.contains(trader.userid) ? "1" : "0"));
		}
		return GameServer.result(0).with("user", rows);
	}

	private static Reply traderRow(Trader trader, List<Trader> ranked) {
		return new Reply().with("userid", trader.userid).with("nick", trader.nick).with("rank", String.valueOf(ranked.indexOf(trader) + 1))
				.with("profit", String.format("%.4f", gain(trader.account) / CAPITAL));
	}

	private Trader trader(String userid) {
		for (Trader trader : traders) {
			if (trader.userid.equals(userid)) {
				return trader;
			}
		}
		return null;
	}

	// Subscribe (type 0) at most 6, or cancel (type 1)
	private Reply subscribe(User user, Map<String, String> f) {
		List<String> subscriptions = account(user).subscriptions;
		String userid = f.get("suserid");
		if (trader(userid) == null) {
			return GameServer.result(1);
		}
		if ("1".equals(f.get("type"))) {
			subscriptions.remove(userid);
		} else if (!subscriptions.contains(userid)) {
			if (subscriptions.size() >= 6) {
				return GameServer.result(1);
			}
			subscriptions.add(userid);
		}
		return GameServer.result(0);
	}

	// A trader's holdings and history
	private Reply traderInfo(User user, Map<String, String> f) {
		Trader trader = trader(f.get("suserid"));
		if (trader == null) {
			return GameServer.result(1);
		}
		Account account = trader.account;
		return GameServer.result(0).with("nick", trader.nick).with("totalmoney", money(account.cash + marketValue(account)))
				.with("enablemoney", money(account.cash)).with("capitalmoney", String.valueOf(CAPITAL))
				.with("gainmoney", money(gain(account))).with("totalprofit", String.format("%.4f", gain(account) / CAPITAL))
				.with("rank", String.valueOf(rank(account))).with("stock", holdings(account));
	}

	private Reply traderHistory(User user, Map<String, String> f) {
		Trader trader = trader(f.get("suserid"));
		if (trader == null) {
			return GameServer.result(1);
		}
		List<Reply> rows = new ArrayList<Reply>();
		for (Order order : trader.account.history) {
			rows.add(new Reply().with("code", order.code).with("name", name(order.code)).with("count", String.valueOf(order.count))
					.with("price", money(order.price)).with("time", String.valueOf(order.time)).with("type", String.valueOf(order.type)));
		}
		return GameServer.result(0).with("order", rows);
	}

	// Tasks: the first trade, five trades, a subscription; each claimable once when done
	private static final String[][] TASKS = { { "1", "完成首笔交易", "奖励本金1000元" }, { "2", "累计交易5笔", "奖励本金2000元" },
			{ "3", "订阅一位高手", "奖励本金500元" } };

	private int[] progress(Account account, int task) {
		switch (task) {
		case 1:
			return new int[] { Math.min(1, account.history.size()), 1 };
		case 2:
			return new int[] { Math.min(5, account.history.size()), 5 };
		default:
			return new int[] { Math.min(1, account.subscriptions.size()), 1 };
		}
	}

	private Reply tasks(User user, Map<String, String> f) {
		Account account = account(user);
		List<Reply> rows = new ArrayList<Reply>();
		for (String[] task : TASKS) {
			int id = Integer.parseInt(task[0]);
			int[] done = progress(account, id);
			rows.add(new Reply().with("taskid", task[0]).with("detail", task[1]).with("subdetail", task[2])
					.with("isfinish", done[0] >= done[1] ? "1" : "0").with("total", String.valueOf(done[1]))
					.with("finish", String.valueOf(done[0])).with("isgift", account.claimedTasks.contains(id) ? "1" : "0"));
		}
		return GameServer.result(0).with("task", rows);
	}

	private Reply claimTask(User user, Map<String, String> f) {
		Account account = account(user);
		int id = Integer.parseInt(f.get("taskid"));
		if (id < 1 || id > TASKS.length) {
			return GameServer.result(1);
		}
		int[] done = progress(account, id);
		if (done[0] < done[1] || account.claimedTasks.contains(id)) {
			return GameServer.result(1);
		}
		account.claimedTasks.add(id);
		account.cash += new int[] { 1000, 2000, 500 }[id - 1];
		return GameServer.result(0);
	}

	// Messages
	private Reply notices(User user, Map<String, String> f) {
		List<Reply> rows = new ArrayList<Reply>();
		rows.add(new Reply().with("title", "大赛开幕").with("content", "模拟炒股大赛开始了|初始本金10万元").with("issueid", "1")
				.with("issuetime", String.valueOf(now() - 86400)));
		rows.add(new Reply().with("title", "交易时间").with("content", "交易日 9:30-11:30|13:00-15:00").with("issueid", "2")
				.with("issuetime", String.valueOf(now() - 3600)));
		return GameServer.result(0).with("notice", rows);
	}

	// The bound card, and binding with the SMS code
	private Reply bankInfo(User user, Map<String, String> f) {
		String[] card = account(user).card;
		if (card == null) {
			card = new String[] { " ", " ", " ", " ", " " };
		}
		return GameServer.result(0).with("name", card[0]).with("usernum", card[1]).with("bankname", card[2]).with("bank", card[3])
				.with("mobile", card[4]);
	}

	private Reply bindBank(User user, Map<String, String> f) {
		String code = checkCodes.get(f.get("mobile"));
		if (code == null || !code.equals(f.get("checkcode"))) {
			return GameServer.result(5);
		}
		account(user).card = new String[] { f.get("name"), f.get("usernum"), f.get("bankname"), f.get("bank"), f.get("mobile") };
		return GameServer.result(0);
	}

	// Withdraw the winnings to the bound card, and their history
	private Reply moneyInfo(User user, Map<String, String> f) {
		Account account = account(user);
		String[] card = account.card;
		int state = card == null ? 2 : account.holdings.isEmpty() ? 0 : 1;
		return GameServer.result(0).with("bank", card == null ? " " : card[3]).with("bankname", card == null ? " " : card[2])
				.with("money", money(winnings(account))).with("state", String.valueOf(state))
				.with("totalprofit", String.format("%.4f", gain(account) / CAPITAL));
	}

	private Reply withdraw(User user, Map<String, String> f) {
		if (marketClosed) {
			return GameServer.result(4);
		}
		Account account = account(user);
		double money = winnings(account);
		if (account.card == null || money < 0.1 || !account.holdings.isEmpty()) {
			return GameServer.result(1);
		}
		account.cash -= money;
		account.withdrawn += money;
		account.withdrawals.add(new double[] { now(), money, 0 });
		return GameServer.result(0);
	}

	private Reply withdrawals(User user, Map<String, String> f) {
		long begin = Long.parseLong(f.get("begintime"));
		long end = Long.parseLong(f.get("endtime"));
		Account account = account(user);
		List<Reply> rows = new ArrayList<Reply>();
		for (double[] item : account.withdrawals) {
			if (item[0] >= begin && item[0] <= end) {
				rows.add(new Reply().with("status", String.valueOf((int) item[2])).with("time", String.valueOf((long) item[0]))
						.with("money", money(item[1])).with("bankname", account.card[2]));
			}
		}
		return GameServer.result(0).with("record", rows);
	}
}
