/*
 * Turns player requests and game progress into messages: the two routed handlers only pass the
 * request parameters on to the player's state machine, and the remaining methods build TObject
 * payloads, broadcast them to the room and, for most game actions, also append a command to the
 * room's EXPlayBack record. Several methods share state on EXRoom: changeActiveSeat sets
 * activeSeat, which getCard and the result builder read; outCard sets activeCard and
 * lastDiscardSeat and clears currenDiscardSeat, which discardTipEvent sets again. getCard expects
 * player.drawCard to be chosen first, and dealCard ends by putting each player into
 * PlayerWaitState, so it belongs at the start of a round.
 */
package extend.mj;

import static extend.mj.Config.*;

import com.game.GameController;
import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;
import com.jalderen.core.routes.ActionKey;
import com.jalderen.permanent.data.Session;

import extend.mj.tip.Tip;
import extend.mj.tip.TipManager;
import extend.mj.uitl.CardUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class EXGameController extends GameController {
	
	/**
	 * When debug logging is on, the chosen action is logged first: id 0 is a pass, and any other
	 * id is looked up in the player's current tips; unknown ids log nothing. The params always
	 * reach the state machine unchanged as an "action" event.
	 */
	@ActionKey(GAME_ACTION)
	public void RouterAction(Session sender, ITObject params, int gid, Player owner) {
		
	    if(Global.loggerDebug) {
	    	int id = params.getInt("id");	  
	    	
	    	if(id == 0) {
	    		Global.logger.info(owner + " pass!");
	    	} else {
	    		TipManager tipMgr = ((EXPlayer) owner).tipMgr;
	    		if(tipMgr.tipMap.containsKey(id) == true) {
	    		    Tip tip = tipMgr.tipMap.get(id);
	    			Global.logger.info(owner + " select_action type:" + tip.weight + " card:" + tip.card);
	    		}
	    	}
	    }
		owner.stateMachine.execute("action", 0, params);
	}

	/**
	 * A discard request goes straight to the player's state machine as a "discard" event; checks
	 * on the card happen there.
	 */
	@ActionKey(GAME_DIS_CARD)
	public void RouterDisCard(Session sender, ITObject params, int gid, Player owner) {
		owner.stateMachine.execute("discard", 0, params);
	}	
	
	/**
	 * The room's active seat is updated before the broadcast, so any code that runs after this
	 * call, such as getCard, already sees the new seat.
	 */
	public void changeActiveSeat(EXRoom owner, int activeSeat) {
		owner.activeSeat = activeSeat;
		ITObject param = new TObject();
		param.putInt("seat", activeSeat);
		owner.broadCastToClient(0, GAME_EVT_CHANGE_ACTIVE_PLAYER, param);
	}
	
	/**
	 * Both payloads take the seat from room.activeSeat, not player.seat, so changeActiveSeat must
	 * have moved the turn to this player first, and player.drawCard must already hold the drawn
	 * card. The card is appended to the hand after the private event, and the hand is not
	 * re-sorted.
	 */
	public void getCard(EXPlayer player, int leftCount) {
		// other players only see that a card was drawn, not which one
		ITObject vparam = new TObject();
		vparam.putInt("card", 0);
		vparam.putInt("seat", player.room.activeSeat);
		vparam.putInt("left_count", leftCount);
		ITObject param = new TObject();		
		param.putInt("card", player.drawCard);
		param.putInt("seat", player.room.activeSeat);
		param.putInt("left_count", leftCount);
		
		player.sendEvent(GAME_EVT_DRAW, param);
		player.cardInhand.add(player.drawCard);
		
		if(Global.loggerDebug) Global.logger.info(player + " drawcard[" + player.drawCard + "]");
		
		// The broadcast passes the drawer's own id and carries card 0, while the drawer got the
		// real card through sendEvent just above.
		player.room.broadCastToClient(player.playerid, GAME_EVT_DRAW, vparam);
		((EXPlayBack) player.getRoom().playBackData).addGetCardCommand(player.room.activeSeat, player.drawCard, leftCount);
	}
	
	/**
	 * Broadcasts and records the discard, then updates room state and the player's lists: a laizi
	 * card goes to chengList and removes one copy from the hand, while a normal card goes to
	 * outcardList. Only normal discards are passed to the other players' server-side handlers as
	 * "other_discard", so a laizi discard offers nothing for others to claim.
	 */
	public void outCard(EXPlayer player, int discard) {
		
		ITObject response = new TObject();
		response.putInt("seat", player.seat);
		response.putInt("card", discard);
		
		if(player.getRoom().isLaizi(discard)) {
			response.putBoolean("is_cheng", true);
			player.room.broadCastToClient(0, GAME_EVT_DISCARD, response);
		} else {
			response.putBoolean("is_cheng", false);
			player.room.broadCastToClient(0, GAME_EVT_DISCARD, response);
		}
		
		EXRoom room = player.getRoom();
		
		((EXPlayBack) room.playBackData).addOutCardCommand(player.seat, discard);
		room.activeCard = discard;		
		room.lastDiscardSeat = player.seat;
		// Clears the seat that was asked to discard; discardTipEvent sets it again for the next
		// player.
		room.currenDiscardSeat = 0;
		
		if(Global.loggerDebug) Global.logger.info(player + " outcard[" + discard + "]");
		
		if(player.getRoom().isLaizi(discard)) {
			player.chengList.add(discard);
			Util.removeCard(player.cardInhand, discard, 1);
		} else {
			player.outcardList.add(discard);
			Util.removeCard(player.cardInhand, discard, 1);
			
			room.broadCastToServer(player.playerid, "other_discard", discard);
		}
	}	
	
	/**
	 * Only announces and records an action such as a claim or kong; it changes no hand or room
	 * state, so the caller must already have applied the action. The "opcard" list is omitted when
	 * null is passed.
	 */
	public void actionCard(EXPlayer player, int card, int type, int from_seat, ITArray opcardArray) {
		ITObject paramBroadCast = new TObject();
		paramBroadCast.putInt("playerid", player.playerid);
		paramBroadCast.putInt("card", card);
		paramBroadCast.putInt("type", type);
		paramBroadCast.putInt("from_seat", from_seat);
		if(opcardArray != null)
			paramBroadCast.putTArray("opcard", opcardArray);
		
		EXRoom room = player.getRoom();
		
		if(Global.loggerDebug) Global.logger.info(String.format("%s from_seat:%d card:%d type:%d ", player, from_seat, card, type));
		room.broadCastToClient(0, GAME_EVT_ACTION, paramBroadCast);
		((EXPlayBack) room.playBackData).addActionCommand(player.seat, type, card, from_seat, opcardArray);
	}
	
	/**
	 * For each player, in playerMapById order, this deals a hand, counts laizi tiles, sorts the
	 * hand, optionally pops bought-bird cards, sends the private deal event and moves the player
	 * to the wait state. Because birds are popped right after each player's hand, deals and bird
	 * cards interleave in the deck; for example, with option 2 and four players, eight extra cards
	 * leave the deck.
	 */
	public void dealCard(EXRoom owner) {
		
		Iterator<Map.Entry<Integer, Player>> it = owner.playerMapById.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<Integer, Player> entry = it.next();
			EXPlayer player = (EXPlayer) entry.getValue();
			
			player.cardInhand = owner.card.deal();	
			// The laizi count adds the copies of both laizi cards in the fresh hand; it is taken
			// before sorting, which does not change it.
			player.laizi_num = Util.cardNum(owner.card.laiziCard, player.cardInhand) + Util.cardNum(owner.card.laiziCard2, player.cardInhand);
			Collections.sort(player.cardInhand);
		
			if(Global.loggerDebug) Global.logger.info(player + " cardlist:" + player.cardInhand);
				
			if(owner.config.getInt(ROOM_CONFIG_MAI_NIAO) == 1) {
				int mai_niao_opt = owner.config.getInt(ROOM_CONFIG_MAI_NIAO_OPT);
				if(mai_niao_opt == 1) {	//买一个鸟
					CardNiao cardniao = new CardNiao();
					cardniao.playerId = player.playerid; 
					cardniao.seat = player.seat;
					cardniao.card = owner.card.pop();
					cardniao.score = 0;
					player.mai_niao.add(cardniao);
				} else if (mai_niao_opt == 2) {	//买两个鸟
					for(int i = 0; i < 2; i++) {
						CardNiao cardniao = new CardNiao();
						cardniao.playerId = player.playerid; 
						cardniao.seat = player.seat;
						cardniao.card = owner.card.pop();
						cardniao.score = 0;
						player.mai_niao.add(cardniao);
					}
				} else if (mai_niao_opt == 3) {	//只买庄的一个鸟
					// Options 3 and 4 pop cards only for the banker seat, so the other players get
					// an empty bird list.
					if(player.seat == owner.bankerSeat) {
						CardNiao cardniao = new CardNiao();
						cardniao.playerId = player.playerid; 
						cardniao.seat = player.seat;
						cardniao.card = owner.card.pop();
						cardniao.score = 0;
						player.mai_niao.add(cardniao);
					}
				} else if (mai_niao_opt == 4) {	//只买庄的两个鸟
					if(player.seat == owner.bankerSeat) {
						for(int i = 0; i < 2; i++) {
							CardNiao cardniao = new CardNiao();
							cardniao.playerId = player.playerid; 
							cardniao.seat = player.seat;
							cardniao.card = owner.card.pop();
							cardniao.score = 0;
							player.mai_niao.add(cardniao);
						}
					}
				}
			}
			
			ITObject param = new TObject();
			ITArray handCard = Util.toTArray(player.cardInhand);
			param.putTArray("card_list", handCard);
			param.putInt("bank_seat", player.room.bankerSeat);
			param.putInt("laiziCard", owner.card.laiziCard);
			param.putInt("laiziCard2", owner.card.laiziCard2);
			param.putInt("laiziCardBefore", owner.card.laiziCardBefore);
			param.putInt("laiziCard2Before", owner.card.laiziCard2Before);
			
			player.sendEvent(GAME_EVT_PLAYER_DEAL, param);
			// The state change comes after the deal event, so the player already holds its cards
			// when it starts waiting.
			player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		}
	}

	/**
	 * The tip list goes only to this player; the tip ids it contains are what RouterAction later
	 * receives as "id".
	 */
	public void tipEvent(EXPlayer owner) {
		ITObject param = owner.tipMgr.toMP();
		owner.sendEvent(GAME_EVT_FZTIPS, param);
	}
	
	/**
	 * Records which seat is now expected to discard, then prompts only that player with an empty
	 * event.
	 */
	public void discardTipEvent(EXPlayer owner) {
		owner.getRoom().currenDiscardSeat = owner.seat;
		owner.sendEvent(GAME_EVT_DISCARD_TIP, null);
	}
	
	/**
	 * The event reports the whole hand and how the win came about, where from_seat equal to the
	 * winner's seat marks a self-draw, both in the log and in the playback record. The win list is
	 * left out when CardUtil returns null for it.
	 */
	public void winEvent(EXPlayer owner, int from_seat, int win_card) {
		ITArray cardInHand = TArray.newInstance();
		for(int card1 : owner.cardInhand) {
			 cardInHand.addInt(card1);
		}
		ITObject param = new TObject();
		param.putTArray("card", cardInHand);
		param.putInt("seat", owner.seat);
		param.putInt("win_card", win_card);
		param.putInt("from_seat", from_seat);
		ITArray array = CardUtil.toMPData_WinMap(owner.winMap);
		if(array != null)	param.putTArray("win_list", array);
			
		if(Global.loggerDebug) Global.logger.info(owner + " hupai![" + ((owner.seat == from_seat) ? "self" : "other") +"]");
		
		EXRoom room = owner.getRoom();
		
		room.broadCastToClient(0, GAME_EVT_HU, param);
		((EXPlayBack) room.playBackData).addWinCardCommand(owner.seat, owner.seat == from_seat);
	}

	/**
	 * Sends the whole room.niao list with the seat where bird counting starts; the playback entry
	 * reuses the same param object.
	 */
	public void sendNiaoEvt(EXPlayer owner, int seat) {
		EXRoom room = owner.getRoom();
		ITObject param = new TObject();
		ITArray array = new TArray();
		for(int i = 0; i < room.niao.size(); i++) {
			array.addTObject(room.niao.get(i).toMP());
		}
		param.putTArray("niao", array);
		param.putInt("start_seat", seat);
		
		room.broadCastToClient(0, GAME_EVT_NIAO, param);
		((EXPlayBack) room.playBackData).addNiaoCommand(owner.seat, param);
	}
	
	/**
	 * Gathers every player's bought birds into one list, in playerMapById order, so a client
	 * receives all of them in a single event.
	 */
	public void sendMaiNiaoEvt(EXPlayer owner, int seat) {
		EXRoom room = owner.getRoom();
		ITObject param = new TObject();
		ITArray array = new TArray();
		
		Iterator<Map.Entry<Integer, Player>> it = room.playerMapById.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<Integer, Player> entry = it.next();
			EXPlayer player = (EXPlayer) entry.getValue();
			for(int i = 0; i < player.mai_niao.size(); i++) {
				array.addTObject(player.mai_niao.get(i).toMP());
			}
		}
		
		param.putTArray("mai_niao", array);
		param.putInt("start_seat", seat);
		
		room.broadCastToClient(0, GAME_EVT_MAI_NIAO, param);
		((EXPlayBack) room.playBackData).addMaiNiaoCommand(owner.seat, param);
	}
	
	public void piaoNiaoTipEvent(EXPlayer owner) {
		owner.sendEvent(GAME_EVT_PIAONIAO_TIP, null);
	}
	
	public void piaoNiaoEvent(EXPlayer owner) {
		ITObject param = new TObject();
		param.putInt("seat", owner.seat);
		param.putInt("num", owner.piaoNiao);
		
		owner.room.broadCastToClient(0, GAME_EVT_PIAONIAO, param);
	}
	
	/*
	 * 结算一局
	 */	
	private ITObject getRoomResultData(EXRoom owner) {
		// Builds one round's summary: draw flag, the player at the active seat, a timestamp in
		// seconds, the room's birds and, per player, win data, each score category from round_log,
		// kong and other counters, hand cards and bought birds. playerMapBySeat.get(activeSeat)
		// must find a player, so activeSeat has to hold a valid seat when this runs.
		ITObject mp = TObject.newInstance();
		mp.putBoolean("liuju", owner.liuju);
		mp.putInt("active_player", owner.playerMapBySeat.get(owner.activeSeat).playerid);
		
		mp.putLong("time", System.currentTimeMillis() / 1000);
	
		ITArray niao = new TArray();	
		for(int i = 0; i < owner.niao.size(); i++) {
			niao.addTObject(owner.niao.get(i).toMP());
		}
		mp.putTArray("niao", niao);
		
		ITArray infoList = new TArray();
		Iterator<Map.Entry<Integer, Player>> it = owner.playerMapById.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<Integer, Player> entry = it.next();
			EXPlayer player = (EXPlayer) entry.getValue();
			
			ITObject param = new TObject();
			param.putInt("seat", player.seat);
			param.putInt("win_card", player.winCard);
			param.putBoolean("is_win", player.winer == 1);
			// Each slot must hold an Integer, because a null fails when unboxed.
			param.putInt("hu_score", player.score.round_log.get(EXScore.WIN));
			param.putInt("niao_score", player.score.round_log.get(EXScore.NIAO));
			param.putInt("gang_score", player.score.round_log.get(EXScore.KONG));
			param.putInt("piao_niao_score", player.score.round_log.get(EXScore.PIAO_NIAO));
			param.putInt("geng_zhuan", player.score.round_log.get(EXScore.GENG_ZHUAN));
			param.putInt("ma_geng_gong", player.score.round_log.get(EXScore.MA_GENG_GONG));
			param.putInt("zhong_jiang", player.score.round_log.get(EXScore.ZHONG_JIANG));
			
			// repeat_win is reported only when one of the two streak options is on and the count
			// is positive; otherwise 0 is sent, so clients never see a negative or unused streak.
			if((owner.config.getBoolean(ROOM_CONFIG_JIEJIEGAO) == true || owner.config.getBoolean(ROOM_CONFIG_LIAN_ZHUANG) == true) && player.repeat_win > 0) {
				param.putInt("repeat_win", player.repeat_win);
			} else {
				param.putInt("repeat_win", 0);
			}
			param.putInt("mai_niao_score", player.score.round_log.get(EXScore.MAI_NIAO));
			player.hp_info(param);
			param.putInt("round_score", player.score.round_score);
			param.putInt("total_score", player.score.total_score);
			
			ITArray handCard = Util.toTArray(player.cardInhand);
			param.putTArray("hand_card", handCard);
			
			ITArray array = CardUtil.toMPData_WinMap(player.winMap);
			if(array != null)	param.putTArray("win_list", array);

			ITArray mai_niao = new TArray();	
			for(int i = 0; i < player.mai_niao.size(); i++) {
				mai_niao.addTObject(player.mai_niao.get(i).toMP());
			}
			param.putTArray("mai_niao", mai_niao);
			
			param.putInt("ming_gang_num", player.ming_gang_num);
			param.putInt("an_gang_num", player.an_gang_num);
			param.putInt("dian_gang_num", player.dian_gang_num);
			param.putInt("cheng_num", player.cheng_num);
			param.putInt("fang_jian_num", player.fang_jian_num);
			param.putInt("zhong_jiang_num", player.zhong_jiang_num);
			
			infoList.addTObject(param);
		}
		
		mp.putTArray("info_list", infoList);
		return mp;
	}
	
	/**
	 * Type 0 marks a per-round result; the same result object is both stored in playback and sent
	 * to clients.
	 */
	public void roomResult(EXRoom owner) {
		ITObject mp = TObject.newInstance();
		mp.putInt("type", 0);
		
		ITObject result = getRoomResultData(owner);
		owner.playBackData.addResult(result);
		
		mp.putTObject("result", result);
		
		owner.broadCastToClient(0, GAME_EVT_RESULT1, mp);
	}
	
	/*	
	 * 结算房间
	 */
	public void roomTotalResult(EXRoom owner, boolean dissmiss) {

		// Per-player totals and settlement logs are always sent; type 1 means the room ended
		// normally and also includes and records the last round's result, while type 2 means it
		// was dismissed and no round result is built or added to playback.
		ITObject data = TObject.newInstance();
		
		data.putLong("time", System.currentTimeMillis() / 1000);
		
		ITArray infoList = new TArray();
		Iterator<Map.Entry<Integer, Player>> it = owner.playerMapById.entrySet().iterator();	
		while(it.hasNext()) {
			Map.Entry<Integer, Player> entry = it.next();
			EXPlayer player = (EXPlayer) entry.getValue();
			
			ITObject param = new TObject();
			param.putInt("seat", player.seat);
			param.putTObject("settle_log", player.settleLog.toTObject());
			param.putInt("total_score", player.score.total_score);
			player.hp_info(param);
			
			infoList.addTObject(param);
		}
		
		data.putTArray("info_list", infoList);
		
		ITObject mp = TObject.newInstance();	
		mp.putInt("type", dissmiss ? 2:1);
		
		if(dissmiss == false) {
			ITObject result = getRoomResultData(owner);
			owner.playBackData.addResult(result);
			
			mp.putTObject("result", result);
		}
		
		mp.putTObject("total_result", data);
		
		owner.broadCastToClient(0, GAME_EVT_RESULT1, mp);
	}
}
