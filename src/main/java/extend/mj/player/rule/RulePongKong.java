/*
 * Offers a pong-kong tip for each card in hand that equals the first card of a pong group,
 * skipping laizi and FanPai cards, and hands control to PRPongKongState when the tip is taken.
 * With guogang on, an offered card goes into notPongKongList and is skipped by later checks until
 * action removes it.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRPongKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

public class RulePongKong implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		boolean result = false;
		if (player.isEntrust()) {
			return result;
		}
		for (int card : player.cardInhand) {
			// conditionCard is evaluated before the || so it is never short-circuited: every card
			// in hand is checked and can add its own tip.
			result = conditionCard(player, card) || result;
		}
		return result;
	}

	public boolean conditionCard(EXPlayer player, int card) {
		for (int[] cardGroup : player.pongGroup) {
			if(card==cardGroup[0]  && !player.getRoom().isLaizi(card) && !player.getRoom().isFanPai(card)
					&& (!player.getRoom().config.getBoolean("guogang") || !player.notPongKongList.contains(card))) {
				ITArray opcard = TArray.newInstance();
				opcard.addInt(card);
				Tip tip = new Tip(card, opcard, RuleWeight.KONG, this, RuleWeight.TYPE_PONG_KONG);
				player.tipMgr.addTip(tip);
				if(player.getRoom().config.getBoolean("guogang")) {
					player.notPongKongList.add(card);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		if(player.getRoom().config.getBoolean("guogang")) {
			Util.removeCard(player.notPongKongList, tip.card, 4);
		}
		player.stateMachine.changeState(Global.getState(PRPongKongState.class));
	}

}
