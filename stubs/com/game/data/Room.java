// Stand-in for the game server's framework (not the real one): one room, its seats, its rounds and
// the messages it sends.
package com.game.data;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateMachine;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Room {
	public final String roomid;
	public ITObject config;
	public int maxPlayers;
	public int maxRound;
	/** The round being played or last played, from 1. */
	public int round;
	public boolean playing;
	public boolean over;
	public Map<Integer, Player> playerMapById = new LinkedHashMap<>();
	public Map<Integer, Player> playerMapBySeat = new LinkedHashMap<>();
	public int activeSeat;
	public int bankerSeat;
	public boolean isEntrust;
	public boolean while_list;
	public int white_value;
	public final StateMachine stateMachine = new StateMachine(this);
	public BasePlayBack playBackData;
	public final List<BasePlayBack> playBackList = new ArrayList<>();

	/** The room data holds maxPlayers, maxRound and options, a JSON object of the room's options. */
	public Room(String roomid, Map<String, String> roomData) {
		this.roomid = roomid;
		this.maxPlayers = Integer.parseInt(roomData.get("maxPlayers"));
		this.maxRound = Integer.parseInt(roomData.get("maxRound"));
		String options = roomData.get("options");
		this.config = TObject.newFromJsonData(options == null ? "{}" : options);
	}

	/** A skipPlayerId of 0 skips nobody. */
	public void broadCastToClient(int skipPlayerId, String code, ITObject param) {
		for (Player player : playerMapById.values()) {
			if (player.playerid != skipPlayerId) {
				player.sendEvent(code, param);
			}
		}
	}

	/** Runs the message at once on every other player's state machine. */
	public void broadCastToServer(int senderId, String key, Object data) {
		for (Player player : playerMapById.values()) {
			if (player.playerid != senderId) {
				player.stateMachine.execute(key, senderId, data);
			}
		}
	}

	public ITObject getRoomInfo() {
		ITObject data = TObject.newInstance();
		data.putString("roomid", roomid);
		data.putInt("maxPlayers", maxPlayers);
		data.putInt("round", round);
		data.putInt("maxRound", maxRound);
		data.putInt("bank_seat", bankerSeat);
		data.putTObject("config", config);
		return data;
	}

	public ITObject getReloadInfo(Player player) {
		ITObject data = getRoomInfo();
		data.putInt("active_seat", activeSeat);
		ITArray players = TArray.newInstance();
		for (Player p : playerMapBySeat.values()) {
			players.addTObject(p.getReloadInfo());
		}
		data.putTArray("player_list", players);
		return data;
	}

	/**
	 * Ends the round: the result (the total one after the last round), then the playback is kept,
	 * the room and its players are cleared and wait until every player is ready again.
	 */
	public void endGame() {
		if (round >= maxRound) {
			saveMilitaryTotal(false);
		} else {
			roomResult();
		}
		playBackList.add(playBackData);
		clear();
		playing = false;
		for (Player player : playerMapById.values()) {
			player.clear();
			player.ready = false;
			player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		}
	}

	protected void roomResult() {
	}

	public void saveMilitaryTotal(boolean dismiss) {
		over = true;
		for (Player player : playerMapById.values()) {
			player.stopActionTimer();
		}
	}

	public void clear() {
		playBackData = null;
	}
}
