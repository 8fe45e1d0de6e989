package extend.mj.tip;

import extend.mj.EXPlayer;

/**
 * A tip a player chose while others may still choose; the room runs it once no pending tip
 * outweighs it.
 */
public class Action {
	public Tip tip;
	public EXPlayer owner;

	public Action(Tip tip, EXPlayer owner) {
		this.tip = tip;
		this.owner = owner;
	}

	public void run() {
		owner.initOpCard(tip.opcard);
		tip.rule.action(owner, tip);
	}
}
