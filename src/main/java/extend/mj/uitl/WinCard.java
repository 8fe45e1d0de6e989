/*
 * Decides whether a hand wins and which scoring types it earns, recording them in a caller's map
 * keyed by type number. Either constructor copies the hand, takes the laizi1 and laizi2 values out
 * into laizi_count, sorts what is left and counts it into cbCardMap; the check methods read those
 * fields. checkWin passes the cards to WinSplitCard.AnalyseChiHuCard, then adds room-option
 * bonuses, keeps a single big hu from a fixed set of types and may still refuse a discard win.
 * checkWin2 runs a WinSplitCard analysis into a copy and this class's own AnalyseChiHuCard into
 * the real map, logs where the two disagree, and scores from its own result. The own analysis
 * replaces each laizi with every candidate card, splits hands through AnalyseCard and tags
 * patterns through putWinCardType; cards under 400 carry a color in card / 100 and a rank in card
 * % 100.
 */
package extend.mj.uitl;

import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.jalderen.core.entity.ITObject;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.TagAnalyseItem;
import extend.mj.TagKindItem;
import extend.mj.WinCardType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance holds one hand's state from construction on, and the check methods only read the
 * fields, so a fresh WinCard is built for each hand to be tested.
 */
public class WinCard {
	
	/**
	 * The hand with every laizi1 and laizi2 copy taken out when islaizi is set, sorted ascending;
	 * an empty list makes both checks return false at once.
	 */
	public List<Integer> cardList;
	/**
	 * laizi1 and laizi2 stay 0 unless the constructor gets islaizi true; each _count holds what
	 * Util.cardNum returned for that value, and that many copies are passed to Util.removeCard.
	 */
	public int laizi1 = 0, laizi1_count;
	public int laizi2 = 0, laizi2_count;
	/**
	 * Sum of both counts; AnalyseChiHuCard picks its substitution depth from it, and the
	 * four-laizi rule in both checks reads it.
	 */
	public int laizi_count;
	
	/**
	 * Card value to number of copies in cardList, without laizi; AnalyseChiHuCard starts every
	 * search from a copy of it.
	 */
	public Map<Integer, Integer> cbCardMap;
	
	/**
	 * With selfCard the added card joins the hand before laizi are counted, so a drawn laizi value
	 * counts as a laizi; otherwise it is appended after removal and stays a plain card. Example: a
	 * hand holding one laizi1 with addCard equal to laizi1 gives laizi1_count 2 and no laizi1 in
	 * cardList when selfCard is true, but laizi1_count 1 and one laizi1 left in cardList when it
	 * is false.
	 */
	public WinCard(List<Integer> cardInhand, int addCard, int laizi1, int laizi2, boolean islaizi, boolean selfCard) {
		cardList = new ArrayList<>();
		// Copying keeps the removals and the added card out of the caller's list.
		cardList.addAll(cardInhand);
		cbCardMap = new HashMap<>();
		if(selfCard) {
			cardList.add(addCard);
			if(islaizi) {
				this.laizi1 = laizi1;
				this.laizi2 = laizi2;
				laizi1_count = Util.cardNum(laizi1, cardList);
				laizi2_count = Util.cardNum(laizi2, cardList);
				laizi_count = laizi1_count + laizi2_count;
				Util.removeCard(cardList, laizi1, laizi1_count);
				Util.removeCard(cardList, laizi2, laizi2_count);
			}
		} else {
			if (islaizi) {
				this.laizi1 = laizi1;
				this.laizi2 = laizi2;
				laizi1_count = Util.cardNum(laizi1, cardList);
				laizi2_count = Util.cardNum(laizi2, cardList);
				laizi_count = laizi1_count + laizi2_count;
				Util.removeCard(cardList, laizi1, laizi1_count);
				Util.removeCard(cardList, laizi2, laizi2_count);
			}
			cardList.add(addCard);
		}
		// Sorting leaves cardList ascending for SwitchToCardData; the counting below does not
		// depend on the order.
		Collections.sort(cardList);

		// Each distinct card value becomes one key; a value seen three times maps to 3, and no key
		// is ever stored with a count of 0 here.
		for (int i = 0; i < cardList.size(); ++i) {
			int card = cardList.get(i);
			if (cbCardMap.containsKey(card)) {
				int num = cbCardMap.get(card);
				cbCardMap.put(card, num + 1);
			} else {
				cbCardMap.put(card, 1);
			}
		}
	}
	
	
	
