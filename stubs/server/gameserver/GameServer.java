/*
 * Stand-in for the game's server, which can't be had: an HTTP server on 127.0.0.1 (port chosen at start) that
 * answers the app's SOAP calls (namespace "urn:cu") by method name from the request's fields and a small in-memory
 * state, and serves version.xml and the APKs it names. Tests and the start command run it; settings on it choose a
 * newer version or a maintenance notice so that those paths can be reached.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

public class GameServer {

	/** A reply: fields in order; a value is a String, a nested Reply, or a List of Replies (list items). */
	public static class Reply extends LinkedHashMap<String, Object> {
		public Reply with(String name, Object value) {
			put(name, value);
			return this;
		}
	}

	public static class User {
		public String userid;
		public String devid;
		public String token;
		public String nickname;
		public int gold = 2000;
		public int profit;
		public int groupid;
		public String mobile = "";
		public String avatar = "1";
		public int loginDays = 1;
	}

	public static class Stock {
		public final String code;
		public final String name;
		public final long updateTime;

		public Stock(String code, String name, long updateTime) {
			this.code = code;
			this.name = name;
			this.updateTime = updateTime;
		}
	}

	// settings
	/** Above the app's versionCode (1), version.xml offers an update. */
	public volatile int version = 1;
	/** When set, version.xml says status "2" with this notice. */
	public volatile String maintenanceNotice;
	/** Login's "gift" (seven-day rewards waiting) and "newparty2" (an event page) flags. */
	public volatile int loginGift, newParty;
	/** Devices whose login is refused. */
	public final Set<String> lockedDevices = new HashSet<String>();

	// state
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final List<Stock> stocks = new ArrayList<Stock>();
	public final List<String> calls = new ArrayList<String>();
	/** Game results reported by UserCompeteGameOver, as their fields. */
	public final List<Map<String, String>> results = new ArrayList<Map<String, String>>();
	/** Shared pictures uploaded by addWeibo, by the page that shows them. */
	public final Map<String, byte[]> shares = new LinkedHashMap<String, byte[]>();
	public final ContestsServer contests;
	public final DialogsServer dialogs;
	public final MatchServer matches;
	private final Map<String, Function<Map<String, String>, Reply>> methods = new HashMap<String, Function<Map<String, String>, Reply>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Zones: id, name, icon, activity class, package, APK url path. */
	public final List<String[]> areas = new ArrayList<String[]>();
	private HttpServer http;
	private int nextUserId = 10001;
	private int nextCompetitionId = 1;

	public GameServer() {
		long day = 86400L;
		long base = 1388505600L;
		String[][] list = { { "600000", "浦发银行" }, { "600036", "招商银行" }, { "600519", "贵州茅台" }, { "601318", "中国平安" },
				{ "000001", "平安银行" }, { "000002", "万科A" }, { "000651", "格力电器" }, { "000858", "五粮液" } };
		for (int i = 0; i < list.length; i++) {
			stocks.add(new Stock(list[i][0], list[i][1], base + i * day));
		}
		files.put("/apk/k_line.apk", new byte[64 * 1024]);
		areas.add(new String[] { "1", "公共大厅", "public_zone", "com.solvotro.ui.PublicZoneMainActivity", "com.example.k_line", "/apk/k_line.apk" });
		areas.add(new String[] { "2", "模拟炒股大赛", "bizzone", "com.teltenor.ContestsMainActivity", "com.example.k_line", "/apk/k_line.apk" });
		areas.add(new String[] { "3", "高校专区", "univerzone", "com.stockgame.univer.MainActivity", "com.stockgame.univer", "/apk/univer.apk" });
		methods.put("UserLogin", this::userLogin);
		methods.put("GetUpdateStockInfo", this::getUpdateStockInfo);
		methods.put("GetNewTimestamp", this::getNewTimestamp);
		methods.put("GetAreas", this::getAreas);
		methods.put("UserLogout", this::userLogout);
		methods.put("SendGameReady", this::sendGameReady);
		methods.put("GetKlinesData1", this::getKlinesData);
		methods.put("EnterGroup", this::enterGroup);
		methods.put("UserCompeteGameOver", this::userCompeteGameOver);
		contests = new ContestsServer(this);
		dialogs = new DialogsServer(this);
		matches = new MatchServer(this);
		files.put("/apk/univer.apk", new byte[48 * 1024]);
	}

	/** The MQTT broker the server relays its pushes through (io.moquette), on 127.0.0.1. */
	public io.moquette.broker.Server broker;

	public GameServer start() throws IOException {
		java.util.Properties mqtt = new java.util.Properties();
		mqtt.setProperty("host", "127.0.0.1");
		mqtt.setProperty("port", "0");
		mqtt.setProperty("allow_anonymous", "true");
		mqtt.setProperty("persistence_enabled", "false");
		broker = new io.moquette.broker.Server();
		broker.startServer(new io.moquette.broker.config.MemoryConfig(mqtt));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
		broker.stopServer();
	}

	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String soapAddress() {
		return address() + "/soap/";
	}

	/** Adds or replaces a SOAP method: later parts of the app register theirs here. */
	public void method(String name, Function<Map<String, String>, Reply> answer) {
		methods.put(name, answer);
	}

	/** Publishes a push the way the game server relays it: text on a topic of its MQTT broker. */
	public void publish(String topic, String text) {
		broker.internalPublish(io.netty.handler.codec.mqtt.MqttMessageBuilders.publish().topicName(topic).retained(false)
				.qos(io.netty.handler.codec.mqtt.MqttQoS.AT_MOST_ONCE)
				.payload(io.netty.buffer.Unpooled.copiedBuffer(text, StandardCharsets.UTF_8)).build(), "gameserver");
	}

	/** Answers a method called by another device of that user (a rival's, a circle member's moves): fields as name, value. */
	public synchronized Reply answer(String userid, String method, String... fields) {
		Map<String, String> call = new HashMap<String, String>();
		call.put("userid", userid);
		call.put("token", users.get(userid).token);
		for (int i = 0; i < fields.length; i += 2) {
			call.put(fields[i], fields[i + 1]);
		}
		calls.add(method + call);
		return methods.get(method).apply(call);
	}

	public void file(String path, byte[] body) {
		files.put(path, body);
	}

	public synchronized List<String> calls() {
		return new ArrayList<String>(calls);
	}

	// HTTP

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/soap")) {
				soap(exchange);
			} else if (path.equals("/bizlayer/bizinterface.php")) {
				dialogs.chat(exchange);
			} else if (path.equals("/bizlayer/datainterface.php")) {
				dialogs.clip(exchange);
			} else if (path.equals("/pay/yinlianbuy.php")) {
				dialogs.order(exchange);
			} else if (path.equals("/weibo/weibo.php")) {
				weibo(exchange);
			} else if (path.equals("/version.xml")) {
				send(exchange, 200, "text/xml; charset=utf-8", versionXml().getBytes(StandardCharsets.UTF_8));
			} else if (files.containsKey(path)) {
				send(exchange, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", files.get(path));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/xml; charset=utf-8", fault(e.toString()).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String versionXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
		element(xml, "serverstatus", maintenanceNotice != null ? "2" : "1");
		element(xml, "servernotice", maintenanceNotice != null ? maintenanceNotice : "服务器运行正常");
		element(xml, "serverlist", soapAddress());
		element(xml, "stockupdatetime", String.valueOf(stocks.get(0).updateTime - 86400L));
		element(xml, "version", String.valueOf(version));
		element(xml, "name", "k_line.apk");
		element(xml, "url", address() + "/apk/k_line.apk");
		element(xml, "content", "新版本 " + version + "|修正已知问题|优化K线显示");
		return xml.append("</update>\n").toString();
	}

	private static void element(StringBuilder xml, String name, String text) {
		xml.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append(">\n");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// SOAP

	private void soap(HttpExchange exchange) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body;
		try (InputStream in = exchange.getRequestBody()) {
			body = firstChild((Element) factory.newDocumentBuilder().parse(in).getDocumentElement()
					.getElementsByTagNameNS("*", "Body").item(0));
		}
		String method = body.getLocalName();
		Map<String, String> fields = new LinkedHashMap<String, String>();
		Element req = firstChild(body);
		if (req != null) {
			for (Node n = req.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					fields.put(n.getLocalName(), n.getTextContent());
				}
			}
		}
		synchronized (this) {
			calls.add(method + fields);
		}
		Function<Map<String, String>, Reply> answer = methods.get(method);
		if (answer == null) {
			send(exchange, 500, "text/xml; charset=utf-8", fault("no method " + method).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Reply reply;
		synchronized (this) {
			reply = answer.apply(fields);
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>")
				.append("<ns1:").append(method).append("Response xmlns:ns1=\"urn:cu\">");
		write(xml, reply);
		xml.append("</ns1:").append(method).append("Response></SOAP-ENV:Body></SOAP-ENV:Envelope>");
		send(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Element firstChild(Element parent) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i) instanceof Element) {
				return (Element) children.item(i);
			}
		}
		return null;
	}

	private static void write(StringBuilder xml, Map<String, Object> reply) {
		for (Map.Entry<String, Object> field : reply.entrySet()) {
			Object value = field.getValue();
			if (value instanceof List) {
				for (Object item : (List) value) {
					xml.append('<').append(field.getKey()).append('>');
					write(xml, (Reply) item);
					xml.append("</").append(field.getKey()).append('>');
				}
			} else if (value instanceof Reply) {
				xml.append('<').append(field.getKey()).append('>');
				write(xml, (Reply) value);
				xml.append("</").append(field.getKey()).append('>');
			} else {
				element(xml, field.getKey(), String.valueOf(value));
			}
		}
	}

	private static String fault(String text) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<SOAP-ENV:Body><SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>" + escape(text)
				+ "</faultstring></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}

	// session

	/** The user that a call's userid and token name, or null when the token is not theirs. */
	public User session(Map<String, String> fields) {
		User user = users.get(fields.get("userid"));
		return user != null && user.token.equals(fields.get("token")) ? user : null;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public static Reply result(int code) {
		return new Reply().with("result", String.valueOf(code));
	}

	// UserLogin. The password is checked the way the app makes it: an MD5 slice of imei+imei.
	private Reply userLogin(Map<String, String> f) {
		String devid = f.get("devid");
		int random = Integer.parseInt(f.get("random"));
		if (lockedDevices.contains(devid) || !password(devid, random).equals(f.get("passwd"))) {
			return result(1);
		}
		User user = users.get(f.get("userid"));
		if (user == null || !devid.equals(user.devid)) {
			user = null;
			for (User known : users.values()) {
				if (devid.equals(known.devid)) {
					user = known;
				}
			}
		}
		if (user == null) {
			user = new User();
			user.userid = String.valueOf(nextUserId++);
			user.devid = devid;
			user.nickname = "股友" + user.userid;
			users.put(user.userid, user);
		}
		user.token = UUID.randomUUID().toString().replace("-", "");
		return result(0).with("token", user.token).with("packageid", "1").with("klinescount", "20")
				.with("assets", new Reply().with("total", String.valueOf(user.gold + user.profit))
						.with("gold", String.valueOf(user.gold)).with("profit", String.valueOf(user.profit)))
				.with("gift", String.valueOf(loginGift)).with("newparty2", String.valueOf(newParty)).with("newpartyurl", address() + "/img/party.png")
				.with("user", new Reply().with("userid", user.userid).with("nickname", user.nickname).with("avatar", user.avatar)
						.with("groupid", String.valueOf(user.groupid)).with("mobile", user.mobile))
				.with("isBindMobile", user.mobile.isEmpty() ? "0" : "1").with("logingiflist", "100,200,300,400,500,600,1000")
				.with("logindays", String.valueOf(user.loginDays)).with("newusertaskstep", "0").with("taskaddgold1", "100")
				.with("taskaddgold2", "100").with("taskaddgold3", "100");
	}

	static String password(String imei, int random) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update((imei + imei).substring(random, random + 6).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : md5.digest()) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.substring(random, random + 6);
		} catch (Exception e) {
			return "";
		}
	}

	// GetUpdateStockInfo, the stocks changed since lastupdatetime.
	private Reply getUpdateStockInfo(Map<String, String> f) {
		if (session(f) == null) {
			return result(2).with("lastupdatetime", f.get("lastupdatetime"));
		}
		long since = Long.parseLong(f.get("lastupdatetime"));
		long latest = since;
		List<Reply> items = new ArrayList<Reply>();
		for (Stock stock : stocks) {
			if (stock.updateTime > since) {
				items.add(new Reply().with("code", stock.code).with("name", stock.name));
				latest = Math.max(latest, stock.updateTime);
			}
		}
		return result(items.isEmpty() ? 1 : 0).with("lastupdatetime", String.valueOf(latest)).with("stock", items);
	}

	// GetNewTimestamp, the 5 s status poll.
	private Reply getNewTimestamp(Map<String, String> f) {
		User user = session(f);
		if (user == null) {
			return result(2);
		}
		return result(0).with("totalgold", String.valueOf(user.gold)).with("competitionwait", matches.waiting())
				.with("groupid", String.valueOf(user.groupid));
	}

	// GetAreas, the zones of the main screen.
	private Reply getAreas(Map<String, String> f) {
		if (session(f) == null) {
			return result(2);
		}
		List<Reply> items = new ArrayList<Reply>();
		for (String[] area : areas) {
			items.add(new Reply().with("id", area[0]).with("name", area[1]).with("icon", address() + "/img/" + area[2] + ".png")
					.with("activity", area[3]).with("package", area[4]).with("url", address() + area[5]).with("version", "1")
					.with("updateContent", "新专区"));
		}
		return result(0).with("area", items);
	}

	// UserLogout ends the session's token.
	private Reply userLogout(Map<String, String> f) {
		User user = session(f);
		if (user == null) {
			return result(2);
		}
		user.token = "";
		return result(0);
	}

	// SendGameReady, a single game about to start (type 2: a match's player is ready).
	private Reply sendGameReady(Map<String, String> f) {
		User user = session(f);
		if (user == null) {
			return result(2);
		}
		if ("2".equals(f.get("type"))) {
			return matches.sendGameReady(user, f);
		}
		return result(0).with("totalgold", String.valueOf(user.gold)).with("roomlevel", f.get("roomlevel"))
				.with("competitionid", String.valueOf(nextCompetitionId++));
	}

	// GetKlinesData1, the K-lines of a package by their ids
	private Reply getKlinesData(Map<String, String> f) {
		if (session(f) == null) {
			return result(2);
		}
		List<Reply> items = new ArrayList<Reply>();
		int type = Integer.parseInt(f.get("type"));
		for (String id : f.get("idlist").split(",")) {
			int klineId = Integer.parseInt(id.trim());
			Stock stock = stocks.get(klineId % stocks.size());
			items.add(new Reply().with("klineType", String.valueOf(type == 42 ? 42 : type)).with("klineID", String.valueOf(klineId))
					.with("stockID", stock.code).with("marketName", stock.code.startsWith("6") ? "SH" : "SZ").with("stockName", stock.name)
					.with("dayList", Klines.dayList(klineId)).with("packageID", f.get("packageid")));
		}
		return result(0).with("kline", items);
	}

	// UserCompeteGameOver, a game's end; a won single game pays its reward
	private Reply userCompeteGameOver(Map<String, String> f) {
		User user = session(f);
		if (user == null) {
			return result(2);
		}
		results.add(f);
		if ("2".equals(f.get("type"))) {
			return matches.userCompeteGameOver(user, f);
		}
		if ("1".equals(f.get("win"))) {
			user.gold += 100;
		}
		int profit = Integer.parseInt(f.get("profit"));
		if (profit > 0) {
			user.profit += profit / 1000;
		}
		return result(0).with("totalgold", String.valueOf(user.gold)).with("totalprofit", String.valueOf(user.profit));
	}

	// The HTTP addWeibo upload; the picture is kept and its page's address answered as "{url}"
	private void weibo(HttpExchange exchange) throws IOException {
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int name = text.indexOf("filename=");
		byte[] picture = new byte[0];
		if (name >= 0) {
			int start = text.indexOf("\r\n\r\n", name) + 4;
			int end = text.indexOf("\r\n--", start);
			picture = java.util.Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
		}
		String url = address() + "/weibo/share/" + (shares.size() + 1);
		synchronized (this) {
			shares.put(url, picture);
			calls.add("addWeibo{" + picture.length + " bytes}");
		}
		send(exchange, 200, "text/plain; charset=utf-8", ("{" + url + "}").getBytes(StandardCharsets.UTF_8));
	}

	// EnterGroup, the circle's header, its members and the MQTT login for G/<groupid>
	private Reply enterGroup(Map<String, String> f) {
		User user = session(f);
		DialogsServer.Group group = user == null ? null : dialogs.groups.get(Integer.parseInt(f.get("groupid")));
		if (group == null || !group.members.contains(user.userid)) {
			return result(1);
		}
		publish("G/" + group.groupid, "55|" + user.userid);
		Reply reply = result(0).with("mqttIP", "127.0.0.1").with("mqttPort", String.valueOf(broker.getPort()))
				.with("mqttUsername", user.userid).with("mqttPassword", user.token)
				.with("group", new Reply().with("max", String.valueOf(DialogsServer.MAX_MEMBERS)).with("ownerid", group.owner)
						.with("groupid", String.valueOf(group.groupid)).with("avatar", "1").with("month-bonus", "0").with("name", group.name)
						.with("type", String.valueOf(group.type)).with("week-profit", "0").with("day-gold", "0"));
		List<Reply> members = new ArrayList<Reply>();
		for (String id : group.members) {
			User member = users.get(id);
			members.add(new Reply().with("groupid", String.valueOf(group.groupid)).with("userid", id)
					.with("nickname", member == null ? id : member.nickname).with("avatar", member == null ? "1" : member.avatar)
					.with("gold", String.valueOf(member == null ? 0 : member.gold)).with("online", member != null && member.token != null && !member.token.isEmpty() ? "1" : "0"));
		}
		return reply.with("member", members);
	}
}
