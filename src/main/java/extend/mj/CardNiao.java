package extend.mj;

import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

/**
 * 鸟牌 / 买鸟: one bird card, the player it falls on and what it scored. A bird that matches no
 * seat keeps playerId and seat 0.
 */
public class CardNiao {
	public int playerId;
	public int seat;
	public int card;
	public int score;

	public ITObject toMP() {
		ITObject obj = TObject.newInstance();
		obj.putInt("playerId", playerId);
		obj.putInt("seat", seat);
		obj.putInt("card", card);
		obj.putInt("score", score);
		return obj;
	}
}
