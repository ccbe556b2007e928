/*
 * Stand-in for the dialog pages' side of the game server: the shop and its UnionPay order, gifts of gold,
 * recommended apps, announcements and messages with gift claims, newcomer tasks and their rank, red packets,
 * circle creation and applicant audit, profile changes and phone binding; answered from the request and a small
 * in-memory state (gold moves, a claimed gift stays claimed, a bound phone stays bound, a task is done once the
 * user reported such a game or its profit ranks in the top ten, and pays its own reward once).
 */
package gameserver;

import gameserver.GameServer.Reply;
import gameserver.GameServer.User;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

public class DialogsServer {
	/** The shop's items: code, name, amount of gold, price in cents. */
	public static final String[][] COMMODITIES = { { "G1000", "小袋金币", "1000", "600" }, { "G5000", "中袋金币", "5000", "2800" },
			{ "G12000", "大袋金币", "12000", "6000" } };

	public static class Group {
		public int groupid;
		public String name;
		public int type;
		public String owner;
		public final Map<String, Long> applicants = new LinkedHashMap<String, Long>();
		public final Set<String> members = new HashSet<String>();
	}

	private final GameServer server;
	/** Orders the shop passed to the payment plug-in: merchantOrderId -> item code. Nothing pays them. */
	public final Map<String, String> orders = new LinkedHashMap<String, String>();
	public final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
	/** Gift messages by user: giftid -> gold; claimed ones are removed. */
	public final Map<String, Map<Integer, Integer>> gifts = new HashMap<String, Map<Integer, Integer>>();
	public final Map<String, Set<Integer>> claimedTasks = new HashMap<String, Set<Integer>>();
	private int nextGroupId = 101;
	/** The most members a circle holds. */
	public static final int MAX_MEMBERS = 50;

	public DialogsServer(GameServer server) {
		this.server = server;
		server.file("/img/party.png", png(new Color(0xE5, 0x39, 0x35), 320, 180));
		server.file("/img/logo.png", png(new Color(0x1E, 0x88, 0xE5), 64, 64));
		on("GetCommodity", this::commodities);
		on("GoldPresent", this::present);
		on("GetFineApplication", this::applications);
		on("GetAnnouncement", (u, f) -> GameServer.result(0).with("ts-announcement", String.valueOf(GameServer.now()))
				.with("item", List.of(new Reply().with("title", "欢迎来到K线炒股").with("content", "每天登录领取金币"),
						new Reply().with("title", "新功能").with("content", "股友圈开放了"))));
		on("GetMessage", this::messages);
		on("GetBonus", this::claimGift);
		on("GetTaskPartyList", this::tasks);
		on("GetTaskGift", this::claimTask);
		on("GiveBonus", this::redPacket);
		on("CreateGroup", this::createGroup);
		on("GetAuditList", this::auditList);
		on("AuditAdvice", this::audit);
		on("UserModify", (u, f) -> {
			if ("1".equals(f.get("type"))) {
				u.nickname = f.get("modify");
			} else {
				u.avatar = f.get("modify");
			}
			return GameServer.result(0);
		});
		on("UserBindMobile", this::bindMobile);
		on("UserBindMobileWithIsReplace", this::replaceMobile);
		on("GetRankingList", this::rankings);
		on("QueryGroup", this::queryGroups);
		on("ApplyGroup", this::applyGroup);
		on("QuitGroup", (u, f) -> leave(u, Integer.parseInt(f.get("groupid")), u.userid, false));
		on("KickUser", (u, f) -> leave(u, Integer.parseInt(f.get("groupid")), f.get("memberid"), true));
		on("DismissGroup", this::dismiss);
		on("OfflineGroup", (u, f) -> {
			if (!groups.containsKey(Integer.parseInt(f.get("groupid")))) {
				return GameServer.result(1);
			}
			server.publish("G/" + f.get("groupid"), "56|" + u.userid);
			return GameServer.result(0);
		});
		on("SendTradingShareStart", this::shareStart);
		on("SendTradingShareInfo", (u, f) -> {
			if (!u.userid.equals(leaders.get(Integer.parseInt(f.get("groupid"))))) {
				return GameServer.result(1);
			}
			server.publish("G/" + f.get("groupid"), f.get("gamestatus") + "|" + u.userid + "|" + u.nickname + "|" + u.avatar + "|"
					+ f.get("packageid") + "|" + f.get("packageklineidx") + "|" + f.get("selllist"));
			return GameServer.result(0);
		});
		on("SendTradingShareEnd", (u, f) -> {
			if (!leaders.remove(Integer.parseInt(f.get("groupid")), u.userid)) {
				return GameServer.result(1);
			}
			server.publish("G/" + f.get("groupid"), "62|" + u.userid + "|" + f.get("profit"));
			return GameServer.result(0);
		});
	}

