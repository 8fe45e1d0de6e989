/*
 * Drives whole rooms through ConsoleHost, one test per behaviour. Each test opens a room, stacks
 * hands and wall with table, sends discards and tip choices by request code, and checks the events
 * each seat received and the room and player state left behind. All tests share the static host
 * and its sent log, which open clears, so each test starts from a fresh room.
 */
package extend.mj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.game.ConsoleHost;
import com.game.Global;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;

import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.player.state.EXPlayerDiscardState;
import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.player.state.EXPlayerKongWinState;
import extend.mj.player.state.EXPlayerPiaoNiaoTipState;
import extend.mj.player.state.EXPlayerWaitKongWinState;
import extend.mj.player.state.EXPlayerWaitState;
import extend.mj.room.state.EXRoomSetpState;
import extend.mj.room.state.EXRoomStartGameState;
import extend.mj.uitl.WinCard;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One test a job of PLAN.md, through the plug-in as the host joins it. */
public class JobsTest extends GameTestBase {

	@Test
	public void startRegistersStatesAndRules() throws Exception {
		// Opening any room runs the plug-in's start-up, after which the host's lookups for its own
		// base states return these subclasses.
		open(1, "{}");
		assertTrue(Global.getState(RoomStartGameState.class) instanceof EXRoomStartGameState);
		assertTrue(Global.getState(PlayerWaitState.class) instanceof EXPlayerWaitState);
		assertTrue(Global.getState(EXRoomSetpState.class) instanceof EXRoomSetpState);
		assertTrue(Global.getState(EXPlayerWaitKongWinState.class) instanceof EXPlayerWaitKongWinState);
		assertTrue(Global.getState(EXPlayerPiaoNiaoTipState.class) instanceof EXPlayerPiaoNiaoTipState);
		assertTrue(Global.getState(PlayerPauseState.class) instanceof PlayerPauseState);
		assertTrue(Global.gameCtr == EXMainServer.gameCtr);
		assertTrue(EXMainServer.playerRuleMgr.tipMap.get(PlayerRuleManager.OTHER_DISCARD_RULE) == Global.getState(EXPlayerDisCardTipState.class));
		assertTrue(EXMainServer.playerRuleMgr.tipMap.get(PlayerRuleManager.KONG_HU_RULE) == Global.getState(EXPlayerKongWinState.class));
		assertEquals(3, EXMainServer.playerRuleMgr.ruleMap.get(PlayerRuleManager.OTHER_DISCARD_RULE).size());
	}

	@Test
	public void roomFillsOptionsAndShufflesTheWall() throws Exception {
		// The room overrides several of these options: wu_feng and qianggang_type end up true,
		// piao_niao ends up false and a laizi of 0 becomes 2. guopeng, which is not given, is
		// filled in.
		open(1, "{\"wu_feng\":false,\"laizi\":0,\"piao_niao\":true,\"qianggang_type\":false,\"dianpao\":true}");
		assertTrue(room.config.getBoolean("wu_feng"));
		assertEquals(2, room.config.getInt("laizi"));
		assertFalse(room.config.getBoolean("piao_niao"));
		assertTrue(room.config.getBoolean("qianggang_type"));
		assertTrue(room.config.getBoolean("dianpao"));
		assertTrue(room.config.containsKey("guopeng"));
		// 108 cards in all: the four hands of 13 and the banker's extra draw have left the wall.
		assertEquals(108, room.card.getCount() + 4 * 13 + 1);

		int laizi = room.card.laiziCard;
		// The laizi is a suited card between 101 and 399 with a non-zero rank.
		assertTrue(laizi > 100 && laizi < 400 && laizi % 100 > 0);
		assertEquals(0, (int) room.card.laiziCard2);
		// The fanpai is the rank below the laizi and wraps from rank 1 to rank 9 of the same suit:
		// 301 gives 309, 305 gives 304.
		assertEquals(laizi % 100 == 1 ? laizi + 8 : laizi - 1, (int) room.card.laiziCardBefore);

		// Two fresh builds of the full 108 must come out in different orders.
		room.card.init();
		List<Integer> first = new ArrayList<>(room.card.cardList);
		room.card.init();
		assertEquals(108, room.card.cardList.size());
		assertNotEquals(first, room.card.cardList);

		// Without wan only 72 cards are built, all between 201 and 309.
		open(1, "{\"no_wan\":true}");
		room.card.init();
		assertEquals(72, room.card.cardList.size());
		assertTrue(room.card.cardList.stream().allMatch(c -> c > 200 && c < 310));
	}

