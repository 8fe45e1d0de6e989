package extend.mj.room.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerDrawState;

/**
 * 下一步: the next player draws, the banker at the start of a round, otherwise the seat after the
 * active one.
 */
public class EXRoomSetpState extends StateBase<EXRoom> {

	@Override
	public void enter(EXRoom owner) {
		int seat = owner.bankerSeat;
		if (owner.activeSeat != 0) {
			seat = owner.playerMapBySeat.get(owner.activeSeat).nextSeat;
		}
		EXMainServer.gameCtr.changeActiveSeat(owner, seat);
		owner.playerMapBySeat.get(seat).stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}
}
