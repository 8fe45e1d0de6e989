package extend.mj.player.state;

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
	protected void choose(EXPlayer player, int id) {
		player.tipMgr.choicAction(id);
	}
}
