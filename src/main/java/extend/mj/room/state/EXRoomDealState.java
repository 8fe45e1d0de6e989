/*
 * Runs a room's deal phase. On entry it initializes the cards, sets the banker seat to 1 when it
 * is 0, and then either deals at once or, when the "piao_niao" option is on, moves every player
 * into the piao-niao prompt state and waits. While waiting, each "piao_niao" message checks
 * piaoNiaoCount and deals only once it is zero. Dealing creates playback data and hands the room
 * to EXRoomSetpState.
 */
package extend.mj.room.state;

import com.game.Global;
import com.game.data.Player;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayBack;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerPiaoNiaoTipState;

import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 发牌状态
 */
public class EXRoomDealState extends StateBase<EXRoom> {
	
	@Override
	public void enter(EXRoom owner) {
		owner.card.init();
		
		// A banker seat of 0 is treated as unset, so seat 1 deals.
		if(owner.bankerSeat==0) {
			owner.bankerSeat=1;
		}
		boolean piao_niao=owner.config.getBoolean("piao_niao");
		if(piao_niao) {
			// The wait counter starts at maxPlayers, not at the number of entries in
			// playerMapById.
			owner.piaoNiaoCount=owner.maxPlayers;
			Iterator<Entry<Integer, Player>> iter = owner.playerMapById.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Integer, Player> entry = iter.next();
				Player player = entry.getValue();
				player.stateMachine.changeState(Global.getState(EXPlayerPiaoNiaoTipState.class));
			}
		}else {
			toNextState(owner);
		}
	}
	
	@Override
	public void toNextState(EXRoom owner) {
		ITObject param=new TObject();
		param.putInt("bank_seat", owner.bankerSeat);
		//发牌
		EXMainServer.gameCtr.dealCard(owner);
		
		owner.playBackData=new EXPlayBack(owner);
		owner.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
	}
	
	@Override
	public void execute(EXRoom owner, String msg, int senderId, Object param) {
		// Messages other than "piao_niao" are ignored.
		if(msg.equals("piao_niao")) {
			if(owner.piaoNiaoCount==0) {
				toNextState(owner);
			}
		}
	}
}