	@Test
	public void roundDealsThirteenBuysBirdsAndBankerDraws() throws Exception {
		// One bought bird per player.
		open(1, "{\"mai_niao\":1,\"mai_niao_opt\":1}");
		for (int id = 1; id <= 4; id++) {
			JSONObject deal = last(id, Config.GAME_EVT_PLAYER_DEAL);
			assertEquals(13, deal.getJSONArray("card_list").length());
			assertEquals((int) room.card.laiziCard, deal.getInt("laiziCard"));
			assertEquals(1, p(id).mai_niao.size());
			// The banker sits at seat 1, so every client sees seat 1 become active.
			assertEquals(1, last(id, Config.GAME_EVT_CHANGE_ACTIVE_PLAYER).getInt("seat"));
		}
		assertEquals(p(1).drawCard, events(1, Config.GAME_EVT_DRAW).get(0).getInt("card"));
		// Other seats get the draw with card 0, hidden, along with the wall count: 108 less 52
		// dealt, 4 bought birds and the banker's draw leaves 51.
		assertEquals(0, events(2, Config.GAME_EVT_DRAW).get(0).getInt("card"));
		assertEquals(108 - 52 - 4 - 1, events(2, Config.GAME_EVT_DRAW).get(0).getInt("left_count"));
	}

	@Test
	public void drawSendsTheCardToTheDrawerAndTipsASelfKong() throws Exception {
		open(1, "{}");
		// Seat 2 holds three 105 and the wall starts with 105, so its draw after seat 1's discard
		// allows a concealed kong.
		table(new int[] { 105, 106 }, with(DEAD_A, 107), new int[] { 105, 105, 105, 201, 204, 207, 301, 304, 307, 102, 206, 302, 106 },
				DEAD_A, DEAD_B);
		discard(1, 107);
		assertEquals(105, last(2, Config.GAME_EVT_DRAW).getInt("card"));
		assertEquals(0, last(3, Config.GAME_EVT_DRAW).getInt("card"));
		// Only 106 is left after that draw.
		assertEquals(1, last(3, Config.GAME_EVT_DRAW).getInt("left_count"));
		assertEquals(RuleWeight.TYPE_SELF_KONG, last(2, Config.GAME_EVT_FZTIPS).getJSONArray("tip_list").getJSONObject(0).getInt("type"));
		// A tip on its own draw puts the player in EXPlayerDrawTipState instead of the discard
		// state.
		assertTrue(p(2).stateMachine.curState instanceof EXPlayerDrawTipState);
	}

	@Test
	public void laiziDiscardIsChengAndDrawsAgainOtherwiseNextSeatDraws() throws Exception {
		open(1, "{}");
		table(new int[] { 106, 107 }, with(DEAD_A, 309), DEAD_B, DEAD_A, DEAD_B);
		// table made 309 the laizi, so discarding it is cheng: the card goes to chengList, not
		// outcardList, and the same player draws 106 and discards again.
		discard(1, 309);
		assertTrue(last(3, Config.GAME_EVT_DISCARD).getBoolean("is_cheng"));
		assertEquals(list(309), p(1).chengList);
		assertEquals(106, last(1, Config.GAME_EVT_DRAW).getInt("card"));
		assertTrue(p(1).stateMachine.curState instanceof EXPlayerDiscardState);
		// The other seats see the redraw as seat 1's.
		assertEquals(1, last(2, Config.GAME_EVT_DRAW).getInt("seat"));

		// A plain discard ends the turn: seat 2 becomes active and draws the next wall card, 107.
		discard(1, 106);
		assertFalse(last(3, Config.GAME_EVT_DISCARD).getBoolean("is_cheng"));
		assertEquals(list(106), p(1).outcardList);
		assertEquals(2, last(1, Config.GAME_EVT_CHANGE_ACTIVE_PLAYER).getInt("seat"));
		assertEquals(107, last(2, Config.GAME_EVT_DRAW).getInt("card"));
	}

	@Test
	public void tipTakesAnotherPlayersDiscardAsPong() throws Exception {
		open(1, "{}");
		table(new int[] { 106 }, with(DEAD_A, 107), DEAD_B, PAIR_107, DEAD_B);
		discard(1, 107);
		// Only seat 3 (PAIR_107) gets a tip, and the discarder pauses until that tip is settled.
		assertTrue(p(1).stateMachine.curState instanceof PlayerPauseState);
		takeType(3, RuleWeight.TYPE_PONG);
		JSONObject action = last(2, Config.GAME_EVT_ACTION);
		assertEquals(RuleWeight.TYPE_PONG, action.getInt("type"));
		assertEquals(1, action.getInt("from_seat"));
		assertEquals(107, p(3).pongGroup.get(0)[0]);
		// The ponged card leaves the discarder's outcardList. Seat 3's 13 cards lose the pair,
		// leaving 11, and seat 3 discards next without drawing, so seat 2 sees no draw.
		assertTrue(p(1).outcardList.isEmpty());
		assertEquals(11, p(3).cardInhand.size());
		assertTrue(p(3).stateMachine.curState instanceof EXPlayerDiscardState);
		assertTrue(events(2, Config.GAME_EVT_DRAW).isEmpty());
	}

