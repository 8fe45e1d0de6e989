/*
 * Upgrades an existing pong to a kong with one more card from the player's own hand. The pong
 * group and its pong OpCard are swapped for a four-card kong and a kong OpCard, and the table is
 * told with TYPE_PONG_KONG. With qiangkong on, the card stays active while other players are
 * checked for a robbing win. toNextState books the score, clears activeCard and moves to the
 * replacement draw. It runs at once only if no one can rob.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.OpCard;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerKongDrawState;
import extend.mj.player.state.EXPlayerWaitKongWinState;
import extend.mj.uitl.CardUtil;

public class PRPongKongState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		EXRoom room = player.getRoom();
		ITArray opCard = player.opCard;
		int card = opCard.getInt(0);
		// Only one copy leaves the hand, because the other three are already in the pong group
		// removed on the next line.
		Util.removeCard(player.cardInhand, card, 1);
		CardUtil.removeGroup(player.pongGroup, card);
		// 移除碰牌记录
		CardUtil.removeOpcard(player.opCardList, new OpCard(RuleWeight.TYPE_PONG, card));
		// 加入杠组
		int[] kong = { card, card, card, card };
		player.kongGroup.add(kong);
		player.opCardList.add(new OpCard(RuleWeight.TYPE_KONG, card));
		player.gangshangpao = true;
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		EXMainServer.gameCtr.actionCard(player, card, RuleWeight.TYPE_PONG_KONG, player.seat, opcard);
		// Keeping the card active lets the robbing check test it; toNextState clears it once the
		// kong stands.
		room.activeCard = card;
		// 是否抢杠
		boolean qiangkong = room.config.getBoolean("qiangkong");
		if (qiangkong) {
			player.room.broadCastToServer(player.playerid, "kong_win", null);
			// 是否能够胡牌.
			if (room.tipMap.size() == 0) {
				toNextState(player);
			} else {
				player.stateMachine.changeState(Global.getState(EXPlayerWaitKongWinState.class));
			}
		} else {
			toNextState(player);
		}
	}

	@Override
	public void toNextState(EXPlayer p) {
		p.settleLog.add("ming_kong");
		// The bu gang score and the ming_gang_num count are applied only once the kong stands.
		p.getRoom().addAllScore(p, Config.BU_GANG_SCORE, EXScore.KONG);
		p.getRoom().activeCard = 0;
		p.ming_gang_num++;
		p.stateMachine.changeState(Global.getState(EXPlayerKongDrawState.class));
	}

}
