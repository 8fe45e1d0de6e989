// Stand-in for the game server's framework (not the real one): an ITArray kept as a JSON array.
package com.jalderen.core.entity;

import org.json.JSONArray;

public class TArray implements ITArray {
	final JSONArray json;

	public TArray() {
		this(new JSONArray());
	}

	TArray(JSONArray json) {
		this.json = json;
	}

	public static ITArray newInstance() {
		return new TArray();
	}

	public void addInt(int value) {
		json.put(value);
	}

	public void addTObject(ITObject value) {
		json.put(((TObject) value).json);
	}

	public int getInt(int index) {
		return json.getInt(index);
	}

	public int size() {
		return json.length();
	}

	public void clear() {
		json.clear();
	}
}
