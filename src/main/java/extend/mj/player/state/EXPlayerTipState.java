package extend.mj.player.state;

import com.game.state.StateBase;
import com.jalderen.core.entity.ITObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.tip.Tip;

public abstract class EXPlayerTipState extends StateBase<EXPlayer> {	
	@Override
	public void enter(EXPlayer player) {
		// 自动胡: the timer takes the win tip itself
		if (autoTipId(player) != 0) {
			player.startActionTimer(1000);
			return;
		}
		
		if (player.isEntrust() == false) {
			EXMainServer.gameCtr.tipEvent(player);
		}

		player.startActionTimer(); // 启动超时计时器
	}
	
	@Override
	public void toNextState(EXPlayer player) {	
		player.stateMachine.lastState.toNextState(player);
	}
	
	@Override
	public void exit(EXPlayer player) {
		player.tipMgr.clean();
		player.stopActionTimer();
	}
	
	@Override
	public void reload(EXPlayer player) {
		super.reload(player);
		enter(player);
	}

	@Override
	public void execute(EXPlayer player, String key, int seat, Object data) {
		if (key.equals("entrust")) {
			player.startActionTimer();
		} else if (key.equals("action")) {
			choose(player, ((ITObject) data).getInt("id"));
		} else if (key.equals("timer_auto")) {
			choose(player, autoTipId(player));
		}
	}

	/**
	 * Carries out the player's choice of tip id, 0 for a pass.
	 */
	protected abstract void choose(EXPlayer player, int id);

	/**
	 * The tip the timer takes: the win tip when the room has zi_dong_hu and one is offered, else 0
	 * (pass).
	 */
	private int autoTipId(EXPlayer player) {
		if (player.getRoom().config.getBoolean("zi_dong_hu")) {
			Tip tip = player.tipMgr.getTip(RuleWeight.TYPE_WIN);
			if (tip != null) {
				return tip.id;
			}
		}
		return 0;
	}

}
