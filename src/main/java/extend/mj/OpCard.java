/*
 * Plain holder for one action option: its type, the card, the seat the card came from and any
 * extra cards.
 */
package extend.mj;

public class OpCard {
    public int type;
    public int card;
    public int card_seat;
    public int card2;
    public int card3;
    public int card4;
    public int[] opcard;

    /**
     * Each constructor sets only some fields, and the rest keep Java defaults: 0 for the ints and
     * null for opcard.
     */
    public OpCard(int type, int card){
        this.type = type;
        this.card = card;
        this.card2 = 0;
        this.card3 = 0;
        this.card4 = 0;
        this.card_seat = 0;
    }

    /**
     * Only this constructor fills opcard, and it keeps the caller's array itself, so later writes
     * to that array show up here.
     */
    public OpCard(int type, int card,int card_seat,int[] card_list){
        this.type = type;
        this.card = card;
        this.card2 = 0;
        this.card3 = 0;
        this.card_seat = card_seat;
        this.opcard = card_list;
    }

    public OpCard(int type, int card,int card2, int card3){
        this.type = type;
        this.card = card;
        this.card2 = card2;
        this.card3 = card3;
        this.card_seat = 0;
    }

    public OpCard(int type, int card,int card_seat){
        this.type = type;
        this.card = card;
        this.card2 = 0;
        this.card3 = 0;
        this.card_seat = card_seat;
    }
}
