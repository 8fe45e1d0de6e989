/*
 * Handles a player's piao niao choice before the deal. Entering sends the tip through the game
 * controller. An "action" request stores the chosen id as piaoNiao, announces it, lowers the
 * room's piaoNiaoCount and then signals the room with "piao_niao".
 */
package extend.mj.player.state;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;

/**
 * 飘鸟: the player picks its piao niao before the deal; the room deals once every player has.
 */
public class EXPlayerPiaoNiaoTipState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		EXMainServer.gameCtr.piaoNiaoTipEvent(player);
	}

	@Override
	public void execute(EXPlayer player, String key, int seat, Object data) {
		if (key.equals("action")) {
			EXRoom room = player.getRoom();
			player.piaoNiao = ((ITObject) data).getInt("id");
			EXMainServer.gameCtr.piaoNiaoEvent(player);
			room.piaoNiaoCount--;
			// The player is switched before the room is signalled, so whatever the room does next
			// already finds it in the wait state.
			player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			room.stateMachine.execute("piao_niao", player.playerid, null);
		}
	}
}
