// Stand-in for the game server's framework (not the real one): the state machine every room and
// player carries. It takes states of any owner type.
package com.game.state;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class StateMachine {
	private final Object owner;
	public StateBase curState;
	public StateBase lastState;

	public StateMachine(Object owner) {
		this.owner = owner;
	}

	/**
	 * Always exits the old state and enters the new one, even when they are the same. Nothing runs
	 * after enter, since enter may itself change the state again.
	 */
	public void changeState(StateBase state) {
		StateBase old = curState;
		if (old != null) {
			old.exit(owner);
		}
		lastState = old;
		curState = state;
		state.enter(owner);
	}

	public void execute(String key, int senderId, Object data) {
		if (curState != null) {
			curState.execute(owner, key, senderId, data);
		}
	}

	public void toNextState() {
		if (curState != null) {
			curState.toNextState(owner);
		}
	}
}
