// Stand-in for the game server's framework (not the real one): one state of a room or a player.
// Every step does nothing unless a state overrides it.
package com.game.state;

public abstract class StateBase<T> {
	public void enter(T owner) {
	}

	public void exit(T owner) {
	}

	public void execute(T owner, String key, int senderId, Object data) {
	}

	public void toNextState(T owner) {
	}

	public void reload(T owner) {
	}
}
