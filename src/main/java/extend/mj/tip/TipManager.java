/*
 * Holds the action tips offered to one player and resolves the player's answer. Tips get ids from
 * 1 upward, and their weights are OR-ed into one mask. Id 0 means pass: louhu may be marked, and
 * then either the room is asked to check actions or the previous state continues. Any other id is
 * looked up. choicAction queues that tip as an Action on the room, while doAction applies the
 * tip's rule to the player at once. cleanTip resets the ids, mask and map between offers.
 */
package extend.mj.tip;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class TipManager {

	/**
	 * Ids start at 1 because 0 is reserved for passing.
	 */
	private int id = 0;
	public Map<Integer, Tip> tipMap = null;
	
	public Tip actionTip;

	/**
	 * Bitwise OR of every tip's weight, so tips weighing 2 and 4 give 6.
	 */
	public int weight = 0;
	public EXPlayer owner = null;

	public TipManager(EXPlayer owner) {
		tipMap = new HashMap<Integer, Tip>();
		this.owner = owner;
	}

	public void addTip(Tip tip) {
		int id = getId();
		weight |= tip.weight;
		tip.id = id;
		tipMap.put(id, tip);
	}

	/**
	 * Returns the first tip of that type in HashMap order, or null if there is none.
	 */
	public Tip getTip(int type) {
		for (Entry<Integer, Tip> entry : tipMap.entrySet()) {
			Tip tip = entry.getValue();
			if(tip.type==type) {
				return tip;
			}
		}
		return null;
	}

	//检查漏胡
	private void checkLouhu() {
		// Passing marks louhu only when the room config enables it and a win tip was on offer.
		if(owner.getRoom().config.getBoolean("louhu")){
			for (Entry<Integer, Tip> entry : tipMap.entrySet()) {
				Tip tip = entry.getValue();
				if(tip.type==RuleWeight.TYPE_WIN) {
					owner.louhu=true;
					break;
				}
			}
		}
	}
	
	public void choicAction(int id) {
		if (id == 0) {
			
			checkLouhu();
			
			owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			
			owner.getRoom().checkAction();
		} else {
			// An unknown nonzero id throws an Error instead of being ignored.
			if (!tipMap.containsKey(id)) {
				throw new Error("tip map has no id" + id);
			}
			Tip tip = tipMap.get(id);

			owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			owner.getRoom().addAction(new Action(tip, owner));
		}
	}

	public void doAction(int id) {
		if (id == 0) {
			
			checkLouhu();
			
			// On a pass, control returns to the state the player was in before.
			owner.stateMachine.lastState.toNextState(owner);
		} else {
			if (!tipMap.containsKey(id)) {
				throw new Error("tip map has no id" + id);
			}
			Tip tip = tipMap.get(id);
			// The op card is set before the rule runs, so the rule can read it.
			owner.initOpCard(tip.opcard);
			tip.rule.action(owner, tip);
		}
	}

	public ITObject toMP() {
		ITObject mp = new TObject();
		mp.putInt("weight", weight);
		ITArray tipList = new TArray();
		for (Entry<Integer, Tip> entry : tipMap.entrySet()) {
			Tip tip = entry.getValue();
			ITObject tipMp = tip.toMP();
			tipList.addTObject(tipMp);
		}
		mp.putTArray("tip_list", tipList);
		return mp;
	}

	private int getId() {
		id++;
		return id;
	}
	
	/**
	 * Unlike the OR-ed weight field, this returns the largest single weight, and 0 when there are
	 * no tips.
	 */
	public int getWeightest() {
		int result=0;
		for (Entry<Integer, Tip> entry : tipMap.entrySet()) {
			Tip tip = entry.getValue();
			if(tip.weight>result) {
				result=tip.weight;
			}
		}
		return result;
	}

	public void cleanTip() {
		weight = 0;
		id = 0;
		// A new map is assigned, so any outside reference to the old map still sees the old tips.
		tipMap = new HashMap<Integer, Tip>();
	}

	public void clean() {
		cleanTip();
	}
}
