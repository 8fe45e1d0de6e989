// Stand-in for the game server's framework (not the real one): a player waiting for its turn.
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

public class PlayerWaitState extends StateBase<Player> {
}
