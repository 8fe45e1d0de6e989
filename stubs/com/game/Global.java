// Stand-in for the game server's framework (not the real one): the server's shared objects and
// its registry of state instances.
package com.game;

import com.game.state.StateBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class Global {
	public static GameController gameCtr;
	public static final Logger logger = LoggerFactory.getLogger("game");
	public static boolean loggerDebug = false;

	private static final Map<Class<?>, StateBase> states = new HashMap<>();

	public static void registerState(Class<?> key, StateBase state) {
		states.put(key, state);
	}

	public static StateBase getState(Class<?> key) {
		return states.get(key);
	}
}
