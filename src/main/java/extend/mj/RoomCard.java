/*
 * Builds and manages the tile wall for one EXRoom. Tiles are integer codes: suit tiles are 100,
 * 200 or 300 plus a rank from 1 to 9, and honor tiles are 400 to 418 in steps of three. The room
 * config decides which suits and honors go in and how wildcards are chosen. init must run before
 * any drawing: it rebuilds the main wall, picks the wildcard codes and the card before each,
 * resets the preset-deal counters, and shuffles. Cards leave through pop, popsub and deal, which
 * take from the front of the main list or of a side list filled by reInitCards. Once both lists
 * are empty, a draw returns 0 and room.bankerSeat is set to room.activeSeat. The deal_ methods
 * hand out fixed 13-card hands in a four-seat cycle and move chosen draw cards to the front of the
 * wall.
 */
package extend.mj;

import com.game.Global;
import com.game.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Created once per room and reused across rounds: init rebuilds the lists and wildcards each
 * round, while deal_select keeps counting up from one round to the next.
 */
public class RoomCard {
	/**
	 * Owning room. initCard reads its config, and pop and popsub write its bankerSeat when both
	 * lists are exhausted.
	 */
	EXRoom room;
	/**
	 * Main wall, drawn from index 0. After init it holds 72, 100, 108 or 136 codes depending on
	 * no_wan and wu_feng; for example, 3 suits × 9 ranks × 4 copies = 108, plus 7 honors × 4 = 28,
	 * gives 136.
	 */
	public List<Integer> cardList;
	/**
	 * Side list of cards pulled out of the main wall by reInitCards. pop uses it only after
	 * cardList runs dry, while popsub uses it first.
	 */
	public ArrayList<Integer> subCardList;
	/**
	 * Wildcard codes, where 0 means no wildcard and is skipped by isLaizi. laiziCard2 is set to a
	 * non-zero value only in laizi mode 3.
	 */
	public Integer laiziCard, laiziCard2;
	/**
	 * Card just before each wildcard, as computed by GetBeforeCard; isFanPai matches against
	 * these. Within this class only laiziCardBefore is assigned after the constructor's zeros.
	 */
	public Integer laiziCardBefore, laiziCard2Before;

	/**
	 * Starts with empty lists and every wildcard field at 0; the wall stays empty until init is
	 * called.
	 */
	public RoomCard(EXRoom table) {
		cardList = new ArrayList<Integer>();
		subCardList = new ArrayList<Integer>();

		this.room = table;
		this.laiziCard = 0;
		this.laiziCard2 = 0;
		this.laiziCardBefore = 0;
		this.laiziCard2Before = 0;
	}

	/**
	 * Empties both lists before rebuilding, so the sub list never carries over into a new round,
	 * then shuffles the new wall.
	 */
	public void init() {
		this.cardList.clear();
		this.subCardList.clear();
		initCard();
		shuffle();
	}

