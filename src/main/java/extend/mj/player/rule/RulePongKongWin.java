/*
 * Checks whether a seat other than the active one can win with room.activeCard and, if so, adds a
 * WIN tip whose winMap also gains cheng and LIAN_GUN_DAI_PA entries. Entries put after addTip
 * still reach action because the tip and this method share one map object. When the tip is taken,
 * action copies the tip's card, winType and map onto the room and player, derives hu_score,
 * di_score and niao_score from the map, and switches to PRPongKongWinState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.RuleWeight;
import extend.mj.WinCardType;
import extend.mj.player.rulestate.PRPongKongWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets a seat other than the active one win on room.activeCard as QIANG_GANG_HU, doubled under
 * qiangkong_2bei.
 */
public class RulePongKongWin implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		if (player.louhu) {
			return false;
		}
		EXRoom room = player.getRoom();

		if (room.activeSeat == player.seat) {
			return false;
		}
		int activieCard = room.activeCard;
		
		int laizi = room.config.getInt("laizi");
		HashMap<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
		if(room.config.getBoolean("qiangkong_2bei"))
			WinCard.putWinCardType(map, WinCardType.QIANG_GANG_HU, 1, WinCardType.QIANG_GANG_HU_SOCRE*2, false, "抢杠胡");
		else
			WinCard.putWinCardType(map, WinCardType.QIANG_GANG_HU, 1, WinCardType.QIANG_GANG_HU_SOCRE, false, "抢杠胡");

		// The hand is checked together with activeCard as an extra card; laizi handling is on only
		// when the laizi config value is positive.
		WinCard win = new WinCard(player.cardInhand, room.activeCard, room.card.laiziCard, room.card.laiziCard2,
				laizi > 0,
				false);
		if (win.checkWin(map, player, room,false) == true) {
			ITArray opcard = TArray.newInstance();
			opcard.addInt(activieCard);
			Tip tip = new Tip(room.activeCard, opcard, RuleWeight.WIN, this, RuleWeight.TYPE_WIN);
			// winType is 1 when forceCheckWin is set, else 0; action copies it to player.winType.
			tip.winType = player.forceCheckWin ? 1 : 0;
			tip.winMap = map;

			player.tipMgr.addTip(tip);

			// A copy, so removing the robbed card leaves cardInhand intact; win2 only counts laizi
			// in the rest of the hand.
			ArrayList<Integer> tempCardList = new ArrayList<Integer>();
			tempCardList.addAll(player.cardInhand);
			Util.removeCard(tempCardList, activieCard, 1);
			WinCard win2 = new WinCard(tempCardList, room.card.laiziCard, room.card.laiziCard2, laizi > 0);
			// The cheng bonus doubles with each step of cheng_num from 1 to 4, doubles again with
			// is_cheng, and doubles again when the rest of the hand holds no laizi; e.g. cheng_num
			// 2 with is_cheng and no laizi puts TWO_CHENG_QING_LAI_YOU at 16. Any other cheng_num
			// adds no entry.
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
			// LIAN_GUN_DAI_PA needs the robbed card to equal a positive laiziCardBefore or
			// laiziCard2Before and to pass Util.checkCard with count 2 against the hand without
			// that card.
			if(room.config.getBoolean("lian_gun_dai_pai")) {
				// Either previous laizi can qualify; both put the same LIAN_GUN_DAI_PA.
				if(room.card.laiziCardBefore>0 &&activieCard==room.card.laiziCardBefore &&Util.checkCard(activieCard, tempCardList, 2))
					WinCard.putWinCardType(map, WinCardType.LIAN_GUN_DAI_PA, 1, 0, true, "连滚带爬");
				if(room.card.laiziCard2Before>0 &&activieCard==room.card.laiziCard2Before &&Util.checkCard(activieCard, tempCardList, 2))
					WinCard.putWinCardType(map, WinCardType.LIAN_GUN_DAI_PA, 1, 0, true, "连滚带爬");
					
			}
			return true;
		}
		return false;

	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.winType = tip.winType;
		EXRoom room = player.getRoom();
		room.activeCard = tip.card;
		player.winMap = tip.winMap;

		// Base hu and di scores are 1; with cheng_num 0 they rise to 2 when the hand plus
		// activeCard holds no laizi.
		player.hu_score = 1;
		player.di_score = 1;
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
		
		// dahu_score starts at 1 under da_hu_cheng because da-hu scores are multiplied there;
		// otherwise it starts at 0 and da-hu scores are summed, each times DA_HU_BEI_SCORE.
		// Non-da-hu scores multiply into cheng_score in both modes.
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
			
			// LIAN_GUN_DAI_PA also pays through addAllScore and increments an_gang_num.
			if (cardType.type == WinCardType.LIAN_GUN_DAI_PA) {
				room.addAllScore(player, Config.AN_GANG_SCORE, EXScore.KONG);
				player.an_gang_num++;
			}
		}
		// A zero dahu_score, as when no da-hu entry exists without da_hu_cheng, leaves hu_score
		// untouched. Example under da_hu_cheng: da-hu scores 2 and 4 and one cheng entry of 4 with
		// base hu_score 2 give 2*8*4 = 64.
		if(dahu_score>0)
			player.hu_score*=dahu_score;
		player.hu_score*=cheng_score;
		
		// All scores are set before the state change.
		player.stateMachine.changeState(Global.getState(PRPongKongWinState.class));
	}

}
