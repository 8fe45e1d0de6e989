/*
 * Settles a win made by robbing a kong. The player at activeSeat is the one whose kong card was
 * robbed. With qianggang_type on and winType 1, that player pays for every seat; otherwise
 * everyone pays hu_score. Either way, piao/niao is charged to that player alone. The rest mirrors
 * a discard win, but the round is finished through winCallback_qiangkong.
 */
package extend.mj.player.rulestate;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.WinCardType;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;
import java.util.List;

public class PRPongKongWinState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer player) {
		EXRoom room = (EXRoom) player.room;
		room.handle10BeiBuJiFen(player);
		player.winer = 1;
		EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(player.room.activeSeat);
		int niao = player.room.config.getInt("niao");
		int opt = player.room.config.getInt("niao_opt");
		boolean qg_type = room.config.getBoolean("qianggang_type");
		// Both conditions must hold for one player to pay alone: with 4 seats and hu_score 5 they
		// pay 15. Otherwise each other player pays through addAllScore.
		if (qg_type && player.winType == 1) {
			if (niao != 2 || opt != 1) {
				room.addScore(player, activePlayer, player.hu_score * (room.maxPlayers - 1), EXScore.WIN);
			}
		} else {
			if (niao != 2 || opt != 1) {
				room.addAllScore(player, player.hu_score, EXScore.WIN);
			}
		}
		// Piao/niao is charged only to the robbed player, even when the base score was split among
		// everyone.
		room.addPiaoNiaoScore(player, activePlayer);
		activePlayer.settleLog.add("dian_pao");
		activePlayer.winer = 2;
		activePlayer.last_winer = 2;
		player.settleLog.add("jie_pao");
		EXMainServer.gameCtr.winEvent(player, activePlayer.seat, room.activeCard);
		// 判断大胡
		if (room.config.getBoolean("xiaohu_bei")) {
			List<Integer> typeList = new ArrayList<Integer>();
			for (java.util.Map.Entry<Integer, WinCardType> entry : player.winMap.entrySet()) {
				WinCardType cardType = entry.getValue();
				if (cardType.IsDaHu()) {
					typeList.add(cardType.type);
				}
			}
			// As with a discard win, several big-win types collapse into one XIAO_HU_ZHONG_DA_HU entry.
			if (typeList.size() > 0) {
				for (int i = 0; i < typeList.size(); i++) {
					int type = typeList.get(i);
					player.winMap.remove(type);
				}
				WinCard.putWinCardType(player.winMap, WinCardType.XIAO_HU_ZHONG_DA_HU, 1, 2, false, "大胡");
			}
		}

		if (room.lastBankerSeat == 0) {
			room.lastBankerSeat = room.bankerSeat;
		}
		room.bankerSeat = player.seat;
		room.winCount++;
		player.winCard = room.activeCard;
		room.winCallback_qiangkong(player, player.winCard);
	}
}
