/*
 * Begins a round: the room updates each player's win streak through handle_repeatwin, and it moves
 * on to dealing only after every player has been counted.
 */
package extend.mj.room.state;

import com.game.Global;
import com.game.data.Player;
import com.game.data.Room;
import com.game.room.state.RoomStartGameState;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;

/**
 * 开始一局: counts every player's win streak, then deals.
 */
public class EXRoomStartGameState extends RoomStartGameState {

	@Override
	public void enter(Room owner) {
		EXRoom room = (EXRoom) owner;
		for (Player player : room.playerMapById.values()) {
			room.handle_repeatwin((EXPlayer) player);
		}
		room.stateMachine.changeState(Global.getState(EXRoomDealState.class));
	}
}
