package extend.mj.player.state;

/**
 * 抢杠胡提示: the win tip on a kong that may be robbed, chosen the same way as a tip on a discard.
 */
public class EXPlayerKongWinState extends EXPlayerDisCardTipState {
}
