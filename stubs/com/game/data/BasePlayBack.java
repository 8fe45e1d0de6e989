// Stand-in for the game server's framework (not the real one): the record of one round for replay.
package com.game.data;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

/**
 * Records a round for replay: each seated player's id and seat, each added command, and the
 * result.
 */
public class BasePlayBack {
	public ITObject info = TObject.newInstance();
	public final ITArray commands = TArray.newInstance();

	public BasePlayBack(Room room) {
		ITArray players = TArray.newInstance();
		for (Player player : room.playerMapBySeat.values()) {
			players.addTObject(getPlayerInfo(player));
		}
		info.putTArray("playerData", players);
		info.putTArray("commands", commands);
	}

	protected ITObject getPlayerInfo(Player player) {
		ITObject obj = TObject.newInstance();
		obj.putInt("playerid", player.playerid);
		obj.putInt("seat", player.seat);
		return obj;
	}

	public void addCommand(String name, int seat, ITObject data) {
		ITObject cmd = TObject.newInstance();
		cmd.putString("name", name);
		cmd.putInt("seat", seat);
		cmd.putTObject("data", data);
		commands.addTObject(cmd);
	}

	public void addResult(ITObject result) {
		info.putTObject("result", result);
	}
}
