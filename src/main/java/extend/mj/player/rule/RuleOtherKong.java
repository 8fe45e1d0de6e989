/*
 * Decides whether a player may claim a kong on the card just discarded, room.activeCard, and if so
 * queues a KONG tip carrying that card in the player's tip manager. condition must run while
 * activeCard still holds the discard. action ignores the tip and hands control to
 * PROtherKongState, which does the kong itself.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PROtherKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 杠牌判断
 *
 */
public class RuleOtherKong implements IRuleBase {
    public RuleOtherKong() {

    }

    @Override
    public boolean condition(EXPlayer player) {
        EXRoom room = player.getRoom();
        int eventCard = room.activeCard;
        // A player for whom isEntrust() is true is never offered this kong.
        if (player.isEntrust()) {
            return false;
        }

        // A laizi discard can never be konged.
        if (player.getRoom().isLaizi(eventCard)) {
            return false;
        }
        if ((player.getRoom().isFanPai(eventCard))) {
            if (Util.checkCard(eventCard, player.cardInhand, 2)) {// 翻牌手中两张即可杠
                ITArray opcard = TArray.newInstance();
                opcard.addInt(eventCard);
                Tip tip = new Tip(eventCard, opcard, RuleWeight.KONG, this, RuleWeight.TYPE_KONG);
                player.tipMgr.addTip(tip);
                return true;
            }
        } else {
            // A card that is not a fan card needs three copies in hand, so that together with the
            // discard they make four.
            if (Util.checkCard(eventCard, player.cardInhand, 3)) {
                ITArray opcard = TArray.newInstance();
                opcard.addInt(eventCard);
                Tip tip = new Tip(eventCard, opcard, RuleWeight.KONG, this, RuleWeight.TYPE_KONG);
                player.tipMgr.addTip(tip);
                return true;
            }
        }
        return false;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        // The tip is not read here; the new state works from the player and the room.
        player.stateMachine.changeState(Global.getState(PROtherKongState.class));
    }
}
