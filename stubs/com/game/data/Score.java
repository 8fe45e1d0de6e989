// Stand-in for the game server's framework (not the real one): a player's scores, per round and
// for the whole room.
package com.game.data;

import java.util.HashMap;
import java.util.Map;

public class Score {
	public Map<Integer, Integer> round_log = new HashMap<>();
	public int round_score;
	public int total_score;

	public Score(Player owner) {
		initLog();
	}

	protected void initLog() {
	}

	public void resetRound() {
		round_score = 0;
		round_log.clear();
		initLog();
	}
}
