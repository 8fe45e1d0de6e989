/*
 * Settles a self-drawn win. The drawn card is the winning card, and the other players pay the
 * winner: either hu_score each, or, under twelve_zhang_luodi_quanbao, one named player pays every
 * share. Then come piao/niao, loser marks, the win event, banker change, the "zimo" log and
 * niao_selfWin, and the game ends.
 */
package extend.mj.player.rulestate;

import com.game.Util;
import com.game.data.Player;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;

public class PRSelfWinState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		EXRoom room = player.getRoom();
		room.handle10BeiBuJiFen(player);
		player.winCard = player.drawCard;
		player.winer = 1;
		// Only the drawn copy of the winning card is removed, as the rest of the winning hand
		// stays in cardInhand.
		Util.removeCard(player.cardInhand, player.winCard, 1);
		int niao = player.room.config.getInt("niao");
		int opt = player.room.config.getInt("niao_opt");
		if (niao != 2 || opt != 1) {
			// 全包
			if (room.config.getBoolean("twelve_zhang_luodi_quanbao") && room.get12ZhangLuoDi(player) != null) {
				EXPlayer badPlayer = room.get12ZhangLuoDi(player);
				// With 4 seats and hu_score 5, the player returned by get12ZhangLuoDi pays 15 in
				// place of three payments of 5.
				room.addScore(player, badPlayer, player.hu_score * (room.maxPlayers - 1), EXScore.WIN);
			} else {
				room.addAllScore(player, player.hu_score, EXScore.WIN);
			}
		}
		room.addAllPiaoNiaoScore(player);
		for (java.util.Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) {
			if (entry.getKey().equals(player.playerid)) {
				continue;
			} else {
				EXPlayer fromPlayer = (EXPlayer) entry.getValue();
				fromPlayer.winer = 2;
				fromPlayer.last_winer = 2;
			}
		}
		// 胡牌推送.
		EXMainServer.gameCtr.winEvent(player, player.seat, player.winCard);
		// 记录原庄家，胡牌者坐庄
		if (room.lastBankerSeat == 0) {
			room.lastBankerSeat = room.bankerSeat;
		}
		player.room.bankerSeat = player.seat;
		player.settleLog.add("zimo");
		// Niao settlement here uses niao_selfWin, while wins right after a kong use
		// niao_dianPao_quanbao.
		room.niao_selfWin(player, player.winCard);
		room.endGame();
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
