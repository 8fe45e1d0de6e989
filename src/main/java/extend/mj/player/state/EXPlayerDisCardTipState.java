package extend.mj.player.state;

import com.jalderen.core.entity.ITObject;

import extend.mj.EXPlayer;

/**
 * Tips on another player's discard. While the player stands here its tips are pending in
 * room.tipMap; its choice is queued on the room, which decides between players.
 */
public class EXPlayerDisCardTipState extends EXPlayerTipState {

	@Override
	public void enter(EXPlayer player) {
		player.getRoom().tipMap.put(player.playerid, player.tipMgr);
		super.enter(player);
	}

	@Override
	public void exit(EXPlayer player) {
		player.getRoom().tipMap.remove(player.playerid);
		super.exit(player);
	}

	@Override
	public void execute(EXPlayer player, String key, int seat, Object data) {
		switch (key) {
		case "action":
			player.tipMgr.choicAction(((ITObject) data).getInt("id"));
			break;
		case "timer_auto":
			player.tipMgr.choicAction(autoTipId(player));
			break;
		default:
			super.execute(player, key, seat, data);
		}
	}
}
