package extend.mj;

import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts each settlement category of a player over the whole room, e.g. zimo or an_kong.
 */
public class SettleLog {
	private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

	public void put(String key, int num) {
		counts.put(key, num);
	}

	public void add(String key) {
		counts.put(key, counts.getOrDefault(key, 0) + 1);
	}

	public ITObject toTObject() {
		ITObject obj = TObject.newInstance();
		for (Map.Entry<String, Integer> entry : counts.entrySet()) {
			obj.putInt(entry.getKey(), entry.getValue());
		}
		return obj;
	}
}
