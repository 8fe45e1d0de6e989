/*
 * Settles a win made right after a kong: the winning card is the drawn card, and the last entry in
 * the player's opCardList decides who pays. For a kong of another player's discard (card_seat >
 * 0), the gangbao_type option makes the kong-giver pay alone or everyone pay. For a concealed
 * kong, or a kong with card_seat 0, everyone pays unless twelve_zhang_luodi_quanbao names one
 * payer. Both branches then add piao/niao scores, mark the losers, push the win event, move the
 * banker and end the game.
 */
package extend.mj.player.rulestate;

import com.game.Util;
import com.game.data.Player;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.OpCard;
import extend.mj.RuleWeight;

public class PROtherGongSelfWinState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer p) {
		EXRoom room = p.getRoom();
		room.handle10BeiBuJiFen(p);
		p.winCard = p.drawCard;
		p.winer = 1;
		// Only one copy of the winning card leaves the hand, since it was drawn onto a hand that
		// already held the rest of the winning set.
		Util.removeCard(p.cardInhand, p.winCard, 1);
		// With an empty opCardList, or a last operation of any other type, enter records the win
		// card but books no score and does not end the game.
		if (p.opCardList.size() > 0) {
			OpCard opCard = p.opCardList.get(p.opCardList.size() - 1);
			// 明杠胡
			if (opCard.type == RuleWeight.TYPE_KONG && opCard.card_seat > 0) {
				int niao = p.room.config.getInt("niao");
				int opt = p.room.config.getInt("niao_opt");
				// activeSeat is pointed at the seat the kong card came from, so activePlayer below
				// is the kong-giver.
				p.room.activeSeat = opCard.card_seat;
				EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(p.room.activeSeat);
				// 杠爆是否由放杠者包赔
				boolean qg_type = room.config.getBoolean("gangbao_type");
				if (qg_type) {
					// With niao 2 and niao_opt 1 the base win score is skipped, but the piao/niao
					// score at the next step is still added.
					if (niao != 2 || opt != 1) {
						// The single payer covers every other seat's share: with 4 seats and
						// hu_score 5 the kong-giver pays 5 * 3 = 15.
						room.addScore(p, activePlayer, p.hu_score * (room.maxPlayers - 1), EXScore.WIN);
					}
				} else {
					if (niao != 2 || opt != 1) {
						room.addAllScore(p, p.hu_score, EXScore.WIN);
					}
				}
				room.addAllPiaoNiaoScore(p);
				// Every player other than the winner gets winer 2 and last_winer 2, not only the
				// one who paid.
				for (java.util.Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) {
					if (entry.getKey().equals(p.playerid)) {
						continue;
					} else {
						EXPlayer fromPlayer = (EXPlayer) entry.getValue();
						fromPlayer.winer = 2;
						fromPlayer.last_winer = 2;
					}
				}
				// 胡牌推送.
				EXMainServer.gameCtr.winEvent(p, p.seat, p.winCard);
				// 记录原庄家，胡牌者坐庄
				if (room.lastBankerSeat == 0) {
					room.lastBankerSeat = room.bankerSeat;
				}
				p.room.bankerSeat = p.seat;
				p.settleLog.add("zimo");
				// qg_type is passed on, so the niao settlement follows the same bao choice; the
				// concealed-kong branch below always passes false.
				room.niao_dianPao_quanbao(p, p.winCard, qg_type, true);
				room.endGame();
			} else if (opCard.type == RuleWeight.TYPE_SELF_KONG || (opCard.type == RuleWeight.TYPE_KONG && opCard.card_seat == 0)) {
				// 暗杠胡 //补杠胡.
				// 底分给玩家.
				int niao = p.room.config.getInt("niao");
				int opt = p.room.config.getInt("niao_opt");
				if (niao != 2 || opt != 1) {
					// get12ZhangLuoDi must return a player for the one-payer rule to apply;
					// otherwise everyone pays hu_score.
					if (room.config.getBoolean("twelve_zhang_luodi_quanbao") && room.get12ZhangLuoDi(p) != null) {
						EXPlayer badPlayer = room.get12ZhangLuoDi(p);
						room.addScore(p, badPlayer, p.hu_score * (room.maxPlayers - 1), EXScore.WIN);
					} else {
						room.addAllScore(p, p.hu_score, EXScore.WIN);
					}
				}
				room.addAllPiaoNiaoScore(p);
				for (java.util.Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) {
					if (entry.getKey().equals(p.playerid)) {
						continue;
					} else {
						EXPlayer fromPlayer = (EXPlayer) entry.getValue();
						fromPlayer.winer = 2;
						fromPlayer.last_winer = 2;
					}
				}
				// 胡牌推送.
				EXMainServer.gameCtr.winEvent(p, p.seat, p.winCard);
				// 记录原庄家，胡牌者坐庄
				if (room.lastBankerSeat == 0) {
					room.lastBankerSeat = room.bankerSeat;
				}
				p.room.bankerSeat = p.seat;
				p.settleLog.add("zimo");
				room.niao_dianPao_quanbao(p, p.winCard, false, true);
				room.endGame();
			}
		}
	}

	@Override
	public void toNextState(EXPlayer p) {

	}

	@Override
	public void execute(EXPlayer player, String type, int senderId, Object msg) {
	}

	@Override
	public void exit(EXPlayer player) {
	}

}