	/**
	 * Same preparation as the other constructor, for a hand taken as given with no extra card
	 * added.
	 */
	public WinCard(List<Integer> cardInhand, int laizi1, int laizi2, boolean islaizi) {
		cardList = new ArrayList<>();
		cardList.addAll(cardInhand);
		cbCardMap = new HashMap<>();
		if(islaizi) {
			this.laizi1 = laizi1;
			this.laizi2 = laizi2;
			laizi1_count = Util.cardNum(laizi1, cardList);
			laizi2_count = Util.cardNum(laizi2, cardList);
			laizi_count = laizi1_count + laizi2_count;
			Util.removeCard(cardList, laizi1, laizi1_count);
			Util.removeCard(cardList, laizi2, laizi2_count);
		}
		Collections.sort(cardList);
		for (int i = 0; i < cardList.size(); ++i) {
			int card = cardList.get(i);
			if (cbCardMap.containsKey(card)) {
				int num = cbCardMap.get(card);
				cbCardMap.put(card, num + 1);
			} else {
				cbCardMap.put(card, 1);
			}
		}
	}
	
	
	/**
	 * Returns whether the hand wins and fills map on the way. A true result from the split
	 * analysis can still end false through jihunotchihu or special_zimo on a discard win, and the
	 * entries added before that point stay in map. zimo chooses between the self-draw bonuses and
	 * the discard-win checks.
	 */
	public boolean checkWin(Map<Integer, WinCardType> map, EXPlayer player, EXRoom room, boolean zimo) {
		if(cardList.size() == 0) 
			return false;
		// Any non-zero lai_you_type refuses the win before any analysis, so map is left untouched
		// in that case.
		int lai_you_type = room.config.getInt("lai_you_type");
		if (lai_you_type != 0) {
			return false;
		}
		// Timing is logged only when the analysis takes more than 10 ms.
		long startTime = System.currentTimeMillis();
		// Only the laizi count is passed along; the laizi values themselves are already gone from
		// cardList.
		int cbCardIndexTemp[] = WinSplitCard.SwitchToCardData(cardList);
		List<TagAnalyseItem> tagAnalyseItemList = new ArrayList<TagAnalyseItem>();
		boolean hu = WinSplitCard.AnalyseChiHuCard(map, room.config, cbCardIndexTemp, laizi_count, player.opCardList, tagAnalyseItemList);
		if(System.currentTimeMillis() - startTime > 10) {
			Global.logger.info("get_hu_info use time:" +  (System.currentTimeMillis() - startTime));
		}
		if(hu){
			boolean laizi4_hu = room.config.getBoolean("laizi4_hu");
			// Four or more laizi with laizi4_hu win at once. LAIZI4_HU is added and the method
			// returns before the big-hu reduction, the discard checks and the final logging.
			if(laizi4_hu && laizi_count >= 4) {
				boolean laizi4_hu_2bei = room.config.getBoolean("laizi4_hu_2bei");
				if(laizi4_hu_2bei) {
					putWinCardType(map, WinCardType.LAIZI4_HU, 1, WinCardType.LAIZI4_HU_SCORE * 2, false, "四鬼胡牌");
				}else {
					putWinCardType(map, WinCardType.LAIZI4_HU, 1, WinCardType.LAIZI4_HU_SCORE , false, "四鬼胡牌");
				}
				return true;
			}
			
			boolean wuguijiabei = room.config.getBoolean("wuguijiabei");
			// WU_GUI_JIABEI needs the laizi option above zero and no laizi in this hand.
			if(wuguijiabei && room.config.getInt("laizi") > 0 && laizi_count <= 0 ){
				putWinCardType(map, WinCardType.WU_GUI_JIABEI , 1, WinCardType.WU_GUI_JIABEI_SCORE, false, "无鬼2倍");
			}
			
			// LIU_JU_2BEI rests on room.last_liuju, a room flag, not on anything in this hand.
			boolean liuju2bei = room.config.getBoolean("liuju_2bei");
			if(liuju2bei && room.last_liuju){
				putWinCardType(map, WinCardType.LIU_JU_2BEI , 1, WinCardType.LIU_JU_2BEI_SCORE, false, "流局2倍");
			}
			
			
			if(zimo){
				// tiandihu guards both TIAN_HU for the banker seat and DI_HU for every other seat.
				boolean tianhu = room.config.getBoolean("tiandihu");
				if(tianhu){
					// The loop does not skip this player, so TIAN_HU needs every player in
					// playerMapById, the banker too, to have no discards and no melds.
					if(room.bankerSeat == player.seat){
						boolean flag = true;
						for (Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) {
							EXPlayer otherPlayer = (EXPlayer)entry.getValue();
							if(otherPlayer.outcardList.isEmpty() && otherPlayer.opCardList.isEmpty()) {
								continue;
							}
							flag = false;
						}
						if(flag) {
							// TIAN_HU is put as a big hu, so it takes JIHU and PINGHU out of map.
							putWinCardType(map, WinCardType.TIAN_HU, 1, WinCardType.TIAN_HU_SCORE, true,"天胡");
						}
					}else {
						// DI_HU needs this player to have neither discards nor melds and each
						// other player at most one discard and no melds. Example: the banker has
						// discarded one card and nobody has melded, so flag stays true; a second
						// discard by any other player would clear it.
						if(player.outcardList.isEmpty() && player.opCardList.isEmpty()) {
							boolean flag = true;
							for (Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) {
								EXPlayer otherPlayer = (EXPlayer)entry.getValue();
								if(player.playerid == otherPlayer.playerid) {
									continue;
								}
								if(otherPlayer.outcardList.size() > 1 || !otherPlayer.opCardList.isEmpty()) {
									flag = false;
								}
							}
							if(flag) {
								putWinCardType(map, WinCardType.DI_HU, 1, WinCardType.DI_HU_SCORE, true,"地胡");
							}
						}
						
					}
				}
				// HAI_DI_NAO_YUE needs room.card.cardList to be empty on a self draw.
				if(room.card.cardList.size() == 0) {
					boolean haidinaoyue = room.config.getBoolean("haidinaoyue");
					if(haidinaoyue) {
						putWinCardType(map, WinCardType.HAI_DI_NAO_YUE, 1, WinCardType.HAI_DI_NAO_YUE_SCORE , false, "海底捞月");
					}
				}
			}
			// Among big-hu entries only the ten listed type numbers compete, by score; a strictly
			// higher score is needed to take over, so on a tie the first met in map order stays,
			// and a score of 0 or less never wins. Every big-hu type goes into typeList, listed or
			// not. Example: map holds listed type 14 scoring 6 and unlisted big type 7; maxType
			// becomes 14 and type 7 is removed below.
			int maxType = 0, maxScore = 0;
			List<Integer> typeList = new ArrayList<>();
			for (Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
				WinCardType cardType = entry.getValue();
				int type = cardType.type;
				if(cardType.IsDaHu()) {
					if(type == 14 || type == 15 
							|| type == 24 || type == 22
							|| type == 17 || type == 18
							|| type == 19 || type == 20
							|| type == 21 || type == 27)
					{
						if(cardType.score > maxScore) {
							maxScore = cardType.score;
							maxType = type;
						}
					}
					typeList.add(type);
				}
			}
			// With no listed type present maxType stays 0 and all big hus stay. Types are gathered
			// first and removed after the scan, because removing from map while iterating its
			// entrySet would throw ConcurrentModificationException; map.remove(type) works because
			// putWinCardType keys each entry by its type.
			if(maxType > 0) {
				for(int i = 0; i < typeList.size(); ++i) {
					int type = typeList.get(i);
					if(type != maxType) { // 去掉其他的大胡
						map.remove(type);
					}
				}
			}
			if(!zimo){
				boolean mengqing = room.config.getBoolean("men qing");
				if (mengqing) {
					// Adds MEN_QING when the win holds JIHU or PINGHU and every meld is of op type 4.
					// With no melds it also applies.
					for (Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
						WinCardType cardType = entry.getValue();
						if (cardType.type == WinCardType.JIHU || cardType.type == WinCardType.PINGHU) {
							boolean flag = true;
							for(int i = 0; i < player.opCardList.size(); ++i) {
								OpCard op_card = player.opCardList.get(i);
								if(op_card.type != 4) {
									flag = false;
								}	
							}
							if(flag) {
								putWinCardType(map, WinCardType.MEN_QING, 1, WinCardType.MENGQING_SCORE , false, "门清");
							}
							// Only the first JIHU or PINGHU entry found is judged, and the break
							// right after the put ends the scan of a map that was just changed,
							// whose next step would otherwise throw
							// ConcurrentModificationException.
							break;
						}
					}
				}
				// With jihunotchihu, a discard win that still holds JIHU is rejected.
				boolean jihunotchihu = room.config.getBoolean("jihunotchihu");
				if(jihunotchihu) {
					WinCardType jihuType = map.get(WinCardType.JIHU);
					if(jihuType != null) {
						return false;
					}
				}
				
				boolean special_zimo = room.config.getBoolean("special_zimo");
				if(special_zimo) { // 番数小于20则不能胡
					// Example with use_base_hu_score off and maxPlayers 4: hu_score starts at 3.
					// With da_hu_cheng off, one big-hu entry of score 2 and a DA_HU_BEI_SCORE of 2
					// give dahu_score 4, and one other entry of score 2 gives cheng_score 2, so
					// hu_score is 3 * 4 * 2 = 24 and the win stands; without that second entry it
					// would be 12 and the method returns false.
					int hu_score = 0, dahu_score = 0, cheng_score = 1;
					boolean use_base_hu_score = room.config.getBoolean("use_base_hu_score");
					if(use_base_hu_score) {
						hu_score = WinCardType.BASE_HU_SCORE;
					}else {
						// Only this branch writes player.hu_score and player.di_score, as a side
						// effect of the check.
						hu_score = room.maxPlayers - 1;
						player.hu_score = room.maxPlayers - 1;
						player.di_score = room.maxPlayers - 1;
					}
					boolean da_hu_cheng = room.config.getBoolean("da_hu_cheng");
					// With da_hu_cheng the big-hu factor starts at 1 and multiplies, so hu_score
					// is always scaled by it; without it the factor starts at 0 and adds, so a
					// hand with no big hu keeps hu_score unscaled by it. Entries that are not big
					// hu always multiply cheng_score.
					if(da_hu_cheng) {
						dahu_score = 1;
					}
					for(Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
						WinCardType cardType = entry.getValue();
						if(da_hu_cheng) {
							if(cardType.IsDaHu()) {
								dahu_score *= cardType.score;
							}else {
								cheng_score *= cardType.score;
							}
						}else {
							if(cardType.IsDaHu()) {
								dahu_score += cardType.score * WinCardType.DA_HU_BEI_SCORE;
							}else {
								cheng_score *= cardType.score;
							}
						}
					}
					if(dahu_score > 0) {
						hu_score *= dahu_score;
					}
					hu_score *= cheng_score;
					if(hu_score < 20) {
						return false;
					}
				}
			}
			// Reached only when no rule above refused the win; each entry left in map is logged.
			for(Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
				WinCardType cardType = entry.getValue();
				Global.logger.info("get_hu_info player:" + player.playerid
						+  " hu:" + cardType.toString());
			}
		}
		// When the split analysis found no win, map is returned as WinSplitCard.AnalyseChiHuCard
		// left it.
		return hu;
	}
	
