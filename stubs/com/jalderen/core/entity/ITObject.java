// Stand-in for the game server's framework (not the real one): a keyed data object sent to clients.
package com.jalderen.core.entity;

public interface ITObject {
	void putInt(String key, int value);

	void putLong(String key, long value);

	void putBoolean(String key, boolean value);

	void putString(String key, String value);

	void putTArray(String key, ITArray value);

	void putTObject(String key, ITObject value);

	/** 0 when the key is absent. */
	int getInt(String key);

	/** false when the key is absent. */
	boolean getBoolean(String key);

	/** null when the key is absent. */
	ITArray getTArray(String key);

	boolean containsKey(String key);

	String toJson();
}
