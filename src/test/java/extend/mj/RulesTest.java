/*
 * Checks the settlement details and the choice between players through the same console host:
 * bird, bought-bird and kong scoring, draw games, tip priority, two winners, robbed kongs, blocked
 * pongs and wins, and rejected requests. selfWin stacks the table so that seat 2 draws 107 after
 * seat 1's 108 and wins by itself, with the given bird cards next in the wall.
 */
package extend.mj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.game.ConsoleHost;

import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.player.state.EXPlayerDiscardState;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;

/** The rules the jobs rest on: settlement, choosing between players and the error paths. */
public class RulesTest extends GameTestBase {
	/** Seat 2 draws 107 and wins by itself; the birds come next in the wall. */
	private void selfWin(String options, int... birds) throws Exception {
		open(1, options);
		int[] wall = with(new int[] { 107 }, birds);
		table(wall, with(DEAD_A, 108), WAIT_107, DEAD_A, DEAD_B);
		discard(1, 108);
		takeType(2, RuleWeight.TYPE_WIN);
	}

	@Test
	public void birdsPayTheSeatTheyFallOn() throws Exception {
		// 一五九鸟: the winner's seat (second from the banker) is hit by ranks 2 and 6, 2 from each
		selfWin("{\"niao\":1,\"niao_opt\":1}", 102, 103);
		// Seat 2 gets 2 from each of three losers, which is 6; its round score adds the 6 of the
		// self-drawn win.
		assertEquals(6, result(2).getInt("niao_score"));
		assertEquals(-2, result(1).getInt("niao_score"));
		assertEquals(6 + 6, result(2).getInt("round_score"));
		// 全鸟: one bird for the winner, rank times 2 from each
		selfWin("{\"niao\":2,\"niao_opt\":0}", 105);
		// Rank 5 gives 10 from each of the three losers.
		assertEquals(30, result(2).getInt("niao_score"));
		assertEquals(-10, result(3).getInt("niao_score"));
		// 抓马: rank 2 falls on the winner (all pay), rank 1 on the banker (it pays)
		selfWin("{\"niao\":3}", 102, 101);
		// Rank 2 brings 2 from each loser (6) and rank 1 another 2 from the banker, so 8. The
		// banker pays 4, seat 4 only 2.
		assertEquals(8, result(2).getInt("niao_score"));
		assertEquals(-4, result(1).getInt("niao_score"));
		assertEquals(-2, result(4).getInt("niao_score"));
		assertEquals(2, last(1, Config.GAME_EVT_NIAO).getJSONArray("niao").length());
		// 马跟杠: a bird on the winner of a kong replacement also pays 2 from each for the concealed kong
		open(1, "{\"niao\":1,\"niao_opt\":1,\"ma_gen_gong\":true}");
		// The wall gives 105 for the kong and 107 as the replacement, then the birds 102 and 103.
		table(new int[] { 105, 107, 102, 103 }, with(DEAD_A, 108), new int[] { 105, 105, 105, 201, 202, 203, 204, 205, 206, 301, 302, 303, 107 },
				DEAD_A, DEAD_B);
		discard(1, 108);
		takeType(2, RuleWeight.TYPE_SELF_KONG);
		takeType(2, RuleWeight.TYPE_WIN);
		// The concealed kong's 6 is paid again as ma_geng_gong, beside the bird's own 6.
		assertEquals(6, result(2).getInt("ma_geng_gong"));
		assertEquals(6, result(2).getInt("niao_score"));
	}

	@Test
	public void boughtBirdOnTheWinnersSeatIsPaidByTheOtherLosers() throws Exception {
		// bought birds count in the bird settlement, so birds are on; 103 and 104 hit nobody
		open(1, "{\"mai_niao\":1,\"niao\":1,\"niao_opt\":1}");
		// The wall's 103 and 104, drawn after the win, hit nobody; only the bought 102 on seat 3
		// scores.
		table(new int[] { 107, 103, 104 }, with(DEAD_A, 108), WAIT_107, DEAD_A, DEAD_B);
		CardNiao bird = new CardNiao();
		bird.playerId = 3;
		bird.seat = 3;
		bird.card = 102;
		p(3).mai_niao.add(bird);
		discard(1, 108);
		takeType(2, RuleWeight.TYPE_WIN);
		// The two losers other than the bird's owner pay it 2 each, and the winner neither pays
		// nor gets anything.
		assertEquals(4, result(3).getInt("mai_niao_score"));
		assertEquals(-2, result(1).getInt("mai_niao_score"));
		assertEquals(0, result(2).getInt("mai_niao_score"));
		assertEquals(1, last(4, Config.GAME_EVT_MAI_NIAO).getJSONArray("mai_niao").length());
	}

