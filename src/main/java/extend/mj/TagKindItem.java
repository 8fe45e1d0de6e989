package extend.mj;

/**
 * One candidate set when splitting a hand: type 1 a sequence starting at card, type 2 a triplet of
 * card.
 */
public class TagKindItem {
	public int type = 0;
	public int card = 0;
	public int[] cbCardList = new int[3];
}
