/*
 * Offers a self-kong tip for each distinct non-laizi card the player holds enough copies of: three
 * for a FanPai card, four for any other. Entrusted players get no tips, and action only switches
 * to PRSelfKongState without reading the tip.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRSelfKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

import java.util.Map;

public class RuleSelfKong implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		if (player.isEntrust()) {
			return false;
		}
		// Counting per distinct card gives at most one tip per card even when four copies are
		// held.
		Map<Integer, Integer> cardMap = Util.getCardNumMap(player.cardInhand);
		boolean result = false;
		for (Map.Entry<Integer, Integer> entry : cardMap.entrySet()) {
			int card = entry.getKey();
			int num = entry.getValue();
			if(player.getRoom().isLaizi(card))
				continue;
			if(player.getRoom().isFanPai(card)) {
				// FanPai cards continue here whether or not they qualify, so they never reach the
				// four-copy check.
				if(num >= 3) {
					ITArray opcard = TArray.newInstance();
					opcard.addInt(card);
					Tip tip = new Tip(card, opcard, RuleWeight.SELFKONG, this, RuleWeight.TYPE_SELF_KONG);
					player.tipMgr.addTip(tip);
					result = true;
				}
				continue;
			}

			if (num >= 4) {
				ITArray opcard = TArray.newInstance();
				opcard.addInt(card);
				Tip tip = new Tip(card, opcard, RuleWeight.SELFKONG, this, RuleWeight.TYPE_SELF_KONG);
				player.tipMgr.addTip(tip);
				result = true;
			}
		}
		return result;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.stateMachine.changeState(Global.getState(PRSelfKongState.class));
	}

}
