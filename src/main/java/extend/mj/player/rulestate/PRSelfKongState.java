/*
 * Handles a concealed kong of the card in player.opCard at index 0. Both paths log "an_kong",
 * charge AN_GANG_SCORE to everyone and count an_gang_num. A fan-pai card forms a three-card group
 * with a 0 slot and gangshangpao false, then goes to discard unless CHOW_PONG_DISCARD_RULE keeps
 * the player here. Any other card removes four copies with gangshangpao true and goes to the
 * replacement draw. toNextState is reached only from the fan-pai path and leads to discard.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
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

public class PRSelfKongState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		EXRoom room = player.getRoom();
		player.is_fang_jian_gang = false;
		ITArray opCard = player.opCard;
		// The kong card comes from the first entry of the player's requested operation, not from
		// the room's activeCard.
		int card = opCard.getInt(0);
		if (player.getRoom().isFanPai(card)) {
			// 暗杠翻牌
			Util.removeCard(player.cardInhand, card, 3);
			int[] kongGroup = { card, card, card, 0 };
			player.selfKongGroup.add(kongGroup);
			player.opCardList.add(new OpCard(RuleWeight.TYPE_SELF_KONG, card, player.seat, kongGroup));
			player.gangshangpao = false;
			ITArray opcard = TArray.newInstance();
			opcard.addInt(card);
			opcard.addInt(card);
			opcard.addInt(card);
			EXMainServer.gameCtr.actionCard(player, card, RuleWeight.TYPE_SELF_KONG, player.seat, opcard);
			// 杠分
			room.addAllScore(player, Config.AN_GANG_SCORE, EXScore.KONG);
			player.an_gang_num++;
			player.settleLog.add("an_kong");
			// With CHOW_PONG_DISCARD_RULE matched, the player stays here instead of going to discard.
			if (!EXMainServer.playerRuleMgr.condition(PlayerRuleManager.CHOW_PONG_DISCARD_RULE, player, false)) {
				toNextState(player);
			}
		} else {
			// 暗杠正常
			Util.removeCard(player.cardInhand, card, 4);
			int[] kongGroup = { card, card, card, card };
			player.selfKongGroup.add(kongGroup);
			player.opCardList.add(new OpCard(RuleWeight.TYPE_SELF_KONG, card, player.seat, kongGroup));
			player.gangshangpao = true;
			ITArray opcard = TArray.newInstance();
			opcard.addInt(card);
			opcard.addInt(card);
			opcard.addInt(card);
			opcard.addInt(card);
			EXMainServer.gameCtr.actionCard(player, card, RuleWeight.TYPE_SELF_KONG, player.seat, opcard);
			// 杠分
			room.addAllScore(player, Config.AN_GANG_SCORE, EXScore.KONG);
			player.an_gang_num++;
			// A full concealed kong goes to the replacement draw directly, not through
			// toNextState.
			player.stateMachine.changeState(Global.getState(EXPlayerKongDrawState.class));
			player.settleLog.add("an_kong");
		}
	}

	@Override
	public void toNextState(EXPlayer player) {
		player.drawCard = 0;
		player.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

}
