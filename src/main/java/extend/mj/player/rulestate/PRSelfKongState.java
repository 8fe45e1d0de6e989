package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.player.state.EXPlayerDiscardState;
import extend.mj.player.state.EXPlayerKongDrawState;

/**
 * Concealed kong from the hand. A fanpai tile removes 3, pads the group with 0 and draws nothing.
 * Any other tile removes 4 and is followed by a kong draw.
 */
public class PRSelfKongState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		EXRoom room = player.getRoom();
		player.is_fang_jian_gang = false;
		ITArray opCard = player.opCard;
		int card = opCard.getInt(0);
		if (player.getRoom().isFanPai(card)) {
			// 暗杠翻牌
			Util.removeCard(player.cardInhand, card, 3);
			int[] kongGroup = { card, card, card, 0 };
			player.selfKongGroup.add(kongGroup);
			player.opCardList.add(new OpCard(4, card, player.seat, kongGroup));
			player.gangshangpao = false;
			ITArray opcard = TArray.newInstance();
			opcard.addInt(card);
			opcard.addInt(card);
			opcard.addInt(card);
			EXMainServer.gameCtr.actionCard(player, card, 4, player.seat, opcard);
			// 杠分
			room.addAllScore(player, 2, 2);
			player.an_gang_num++;
			player.settleLog.add("an_kong");
			// With condition 7 true, the player stays here instead of going to discard.
			if (!EXMainServer.playerRuleMgr.condition(7, player, false)) {
				toNextState(player);
			}
		} else {
			// 暗杠正常
			Util.removeCard(player.cardInhand, card, 4);
			int[] kongGroup = { card, card, card, card };
			player.selfKongGroup.add(kongGroup);
			player.opCardList.add(new OpCard(4, card, player.seat, kongGroup));
			player.gangshangpao = true;
			ITArray opcard = TArray.newInstance();
			opcard.addInt(card);
			opcard.addInt(card);
			opcard.addInt(card);
			opcard.addInt(card);
			EXMainServer.gameCtr.actionCard(player, card, 4, player.seat, opcard);
			// 杠分
			room.addAllScore(player, 2, 2);
			player.an_gang_num++;
			// Only the normal branch draws a replacement tile. The fanpai branch goes to discard
			// with drawCard cleared.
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
