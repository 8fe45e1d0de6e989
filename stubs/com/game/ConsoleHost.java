// Stand-in for the game server (not the real one): a console host that does the server's part for
// one room. It loads the MainServer subclass named on its command line, opens one room from a
// room-data file, seats its players, routes each typed request to the controller method whose
// @ActionKey matches and prints every event a client receives. Requests and timers run one at a
// time on one thread.
package com.game;

import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;
import com.jalderen.core.routes.ActionKey;
import com.jalderen.permanent.data.Session;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ConsoleHost {
	/** One event a client received. */
	public static class Sent {
		public final int playerid;
		public final String code;
		public final ITObject data;

		Sent(int playerid, String code, ITObject data) {
			this.playerid = playerid;
			this.code = code;
			this.data = data;
		}
	}

	public static final List<Sent> sent = Collections.synchronizedList(new ArrayList<Sent>());
	public static boolean print = false;
	public static Room room;

	private static volatile Thread loopThread;
	private static final ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor(r -> {
		loopThread = new Thread(r, "host");
		loopThread.setDaemon(true);
		return loopThread;
	});
	private static final Map<String, Method> routes = new HashMap<>();

	/** Runs the call on the host's thread, after whatever runs there now, and waits for it. */
	public static <T> T onLoop(Callable<T> call) throws Exception {
		if (Thread.currentThread() == loopThread) {
			return call.call();
		}
		try {
			return loop.submit(call).get();
		} catch (ExecutionException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	public static ScheduledFuture<?> schedule(int ms, Runnable task) {
		return loop.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException | Error e) {
				Global.logger.error("timer failed", e);
			}
		}, ms, TimeUnit.MILLISECONDS);
	}

	public static void deliver(Player player, String code, ITObject data) {
		sent.add(new Sent(player.playerid, code, data));
		if (print) {
			System.out.println(player.playerid + " <- " + code + " " + (data == null ? "{}" : data.toJson()));
		}
	}

	/**
	 * Loads the server by class name, starts it, opens one room and seats maxPlayers players with
	 * ids 1..N in seats 1..N, all ready, so round 1 starts.
	 */
	public static Room open(String serverClass, Map<String, String> roomData) throws Exception {
		return onLoop(() -> {
			MainServer server = (MainServer) Class.forName(serverClass).getDeclaredConstructor().newInstance();
			server.onStart();
			routes.clear();
			for (Method method : Global.gameCtr.getClass().getMethods()) {
				ActionKey key = method.getAnnotation(ActionKey.class);
				if (key != null) {
					routes.put(key.value(), method);
				}
			}
			room = server.newRoom("1", roomData);
			for (int id = 1; id <= room.maxPlayers; id++) {
				Player player = server.newPlayer(id, room, String.valueOf(id));
				player.seat = id;
				player.nextSeat = id % room.maxPlayers + 1;
				room.playerMapById.put(id, player);
				room.playerMapBySeat.put(id, player);
				player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			}
			for (int id = 1; id <= room.maxPlayers; id++) {
				ready(id);
			}
			return room;
		});
	}

	/** Starts the next round once every seat is ready. */
	public static void ready(int playerid) throws Exception {
		onLoop(() -> {
			room.playerMapById.get(playerid).ready = true;
			if (room.over || room.playing) {
				return null;
			}
			for (Player player : room.playerMapById.values()) {
				if (!player.ready) {
					return null;
				}
			}
			room.round++;
			room.playing = true;
			room.stateMachine.changeState(Global.getState(RoomStartGameState.class));
			return null;
		});
	}

	/** Calls the controller method whose @ActionKey is code. */
	public static void request(int playerid, String code, String json) throws Exception {
		onLoop(() -> {
			Method method = routes.get(code);
			if (method == null) {
				throw new IllegalArgumentException("no request " + code);
			}
			ITObject params = TObject.newFromJsonData(json);
			try {
				method.invoke(Global.gameCtr, new Session(String.valueOf(playerid)), params, 0, room.playerMapById.get(playerid));
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
			return null;
		});
	}

	public static void entrust(int playerid) throws Exception {
		onLoop(() -> {
			Player player = room.playerMapById.get(playerid);
			player.entrust = !player.entrust;
			player.stateMachine.execute("entrust", 0, null);
			return null;
		});
	}

	/** The room's reload info for the player; the player's current state sends what it must again. */
	@SuppressWarnings("unchecked")
	public static ITObject reload(int playerid) throws Exception {
		return onLoop(() -> {
			Player player = room.playerMapById.get(playerid);
			ITObject info = room.getReloadInfo(player);
			if (print) {
				System.out.println(playerid + " <- reload " + info.toJson());
			}
			if (player.stateMachine.curState != null) {
				player.stateMachine.curState.reload(player);
			}
			return info;
		});
	}

	public static void dismiss() throws Exception {
		onLoop(() -> {
			room.saveMilitaryTotal(true);
			return null;
		});
	}

	static void perform(String line) throws Exception {
		String[] words = line.trim().split("\\s+", 3);
		switch (words[0]) {
		case "ready":
			ready(Integer.parseInt(words[1]));
			break;
		case "entrust":
			entrust(Integer.parseInt(words[1]));
			break;
		case "reload":
			reload(Integer.parseInt(words[1]));
			break;
		case "dismiss":
			dismiss();
			break;
		default:
			request(Integer.parseInt(words[0]), words[1], words.length > 2 ? words[2] : "{}");
		}
	}

	/** Arguments: the MainServer subclass, the room-data file (properties). */
	public static void main(String[] args) throws Exception {
		Properties props = new Properties();
		try (FileReader reader = new FileReader(args[1])) {
			props.load(reader);
		}
		Map<String, String> roomData = new HashMap<>();
		for (String name : props.stringPropertyNames()) {
			roomData.put(name, props.getProperty(name));
		}
		print = true;
		open(args[0], roomData);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				perform(line);
			} catch (Exception e) {
				Global.logger.error("request failed: " + line, e);
			}
		}
		loop.shutdownNow();
	}
}
