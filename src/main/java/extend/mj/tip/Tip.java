package extend.mj.tip;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

import extend.mj.WinCardType;

import java.util.Map;

/**
 * One action offered to a player. type is a RuleWeight TYPE_ code and weight a RuleWeight weight;
 * id is set by TipManager.addTip and is what the client answers with.
 */
public class Tip {
	public int id;
	public int card;
	public ITArray opcard;
	public int weight;
	public IRuleBase rule;
	public int type;
	public Map<Integer, WinCardType> winMap;
	public boolean self;
	public int winType;

	public Tip(int card, ITArray opcard, int weight, IRuleBase rule, int type) {
		this.card = card;
		this.opcard = opcard;
		this.weight = weight;
		this.rule = rule;
		this.type = type;
	}

	public ITObject toMP() {
		ITObject mp = TObject.newInstance();
		mp.putInt("id", id);
		mp.putInt("type", type);
		mp.putInt("card", card);
		mp.putInt("weight", weight);
		mp.putTArray("opcard", opcard);
		return mp;
	}
}
