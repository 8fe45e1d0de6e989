/*
 * Runs after a kong's replacement draw: it checks whether the hand, which already holds
 * player.drawCard, wins, and if so queues a SELF_WIN tip carrying the pattern map. It then adds
 * cheng and lian-gun patterns to that map. action copies the map into the player, derives the di,
 * hu and niao scores from it, and switches to PROtherGongSelfWinState. The tip keeps a reference
 * to the same map, so patterns added after addTip still reach action.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.RuleWeight;
import extend.mj.WinCardType;
import extend.mj.player.rulestate.PROtherGongSelfWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 胡牌判断
 *
 */
public class RuleOtherKongSelfWin implements IRuleBase {
    public RuleOtherKongSelfWin() {

    }

    @Override
    public boolean condition(EXPlayer player) {
        ITObject config = player.room.config;
        EXRoom room = player.getRoom();
        int laizi = config.getInt("laizi");
        // The map is seeded with GANGSHANGHUA before checkWin, so a winning hand always carries
        // this pattern; checkWin receives the same map.
        HashMap<Integer, WinCardType> map = new HashMap<>();
        // With gangshangkaihua on the pattern scores 2 * 2 = 4, otherwise 2.
        if (room.config.getBoolean("gangshangkaihua")) {
            WinCard.putWinCardType(map, WinCardType.GANGSHANGHUA, WinCardType.JIHU, WinCardType.GANGSHANGHUA_SCORE * 2,
                    false, "杠上开花");
        } else {
            WinCard.putWinCardType(map, WinCardType.GANGSHANGHUA, WinCardType.JIHU, WinCardType.GANGSHANGHUA_SCORE, false,
                    "杠上开花");
        }
        // The hand is checked as it stands, with no extra card passed, because drawCard is already
        // in cardInhand.
        WinCard win = new WinCard(player.cardInhand, room.card.laiziCard, room.card.laiziCard2, laizi > 0);
        if (win.checkWin(map, player, room, true)) {
            ITArray opcard = TArray.newInstance();
            opcard.addInt(player.drawCard);
            Tip tip = new Tip(player.drawCard, opcard, RuleWeight.SELF_WIN, this,
                    RuleWeight.TYPE_WIN);
            // Shares map by reference; the puts below still land in the tip's map.
            tip.winMap = map;
            player.tipMgr.addTip(tip);

            // Works on a copy, so taking out the drawn card leaves the real hand untouched; win2
            // then counts laizi among the remaining cards only.
            ArrayList<Integer> tempCardList = new ArrayList<>();
            tempCardList.addAll(player.cardInhand);
            Util.removeCard(tempCardList, player.drawCard, 1);

            WinCard win2 = new WinCard(tempCardList, room.card.laiziCard, room.card.laiziCard2, laizi > 0);
            // is_cheng picks the 油 group and otherwise the 摸 group; cheng_num 1 to 4 picks the
            // tier, and any other count adds no cheng pattern. win2.laizi_count > 0 picks the 癞
            // variant, none picks 清 or 硬. Example: is_cheng true, cheng_num 2, no laizi left gives
            // TWO_CHENG_QING_LAI_YOU scoring 16.
            if (player.is_cheng) {
                if (player.cheng_num == 1) {
                    if (win2.laizi_count > 0) {
                        WinCard.putWinCardType(map, WinCardType.ONE_CHENG_LAI_YOU, WinCardType.JIHU,
                                WinCardType.ONE_CHENG_LAI_YOU_SOCRE, true, "一撑癞油");
                    } else {
                        WinCard.putWinCardType(map, WinCardType.ONE_CHENG_QING_LAI_YOU, WinCardType.JIHU,
                                WinCardType.ONE_CHENG_QING_LAI_YOU_SOCRE, true, "一撑清癞油");
                    }
                } else if (player.cheng_num == 2) {
                    if (win2.laizi_count > 0) {
                        WinCard.putWinCardType(map, WinCardType.TWO_CHENG_LAI_YOU, WinCardType.JIHU,
                                WinCardType.TWO_CHENG_LAI_YOU_SOCRE, true, "二撑癞油");
                    } else {
                        WinCard.putWinCardType(map, WinCardType.TWO_CHENG_QING_LAI_YOU, WinCardType.JIHU,
                                WinCardType.TWO_CHENG_QING_LAI_YOU_SOCRE, true, "二撑清癞油");
                    }
                } else if (player.cheng_num == 3) {
                    if (win2.laizi_count > 0) {
                        WinCard.putWinCardType(map, WinCardType.THREE_CHENG_LAI_YOU, WinCardType.JIHU,
                                WinCardType.THREE_CHENG_LAI_YOU_SOCRE, true, "三撑癞油");
                    } else {
                        WinCard.putWinCardType(map, WinCardType.THREE_CHENG_QING_LAI_YOU, WinCardType.JIHU,
                                WinCardType.THREE_CHENG_QING_LAI_YOU_SOCRE, true, "三撑清癞油");
                    }
                } else if (player.cheng_num == 4) {
                    if (win2.laizi_count > 0) {
                        WinCard.putWinCardType(map, WinCardType.FOUR_CHENG_LAI_YOU, WinCardType.JIHU,
                                WinCardType.FOUR_CHENG_LAI_YOU_SOCRE, true, "四撑癞油");
                    } else {
                        WinCard.putWinCardType(map, WinCardType.FOUR_CHENG_QING_LAI_YOU, WinCardType.JIHU,
                                WinCardType.FOUR_CHENG_QING_LAI_YOU_SOCRE, true, "四撑清癞油");
                    }
                }
            } else {
                if (player.cheng_num == 1) {
                    if (win2.laizi_count > 0){
                        WinCard.putWinCardType(map, WinCardType.ONE_CHENG_LAI_MO, WinCardType.JIHU, WinCardType.ONE_CHENG_LAI_MO_SCORE, true, "一撑癞摸");
                    }else {
                        WinCard.putWinCardType(map, WinCardType.ONE_CHENG_YING_MO, WinCardType.JIHU,WinCardType.ONE_CHENG_YING_MO_SCORE, true, "一撑硬摸");
                    }
                }else if (player.cheng_num == 2){
                    if (win2.laizi_count > 0){
                        WinCard.putWinCardType(map, WinCardType.TWO_CHENG_LAI_MO, WinCardType.JIHU, WinCardType.TWO_CHENG_LAI_MO_SOCRE, true, "二撑癞摸");
                    }else {
                        WinCard.putWinCardType(map, WinCardType.TWO_CHENG_YING_MO, WinCardType.JIHU,WinCardType.TWO_CHENG_YING_MO_SOCRE, true, "二撑硬摸");
                    }
                }else if (player.cheng_num == 3){
                    if (win2.laizi_count > 0){
                        WinCard.putWinCardType(map, WinCardType.THREE_CHENG_LAI_MO, WinCardType.JIHU, WinCardType.THREE_CHENG_LAI_MO_SOCRE, true, "三撑癞摸");
                    }else {
                        WinCard.putWinCardType(map, WinCardType.THREE_CHENG_YING_MO, WinCardType.JIHU,WinCardType.THREE_CHENG_YING_MO_SOCRE, true, "三撑硬摸");
                    }
                }else if (player.cheng_num == 4){
                    if (win2.laizi_count > 0){
                        WinCard.putWinCardType(map, WinCardType.FOUR_CHENG_LAI_MO, WinCardType.JIHU, WinCardType.FOUR_CHENG_LAI_MO_SOCRE, true, "四撑癞摸");
                    }else {
                        WinCard.putWinCardType(map, WinCardType.FOUR_CHENG_YING_MO, WinCardType.JIHU,WinCardType.FOUR_CHENG_YING_MO_SOCRE, true, "四撑硬摸");
                    }
                }
            }
            // Adds LIAN_GUN_DAI_PA when the drawn card equals a card recorded in laiziCardBefore
            // or laiziCard2Before (only when above 0) and the rest of the hand holds that card
            // twice as well. Its score is 0; its payout is the an-gang score added in action.
            if (room.config.getBoolean("lian_gun_dai_pai")){
                if (room.card.laiziCardBefore > 0 && player.drawCard == room.card.laiziCardBefore) {
                    if (Util.checkCard(player.drawCard, tempCardList, 2)) {
                        WinCard.putWinCardType(map, WinCardType.LIAN_GUN_DAI_PA, WinCardType.JIHU, 0, true, "连滚带爬");
                    }
                }
                if (room.card.laiziCard2Before > 0 && player.drawCard == room.card.laiziCard2Before) {
                    if (Util.checkCard(player.drawCard, tempCardList, 2)) {
                        WinCard.putWinCardType(map, WinCardType.LIAN_GUN_DAI_PA, WinCardType.JIHU, 0, true, "连滚带爬");
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        // Marks a self-drawn win and records the tip's card as both the winning card and the drawn
        // card.
        player.winType = 1;
        player.winCard = tip.card;
        player.drawCard = tip.card;
        player.winMap = tip.winMap;

        EXRoom room = player.getRoom();
        // Defaults to 1 and 1; only a hand with cheng_num 0 is rechecked: any laizi keeps 1 and 1,
        // none raises both to 2.
        player.hu_score = 1;
        player.di_score = 1;
        if (player.cheng_num == 0){
            int laizi = room.config.getInt("laizi");
            WinCard win = new WinCard(player.cardInhand, room.activeCard, room.card.laiziCard,
                    room.card.laiziCard2, laizi > 0, false);
            if (win.laizi_count > 0){
                player.hu_score = 1;
                player.di_score = 1;
            }else {
                player.hu_score = 2;
                player.di_score = 2;
            }
        }
        player.niao_score = WinCardType.BASE_HU_SCORE;

        Global.logger.info("player:"+player.playerid+" di fen:"+player.di_score+" hu fen:"+player.hu_score+" niao fen:"+player.niao_score);
        // 番数
        int dahu_score = 0;
        if (room.config.getBoolean("da_hu_cheng")) {
            dahu_score = 1;
        }
        int cheng_score = 1;
        // Example: da_hu_cheng on, cheng_num 2, and a map holding only GANGSHANGHUA (2, not dahu)
        // and TWO_CHENG_YING_MO (8, dahu). cheng_score becomes 2 and dahu_score 8, so hu_score = 1
        // * 8 * 2 = 16.
        for (Map.Entry<Integer, WinCardType> entry : player.winMap.entrySet()) {
            WinCardType cardType = entry.getValue();
            Global.logger.info("player:"+player.playerid+" hu:"+cardType.toString());
            if (room.config.getBoolean("da_hu_cheng")) {
                if (cardType.IsDaHu()) {
                    dahu_score *= cardType.score;
                } else {
                    cheng_score *= cardType.score;
                }
            } else {
                if (cardType.IsDaHu()) {
                    dahu_score += cardType.score * WinCardType.DA_HU_BEI_SCORE;
                } else {
                    cheng_score *= cardType.score;
                }
            }
            // Each LIAN_GUN_DAI_PA entry also pays an an_gang score to everyone and counts as one
            // more an_gang.
            if (cardType.type == WinCardType.LIAN_GUN_DAI_PA){
                room.addAllScore(player, Config.AN_GANG_SCORE, EXScore.KONG);// 连滚带爬
                player.an_gang_num += 1;
            }
        }
        // A dahu_score of 0, which happens in the additive mode with no big-win entry, leaves
        // hu_score unmultiplied.
        if (dahu_score > 0) {
            player.hu_score *= dahu_score;
        }
        // The non-dahu product is applied last, after any dahu multiplier.
        player.hu_score *= cheng_score;
        player.stateMachine.changeState(Global.getState(PROtherGongSelfWinState.class));
    }
}