	/**
	 * Appends four copies of every allowed code in a fixed suit order, so the list stays sorted
	 * until shuffle runs, then chooses wildcards and resets the deal_ counters. Wildcard fields
	 * are written only when laizi is above 0, so with laizi at 0 they keep the values from an
	 * earlier round.
	 */
	private void initCard() {
		// no_wan drops the 100 suit, leaving 9 ranks × 2 suits × 4 copies = 72 suit cards instead
		// of 108.
		boolean nowan = room.config.getBoolean("no_wan");
		if (nowan) {
			for (int index = 1; index <= 9; index++) {
				for (int index2 = 0; index2 < 4; index2++) {
					this.cardList.add(200 + index);
					this.cardList.add(300 + index);
				}
			}
		} else {
			for (int index = 1; index <= 9; index++) {
				for (int index2 = 0; index2 < 4; index2++) {
					this.cardList.add(100 + index);
					this.cardList.add(200 + index);
					this.cardList.add(300 + index);
				}
			}
		}
		// Unless wu_feng is set, the seven honor codes 400, 403, ... 418 are added four times
		// each, 28 cards in all.
		boolean wufeng = room.config.getBoolean("wu_feng");
		if (!wufeng) {
			for (int i = 0; i < 4; i++) {
				this.cardList.add(400);
				this.cardList.add(403);
				this.cardList.add(406);
				this.cardList.add(409);
				this.cardList.add(412);
				this.cardList.add(415);
				this.cardList.add(418);
			}
		}
		
		// laizi selects the wildcard mode. 3 picks a random card plus the card after it, 1 fixes
		// BAIBAN, 4 fixes HONGZHONG, and any other positive value picks one random card.
		int laizi = room.config.getInt("laizi");
		if (laizi > 0) {
			// one of each card kind, shuffled to pick the wildcard from
			ArrayList<Integer> tempCard = new ArrayList<Integer>();
			for (int index = 1; index <= 9; index++) {
				if (!nowan)
					tempCard.add(100 + index);
				tempCard.add(200 + index);
				tempCard.add(300 + index);
			}
			
			if (!wufeng) {
				tempCard.add(400);
				tempCard.add(403);
				tempCard.add(406);
				tempCard.add(409);
				tempCard.add(412);
				tempCard.add(415);
				tempCard.add(418);
			}
			// The candidate list holds one entry per kind, so taking index 0 after the shuffle
			// gives every allowed kind the same chance regardless of copy counts.
			Collections.shuffle(tempCard);
			if (laizi == 3) {
				this.laiziCard = tempCard.get(0);
				this.laiziCardBefore = GetBeforeCard(laiziCard);
				// second wildcard is the card following the first one
				if (this.laiziCard < 400) {
					// Ranks 1 to 8 step up by one within the suit; for example, 305 gives 306.
					if (this.laiziCard % 100 >= 1 && this.laiziCard % 100 <= 8) {
						this.laiziCard2 = this.laiziCard + 1;
					} else if (this.laiziCard % 100  == 9) {
						this.laiziCard2 = (this.laiziCard / 100) * 100 + 1;
					} else {
						this.laiziCard2 = (this.laiziCard / 100) * 100 + 1;
					}
				} else {
					// Honors advance through the Config constants in a cycle that ends back at
					// DONGFENG. GetBeforeCard walks the same cycle backwards, so the card before
					// laiziCard2 is laiziCard for every listed honor, just as it is for suit
					// cards.
					if (this.laiziCard == Config.DONGFENG) {
						this.laiziCard2 = Config.NANFENG;
					} else if (this.laiziCard == Config.NANFENG) {
						this.laiziCard2 = Config.XIFENG;
					} else if (this.laiziCard == Config.XIFENG) {
						this.laiziCard2 = Config.BEIFENG;
					}else if (this.laiziCard == Config.BEIFENG) {
						this.laiziCard2 = Config.HONGZHONG;
					}else if (this.laiziCard == Config.HONGZHONG) {
						this.laiziCard2 = Config.FACAI;
					}else if (this.laiziCard == Config.FACAI) {
						this.laiziCard2 = Config.BAIBAN;
					}else if (this.laiziCard == Config.BAIBAN) {
						this.laiziCard2 = Config.DONGFENG;
					} else {
						this.laiziCard2 = Config.DONGFENG;
					}
				}
			} else if (laizi == 1) {
				if (!wufeng) {
					this.laiziCard = Config.BAIBAN;
					this.laiziCardBefore = GetBeforeCard(laiziCard);
					this.laiziCard2 = 0;
				}
			} else if (laizi == 4) {
				if (!wufeng) {
					this.laiziCard = Config.HONGZHONG;
					this.laiziCardBefore = GetBeforeCard(laiziCard);
					this.laiziCard2 = 0;
				}
			} else {
				this.laiziCard = tempCard.get(0);
				this.laiziCardBefore = GetBeforeCard(laiziCard);
				this.laiziCard2 = 0;
			}
		}

		// Each init bumps deal_select and restarts the preset-hand cycle at seat 1 with no
		// reserved draw cards.
		deal_select++;
		deal_index = 1;
		deal_tempCards_1 = 0;
		deal_tempCards_2 = 0;
		deal_tempCards_3 = 0;
		deal_tempCards_4 = 0;
	}
	
