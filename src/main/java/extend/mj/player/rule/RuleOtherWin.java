/*
 * Decides whether a player can win on another seat's discard, and prices that win. condition
 * rejects louhu players, rooms with neither dianpao nor special_zimo, the discarding seat itself,
 * and a hand of a single laizi. It then checks the hand plus activeCard with WinCard and queues a
 * WIN tip carrying the pattern map. action recomputes the base scores, folds the map in under the
 * xiaohu_bei, da_hu_cheng or additive mode, adds MEN_QING points, applies the 10-bei cap and the
 * lian_zhuang bonus, and switches to PROtherWinState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.RuleWeight;
import extend.mj.WinCardType;
import extend.mj.player.rulestate.PROtherWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.WinCard;

import java.util.HashMap;
import java.util.Map;

/**
 * 胡牌判断
 *
 */
public class RuleOtherWin implements IRuleBase {
    public RuleOtherWin() {

    }

    @Override
    public boolean condition(EXPlayer player) {
        if (player.louhu) {
            return false;
        }
        EXRoom room = player.getRoom();
        ITObject config = room.config;
        if (!config.getBoolean("dianpao") && !config.getBoolean("special_zimo")) {
            return false;
        }
        if (room.activeSeat == player.seat) {
            return false;
        }

        // The discarder's player; its gangshangpao flag decides the extra pattern below.
        EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(room.activeSeat);
        // A hand down to one card that is a laizi cannot win on a discard.
        if (player.cardInhand.size() == 1 && room.isLaizi(player.cardInhand.get(0))) {
            return false;
        }
        int activieCard = room.activeCard;
        int laizi = room.config.getInt("laizi");
        HashMap<Integer, WinCardType> map = new HashMap<>();
        // GANGSHANGPAO is seeded only when the discarder is flagged and the option is on, scoring
        // 1 * 2 = 2.
        if (activePlayer.gangshangpao && room.config.getBoolean("gangshangpao_2bei")) {
            WinCard.putWinCardType(map, WinCardType.GANGSHANGPAO, WinCardType.JIHU, WinCardType.GANGSHANGPAO_SOCRE*2, false, "杠上炮");
        }
        WinCard win = new WinCard(player.cardInhand, room.activeCard, room.card.laiziCard, room.card.laiziCard2, laizi > 0, false);
        if (win.checkWin(map, player, room, false)) {
            ITArray opcard = TArray.newInstance();
            opcard.addInt(activieCard);
            Tip tip = new Tip(room.activeCard, opcard, RuleWeight.WIN, this,
                    RuleWeight.TYPE_WIN);
            // A player with forceCheckWin gets winType 1, otherwise 0.
            tip.winType = player.forceCheckWin ? 1 : 0;
            tip.winMap = map;
            player.tipMgr.addTip(tip);
            return true;
        }
        return false;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        player.winType = tip.winType;
        // Puts the tip's card back into activeCard so the WinCard below checks against the card
        // that was won on.
        player.getRoom().activeCard = tip.card;
        player.winMap = tip.winMap;
        EXRoom room = player.getRoom();
        player.niao_score = WinCardType.BASE_HU_SCORE;
        int laizi = room.config.getInt("laizi");
        WinCard win = new WinCard(player.cardInhand, room.activeCard, room.card.laiziCard,
                room.card.laiziCard2, laizi > 0, false);
        // Any laizi in the hand plus the won card gives 1 and 1, none gives 2 and 2.
        if (win.laizi_count > 0){
            player.hu_score = 1;
            player.di_score = 1;
        }else {
            player.hu_score = 2;
            player.di_score = 2;
        }
        Global.logger.info("player:"+player.playerid+" di fen:"+player.di_score+" hu fen:"+player.hu_score+" niao fen:"+player.niao_score);
        // 番数
        int dahu_score = 0;
        // Both multiplicative modes start dahu_score at 1; the additive mode starts it at 0.
        if (room.config.getBoolean("da_hu_cheng") || room.config.getBoolean("xiaohu_bei")) {
            dahu_score = 1;
        }
        int cheng_score = 1;
        int jiafen_score = 0;
        boolean xiaohuFlag = false;
        for (Map.Entry<Integer, WinCardType> entry : player.winMap.entrySet()) {
            WinCardType cardType = entry.getValue();
            Global.logger.info("player:"+player.playerid+" hu:"+cardType.toString());
            // In xiaohu_bei mode JIHU and PINGHU are forced to score 1, MEN_QING adds one point,
            // and big-win entries are forced to 2. xiaohuFlag lets only the first JIHU, PINGHU or
            // big-win entry reached change dahu_score: a small win keeps it at 1, a big win
            // doubles it to 2. HashMap iteration order decides which entry comes first.
            if (room.config.getBoolean("xiaohu_bei")){
                if(cardType.type == WinCardType.JIHU || cardType.type == WinCardType.PINGHU){
                    if (xiaohuFlag == false){
                        xiaohuFlag = true;
                        dahu_score *= 1;
                    }
                    cardType.score = 1;
                }else if (cardType.type == WinCardType.MEN_QING){
                    jiafen_score += 1;
                }else {
                    if (cardType.IsDaHu()) {
                        if (xiaohuFlag == false){
                            xiaohuFlag = true;
                            dahu_score *= 2;
                        }
                        cardType.score = 2;
                    } else {
                        cheng_score *= cardType.score;
                    }
                }
            }else if (room.config.getBoolean("da_hu_cheng")) {
                if (cardType.IsDaHu()) {
                    dahu_score *= cardType.score;
                } else if (cardType.type == WinCardType.MEN_QING) {
                    jiafen_score ++;
                }
                else {
                    cheng_score *= cardType.score;
                }
            } else {
                if (cardType.IsDaHu()) {
                    dahu_score += cardType.score * WinCardType.DA_HU_BEI_SCORE;
                } else if (cardType.type == WinCardType.MEN_QING) {
                    jiafen_score ++;
                }
                else {
                    cheng_score *= cardType.score;
                }
            }
        }
        // MEN_QING points go in before the multipliers, so they are multiplied too.
        player.hu_score += jiafen_score;
        if (dahu_score > 0) {
            // With 10bei_fengding on, dahu_score is capped at 10 * DA_HU_BEI_SCORE, which is 10
            // with the default.
            if (room.config.getBoolean("10bei_fengding")) {
                if (dahu_score >= 10 * WinCardType.DA_HU_BEI_SCORE) {
                    dahu_score = 10 * WinCardType.DA_HU_BEI_SCORE;
                }
            }
            player.hu_score *= dahu_score;
        }
        boolean lian_zhuang =  room.config.getBoolean("lian_zhuang");
        if (lian_zhuang) {
            // The repeat-win bonus is added after the dahu multiplier and before the cheng
            // multiplier. Example: hu 2, one MEN_QING, dahu 3, repeat_win 1, cheng 2 gives ((2 +
            // 1) * 3 + 1) * 2 = 20.
            if (player.repeat_win > 0){
                player.hu_score += player.repeat_win;
            }
        }
        player.hu_score *= cheng_score;
        player.stateMachine.changeState(Global.getState(PROtherWinState.class));
    }
}