	@Test
	public void kongOnADiscardScoresAndDrawsAReplacement() throws Exception {
		open(1, "{}");
		// Seat 2 holds three 107, so seat 1's 107 offers it a kong.
		table(new int[] { 106 }, with(DEAD_A, 107), new int[] { 107, 107, 107, 201, 204, 207, 301, 304, 307, 102, 205, 302, 209 }, DEAD_A, DEAD_B);
		discard(1, 107);
		takeType(2, RuleWeight.TYPE_KONG);
		assertEquals(RuleWeight.TYPE_KONG, last(4, Config.GAME_EVT_ACTION).getInt("type"));
		// On a kong from a discard the discarder alone pays 3, and the kong maker draws 106 from
		// the wall as its replacement and discards next.
		assertEquals(3, p(2).score.round_score);
		assertEquals(-3, p(1).score.round_score);
		assertEquals(106, last(2, Config.GAME_EVT_DRAW).getInt("card"));
		assertEquals(list(107, 107, 107, 107), list(p(2).kongGroup.get(0)));
		assertTrue(p(2).stateMachine.curState instanceof EXPlayerDiscardState);
	}

	@Test
	public void robbableKongStandsWhenAllPassAndItsMakerDraws() throws Exception {
		// Seat 2 turns its 107 pong into a kong with the drawn 107, and seat 3, waiting on 107, is
		// offered the robbing win.
		pongKongOn107("{\"qiangkong\":true,\"dianpao\":true}");
		assertEquals(RuleWeight.TYPE_WIN, last(3, Config.GAME_EVT_FZTIPS).getJSONArray("tip_list").getJSONObject(0).getInt("type"));
		assertTrue(p(3).stateMachine.curState instanceof EXPlayerKongWinState);
		assertTrue(p(2).stateMachine.curState instanceof EXPlayerWaitKongWinState);
		// The kong is not scored while it may still be robbed.
		assertEquals(0, p(2).score.round_score);

		// Answering with id 0 passes here. Once seat 3 passes, the kong scores 3, its maker draws
		// the replacement and no tip is left pending.
		take(3, 0);
		assertEquals(3, p(2).score.round_score);
		assertEquals(106, last(2, Config.GAME_EVT_DRAW).getInt("card"));
		assertTrue(room.tipMap.isEmpty());
	}

	@Test
	public void concealedKongThenWinOnTheReplacementDraw() throws Exception {
		open(1, "{}");
		// Seat 2 draws 105 for a concealed kong, then 107 as the replacement, which pairs its 107
		// beside three sequences.
		table(new int[] { 105, 107 }, with(DEAD_A, 108), new int[] { 105, 105, 105, 201, 202, 203, 204, 205, 206, 301, 302, 303, 107 }, DEAD_A,
				DEAD_B);
		discard(1, 108);
		takeType(2, RuleWeight.TYPE_SELF_KONG);
		assertEquals(107, last(2, Config.GAME_EVT_DRAW).getInt("card"));
		takeType(2, RuleWeight.TYPE_WIN);
		JSONObject win = last(1, Config.GAME_EVT_HU);
		assertEquals(2, win.getInt("seat"));
		// A self-drawn win names the winner itself as from_seat.
		assertEquals(2, win.getInt("from_seat"));
		assertTrue(win.getJSONArray("win_list").toString().contains("\"type\":" + WinCardType.GANGSHANGHUA));
		// 2 for the kong and 4 for the win (2, doubled by 杠上开花) from each
		assertEquals(18, result(2).getInt("round_score"));
		assertEquals(-6, result(1).getInt("round_score"));
	}

