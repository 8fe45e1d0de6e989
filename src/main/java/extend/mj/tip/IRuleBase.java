package extend.mj.tip;

import extend.mj.EXPlayer;

/**
 * One rule a player may act on: condition offers its tips to the player, action carries the chosen
 * tip out.
 */
public interface IRuleBase {
	boolean condition(EXPlayer player);

	void action(EXPlayer player, Tip tip);
}
