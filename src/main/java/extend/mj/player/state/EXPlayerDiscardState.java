package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.room.state.EXRoomSetpState;

import java.util.ArrayList;
import java.util.Collections;

public class EXPlayerDiscardState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		EXMainServer.gameCtr.discardTipEvent(player);
		player.startActionTimer(); // 启动出牌超时计时器
	}
	
	@Override
	public void toNextState(EXPlayer player) {	
		player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		player.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
	}
	
	@Override
	public void exit(EXPlayer player) {
		player.stopActionTimer();
	}
	
	@Override
	public void reload(EXPlayer player) {
		player.startActionTimer();
	}

	@Override
	public void execute(EXPlayer player, String key, int seat, Object data) {
		switch (key) {
		case "discard":
			ITObject body = (ITObject) data;
			int discard = body.getInt("card");
			
			ITArray card_list = body.getTArray("card_list");
			ITArray outcard_list = body.getTArray("outcard_list");
			
			if (card_list == null)
				card_list = TArray.newInstance();
			
			if (outcard_list == null)
				outcard_list = TArray.newInstance();
			
			ArrayList<Integer> tmpCardList = new ArrayList<Integer>();
			for (int i = 0; i < card_list.size(); i++) {
				int card = card_list.getInt(i);
				tmpCardList.add(card);
			}
			
			ArrayList<Integer> out_tmpCardList = new ArrayList<Integer>();
			for (int i = 0; i < outcard_list.size(); i++) {
				int card = outcard_list.getInt(i);
				out_tmpCardList.add(card);
			}
			
			// 排序完直接比大小
			Collections.sort(tmpCardList);
			Collections.sort(out_tmpCardList);
			ArrayList<Integer> tmpCardList2 = new ArrayList<Integer>();
			tmpCardList2.addAll(player.cardInhand);
			Collections.sort(tmpCardList2);
			
			ArrayList<Integer> out_tmpCardList2 = new ArrayList<Integer>();
			out_tmpCardList2.addAll(player.outcardList);
			Collections.sort(out_tmpCardList2);
			
			if (tmpCardList.equals(tmpCardList2) && !out_tmpCardList.equals(out_tmpCardList2)) {
				
			}
			
			if (!Util.checkCard(discard, player.cardInhand)) {
				ITObject rsp = new TObject();
				player.sendEvent("3005", rsp);
				return;
			}
			player.notPongList.clear();
			player.louhu = false;
			EXMainServer.gameCtr.outCard(player, discard);
			player.gangshangpao = false;
			if (player.getRoom().isLaizi(discard)) {
				if (player.getRoom().tipMap.size() != 0) {
					player.stateMachine.changeState(Global.getState(PlayerPauseState.class));
				} else {
					player.cheng_num++;
					player.is_cheng = true;
					player.stateMachine.changeState(Global.getState(EXPlayerChengDrawState.class));
				}				
			} else {
				if (player.getRoom().tipMap.size() != 0) {
					player.stateMachine.changeState(Global.getState(PlayerPauseState.class));
				} else {
					toNextState(player);
				}
			}
			break;
		case "timer_auto":
			// 出牌（摸的那张）
			player.louhu = false;
			discard = player.drawCard;
			if (player.drawCard == 0) {
				discard = player.cardInhand.get(player.cardInhand.size() - 1);
			}
			player.notPongList.clear();
			EXMainServer.gameCtr.outCard(player, discard);
			player.gangshangpao = false;
			
			// 精灵牌特殊处理
			if (player.getRoom().isLaizi(discard)) {
				if (player.getRoom().tipMap.size() != 0) {
					player.stateMachine.changeState(Global.getState(PlayerPauseState.class));
				} else {
					player.cheng_num++;
					player.is_cheng = true;
					player.stateMachine.changeState(Global.getState(EXPlayerChengDrawState.class));
				}				
			} else {
				if (player.getRoom().tipMap.size() != 0) {
					player.stateMachine.changeState(Global.getState(PlayerPauseState.class));
				} else {
					toNextState(player);
				}
			}
			break;
		case "entrust":
			player.startActionTimer(); 
			break;
		}
	}
	
}