	/** Trading shares under way: circle -> the member who leads. */
	public final Map<Integer, String> leaders = new HashMap<Integer, String>();
	private int nextShareKline = 801;

	// SendTradingShareStart, a member leads a game the circle watches: its K-line (type 5); 10 while another leads
	private Reply shareStart(User user, Map<String, String> f) {
		int groupid = Integer.parseInt(f.get("groupid"));
		Group group = groups.get(groupid);
		if (group == null || !group.members.contains(user.userid)) {
			return GameServer.result(1);
		}
		if (leaders.containsKey(groupid)) {
			return GameServer.result(10);
		}
		leaders.put(groupid, user.userid);
		return GameServer.result(0).with("totalgold", String.valueOf(user.gold)).with("klinepackageid", "5")
				.with("klineid", String.valueOf(nextShareKline++));
	}

	private void on(String method, BiFunction<User, Map<String, String>, Reply> answer) {
		server.method(method, f -> {
			User user = server.session(f);
			return user == null ? GameServer.result(2) : answer.apply(user, f);
		});
	}

	static byte[] png(Color color, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// The shop and the order for the UnionPay plug-in
	private Reply commodities(User user, Map<String, String> f) {
		List<Reply> items = new ArrayList<Reply>();
		for (String[] item : COMMODITIES) {
			items.add(new Reply().with("name", item[1]).with("amount", item[2] + "金币").with("type", item[0]).with("price", item[3]));
		}
		return GameServer.result(0).with("commodity", items);
	}

	/** HTTP pay/yinlianbuy.php?uid=&code=: an order for the item asked. */
	void order(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String code = query.get("code");
		boolean known = false;
		for (String[] item : COMMODITIES) {
			known |= item[0].equals(code);
		}
		String body;
		if (!known || !server.users.containsKey(query.get("uid"))) {
			body = "{\"result\":0}";
		} else {
			String id = String.valueOf(System.nanoTime());
			synchronized (server) {
				orders.put(id, code);
			}
			body = "{\"result\":1,\"data\":{\"merchantId\":\"898000000000001\",\"merchantOrderId\":\"" + id
					+ "\",\"merchantOrderTime\":\"" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
					+ "\",\"sign\":\"" + Integer.toHexString((id + code).hashCode()) + "\"}}";
		}
		GameServer.send(exchange, 200, "application/json; charset=utf-8", body.getBytes("UTF-8"));
	}

	// Give gold to another player
	private Reply present(User user, Map<String, String> f) {
		User to = server.users.get(f.get("donatory"));
		int gold = Integer.parseInt(f.get("gold"));
		int cost = gold + (gold + 9) / 10; // a tenth more (rounded up) goes as the fee
		if (to == null || to == user || gold <= 0 || cost + 5000 > user.gold) {
			return GameServer.result(1).with("gold", String.valueOf(user.gold));
		}
		user.gold -= cost;
		to.gold += gold;
		return GameServer.result(0).with("gold", String.valueOf(user.gold));
	}

	// Recommended apps
	private Reply applications(User user, Map<String, String> f) {
		return GameServer.result(0).with("app", List.of(new Reply().with("name", "高校炒股").with("summary", "大学生模拟炒股大赛")
				.with("detail", "真实行情|每周排名|奖品丰厚").with("url", server.address() + "/apk/univer.apk").with("logo", server.address() + "/img/logo.png")));
	}

	// Messages (type 0) and gift messages (type 1); a gift is claimed with GetBonus
	private Reply messages(User user, Map<String, String> f) {
		Map<Integer, Integer> mine = gifts.computeIfAbsent(user.userid, k -> new LinkedHashMap<Integer, Integer>(Map.of(1, 200)));
		List<Reply> items = new ArrayList<Reply>();
		if ("1".equals(f.get("type"))) {
			for (Map.Entry<Integer, Integer> gift : mine.entrySet()) {
				items.add(new Reply().with("giftid", String.valueOf(gift.getKey())).with("content", "系统赠送" + gift.getValue() + "金币")
						.with("issuetime", String.valueOf(GameServer.now())).with("msgtype", "2"));
			}
		} else {
			items.add(new Reply().with("giftid", "0").with("content", "欢迎加入K线炒股").with("issuetime", String.valueOf(GameServer.now()))
					.with("msgtype", "1"));
		}
		return GameServer.result(0).with("message", items);
	}

	private Reply claimGift(User user, Map<String, String> f) {
		Map<Integer, Integer> mine = gifts.getOrDefault(user.userid, new HashMap<Integer, Integer>());
		Integer gold = mine.remove(Integer.parseInt(f.get("giftid")));
		if (gold == null) {
			return GameServer.result(1);
		}
		user.gold += gold;
		return GameServer.result(0).with("totalgold", String.valueOf(user.gold)).with("status", "1").with("bonus", String.valueOf(gold));
	}

	// Newcomer tasks (type 1) and the rank tasks (type 2): id, text, reward text, reward; claimed once each, when done
	private static final String[][] TASKS = { { "1", "完成一局连线赛", "奖励100金币", "100" }, { "2", "完成一局金额赛", "奖励100金币", "100" },
			{ "11", "周排行前十", "奖励500金币", "500" } };

	/** 1 once the user has done the task, from the games it reported (a race is type 1, a match type 2) or its profit's place. */
	private int progress(User user, int task) {
		if (task == 11) {
			long ahead = server.users.values().stream().filter(each -> each.profit > user.profit).count();
			return user.profit > 0 && ahead < 10 ? 1 : 0;
		}
		String type = task == 1 ? "1" : "2";
		return server.results.stream().anyMatch(r -> user.userid.equals(r.get("userid")) && type.equals(r.get("type"))) ? 1 : 0;
	}

	private Reply tasks(User user, Map<String, String> f) {
		Set<Integer> claimed = claimedTasks.computeIfAbsent(user.userid, k -> new HashSet<Integer>());
		boolean rank = "2".equals(f.get("type"));
		List<Reply> items = new ArrayList<Reply>();
		for (String[] task : TASKS) {
			int id = Integer.parseInt(task[0]);
			if (rank != id > 10) {
				continue;
			}
			String done = String.valueOf(progress(user, id));
			items.add(new Reply().with("taskid", task[0]).with("begintime", String.valueOf(GameServer.now() - 86400))
					.with("endtime", String.valueOf(GameServer.now() + 86400 * 7)).with("isonline", "1").with("total", "1").with("finish", done)
					.with("isfinish", done).with("isgift", claimed.contains(id) ? "1" : "0").with("detail", task[1]).with("subdetail", task[2])
					.with("operation", "领取"));
		}
		return GameServer.result(0).with("task", items);
	}

	private Reply claimTask(User user, Map<String, String> f) {
		Set<Integer> claimed = claimedTasks.computeIfAbsent(user.userid, k -> new HashSet<Integer>());
		int id = Integer.parseInt(f.get("taskid"));
		for (String[] task : TASKS) {
			if (task[0].equals(f.get("taskid")) && progress(user, id) == 1 && claimed.add(id)) {
				user.gold += Integer.parseInt(task[3]);
				return GameServer.result(0).with("totalgold", String.valueOf(user.gold)).with("giftgold", task[3]);
			}
		}
		return GameServer.result(1);
	}

	// A red packet to the circle
	private Reply redPacket(User user, Map<String, String> f) {
		int bonus = Integer.parseInt(f.get("bonus"));
		if (bonus <= 0 || bonus > user.gold || Integer.parseInt(f.get("count")) <= 0) {
			return GameServer.result(1);
		}
		user.gold -= bonus;
		server.publish("G/" + f.get("groupid"), "52|" + user.userid + "|" + user.nickname + "发了" + bonus + "金币的红包");
		return GameServer.result(0).with("totalgold", String.valueOf(user.gold));
	}

	// A new circle, one per owner
	private Reply createGroup(User user, Map<String, String> f) {
		for (Group group : groups.values()) {
			if (group.owner.equals(user.userid)) {
				return GameServer.result(4).with("gp", new Reply().with("groupid", String.valueOf(group.groupid))
						.with("type", String.valueOf(group.type)).with("name", group.name));
			}
		}
		Group group = new Group();
		group.groupid = nextGroupId++;
		group.type = Integer.parseInt(f.get("type"));
		group.name = f.get("name").isEmpty() ? user.nickname + "的圈子" : f.get("name");
		group.owner = user.userid;
		group.members.add(user.userid);
		groups.put(group.groupid, group);
		user.groupid = group.groupid;
		return GameServer.result(0).with("gp", new Reply().with("groupid", String.valueOf(group.groupid))
				.with("type", String.valueOf(group.type)).with("name", group.name));
	}

	// The circle's applicants and the owner's answer
	private Reply auditList(User user, Map<String, String> f) {
		Group group = groups.get(Integer.parseInt(f.get("groupid")));
		if (group == null || !group.owner.equals(user.userid)) {
			return GameServer.result(1);
		}
		List<Reply> items = new ArrayList<Reply>();
		for (Map.Entry<String, Long> applicant : group.applicants.entrySet()) {
			User who = server.users.get(applicant.getKey());
			items.add(new Reply().with("userid", applicant.getKey()).with("atime", String.valueOf(applicant.getValue()))
					.with("nick", who == null ? applicant.getKey() : who.nickname));
		}
		return GameServer.result(0).with("apply", items);
	}

	private Reply audit(User user, Map<String, String> f) {
		Group group = groups.get(Integer.parseInt(f.get("groupid")));
		String member = f.get("memberid");
		if (group == null || !group.owner.equals(user.userid) || group.applicants.remove(member) == null) {
			return GameServer.result(1);
		}
		if ("1".equals(f.get("agree"))) {
			group.members.add(member);
			User who = server.users.get(member);
			if (who != null) {
				who.groupid = group.groupid;
			}
		}
		return GameServer.result(0);
	}

	// Bind a phone with its SMS code; a phone bound to another account asks whether to take its data
	private Reply bindMobile(User user, Map<String, String> f) {
		String phone = f.get("phone");
		String code = server.contests.checkCodes.get(phone);
		if (code == null || !code.equals(f.get("verifycode"))) {
			return GameServer.result(2);
		}
		for (User other : server.users.values()) {
			if (other != user && phone.equals(other.mobile)) {
				return GameServer.result(1).with("userid", other.userid).with("nick", other.nickname);
			}
		}
		user.mobile = phone;
		return GameServer.result(0);
	}

	/** isreplace 1: this device takes over the account the phone is bound to; 0: the phone moves to this account. */
	private Reply replaceMobile(User user, Map<String, String> f) {
		String phone = f.get("phone");
		for (User other : server.users.values()) {
			if (other != user && phone.equals(other.mobile)) {
				if ("1".equals(f.get("isreplace"))) {
					other.devid = user.devid;
					user.devid = null;
					return GameServer.result(0);
				}
				other.mobile = "";
			}
		}
		user.mobile = phone;
		return GameServer.result(0);
	}

	private int groupScore(Group group, int kind) {
		int score = 0;
		for (String member : group.members) {
			User user = server.users.get(member);
			score += user == null ? 0 : kind == 3 ? user.profit : user.gold;
		}
		return score;
	}

	// Circles ranked by day gold (1), month bonus (2) or week profit (3), or found by name (4)
	private Reply queryGroups(User user, Map<String, String> f) {
		int kind = Integer.parseInt(f.get("searchtype"));
		String pattern = f.get("condition").replace("%", "");
		List<Group> found = new ArrayList<Group>();
		for (Group group : groups.values()) {
			if (kind != 4 || group.name.contains(pattern)) {
				found.add(group);
			}
		}
		found.sort((a, b) -> groupScore(b, kind) - groupScore(a, kind));
		List<Reply> items = new ArrayList<Reply>();
		for (Group group : found) {
			User owner = server.users.get(group.owner);
			items.add(new Reply().with("owneuseravatar", owner == null ? "1" : owner.avatar).with("groupid", String.valueOf(group.groupid))
					.with("name", group.name).with("day-gold", String.valueOf(groupScore(group, 1))).with("type", String.valueOf(group.type))
					.with("month-bonus", String.valueOf(groupScore(group, 2) / 10)).with("week-profit", String.valueOf(groupScore(group, 3) * 1000))
					.with("rankpos", String.valueOf(found.indexOf(group) + 1)));
		}
		return GameServer.result(0).with("group", items);
	}

	// Ask to join a circle; 10 when it is full
	private Reply applyGroup(User user, Map<String, String> f) {
		Group group = groups.get(Integer.parseInt(f.get("groupid")));
		if (group == null || group.members.contains(user.userid)) {
			return GameServer.result(1);
		}
		if (group.members.size() >= MAX_MEMBERS) {
			return GameServer.result(10);
		}
		group.applicants.put(user.userid, GameServer.now());
		return GameServer.result(0);
	}

	// Players ranked by gold (major 1) or profit (3), circles (2); minor is day, week or month
	private Reply rankings(User user, Map<String, String> f) {
		int major = Integer.parseInt(f.get("major"));
		List<User> ranked = new ArrayList<User>(server.users.values());
		ranked.sort((a, b) -> major == 3 ? b.profit - a.profit : b.gold - a.gold);
		List<Reply> items = new ArrayList<Reply>();
		for (User each : ranked) {
			items.add(new Reply().with("userid", each.userid).with("username", each.nickname).with("gid", String.valueOf(each.groupid))
					.with("figure", each.avatar).with("myvalue", String.valueOf(major == 3 ? each.profit : each.gold)));
		}
		return GameServer.result(0).with("myrankpos", String.valueOf(ranked.indexOf(user) + 1))
				.with("myrankvalue", String.valueOf(major == 3 ? user.profit : user.gold)).with("rank", items);
	}

	/** The circles' chat: messages by circle, oldest first: uid, name, date, content (a clip's id), mime, figure, length. */
	public final Map<String, List<String[]>> chats = new HashMap<String, List<String[]>>();

	/** Voice clips posted to the circles, by the id that datainterface.php hands them out under. */
	public final List<byte[]> clips = new ArrayList<byte[]>();

	/**
	 * HTTP bizinterface.php: Method GetLatestChatReocrdByGid (a form) answers the circle's chat history as JSON;
	 * ChatRoomPubText and ChatRoomPubAudio (multipart, from the app's raw-socket uploader) keep the message and
	 * relay it to the circle's topic as 60 (text) or 61 (a clip's id).
	 */
	void chat(HttpExchange exchange) throws IOException {
		byte[] raw = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Map<String, byte[]> parts = multipart(raw, type.substring(type.indexOf("boundary=") + 9));
			String topic = text(parts, "Topic"), uid = text(parts, "Uid"), name = text(parts, "Name"), figure = text(parts, "Figure");
			String content, length;
			boolean voice = "ChatRoomPubAudio".equals(text(parts, "Method"));
			synchronized (server) {
				if (voice) {
					clips.add(parts.get("Content"));
					content = String.valueOf(clips.size());
					length = text(parts, "Length");
				} else {
					content = text(parts, "Content");
					length = String.valueOf(content.length());
				}
				server.publish(topic, (voice ? "61|" : "60|") + uid + "|" + name + "|" + figure + "|" + length + "|" + content);
				chats.computeIfAbsent(topic.substring(topic.indexOf('/') + 1), k -> new ArrayList<String[]>())
						.add(new String[] { uid, name, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), content,
								text(parts, "MIME"), figure, length });
				server.calls.add(text(parts, "Method") + "{" + topic + "}");
			}
			GameServer.send(exchange, 200, "application/json; charset=utf-8", "{\"result\":1}".getBytes("UTF-8"));
			return;
		}
		String body = new String(raw, "UTF-8");
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		StringBuilder json = new StringBuilder("{\"result\":1,\"message\":\"\",\"data\":[");
		List<String[]> history = chats.getOrDefault(form.get("gid"), new ArrayList<String[]>());
		for (int i = 0; i < history.size(); i++) {
			String[] m = history.get(i);
			json.append(i == 0 ? "" : ",").append("{\"uid\":\"").append(m[0]).append("\",\"name\":\"").append(m[1])
					.append("\",\"figure\":\"").append(m[5]).append("\",\"mime\":\"").append(m[4]).append("\",\"gendate\":\"").append(m[2])
					.append("\",\"content\":\"").append(m[3]).append("\",\"length\":\"").append(m[6]).append("\"}");
		}
		json.append("]}");
		GameServer.send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes("UTF-8"));
	}

	/** HTTP datainterface.php: the voice clip whose id the form's "id" names. */
	void clip(HttpExchange exchange) throws IOException {
		String id = new String(exchange.getRequestBody().readAllBytes(), "UTF-8").replaceAll(".*id=([0-9]+).*", "$1");
		byte[] clip = id.matches("[0-9]+") && Integer.parseInt(id) <= clips.size() ? clips.get(Integer.parseInt(id) - 1) : null;
		GameServer.send(exchange, clip == null ? 404 : 200, "audio/amr", clip == null ? new byte[0] : clip);
	}

	private static String text(Map<String, byte[]> parts, String name) throws IOException {
		return parts.containsKey(name) ? new String(parts.get(name), "UTF-8") : "";
	}

	/** The parts of a multipart/form-data body, by name. */
	private static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
		String marker = "--" + boundary;
		int at = text.indexOf(marker);
		while (at >= 0) {
			int headers = at + marker.length() + 2;
			int next = text.indexOf(marker, headers);
			int start = text.indexOf("\r\n\r\n", headers);
			if (next < 0 || start < 0 || start > next) {
				break;
			}
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(text.substring(headers, start));
			if (name.find()) {
				parts.put(name.group(1), java.util.Arrays.copyOfRange(body, start + 4, next - 2));
			}
			at = next;
		}
		return parts;
	}

	// A member leaves (quit) or the owner removes one (kick); the owner cannot quit
	private Reply leave(User user, int groupid, String member, boolean byOwner) {
		Group group = groups.get(groupid);
		if (group == null || !group.members.contains(member) || member.equals(group.owner)
				|| (byOwner && !group.owner.equals(user.userid))) {
			return GameServer.result(1);
		}
		group.members.remove(member);
		User who = server.users.get(member);
		if (who != null) {
			who.groupid = 0;
		}
		server.publish("G/" + groupid, (byOwner ? "51|" : "53|") + member);
		return GameServer.result(0);
	}

	// The owner dissolves the circle
	private Reply dismiss(User user, Map<String, String> f) {
		Group group = groups.get(Integer.parseInt(f.get("groupid")));
		if (group == null || !group.owner.equals(user.userid)) {
			return GameServer.result(1);
		}
		groups.remove(group.groupid);
		server.publish("G/" + group.groupid, "54");
		for (String member : group.members) {
			User who = server.users.get(member);
			if (who != null) {
				who.groupid = 0;
			}
		}
		return GameServer.result(0);
	}
}
