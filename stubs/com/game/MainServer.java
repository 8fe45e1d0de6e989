// Stand-in for the game server's framework (not the real one): the class a variant's plug-in
// extends; the server loads the subclass by name and calls onStart.
package com.game;

import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;

import java.util.Map;

public abstract class MainServer {
	public void onStart() {
		Global.registerState(PlayerWaitState.class, new PlayerWaitState());
		Global.registerState(PlayerPauseState.class, new PlayerPauseState());
		Global.registerState(RoomStartGameState.class, new RoomStartGameState());
		Global.gameCtr = newController();
	}

	public abstract Room newRoom(String roomid, Map<String, String> redis_room_map);

	public abstract Player newPlayer(int playerid, Room room, String session_id);

	protected abstract GameController newController();
}
