package gameserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import gameserver.GameServer.Reply;
import gameserver.GameServer.User;

/**
 * Stand-in for the game server's two-player games: the stake match (SendGameJoin, SendGameReady and
 * UserCompeteGameOver of type 2, SaveUserCompeteInfo, SendGameQuit) and the circle dare (GroupChallengeGame,
 * GroupChallengeGameAccept, GroupSendGameReady, GroupSendGameRun). It pairs two players and relays their game
 * on the MQTT topic T/<gameid> of its broker; a dare's invitation and start go to the circle's G/<groupid>.
 */
public class MatchServer {
	/** Stake and fee of the match levels 1..3: the hall's gold check asks for their sum (1100, 5400, 10600). */
	public static final int[] STAKES = { 0, 1000, 5000, 10000 };
	public static final int[] FEES = { 0, 100, 400, 600 };
	/** Every StockGame starts at this asset, so a profit p is p * 100 / 100000 percent. */
	static final int INITIAL_ASSETS = 100000;

	public static class Game {
		public int gameid, level, klineid, packageid, groupid;
		/** A dare is a circle's game: no stake, no matchmaking. */
		public boolean dare;
		public final List<String> players = new ArrayList<String>();
		public final Set<String> ready = new HashSet<String>();
		public final Map<String, Integer> profits = new LinkedHashMap<String, Integer>();
		public final Set<String> over = new HashSet<String>();
		public boolean started, finished;
	}

	public final Map<Integer, Game> games = new LinkedHashMap<Integer, Game>();
	/** Circle challenges waiting for their answer: challenge id -> challenger, target, circle. */
	public final Map<Integer, String[]> challenges = new LinkedHashMap<Integer, String[]>();
	private final GameServer server;
	private int nextGameId = 501;
	private int nextChallengeId = 1;

	MatchServer(GameServer server) {
		this.server = server;
		server.method("SendGameJoin", this::sendGameJoin);
		server.method("SaveUserCompeteInfo", this::saveUserCompeteInfo);
		server.method("SendGameQuit", this::sendGameQuit);
		server.method("GroupChallengeGame", this::groupChallengeGame);
		server.method("GroupChallengeGameAccept", this::groupChallengeGameAccept);
		server.method("GroupSendGameReady", this::groupSendGameReady);
		server.method("GroupSendGameRun", this::groupSendGameRun);
	}

	/** The heartbeat's "competitionwait": per level, 1 while a player waits for a rival. */
	String waiting() {
		StringBuilder flags = new StringBuilder();
		for (int level = 1; level <= 3; level++) {
			boolean waits = false;
			for (Game game : games.values()) {
				waits |= !game.dare && !game.started && game.level == level && game.players.size() == 1;
			}
			flags.append(level > 1 ? "|" : "").append(waits ? 1 : 0);
		}
		return flags.toString();
	}

	private Game newGame(int level) {
		Game game = new Game();
		game.gameid = nextGameId++;
		game.level = level;
		game.klineid = game.gameid;
		game.packageid = 2;
		games.put(game.gameid, game);
		return game;
	}

	private Game gameOf(Map<String, String> f, String field, User user) {
		Game game = games.get(Integer.parseInt(f.get(field)));
		return game != null && game.players.contains(user.userid) ? game : null;
	}

	private String mqttLogin(User user) {
		return "127.0.0.1|" + server.broker.getPort() + "|" + user.userid + "|" + user.token;
	}

	// SendGameJoin, a seat at a level: with the player who waits there, else in a new game
	private Reply sendGameJoin(Map<String, String> f) {
		User user = server.session(f);
		if (user == null) {
			return GameServer.result(2);
		}
		int level = Integer.parseInt(f.get("roomlevel"));
		Game seat = null;
		for (Game game : games.values()) {
			if (game.players.contains(user.userid) && game.started && !game.finished) {
				return GameServer.result(6);
			}
			if (seat == null && !game.dare && !game.started && game.level == level && game.players.size() < 2) {
				seat = game;
			}
		}
		if (seat == null) {
			seat = newGame(level);
		}
		if (!seat.players.contains(user.userid)) {
			seat.players.add(user.userid);
		}
		return GameServer.result(0).with("type", "2").with("competitionid", "0")
				.with("playpos", String.valueOf(seat.players.indexOf(user.userid) + 1)).with("userstate", "0")
				.with("klinepackageid", String.valueOf(seat.packageid)).with("klineid", String.valueOf(seat.klineid))
				.with("gameid", String.valueOf(seat.gameid)).with("gametime", "120").with("mqttPort", String.valueOf(server.broker.getPort()))
				.with("mqttIP", "127.0.0.1").with("mqttUsername", user.userid).with("mqttPassword", user.token);
	}

