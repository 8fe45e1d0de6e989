package extend.mj.uitl;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.OpCard;
import extend.mj.WinCardType;

import java.util.List;
import java.util.Map;

public class CardUtil {

	/**
	 * The win types for the client, or null when there is no map.
	 */
	public static ITArray toMPData_WinMap(Map<Integer, WinCardType> winMap) {
		if (winMap == null) {
			return null;
		}
		ITArray array = TArray.newInstance();
		for (WinCardType cardType : winMap.values()) {
			array.addTObject(cardType.toTObject());
		}
		return array;
	}

	/**
	 * Removes the first group whose first card is card.
	 */
	public static void removeGroup(List<int[]> groupList, int card) {
		for (int i = 0; i < groupList.size(); i++) {
			if (groupList.get(i)[0] == card) {
				groupList.remove(i);
				return;
			}
		}
	}

	/**
	 * Removes the first entry with the same type and card as opcard.
	 */
	public static void removeOpcard(List<OpCard> opCardList, OpCard opcard) {
		for (int i = 0; i < opCardList.size(); i++) {
			OpCard item = opCardList.get(i);
			if (item.type == opcard.type && item.card == opcard.card) {
				opCardList.remove(i);
				return;
			}
		}
	}
}