	@Test
	public void checkWinFindsTheHands() throws Exception {
		open(1, "{\"qidui\":true,\"haohua_qidui\":true,\"haohua3_qidui\":true,\"pengpenghu\":true,\"qingyise\":true}");
		// WAIT_107 completes only with 107, as a pair beside three sequences and a triplet.
		assertEquals(list(WinCardType.JIHU), win(WAIT_107, 107, false));
		assertEquals(null, win(WAIT_107, 106, false));
		// Seven pairs all in wan count both as seven pairs and as one suit.
		assertEquals(list(WinCardType.QIXIAODUI, WinCardType.QINGYISE),
				win(new int[] { 101, 101, 102, 102, 103, 103, 104, 104, 105, 105, 106, 106, 107 }, 107, false));
		// Four 101 count as two pairs, which makes this the luxury seven pairs.
		assertEquals(list(WinCardType.HAOHUA_QIXIAODUI),
				win(new int[] { 101, 101, 101, 101, 202, 202, 203, 203, 304, 304, 305, 305, 107 }, 107, false));
		// Four triplets and a pair of 205 is pengpenghu; with mixed suits there is no qingyise.
		assertEquals(list(WinCardType.PENGPENGHU), win(new int[] { 101, 101, 101, 202, 202, 202, 303, 303, 303, 104, 104, 104, 205 }, 205, false));
		// Wan sequences 101 to 109 and 102 to 104 with a pair of 106 give only qingyise.
		assertEquals(list(WinCardType.QINGYISE),
				win(new int[] { 101, 102, 103, 104, 105, 106, 107, 108, 109, 102, 103, 104, 106 }, 106, false));
		// a laizi (309) stands in for the third 305
		int[] laiziFor305 = { 201, 202, 203, 204, 205, 206, 301, 302, 303, 305, 305, 309, 107 };
		assertEquals(list(WinCardType.JIHU), win(laiziFor305, 107, true));
		// the laizi as another player's discard is a plain card, as a draw a wildcard
		int[] wait307 = { 201, 202, 203, 204, 205, 206, 301, 302, 303, 305, 305, 305, 307 };
		assertEquals(null, win(wait307, 309, false));
		assertEquals(list(WinCardType.PINGHU), win(wait307, 309, true));
		// special_zimo: a win on a discard needs 20, a seat less than the room (3) times its types
		room.config.putBoolean("special_zimo", true);
		int[] threeFours = { 101, 101, 101, 101, 102, 102, 102, 102, 103, 103, 103, 103, 104 };
		assertEquals(list(WinCardType.HAOHUA3_QIXIAODUI, WinCardType.QINGYISE), win(threeFours, 104, false));
		assertTrue(new WinCard(list(threeFours), 104, 309, 0, true, false).checkWin2(new HashMap<>(), p(2), room, false));
		assertEquals(null, win(WAIT_107, 107, false));
	}

	/** The win types of the hand plus the card, sorted, or null for no win. */
	private List<Integer> win(int[] hand, int card, boolean self) {
		Map<Integer, WinCardType> map = new HashMap<>();
		// The hand is checked with 309 as laizi for seat 2 in this room. The found types are
		// sorted by code so the lists compare regardless of map order.
		WinCard win = new WinCard(list(hand), card, 309, 0, true, self);
		if (!win.checkWin(map, p(2), room, self)) {
			return null;
		}
		List<Integer> types = new ArrayList<>(map.keySet());
		types.sort(null);
		return types;
	}

	@Test
	public void winOnADiscardSettlesTheRound() throws Exception {
		// Seat 2 wins on seat 1's 107 in round 1 of 2.
		seat2WinsOn107(2, "{\"dianpao\":true}");
		assertEquals(1, last(3, Config.GAME_EVT_HU).getInt("from_seat"));
		JSONObject result = last(3, Config.GAME_EVT_RESULT1);
		// Type 0 is a round result while rounds remain.
		assertEquals(0, result.getInt("type"));
		assertTrue(result(2).getBoolean("is_win"));
		assertEquals(2, result(2).getInt("round_score"));
		// The discarder alone pays the winner's 2.
		assertEquals(-2, result(1).getInt("round_score"));
		assertEquals(107, result(2).getInt("win_card"));
		// The winner becomes banker for the next round, and one playback record holding the result
		// is stored. Both players are back to waiting for ready.
		assertEquals(2, room.bankerSeat);
		assertEquals(1, room.playBackList.size());
		assertTrue(room.playBackList.get(0).info.containsKey("result"));
		assertTrue(waiting(1) && waiting(2));
	}

	@Test
	public void wallRunningOutIsADrawGameKeepingTheBirdsBack() throws Exception {
		open(2, "{\"liu_gou_ma\":true,\"niao\":1,\"niao_opt\":1}");
		table(new int[] { 106, 206, 306 }, with(DEAD_A, 107), DEAD_B, DEAD_A, DEAD_B);
		discard(1, 107);
		// Seat 2 drew 106 from the three-card wall and discards it. The two cards left are not
		// drawn, so the round ends as a draw with no score, and seat 3's last draw event is seat
		// 2's.
		discard(2, 106);
		assertTrue(last(1, Config.GAME_EVT_RESULT1).getJSONObject("result").getBoolean("liuju"));
		assertEquals(0, result(3).getInt("round_score"));
		assertEquals(2, room.card.cardList.size());
		assertEquals(2, last(3, Config.GAME_EVT_DRAW).getInt("seat"));
	}

