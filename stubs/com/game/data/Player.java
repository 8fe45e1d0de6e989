// Stand-in for the game server's framework (not the real one): a seated player, its state machine
// and its action timer.
package com.game.data;

import com.game.ConsoleHost;
import com.game.state.StateMachine;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

import java.util.concurrent.ScheduledFuture;

public class Player {
	/** The delay of an entrusted player's timer. */
	private static final int ENTRUST_DELAY_MS = 500;

	public final int playerid;
	public int seat;
	public int nextSeat;
	public Room room;
	public final StateMachine stateMachine;
	public Score score;
	public int winer;
	public boolean is_white;
	public int black_white_status;
	public int black_white_rate;
	public boolean entrust;
	public boolean ready;
	private ScheduledFuture<?> timer;

	public Player(int playerid, Room room, String session_id) {
		this.playerid = playerid;
		this.room = room;
		this.stateMachine = new StateMachine(this);
		this.score = newScore();
	}

	protected Score newScore() {
		return new Score(this);
	}

	public boolean isEntrust() {
		return entrust;
	}

	/** Runs execute("timer_auto") on this player after ms. */
	public void startActionTimer(int ms) {
		stopActionTimer();
		timer = ConsoleHost.schedule(ms, () -> stateMachine.execute("timer_auto", 0, null));
	}

	/** The turn timer; it plays for the player only while the player is entrusted. */
	public void startActionTimer() {
		if (isEntrust()) {
			startActionTimer(ENTRUST_DELAY_MS);
		}
	}

	public void stopActionTimer() {
		if (timer != null) {
			timer.cancel(false);
			timer = null;
		}
	}

	public void sendEvent(String code, ITObject param) {
		ConsoleHost.deliver(this, code, param);
	}

	public ITObject getReloadInfo() {
		ITObject data = TObject.newInstance();
		data.putInt("playerid", playerid);
		data.putInt("seat", seat);
		data.putBoolean("ready", ready);
		data.putBoolean("entrust", entrust);
		return data;
	}

	/** This stand-in keeps no hit points, so there is nothing to add. */
	public void hp_info(ITObject param) {
	}

	public void clear() {
		stopActionTimer();
	}

	@Override
	public String toString() {
		return "player:" + playerid;
	}
}
