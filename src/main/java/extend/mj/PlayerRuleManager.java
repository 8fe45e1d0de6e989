/*
 * Maps a situation code, such as after a draw or after another player's discard, to an ordered
 * list of rules. It also maps the code to the tip state a player enters when any of those rules
 * applies. The constructor reads tip states from Global, so it must run after they are registered.
 * condition checks the list for one player and moves that player's state machine to the tip state
 * or, if asked, on to the next state.
 */
package extend.mj;

import com.game.Global;

import extend.mj.player.rule.RuleOtherKong;
import extend.mj.player.rule.RuleOtherKongSelfWin;
import extend.mj.player.rule.RuleOtherWin;
import extend.mj.player.rule.RulePong;
import extend.mj.player.rule.RulePongKong;
import extend.mj.player.rule.RulePongKongWin;
import extend.mj.player.rule.RuleSelfKong;
import extend.mj.player.rule.RuleSelfWin;
import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.player.state.EXPlayerKongWinState;
import extend.mj.player.state.EXPlayerTipState;
import extend.mj.tip.IRuleBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerRuleManager {
    public static final int DRAW_RULE = 1;// 抓牌之后可以有暗杠、碰变杠、自摸
    public static final int OTHER_DISCARD_RULE = 2;// 别人出牌之后可以有点杠，碰，点炮
    public static final int KONG_HU_RULE = 3;// 抢杠胡
    public static final int CHOW_PONG_DISCARD_RULE = 7;// 吃碰之后可以有暗杠

    /**
     * KONG_DRAW_RULE and CHENG_DRAW_RULE both use the draw tip state. The kong-draw list uses
     * RuleOtherKongSelfWin where the others use RuleSelfWin.
     */
    public static final int KONG_DRAW_RULE = 8;
    public static final int CHENG_DRAW_RULE = 9;

    public static final int CHENG_RULE = 10;


    /**
     * Each list is built once here, so the same rule instances serve every player.
     */
    public HashMap<Integer, List<IRuleBase>> ruleMap = null;
    public HashMap<Integer, EXPlayerTipState> tipMap = null;

    public PlayerRuleManager(){
        ruleMap = new HashMap<>();
        tipMap = new HashMap<>();

        tipMap.put(DRAW_RULE,(EXPlayerTipState) Global.getState(EXPlayerDrawTipState.class));
        tipMap.put(KONG_DRAW_RULE,(EXPlayerTipState) Global.getState(EXPlayerDrawTipState.class));
        tipMap.put(CHENG_DRAW_RULE,(EXPlayerTipState) Global.getState(EXPlayerDrawTipState.class));
        tipMap.put(OTHER_DISCARD_RULE,(EXPlayerTipState) Global.getState(EXPlayerDisCardTipState.class));
        // This value is stored in a map of EXPlayerTipState, so EXPlayerKongWinState must be one
        // of its subtypes.
        tipMap.put(KONG_HU_RULE,(EXPlayerKongWinState) Global.getState(EXPlayerKongWinState.class));
        // After a chow or pong, only RuleSelfKong is checked.
        tipMap.put(CHOW_PONG_DISCARD_RULE, (EXPlayerDrawTipState) Global.getState(EXPlayerDrawTipState.class));

        List<IRuleBase> ruleList = new ArrayList<>();
        ruleList.add(new RuleSelfKong());
        ruleList.add(new RulePongKong());
        ruleList.add(new RuleSelfWin());
        ruleMap.put(DRAW_RULE, ruleList);

        ruleList = new ArrayList<>();
        ruleList.add(new RuleSelfKong());
        ruleList.add(new RulePongKong());
        ruleList.add(new RuleOtherKongSelfWin());
        ruleMap.put(KONG_DRAW_RULE, ruleList);

        ruleList = new ArrayList<>();
        ruleList.add(new RuleSelfKong());
        ruleList.add(new RulePongKong());
        ruleList.add(new RuleSelfWin());
        ruleMap.put(CHENG_DRAW_RULE, ruleList);

        ruleList = new ArrayList<>();
        ruleList.add(new RuleOtherKong());
        ruleList.add(new RulePong());
        ruleList.add(new RuleOtherWin());
        ruleMap.put(OTHER_DISCARD_RULE, ruleList);

        ruleList = new ArrayList<>();
        ruleList.add(new RulePongKongWin());
        ruleMap.put(KONG_HU_RULE, ruleList);

        ruleList = new ArrayList<>();
        ruleList.add(new RuleSelfKong());
        ruleMap.put(CHOW_PONG_DISCARD_RULE, ruleList);
    }

    public boolean condition(int type,EXPlayer player){
        return condition(type, player, true);
    }

    /**
     * type must be one of the keys filled in the constructor. With tonextState set to false, a
     * player with no option stays in the current state, and the caller decides what follows.
     */
    public boolean condition(int type, EXPlayer player,boolean tonextState){
        List<IRuleBase> ruleList = ruleMap.get(type);
        boolean result = false;
        for (IRuleBase rule : ruleList){
            // The rule call sits to the left of ||, so every rule in the list runs even after one
            // has matched. Swapping the operands would skip the remaining rules after the first
            // match.
            result = rule.condition(player) || result;
        }
        if(result){
            // 玩家可操作，转入提示状态
            player.stateMachine.changeState(tipMap.get(type));
        }else if (tonextState){
            player.stateMachine.toNextState();
        }

        return result;
    }


}