	// SendGameReady of a match: the stake and fee are taken; with both players ready the game starts (16)
	Reply sendGameReady(User user, Map<String, String> f) {
		Game game = gameOf(f, "competitionid", user);
		if (game == null || game.started || user.gold < STAKES[game.level] + FEES[game.level]) {
			return GameServer.result(1);
		}
		if (game.ready.add(user.userid)) {
			user.gold -= STAKES[game.level] + FEES[game.level];
		}
		if (game.ready.size() == 2) {
			game.started = true;
			server.publish("T/" + game.gameid, "16|" + game.gameid + "|" + card(game.players.get(0)) + "|" + card(game.players.get(1)));
		}
		return GameServer.result(0).with("totalgold", String.valueOf(user.gold)).with("roomlevel", f.get("roomlevel"))
				.with("competitionid", String.valueOf(game.gameid));
	}

	private String card(String userid) {
		User user = server.users.get(userid);
		return userid + "," + user.nickname + "," + user.avatar;
	}

	// SaveUserCompeteInfo, a trade of the match: the rival sees the profit (13)
	private Reply saveUserCompeteInfo(Map<String, String> f) {
		User user = server.session(f);
		Game game = user == null ? null : gameOf(f, "competitionid", user);
		if (game == null || !game.started) {
			return GameServer.result(1);
		}
		report(game, user, Integer.parseInt(f.get("profit")));
		return GameServer.result(0);
	}

	private void report(Game game, User user, int profit) {
		game.profits.put(user.userid, profit);
		server.publish("T/" + game.gameid, "13|" + user.userid + "|" + game.gameid + "|" + game.level + "|"
				+ (long) profit * 100 * 1000 / INITIAL_ASSETS);
	}

	// UserCompeteGameOver of a match; once both have ended, the result (14)
	Reply userCompeteGameOver(User user, Map<String, String> f) {
		Game game = gameOf(f, "competitionid", user);
		if (game == null || !game.started) {
			return GameServer.result(1);
		}
		end(game, user, Integer.parseInt(f.get("profit")));
		return GameServer.result(0).with("totalgold", String.valueOf(user.gold)).with("totalprofit", String.valueOf(user.profit));
	}

	/**
	 * One player's end; with both ended the higher profit wins the pot (both stakes, a tie gives each stake back) and
	 * 14 carries a record per player: id, name, level, rate x1000, gold won or lost (fee included), gold, total profit.
	 */
	private void end(Game game, User user, int profit) {
		game.profits.put(user.userid, profit);
		game.over.add(user.userid);
		if (game.over.size() < 2 || game.finished) {
			return;
		}
		game.finished = true;
		String first = game.players.get(0), second = game.players.get(1);
		int difference = Integer.compare(game.profits.get(first), game.profits.get(second));
		StringBuilder push = new StringBuilder("14|" + game.gameid);
		for (String id : game.players) {
			User player = server.users.get(id);
			int stake = STAKES[game.level];
			int won = (id.equals(first) ? difference : -difference) * stake;
			int net = won - FEES[game.level];
			player.gold += stake + won;
			int rate = (int) ((long) game.profits.get(id) * 100 * 1000 / INITIAL_ASSETS);
			push.append('|').append(id).append(',').append(player.nickname).append(',').append(game.level).append(',').append(rate)
					.append(',').append(net > 0 ? "+" + net : String.valueOf(net)).append(',')
					.append(player.gold).append(',').append(player.profit);
		}
		server.publish("T/" + game.gameid, push.toString());
	}