	@Test
	public void lastRoundSendsTheTotalAndDismissalSendsType2() throws Exception {
		// With only one round, this win ends the room.
		seat2WinsOn107(1, "{\"dianpao\":true}");
		JSONObject end = last(4, Config.GAME_EVT_RESULT1);
		assertEquals(1, end.getInt("type"));
		// Type 1 carries the total result, and the second info_list entry's settle_log counts one
		// jie_pao.
		assertEquals(1, end.getJSONObject("total_result").getJSONArray("info_list").getJSONObject(1).getJSONObject("settle_log").getInt("jie_pao"));
		assertEquals(2, result(2).getInt("round_score"));
		assertTrue(room.over);

		// A fresh room dismissed mid-round gets type 2 and no round result.
		open(3, "{}");
		ConsoleHost.dismiss();
		JSONObject dismissed = last(2, Config.GAME_EVT_RESULT1);
		assertEquals(2, dismissed.getInt("type"));
		assertFalse(dismissed.has("result"));
	}

	@Test
	public void reloadSendsTheRoomAndTheTipsAgain() throws Exception {
		open(1, "{}");
		table(new int[] { 106 }, with(DEAD_A, 107), DEAD_B, PAIR_107, DEAD_B);
		discard(1, 107);
		assertEquals(1, events(3, Config.GAME_EVT_FZTIPS).size());
		// Reloading sends seat 3 the room view again together with its pending tip, so the tip
		// count rises from one to two and the pong can still be taken.
		JSONObject info = new JSONObject(ConsoleHost.reload(3).toJson());
		assertEquals(p(3).cardInhand.size(), info.getJSONArray("hand_card").length());
		// The wall's single 106 is untouched while seat 3's choice is pending.
		assertEquals(1, info.getInt("left_card"));
		assertEquals(1, info.getInt("last_outcard_seat"));
		assertEquals(4, info.getJSONArray("player_list").length());
		assertEquals(2, events(3, Config.GAME_EVT_FZTIPS).size());
		takeType(3, RuleWeight.TYPE_PONG);
		assertEquals(3, last(1, Config.GAME_EVT_ACTION).getInt("playerid"));
	}

	@Test
	public void entrustedPlayerDiscardsTheDrawAndZiDongHuWins() throws Exception {
		open(1, "{}");
		table(new int[] { 106 }, with(DEAD_A, 107), DEAD_B, DEAD_A, DEAD_B);
		// Once entrusted, the banker discards its draw, 107, on its own. await polls because this
		// happens later on the host's loop.
		ConsoleHost.entrust(1);
		assertEquals(107, await(2, Config.GAME_EVT_DISCARD).getInt("card"));
		ConsoleHost.entrust(1);

		open(1, "{\"zi_dong_hu\":true,\"dianpao\":true}");
		table(new int[] { 106 }, with(DEAD_A, 107), DEAD_B, WAIT_107, DEAD_B);
		discard(1, 107);
		// With zi_dong_hu seat 3 gets no tip and wins by itself.
		assertTrue(events(3, Config.GAME_EVT_FZTIPS).isEmpty());
		assertEquals(3, await(1, Config.GAME_EVT_HU).getInt("seat"));
	}

	@Test
	public void repeatWinIsCountedAndScoredWithLianZhuang() throws Exception {
		seat2WinsOn107(2, "{\"dianpao\":true,\"lian_zhuang\":true}");
		nextRound();
		// Seat 2, the last round's winner, is banker with a streak of 1; seat 1 has none.
		assertEquals(2, room.bankerSeat);
		assertEquals(1, p(2).repeat_win);
		assertEquals(0, p(1).repeat_win);
		// Banker seat 2 holds WAIT_107 plus 106 and discards the 106. Seat 3 draws 108 and
		// discards 107, on which seat 2 wins.
		table(new int[] { 108 }, DEAD_B, with(WAIT_107, 106), with(DEAD_A, 107), DEAD_B);
		discard(2, 106);
		discard(3, 107);
		takeType(2, RuleWeight.TYPE_WIN);
		assertEquals(1, result(2).getInt("repeat_win"));
		// With lian_zhuang the same win on a discard scores 3 instead of the 2 seen in the first
		// round.
		assertEquals(3, result(2).getInt("round_score"));
	}
}
