// Stand-in for the game server's framework (not the real one): card list helpers.
package com.game;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util {
	public static int cardNum(int card, List<Integer> list) {
		int num = 0;
		for (int c : list) {
			if (c == card) {
				num++;
			}
		}
		return num;
	}

	/** true when the list holds at least num copies of card. */
	public static boolean checkCard(int card, List<Integer> list, int num) {
		return cardNum(card, list) >= num;
	}

	public static boolean checkCard(int card, List<Integer> list) {
		return checkCard(card, list, 1);
	}

	public static Map<Integer, Integer> getCardNumMap(List<Integer> list) {
		Map<Integer, Integer> map = new HashMap<>();
		for (int card : list) {
			map.put(card, map.getOrDefault(card, 0) + 1);
		}
		return map;
	}

	/** Removes up to num copies of card. */
	public static void removeCard(List<Integer> list, int card, int num) {
		for (int i = 0; i < num && list.remove(Integer.valueOf(card)); i++) {
		}
	}

	public static ITArray toTArray(List<Integer> list) {
		ITArray array = TArray.newInstance();
		for (int card : list) {
			array.addInt(card);
		}
		return array;
	}
}
