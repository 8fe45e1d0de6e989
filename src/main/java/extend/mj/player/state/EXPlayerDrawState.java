package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.PlayerRuleManager;
import extend.mj.RuleWeight;
import extend.mj.WinCardType;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EXPlayerDrawState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		EXRoom room = player.getRoom();
		
		if (room.isLiuJu()) {
			room.endGameByLiuJu();
			return;
		}
		boolean laizi = room.config.getInt("laizi") > 0;
		
		if (player.seat == room.adminSeat) {
			ArrayList<Integer> tempCardList = new ArrayList<>();
			int count = 0;
			while(true){
				player.drawCard = room.card.pop();
				if (IsGoodCard(player, player.drawCard, laizi)) {
					break;
				} else {
					if(room.card.cardList.size() == 0){
						break;
					}
					if(count++ > 5){
						break;
					}
					tempCardList.add(player.drawCard);
				}
				
			}
			room.card.cardList.addAll(tempCardList);
		} else {
			double rand = (Math.random() % 100) * 100;
			if (room.while_list && player.is_white && rand > room.white_value) {
				// 白名单玩家：尽量摸到好牌，被跳过的牌放回牌堆
				ArrayList<Integer> tempCardList = new ArrayList<>();
				int count = 0;
				while (true) {
					player.drawCard = room.card.pop();					
					if (IsGoodCard(player, player.drawCard, laizi)) {
						break;
					} else {
						if (room.card.cardList.size() == 0) {
							break;
						}						
						if (count++ > 5) {
							break;
						}						
						tempCardList.add(player.drawCard);
					}
				}
				room.card.cardList.addAll(tempCardList);
			} else {
				if(player.black_white_status == 2){
					rand = (Math.random() % 100) * 100;
					if(rand <= player.black_white_rate){
						ArrayList<Integer> tempCardList = new ArrayList<>();
						int count = 0;
						while(true){
							player.drawCard = room.card.pop();
							boolean is_good_card = IsGoodCard(player, player.drawCard, laizi);
							
							if (is_good_card) {
								break;
							} else {
								if(room.card.cardList.size() == 0){
									break;
								}
								if(count++ > 5){
									break;
								}
								tempCardList.add(player.drawCard);
							}
						}
						room.card.cardList.addAll(tempCardList);
					} else {
						player.drawCard = room.card.pop();
					}
				} else if(player.black_white_status == 1){
					rand = (Math.random() % 100) * 100;
					if(rand <= player.black_white_rate){
						ArrayList<Integer> tempCardList = new ArrayList<>();
						int count = 0;
						while(true){
							player.drawCard = room.card.pop();
							boolean is_good_card = IsGoodCard(player, player.drawCard, laizi);
							
							if (is_good_card && room.card.cardList.size() > 0) {
								if (count++ > 5) {
									break;
								}								
								tempCardList.add(player.drawCard);
							} else {
								break;
							}
						}
						room.card.cardList.addAll(tempCardList);
					} else {
						player.drawCard = room.card.pop();
					}
				} else {
					player.drawCard = room.card.pop();
				}
			}
		}
		
		if (room.isLaizi(player.drawCard)) {
			player.laizi_num++;
		}

		if (player.laizi_num >= 4 && room.config.getBoolean("si_lai_you_xi")) {
			player.laizi_num = 0;
			room.addAllScore(player, 
					room.config.getInt("si_lai_you_xi_score"), 
					EXScore.ZHONG_JIANG);
			
			EXMainServer.gameCtr.actionCard(player, 0,
					RuleWeight.TYPE_ZHONG_JIANG, 
					player.seat, null);
		}
		
		EXMainServer.gameCtr.getCard(player, room.card.getCount());
		EXMainServer.playerRuleMgr.condition(PlayerRuleManager.DRAW_RULE, player);
	}
	
	private boolean IsGoodCard(EXPlayer player, int card, boolean laizi) {
		if (player.getRoom().isLaizi(card)) {
			return true;
		}
		if (Util.cardNum(card, player.cardInhand) >= 2) {
			return true;
		}
		for (int[] pong : player.pongGroup ) {
			if (card == pong[0]) {
				return true;
			}
		}
		// 判断胡
		Map<Integer, WinCardType> tip_map = new HashMap<>();
		WinCard win = new WinCard(player.cardInhand, 
				card, 
				player.getRoom().card.laiziCard, 
				player.getRoom().card.laiziCard2, 
				laizi, true);
		if (win.checkWin(tip_map, player, player.getRoom(), true)) {
			return true;
		}
		// 能与手牌组成顺子
		if (card < 400) {
			if (card % 100 <= 7 && Util.cardNum(card + 1, player.cardInhand) >= 1 && Util.cardNum(card + 2, player.cardInhand) >= 1)
				return true;
			if (card % 100 >= 3 && Util.cardNum(card - 1, player.cardInhand) >= 1 && Util.cardNum(card - 2, player.cardInhand) >= 1)
				return true;
			if (card % 100 >= 2 && card % 100 <= 8 && Util.cardNum(card - 1, player.cardInhand) >= 1
					&& Util.cardNum(card + 1, player.cardInhand) >= 1)
				return true;
		}
		return false;
	}
	
	@Override
	public void toNextState(EXPlayer player) {	
		player.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}
	
}
