/*
 * Decides whether a mahjong hand, given as tile counts, can win and which scoring patterns it
 * earns. Tiles use two codes: an index 0..33 into a count array, and a card value color*100+rank;
 * the SwitchTo helpers convert between them. get_hu_info tries every eye, and for each one
 * foreach_eye splits the three suits through check_normal, next_split, one and two, and the honors
 * through check_zi. Gui are spent to fill missing tiles, and the groups are written into a
 * TagAnalyseItem. AnalyseChiHuCard and TempAnalyseChiHuCard score each split, plus the seven-pairs
 * and ThirteenOne shapes, into WinCardType maps gated by config flags, and copy the best map into
 * the caller's map.
 */
package extend.mj.uitl;

import com.game.Global;
import com.jalderen.core.entity.ITObject;

import extend.mj.Config;
import extend.mj.OpCard;
import extend.mj.TagAnalyseItem;
import extend.mj.WinCardType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class WinSplitCard {
	/**
	 * The rank is the last two decimal digits of a card value, and GetCardColor below takes the
	 * hundreds, so 209 is color 2 and rank 9.
	 */
	public static int GetCardValue(int cbCardData) {
		return (cbCardData % 100);
	}

	public static int GetCardColor(int cbCardData) {
		return (cbCardData / 100);
	}

	// 牌的下标转换成牌值
	public static int SwitchToCardData(int cbCardIndex)
	{
		// Indices 0..8, 9..17 and 18..26 are the three suits and 27..33 the honors, but the
		// arithmetic splits by tens and carries into the next hundred. Traced through the code:
		// 0→101, 8→109, 9→201, 17→209, 18→301, 26→309. Honors step by three: 27→400, 28→403,
		// 30→409, 33→418. SwitchToCardIndex inverts exactly this table.
		int cbCardColor = cbCardIndex / 10;
		int cbCardValue = cbCardIndex % 10;
		if (cbCardIndex < 27)
			if ((cbCardValue + (cbCardColor + 1)) >= 10)
				return (cbCardColor + 2) * 100	+ ((cbCardValue + (cbCardColor + 1)) % 10) + 1;
			else
				return (cbCardColor + 1) * 100 + cbCardValue + (cbCardColor + 1);
		else  //字牌
			if ((cbCardValue + (cbCardColor + 1)) >= 10)
				return (cbCardColor + 2) * 100 + ((cbCardValue + (cbCardColor + 1)) % 10) * 3;
			else
				return (cbCardColor + 1) * 100 + (cbCardValue + (cbCardColor)) * 3;
	}

	// 牌值转换成牌的下标
	public static int SwitchToCardIndex(int cbCardData)	{
		int cbCardColor = GetCardColor(cbCardData);
		int cbCardValue = GetCardValue(cbCardData);
		
		// Colors 1..3 are suits, so 201 gives (2-1)*10+1-2 = 9. Honor values were built in steps
		// of three, so their value is divided by 3: 412 gives 30+4-4+1 = 31.
		if (cbCardColor <= 3){ //跟正常规律一样
			return (cbCardColor - 1) * 10 + cbCardValue - cbCardColor ;
		}else{  //风牌 中发白
			return (cbCardColor - 1) * 10 + cbCardValue / 3 - cbCardColor + 1;
		}
			
	}

	// 手牌列表转成每种牌的张数
	public static int[] SwitchToCardData( List<Integer> cardInhand) {
		// The result has 34 slots in the same index layout as SwitchToCardData(int). A value
		// outside that table maps to an index outside 0..33; card 0, for example, gives -10, and
		// the increment below then throws.
		int cardIndex[] = new int[34];
		for(int i=0; i< cardIndex.length;i++){
			cardIndex[i]=0;
		}
		for (int i = 0; i < cardInhand.size(); i++) {
			int pos = SwitchToCardIndex(cardInhand.get(i));
			cardIndex[pos]++;
		}
		return cardIndex;
	}

	// 每种牌的张数转成手牌列表
	public static List<Integer> SwitchToCardIndex(int[] cardIndex) {
		// Each index is expanded into as many copies of its card value as its count, in index
		// order. Counts of 2 at index 0 and 1 at index 27 become [101, 101, 400].
		List<Integer> cardIndexList = new ArrayList<Integer>();
		for (int i = 0; i < cardIndex.length; i++) {
			for (int j = 0; j < cardIndex[i]; j++) {
				int card = SwitchToCardData(i);
				cardIndexList.add(card);
			}
		}

		return cardIndexList;
	}

	/**
	 * Adds or merges the entry for type. A repeated type only adds to value, and the first entry's
	 * score, isDaHu and desc stay. Any big-hu entry first removes JIHU and PINGHU, so the base types
	 * must be put before the patterns that replace them; 平胡 is itself put as a big hu and so
	 * removes 鸡胡. Does nothing and returns null when map is null.
	 */
	public final static WinCardType putWinCardType(
			Map<Integer, WinCardType> map,
			int type, 
			int value,
			int score,
			boolean isDaHu,
			String desc
			){
		if(map==null){
			return null;
		}
		
		if(isDaHu){
			map.remove(WinCardType.JIHU);
			map.remove(WinCardType.PINGHU);
		}
		
		// The returned WinCardType is the object stored in the map, so a caller that changes it
		// changes the map entry.
		if(map.containsKey(type)){
			WinCardType wct = map.get(type);
			wct.value += value;
			return wct;
		}else{
			WinCardType wct = new WinCardType(type, value,score,isDaHu,desc);
			map.put(type, wct);
			return wct;
		}
	}
	
	/**
	 * 是否字一色
	 * */
	public static boolean IsZiYiSe(int hand_cards[], int max_gui, List<OpCard> opCards) {
		// Meld entries whose card is 0 are skipped, so a group made only of gui never breaks the
		// pattern. Any suited card, meaning a value below 400, fails it.
		for (int i = 0; i < opCards.size(); i++) {
			OpCard op_card = opCards.get(i);
			if(op_card.card!=0 &op_card.card < 400){
				return false;
			}
		}
		
		// Each index with a nonzero count is mapped back to its card value, and only honors have
		// values from 400 up. An empty hand with no melds returns true.
		for(int i=0;i <hand_cards.length;i++){
			int card = SwitchToCardData(i);
			int num = hand_cards[i];
			if(num >0){
				if(card<400){
					return false;
				}
			}
		}		
		
		return true;
	}

	/**
	 * 是否字一色
	 * */
	public static boolean IsZiYiSe(TagAnalyseItem item) {
		// Only the eye and the card field of each group are read; card2 and card3 are not checked.
		// An eye of 0, made from two gui, passes.
		if(item.cbCardEye!=0){
			int card = item.cbCardEye;
			if(card<400){
				return false;
			}
		}
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if(op_card.card!=0 &op_card.card < 400){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 是否清一色
	 * */
	public static boolean IsQingYiSe(int hand_cards[], int max_gui, List<OpCard> opCards){
		// perColor holds the first color seen (value/100). Every later nonzero meld card or held
		// tile must match it, and any honor (color 4) fails at once. With no tiles and no melds,
		// perColor stays -1 and the result is true.
		int perColor =-1;
		for (int i = 0; i < opCards.size(); i++) {
			OpCard op_card = opCards.get(i);
			if(op_card.card!=0 ){
				int color = op_card.card / 100;
				if(color >= 4){
					return false;
				}
				if(perColor==-1){
					perColor=color;
				}else{
					if(perColor!=color){
						return false;
					}else{
						perColor=color;
					}
				}
			}
		}
		// Held tiles join the same perColor as the melds, so a 2xx meld followed by any 1xx tile
		// in hand fails.
		for(int i=0;i <hand_cards.length;i++){
			int card = SwitchToCardData(i);
			int num = hand_cards[i];
			if(num >0){
				int color = card / 100;
				if(color >= 4){
					return false;
				}
				if(perColor==-1){
					perColor=color;
				}else{
					if(perColor!=color){
						return false;
					}else{
						perColor=color;
					}
				}
				
			}
		}		
		
		return true;
	}
	
	/**
	 * 是否清一色
	 * */
	public static boolean IsQingYiSe(TagAnalyseItem item){
		// This applies the same color test to a split: first the eye, then the card field of each
		// group. An eye of 0 or an all-gui group (card 0) is skipped.
		int perColor =-1;
		if(item.cbCardEye!=0){
			int card = item.cbCardEye;
			int color = card / 100;
			if(color >= 4){
				return false;
			}
			if(perColor==-1){
				perColor=color;
			}else{
				if(perColor!=color){
					return false;
				}else{
					perColor=color;
				}
			}
		}
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if(op_card.card!=0 ){
				int color = op_card.card / 100;
				if(color >= 4){
					return false;
				}
				if(perColor==-1){
					perColor=color;
				}else{
					if(perColor!=color){
						return false;
					}else{
						perColor=color;
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 是否混一色
	 * */
	public static boolean IsHunYiSe(int hand_cards[], int max_gui, List<OpCard> opCards){
		int perColor =-1;
		// hunyise records that an honor or an all-gui meld (card 0) is present. Suited cards must
		// all share perColor.
		boolean hunyise = false;
		for (int i = 0; i < opCards.size(); i++) {
			OpCard op_card = opCards.get(i);
			if(op_card.card!=0){
				int color = op_card.card / 100;
				if(op_card.card < 400){
					if(perColor==-1){
						perColor=color;
					}else{
						if(perColor!=color){
							return false;
						}else{
							perColor=color;
						}
					}
				}else{
					hunyise=true;
				}
			}else{
				hunyise=true;
			}
		}
		for(int i=0;i <hand_cards.length;i++){
			int card = SwitchToCardData(i);
			int num = hand_cards[i];
			if(num >0){
				int color = card / 100;
				// Honors do not touch perColor; they only set hunyise.
				if(card < 400){ //如果不是风牌
					if(perColor==-1){
						perColor=color;
					}else{
						if(perColor!=color){
							return false;
						}else{
							perColor=color;
						}
					}
				}else{
					hunyise=true;
				}
			}
		}		
		//需要的癞子数
		int need_gui = 0;
		// A missing honor part and a missing suited part each cost one gui. A hand of only 1xx
		// tiles needs 1, so it passes with max_gui 1 and fails with max_gui 0. Both flags are then
		// forced, so once this check passes the method returns true.
		if(hunyise==false){
			need_gui++;
			hunyise=true;
		}
		if(perColor==-1){
			need_gui++;
			perColor=1;
		}
		if(need_gui > max_gui){
			return false;
		}
		if(perColor!=-1 && hunyise){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否混一色
	 * */
	public static boolean IsHunYiSe(TagAnalyseItem item){
		// An eye of 0 counts toward the honor side, and so does each all-gui group. The result
		// also needs at least one suited eye or group, so that perColor is set.
		int perColor =-1;
		boolean hunyise = false;
		if(item.cbCardEye!=0){
			int card = item.cbCardEye;
			int color = card / 100;
			if(card < 400){
				if(perColor==-1){
					perColor=color;
				}else{
					if(perColor!=color){
						return false;
					}else{
						perColor=color;
					}
				}
			}else{
				hunyise=true;
			}
		}else{
			hunyise=true;
		}
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if(op_card.card!=0 ){
				int color = op_card.card / 100;
				if(op_card.card < 400){
					if(perColor==-1){
						perColor=color;
					}else{
						if(perColor!=color){
							return false;
						}else{
							perColor=color;
						}
					}
				}else{
					hunyise=true;
				}
			}else{
				hunyise=true;
			}
		}
		
		if(perColor!=-1 && hunyise){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否十八罗汉
	 * */
	public static boolean IsShiBaLuoHan(TagAnalyseItem item){
		// Counts the groups whose type is 3 or 4, and four or more give true. The split's own
		// groups are only ever type 1 or 2, so only the melds that get_hu_info copies with their
		// original type can count.
		int count = 0;
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if(op_card.type == 3|| 
					op_card.type == 4){
				count++;
			}
		}
		
		if(count >= 4){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否混幺九
	 * */
	public static boolean IsHuYaoJiu(TagAnalyseItem item){
		// Suited cards must be rank 1 or 9 wherever they appear. Honors pass unchecked, and any
		// type 1 group fails. yaoKeZe needs at least one suited terminal group or one all-gui
		// group, so a split whose groups are all honors returns false.
		boolean yaoKeZe = false;
		if(item.cbCardEye!=0){
			if(item.cbCardEye < 400){
				int value = item.cbCardEye % 100;
				if(value != 1 && value != 9){
					return false;
				}
			}
		}
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if(op_card.type == 1){
				return false;
			}
			if(op_card.card !=0){
				int card = op_card.card;
				if(card < 400){
					int value = card%100;
					if(value != 1 && value != 9){
						return false;
					}
					yaoKeZe = true;
				}
			}else{
				yaoKeZe=true;
			}
		}
		
		if(yaoKeZe){
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * 是否清幺九
	 * */
	public static boolean IsQingYaoJiu(TagAnalyseItem item){
		// This is stricter than IsHuYaoJiu: an honor eye or an honor group fails, while an eye of
		// 0 or an all-gui group passes. Unlike IsHuYaoJiu, it needs no suited group to return
		// true, so a split of only all-gui groups succeeds.
		if(item.cbCardEye!=0){
			if(item.cbCardEye < 400){
				int value = item.cbCardEye % 100;
				if(value != 1 && value != 9){
					return false;
				}
			}else{
				return false;
			}
		}
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if(op_card.type == 1){
				return false;
			}
			if(op_card.card !=0){
				int card = op_card.card;
				if(card < 400){
					int value = card%100;
					if(value != 1 && value != 9){
						return false;
					}
				}else{
					return false;
				}
			}
		}
		
		return true;
	}
	
	
	/**
	 * 是否全风
	 * */
	public static boolean IsQuanFeng(TagAnalyseItem item){
		
		// Only groups are checked. Any type 1 group or any nonzero card below 400 fails, all-gui
		// groups pass, and the eye is not examined.
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if(op_card.type == 1){
				return false;
			}
			if(op_card.card !=0){
				int card = op_card.card;
				if(card < 400){
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 是否大小三元  0 不是大小三元  1是大 2是小
	 * */
	public static int IsDaXiaoSanYuan(TagAnalyseItem item){
		// mDuiCount gets one if the eye equals one of the three Config cards, or if the eye is 0.
		// mKeCount counts groups on those cards plus all-gui groups. Exactly three such groups
		// give 1, and exactly two plus a qualifying eye give 2. Four give 0, because both tests
		// use equality.
		byte mKeCount = 0, mDuiCount = 0;
		if(item.cbCardEye != 0)	{
			if (item.cbCardEye == Config.HONGZHONG || item.cbCardEye == Config.FACAI || item.cbCardEye == Config.BAIBAN)//红中 发财 白板
				mDuiCount += 1;
		} else {
			mDuiCount += 1;
		}
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if (op_card.card != 0 ){
				if ((op_card.card == Config.HONGZHONG) || (op_card.card == Config.FACAI) || (op_card.card == Config.BAIBAN))
				{
					mKeCount += 1;
				}
			} else {
				mKeCount += 1;
			}
		}
		if (mKeCount == 3)
			return 1;
		if (mKeCount == 2 && mDuiCount == 1)
			return 2;
		return 0;
	}

	/**
	 * 是否大小四喜  0 不是大小四喜  1是大 2是小
	 * */
	public static int IsDaXiaoSiXi(TagAnalyseItem item){
		// Unlike IsDaXiaoSanYuan, all-gui groups (card 0) are not added to keCount, although a 0
		// eye still adds to duiCount.
		int keCount = 0, duiCount = 0;  //刻牌，对子
		if(item.cbCardEye!=0)
		{
			if (item.cbCardEye == Config.DONGFENG || item.cbCardEye == Config.NANFENG || item.cbCardEye == Config.XIFENG || item.cbCardEye == Config.BEIFENG) //东，南，西，北
				duiCount += 1;
		} else {
			duiCount += 1;
		}
		for (int i = 0; i < item.cbOpCard.size(); i++) {
			OpCard op_card = item.cbOpCard.get(i);
			if (op_card.card !=0)
			{
				if ((op_card.card == Config.DONGFENG) || (op_card.card == Config.NANFENG) || (op_card.card == Config.XIFENG) || (op_card.card == Config.BEIFENG))
					keCount += 1;
			} 
		}
		// Both tests here use at-least comparisons. Four or more matching groups give 1, and three
		// or more plus a qualifying eye give 2.
		if (keCount >= 4)
			return 1;
		
		if (keCount >= 3 && duiCount >= 1)
			return 2;
		return 0;
	}

	/**
	 * 全求人
	 * @param opCards 
	 * 
	 * */
	public static boolean QuanQiuRen(List<OpCard> opCards){
		if(opCards.size()!=4){
			return false;
		}
		
		return false;
	}
	/**
	 * 是否七小对
	 * 返回大对的个数。-1 不是七小队
	 * */
	public static int IsQiXiaoDui(int hand_cards[], int max_gui, List<OpCard> opCards){
		// Seven pairs must come from the concealed hand, so any meld fails. Per index: 1 tile
		// takes one gui to become a pair; 3 takes one gui to become four, which is two pairs and a
		// big pair; 2 is a pair; 4 is two pairs and a big pair. curDuiNum counts the plain pairs,
		// from 1 or 2 tiles, that two more gui could raise to four.
		if (opCards.size() != 0) {
			return -1;
		}

		int mCountTmp = 0;  //几个对
		int mDaDuiNum = 0;
		int need_gui = 0;
		int curDuiNum = 0;
		for (int i = 0; i < hand_cards.length; i++) {
			SwitchToCardData(i);
			int num = hand_cards[i];
			if(num==1){
				need_gui++;
				mCountTmp += 1;
				curDuiNum++;
				if(need_gui > max_gui){
					return -1;
				}
			}else if(num==3){
				need_gui++;
				mCountTmp += 2;
				mDaDuiNum+=1;
				
				if(need_gui > max_gui){
					return -1;
				}
			}else if(num==2){
				curDuiNum++;
				mCountTmp += 1;
			}else if(num==4){
				mCountTmp += 2;
				mDaDuiNum += 1;
			}
		}
		
		if(need_gui>max_gui){
			return -1;
		}
		
		// The gui left after completing pairs must pair among themselves, so an odd remainder
		// fails.
		if(((max_gui-need_gui)%2)!=0){
			return -1;
		}
		
		// Each two leftover gui first upgrade one plain pair to four tiles, adding a pair and a
		// big pair. Once no plain pairs remain, each two form a pair of their own, and two such
		// gui pairs make a big pair. Example: six pairs plus 2 gui give need 0, guiDuiNum 1 and
		// curDuiNum 6, so mCountTmp is 6+1 = 7 and the result is 1.
		int guiDuiNum = (max_gui-need_gui)/2;
		if(curDuiNum<=guiDuiNum){
			mCountTmp += curDuiNum;
			mDaDuiNum += curDuiNum;
			mDaDuiNum += (guiDuiNum-curDuiNum)/2;
			mCountTmp += (guiDuiNum-curDuiNum);
		}else{
			mCountTmp += guiDuiNum;
			mDaDuiNum += guiDuiNum;
		}

		// The callers use the returned big-pair count to choose between the plain, 豪华, 双豪华 and 三豪华
		// entries. -1 means the hand is not seven pairs.
		if (mCountTmp == 7)
		{
			return mDaDuiNum;
		}
		return -1;
	}
	/**
	 * 是否十三幺
	 * */
	public static boolean ThirteenOne(int hand_cards[], int max_gui, List<OpCard> opCards){
		// The hand must be concealed. Each of the thirteen indices must hold 1 tile, 0 tiles (paid
		// with one gui) or 2 tiles. Only one index may hold 2, and that index is the pair. Any
		// count of 3 or more fails.
		if(opCards.size()>0){
			return false;
		}
		List<Integer> tempList = new ArrayList<Integer>();
		tempList.add(0);//一万
		tempList.add(8);//9万
		tempList.add(9);//1筒
		tempList.add(17);//9筒
		tempList.add(18);//1条
		tempList.add(26);//9条
		tempList.add(27);//东
		tempList.add(28);//南
		tempList.add(29);//西
		tempList.add(30);//北
		tempList.add(31);//中
		tempList.add(32);//发财
		tempList.add(33);//白板
		
		int jiangnum=0;
		int need_gui = 0;
		for(int i=0;i<tempList.size();i++){
			int card_num = hand_cards[tempList.get(i)];
			if(card_num==1){
				continue;
			}else if(card_num==0){
				need_gui++;
				if(need_gui>max_gui){
					return false;
				}
			}else if(card_num==2){
				jiangnum++;
				if(jiangnum>=2){
					return false;
				}
			}else {
				return false;
			}
		}
		// If no index held two, one more gui pairs with one of the tiles. Example: twelve singles,
		// one missing and max_gui 2 use 1 + 1 = 2 gui and pass.
		if(jiangnum==0){
			need_gui++;
			jiangnum++;
			if(need_gui>max_gui){
				return false;
			}
		}
		if(jiangnum==1){
			return true;
		}
		return false;
	}

	/**
	 * 分析胡牌牌型，把得分最高的一种牌型组合放入curMap
	 */
	public static boolean AnalyseChiHuCard(Map<Integer, WinCardType> curMap, ITObject config, int hand_cards[],
			int gui_num, List<OpCard> opCards,List<TagAnalyseItem> tagAnalyseItemList) {
		// This call fills tagAnalyseItemList with every eye-and-group split of the concealed
		// counts. Each split becomes its own candidate map below. The seven-pairs and ThirteenOne
		// candidates read hand_cards directly and do not use a split.
		get_hu_info(hand_cards, gui_num,opCards,tagAnalyseItemList);

		// 胡牌类型
		List<Integer> wChiHuKind = new ArrayList<Integer>();
		// Each candidate shape gets its own map here. At the end, the best-scoring map is copied
		// into curMap.
		List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<Map<Integer,WinCardType>>();
		
		if(config.getBoolean("qidui")){
			// 七小对
			int DaDuiNum = IsQiXiaoDui(hand_cards, gui_num, opCards);
			if (DaDuiNum>=0) {
				Map<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
				tempLaiziMapList.add(map);
				
				wChiHuKind.add(3);
				
				// DaDuiNum chooses the entry. 0 gives the plain entry, doubled by qidui_jiafan or
				// multiplied by four by qidui_4bei. 1..3 give the 豪华 levels, each only when its
				// own option is set. Any other count, or a level whose option is off, leaves no
				// seven-pairs entry, and the map may then score 0.
				if (config.getBoolean("haohua_qidui")) {
					if (DaDuiNum == 0) {
						if (config.getBoolean("qidui")) {
							if (config.getBoolean("qidui_jiafan")) {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 2, true, "七对加番");
							} else if (config.getBoolean("qidui_4bei")) {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 4, true, "七对四倍");
							} else {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE, true, "七小对");
							}
						}
					} else if (DaDuiNum == 1) {
						if (config.getBoolean("haohua_qidui")) {
							putWinCardType(map, WinCardType.HAOHUA_QIXIAODUI, 1, WinCardType.HAOHUA_QIXIAODUI_SCORE, true, "豪华七小对");
						}
					} else if (DaDuiNum == 2) {
						if (config.getBoolean("haohua2_qidui")) {
							putWinCardType(map, WinCardType.HAOHUA2_QIXIAODUI, 1, WinCardType.HAOHUA2_QIXIAODUI_SCORE, true, "双豪华七小对");
						}
					} else if (DaDuiNum == 3) {
						if (config.getBoolean("haohua3_qidui")) {
							putWinCardType(map, WinCardType.HAOHUA3_QIXIAODUI, 1, WinCardType.HAOHUA3_QIXIAODUI_SCORE, true, "三豪华七小对");
						}
					}
				} else {
					if (config.getBoolean("qidui")) {
						if (config.getBoolean("qidui_jiafan")) {
							putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 2, true, "七对加番");
						} else if (config.getBoolean("qidui_4bei")) {
							putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 4, true, "七对四倍");
						} else {
							putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE, true, "七小对");
						}
					}
				}

				// Color patterns are tested on the whole hand because seven pairs has no split.
				// qing_se keeps 混一色 out once 清一色 or 字一色 has matched.
				boolean qing_se = false;
				if (config.getBoolean("qingyise") && IsQingYiSe(hand_cards, gui_num, opCards)) {
					wChiHuKind.add(7);
					putWinCardType(map, WinCardType.QINGYISE, 1, WinCardType.QINGYISE_SCORE, true, "清一色");
					qing_se = true;
				}

				if (config.getBoolean("ziyise") && IsZiYiSe(hand_cards, gui_num, opCards)) {
					wChiHuKind.add(27);
					putWinCardType(map, WinCardType.ZI_YI_SE, 1, WinCardType.ZI_YI_SE_SCORE, true, "字一色");
					qing_se = true;
				}

				if (qing_se == false && config.getBoolean("hunyise") && IsHunYiSe(hand_cards, gui_num, opCards)) {
					wChiHuKind.add(12);
					putWinCardType(map, WinCardType.HUN_YI_SE, 1, WinCardType.HUN_YI_SE_SCORE, true, "混一色");
				}
				
				Global.logger.info("get_hu_info-----begin------------");
				for (Entry<Integer, WinCardType> entry: map.entrySet()) {
					WinCardType cardType = entry.getValue();
					Global.logger.info("get_hu_info  hu:" + cardType.toString());
				}
				Global.logger.info("get_hu_info-----end------------");
			}
		}
		
		//十三幺
		if(config.getBoolean("shishanyao") && ThirteenOne(hand_cards, gui_num, opCards)){
			Map<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
			tempLaiziMapList.add(map);
			
			wChiHuKind.add(13);
			
			putWinCardType(map, WinCardType.SHI_SHAN_YAO, 1, WinCardType.SHI_SHAN_YAO_SCORE, true, "十三幺");
			
			boolean qing_se = false;
			if (config.getBoolean("qingyise") && IsQingYiSe(hand_cards, gui_num, opCards)) {
				wChiHuKind.add(7);
				putWinCardType(map, WinCardType.QINGYISE, 1, WinCardType.QINGYISE_SCORE, true, "清一色");
				qing_se = true;
			}

			if (config.getBoolean("ziyise") && IsZiYiSe(hand_cards, gui_num, opCards)) {
				wChiHuKind.add(27);
				putWinCardType(map, WinCardType.ZI_YI_SE, 1, WinCardType.ZI_YI_SE_SCORE, true, "字一色");
				qing_se = true;
			}

			if (qing_se == false && config.getBoolean("hunyise") && IsHunYiSe(hand_cards, gui_num, opCards)) {
				wChiHuKind.add(12);
				putWinCardType(map, WinCardType.HUN_YI_SE, 1, WinCardType.HUN_YI_SE_SCORE, true, "混一色");
			}
			
			Global.logger.info("get_hu_info-----begin------------");
			for (Entry<Integer, WinCardType> entry: map.entrySet()) {
				WinCardType cardType = entry.getValue();
				Global.logger.info("get_hu_info  hu:" + cardType.toString());
			}
			Global.logger.info("get_hu_info-----end------------");
		}
		
		//其他牌型
		for (int i = 0; i < tagAnalyseItemList.size(); i++) {
			Map<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
			tempLaiziMapList.add(map);
			
			// These counters classify the split's groups. lianCardNum counts type 1 groups.
			// pengCardNum counts type 2..5 groups that hold at least two real tiles. lianOrPengNum
			// counts type 2..5 groups with one real tile or none, which gui could complete either
			// way.
			int lianCardNum = 0;
			int pengCardNum = 0;
			int lianOrPengNum = 0;
			TagAnalyseItem pAnalyseItem = tagAnalyseItemList.get(i);
			for (int j = 0; j < pAnalyseItem.cbOpCard.size(); j++) {
				OpCard cbWeaveKind = pAnalyseItem.cbOpCard.get(j);
				if (cbWeaveKind.type == 2
						|| cbWeaveKind.type == 3
						|| cbWeaveKind.type == 4
						|| cbWeaveKind.type == 5) {
					if (cbWeaveKind.card == 0) { // 组合里面有两个或者两个以上的癞子的话，算作癞子炮数，不算刻子
						lianOrPengNum++;
					} else if (cbWeaveKind.card != 0 && cbWeaveKind.card2 == 0 && cbWeaveKind.card3 == 0) {
						lianOrPengNum++;
					} else {
						pengCardNum++;
					}
				}
				if (cbWeaveKind.type == 1) {
					lianCardNum++;
				}
			}
			
			// 碰碰胡 is given, when enabled, if all four groups can be triplets or if get_hu_info set
			// isPengPengHu. Otherwise the base is 平胡 or 鸡胡, depending on the 'ji hu shi ping hu'
			// option. Example: three pengs plus one all-gui group give 3 + 1 = 4. The base type is
			// put first so that later big-hu patterns can replace 平胡 or 鸡胡.
			if((pengCardNum+lianOrPengNum)==4 || pAnalyseItem.isPengPengHu){
				if (config.getBoolean("pengpenghu")) {
					wChiHuKind.add(8);
					putWinCardType(map, WinCardType.PENGPENGHU, 1, WinCardType.PENGPENGHU_SCORE, true, "碰碰胡");
				}else if (config.getBoolean("ji hu shi ping hu")) {
					wChiHuKind.add(2);
					putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE, true, "平胡");
				}else{
					wChiHuKind.add(1);
					putWinCardType(map, WinCardType.JIHU, 1, WinCardType.JIHU_SCORE, false, "鸡胡");
				}
			} else
				if((lianCardNum+lianOrPengNum)==4){
					wChiHuKind.add(2);
					putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE, true, "平胡");
			}else{
				if (config.getBoolean("ji hu shi ping hu")) {
					wChiHuKind.add(2);
					putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE, true, "平胡");
				}else{
					wChiHuKind.add(1);
					putWinCardType(map, WinCardType.JIHU, 1, WinCardType.JIHU_SCORE, false, "鸡胡");
				}
			}

			// With yao_jiu set, han19 chooses the 混 test, which allows honors, and otherwise the 清
			// test is used. Both store under YAO_JIU, so at most one of them lands. qing_yao_jiu
			// adds its own QING_YAO_JIU type, which can sit beside a YAO_JIU entry.
			if (config.getBoolean("yao_jiu")) {
				if(config.getBoolean("han19")){
					if(IsHuYaoJiu(pAnalyseItem)){
						wChiHuKind.add(22);
						putWinCardType(map, WinCardType.YAO_JIU, 1, WinCardType.YAO_JIU_SCORE, true, "混幺九");
					}
				}else if(IsQingYaoJiu(pAnalyseItem)){
					wChiHuKind.add(22);
					putWinCardType(map, WinCardType.YAO_JIU, 1, WinCardType.YAO_JIU_SCORE, true, "清幺九");
				}
			}
			
			if (config.getBoolean("qing_yao_jiu") && IsQingYaoJiu(pAnalyseItem)) {
				wChiHuKind.add(22);
				putWinCardType(map, WinCardType.QING_YAO_JIU, 1, WinCardType.QING_YAO_JIU_SCORE, true, "清幺九");
			}
				
			if(config.getBoolean("quan_feng") && IsQuanFeng(pAnalyseItem)){
				wChiHuKind.add(24);
				putWinCardType(map, WinCardType.QUAN_FENG, 1, WinCardType.QUAN_FENG_SCORE, true, "全风");
			}
			
			boolean qing_se = false;
			// The color tests here use the split (eye and group cards), not the whole-hand counts
			// used for the special shapes.
			if (config.getBoolean("qingyise") && IsQingYiSe(pAnalyseItem)) {
				wChiHuKind.add(7);
				putWinCardType(map, WinCardType.QINGYISE, 1, WinCardType.QINGYISE_SCORE, true, "清一色");
				qing_se = true;
			}
			
			if (config.getBoolean("ziyise") && IsZiYiSe(pAnalyseItem)) {
				wChiHuKind.add(27);
				putWinCardType(map, WinCardType.ZI_YI_SE, 1, WinCardType.ZI_YI_SE_SCORE, true, "字一色");
				qing_se = true;
			}
			
			if (qing_se == false && config.getBoolean("hunyise") && IsHunYiSe(pAnalyseItem)) {
				wChiHuKind.add(12);
				putWinCardType(map, WinCardType.HUN_YI_SE, 1, WinCardType.HUN_YI_SE_SCORE, true, "混一色");
			}
			
			// IsDaXiaoSanYuan runs when either option is on, and each result is stored only when
			// its own option is on. The four-winds block below works the same way.
			if(config.getBoolean("dashanyuan") || config.getBoolean("xiaoshanyuan")){
				int sanyuan = IsDaXiaoSanYuan(pAnalyseItem);
				if(sanyuan>0){
					if(sanyuan==1){
						if(config.getBoolean("dashanyuan")){
							wChiHuKind.add(19);
							putWinCardType(map, WinCardType.DA_SHAN_YUAN, 1, WinCardType.DA_SHAN_YUAN_SCORE, true, "大三元");
						}
					}else if(sanyuan==2){
						if(config.getBoolean("xiaoshanyuan")){
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.XIAO_SHAN_YUAN, 1, WinCardType.XIAO_SHAN_YUAN_SCORE, true, "小三元");
						}
					}
				}
			}
			
			if(config.getBoolean("dasixi") || config.getBoolean("xiaosixi")){
				int sixi = IsDaXiaoSiXi(pAnalyseItem);
				if(sixi>0){
					if(sixi==1){
						if(config.getBoolean("dasixi")){
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.DA_SI_XI, 1, WinCardType.DA_SI_XI_SCORE, true, "大四喜");
						}
					}else if(sixi==2){
						if(config.getBoolean("xiaosixi")){
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.XIAO_SI_XI, 1, WinCardType.XIAO_SI_XI_SCORE, true, "小四喜");
						}
					}	
				}
			} 
			
			if(config.getBoolean("shibaluohan")){
				if(IsShiBaLuoHan(pAnalyseItem)){
					wChiHuKind.add(17);
					putWinCardType(map, WinCardType.SHI_BA_LUO_HAN, 1, WinCardType.SHI_BA_LUO_HAN_SCORE, true,  "十八罗汉");
				}
			}
			
			if(config.getBoolean("quan_qiu_ren")){
				if(QuanQiuRen( opCards)){
					wChiHuKind.add(25);
					putWinCardType(map, WinCardType.QUAN_QIU_REN, 1, WinCardType.QUAN_QIU_REN_SCORE, true, "全求人");
				}
			}
			
			Global.logger.info("get_hu_info-----begin------------");
			// A complete split should hold four groups. Other sizes are only logged as errors and
			// are still scored.
			if (pAnalyseItem.cbOpCard.size() != 4) {
				Global.logger.error("Exception cbOpCard.size() != 4");
			}
			Global.logger.info("get_hu_info-------ieye:" + pAnalyseItem.cbCardEye + " ieye2:" + pAnalyseItem.cbCardEye2);
			for (int j = 0; j < pAnalyseItem.cbOpCard.size(); j++) {
			 	OpCard op_card = pAnalyseItem.cbOpCard.get(j);
			 	if (op_card.type == 1) {
			 		Global.logger.info("get_hu_info----------chi:" + op_card.card3 + " " + op_card.card2 + " " + op_card.card);
			 	}
			 	else {		
				    Global.logger.info("get_hu_info----------pong:" + op_card.card3 + " " + op_card.card2 + " " + op_card.card);
			 	}
			}
			
			for (Entry<Integer, WinCardType> entry: map.entrySet()) {
				WinCardType cardType = entry.getValue();
				Global.logger.info("get_hu_info  hu:" + cardType.toString());
			}
			Global.logger.info("get_hu_info-----end------------");
		}
		
		// For each candidate map, if any big-hu entry has one of the listed type numbers, only the
		// highest-scoring of those is kept. Every other big-hu entry is removed, while non-big-hu
		// entries stay.
		if(tempLaiziMapList.size()>0){
			int maxValue = 0;
			int maxIndex = 0;
			for (int i_i = 0; i_i < tempLaiziMapList.size(); i_i++) {
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(i_i);
				
				int maxType = 0;
				int maxScore = 0;
				List<Integer> typeList = new ArrayList<Integer>();
				for (Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
					WinCardType cardType = entry.getValue();
					int type = cardType.type;
					// typeList collects every big-hu type, not just the listed ones, so all of
					// them can be removed in the next step.
					if (cardType.IsDaHu()) {
						if (type == 14
								|| type == 15
								|| type == 24
								|| type == 22
								|| type == 17
								|| type == 18
								|| type == 19
								|| type == 20
								|| type == 21
								|| type == 27) {//刻子中大牌
							// On a score tie, the first type met in the map's iteration order is
							// kept, and a HashMap does not fix that order.
							if(cardType.score > maxScore){
								maxScore = cardType.score;
								maxType = type;
							}
						}
						typeList.add(type);
					}
				}
		
				if(maxType>0){//如果存在刻子中大牌，大胡只保留其中分最高的一个
					for(int i=0;i<typeList.size();i++){
						int type = typeList.get(i);
						if(type!=maxType){	
							tempLaiziMap.remove(type);
						}
					}
				}
				
				// The candidate's value is the sum of the scores that remain after trimming. The
				// first map with the strictly greatest sum wins, and if every sum is 0 the first
				// candidate is used.
				int value = 0;
				for (Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
					WinCardType cardType = entry.getValue();
					value += cardType.score;
				}
				if (value > maxValue) {
					maxValue = value;
					maxIndex = i_i;
				}
			}
			
			Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
			// putAll adds to whatever curMap already holds and overwrites entries with the same
			// type.
			curMap.putAll(tempLaiziMap);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds the same candidate maps as AnalyseChiHuCard, with three differences: it does no
	 * logging, its 碰碰胡 test uses the four-group count alone without reading the isPengPengHu flag,
	 * and it picks the winner by plain score sum without trimming big-hu entries.
	 */
	public static boolean TempAnalyseChiHuCard(Map<Integer, WinCardType> curMap, ITObject config, int hand_cards[],
			int gui_num, List<OpCard> opCards,List<TagAnalyseItem> tagAnalyseItemList) {
		get_hu_info(hand_cards, gui_num,opCards,tagAnalyseItemList);
		
		// 胡牌类型
		List<Integer> wChiHuKind = new ArrayList<Integer>();
		List<Map<Integer, WinCardType>> tempLaiziMapList = new ArrayList<Map<Integer,WinCardType>>();
		
		if(config.getBoolean("qidui")){
			// 七小对
			int DaDuiNum = IsQiXiaoDui(hand_cards, gui_num, opCards);
			if (DaDuiNum>=0) {
				Map<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
				tempLaiziMapList.add(map);
				
				wChiHuKind.add(3);
				
				if (config.getBoolean("haohua_qidui")) {
					if (DaDuiNum == 0) {
						if (config.getBoolean("qidui")) {
							if (config.getBoolean("qidui_jiafan")) {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 2, true, "七对加番");
							} else if (config.getBoolean("qidui_4bei")) {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 4, true, "七对四倍");
							} else {
								putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE, true, "七小对");
							}
						}
					} else if (DaDuiNum == 1) {
						if (config.getBoolean("haohua_qidui")) {
							putWinCardType(map, WinCardType.HAOHUA_QIXIAODUI, 1, WinCardType.HAOHUA_QIXIAODUI_SCORE, true, "豪华七小对");
						}
					} else if (DaDuiNum == 2) {
						if (config.getBoolean("haohua2_qidui")) {
							putWinCardType(map, WinCardType.HAOHUA2_QIXIAODUI, 1, WinCardType.HAOHUA2_QIXIAODUI_SCORE, true, "双豪华七小对");
						}
					} else if (DaDuiNum == 3) {
						if (config.getBoolean("haohua3_qidui")) {
							putWinCardType(map, WinCardType.HAOHUA3_QIXIAODUI, 1, WinCardType.HAOHUA3_QIXIAODUI_SCORE, true, "三豪华七小对");
						}
					}
				} else {
					if (config.getBoolean("qidui")) {
						if (config.getBoolean("qidui_jiafan")) {
							putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 2, true, "七对加番");
						} else if (config.getBoolean("qidui_4bei")) {
							putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE * 4, true, "七对四倍");
						} else {
							putWinCardType(map, WinCardType.QIXIAODUI, 1, WinCardType.QIXIAODUI_SOCRE, true, "七小对");
						}
					}
				}

				boolean qing_se = false;
				if (config.getBoolean("qingyise") && IsQingYiSe(hand_cards, gui_num, opCards)) {
					wChiHuKind.add(7);
					putWinCardType(map, WinCardType.QINGYISE, 1, WinCardType.QINGYISE_SCORE, true, "清一色");
					qing_se = true;
				}

				if (config.getBoolean("ziyise") && IsZiYiSe(hand_cards, gui_num, opCards)) {
					wChiHuKind.add(27);
					putWinCardType(map, WinCardType.ZI_YI_SE, 1, WinCardType.ZI_YI_SE_SCORE, true, "字一色");
					qing_se = true;
				}

				if (qing_se == false && config.getBoolean("hunyise") && IsHunYiSe(hand_cards, gui_num, opCards)) {
					wChiHuKind.add(12);
					putWinCardType(map, WinCardType.HUN_YI_SE, 1, WinCardType.HUN_YI_SE_SCORE, true, "混一色");
				}
			}
		}

		//十三幺
		if(config.getBoolean("shishanyao") && ThirteenOne(hand_cards, gui_num, opCards)){
			Map<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
			tempLaiziMapList.add(map);
			
			wChiHuKind.add(13);
			
			putWinCardType(map, WinCardType.SHI_SHAN_YAO, 1, WinCardType.SHI_SHAN_YAO_SCORE, true, "十三幺");
			
			boolean qing_se = false;
			if (config.getBoolean("qingyise") && IsQingYiSe(hand_cards, gui_num, opCards)) {
				wChiHuKind.add(7);
				putWinCardType(map, WinCardType.QINGYISE, 1, WinCardType.QINGYISE_SCORE, true, "清一色");
				qing_se = true;
			}

			if (config.getBoolean("ziyise") && IsZiYiSe(hand_cards, gui_num, opCards)) {
				wChiHuKind.add(27);
				putWinCardType(map, WinCardType.ZI_YI_SE, 1, WinCardType.ZI_YI_SE_SCORE, true, "字一色");
				qing_se = true;
			}

			if (qing_se == false && config.getBoolean("hunyise") && IsHunYiSe(hand_cards, gui_num, opCards)) {
				wChiHuKind.add(12);
				putWinCardType(map, WinCardType.HUN_YI_SE, 1, WinCardType.HUN_YI_SE_SCORE, true, "混一色");
			}
		}
		
		//其他牌型
		for (int i = 0; i < tagAnalyseItemList.size(); i++) {
			Map<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
			tempLaiziMapList.add(map);
			
			int lianCardNum = 0;
			int pengCardNum = 0;
			int lianOrPengNum = 0;
			TagAnalyseItem pAnalyseItem = tagAnalyseItemList.get(i);
			for (int j = 0; j < pAnalyseItem.cbOpCard.size(); j++) {
				OpCard cbWeaveKind = pAnalyseItem.cbOpCard.get(j);
				if (cbWeaveKind.type == 2
						|| cbWeaveKind.type == 3
						|| cbWeaveKind.type == 4
						|| cbWeaveKind.type == 5) {
					if (cbWeaveKind.card == 0) { // 组合里面有两个或者两个以上的癞子的话，算作癞子炮数，不算刻子
						lianOrPengNum++;
					} else if (cbWeaveKind.card != 0 && cbWeaveKind.card2 == 0 && cbWeaveKind.card3 == 0) {
						lianOrPengNum++;
					} else {
						pengCardNum++;
					}
				}
				if (cbWeaveKind.type == 1) {
					lianCardNum++;
				}
			}
			if((pengCardNum+lianOrPengNum)==4){
				if (config.getBoolean("pengpenghu")) {
					wChiHuKind.add(8);
					putWinCardType(map, WinCardType.PENGPENGHU, 1, WinCardType.PENGPENGHU_SCORE, true, "碰碰胡");
				}else if (config.getBoolean("ji hu shi ping hu")) {
					wChiHuKind.add(2);
					putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE, true, "平胡");
				}else{
					wChiHuKind.add(1);
					putWinCardType(map, WinCardType.JIHU, 1, WinCardType.JIHU_SCORE, false, "鸡胡");
				}
			} else if((lianCardNum+lianOrPengNum)==4){
				wChiHuKind.add(2);
				putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE, true, "平胡");
			}else{
				if (config.getBoolean("ji hu shi ping hu")) {
					wChiHuKind.add(2);
					putWinCardType(map, WinCardType.PINGHU, 1, WinCardType.PINGHU_SCORE, true, "平胡");
				}else{
					wChiHuKind.add(1);
					putWinCardType(map, WinCardType.JIHU, 1, WinCardType.JIHU_SCORE, false, "鸡胡");
				}
			}

			if (config.getBoolean("yao_jiu")) {
				if(config.getBoolean("han19")){
					if(IsHuYaoJiu(pAnalyseItem)){
						wChiHuKind.add(22);
						putWinCardType(map, WinCardType.YAO_JIU, 1, WinCardType.YAO_JIU_SCORE, true, "混幺九");
					}
				}else if(IsQingYaoJiu(pAnalyseItem)){
					wChiHuKind.add(22);
					putWinCardType(map, WinCardType.YAO_JIU, 1, WinCardType.YAO_JIU_SCORE, true, "清幺九");
				}
			}
			
			if (config.getBoolean("qing_yao_jiu") && IsQingYaoJiu(pAnalyseItem)) {
				wChiHuKind.add(22);
				putWinCardType(map, WinCardType.QING_YAO_JIU, 1, WinCardType.QING_YAO_JIU_SCORE, true, "清幺九");
			}
				
			if(config.getBoolean("quan_feng") && IsQuanFeng(pAnalyseItem)){
				wChiHuKind.add(24);
				putWinCardType(map, WinCardType.QUAN_FENG, 1, WinCardType.QUAN_FENG_SCORE, true, "全风");
			}
			
			boolean qing_se = false;
			if (config.getBoolean("qingyise") && IsQingYiSe(pAnalyseItem)) {
				wChiHuKind.add(7);
				putWinCardType(map, WinCardType.QINGYISE, 1, WinCardType.QINGYISE_SCORE, true, "清一色");
				qing_se = true;
			}
			
			if (config.getBoolean("ziyise") && IsZiYiSe(pAnalyseItem)) {
				wChiHuKind.add(27);
				putWinCardType(map, WinCardType.ZI_YI_SE, 1, WinCardType.ZI_YI_SE_SCORE, true, "字一色");
				qing_se = true;
			}
			
			if (qing_se == false && config.getBoolean("hunyise") && IsHunYiSe(pAnalyseItem)) {
				wChiHuKind.add(12);
				putWinCardType(map, WinCardType.HUN_YI_SE, 1, WinCardType.HUN_YI_SE_SCORE, true, "混一色");
			}
			
			if(config.getBoolean("dashanyuan") || config.getBoolean("xiaoshanyuan")){
				int sanyuan = IsDaXiaoSanYuan(pAnalyseItem);
				if(sanyuan>0){
					if(sanyuan==1){
						if(config.getBoolean("dashanyuan")){
							wChiHuKind.add(19);
							putWinCardType(map, WinCardType.DA_SHAN_YUAN, 1, WinCardType.DA_SHAN_YUAN_SCORE, true, "大三元");
						}
					}else if(sanyuan==2){
						if(config.getBoolean("xiaoshanyuan")){
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.XIAO_SHAN_YUAN, 1, WinCardType.XIAO_SHAN_YUAN_SCORE, true, "小三元");
						}
					}	
				}
			}
			
			if(config.getBoolean("dasixi") || config.getBoolean("xiaosixi")){
				int sixi = IsDaXiaoSiXi(pAnalyseItem);
				if(sixi>0){
					if(sixi==1){
						if(config.getBoolean("dasixi")){
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.DA_SI_XI, 1, WinCardType.DA_SI_XI_SCORE, true, "大四喜");
						}
					}else if(sixi==2){
						if(config.getBoolean("xiaosixi")){
							wChiHuKind.add(18);
							putWinCardType(map, WinCardType.XIAO_SI_XI, 1, WinCardType.XIAO_SI_XI_SCORE, true, "小四喜");
						}
					}	
				}
			} 
			
			if(config.getBoolean("shibaluohan")){
				if(IsShiBaLuoHan(pAnalyseItem)){
					wChiHuKind.add(17);
					putWinCardType(map, WinCardType.SHI_BA_LUO_HAN, 1, WinCardType.SHI_BA_LUO_HAN_SCORE, true,  "十八罗汉");
				}
			}
			
			if(config.getBoolean("quan_qiu_ren")){
				if(QuanQiuRen( opCards)){
					wChiHuKind.add(25);
					putWinCardType(map, WinCardType.QUAN_QIU_REN, 1, WinCardType.QUAN_QIU_REN_SCORE, true, "全求人");
				}
			}
		}
		
		// Every entry's score counts here. The first map with the strictly largest sum is copied
		// into curMap.
		if(tempLaiziMapList.size()>0){
			int maxValue = 0;
			int maxIndex = 0;
			for (int i_i = 0; i_i < tempLaiziMapList.size(); i_i++) {
				Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(i_i);
				
				int value = 0;
				for (Entry<Integer, WinCardType> entry : tempLaiziMap.entrySet()) {
					WinCardType cardType = entry.getValue();
					value += cardType.score;
				}
				if (value > maxValue) {
					maxValue = value;
					maxIndex = i_i;
				}
			}
			
			Map<Integer, WinCardType> tempLaiziMap = tempLaiziMapList.get(maxIndex);
			curMap.putAll(tempLaiziMap);		
			return true;
		}
		
		return false;
	}
	
	/**
	 * Tries every eye choice on a copy of the counts and appends one TagAnalyseItem for each
	 * choice that foreach_eye can complete. hand_cards must hold at least 34 counts. The list is
	 * only ever appended to, so the result is true whenever it ends non-empty, including entries
	 * the caller put there earlier.
	 */
	public static boolean get_hu_info(int hand_cards[], int gui_num, List<OpCard> opCards,List<TagAnalyseItem> tagAnalyseItemList) {
		// 拷贝一份手牌，防止修改手牌
		int[] cards = new int[34];
		System.arraycopy(hand_cards, 0, cards, 0, 34);
		// 可作将眼的牌位置
		int[] eye_tbl = new int[34];
		int eye_num = 0;
		int empty = -1;
		for (int i = 0; i < 34; i++) {
			/**
			 * 目前i点所在的花色
			 */
			int min = i / 9 * 9;
			// min..max is the 9-index block that holds i. The honor block starts at 27, so its
			// computed end of 35 is clipped to 33.
			int max = min + 8;
			if (max == 35) {
				max = 33;
			}
			// 孤张：前后两张都没有牌
			if (cards[i] == 1 && ((i - 2) < min || cards[i - 2] == 0)
					&& ((i - 1) < min || cards[i - 1] == 0)
					&& ((i + 1) > max || cards[i + 1] == 0)
					&& ((i + 2) > max || cards[i + 2] == 0)) {
				
				// A negative gui count fails at once.
				if (gui_num < 0) {
					return false;
				}
				// A single tile with no tile one or two places away in its block cannot join a
				// sequence, so it becomes the only eye candidate. The table is reset to it, the
				// two-gui eye is dropped, and the scan stops. Honors are tested by the same
				// adjacency rule.
				eye_num = 1;//组数为1
				eye_tbl[0] = i;//找到的第一个成眼的牌位置
				empty = -1;
				break;
			} else {
				// empty remembers the first index that has no tiles. It marks the candidate whose
				// two eye tiles are both gui, and it can never equal a real candidate, because
				// real candidates need a count above 0.
				if (empty == -1 && cards[i] == 0) {
					empty = i;//牌值为0的位置
				}
				//加上癞子能凑成一对的牌都可以作眼
				if (cards[i] > 0 && (cards[i] + gui_num) >= 2) {
					eye_tbl[eye_num++] = i;
				}
			}
		}
		// 空位表示用两个癞子作眼
		if (empty >= 0) {
			// This is added last, so the two-gui eye is tried after every real eye. With fewer
			// than 2 gui, gui_num - 2 is negative, and foreach_eye fails at the first suit.
			eye_tbl[eye_num++] = empty;
		}

		boolean hu = false;
		// cache and cache_item are shared by every eye attempt. A suit whose counts an eye did not
		// touch always splits the same way, so its need+1 and its groups are stored once and
		// replayed. A cache value of 0 means nothing is stored.
		int[] cache = new int[] { 0, 0, 0, 0 };
		TagAnalyseItem[] cache_item = new TagAnalyseItem[] { null, null, null,
				null };

		for (int i = 0; i < eye_num; i++) {
			int eye = eye_tbl[i];
			if (eye == empty) {
				TagAnalyseItem tagItem = new TagAnalyseItem();
				tagItem.cbCardEye = 0;
				tagItem.cbCardEye2 = 0;
				// 将军
				hu = foreach_eye(cards, gui_num - 2, gui_num, 1000, cache, tagItem, cache_item);
				if (hu) {
					boolean isPengPengHu = true;
					// The player's melds are appended after the split's groups, with card, card2
					// and card3 all set to the meld's card, so scoring sees them as full groups.
					// Any type 1 meld rules out the 碰碰胡 flag.
					for(int j=0;j<opCards.size();j++){
						OpCard src_card = opCards.get(j);
						if(src_card.type==1){
							isPengPengHu=false;
						}
						OpCard op_card = new OpCard(src_card.type, src_card.card, src_card.card, src_card.card);
						tagItem.cbOpCard.add(op_card);
					}
					
					if(isPengPengHu){
						// isPengPengHu reads the counts as they are after the eye is removed,
						// together with the gui left after the eye.
						tagItem.isPengPengHu = isPengPengHu(cards,gui_num-2);
					}
					
					tagAnalyseItemList.add(tagItem);
				}
			} else {

				int n = cards[eye];
				// 将军
				if (n == 1) {
					// A single eye tile is paired with one gui. eye/9 is the suit 0..2, or 3 for
					// honors; that block's cache slot is skipped because its counts have just
					// changed.
					cards[eye] = 0;
					TagAnalyseItem tagItem = new TagAnalyseItem();
					tagItem.cbCardEye = SwitchToCardData(eye);
					tagItem.cbCardEye2 = 0;
					hu = foreach_eye(cards, gui_num - 1, gui_num, eye / 9, cache, tagItem, cache_item);
					if (hu) {
						boolean isPengPengHu = true;
						for(int j=0;j<opCards.size();j++){
							OpCard src_card = opCards.get(j);
							if(src_card.type==1){
								isPengPengHu=false;
							}
							OpCard op_card = new OpCard(src_card.type, src_card.card, src_card.card, src_card.card);
							tagItem.cbOpCard.add(op_card);
						}
						
						if(isPengPengHu){
							tagItem.isPengPengHu = isPengPengHu(cards,gui_num-1);
						}
						tagAnalyseItemList.add(tagItem);
					}
				} else {
					// A real pair uses no gui. cards[eye] is restored after this branch, before
					// the next candidate is tried.
					cards[eye] -= 2;// 将手牌的两张的一对对子丢掉
					TagAnalyseItem tagItem = new TagAnalyseItem();
					tagItem.cbCardEye = SwitchToCardData(eye);
					tagItem.cbCardEye2 = SwitchToCardData(eye);
					// 这相当于把通过这一对和癞子后还有的癞子传下去吧
					hu = foreach_eye(cards, gui_num, gui_num, eye / 9, cache,
							tagItem, cache_item);
					if (hu) {
						boolean isPengPengHu = true;
						for(int j=0;j<opCards.size();j++){
							OpCard src_card = opCards.get(j);
							if(src_card.type==1){
								isPengPengHu=false;
							}
							OpCard op_card = new OpCard(src_card.type, src_card.card, src_card.card, src_card.card);
							tagItem.cbOpCard.add(op_card);
						}
						
						if(isPengPengHu){
							tagItem.isPengPengHu = isPengPengHu(cards,gui_num);
						}
						tagAnalyseItemList.add(tagItem);
					}
				}
				// 还原这张牌的数量
				cards[eye] = n;
			}
		}
		
		// The result reports whether the list holds anything, not whether this call added an item.
		if(tagAnalyseItemList.size()>0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Every remaining count must become a triplet: 1 tile needs 2 gui, 2 tiles need 1, 3 need
	 * none, and 4 fails. Spare gui must come in threes. Example: counts 1, 2 and 3 with 6 gui need
	 * 3 and leave 3, so the result is true; with 4 gui the leftover 1 fails.
	 */
	public static boolean isPengPengHu(int[] cards, int gui_num) {
		int need_gui = 0;
		for (int i = 0; i < cards.length; i++) {
			int num = cards[i];
			if (num > 0) {
				if (num == 1) {
					need_gui += 2;
				} else if (num == 2) {
					need_gui += 1;
				} else if (num == 3) {

				} else if (num == 4) {
					return false;
				}
			}
		}
		if (need_gui > gui_num) {
			return false;
		}
		if (((gui_num - need_gui)) % 3 == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Splits the three suits and then the honors, subtracting each suit's gui need from gui_num.
	 * max_gui, the total, bounds each suit's own search, which keeps cached results valid across
	 * eyes. Groups are appended to item even when the method then returns false, so get_hu_info
	 * keeps the item only on true.
	 */
	public static boolean foreach_eye(int cards[], int gui_num, int max_gui, int eye_color, int cache[], TagAnalyseItem item, TagAnalyseItem cacheItemList[]) {
		int left_gui = gui_num;// 癞子数
		for (int i = 0; i < 3; i++) {
			// 第4个就是风牌
			int cache_index = -1;
			// The eye's own suit does not use the cache, because its counts differ from those seen
			// on other eye attempts.
			if (eye_color != i) {
				cache_index = i;
			}
			TagAnalyseItem cache_item = new TagAnalyseItem();
			// i is passed as eye_color, and check_normal and the split helpers use it as the suit
			// number when building card values.
			int need_gui = check_normal(cards, i * 9, i * 9 + 8, max_gui, cache_index, cache, i, item, cacheItemList,cache_item);
			if (cache_index > 0) {
				cache[i] = need_gui + 1;
				cacheItemList[i] = cache_item;
			}
			left_gui -= need_gui;
			// A negative left_gui means this eye cannot work, and returning here skips the
			// remaining suits.
			if (left_gui < 0) {
				return false;
			}
		}
		
		int cache_index = -1;
		if(eye_color!=3){
			cache_index=3;
		}
		TagAnalyseItem cache_item = new TagAnalyseItem();
		// The honors need is compared with left_gui rather than subtracted from it; the split
		// succeeds when left_gui covers it.
		int need_gui = check_zi(cards, max_gui, cache_index, cache, 3, item, cacheItemList,cache_item);
		if(cache_index>0){
			cache[3] = need_gui+1;
			cacheItemList[3] = cache_item;
		}
		
		for(int i=1;i<=4;i++){
			// Gui left over in whole threes beyond the honors need become all-gui groups (type 2,
			// card 0). For example, left_gui 4 and need_gui 1 add one such group. A remainder of 1
			// or 2 adds no group but still returns true.
			if((left_gui-3*i) == need_gui){
				for(int j=0;j<i;j++){
					OpCard op_card = new OpCard(2, 0,0,0);
					item.cbOpCard.add(op_card);
				}
			}
		}

		return left_gui >= need_gui;
	}

	/**
	 * Returns the gui that indices from..to need, or max_gui + 1 when the suit cannot fit. Its
	 * groups are appended both to item and to cache_item, which the caller may store for replay.
	 */
	public static int check_normal(int[] cards, int from, int to, int max_gui,
			int cache_index, int[] cache, int eye_color, TagAnalyseItem item,TagAnalyseItem[] cacheItemList,TagAnalyseItem cache_item) {
		if (cache_index >= 0) {
			// 以前有缓存过这数据时，直接获取结果，不用重新计算了
			int n = cache[cache_index];
			// A cached value n stores need+1. Its groups are copied into both item and the new
			// cache_item, so the caller can store them again.
			if (n > 0) {
				TagAnalyseItem old_item = cacheItemList[cache_index];
				if(old_item!=null){
					for (int i = 0; i < old_item.cbOpCard.size(); i++) {
						OpCard op_card = old_item.cbOpCard.get(i);
						item.cbOpCard.add(new OpCard(op_card.type, op_card.card,op_card.card2,op_card.card3));
						OpCard cache_card = old_item.cbOpCard.get(i);
						cache_item.cbOpCard.add(new OpCard(cache_card.type, cache_card.card,cache_card.card2,cache_card.card3));
					}
				}
				
				return n - 1;
			}
		}

		// 把该花色9种牌的张数拼成一个整数
		int n = 0;
		// Counts are packed as decimal digits with rank 1 most significant, so counts
		// 1,1,1,0,0,0,0,0,2 give 111000002. Each count is at most 4, so digits never carry.
		for (int i = from; i <= to; i++) {
			n = n * 10 + cards[i];
		}
		if (n == 0) {
			return 0;
		}

		// 加上癞子后该花色的牌数必须能被3整除
		boolean n3 = false;
		for (int i = 0; i <= max_gui; i++) {
			// Because 10 leaves remainder 1 mod 3, n % 3 equals the suit's tile count % 3. For
			// 111000002, which is 5 tiles, one gui makes 6, so i = 1 passes.
			if ((n + i) % 3 == 0) {
				n3 = true;
				break;
			}
		}
		if (n3 == false) {
			// max_gui + 1 exceeds the gui any caller still has, so foreach_eye's left_gui goes
			// negative and the eye fails.
			return max_gui + 1; // 返回超过上限的癞子数
		}
		
		//下面就是对麻将分组
		/*
		 * return 的数值是至少需要的癞子个数。通过癞子凑牌后剩下几个牌没组成对子刻子
		 */
		return next_split(n, 0, max_gui, eye_color, item, cacheItemList, cache_item, 0);
	}
	
	/**
	 * Takes digits from the least significant end, that is, from rank 9 downward. cur_index counts
	 * the digits taken, so the current rank is 10 - cur_index and its card is (eye_color+1)*100 +
	 * rank; suit 1 with cur_index 1 gives 209. Zero digits are skipped. Returns the gui used so
	 * far once n reaches 0.
	 */
	public static int next_split(int n, int need_gui, int max_gui, int eye_color, TagAnalyseItem item, TagAnalyseItem cacheItemList[],TagAnalyseItem cache_item, int cur_index) {
		int c = 0;
		while (n != 0) {
			while (true) {
				if (n <= 0) {
					break;
				}
				c = n % 10;// 将最小的牌取出来
				n /= 10;
				cur_index++;
				if (c != 0) {//找到第一个麻将点数
					break;
				}
			}
			// A count of 1 starts a downward sequence through one. A count of 4 first yields a
			// triplet and leaves one tile for one. A count of 2 goes to two. A count of 3 becomes
			// a triplet, and the loop continues.
			if(c==1 || c==4){
				if(c==4){
					//先拿出一个刻子
					OpCard op_card = new OpCard(2, (eye_color+1)*100+(9-cur_index+1),(eye_color+1)*100+(9-cur_index+1), (eye_color+1)*100+(9-cur_index+1));
					item.cbOpCard.add(op_card);
					
					OpCard cache_card = new OpCard(2, (eye_color+1)*100+(9-cur_index+1),(eye_color+1)*100+(9-cur_index+1), (eye_color+1)*100+(9-cur_index+1));
					cache_item.cbOpCard.add(cache_card);
				}
				return one(n, need_gui, max_gui, eye_color, item, cacheItemList, cache_item, cur_index);
			}else if(c==2){
				return two(n, need_gui, max_gui, eye_color, item, cacheItemList, cache_item, cur_index);
			}else{
				OpCard op_card = new OpCard(2, (eye_color+1)*100+(9-cur_index+1),(eye_color+1)*100+(9-cur_index+1), (eye_color+1)*100+(9-cur_index+1));
				item.cbOpCard.add(op_card);
				
				OpCard cache_card = new OpCard(2, (eye_color+1)*100+(9-cur_index+1),(eye_color+1)*100+(9-cur_index+1), (eye_color+1)*100+(9-cur_index+1));
				cache_item.cbOpCard.add(cache_card);
			}
		}
		return need_gui;
	}

	/**
	 * Builds a sequence from the current rank and the next two lower ranks, whose counts are n's
	 * last two digits; below rank 1 those digits are 0. Each missing tile costs a gui and is
	 * stored as 0. If both are missing, the group is stored as type 2, a single tile plus two gui.
	 * Example: rank 3 with ranks 2 and 1 empty needs 2 gui.
	 */
	public static int one(int n, int need_gui, int max_gui, int eye_color, TagAnalyseItem item, TagAnalyseItem[] cacheItemList,TagAnalyseItem cache_item,int cur_index) {
		int c1 = n % 10;
		int c2 = (n % 100) / 10;
		OpCard op_card = new OpCard(1, (eye_color+1)*100+(9-cur_index+1));
		OpCard cache_card = new OpCard(1, (eye_color+1)*100+(9-cur_index+1));
		if (c1 == 0) {
			op_card.card2=0;
			cache_card.card2=0;
			need_gui++;
		} else {
			op_card.card2=(eye_color+1)*100+(9-cur_index+1-1);
			cache_card.card2=(eye_color+1)*100+(9-cur_index+1-1);
			// Taking one tile of the next lower rank subtracts 1 from the lowest digit; the line
			// after the card3 test takes one of the rank below that by subtracting 10.
			n--;
		}
		
		if(c2 == 0){
			op_card.card3=0;
			cache_card.card3=0;
			need_gui ++;
		}else {
			op_card.card3=(eye_color+1)*100+(9-cur_index+1-2);
			cache_card.card3=(eye_color+1)*100+(9-cur_index+1-2);
			n-=10;
		}
		
		if(op_card.card2==0 && op_card.card3==0){
			op_card.type = 2;
			cache_card.type = 2;
		}
		
		item.cbOpCard.add(op_card);
		cache_item.cbOpCard.add(cache_card);
		
		
		
		// Recursion stops once the suit is empty, or once the gui used already exceed max_gui;
		// callers treat that larger count as failure.
		if (n == 0) {
			return need_gui;
		}

		if (need_gui > max_gui) {
			return need_gui;
		}
		
		return next_split(n, need_gui, max_gui, eye_color, item, cacheItemList,cache_item, cur_index);
	}

	/**
	 * Handles a pair at the current rank. It either completes the pair to a triplet with one gui,
	 * or makes two sequences downward, taking up to two tiles from each of the next two lower
	 * ranks and paying any shortfall with gui. choose_ke comes from a fixed table over c1..c4, the
	 * counts of the next four lower ranks.
	 */
	public static int two(int n, int need_gui, int max_gui, int eye_color, TagAnalyseItem item, TagAnalyseItem[] cacheItemList,TagAnalyseItem cache_item,int cur_index) {
		int c1 = n % 10;
		int c2 = (n % 100) / 10;
		int c3 = (n % 1000) / 100;
		int c4 = (n % 10000) / 1000;
		boolean choose_ke = true;
		if (c1 == 0) {
			choose_ke = true;
		} else if (c1 == 1) {
			if (c2 == 0) {
				choose_ke = true;
			} else if (c2 == 1) {
				choose_ke = true;
			} else if (c2 == 2) {
				if (c3 == 2) {
					if (c4 == 2) {
						choose_ke = false;
					} else {
						choose_ke = true;
					}
				} else if (c3 == 3) {
					if (c4 == 2) {
						choose_ke = true;
					} else {
						choose_ke = false;
					}
				} else {
					choose_ke = false;
				}
			} else if (c2 == 3) {
				if (c3 == 3) {
					choose_ke = true;
				} else {
					choose_ke = false;
				}
			} else if (c2 == 4) {
				if (c3 == 2) {//2-2 2-3 2-4
					if (c4 == 2 || c4 == 3 || c4 == 4) {
						choose_ke = false;
					} else {
						choose_ke = true;
					}
				}
				else if (c3 == 3) {//3-2
					choose_ke = false;
				} else {
					choose_ke = true;
				}
			}
		} else if (c1 == 2){//两个
			// A pair followed by a pair always goes to two sequences. For example, counts 2,2,2 at
			// ranks 9, 8 and 7 use no gui.
			choose_ke = false;
		} else if (c1 == 3) {
			if (c2 == 0) {
				choose_ke = true;
			} else if (c2 == 1) {
				choose_ke = true;
			} else if (c2 == 2) {
				if (c3 == 1) {
					choose_ke = false;
				} else if (c3 == 2) {
					if (c4 == 2) {
						choose_ke = true;
					} else {
						choose_ke = false;
					}
				} else if (c3 == 3) {
					choose_ke = true;
				} else if (c3 == 4) {
					choose_ke = false;
				}
			} else if (c2 == 3) {
				choose_ke = false;
			} else if (c2 == 4) {
				if (c3 == 1) {
					choose_ke = true;
				} else if (c3 == 2) {
					choose_ke = false;
				} else {
					choose_ke = true;
				}
			}
		} else if (c1 == 4) {//四个
			if (c2 == 0) {
				choose_ke = true;
			} else if (c2 == 1) {
				choose_ke = true;
			} else if (c2 == 2) {
				if (c3 == 2) {
					choose_ke = true;
				} else {
					choose_ke = false;
				}
			} else if (c2 == 3) {
				if (c3 == 0 || c3 == 1 || c3 == 2) {
					choose_ke = false;
				} else {
					choose_ke = true;
				}
			} else if (c2 == 4) {
				if (c3 == 0) {
					choose_ke = true;
				} else if (c3 == 1) {
					choose_ke = true;
				} else if (c3 == 2) {
					choose_ke = false;
				} else {
					choose_ke = true;
				}
			}
		}

		// The triplet is stored with card3 set to 0 for the gui. AnalyseChiHuCard counts it as a
		// real peng because card2 is nonzero.
		if (choose_ke) {//刻子
			need_gui++;
			OpCard op_card = new OpCard(2, (eye_color+1)*100+(9-cur_index+1),(eye_color+1)*100+(9-cur_index+1), 0);
			item.cbOpCard.add(op_card);
			
			OpCard cache_card = new OpCard(2, (eye_color+1)*100+(9-cur_index+1),(eye_color+1)*100+(9-cur_index+1), 0);
			cache_item.cbOpCard.add(cache_card);
		} else {
			//两组顺子
			OpCard op_card = new OpCard(1, (eye_color+1)*100+(9-cur_index+1));
			OpCard op_card2 = new OpCard(1, (eye_color+1)*100+(9-cur_index+1));
			
			OpCard cache_card = new OpCard(1, (eye_color+1)*100+(9-cur_index+1));
			OpCard cache_card2 = new OpCard(1, (eye_color+1)*100+(9-cur_index+1));

			// With fewer than two tiles at the next rank, the shortfall 2 - c1 is paid with gui.
			// The second sequence gets card2 0, and when c1 is 0 both sequences do.
			if (c1 < 2) {
				need_gui += (2 - c1);
				n -= c1;
				if(c1==0){
					op_card.card2=0;
					op_card2.card2=0;
					
					cache_card.card2=0;
					cache_card2.card2=0;
				}else if(c1==1){
					op_card.card2=(eye_color+1)*100+(9-cur_index+1-1);
					op_card2.card2=0;
					
					cache_card.card2=(eye_color+1)*100+(9-cur_index+1-1);
					cache_card2.card2=0;
				}
			} else {
				n -= 2;
				op_card.card2=(eye_color+1)*100+(9-cur_index+1-1);
				op_card2.card2=(eye_color+1)*100+(9-cur_index+1-1);
				
				cache_card.card2=(eye_color+1)*100+(9-cur_index+1-1);
				cache_card2.card2=(eye_color+1)*100+(9-cur_index+1-1);
			}

			// The rank two below follows the same rule, and n -= 20 removes two tiles from that
			// digit.
			if (c2 < 2) {
				need_gui += (2 - c2);
				n -= c2 * 10;
				if(c2==0){
					op_card.card3=0;
					op_card2.card3=0;
					
					cache_card.card3=0;
					cache_card2.card3=0;
				}else if(c2==1){
					op_card.card3=(eye_color+1)*100+(9-cur_index+1-2);
					op_card2.card3=0;
					
					cache_card.card3=(eye_color+1)*100+(9-cur_index+1-2);
					cache_card2.card3=0;
				}
			} else {
				n -= 20;
				
				op_card.card3=(eye_color+1)*100+(9-cur_index+1-2);
				op_card2.card3=(eye_color+1)*100+(9-cur_index+1-2);
				
				cache_card.card3=(eye_color+1)*100+(9-cur_index+1-2);
				cache_card2.card3=(eye_color+1)*100+(9-cur_index+1-2);
			}
			
			item.cbOpCard.add(op_card);
			item.cbOpCard.add(op_card2);
			
			cache_item.cbOpCard.add(cache_card);
			cache_item.cbOpCard.add(cache_card2);
		}

		if (n == 0) {
			return need_gui;
		}

		if (need_gui > max_gui) {
			return need_gui;
		}

		return next_split(n, need_gui, max_gui, eye_color, item, cacheItemList,cache_item,cur_index);
	}

	/**
	 * Honors cannot form sequences, so each of indices 27..33 is handled alone. 3 tiles make a
	 * triplet, 2 a pair plus one gui, 1 a tile plus two gui, and 4 a triplet plus a single with
	 * two gui. Returns early once need_gui exceeds max_gui. Example: honor counts 2 and 1 need 1 +
	 * 2 = 3.
	 */
	public static int check_zi(int[] cards, int max_gui, int cache_index,int[] cache,int eye_color,
			TagAnalyseItem item, TagAnalyseItem[] cacheItemList,TagAnalyseItem cache_item) {
		if(cache_index>=0){
			int n = cache[cache_index];
			// Cache replay works as in check_normal: the stored value is need+1.
			if (n > 0) {
				TagAnalyseItem old_item = cacheItemList[cache_index];
				if(old_item!=null){
					for (int i = 0; i < old_item.cbOpCard.size(); i++) {
						OpCard op_card = old_item.cbOpCard.get(i);
						item.cbOpCard.add(new OpCard(op_card.type, op_card.card,op_card.card2,op_card.card3));
						OpCard cache_card = old_item.cbOpCard.get(i);
						cache_item.cbOpCard.add(new OpCard(cache_card.type, cache_card.card,cache_card.card2,cache_card.card3));
					}
				}
				return n - 1;
			}
		}
		
		int need_gui = 0;
		// Unlike the suits, no divisibility pre-check is made; the per-tile costs alone decide the
		// need.
		for(int i=27; i< 34; i++){
			int c = cards[i];
			 if(c!=0){
				 if(c==2){   //如果是2 则需要一个鬼
					 need_gui+=1;
					 OpCard op_card = new OpCard(2, SwitchToCardData(i), SwitchToCardData(i),0);
					 item.cbOpCard.add(op_card);
					
					 OpCard cache_card = new OpCard(2, SwitchToCardData(i), SwitchToCardData(i),0);
					 cache_item.cbOpCard.add(cache_card);
				 }else if(c==1 || c ==4){
					 if(c==1){
						 OpCard op_card = new OpCard(2, SwitchToCardData(i),0,0);
						 item.cbOpCard.add(op_card);
						 
						 OpCard cache_card = new OpCard(2, SwitchToCardData(i),0,0);
						 cache_item.cbOpCard.add(cache_card);
					 }else if(c==4){
						 // A triplet, and the fourth tile with two gui.
						 OpCard op_card = new OpCard(2, SwitchToCardData(i),SwitchToCardData(i),SwitchToCardData(i));
						 item.cbOpCard.add(op_card);
						 
						 OpCard op_card2 = new OpCard(2, SwitchToCardData(i),0,0);
						 item.cbOpCard.add(op_card2);
						 
						 OpCard cache_card = new OpCard(2, SwitchToCardData(i),SwitchToCardData(i),SwitchToCardData(i));
						 cache_item.cbOpCard.add(cache_card);
						 
						 OpCard cache_card2 = new OpCard(2, SwitchToCardData(i),0,0);
						 cache_item.cbOpCard.add(cache_card2);
					 }
					 
					 need_gui += 2;
				 }else{
					 OpCard op_card = new OpCard(2, SwitchToCardData(i), SwitchToCardData(i), SwitchToCardData(i));
					 item.cbOpCard.add(op_card);
					 
					 OpCard cache_card = new OpCard(2, SwitchToCardData(i), SwitchToCardData(i), SwitchToCardData(i));
					 cache_item.cbOpCard.add(cache_card);
				 }
				
				 if(need_gui > max_gui){
					 return need_gui;
				 }
			 }
		}
		return need_gui;
	}
}
