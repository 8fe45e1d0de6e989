// Stand-in for the game server's framework (not the real one): a player paused while others
// decide; toNextState resumes the state it paused in.
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

@SuppressWarnings("unchecked")
public class PlayerPauseState extends StateBase<Player> {
	@Override
	public void toNextState(Player owner) {
		owner.stateMachine.lastState.toNextState(owner);
	}
}