	@Test
	public void drawGameTakesKongsBack10BeiPayerPaysNothingAndWinCardIsPerRound() throws Exception {
		// 荒庄荒杠: the concealed kong's 6 is taken back when the wall runs out
		open(1, "{\"huangzhuang_huanggang\":true}");
		table(new int[] { 105, 106 }, with(DEAD_A, 108), new int[] { 105, 105, 105, 201, 204, 207, 301, 304, 307, 102, 206, 302, 104 }, DEAD_A,
				DEAD_B);
		discard(1, 108);
		takeType(2, RuleWeight.TYPE_SELF_KONG);
		// The concealed kong earned 2 from each of three.
		assertEquals(6, p(2).score.round_score);
		// Seat 2's replacement draw of 106 emptied the wall, so this discard ends the round as a
		// draw and the kong's 6 is taken back.
		discard(2, 106);
		assertTrue(last(1, Config.GAME_EVT_RESULT1).getJSONObject("result").getBoolean("liuju"));
		assertEquals(0, result(2).getInt("round_score"));
		assertEquals(0, result(2).getInt("gang_score"));

		// 10bei_bu_jifen: the discarder could win 三豪华七对 清一色 (8 + 2, or 8 x 2 under
		// da_hu_cheng), so it pays nothing
		for (String daHuCheng : new String[] { "false", "true" }) {
			open(1, "{\"10bei_bu_jifen\":true,\"da_hu_cheng\":" + daHuCheng + ",\"dianpao\":true,\"qidui\":true,\"haohua_qidui\":true,\"haohua3_qidui\":true,\"qingyise\":true}");
			// Banker seat 1 holds four each of 101, 102 and 103 plus 104, and discards 107, on
			// which seat 2 wins.
			table(new int[] { 106 }, new int[] { 101, 101, 101, 101, 102, 102, 102, 102, 103, 103, 103, 103, 104, 107 }, WAIT_107, DEAD_A, DEAD_B);
			discard(1, 107);
			takeType(2, RuleWeight.TYPE_WIN);
			assertTrue(result(2).getBoolean("is_win"));
			// Under either da_hu_cheng value the discarder pays nothing.
			assertEquals(0, result(1).getInt("round_score"));
		}

		// the next round's result shows no win card for the last round's winner
		seat2WinsOn107(2, "{\"dianpao\":true}");
		nextRound();
		// With an empty wall and seat 2 as banker, its discard of 108 ends the round as a draw,
		// and that result shows no win card for seat 2.
		table(new int[] {}, DEAD_A, with(DEAD_B, 108), DEAD_A, DEAD_B);
		discard(2, 108);
		assertEquals(0, result(2).getInt("win_card"));
	}

	@Test
	public void lighterChoiceWaitsForAHeavierTipAndAllPassResumesTheTurn() throws Exception {
		open(1, "{\"dianpao\":true}");
		table(new int[] { 106 }, with(DEAD_A, 107), WAIT_107, PAIR_107, DEAD_B);
		discard(1, 107);
		// Seat 3's pong is held back because seat 2's pending win outweighs it, so nothing is sent
		// yet.
		takeType(3, RuleWeight.TYPE_PONG);
		assertTrue(events(1, Config.GAME_EVT_ACTION).isEmpty());
		assertTrue(p(2).stateMachine.curState instanceof EXPlayerDisCardTipState);
		// When seat 2 passes, the held pong runs and no win is sent.
		take(2, 0);
		assertEquals(3, last(1, Config.GAME_EVT_ACTION).getInt("playerid"));
		assertTrue(events(1, Config.GAME_EVT_HU).isEmpty());

		open(1, "{}");
		table(new int[] { 106 }, with(DEAD_A, 107), DEAD_B, PAIR_107, DEAD_B);
		discard(1, 107);
		// When all pass, 107 stays in the discarder's outcardList and seat 2 draws.
		take(3, 0);
		assertTrue(waiting(1) && waiting(3));
		assertEquals(106, last(2, Config.GAME_EVT_DRAW).getInt("card"));
		assertEquals(list(107), p(1).outcardList);
	}

	@Test
	public void twoWinnersOnOneDiscardBothSettle() throws Exception {
		open(1, "{\"dianpao\":true}");
		int[] alsoWait107 = { 101, 102, 103, 104, 105, 106, 207, 208, 209, 306, 306, 306, 107 };
		table(new int[] { 106 }, with(DEAD_A, 107), WAIT_107, alsoWait107, DEAD_B);
		discard(1, 107);
		// Both hands wait on 107. The first win waits for the second, then both settle at 2 each,
		// seat 1 pays 4, and the banker stays at seat 1.
		takeType(2, RuleWeight.TYPE_WIN);
		assertTrue(events(1, Config.GAME_EVT_HU).isEmpty());
		takeType(3, RuleWeight.TYPE_WIN);
		assertEquals(2, events(1, Config.GAME_EVT_HU).size());
		assertEquals(2, result(2).getInt("round_score"));
		assertEquals(2, result(3).getInt("round_score"));
		assertEquals(-4, result(1).getInt("round_score"));
		assertEquals(1, room.bankerSeat);
	}

