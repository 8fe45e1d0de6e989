package extend.mj.player.state;

import com.jalderen.core.entity.ITObject;

import extend.mj.EXPlayer;

/**
 * Tips after the player's own draw, pong or kong. The player alone decides; a pass returns to the
 * state it came from.
 */
public class EXPlayerDrawTipState extends EXPlayerTipState {

	@Override
	public void execute(EXPlayer player, String key, int seat, Object data) {
		switch (key) {
		case "action":
			player.tipMgr.doAction(((ITObject) data).getInt("id"));
			break;
		case "timer_auto":
			player.tipMgr.doAction(autoTipId(player));
			break;
		default:
			super.execute(player, key, seat, data);
		}
	}
}
