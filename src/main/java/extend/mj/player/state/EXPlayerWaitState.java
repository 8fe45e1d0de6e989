package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.PlayerRuleManager;

/**
 * 等待状态: a player not on turn. Another player's discard and a kong that may be robbed reach it
 * here, and any rule that matches moves the player to its tip state.
 */
public class EXPlayerWaitState extends StateBase<EXPlayer> {

	@Override
	public void execute(EXPlayer player, String key, int senderId, Object data) {
		switch (key) {
		case "other_discard":
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.OTHER_DISCARD_RULE, player, false);
			break;
		case "kong_win":
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.KONG_HU_RULE, player, false);
			break;
		}
	}
}
