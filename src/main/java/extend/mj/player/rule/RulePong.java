/*
 * Offers a pong on the current discard when checkCard finds the card twice in the player's hand.
 * It skips entrusted players, fan cards, laizi cards and, with guopeng on, cards recorded in
 * notPongList. Under guopeng, condition records each card it offers in notPongList, and action
 * removes it again before handing control to PRPongState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRPongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 碰牌判断
 *
 */
public class RulePong implements IRuleBase {
    public RulePong() {

    }

    @Override
    public boolean condition(EXPlayer player) {
        EXRoom room = player.getRoom();
        int eventCard = room.activeCard;
        if (player.isEntrust()) {
            return false;
        }
        // Under guopeng a card stays in notPongList once offered, so if the player lets the pong
        // pass it is not offered on that card again until action clears it.
        if (player.getRoom().config.getBoolean("guopeng") && player.notPongList.contains(eventCard)) {
            return false;
        }
        // Fan cards are never ponged; RuleOtherKong lets a player kong them with two copies
        // instead.
        if ((player.getRoom().isFanPai(eventCard))) {
            return false;
        }

        if (player.getRoom().isLaizi(eventCard)) {
            return false;
        }
        if (Util.checkCard(eventCard, player.cardInhand, 2)) {
            ITArray opcard = TArray.newInstance();
            opcard.addInt(eventCard);
            Tip tip = new Tip(eventCard, opcard, RuleWeight.PONG, this, RuleWeight.TYPE_PONG);
            player.tipMgr.addTip(tip);
            // Recorded at offer time, so declining the tip is enough to block the same card later.
            if (player.getRoom().config.getBoolean("guopeng")) {
                player.notPongList.add(eventCard);
            }
            return true;
        }
        return false;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        if (player.getRoom().config.getBoolean("guopeng")) {
            // Removes up to 4 copies of the card, so every entry recorded for it is cleared once
            // the pong is taken.
            Util.removeCard(player.notPongList, tip.card, 4);
        }
        player.stateMachine.changeState(Global.getState(PRPongState.class));
    }
}
