/*
 * Game-specific server startup. onStart first runs the base startup and caches the game
 * controller. It then registers this game's room and player states, and only after that builds the
 * rule manager, which looks those states up. The factory methods make the base server create
 * EXRoom, EXPlayer and EXGameController objects. The two static fields are shared by the whole
 * process and stay null until onStart has run.
 */
package extend.mj;

import com.game.GameController;
import com.game.Global;
import com.game.MainServer;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;

import extend.mj.player.rulestate.PROtherGongSelfWinState;
import extend.mj.player.rulestate.PROtherKongState;
import extend.mj.player.rulestate.PROtherWinState;
import extend.mj.player.rulestate.PRPongKongState;
import extend.mj.player.rulestate.PRPongKongWinState;
import extend.mj.player.rulestate.PRPongState;
import extend.mj.player.rulestate.PRSelfKongState;
import extend.mj.player.rulestate.PRSelfWinState;
import extend.mj.player.state.EXPlayerChengDrawState;
import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.player.state.EXPlayerDiscardState;
import extend.mj.player.state.EXPlayerDrawState;
import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.player.state.EXPlayerKongDrawState;
import extend.mj.player.state.EXPlayerKongWinState;
import extend.mj.player.state.EXPlayerPiaoNiaoTipState;
import extend.mj.player.state.EXPlayerWaitKongWinState;
import extend.mj.player.state.EXPlayerWaitState;
import extend.mj.room.state.EXRoomDealState;
import extend.mj.room.state.EXRoomSetpState;
import extend.mj.room.state.EXRoomStartGameState;

import java.util.Map;

public class EXMainServer extends MainServer {
    /**
     * Shared rule manager that checks a player's options after a draw or a discard. It is null
     * until onStart finishes.
     */
    public static PlayerRuleManager playerRuleMgr;
    public static EXGameController gameCtr;

    @Override
    public void onStart(){
        super.onStart();

        // This cast succeeds only when Global.gameCtr holds an EXGameController, which is the type
        // newController returns.
        gameCtr = (EXGameController)Global.gameCtr;

        // This must run before the PlayerRuleManager below is built, because its constructor
        // fetches tip states through Global.getState.
        registerState();

        playerRuleMgr = new PlayerRuleManager();
    }

    /**
     * Registers one instance per key class. RoomStartGameState and PlayerWaitState are base
     * classes mapped to extended instances, so any lookup of those base states gets this game's
     * version. Every other key maps a class to an instance of itself.
     */
    private final void registerState(){
        Global.registerState(RoomStartGameState.class, new EXRoomStartGameState());
        Global.registerState(EXRoomSetpState.class, new EXRoomSetpState());
        Global.registerState(EXRoomDealState.class, new EXRoomDealState());

        Global.registerState(PlayerWaitState.class, new EXPlayerWaitState());
        Global.registerState(EXPlayerDrawState.class, new EXPlayerDrawState());
        Global.registerState(EXPlayerKongDrawState.class, new EXPlayerKongDrawState());
        Global.registerState(EXPlayerChengDrawState.class, new EXPlayerChengDrawState());
        Global.registerState(EXPlayerDiscardState.class, new EXPlayerDiscardState());

        Global.registerState(EXPlayerDisCardTipState.class, new EXPlayerDisCardTipState());
        Global.registerState(EXPlayerDrawTipState.class, new EXPlayerDrawTipState());
        Global.registerState(EXPlayerWaitKongWinState.class, new EXPlayerWaitKongWinState());
        Global.registerState(EXPlayerKongWinState.class, new EXPlayerKongWinState());
        Global.registerState(EXPlayerPiaoNiaoTipState.class, new EXPlayerPiaoNiaoTipState());


        Global.registerState(PROtherKongState.class, new PROtherKongState());
        Global.registerState(PROtherWinState.class, new PROtherWinState());
        Global.registerState(PRPongKongWinState.class, new PRPongKongWinState());
        Global.registerState(PRPongKongState.class, new PRPongKongState());
        Global.registerState(PRPongState.class, new PRPongState());
        Global.registerState(PRSelfKongState.class, new PRSelfKongState());
        Global.registerState(PRSelfWinState.class, new PRSelfWinState());

        Global.registerState(PROtherGongSelfWinState.class, new PROtherGongSelfWinState());
    }

    /**
     * 返回子类端对象
     * @param roomid 房间id
     * @param redis_room_map 该房间存储到redis上的数据
     */
    public Room newRoom(String roomid, Map<String, String> redis_room_map){
       return new EXRoom(roomid, redis_room_map);
    }

    /**
     * EXPlayBack.getPlayerInfo and EXPlayer.getRoom cast back to EX types, so these factories must
     * keep returning EXPlayer, and EXRoom for rooms.
     */
    public Player newPlayer(int playerid, Room room, String session_id){
        return new EXPlayer(playerid, room, session_id);
    }


    @Override
    protected GameController newController() {
        return new EXGameController();
    }
}