	// returns the card preceding the given one, wrapping around within its suit
	private int GetBeforeCard(int card) {
		if (card < 400) {
			if (card % 100 >= 2 && card % 100 <= 9) {
				return card - 1;
			} else if (card % 100 == 1) {
				return card / 100 * 100 + 9;
			} else {
				return card;
			}
		} else {
			if (card == Config.DONGFENG) {
				return Config.BAIBAN;
			} else if (card == Config.NANFENG) {
				return Config.DONGFENG;
			} else if (card == Config.XIFENG) {
				return Config.NANFENG;
			} else if (card == Config.BEIFENG) {
				return Config.XIFENG;
			} else if (card == Config.HONGZHONG) {
				return Config.BEIFENG;
			} else if (card == Config.FACAI) {
				return Config.HONGZHONG;
			} else if (card == Config.BAIBAN) {
				return Config.FACAI;
			} else {
				return Config.BAIBAN;
			}
		}
	}

	/**
	 * Uses Collections.shuffle's default random source. The wildcard was already drawn from its
	 * own shuffled candidate list, so that choice does not depend on the wall order.
	 */
	private void shuffle() {
		Collections.shuffle(cardList);
	}

	/**
	 * The zero checks keep a 0 card, which pop returns on an empty wall, from matching an unset
	 * wildcard slot.
	 */
	public boolean isLaizi(int card) {
		if (this.laiziCard != 0 && card == this.laiziCard)
			return true;
		if (this.laiziCard2 != 0 && card == this.laiziCard2)
			return true;
		return false;
	}
	
	/**
	 * Same shape as isLaizi, but it tests the cards just before the wildcards; a zero slot never
	 * matches.
	 */
	public boolean isFanPai(int card) {
		if (this.laiziCardBefore != 0 && card == this.laiziCardBefore)
			return true;
		if (this.laiziCard2Before != 0 && card == this.laiziCard2Before)
			return true;
		return false;
	}

	/**
	 * For each requested code, scans cardList from the end and moves the last matching copy into
	 * subCardList. A code that is not present is skipped, and a code listed twice moves two copies
	 * when two exist.
	 */
	public void reInitCards(List<Integer> cards) {
		for (Integer card : cards) {
			for (int i = this.cardList.size()-1; i >=0;i--) {
				if(this.cardList.get(i).intValue() == card.intValue()) {
					// remove(i) uses the index overload because i is an int, so it returns the
					// removed code, which is positive for every card initCard builds.
					if (this.cardList.remove(i) > 0)
						this.subCardList.add(card);
					break;
				}
			}
		}
	}

	/**
	 * Draws from the front of the main wall and falls back to the front of subCardList. When both
	 * are empty it returns 0 and makes the active seat the banker, so callers must read 0 as no
	 * card.
	 */
	public int pop() {
		Global.logger.info("pop cardlist size=>" + this.cardList.size() + ":sub size==>" + this.subCardList.size());
		int card = 0;
		if (this.cardList.size() == 0) {
			if (this.subCardList.size() > 0) {
				card = this.subCardList.remove(0);
			} else {
				room.bankerSeat = room.activeSeat;
			}
		} else {
			card = this.cardList.remove(0);
		}
		return card;
	}

	/**
	 * Mirror of pop with the list priority swapped: the side list first, then the main wall. The
	 * empty case is the same, a 0 return plus the banker change.
	 */
	public int popsub() {
		Global.logger.info("pop sub cardlist size=>" + this.cardList.size() + ":sub size==>" + this.subCardList.size());
		int card = 0;
		if (this.subCardList.size() == 0) {
			if (this.cardList.size() == 0) {
				room.bankerSeat = room.activeSeat;
			} else {
				card = this.cardList.remove(0);
			}
		} else {
			card = this.subCardList.remove(0);
		}
		return card;
	}

	/**
	 * Cards still drawable from both lists together.
	 */
	public int getCount() {
		return this.cardList.size() + this.subCardList.size();
	}