	// SendGameQuit, leaving a game that has not started; a ready player's stake and fee come back
	private Reply sendGameQuit(Map<String, String> f) {
		User user = server.session(f);
		Game game = user == null ? null : gameOf(f, "competitionid", user);
		if (game == null) {
			return GameServer.result(4);
		}
		if (game.started) {
			return GameServer.result(1);
		}
		if (game.ready.remove(user.userid) && !game.dare) {
			user.gold += STAKES[game.level] + FEES[game.level];
		}
		game.players.remove(user.userid);
		if (game.players.isEmpty()) {
			games.remove(game.gameid);
		}
		return GameServer.result(0);
	}

	private boolean busy(String userid) {
		for (String[] challenge : challenges.values()) {
			if (challenge[0].equals(userid) || challenge[1].equals(userid)) {
				return true;
			}
		}
		for (Game game : games.values()) {
			if (game.players.contains(userid) && !game.finished) {
				return true;
			}
		}
		return false;
	}

	// GroupChallengeGame, an invitation (71) to a member of the circle; 10 when either side is busy
	private Reply groupChallengeGame(Map<String, String> f) {
		User user = server.session(f);
		DialogsServer.Group group = user == null ? null : server.dialogs.groups.get(user.groupid);
		String target = f.get("ChallengeUserid");
		if (group == null || !group.members.contains(target)) {
			return GameServer.result(1);
		}
		if (busy(user.userid) || busy(target)) {
			return GameServer.result(10);
		}
		int id = nextChallengeId++;
		challenges.put(id, new String[] { user.userid, target, String.valueOf(group.groupid) });
		server.publish("G/" + group.groupid, "71|" + id + "|" + user.nickname + "|" + user.avatar + "|" + target);
		return GameServer.result(0);
	}

	// GroupChallengeGameAccept by the challenged: accepted, the dare's K-lines and MQTT login (72); refused, 73
	private Reply groupChallengeGameAccept(Map<String, String> f) {
		User user = server.session(f);
		String[] challenge = user == null ? null : challenges.get(Integer.parseInt(f.get("ChallengeUserid")));
		if (challenge == null || !challenge[1].equals(user.userid)) {
			return GameServer.result(1);
		}
		challenges.remove(Integer.parseInt(f.get("ChallengeUserid")));
		String topic = "G/" + challenge[2];
		if (!"1".equals(f.get("status"))) {
			server.publish(topic, "73|" + f.get("ChallengeUserid") + "|" + challenge[0]);
			return GameServer.result(0);
		}
		Game game = newGame(0);
		game.dare = true;
		game.groupid = Integer.parseInt(challenge[2]);
		game.players.add(challenge[0]);
		game.players.add(challenge[1]);
		server.publish(topic, "72|" + challenge[0] + "|" + challenge[1] + "|" + game.gameid + "|" + game.packageid + "|" + game.klineid
				+ "|T/" + game.gameid + "|" + mqttLogin(user));
		return GameServer.result(0);
	}

	// GroupSendGameReady, a dare's player has its K-lines; with both, the dare starts (12)
	private Reply groupSendGameReady(Map<String, String> f) {
		User user = server.session(f);
		Game game = user == null ? null : gameOf(f, "GameID", user);
		if (game == null) {
			return GameServer.result(1);
		}
		game.ready.add(user.userid);
		if (game.ready.size() == 2 && !game.started) {
			game.started = true;
			server.publish("G/" + game.groupid, "12|" + game.gameid + "|" + game.groupid + "|" + game.players.get(0) + "|" + game.players.get(1));
		}
		return GameServer.result(0);
	}

	// GroupSendGameRun, a dare's trade (13) or end (14)
	private Reply groupSendGameRun(Map<String, String> f) {
		User user = server.session(f);
		Game game = user == null ? null : gameOf(f, "GameID", user);
		if (game == null || !game.started) {
			return GameServer.result(1);
		}
		int profit = Integer.parseInt(f.get("profit"));
		if ("14".equals(f.get("gamestatus"))) {
			end(game, user, profit);
		} else {
			report(game, user, profit);
		}
		return GameServer.result(0).with("totalgold", String.valueOf(user.gold));
	}
}