	/**
	 * Runs two analyses side by side and logs where they disagree, but the result and map come
	 * only from this class's AnalyseChiHuCard. Unlike checkWin it has no lai_you_type check, logs
	 * timings every time, and runs the big-hu reduction and discard checks outside the if(hu)
	 * block, so they act on map even when hu is false; the return is then still false.
	 */
	public boolean checkWin2(Map<Integer, WinCardType> map, EXPlayer player, EXRoom room, boolean zimo) {
		if(cardList.size() == 0) 
			return false;
		long startTime = System.currentTimeMillis();
		int cbCardIndexTemp[] = WinSplitCard.SwitchToCardData(cardList);
		List<TagAnalyseItem> tagAnalyseItemList = new ArrayList<TagAnalyseItem>();
		// The WinSplitCard pass writes into a copy of map, so the keys it adds or removes stay out
		// of map.
		HashMap<Integer, WinCardType> new_map = new HashMap<>();
		new_map.putAll(map);
		boolean tempHu = WinSplitCard.TempAnalyseChiHuCard(new_map, room.config, cbCardIndexTemp, laizi_count, player.opCardList, tagAnalyseItemList);
		if(tempHu) {
			for (int i = 0; i < tagAnalyseItemList.size(); ++i) {
				TagAnalyseItem item = tagAnalyseItemList.get(i);
				// Each split is expected to hold four sets; any other size is logged as an error
				// and still printed. Type 1 sets are logged as chi and every other type as pong.
				if(item.cbOpCard.size() != 4) {
					Global.logger.error("Exception cbOpCard.size() != 4");
				}
				Global.logger.info( "-------ieye:" + item.cbCardEye);
				for (int j = 0; j < item.cbOpCard.size(); ++j) {
					OpCard op_card = item.cbOpCard.get(j);
					if(op_card.type == 1) {
						Global.logger.info("----------chi:" + op_card.card3 + " " + op_card.card2 + " " + op_card.card);
					}
					else {
						Global.logger.info("----------pong:" + op_card.card3 + " " + op_card.card2 + " " + op_card.card);
					}
				}
			}
			for(Map.Entry<Integer, WinCardType> entry : new_map.entrySet()) {
				WinCardType cardType = entry.getValue();
				Global.logger.info("get_hu_info player:" + player.playerid
						+  " hu:" + cardType.toString());
			}
		}
		Global.logger.info("get_hu_info use time:" +  (System.currentTimeMillis() - startTime));
		
		startTime = System.currentTimeMillis();
		boolean hu = AnalyseChiHuCard(map, player.opCardList, room.config);
		Global.logger.info("AnalyseChiHuCard use time:" +  (System.currentTimeMillis() - startTime));
		// Only the win flags are compared; when both are true, keys present in one map and missing
		// from the other are logged in both directions. Values and scores are not compared.
		if(tempHu == hu) {
			Global.logger.info("AnalyseChiHuCard == get_hu_info");
			if(hu) {
				for(Map.Entry<Integer, WinCardType> entry : new_map.entrySet()) {
					if(!map.containsKey(entry.getKey())) {
						Global.logger.error("get_hu_info has hu " + entry.getKey() +" AnalyseChiHuCard not has");
					}
				}
				for(Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
					if(!new_map.containsKey(entry.getKey())) {
						Global.logger.error("AnalyseChiHuCard has hu " + entry.getKey() +"  get_hu_info not has");
					}
				}
			}
		}else {
			Global.logger.error("Exception AnalyseChiHuCard != get_hu_info");
		}
		// The bonus layering below works as in checkWin.
		if(hu){
			boolean laizi4_hu = room.config.getBoolean("laizi4_hu");
			if(laizi4_hu && laizi_count >= 4) {
				boolean laizi4_hu_2bei = room.config.getBoolean("laizi4_hu_2bei");
				if(laizi4_hu_2bei) {
					putWinCardType(map, WinCardType.LAIZI4_HU, 1, WinCardType.LAIZI4_HU_SCORE * 2, false, "四鬼胡牌");
				}else {
					putWinCardType(map, WinCardType.LAIZI4_HU, 1, WinCardType.LAIZI4_HU_SCORE , false, "四鬼胡牌");
				}
				return true;
			}
			
			boolean wuguijiabei = room.config.getBoolean("wuguijiabei");
			if(wuguijiabei && room.config.getInt("laizi") > 0 && laizi_count <= 0 ){
				putWinCardType(map, WinCardType.WU_GUI_JIABEI , 1, WinCardType.WU_GUI_JIABEI_SCORE, false, "无鬼2倍");
			}
			
			boolean liuju2bei = room.config.getBoolean("liuju_2bei");
			if(liuju2bei && room.last_liuju){
				putWinCardType(map, WinCardType.LIU_JU_2BEI , 1, WinCardType.LIU_JU_2BEI_SCORE, false, "流局2倍");
			}
			
			if(zimo){
				boolean tianhu = room.config.getBoolean("tiandihu");
				if(tianhu){
					if(room.bankerSeat == player.seat){
						boolean flag = true;
						for (Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) {
							EXPlayer otherPlayer = (EXPlayer)entry.getValue();
							if(otherPlayer.outcardList.isEmpty() && otherPlayer.opCardList.isEmpty()) {
								continue;
							}
							flag = false;
						}
						if(flag) {
							putWinCardType(map, WinCardType.TIAN_HU, 1, WinCardType.TIAN_HU_SCORE, true,"天胡");
						}
					}else {
						if(player.outcardList.isEmpty() && player.opCardList.isEmpty()) {
							boolean flag = true;
							for (Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) {
								EXPlayer otherPlayer = (EXPlayer)entry.getValue();
								if(player.playerid == otherPlayer.playerid) {
									continue;
								}
								if(otherPlayer.outcardList.size() > 1 || !otherPlayer.opCardList.isEmpty()) {
									flag = false;
								}
							}
							if(flag) {
								putWinCardType(map, WinCardType.DI_HU, 1, WinCardType.DI_HU_SCORE, true,"地胡");
							}
						}
						
					}
				}
				if(room.card.cardList.size() == 0) {
					boolean haidinaoyue = room.config.getBoolean("haidinaoyue");
					if(haidinaoyue) {
						putWinCardType(map, WinCardType.HAI_DI_NAO_YUE, 1, WinCardType.HAI_DI_NAO_YUE_SCORE , false, "海底捞月");
					}
				}
			}
		}
		// Same big-hu reduction as in checkWin.
		int maxType = 0, maxScore = 0;
		List<Integer> typeList = new ArrayList<>();
		for (Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
			WinCardType cardType = entry.getValue();
			int type = cardType.type;
			if(cardType.IsDaHu()) {
				if(type == 14 || type == 15 
						|| type == 24 || type == 22
						|| type == 17 || type == 18
						|| type == 19 || type == 20
						|| type == 21 || type == 27)
				{
					if(cardType.score > maxScore) {
						maxScore = cardType.score;
						maxType = type;
					}
				}
				typeList.add(type);
			}
		}
		if(maxType > 0) {
			for(int i = 0; i < typeList.size(); ++i) {
				int type = typeList.get(i);
				if(type != maxType) { // 去掉其他的大胡
					map.remove(type);
				}
			}
		}
		// Discard-win checks as in checkWin: MEN_QING, the jihunotchihu refusal and the
		// special_zimo threshold.
		if(!zimo){
			boolean mengqing = room.config.getBoolean("men qing");
			if (mengqing) {
				for (Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
					WinCardType cardType = entry.getValue();
					if (cardType.type == WinCardType.JIHU || cardType.type == WinCardType.PINGHU) {
						boolean flag = true;
						for(int i = 0; i < player.opCardList.size(); ++i) {
							OpCard op_card = player.opCardList.get(i);
							if(op_card.type != 4) {
								flag = false;
							}	
						}
						if(flag) {
							putWinCardType(map, WinCardType.MEN_QING, 1, WinCardType.MENGQING_SCORE , false, "门清");
						}
						break;
					}
				}
			}
			boolean jihunotchihu = room.config.getBoolean("jihunotchihu");
			if(jihunotchihu) {
				WinCardType jihuType = map.get(WinCardType.JIHU);
				if(jihuType != null) {
					return false;
				}
			}
			
			boolean special_zimo = room.config.getBoolean("special_zimo");
			if(special_zimo) { // 番数小于20则不能胡
				int hu_score = 0, dahu_score = 0, cheng_score = 1;
				boolean use_base_hu_score = room.config.getBoolean("use_base_hu_score");
				if(use_base_hu_score) {
					hu_score = WinCardType.BASE_HU_SCORE;
				}else {
					hu_score = room.maxPlayers - 1;
					player.hu_score = room.maxPlayers - 1;
					player.di_score = room.maxPlayers - 1;
				}
				boolean da_hu_cheng = room.config.getBoolean("da_hu_cheng");
				if(da_hu_cheng) {
					dahu_score = 1;
				}
				for(Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
					WinCardType cardType = entry.getValue();
					if(da_hu_cheng) {
						if(cardType.IsDaHu()) {
							dahu_score *= cardType.score;
						}else {
							cheng_score *= cardType.score;
						}
					}else {
						if(cardType.IsDaHu()) {
							dahu_score += cardType.score * WinCardType.DA_HU_BEI_SCORE;
						}else {
							cheng_score *= cardType.score;
						}
					}
				}
				if(dahu_score > 0) {
					hu_score *= dahu_score;
				}
				hu_score *= cheng_score;
				if(hu_score < 20) {
					return false;
				}
			}
		}
		return hu;
	}
	
	/**
	 * Merges one win type into map. A big-hu type first removes JIHU and PINGHU, so a later big hu
	 * clears an earlier basic type, but a basic type added after a big hu stays. A type already
	 * present keeps its first score and desc and only adds to value. When PINGHU itself is put
	 * with isDaHu true it is removed first, so its value restarts at 1. A null map returns null
	 * and changes nothing.
	 */
	public static final WinCardType putWinCardType(Map<Integer, WinCardType> map , int type, int value, int score, boolean isDaHu, String desc) {
		if(map == null)
			return null;
		if(isDaHu) {
			map.remove(WinCardType.JIHU);
			map.remove(WinCardType.PINGHU);
		}
		if (map.containsKey(type)){
			WinCardType wct = map.get(type);
			wct.value += value;
			return wct;
		} else {
			WinCardType wct = new WinCardType(type, value, score, isDaHu, desc);
			map.put(type, wct);
			return wct;
		}
	}

