package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXPlayer;

/**
 * The kong maker waits here while others may rob the kong. When all pass, the room resumes the
 * kong state it came from.
 */
public class EXPlayerWaitKongWinState extends StateBase<EXPlayer> {

	@Override
	@SuppressWarnings("unchecked")
	public void toNextState(EXPlayer player) {
		player.stateMachine.lastState.toNextState(player);
	}
}
