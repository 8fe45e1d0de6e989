/*
 * Handles a pong of the card another player just discarded. The discard moves from the discarder's
 * out pile into a three-card pong group, and the discarder goes to the wait state. The turn passes
 * to the ponging player, and the pong is broadcast with its source seat. The player then goes to
 * discard unless CHOW_PONG_DISCARD_RULE keeps them here.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.PlayerRuleManager;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerDiscardState;

public class PRPongState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer p) {
		EXRoom room = (EXRoom) p.room;
		EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(p.room.activeSeat);
		activePlayer.outcardList.remove(activePlayer.outcardList.size() - 1);
		activePlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		int fromseat = activePlayer.seat;
		EXMainServer.gameCtr.changeActiveSeat(room, p.seat);
		p.cardInhand.add(room.activeCard);
		// 加入碰组
		int card = room.activeCard;
		int[] pongGroup = { card, card, card };
		p.pongGroup.add(pongGroup);
		// Counting the card just added: a hand with two 5s has three after the add, and removing 3
		// leaves none, while the pong group holds all three.
		Util.removeCard(p.cardInhand, card, 3);
		// 重置最后一张打出去的牌
		room.activeCard = 0;
		room.lastDiscardSeat = 0;
		p.opCardList.add(new OpCard(RuleWeight.TYPE_PONG, card, activePlayer.seat));
		// 广播碰牌
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		EXMainServer.gameCtr.actionCard(p, card, RuleWeight.TYPE_PONG, fromseat, opcard);
		// 碰后出牌
		if (!EXMainServer.playerRuleMgr.condition(PlayerRuleManager.CHOW_PONG_DISCARD_RULE, p, false)) {
			toNextState(p);
		}
	}

	@Override
	public void toNextState(EXPlayer player) {
		// The turn began from a pong, not a draw. Clearing drawCard keeps a stale value from being
		// taken as the drawn card, as PRSelfWinState reads drawCard as the winning card.
		player.drawCard = 0;
		player.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

}