	// 检查是否七小对
	public int IsQiXiaoDui(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
		//如果有吃，碰或杠则不能胡七小对
		if(opCards.size() != 0)
			return -1;
		
		int mCountTmp = 0;//对子数，4张一样算两个对子
		int mDaDuiNum = 0;//大对个数，4张一样算一个大对
		for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
			int num = entry.getValue();
			// Any count other than 0, 2 or 4 refuses, so a hand with a value held three times or
			// once never qualifies.
			if (num != 0 && num != 2 && num != 4) {
				return -1;
			}
			if (num == 2) {
				mCountTmp++;
			} else if (num == 4) {
				mCountTmp += 2;
				mDaDuiNum++;
			}
		}
		// Exactly seven pairs are needed, a count of 4 giving two. Example: five values held twice
		// and one held four times give 5 + 2 = 7 pairs and return 1, the number of four-copy
		// values; 0 or more means success, -1 means no.
		if (mCountTmp == 7)
			return mDaDuiNum;
		else
			return -1;
	}
	
	/**
	 * True only when every hand key and every meld's card is 400 or above; an empty map with no
	 * melds also gives true. Laizi are not in the map, so only their substituted values are
	 * judged.
	 */
	public boolean IsZiYiSe(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
		for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
			int card = entry.getKey();
			if(card < 400) 
				return false;
		}
		for (int i = 0; i < opCards.size(); ++i) {
			OpCard op_card = opCards.get(i);
			if(op_card.card < 400) 
				return false;
		}
		return true;
	}
	
	/**
	 * All hand keys and meld cards must share one card / 100 below 4, the first card seen fixing
	 * it. Example: 203 and 205 in hand with a meld on 207 pass, while any 4xx card or a 1xx card
	 * refuses. Empty input returns true.
	 */
	public boolean IsQingYiSe(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
		int perColor = -1;
		for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
			int card = entry.getKey();
			int color = card / 100;
			if(color >= 4) 
				return false;
			if(perColor == -1) {
				perColor = color;
			}else if(perColor != color) return false;
			perColor = color;
		}
		for (int i = 0; i < opCards.size(); ++i) {
			OpCard op_card = opCards.get(i);
			int color = op_card.card / 100;
			if(color >= 4) 
				return false;
			if(perColor == -1) {
				perColor = color;
			}else if(perColor != color) return false;
			perColor = color;
		}
		return true;
	}
	
	/**
	 * Cards under 400 must share one color and at least one card must be 400 or above; both are
	 * required. Example: 101, 105 and 400 give true, while only 4xx cards leave perColor at -1 and
	 * give false, so this never holds together with IsZiYiSe or IsQingYiSe.
	 */
	public boolean IsHunYiSe(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
		int perColor = -1;
		boolean hunyise = false;
		for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
			int card = entry.getKey();
			int color = card / 100;
			if (card < 400) {
				if (perColor == -1) {
					perColor = color;
				} else if (perColor != color)
					return false;
				perColor = color;
			} else {
				hunyise = true;
			}
		}
		for (int i = 0; i < opCards.size(); ++i) {
			OpCard op_card = opCards.get(i);
			int color = op_card.card / 100;
			if(op_card.card < 400) {
				if(perColor == -1) {
					perColor = color;
				}else if(perColor != color) return false;
				perColor = color;
			}else {
				hunyise = true;
			}
		}
		if(perColor != -1 && hunyise)
			return true;
		else
			return false;
	}
	
	
    /**
     * Counts only melds of type 3 or 4 in opCards; four or more give true, and the hand map is not
     * read.
     */
    boolean IsShiBaLuoHan(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
    	int count = 0;
    	for(int i = 0; i < opCards.size(); ++i) {
    		OpCard op_card = opCards.get(i);
    		if(op_card.type == 3 || op_card.type == 4) {
    			count++;
    		}
    	}
		if(count >= 4) {
			return true;
		}else {
			return false;
		}
	}
    
    /**
     * A pair under 400 must rank 1 or 9, while a pair of 400 or above passes. Every set must be a
     * non-run, type 1 refusing; sets under 400 must rank 1 or 9 and mark yaoKeZe, sets of 400 and
     * above pass. At least one such set under 400 is needed, so a hand of only 4xx sets returns
     * false.
     */
    boolean IsHuYaoJiu(TagAnalyseItem item) {
        // 全是幺九
        boolean yaoKeZe = false;
        if (item.cbCardEye < 400) {
            int value = (item.cbCardEye % 100);
            if (value != 1 && value != 9) {
                return false;
            }
        }
        for (int i = 0; i < item.cbOpCard.size(); ++i) {
            OpCard op_card = item.cbOpCard.get(i);
            if(op_card.type == 1) {
            	return false;
            }
            int card = op_card.card;
            if (card < 400) {
                int value = (card % 100);
                if (value != 1 && value != 9) {
                    return false;
                }
                yaoKeZe = true;
            }
        }
        
        if(yaoKeZe)
        	return true;
        else
        	return false;
	}
    
    /**
     * Unlike IsHuYaoJiu, the pair must be under 400 with rank 1 or 9, and every set must be a
     * non-run under 400 of rank 1 or 9, so any 4xx card refuses. Example: pair 109 with sets on
     * 101, 201, 309 and 209 returns true.
     */
    boolean IsQingYaoJiu(TagAnalyseItem item) {
        if (item.cbCardEye < 400) {
            int value = (item.cbCardEye % 100);
            if (value == 1 || value == 9) {
                for (int i = 0; i < item.cbOpCard.size(); ++i) {
                	OpCard op_card = item.cbOpCard.get(i);
                	if(op_card.type == 1) {
                		return false;
                	}
                	int card = op_card.card;
                	if(card >= 400) {
                		return false;
                	}
                    int value1 = (card % 100) ;
                    if (value1 != 1 && value1 != 9) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
	}
    
    // 全风
    boolean IsQuanFeng(TagAnalyseItem item) {
        // Each set must be a non-run on a card of 400 or above; the pair is not checked, and an
        // item with no sets returns true.
        for (int i = 0; i < item.cbOpCard.size(); ++i) {
        	OpCard op_card = item.cbOpCard.get(i);
        	if(op_card.type == 1) {
        		return false;
        	}
        	int card = op_card.card;
        	if (card < 400) {
        		return false;
        	}
        }
        return true;
	} 
    
    
    int IsDaXiaoSanYuan(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
    	
    	// Sets count from melds whose card equals one of the three Config values, whatever the
    	// meld type, and from hand values held exactly three times; hand values held exactly twice
    	// count as pairs, and four copies count as neither. Returns 1 for three sets, 2 for two
    	// sets plus a pair, else 0.
    	byte mKeCount = 0;
    	byte mDuiCount = 0;
        for (int i = 0; i < opCards.size(); ++i) {
        	OpCard op_card = opCards.get(i);
	        // 大三元 中发白，刻子
	        if (op_card.card == Config.HONGZHONG || op_card.card == Config.FACAI || op_card.card == Config.BAIBAN) {
	            mKeCount++;
	        }
        }
        
        for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
        	int card = entry.getKey();
        	int num = entry.getValue();
        	if ((card == Config.HONGZHONG || card == Config.FACAI || card == Config.BAIBAN))  // 大三元很明显都是箭牌
            {
                if (num == 2) {
                    mDuiCount++;
                }
                if (num == 3) {
                    mKeCount++;
                }
            }
        }
        
        if (mKeCount == 3) {
            return 1;
        }
        else if (mKeCount == 2 && mDuiCount == 1)
            return 2;
        return 0;
	}
    
    // 全求人,四副牌是吃碰杠
    boolean QuanQiuRen(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
    	// Needs exactly four melds and every hand count 0 or 2; with four melds AnalyseCard leaves
    	// only the pair in hand.
    	if (opCards.size() != 4) {
            return false;
        }
    	for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
        	int num = entry.getValue();
        	if (num != 0 && num != 2) {
        		 return false;
        	}
    	}
    	return true;
	}
    
    // 十三幺
    boolean ThirteenOne(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
    	// No melds are allowed; each of the thirteen listed values must be held once or twice,
    	// with exactly one held twice. Example: twelve held once and one held twice give jiangnum
    	// 1 and true; a second doubled value refuses at once. Only the listed values are counted.
    	if(opCards.size() > 0) {
    		return false;
    	}
    	
    	List<Integer> tempList = new ArrayList<Integer>();
    	tempList.add(101); tempList.add(109);
    	tempList.add(201); tempList.add(209);
    	tempList.add(301); tempList.add(309);
    	tempList.add(400); tempList.add(403);
    	tempList.add(406); tempList.add(409);
    	tempList.add(412); tempList.add(415);
    	tempList.add(418);
    	
    	int jiangnum = 0;
    	for(int i = 0; i < tempList.size(); ++i) {
    		int card = tempList.get(i);
    		if(tempCardList.getOrDefault(card, 0) == 1) {
    			continue;
    		}
    		if(tempCardList.getOrDefault(card, 0) == 2) {
    			jiangnum++;
    			if(jiangnum >= 2) {
    				return false;
    			}
    		}else {
    			return false;
    		}
    	}
    	if(jiangnum == 1) {
    		return true;
    	}else {
    		return false;
    	}
	}
    /**
     * Sets count from melds on any of the four Config values, whatever the type, and from hand
     * values held exactly three times; exactly two copies count as pairs. Returns 1 for four or
     * more sets, 2 for at least three sets and a pair, else 0, with 1 checked first.
     */
    int IsDaXiaoSiXi(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
    	int keCount = 0;
    	int duiCount = 0;
    	for(int i = 0; i < opCards.size(); ++i) {
    		OpCard op_card = opCards.get(i);
    		if(op_card.card == Config.DONGFENG || op_card.card == Config.NANFENG || op_card.card == Config.XIFENG || op_card.card == Config.BEIFENG) {
    			keCount++;
    		}
    	}
    	
    	for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
        	int card = entry.getKey();
        	int num = entry.getValue();
        	if (card == Config.DONGFENG || card == Config.NANFENG || card == Config.XIFENG || card == Config.BEIFENG) 
            {
                if (num == 3) {
                	keCount++;
                }
                if (num == 2) {
                	duiCount++;
                }
            }
    	}
    	
        if (keCount >= 4) {
            return 1;
        }
        if (keCount >= 3 && duiCount >= 1) {
            return 2;
        }
    	return 0;
	}
    
    /**
     * Counts like the set part of IsDaXiaoSiXi, except that a hand value held three or more times
     * counts; true needs four.
     */
    boolean DaSiXi(Map<Integer, Integer> tempCardList, List<OpCard> opCards) {
    	int count = 0;
    	for(int i = 0; i < opCards.size(); ++i) {
    		OpCard op_card = opCards.get(i);
    		if(op_card.card == Config.DONGFENG || op_card.card == Config.NANFENG || op_card.card == Config.XIFENG || op_card.card == Config.BEIFENG) {
    			count++;
    		}
    	}
    	
    	for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
        	int card = entry.getKey();
        	int num = entry.getValue();
        	if (num >= 3 && (card == Config.DONGFENG || card == Config.NANFENG || card == Config.XIFENG || card == Config.BEIFENG)) {
                count++;
            }
    	}
        if (count >= 4) {
            return true;
        }
    	return false;
	}
	
	// 每个癞子依次替换成任意一张牌，取总分最高的胡牌结果
	boolean AnalyseChiHuCard(Map<Integer, WinCardType> map, List<OpCard> opCards, ITObject config){
		// Candidates are ranks 1 to 9 of colors 1, 2 and 3, color 1 dropped by no_wan, plus seven
		// 4xx values unless wu_feng, giving 34, 25, 27 or 18 candidates. For laizi_count n from 1
		// to 8, n - 1 nested loops add candidates to a shared map and the innermost passes one
		// more as curCard, so every ordered choice with repeats is tried: 34 candidates and 3
		// laizi mean 34^3 = 39304 calls to AnalyseChiHuCardEx.
		Map<Integer, Integer> tempCardList = new HashMap<>();
		tempCardList.putAll(cbCardMap);
		List<Integer> tempCardListEx = new ArrayList<Integer>();
		for(int index = 1; index <= 9; ++index){
			// no_wan is read on every pass and gives the same answer each time.
			boolean nowan = config.getBoolean("no_wan");
			if(!nowan) {
				tempCardListEx.add(100 + index);
			}
			tempCardListEx.add(200 + index);
			tempCardListEx.add(300 + index);
		}
		boolean wufeng = config.getBoolean("wu_feng");
		if(!wufeng) {
			tempCardListEx.add(400);
			tempCardListEx.add(403);
			tempCardListEx.add(406);
			tempCardListEx.add(409);
			tempCardListEx.add(412);
			tempCardListEx.add(415);
			tempCardListEx.add(418);
		}
		// Each candidate gets a fresh result map; maps of winning tries are kept and the one with
		// the highest summed score is merged into map with putAll. A later map needs a strictly
		// higher sum, so ties keep the earlier one, and if no sum exceeds 0 the first winning map
		// is used.
		if(laizi_count == 1) {
			int index = 0;
			List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<>();
			while(index < tempCardListEx.size()) {
				Map<Integer, WinCardType> tempLaiziMap = new HashMap<>();
				if(AnalyseChiHuCardEx(tempLaiziMap, tempCardList, tempCardListEx.get(index), opCards, config)) {
					tempLaiziMapList.add(tempLaiziMap);
				}
				index++;
			}
			if(tempLaiziMapList.size() > 0) {
				int maxValue = 0;
				int maxIndex = 0;
				for(int k = 0; k < tempLaiziMapList.size(); ++k) {
					Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(k);
					int value = 0;
					for (Map.Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
						WinCardType cardType = entry.getValue();
						value += cardType.score;
					}
					if(value > maxValue) {
						maxValue = value;
						maxIndex = k;
					}
				}
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
				map.putAll(tempLaiziMap);
				return true;
			}else {
				return false;
			}
		} else if(laizi_count == 2){
			int x = 0;
			List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<>();
			while(x < tempCardListEx.size()) {
				// Every putCard is matched by a removeCard on the same value after the inner loop,
				// so tempCardList is back to the cbCardMap counts before the next outer value;
				// values first added this way remain as keys with count 0.
				putCard(tempCardList, tempCardListEx.get(x));
				int i = 0;
				while(i < tempCardListEx.size()) {
					Map<Integer, WinCardType> tempLaiziMap = new HashMap<>();
					if(AnalyseChiHuCardEx(tempLaiziMap, tempCardList, tempCardListEx.get(i), opCards, config)) {
						tempLaiziMapList.add(tempLaiziMap);
					}
					i++;
				}
				removeCard(tempCardList, tempCardListEx.get(x));
				x++;
			}
			if(tempLaiziMapList.size() > 0) {
				int maxValue = 0;
				int maxIndex = 0;
				for(int k = 0; k < tempLaiziMapList.size(); ++k) {
					Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(k);
					int value = 0;
					for (Map.Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
						WinCardType cardType = entry.getValue();
						value += cardType.score;
					}
					if(value > maxValue) {
						maxValue = value;
						maxIndex = k;
					}
				}
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
				map.putAll(tempLaiziMap);
				return true;
			}else {
				return false;
			}
		}else if(laizi_count == 3) {
			int y = 0;
			List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<>();
			while(y < tempCardListEx.size()) {
				putCard(tempCardList, tempCardListEx.get(y));
				int x =0;
				while(x < tempCardListEx.size()) {
					putCard(tempCardList, tempCardListEx.get(x));
					int i = 0;
					while(i < tempCardListEx.size()) {
						Map<Integer, WinCardType> tempLaiziMap = new HashMap<>();
						if(AnalyseChiHuCardEx(tempLaiziMap, tempCardList, tempCardListEx.get(i), opCards, config)) {
							tempLaiziMapList.add(tempLaiziMap);
						}
						i++;
					}
					removeCard(tempCardList, tempCardListEx.get(x));
					x++;
				}
				removeCard(tempCardList, tempCardListEx.get(y));
				y++;
			}
			if(tempLaiziMapList.size() > 0) {
				int maxValue = 0;
				int maxIndex = 0;
				for(int k = 0; k < tempLaiziMapList.size(); ++k) {
					Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(k);
					int value = 0;
					for (Map.Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
						WinCardType cardType = entry.getValue();
						value += cardType.score;
					}
					if(value > maxValue) {
						maxValue = value;
						maxIndex = k;
					}
				}
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
				map.putAll(tempLaiziMap);
				return true;
			}else {
				return false;
			}
		}else if(laizi_count == 4) {
			int z = 0;
			List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<>();
			while(z < tempCardListEx.size()) {
				putCard(tempCardList, tempCardListEx.get(z));
				int y = 0;
				while(y < tempCardListEx.size()) {
					putCard(tempCardList, tempCardListEx.get(y));
					int x =0;
					while(x < tempCardListEx.size()) {
						putCard(tempCardList, tempCardListEx.get(x));
						int i = 0;
						while(i < tempCardListEx.size()) {
							Map<Integer, WinCardType> tempLaiziMap = new HashMap<>();
							if(AnalyseChiHuCardEx(tempLaiziMap, tempCardList, tempCardListEx.get(i), opCards, config)) {
								tempLaiziMapList.add(tempLaiziMap);
							}
							i++;
						}
						removeCard(tempCardList, tempCardListEx.get(x));
						x++;
					}
					removeCard(tempCardList, tempCardListEx.get(y));
					y++;
				}
				removeCard(tempCardList, tempCardListEx.get(z));
				z++;
			}
			if(tempLaiziMapList.size() > 0) {
				int maxValue = 0;
				int maxIndex = 0;
				for(int k = 0; k < tempLaiziMapList.size(); ++k) {
					Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(k);
					int value = 0;
					for (Map.Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
						WinCardType cardType = entry.getValue();
						value += cardType.score;
					}
					if(value > maxValue) {
						maxValue = value;
						maxIndex = k;
					}
				}
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
				map.putAll(tempLaiziMap);
				return true;
			}else {
				return false;
			}
		}else if(laizi_count == 5) {
			int a = 0;
			List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<>();
			while(a < tempCardListEx.size()) {
				putCard(tempCardList, tempCardListEx.get(a));
				int z = 0;
				while(z < tempCardListEx.size()) {
					putCard(tempCardList, tempCardListEx.get(z));
					int y = 0;
					while(y < tempCardListEx.size()) {
						putCard(tempCardList, tempCardListEx.get(y));
						int x =0;
						while(x < tempCardListEx.size()) {
							putCard(tempCardList, tempCardListEx.get(x));
							int i = 0;
							while(i < tempCardListEx.size()) {
								Map<Integer, WinCardType> tempLaiziMap = new HashMap<>();
								if(AnalyseChiHuCardEx(tempLaiziMap, tempCardList, tempCardListEx.get(i), opCards, config)) {
									tempLaiziMapList.add(tempLaiziMap);
								}
								i++;
							}
							removeCard(tempCardList, tempCardListEx.get(x));
							x++;
						}
						removeCard(tempCardList, tempCardListEx.get(y));
						y++;
					}
					removeCard(tempCardList, tempCardListEx.get(z));
					z++;
				}
				removeCard(tempCardList, tempCardListEx.get(a));
				a++;
			}
			if(tempLaiziMapList.size() > 0) {
				int maxValue = 0;
				int maxIndex = 0;
				for(int k = 0; k < tempLaiziMapList.size(); ++k) {
					Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(k);
					int value = 0;
					for (Map.Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
						WinCardType cardType = entry.getValue();
						value += cardType.score;
					}
					if(value > maxValue) {
						maxValue = value;
						maxIndex = k;
					}
				}
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
				map.putAll(tempLaiziMap);
				return true;
			}else {
				return false;
			}
		}else if(laizi_count == 6) {
			int b = 0;
			List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<>();
			while(b < tempCardListEx.size()) {
				putCard(tempCardList, tempCardListEx.get(b));
				int a = 0;
				while(a < tempCardListEx.size()) {
					putCard(tempCardList, tempCardListEx.get(a));
					int z = 0;
					while(z < tempCardListEx.size()) {
						putCard(tempCardList, tempCardListEx.get(z));
						int y = 0;
						while(y < tempCardListEx.size()) {
							putCard(tempCardList, tempCardListEx.get(y));
							int x =0;
							while(x < tempCardListEx.size()) {
								putCard(tempCardList, tempCardListEx.get(x));
								int i = 0;
								while(i < tempCardListEx.size()) {
									Map<Integer, WinCardType> tempLaiziMap = new HashMap<>();
									if(AnalyseChiHuCardEx(tempLaiziMap, tempCardList, tempCardListEx.get(i), opCards, config)) {
										tempLaiziMapList.add(tempLaiziMap);
									}
									i++;
								}
								removeCard(tempCardList, tempCardListEx.get(x));
								x++;
							}
							removeCard(tempCardList, tempCardListEx.get(y));
							y++;
						}
						removeCard(tempCardList, tempCardListEx.get(z));
						z++;
					}
					removeCard(tempCardList, tempCardListEx.get(a));
					a++;
				}
				removeCard(tempCardList, tempCardListEx.get(b));
				b++;
			}
			if(tempLaiziMapList.size() > 0) {
				int maxValue = 0;
				int maxIndex = 0;
				for(int k = 0; k < tempLaiziMapList.size(); ++k) {
					Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(k);
					int value = 0;
					for (Map.Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
						WinCardType cardType = entry.getValue();
						value += cardType.score;
					}
					if(value > maxValue) {
						maxValue = value;
						maxIndex = k;
					}
				}
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
				map.putAll(tempLaiziMap);
				return true;
			}else {
				return false;
			}
		}else if(laizi_count == 7) {
			int c = 0;
			List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<>();
			while(c < tempCardListEx.size()) {
				putCard(tempCardList, tempCardListEx.get(c));
				int b = 0;
				while(b < tempCardListEx.size()) {
					putCard(tempCardList, tempCardListEx.get(b));
					int a = 0;
					while(a < tempCardListEx.size()) {
						putCard(tempCardList, tempCardListEx.get(a));
						int z = 0;
						while(z < tempCardListEx.size()) {
							putCard(tempCardList, tempCardListEx.get(z));
							int y = 0;
							while(y < tempCardListEx.size()) {
								putCard(tempCardList, tempCardListEx.get(y));
								int x =0;
								while(x < tempCardListEx.size()) {
									putCard(tempCardList, tempCardListEx.get(x));
									int i = 0;
									while(i < tempCardListEx.size()) {
										Map<Integer, WinCardType> tempLaiziMap = new HashMap<>();
										if(AnalyseChiHuCardEx(tempLaiziMap, tempCardList, tempCardListEx.get(i), opCards, config)) {
											tempLaiziMapList.add(tempLaiziMap);
										}
										i++;
									}
									removeCard(tempCardList, tempCardListEx.get(x));
									x++;
								}
								removeCard(tempCardList, tempCardListEx.get(y));
								y++;
							}
							removeCard(tempCardList, tempCardListEx.get(z));
							z++;
						}
						removeCard(tempCardList, tempCardListEx.get(a));
						a++;
					}
					removeCard(tempCardList, tempCardListEx.get(b));
					b++;
				}
				removeCard(tempCardList, tempCardListEx.get(c));
				c++;
			}
			if(tempLaiziMapList.size() > 0) {
				int maxValue = 0;
				int maxIndex = 0;
				for(int k = 0; k < tempLaiziMapList.size(); ++k) {
					Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(k);
					int value = 0;
					for (Map.Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
						WinCardType cardType = entry.getValue();
						value += cardType.score;
					}
					if(value > maxValue) {
						maxValue = value;
						maxIndex = k;
					}
				}
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
				map.putAll(tempLaiziMap);
				return true;
			}else {
				return false;
			}
		}else if(laizi_count == 8) {
			int d = 0;
			List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<>();
			while(d < tempCardListEx.size()) {
				putCard(tempCardList, tempCardListEx.get(d));
				int c = 0;
				while(c < tempCardListEx.size()) {
					putCard(tempCardList, tempCardListEx.get(c));
					int b = 0;
					while(b < tempCardListEx.size()) {
						putCard(tempCardList, tempCardListEx.get(b));
						int a = 0;
						while(a < tempCardListEx.size()) {
							putCard(tempCardList, tempCardListEx.get(a));
							int z = 0;
							while(z < tempCardListEx.size()) {
								putCard(tempCardList, tempCardListEx.get(z));
								int y = 0;
								while(y < tempCardListEx.size()) {
									putCard(tempCardList, tempCardListEx.get(y));
									int x =0;
									while(x < tempCardListEx.size()) {
										putCard(tempCardList, tempCardListEx.get(x));
										int i = 0;
										while(i < tempCardListEx.size()) {
											Map<Integer, WinCardType> tempLaiziMap = new HashMap<>();
											if(AnalyseChiHuCardEx(tempLaiziMap, tempCardList, tempCardListEx.get(i), opCards, config)) {
												tempLaiziMapList.add(tempLaiziMap);
											}
											i++;
										}
										removeCard(tempCardList, tempCardListEx.get(x));
										x++;
									}
									removeCard(tempCardList, tempCardListEx.get(y));
									y++;
								}
								removeCard(tempCardList, tempCardListEx.get(z));
								z++;
							}
							removeCard(tempCardList, tempCardListEx.get(a));
							a++;
						}
						removeCard(tempCardList, tempCardListEx.get(b));
						b++;
					}
					removeCard(tempCardList, tempCardListEx.get(c));
					c++;
				}
				removeCard(tempCardList, tempCardListEx.get(d));
				d++;
			}
			if(tempLaiziMapList.size() > 0) {
				int maxValue = 0;
				int maxIndex = 0;
				for(int k = 0; k < tempLaiziMapList.size(); ++k) {
					Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(k);
					int value = 0;
					for (Map.Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
						WinCardType cardType = entry.getValue();
						value += cardType.score;
					}
					if(value > maxValue) {
						maxValue = value;
						maxIndex = k;
					}
				}
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
				map.putAll(tempLaiziMap);
				return true;
			}else {
				return false;
			}
		}
			
		// With laizi_count 0, or above 8, no substitution is tried; the cards are judged as they
		// are and the result goes straight into map.
		if(AnalyseChiHuCardEx(map, tempCardList, 0, opCards, config)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Judges one concrete hand, cardListParam plus curCard when positive, against the given melds.
	 * It puts the basic form of each split AnalyseCard finds, then seven pairs and thirteen
	 * singles, then the bonuses, and returns true when any basic form was found.
	 */
	boolean AnalyseChiHuCardEx(Map<Integer, WinCardType> map, Map<Integer, Integer> cardListParam, int curCard, List<OpCard> opCards, ITObject config){
		//构造扑克
		Map<Integer, Integer> tempCardList = new HashMap<>();
		// Copying keeps the caller's substitution map unchanged.
		tempCardList.putAll(cardListParam);
		if(curCard > 0){
			putCard(tempCardList, curCard);
		}
		// Keys left at 0 by removeCard are dropped because IsQingYiSe, IsHunYiSe and IsZiYiSe read
		// keys regardless of count; a zero-count 4xx key would make IsQingYiSe refuse a one-color
		// hand.
		List<Integer> clearCardList = new ArrayList<>();
		for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()){
			if(entry.getValue() == 0){
				clearCardList.add(entry.getKey());
			}
		}
		for(int i = 0; i < clearCardList.size(); ++i){
			tempCardList.remove(clearCardList.get(i));
		}
		
		//分析扑克
		List<TagAnalyseItem> tagAnalyseItemList = new ArrayList<TagAnalyseItem>();
		List<Integer> wChiHuKind = new ArrayList<Integer>();
		
		//分析扑克
		AnalyseCard(tempCardList, opCards, tagAnalyseItemList);
		// AnalyseCard's boolean result is not used; an empty tagAnalyseItemList means no split
		// exists and the loop is skipped.
		if(tagAnalyseItemList.size() > 0){
			// Each split is judged on its own and adds to map; when several splits exist the same
			// type only gains value, and because PINGHU is put as big hu, a PINGHU from a later
			// split clears a JIHU from an earlier one.
			for(int i = 0; i < tagAnalyseItemList.size(); ++i){
				boolean bLianCard = false;
				boolean bPengCard = false;
				
				TagAnalyseItem pAnalyseItem = tagAnalyseItemList.get(i);
				for(int j = 0; j < pAnalyseItem.cbOpCard.size(); ++j){
					OpCard cbWeaveKind = pAnalyseItem.cbOpCard.get(j);
					// Types 2 to 5 count as sets and type 1 as runs, over melds and hand kinds
					// alike. A split with neither returns false at once, even when earlier splits
					// already wrote to map.
					if(cbWeaveKind.type == 2 || cbWeaveKind.type == 3 || cbWeaveKind.type == 4 || cbWeaveKind.type == 5)
					{
						bPengCard = true;
					}
					if(cbWeaveKind.type == 1)
					{
						bLianCard = true;
					}
				}
				
				if(bLianCard == false && bPengCard == false){
					return false;
				}
				
				// Runs only give PINGHU; runs mixed with sets give PINGHU or JIHU by the "ji hu
				// shi ping hu" option; sets only give PENGPENGHU when pengpenghu is on, else the
				// same choice as the mixed case.
				if(bLianCard == true && bPengCard == false){
					wChiHuKind.add(2);
					putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE , true, "平胡");
				}
				if(bLianCard == true && bPengCard == true){
					boolean ji_hu_equal_ping_hu = config.getBoolean("ji hu shi ping hu");
					if(ji_hu_equal_ping_hu) {
						wChiHuKind.add(2);
						putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE, true, "平胡");
					}else {
						wChiHuKind.add(1);
						putWinCardType(map, WinCardType.JIHU, 1, WinCardType.JIHU_SCORE , false, "鸡胡");
					}
				}
				if(bLianCard == false && bPengCard == true){
					boolean pengpenghu = config.getBoolean("pengpenghu");
					if(pengpenghu){
						wChiHuKind.add(8);
						putWinCardType(map, WinCardType.PENGPENGHU, 1, WinCardType.PENGPENGHU_SCORE, true, "碰碰胡");
					} else {
						boolean ji_hu_equal_ping_hu = config.getBoolean("ji hu shi ping hu");
						if(ji_hu_equal_ping_hu) {
							wChiHuKind.add(2);
							putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE, true, "平胡");
						}else {
							wChiHuKind.add(1);
							putWinCardType(map, WinCardType.JIHU, 1, WinCardType.JIHU_SCORE , false, "鸡胡");
						}
					}
				}
				
				// With han19, the mixed check allows sets of 400 and above; without it only the
				// pure check counts. Both put YAO_JIU.
				boolean yao_jiu = config.getBoolean("yao_jiu");
				if (yao_jiu) {
					boolean han19 = config.getBoolean("han19");
					if(han19) {
						if (IsHuYaoJiu(pAnalyseItem)) {
							wChiHuKind.add(22);
							putWinCardType(map, WinCardType.YAO_JIU, 1, WinCardType.YAO_JIU_SCORE , true, "混幺九");
						}
					}else {
						if (IsQingYaoJiu(pAnalyseItem)) {
							wChiHuKind.add(22);
							putWinCardType(map, WinCardType.YAO_JIU, 1, WinCardType.YAO_JIU_SCORE , true, "清幺九");
						}
					}
				}
				// qing_yao_jiu works apart from yao_jiu, so with both on one split can put YAO_JIU
				// and QING_YAO_JIU.
				boolean qing_yao_jiu = config.getBoolean("qing_yao_jiu");
				if(qing_yao_jiu) {
					if (IsQingYaoJiu(pAnalyseItem)) {
						wChiHuKind.add(22);
						putWinCardType(map, WinCardType.QING_YAO_JIU, 1, WinCardType.QING_YAO_JIU_SCORE, true, "清幺九");
					}
				}
				
				
				// QUAN_FENG ignores the pair, so a split whose sets are all 4xx non-runs qualifies
				// with any pair.
				boolean quan_feng = config.getBoolean("quan_feng");
				if(quan_feng) {
					if (IsQuanFeng(pAnalyseItem)) {
						wChiHuKind.add(24);
						putWinCardType(map, WinCardType.QUAN_FENG, 1, WinCardType.QUAN_FENG_SCORE, true, "全风");
					}
				}
			}
		}
		
		// 检测七小对
		boolean qidui = config.getBoolean("qidui");
		if(qidui){
			// Seven pairs is judged on the whole hand regardless of AnalyseCard, so it can make a
			// hand win that has no four-set split; wChiHuKind gains 3 as soon as DaDuiNum is 0 or
			// more.
			int DaDuiNum = IsQiXiaoDui(tempCardList, opCards);
			if(DaDuiNum >= 0) {
				wChiHuKind.add(3);
				
				// With haohua_qidui off every seven-pair hand scores as plain QIXIAODUI. With it
				// on, DaDuiNum picks the tier, and a tier whose own option is off puts nothing
				// while the hand still wins: two four-copy values with haohua2_qidui off give no
				// seven-pair entry, but wChiHuKind is not empty so true is returned. qidui_jiafan
				// doubles QIXIAODUI_SOCRE and is checked before qidui_4bei, which quadruples it.
				boolean haohua_qidui = config.getBoolean("haohua_qidui");
				if(haohua_qidui) {
					if (DaDuiNum == 0) {
						if(config.getBoolean("qidui")){
							boolean qidui_jiafan = config.getBoolean("qidui_jiafan");
							if(qidui_jiafan) {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 2, true, "七对加番");
							}else {
								boolean qidui_4bei = config.getBoolean("qidui_4bei");
								if(qidui_4bei) {
									putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 4, true, "七对四倍");
								}else {
									putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE, true, "七小对");
								}
							}
						}
					} 
					else if (DaDuiNum == 1) {
						if(config.getBoolean("haohua_qidui")){
							putWinCardType(map, WinCardType.HAOHUA_QIXIAODUI, 1, WinCardType.HAOHUA_QIXIAODUI_SCORE, true, "豪华七小对");
						}
					}
					else if(DaDuiNum ==2)
					{
						if(config.getBoolean("haohua2_qidui")){
							putWinCardType(map, WinCardType.HAOHUA2_QIXIAODUI, 1, WinCardType.HAOHUA2_QIXIAODUI_SCORE, true, "双豪华七小对");
						}
					}
					else if(DaDuiNum == 3)
					{
						if(config.getBoolean("haohua3_qidui")){
							putWinCardType(map, WinCardType.HAOHUA3_QIXIAODUI, 1, WinCardType.HAOHUA3_QIXIAODUI_SCORE, true, "三豪华七小对");
						}
					}
				}else {
					if(config.getBoolean("qidui")){
						boolean qidui_jiafan = config.getBoolean("qidui_jiafan");
						if(qidui_jiafan) {
							putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 2, true, "七对加番");
						}else {
							boolean qidui_4bei = config.getBoolean("qidui_4bei");
							if(qidui_4bei) {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 4, true, "七对四倍");
							}else {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE, true, "七小对");
							}
						}
					}
				}
			}
		}
		// 十三幺
		boolean shishanyao = config.getBoolean("shishanyao");
		if(shishanyao) {
			// Thirteen singles is also judged apart from AnalyseCard, on the whole hand.
			if(ThirteenOne(tempCardList, opCards)) {
				wChiHuKind.add(13);
				putWinCardType(map, WinCardType.SHI_SHAN_YAO, 1, WinCardType.SHI_SHAN_YAO_SCORE, true, "十三幺");
			}
		}
		
		// The bonuses below need one basic form found above. They are put as big hu, so adding any
		// of them removes JIHU and PINGHU.
		if(wChiHuKind.size() > 0){
			// 清一色
			boolean qingyise = config.getBoolean("qingyise");
			// The color checks read tempCardList, where laizi already stand as their substitutes,
			// together with the melds.
			if (qingyise) {
				if (IsQingYiSe(tempCardList, opCards)) {
					wChiHuKind.add(7);
					putWinCardType(map, WinCardType.QINGYISE, 1, WinCardType.QINGYISE_SCORE, true, "清一色");
				}
			}
			// 字一色
			boolean ziyise = config.getBoolean("ziyise");
			if (ziyise) {
				if (IsZiYiSe(tempCardList, opCards)) {
					wChiHuKind.add(27);
					putWinCardType(map, WinCardType.ZI_YI_SE, 1, WinCardType.ZI_YI_SE_SCORE, true, "字一色");
				}
			}
			// 混一色
			boolean hunyise = config.getBoolean("hunyise");
			// HUN_YI_SE never joins QINGYISE or ZI_YI_SE, since it needs both a card under 400 and
			// one of 400 or above.
			if (hunyise) {
				if (IsHunYiSe(tempCardList, opCards)) {
					wChiHuKind.add(12);
					putWinCardType(map, WinCardType.HUN_YI_SE, 1, WinCardType.HUN_YI_SE_SCORE, true, "混一色");
				}
			}
			
			// 检测大三元
			boolean dashanyuan = config.getBoolean("dashanyuan");
			boolean xiaoshanyuan = config.getBoolean("xiaoshanyuan");
			// Result 1 puts DA_SHAN_YUAN and result 2 puts XIAO_SHAN_YUAN, each only when its own
			// option is on.
			if(dashanyuan || xiaoshanyuan) {
				int sanyuan = IsDaXiaoSanYuan(tempCardList, opCards);
				if(sanyuan > 0) {
					if(sanyuan == 1) {
						if(dashanyuan) {
							wChiHuKind.add(19);
							putWinCardType(map, WinCardType.DA_SHAN_YUAN, 1, WinCardType.DA_SHAN_YUAN_SCORE, true, "大三元");
						}
					}else if(sanyuan == 2){
						if(xiaoshanyuan) {
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.XIAO_SHAN_YUAN, 1, WinCardType.XIAO_SHAN_YUAN_SCORE, true, "小三元");
						}
					}
				}
			}
			// 四喜
			boolean dasixi = config.getBoolean("dasixi");
			boolean xiaosixi = config.getBoolean("xiaosixi");
			// Result 1 puts DA_SI_XI and result 2 puts XIAO_SI_XI.
			if(dasixi || xiaosixi) {
				int sixi = IsDaXiaoSiXi(tempCardList, opCards);
				if(sixi > 0) {
					if(sixi == 1) {
						if(dasixi) {
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.DA_SI_XI, 1, WinCardType.DA_SI_XI_SCORE, true, "大四喜");
						}
					}else if(sixi == 2) {
						if(xiaosixi) {
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.XIAO_SI_XI, 1, WinCardType.XIAO_SI_XI_SCORE, true, "小四喜");
						}
					}
				}	
			}
			
			// 十八罗汉
			boolean shibaluohan = config.getBoolean("shibaluohan");
			// SHI_BA_LUO_HAN is decided from the melds alone.
			if(shibaluohan) {
				if(IsShiBaLuoHan(tempCardList, opCards)) {
					wChiHuKind.add(17);
					putWinCardType(map, WinCardType.SHI_BA_LUO_HAN, 1, WinCardType.SHI_BA_LUO_HAN_SCORE, true, "十八罗汉");
				}
			}
			
			// 全求人
			boolean quan_qiu_ren = config.getBoolean("quan_qiu_ren");
			if(quan_qiu_ren) {
				if(QuanQiuRen(tempCardList, opCards)) {
					wChiHuKind.add(25);
					putWinCardType(map, WinCardType.QUAN_QIU_REN, 1, WinCardType.QUAN_QIU_REN_SCORE, true, "全求人");
				}
			}
			// True once any basic form, seven pairs or thirteen singles was found, whether or not
			// a bonus was added.
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Finds every way the hand splits into one pair plus enough three-card kinds to make four sets
	 * together with the melds, adding one TagAnalyseItem per working choice. The card total must
	 * be 2 to 14 and leave 2 after taking threes. Example: 8 cards need (8 - 2) / 3 = 2 hand
	 * kinds, so exactly 2 melds are required.
	 */
	boolean AnalyseCard(Map<Integer, Integer> tempCardList, List<OpCard> opCards, List<TagAnalyseItem> tagAnalyseItemList) {
        // 计算张数
        int cbCardCount = 0;
        for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
        	cbCardCount += entry.getValue();
        }
        // 效验数目
        if (cbCardCount < 2 || cbCardCount > 14 || (cbCardCount - 2) % 3 != 0)
            return false;
        List<TagKindItem> tagKindList = new ArrayList<TagKindItem>();
        // 需求组合
        int cbLessKindItem = (cbCardCount - 2) / 3;
        // 手牌组合数与副露数之和必须为4
        if (cbLessKindItem + opCards.size() * 1 != 4)
            return false;
        // 只有两张牌构成将牌
        if (cbCardCount == 2 && opCards.size() * 1 == 4) 
        {
            // Two cards with four melds skip the search: a pair yields one item holding the meld
            // objects themselves rather than copies, and anything else returns false.
            for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
            	int card = entry.getKey();
            	int num = entry.getValue();
            	if (num == 2) {
	                TagAnalyseItem AnalyseItem = new TagAnalyseItem();
	                for (int i = 0; i < opCards.size(); ++i) {
	                	OpCard src_card = opCards.get(i);
	                	AnalyseItem.cbOpCard.add(src_card);
	                }
	                AnalyseItem.cbCardEye = card;
	                tagAnalyseItemList.add(AnalyseItem);
	                return true;
            	}
            }
            return false;
        }
        // Each value held 3 or more times yields one triple candidate, even with 4 copies. Runs
        // start only from ranks up to 7 under 400, so card + 2 stays in the same color; a start
        // value held num times gives up to num runs, the i-th needing i copies of both followers.
        // Example: 102, 103 and 104 held twice each give two runs from 102 and none from 103,
        // which lacks 105.
        if (cbCardCount >= 3) {
            for (Map.Entry<Integer, Integer> entry : tempCardList.entrySet()) {
            	int card = entry.getKey();
            	int num = entry.getValue();
            	if (num >= 3) {
            		TagKindItem kindItem = new TagKindItem(); 
            		kindItem.type = 2;
            		kindItem.card = card;
            		kindItem.cbCardList[0] = card;
            		kindItem.cbCardList[1] = card;
            		kindItem.cbCardList[2] = card;
            		tagKindList.add(kindItem);
            	}
        		
                // 点数不大于7的序数牌才能作顺子的首张
                if (card < 400 && card % 100 <= 7 && num > 0 ) 
                {
                    for (int i = 1; i <= num; i++) {
                        // 每张首牌能组成几组顺子就记录几组
                        if (tempCardList.getOrDefault(card + 1, 0) >= i && tempCardList.getOrDefault(card + 2, 0) >= i) {
                        	TagKindItem kindItem = new TagKindItem();
                        	kindItem.type = 1;
                        	kindItem.card = card;
                        	kindItem.cbCardList[0] = card;
                        	kindItem.cbCardList[1] = card + 1;
                        	kindItem.cbCardList[2] = card + 2;
                        	tagKindList.add(kindItem);
                        }
                    }
                }
            }
        }
        
        // 组合分析,数量不够 
        if (tagKindList.size() < cbLessKindItem) {
        	// Fewer candidates than needed kinds means no split; passing this test also keeps the
        	// starting cbIndex values inside tagKindList.
        	return false;
        }
        
        // cbIndex holds strictly increasing indices into tagKindList naming the current choice of
        // cbLessKindItem candidates, starting at 0, 1, 2, 3, of which only the first
        // cbLessKindItem are used. cbLessKindItem is at least 1 here, since a 2-card hand only
        // passes the meld check with four melds and was handled above.
        Integer[] cbIndex = new Integer[4];
        cbIndex[0] = 0;
        cbIndex[1] = 1;
        cbIndex[2] = 2;
        cbIndex[3] = 3;
        TagKindItem[] pKindItem = new TagKindItem[4];
        pKindItem[0] = null;
        pKindItem[1] = null;
        pKindItem[2] = null;
        pKindItem[3] = null;
        
        do 
        {        
            // Every choice starts from a fresh copy so deductions from a failed choice do not
            // carry over.
            Map<Integer, Integer> cbCardMap_temp = new HashMap<>();
            cbCardMap_temp.putAll(tempCardList);
            // 数量判断
            for (int i = 0; i < cbLessKindItem; i++) {
                pKindItem[i] = tagKindList.get(cbIndex[i]);
            }
            // 胡牌判断
            boolean bEnoughCard = true;
            // Takes three cards per chosen candidate; a candidate needing a card already used up
            // rejects the whole choice, which is how overlapping candidates are ruled out.
            for (int i = 0; i < cbLessKindItem * 3; i++) {
                // 存在判断
                int cbCardIndex = pKindItem[i / 3].cbCardList[i % 3];
                if (cbCardMap_temp.getOrDefault(cbCardIndex, 0) <= 0) {
                    bEnoughCard = false;
                    break;
                } else{
                    // 扣除扑克
                	if(cbCardMap_temp.containsKey(cbCardIndex))
                		cbCardMap_temp.put(cbCardIndex, cbCardMap_temp.get(cbCardIndex) - 1);
                }
            }
            // 组合判断
            if (bEnoughCard == true) {
                // 牌眼判断
                int cbCardEye = 0;
                // After the sets are taken 2 cards remain, so a count of exactly 2 means they form
                // the pair, and two different leftover cards leave no such count; cbCardEye stays
                // 0 then.
                for (Map.Entry<Integer, Integer> entry : cbCardMap_temp.entrySet()) {
                	int card = entry.getKey();
                	int num = entry.getValue();
                	if (num == 2) 
                	{
                		cbCardEye = card;
                		break;
                	}
                }
                if (cbCardEye != 0) {
                    // 完整判断
                    TagAnalyseItem AnalyseItem = new TagAnalyseItem();
                    // Melds are copied as new OpCard objects carrying only type and card, then the
                    // hand kinds follow, so each item lists melds first.
                    for (int i = 0; i < opCards.size(); ++i) {
                    	OpCard src_card = opCards.get(i);
                    	OpCard op_card = new OpCard(src_card.type, src_card.card);
                    	AnalyseItem.cbOpCard.add(op_card);
                    }
                    for (int i = 0; i < cbLessKindItem; i++) {
                    	OpCard op_card = new OpCard(pKindItem[i].type, pKindItem[i].card);
                    	AnalyseItem.cbOpCard.add(op_card);
                    }
                    AnalyseItem.cbCardEye = cbCardEye;
                    tagAnalyseItemList.add(AnalyseItem);
                }
            }
            // Steps to the next combination in lexicographic order; while the last index is short
            // of the end it is just incremented. At the end, it walks back past indices that are
            // already consecutive, raises the one before them and resets the rest right after it.
            // Example: 5 candidates choosing 3 from {0,3,4}: i drops to 1, cbNewIndex is 0, and
            // the indices become {1,2,3}. Reaching i == 0 means the last combination, such as
            // {2,3,4}, has been tried.
            if(cbIndex[cbLessKindItem - 1] == tagKindList.size() - 1) {
            	int i = cbLessKindItem - 1;
            	while(i > 0) {
            		if(cbIndex[i - 1] + 1 == cbIndex[i]) {
            			--i;
            		}else {
            			int cbNewIndex = cbIndex[i - 1];
            			for(int j = i - 1; j < cbLessKindItem; ++j) {
            				cbIndex[j] = cbNewIndex + j - i + 2;
            			}
            			break;
            		}
            	}
            	if(i == 0) {
            		break;
            	}
            }else {
        		cbIndex[cbLessKindItem - 1]++;
            }
        } while (true);
        
        // True when at least one split was recorded; the items stay in the caller's list either
        // way.
        if (tagAnalyseItemList.size() > 0) {
            return true;
        }
        return false;
    }
	
	/**
	 * Adds one copy, creating the key when absent.
	 */
	static void putCard(Map<Integer, Integer> tempCardList, int card) {
		tempCardList.put(card, tempCardList.getOrDefault(card, 0) + 1);
	}
	
	/**
	 * Takes one copy away, never going below 0 and never deleting the key, so substitution leaves
	 * zero-count keys behind for AnalyseChiHuCardEx to strip.
	 */
	static void removeCard(Map<Integer, Integer> tempCardList, int card) {
		int num = tempCardList.getOrDefault(card, 0);
		if (num > 0)
		tempCardList.put(card, num - 1);
	}
}
