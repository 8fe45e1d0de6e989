// Stand-in for the game server's framework (not the real one): an ITObject kept as a JSON object.
package com.jalderen.core.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class TObject implements ITObject {
	final JSONObject json;

	public TObject() {
		this(new JSONObject());
	}

	TObject(JSONObject json) {
		this.json = json;
	}

	public static ITObject newInstance() {
		return new TObject();
	}

	public static ITObject newFromJsonData(String text) {
		return new TObject(new JSONObject(text));
	}

	public void putInt(String key, int value) {
		json.put(key, value);
	}

	public void putLong(String key, long value) {
		json.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		json.put(key, value);
	}

	public void putString(String key, String value) {
		json.put(key, value);
	}

	public void putTArray(String key, ITArray value) {
		json.put(key, ((TArray) value).json);
	}

	public void putTObject(String key, ITObject value) {
		json.put(key, ((TObject) value).json);
	}

	public int getInt(String key) {
		return json.optInt(key, 0);
	}

	public boolean getBoolean(String key) {
		return json.optBoolean(key, false);
	}

	public ITArray getTArray(String key) {
		JSONArray array = json.optJSONArray(key);
		return array == null ? null : new TArray(array);
	}

	public boolean containsKey(String key) {
		return json.has(key);
	}

	public String toJson() {
		return json.toString();
	}
}
