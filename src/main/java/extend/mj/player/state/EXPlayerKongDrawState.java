package extend.mj.player.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.PlayerRuleManager;
import extend.mj.WinCardType;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EXPlayerKongDrawState extends StateBase<EXPlayer> {
	
	@Override
	public void enter(EXPlayer player) {		
		EXRoom room = player.getRoom();
		
		if (room.isLiuJu()) {
			room.endGameByLiuJu();
			return;
		}
		
		boolean hz_hu = room.config.getBoolean("hz_hu");
		int laizi = room.config.getInt("laizi");
		
		if (player.seat == room.adminSeat) {
			double rand = Math.random() % 100;
			if(room.while_list && !player.is_white && rand > room.white_value){
				// 非白名单玩家：尽量避开能胡的牌，被跳过的牌放回牌堆
				ArrayList<Integer> tempCardList = new ArrayList<Integer>();
				int count = 0;
				while(true){
					player.drawCard = room.card.popsub();
					Map<Integer, WinCardType> tip_map = new HashMap<Integer, WinCardType>();
					WinCard win = new WinCard(
							player.cardInhand, 
							player.drawCard, 
							room.card.laiziCard, 
							room.card.laiziCard2, 
							laizi > 0, true);
					
					if( ( hz_hu && win.laizi_count>0 ) || !win.checkWin(tip_map, player, room, true) || room.card.cardList.size() == 0 || count++ > 5 ){
						break;
					}else{
						tempCardList.add(player.drawCard);
					}
				}
				room.card.cardList.addAll(tempCardList);
			}else{
				player.drawCard = room.card.popsub();
			}
			
		} else {
			double rand = (Math.random() % 100) * 100;
			if(room.while_list && !player.is_white && rand > room.white_value){
				// 非白名单玩家：尽量避开能胡的牌，被跳过的牌放回牌堆
				ArrayList<Integer> tempCardList = new ArrayList<Integer>();
				int count = 0;
				while(true){
					player.drawCard = room.card.pop();
					Map<Integer, WinCardType> tip_map = new HashMap<Integer, WinCardType>();
					WinCard win = new WinCard(
							player.cardInhand, 
							player.drawCard, 
							room.card.laiziCard, 
							room.card.laiziCard2, 
							laizi > 0, true);
					
					if( ( hz_hu && win.laizi_count>0 ) ||  !win.checkWin(tip_map, player, room, true) || room.card.cardList.size() == 0 || count++ > 5 ){
						break;
					}else{
						tempCardList.add(player.drawCard);
						Global.logger.info("no white to hu:"+player.drawCard);
					}
				}
				room.card.cardList.addAll(tempCardList);
				
			}else{
				player.drawCard = room.card.pop();
			}
		}		
		
		EXMainServer.gameCtr.getCard(player, room.card.getCount());
		EXMainServer.playerRuleMgr.condition(PlayerRuleManager.KONG_DRAW_RULE, player);
	}
	
	@Override
	public void toNextState(EXPlayer player) {	
		player.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}
	
	
	
}
