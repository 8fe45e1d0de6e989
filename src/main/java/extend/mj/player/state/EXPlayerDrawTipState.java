package extend.mj.player.state;

import extend.mj.EXPlayer;

/**
 * Tips after the player's own draw, pong or kong. The player alone decides; a pass returns to the
 * state it came from.
 */
public class EXPlayerDrawTipState extends EXPlayerTipState {

	@Override
	protected void choose(EXPlayer player, int id) {
		player.tipMgr.doAction(id);
	}
}
