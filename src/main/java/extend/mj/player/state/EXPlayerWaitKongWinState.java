package extend.mj.player.state;

import com.game.player.state.PlayerPauseState;

/**
 * The kong maker waits here while others may rob the kong. When all pass, the room resumes the
 * kong state it came from, as from any pause.
 */
public class EXPlayerWaitKongWinState extends PlayerPauseState {
}
