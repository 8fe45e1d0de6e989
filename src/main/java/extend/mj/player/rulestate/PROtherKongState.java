/*
 * Handles a player's kong of the card another player just discarded. The discarder loses that
 * discard from their out pile, goes to the wait state and pays the exposed-kong score. The card
 * joins the kong's hand and is then removed with the rest of the kong. A fan-pai card makes a
 * three-card kong with no robbing check, then moves straight to discard or waits on
 * CHOW_PONG_DISCARD_RULE. Any other card makes a four-card kong that may open a qiangkong_ming
 * robbing window before toNextState sends the player to the replacement draw. The
 * is_fang_jian_gang flag, set here and read in toNextState, picks between those two next states.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.OpCard;
import extend.mj.PlayerRuleManager;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerDiscardState;
import extend.mj.player.state.EXPlayerKongDrawState;
import extend.mj.player.state.EXPlayerWaitKongWinState;

public class PROtherKongState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		player.is_fang_jian_gang = false;
		EXRoom room = player.getRoom();
		EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(player.room.activeSeat);
		// 点杠，则删除被杠玩家打的最后一张牌
		activePlayer.outcardList.remove(activePlayer.outcardList.size() - 1);
		activePlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		int fromseat = activePlayer.seat;
		// 杠分
		room.addScore(player, activePlayer, Config.MING_GANG_SCORE, EXScore.KONG);
		// 下杠次数+1
		player.ming_gang_num++;
		activePlayer.dian_gang_num++;
		// 重置当前应该摸牌玩家座位
		EXMainServer.gameCtr.changeActiveSeat(room, player.seat);
		// The discard is added to the hand first, so the removal count includes it: 3 for a
		// fan-pai kong takes it plus two held copies, and 4 takes it plus three.
		player.cardInhand.add(player.getRoom().activeCard);
		int card = room.activeCard;
		player.is_fang_jian_gang = false;
		if (player.getRoom().isFanPai(card)) {
			// 明杠翻牌
			int[] kongGroup = { card, card, card, 0 };
			player.kongGroup.add(kongGroup);
			player.opCardList.add(new OpCard(RuleWeight.TYPE_KONG, card, activePlayer.seat, kongGroup));
			// 从手牌中移除已杠的牌。
			Util.removeCard(player.cardInhand, card, 3);
			player.gangshangpao = false;
			ITArray opcard = TArray.newInstance();
			opcard.addInt(card);
			opcard.addInt(card);
			EXMainServer.gameCtr.actionCard(player, card, RuleWeight.TYPE_KONG, fromseat, opcard);
			// A fan-pai kong clears activeCard at once, so no other player gets a chance to rob
			// it.
			room.activeCard = 0;
			room.lastDiscardSeat = 0;
			player.settleLog.add("ming_kong");
			player.fang_jian_num++;
			// When the rule matches, the player stays in this state with is_fang_jian_gang true,
			// so a later toNextState call goes to the discard state, not the kong draw.
			if (EXMainServer.playerRuleMgr.condition(PlayerRuleManager.CHOW_PONG_DISCARD_RULE, player, false)) {
				player.is_fang_jian_gang = true;
			} else {
				player.is_fang_jian_gang = false;
				player.drawCard = 0;
				player.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
			}
		} else {
			// 点杠
			int[] kongGroup = { card, card, card, card };
			player.kongGroup.add(kongGroup);
			player.opCardList.add(new OpCard(RuleWeight.TYPE_KONG, card, activePlayer.seat, kongGroup));
			// 从手牌中移除已杠的牌。
			Util.removeCard(player.cardInhand, card, 4);
			player.gangshangpao = true;
			ITArray opcard = TArray.newInstance();
			opcard.addInt(card);
			opcard.addInt(card);
			opcard.addInt(card);
			EXMainServer.gameCtr.actionCard(player, card, RuleWeight.TYPE_KONG, fromseat, opcard);
			// activeCard keeps the kong card so the robbing check started by the "kong_win"
			// broadcast can test it.
			room.activeCard = card;
			// 是否抢杠
			boolean qiangkong = room.config.getBoolean("qiangkong_ming");
			if (qiangkong) {
				player.room.broadCastToServer(player.playerid, "kong_win", null);
				// 是否能够胡牌.
				if (room.tipMap.size() == 0) {
					room.activeCard = 0;
					room.lastDiscardSeat = 0;
					player.settleLog.add("ming_kong");
					toNextState(player);
				} else {
					// While waiting for a robbing decision, activeCard stays set and no
					// "ming_kong" entry is logged here.
					player.stateMachine.changeState(Global.getState(EXPlayerWaitKongWinState.class));
				}
			} else {
				room.activeCard = 0;
				room.lastDiscardSeat = 0;
				player.settleLog.add("ming_kong");
				toNextState(player);
			}
		}
	}

	@Override
	public void toNextState(EXPlayer player) {
		// The flag is cleared on both paths, so it never carries into the next kong.
		if (player.is_fang_jian_gang) {
			player.is_fang_jian_gang = false;
			player.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
		} else {
			player.is_fang_jian_gang = false;
			player.stateMachine.changeState(Global.getState(EXPlayerKongDrawState.class));
		}
	}

	@Override
	public void exit(EXPlayer player) {
	}

	@Override
	public void execute(EXPlayer player, String type, int senderId, Object msg) {
	}

}
