package extend.mj;

import static org.junit.Assert.assertTrue;

import com.game.ConsoleHost;
import com.game.player.state.PlayerWaitState;
import com.game.Global;

import extend.mj.player.state.EXPlayerDiscardState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a room through the console host as the server would: EXMainServer by name, a room with
 * options, four players, requests by code, and the events each client receives.
 */
public abstract class GameTestBase {
	/** Waits on 107 for the eye; no laizi in it. */
	static final int[] WAIT_107 = { 201, 202, 203, 204, 205, 206, 301, 302, 303, 305, 305, 305, 107 };
	/** Thirteen different cards: no pong, kong or win on any discard. */
	static final int[] DEAD_A = { 101, 104, 201, 204, 207, 301, 304, 307, 102, 205, 302, 106, 209 };
	static final int[] DEAD_B = { 102, 105, 108, 202, 205, 208, 302, 305, 103, 203, 303, 109, 209 };
	/** A pair of 107 among different cards: a pong on 107 and nothing else. */
	static final int[] PAIR_107 = { 107, 107, 201, 204, 207, 301, 304, 307, 102, 205, 302, 106, 209 };

	EXRoom room;

	/**
	 * Opens a four-player room and brings the banker (seat 1) to its first discard, passing a tip
	 * its first draw may have given.
	 */
	EXRoom open(int rounds, String options) throws Exception {
		ConsoleHost.sent.clear();
		Map<String, String> data = new HashMap<>();
		data.put("maxPlayers", "4");
		data.put("maxRound", String.valueOf(rounds));
		data.put("options", options);
		room = (EXRoom) ConsoleHost.open("extend.mj.EXMainServer", data);
		toFirstDiscard();
		return room;
	}

	/** Passes the tip the banker's first draw may have given, so the banker is to discard. */
	void toFirstDiscard() throws Exception {
		if (!(p(room.bankerSeat).stateMachine.curState instanceof EXPlayerDiscardState)) {
			take(room.bankerSeat, 0);
		}
	}

	/** Opens a room in which seat 2 wins on seat 1's discard of 107. */
	void seat2WinsOn107(int rounds, String options) throws Exception {
		open(rounds, options);
		table(new int[] { 106 }, with(DEAD_A, 107), WAIT_107, DEAD_A, DEAD_B);
		discard(1, 107);
		takeType(2, RuleWeight.TYPE_WIN);
	}

	/** Every player is ready for the next round, whose banker is brought to its first discard. */
	void nextRound() throws Exception {
		for (int id = 1; id <= 4; id++) {
			ConsoleHost.ready(id);
		}
		toFirstDiscard();
	}

	EXPlayer p(int id) {
		return (EXPlayer) room.playerMapById.get(id);
	}

	/**
	 * Gives the banker (14 cards) and the other seats their hands and sets the wall; the laizi
	 * becomes 309, its fanpai 308.
	 */
	void table(int[] wall, int[]... hands) {
		room.card.laiziCard = 309;
		room.card.laiziCardBefore = 308;
		for (int i = 0; i < hands.length; i++) {
			EXPlayer player = p(i + 1);
			player.cardInhand = list(hands[i]);
			player.laizi_num = 0;
		}
		p(room.bankerSeat).drawCard = hands[room.bankerSeat - 1][hands[room.bankerSeat - 1].length - 1];
		room.card.cardList = list(wall);
		room.card.subCardList.clear();
		ConsoleHost.sent.clear();
	}

	/**
	 * Seat 2 holds a pong of 107, draws the fourth and turns the pong into a kong, which seat 3
	 * (waiting on 107) may rob.
	 */
	void pongKongOn107(String options) throws Exception {
		pongKongTable(options, WAIT_107);
		discard(1, 108);
		takeType(2, RuleWeight.TYPE_PONG_KONG);
	}

	/** The table of pongKongOn107, seat 3 holding the given hand; seat 1 is to discard 108. */
	void pongKongTable(String options, int[] seat3) throws Exception {
		open(1, options);
		table(new int[] { 107, 106 }, with(DEAD_A, 108), new int[] { 201, 204, 207, 301, 304, 307, 102, 206, 302, 104 }, seat3, DEAD_B);
		p(2).pongGroup.add(new int[] { 107, 107, 107 });
		p(2).opCardList.add(new OpCard(2, 107, 1));
	}

	static ArrayList<Integer> list(int... cards) {
		ArrayList<Integer> list = new ArrayList<>();
		for (int card : cards) {
			list.add(card);
		}
		return list;
	}

	static int[] with(int[] hand, int... more) {
		int[] all = java.util.Arrays.copyOf(hand, hand.length + more.length);
		System.arraycopy(more, 0, all, hand.length, more.length);
		return all;
	}

	void discard(int id, int card) throws Exception {
		ConsoleHost.request(id, Config.GAME_DIS_CARD, "{\"card\":" + card + "}");
	}

	void take(int id, int tipId) throws Exception {
		ConsoleHost.request(id, Config.GAME_ACTION, "{\"id\":" + tipId + "}");
	}

	/** Takes the tip of this type from the player's last 814. */
	void takeType(int id, int type) throws Exception {
		take(id, tipId(id, type));
	}

	int tipId(int id, int type) {
		JSONArray tips = last(id, Config.GAME_EVT_FZTIPS).getJSONArray("tip_list");
		for (int i = 0; i < tips.length(); i++) {
			if (tips.getJSONObject(i).getInt("type") == type) {
				return tips.getJSONObject(i).getInt("id");
			}
		}
		throw new AssertionError("no tip of type " + type + " for " + id);
	}

	List<JSONObject> events(int id, String code) {
		List<JSONObject> list = new ArrayList<>();
		synchronized (ConsoleHost.sent) {
			for (ConsoleHost.Sent sent : ConsoleHost.sent) {
				if (sent.playerid == id && sent.code.equals(code)) {
					list.add(new JSONObject(sent.data == null ? "{}" : sent.data.toJson()));
				}
			}
		}
		return list;
	}

	JSONObject last(int id, String code) {
		List<JSONObject> list = events(id, code);
		assertTrue("no " + code + " for " + id, list.size() > 0);
		return list.get(list.size() - 1);
	}

	/** The round result's entry for a seat, from the last 817 player 1 received. */
	JSONObject result(int seat) {
		JSONArray infos = last(1, Config.GAME_EVT_RESULT1).getJSONObject("result").getJSONArray("info_list");
		int sum = 0;
		JSONObject found = null;
		for (int i = 0; i < infos.length(); i++) {
			sum += infos.getJSONObject(i).getInt("round_score");
			if (infos.getJSONObject(i).getInt("seat") == seat) {
				found = infos.getJSONObject(i);
			}
		}
		assertTrue("round not zero-sum: " + sum, sum == 0);
		return found;
	}

	boolean waiting(int id) {
		return p(id).stateMachine.curState == Global.getState(PlayerWaitState.class);
	}

	/** Waits up to 5 s for the player to receive the event. */
	JSONObject await(int id, String code) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (ConsoleHost.onLoop(() -> events(id, code).size()) > 0) {
				return last(id, code);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + code + " for " + id);
	}
}