	@Test
	public void robbedKongIsAWinPaidByAll() throws Exception {
		pongKongOn107("{\"qiangkong\":true,\"dianpao\":true}");
		// Each of the three losers, the kong maker among them, pays the robber 2, and the robbed
		// kong scores nothing.
		takeType(3, RuleWeight.TYPE_WIN);
		assertEquals(2, last(1, Config.GAME_EVT_HU).getInt("from_seat"));
		assertTrue(last(1, Config.GAME_EVT_HU).getJSONArray("win_list").toString().contains("\"type\":" + WinCardType.QIANG_GANG_HU));
		assertEquals(6, result(3).getInt("round_score"));
		assertEquals(-2, result(2).getInt("round_score"));
		assertEquals(0, result(2).getInt("gang_score"));

		// a robber with one cheng that holds a laizi (309, its last draw) wins 一撑癞摸 (36)
		pongKongTable("{\"qiangkong\":true,\"dianpao\":true}", new int[] { 201, 202, 203, 204, 205, 206, 301, 302, 303, 305, 306, 309, 107 });
		// Set directly on the robber before seat 1's discard starts the kong.
		p(3).cheng_num = 1;
		p(3).drawCard = 309;
		discard(1, 108);
		takeType(2, RuleWeight.TYPE_PONG_KONG);
		takeType(3, RuleWeight.TYPE_WIN);
		assertTrue(last(1, Config.GAME_EVT_HU).getJSONArray("win_list").toString().contains("\"type\":36"));
	}

	@Test
	public void passedPongAndPassedWinAreBlockedUntilOwnDiscard() throws Exception {
		open(1, "{\"guopeng\":true}");
		table(new int[] { 107 }, with(DEAD_A, 107), DEAD_B, PAIR_107, DEAD_B);
		discard(1, 107);
		// Seat 3 passes its pong. When seat 2 draws 107 and discards it, guopeng gives seat 3 no
		// new tip until its own discard.
		take(3, 0);
		discard(2, 107);
		assertEquals(1, events(3, Config.GAME_EVT_FZTIPS).size());

		open(1, "{\"louhu\":true,\"dianpao\":true}");
		table(new int[] { 107 }, with(DEAD_A, 107), DEAD_B, WAIT_107, DEAD_B);
		discard(1, 107);
		// Passing the win sets louhu, so seat 2's 107 brings seat 3 no tip, and the turn moves on
		// to seat 3 as usual.
		take(3, 0);
		assertTrue(p(3).louhu);
		discard(2, 107);
		assertEquals(1, events(3, Config.GAME_EVT_FZTIPS).size());
		assertEquals(3, last(1, Config.GAME_EVT_CHANGE_ACTIVE_PLAYER).getInt("seat"));
	}

	@Test
	public void cardNotHeldAndTipNotOfferedChangeNothing() throws Exception {
		open(1, "{}");
		table(new int[] { 106 }, with(DEAD_A, 107), DEAD_B, PAIR_107, DEAD_B);
		// 109 is not in the banker's hand: seat 1 gets one 3005 event and its 14 cards stay as
		// they are.
		discard(1, 109);
		assertEquals(1, events(1, "3005").size());
		assertEquals(14, p(1).cardInhand.size());
		assertTrue(events(2, Config.GAME_EVT_DISCARD).isEmpty());
		// Seat 2 is not on turn, so its discard is ignored.
		discard(2, 102);
		assertTrue(events(2, Config.GAME_EVT_DISCARD).isEmpty());
		assertTrue(p(1).stateMachine.curState instanceof EXPlayerDiscardState);

		discard(1, 107);
		// ConsoleHost.request hands back the Error thrown for a tip id that was never offered,
		// wrapped in InvocationTargetException.
		try {
			take(3, 7);
			fail("tip 7 was never offered");
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof Error);
		}
		// The failed choice leaves seat 3 in its tip state with the tip still pending, so the real
		// pong still goes through.
		assertTrue(p(3).stateMachine.curState instanceof EXPlayerDisCardTipState);
		assertFalse(room.tipMap.isEmpty());
		takeType(3, RuleWeight.TYPE_PONG);
		assertEquals(3, last(1, Config.GAME_EVT_ACTION).getInt("playerid"));
	}
}
