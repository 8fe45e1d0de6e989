/*
 * Checks whether the player's own hand wins and, if so, adds a self WIN tip on drawCard whose
 * winMap also receives cheng and LIAN_GUN_DAI_PA entries. A failed check resets is_cheng. When the
 * tip is taken, action sets winCard and drawCard from the tip, derives hu_score, di_score and
 * niao_score from the map in the same way as the pong-kong win rule, and switches to
 * PRSelfWinState.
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
import extend.mj.player.rulestate.PRSelfWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RuleSelfWin implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		ITObject config = player.room.config;
		EXRoom room = player.getRoom();
		int laizi = config.getInt("laizi");
		HashMap<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
		// Unlike the robbed-kong check, no extra card is passed: the hand is checked as it stands,
		// and checkWin gets true as its last argument.
		WinCard win = new WinCard(player.cardInhand, room.card.laiziCard, room.card.laiziCard2,
				laizi > 0);
		// The tip holds this same map, so the cheng and LIAN_GUN_DAI_PA entries added below still reach
		// action.
		if (win.checkWin(map, player, room, true) == true) {

			ITArray opcard = TArray.newInstance();
			opcard.addInt(player.drawCard);
			// The tip's card is drawCard, which action writes back to both winCard and drawCard.
			Tip tip = new Tip(player.drawCard, opcard, RuleWeight.SELF_WIN, this, RuleWeight.TYPE_WIN);
			tip.winMap = map;
			tip.self = true;
			player.tipMgr.addTip(tip);
			
			// A copy with one drawCard removed lets win2 count laizi only in the rest of the hand,
			// leaving cardInhand intact.
			ArrayList<Integer> tempCardList = new ArrayList<Integer>();
			tempCardList.addAll(player.cardInhand);
			Util.removeCard(tempCardList, player.drawCard, 1);
			WinCard win2 = new WinCard(tempCardList, room.card.laiziCard, room.card.laiziCard2, laizi > 0);
			// Same cheng table as for a robbed kong: each step of cheng_num from 1 to 4 doubles
			// the score, is_cheng doubles it, and a rest of hand without laizi doubles it; e.g.
			// cheng_num 1 without is_cheng and with a laizi gives ONE_CHENG_LAI_MO at 2.
			if(player.is_cheng) {
				if(player.cheng_num==1) {
					if(win2.laizi_count>0)
						WinCard.putWinCardType(map, WinCardType.ONE_CHENG_LAI_YOU, 1, 4, true, "一撑癞油");
					else
						WinCard.putWinCardType(map, WinCardType.ONE_CHENG_QING_LAI_YOU, 1, 8, true, "一撑清癞油");
				}
				else if(player.cheng_num==2) {
					if(win2.laizi_count>0)
						WinCard.putWinCardType(map, WinCardType.TWO_CHENG_LAI_YOU, 1, 8, true, "二撑癞油");
					else
						WinCard.putWinCardType(map, WinCardType.TWO_CHENG_QING_LAI_YOU, 1, 16, true, "二撑清癞油");
				}
				else if(player.cheng_num==3) {
					if(win2.laizi_count>0)
						WinCard.putWinCardType(map, WinCardType.THREE_CHENG_LAI_YOU, 1, 16, true, "三撑癞油");
					else
						WinCard.putWinCardType(map, WinCardType.THREE_CHENG_QING_LAI_YOU, 1, 32, true, "三撑清癞油");
				}
				else if(player.cheng_num==4) {
					if(win2.laizi_count>0)
						WinCard.putWinCardType(map, WinCardType.FOUR_CHENG_LAI_YOU, 1, 32, true, "四撑癞油");
					else
						WinCard.putWinCardType(map, WinCardType.FOUR_CHENG_QING_LAI_YOU, 1, 64, true, "四撑清癞油");
				}
			}
			else {
				if(player.cheng_num==1) {
					if(win2.laizi_count>0)
						WinCard.putWinCardType(map, WinCardType.ONE_CHENG_LAI_MO, 1,2, true, "一撑癞摸");
					else
						WinCard.putWinCardType(map, WinCardType.ONE_CHENG_YING_MO, 1, 4, true, "一撑硬摸");
				}
				else if(player.cheng_num==2) {
					if(win2.laizi_count>0)
						WinCard.putWinCardType(map, WinCardType.TWO_CHENG_LAI_MO, 1, 4, true, "二撑癞摸");
					else
						WinCard.putWinCardType(map, WinCardType.TWO_CHENG_YING_MO, 1, 8, true, "二撑硬摸");
				}
				else if(player.cheng_num==3) {
					if(win2.laizi_count>0)
						WinCard.putWinCardType(map, WinCardType.THREE_CHENG_LAI_MO, 1, 8, true, "三撑癞摸");
					else
						WinCard.putWinCardType(map, WinCardType.THREE_CHENG_YING_MO, 1, 16, true, "三撑硬摸");
				}
				else if(player.cheng_num==4) {
					if(win2.laizi_count>0)
						WinCard.putWinCardType(map, WinCardType.FOUR_CHENG_LAI_MO, 1, 16, true, "四撑癞摸");
					else
						WinCard.putWinCardType(map, WinCardType.FOUR_CHENG_YING_MO, 1, 32, true, "四撑硬摸");
				}
			}
			// Each of the two previous laizi values qualifies on its own when positive, equal to
			// drawCard, and passing Util.checkCard with count 2 on the rest of the hand.
			if(room.config.getBoolean("lian_gun_dai_pai")) {
				if(room.card.laiziCardBefore>0 &&player.drawCard==room.card.laiziCardBefore &&Util.checkCard(player.drawCard, tempCardList, 2))
					WinCard.putWinCardType(map, WinCardType.LIAN_GUN_DAI_PA, 1, 0, true, "连滚带爬");
				if(room.card.laiziCard2Before>0 &&player.drawCard==room.card.laiziCard2Before &&Util.checkCard(player.drawCard, tempCardList, 2))
					WinCard.putWinCardType(map, WinCardType.LIAN_GUN_DAI_PA, 1, 0, true, "连滚带爬");
					
			}
			return true;
		}
		// is_cheng is cleared only on a failed check; a successful one keeps it set.
		player.is_cheng = false;
		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.winCard = tip.card;
		player.drawCard = tip.card;
		player.winMap = tip.winMap;
		EXRoom room = player.getRoom();
		player.hu_score = 1;
		player.di_score = 1;
		// With cheng_num 0 the base rises from 1 to 2 when cardInhand plus room.activeCard holds
		// no laizi.
		if(player.cheng_num==0){
			int laizi = room.config.getInt("laizi");
			WinCard win = new WinCard(player.cardInhand, room.activeCard, room.card.laiziCard, room.card.laiziCard2,laizi > 0,false);
			if(win.laizi_count>0){
				player.hu_score = 1;
				player.di_score = 1;
			}
			else{
				player.hu_score = 2;
				player.di_score = 2;
			}
		}
		player.niao_score = WinCardType.BASE_HU_SCORE;
		Global.logger.info("player:" + player.playerid + " di fen:" + player.di_score + " hu fen:" + player.hu_score
				+ " niao fen:" + player.niao_score);
		
		// Under da_hu_cheng da-hu scores multiply from 1; otherwise they add from 0, each times
		// DA_HU_BEI_SCORE. Other entries multiply into cheng_score.
		int dahu_score = 0;
		if(room.config.getBoolean("da_hu_cheng")) {
			dahu_score = 1;
		}
		int cheng_score = 1;
		
		for (Map.Entry<Integer, WinCardType> entry : player.winMap.entrySet()) {
			WinCardType cardType = entry.getValue();
			Global.logger.info("player:" + player.playerid + " hu:" + cardType.toString());
			
			if(room.config.getBoolean("da_hu_cheng")){
				if(cardType.IsDaHu()) {
					dahu_score *= cardType.score;
				}else {
					cheng_score *= cardType.score;
				}
			}
			else{
				if(cardType.IsDaHu()) {
					dahu_score += cardType.score*WinCardType.DA_HU_BEI_SCORE;
				}else {
					cheng_score *= cardType.score;
				}
			}	
			
			// Each LIAN_GUN_DAI_PA entry pays through addAllScore and increments an_gang_num.
			if (cardType.type == WinCardType.LIAN_GUN_DAI_PA) {
				room.addAllScore(player, Config.AN_GANG_SCORE, EXScore.KONG);
				player.an_gang_num++;
			}
		}
		// E.g. without da_hu_cheng, one da-hu entry of score 4 gives 4*DA_HU_BEI_SCORE; with none,
		// dahu_score stays 0 and hu_score keeps its base before cheng_score applies.
		if(dahu_score>0)
			player.hu_score*=dahu_score;
		player.hu_score*=cheng_score;
		
		player.stateMachine.changeState(Global.getState(PRSelfWinState.class));
	}

}
