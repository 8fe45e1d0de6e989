// Stand-in for the game server's framework (not the real one): the state a room enters when every
// seat is taken and ready.
package com.game.room.state;

import com.game.data.Room;
import com.game.state.StateBase;

public class RoomStartGameState extends StateBase<Room> {
}