	/**
	 * Starts at 0 and is incremented by every initCard; it is public, so other code can also set
	 * it.
	 */
	public int deal_select = 0;
	/**
	 * Returns a 13-card hand. With deal_select at 0 or above it simply pops 13 times, so on a
	 * nearly empty wall the hand fills with 0 entries from pop. Otherwise deal_select picks a
	 * preset, and any value outside 1 to 10 falls back to plain pops.
	 */
	public List<Integer> deal() {
		if (deal_select >= 0) {
			List<Integer> dealCards = new ArrayList<Integer>();
			for (int index = 0; index < 13; index++) {
				dealCards.add(pop());
			}
			return dealCards;
		}
		
		boolean wufeng = room.config.getBoolean("wu_feng");
		boolean nowan = room.config.getBoolean("no_wan");
		// The preset hands contain 100-suit and honor codes, which these configs leave out of the
		// wall, so both configs use plain pops instead.
		if (nowan || wufeng) {
			List<Integer> dealCards = new ArrayList<Integer>();
			for (int index = 0; index < 13; index++) {
				dealCards.add(pop());
			}
			return dealCards;
		} else {
			if (deal_select == 1) {
				return deal_shishanyao();
			} else if (deal_select == 2) {
				return deal_qixiaodui();
			} else if (deal_select == 3) {
				return deal_shibaluohan();
			} else if (deal_select == 4) {
				return deal_hunyise();
			} else if (deal_select == 5) {
				return deal_xiaoshanyuan();
			} else if (deal_select == 6) {
				return deal_dashanyuan();
			} else if (deal_select == 7) {
				return deal_xiaosixi();
			} else if (deal_select == 8) {
				return deal_dasixi();
			} else if (deal_select == 9) {
				return deal_qiangganghu();
			} else if (deal_select == 10) {
				return deal_gangshangkaihua();
			} else {
				List<Integer> dealCards = new ArrayList<Integer>();
				for (int index = 0; index < 13; index++) {
					dealCards.add(pop());
				}
				return dealCards;
			}
		}
	}
	
	
	/**
	 * Seat position from 1 to 4 within a preset cycle. Every preset except deal_shishanyao wraps
	 * it back to 1 after the fourth call.
	 */
	public int deal_index = 1;
	/**
	 * Reserved draw card chosen by a preset for each seat, with 0 meaning none. The four fields
	 * persist across calls within a round and are cleared by initCard.
	 */
	public int deal_tempCards_1 = 0;
	public int deal_tempCards_2 = 0;
	public int deal_tempCards_3 = 0;
	public int deal_tempCards_4 = 0;
	/**
	 * Hands out the same 13 cards on every call: one each of the suit ones and nines plus the
	 * seven honors, each removed once from the wall through Util.removeCard. It reserves no draw
	 * cards and advances deal_index without wrapping it.
	 */
	public List<Integer> deal_shishanyao() {
		List<Integer> dealCards = new ArrayList<Integer>();
		dealCards.add(101);
		dealCards.add(109);
		dealCards.add(201);
		dealCards.add(209);
		dealCards.add(301);
		dealCards.add(309);
		dealCards.add(400);
		dealCards.add(403);
		dealCards.add(406);
		dealCards.add(409);
		dealCards.add(412);
		dealCards.add(415);
		dealCards.add(418);
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		
		deal_index++;
		return dealCards;
	}
	
	
	/**
	 * Seat 1 gets pairs of 101 to 106 and a single 107, which is also reserved as its draw. Seats
	 * 2 to 4 follow with quads and pairs of their own codes and reserve 206, 305 and 305, so seat
	 * 4's hand and reserve share 305.
	 */
	public List<Integer> deal_qixiaodui() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(105);
			dealCards.add(105);
			dealCards.add(106);
			dealCards.add(106);
			dealCards.add(107);
			deal_tempCards_1 = 107;
		} else if (deal_index == 2) {
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(205);
			dealCards.add(205);
			dealCards.add(206);
			deal_tempCards_2 = 206;
		} else if (deal_index == 3) {
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(305);
			deal_tempCards_3 = 305;
		} else if (deal_index == 4) {
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(305);
			deal_tempCards_4 = 305;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		// move the reserved draw cards to the front of the wall
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		// Every non-zero reserve, including those set by earlier seats in the cycle, is placed
		// first in field order 1 to 4, followed by the rest of the wall. The next pops therefore
		// return them in seat order; for example, after the seat 3 call the front reads 107, 206,
		// 305.
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		// Wraps after the fourth seat so that the next call starts a new cycle of hands.
		deal_index++;
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Gives each seat four triplets and a single card and reserves that single's code as the
	 * seat's draw: 105, 205, 305 and 412. It shares the wall handling of deal_qixiaodui.
	 */
	public List<Integer> deal_pengpenghu() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(105);
			deal_tempCards_1 = 105;
		} else if (deal_index == 2) {
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(205);
			deal_tempCards_2 = 205;
		} else if (deal_index == 3) {
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(305);
			deal_tempCards_3 = 305;
		} else if (deal_index == 4) {
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(412);
			deal_tempCards_4 = 412;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		// Resets deal_index once it passes 4.
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Seats 1 and 3 get four triplets plus a single. Seats 2 and 4 open with 101 to 104 and 301 to
	 * 304, cards that seats 1 and 3 also hold, followed by mostly triplets. Reserves are 105, 205,
	 * 305 and 409.
	 */
	public List<Integer> deal_shibaluohan() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(105);
			deal_tempCards_1 = 105;
		} else if (deal_index == 2) {
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(205);
			deal_tempCards_2 = 205;
		} else if (deal_index == 3) {
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(305);
			deal_tempCards_3 = 305;
		} else if (deal_index == 4) {
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(409);
			deal_tempCards_4 = 409;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Hands mix one suit with honors: seat 1 has 101 to 104 tripled plus 400, and seats 3 and 4
	 * both hold the full 301 to 309 run. Reserves are 400, 205, 412 and 412, each matching a card
	 * already in that seat's hand.
	 */
	public List<Integer> deal_hunyise() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(400);
			deal_tempCards_1 = 400;
		} else if (deal_index == 2) {
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(205);
			deal_tempCards_2 = 205;
		} else if (deal_index == 3) {
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(305);
			dealCards.add(306);
			dealCards.add(307);
			dealCards.add(308);
			dealCards.add(309);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(412);
			deal_tempCards_3 = 412;
		} else if (deal_index == 4) {
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(305);
			dealCards.add(306);
			dealCards.add(307);
			dealCards.add(308);
			dealCards.add(309);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(412);
			deal_tempCards_4 = 412;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		// Resets deal_index once it passes 4.
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Seat 1 gets triplets of 412, 418 and 104, a pair of 415 and a pair of 400, with a third 400
	 * reserved. Seats 3 and 4 again share the 301 to 309 run, and seat 4 adds 301, 301, 303 and
	 * 304. Reserves are 400, 205, 403 and 304.
	 */
	public List<Integer> deal_xiaoshanyuan() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(412);
			dealCards.add(412);
			dealCards.add(412);
			dealCards.add(418);
			dealCards.add(418);
			dealCards.add(418);
			dealCards.add(415);
			dealCards.add(415);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(400);
			dealCards.add(400);
			deal_tempCards_1 = 400;
		} else if (deal_index == 2) {
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(205);
			deal_tempCards_2 = 205;
		} else if (deal_index == 3) {
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(305);
			dealCards.add(306);
			dealCards.add(307);
			dealCards.add(308);
			dealCards.add(309);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(403);
			deal_tempCards_3 = 403;
		} else if (deal_index == 4) {
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(305);
			dealCards.add(306);
			dealCards.add(307);
			dealCards.add(308);
			dealCards.add(309);
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(303);
			dealCards.add(304);
			deal_tempCards_4 = 304;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Like deal_xiaoshanyuan, except that seat 1 holds 415 as a triplet with a single 400, and
	 * seat 4's extra cards are 301, 302, 303 and 305, with 305 reserved.
	 */
	public List<Integer> deal_dashanyuan() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(412);
			dealCards.add(412);
			dealCards.add(412);
			dealCards.add(418);
			dealCards.add(418);
			dealCards.add(418);
			dealCards.add(415);
			dealCards.add(415);
			dealCards.add(415);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(400);
			deal_tempCards_1 = 400;
		} else if (deal_index == 2) {
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(201);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(205);
			deal_tempCards_2 = 205;
		} else if (deal_index == 3) {
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(305);
			dealCards.add(306);
			dealCards.add(307);
			dealCards.add(308);
			dealCards.add(309);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(403);
			deal_tempCards_3 = 403;
		} else if (deal_index == 4) {
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(305);
			dealCards.add(306);
			dealCards.add(307);
			dealCards.add(308);
			dealCards.add(309);
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(305);
			deal_tempCards_4 = 305;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Seat 1 holds triplets of 400, 403 and 406, three 109s and one 409, with a second 409
	 * reserved. Seats 2 to 4 reserve 205, 305 and 105, and seats 2 and 4 both draw on the 101 to
	 * 104 codes.
	 */
	public List<Integer> deal_xiaosixi() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(109);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(109);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(109);
			dealCards.add(409);
			deal_tempCards_1 = 409;
		} else if (deal_index == 2) {
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(205);
			deal_tempCards_2 = 205;
		} else if (deal_index == 3) {
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(305);
			deal_tempCards_3 = 305;
		} else if (deal_index == 4) {
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(105);
			deal_tempCards_4 = 105;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Seat 1 holds triplets of 400, 403, 406 and 409 plus a 109, which is also its reserve. Seat 2
	 * then takes one more of each of those four honors, so all four copies of each are handed out.
	 */
	public List<Integer> deal_dasixi() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(409);
			dealCards.add(109);
			deal_tempCards_1 = 109;
		} else if (deal_index == 2) {
			dealCards.add(400);
			dealCards.add(403);
			dealCards.add(406);
			dealCards.add(409);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(205);
			deal_tempCards_2 = 205;
		} else if (deal_index == 3) {
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(301);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(305);
			deal_tempCards_3 = 305;
		} else if (deal_index == 4) {
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(104);
			dealCards.add(105);
			deal_tempCards_4 = 105;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Seat 1 triples 101, 106, 107 and 108 and holds 109, with another 109 reserved. Seats 3 and 4
	 * reserve 301 and 303, which are not in their own hands, and seats 2 to 4 together take three
	 * 102s and three 103s.
	 */
	public List<Integer> deal_qiangganghu() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(106);
			dealCards.add(106);
			dealCards.add(106);
			dealCards.add(107);
			dealCards.add(107);
			dealCards.add(107);
			dealCards.add(108);
			dealCards.add(108);
			dealCards.add(108);
			dealCards.add(109);
			deal_tempCards_1 = 109;
		} else if (deal_index == 2) {
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(205);
			deal_tempCards_2 = 205;
		} else if (deal_index == 3) {
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(305);
			dealCards.add(305);
			deal_tempCards_3 = 301;
		} else if (deal_index == 4) {
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(409);
			dealCards.add(409);
			deal_tempCards_4 = 303;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
	
	
	/**
	 * Same hands as deal_qiangganghu, but the reserves differ: seat 1 reserves 102 and the other
	 * three seats each reserve 109. The fourth call therefore places 102, 109, 109, 109 ahead of
	 * the rest of the wall.
	 */
	public List<Integer> deal_gangshangkaihua() {
		List<Integer> dealCards = new ArrayList<Integer>();
		List<Integer> tempCards = new ArrayList<Integer>();
		if (deal_index == 1) {
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(101);
			dealCards.add(106);
			dealCards.add(106);
			dealCards.add(106);
			dealCards.add(107);
			dealCards.add(107);
			dealCards.add(107);
			dealCards.add(108);
			dealCards.add(108);
			dealCards.add(108);
			dealCards.add(109);
			deal_tempCards_1 = 102;
		} else if (deal_index == 2) {
			dealCards.add(101);
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(104);
			dealCards.add(202);
			dealCards.add(202);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(203);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(204);
			dealCards.add(205);
			deal_tempCards_2 = 109;
		} else if (deal_index == 3) {
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(302);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(303);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(304);
			dealCards.add(305);
			dealCards.add(305);
			deal_tempCards_3 = 109;
		} else if (deal_index == 4) {
			dealCards.add(102);
			dealCards.add(103);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(400);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(403);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(406);
			dealCards.add(409);
			dealCards.add(409);
			deal_tempCards_4 = 109;
		}
		
		for (int i = 0; i < dealCards.size(); i++) {
			Util.removeCard(cardList, dealCards.get(i), 1);
		}
		if (deal_tempCards_1 > 0) {
			Util.removeCard(cardList, deal_tempCards_1, 1);
			tempCards.add(deal_tempCards_1);
		}
		if (deal_tempCards_2 > 0) {
			Util.removeCard(cardList, deal_tempCards_2, 1);
			tempCards.add(deal_tempCards_2);
		}
		if (deal_tempCards_3 > 0) {
			Util.removeCard(cardList, deal_tempCards_3, 1);
			tempCards.add(deal_tempCards_3);
		}
		if (deal_tempCards_4 > 0) {
			Util.removeCard(cardList, deal_tempCards_4, 1);
			tempCards.add(deal_tempCards_4);
		}
		tempCards.addAll(cardList);
		this.cardList.clear();
		this.cardList.addAll(tempCards);
		
		deal_index++;
		if (deal_index > 4) {
			deal_index = 1;
		}
		return dealCards;
	}
}
