/*
 * Holds per-seat state for one player: hand, discards, melds, current options and scoring
 * counters. Rule and state classes read and change the public fields directly. getReloadInfo turns
 * these fields into a snapshot for a client that rejoins, and clear resets the per-round fields.
 * Scores go through the EXScore created by newScore, and settleLog keeps the settlement tallies.
 */
package extend.mj;

import com.game.Util;
import com.game.data.Player;
import com.game.data.Room;
import com.game.data.Score;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import extend.mj.tip.TipManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class    EXPlayer extends Player {
    public List<Integer> cardInhand;
    public List<Integer> outcardList;
    /**
     * initOpCard refills this array in place instead of replacing it, so holders of the reference
     * see the new contents.
     */
    public ITArray opCard;
    public List<int[]> pongGroup;
    public List<int[]> kongGroup;
    public List<int[]> selfKongGroup;

    /**
     * Holds the options the player can act on right now; each one becomes an entry of the opcard
     * array in getReloadInfo.
     */
    public List<OpCard> opCardList;

    public int drawCard = 0;
    // 自摸的牌
    public int winCard = 0;

    public TipManager tipMgr;
    public SettleLog settleLog;

    public boolean louhu = false;
    // 是否强制检测胡牌
    public boolean forceCheckWin = false;

    public int winType = 0;

    public int last_winer = 0;

    public List<Integer> notPongKongList = new ArrayList<>();
    public List<Integer> notPongList = new ArrayList<>();// 当前手牌中不能碰的牌
    public List<Integer> chengList = new ArrayList<>();

    public int niaoCount;
    public int piaoNiao;

    public int repeat_win;

    public Map<Integer, WinCardType> winMap;

    public int niao_score;

    public int hu_score;

    public int di_score;

    public ArrayList<CardNiao> mai_niao;//买鸟

    public int ming_gang_num = 0;

    public int an_gang_num = 0;

    public int dian_gang_num = 0;

    public int cheng_num = 0;

    public int fang_jian_num = 0;

    public int zhong_jiang_num = 0;

    public int laizi_num = 0;

    public boolean is_cheng = false;

    public boolean is_fang_jian_gang = false;

    public boolean tinghu10bei = false;

    public boolean gangshangpao = false;

    public EXPlayer(int playerid, Room table, String session_id) {
        super(playerid, table, session_id);

        cardInhand = new ArrayList<>();
        outcardList = new ArrayList<>();
        pongGroup = new ArrayList<>();
        kongGroup = new ArrayList<>();
        selfKongGroup = new ArrayList<>();
        opCardList = new ArrayList<>();
        opCard = new TArray();
        tipMgr = new TipManager(this);

        // The settlement tallies start at zero here, and clear does not reset them.
        settleLog = new SettleLog();
        settleLog.put("dian_pao", 0);// 点炮
        settleLog.put("jie_pao", 0);// 接炮
        settleLog.put("zimo", 0);// 自摸
        settleLog.put("an_kong", 0);// 暗杠
        settleLog.put("ming_kong", 0);// 明杠
        // repeat_win starts at -1 and niao_score at 2. clear restores niao_score to 2 but does not
        // change repeat_win.
        repeat_win = -1;
        niao_score = 2;
        hu_score = 0;
        di_score = 0;
        ming_gang_num = 0;
        an_gang_num = 0;
        dian_gang_num = 0;

        last_winer = 0;
        tinghu10bei = false;
        gangshangpao = false;
        mai_niao = new ArrayList<CardNiao>();
    }

    public EXRoom getRoom(){
        return (EXRoom) room;
    }

    protected Score newScore() {
        return new EXScore(this);
    }

    /**
     * Clears first, so afterwards opCard holds exactly the ints of opcard, in order; an empty
     * input leaves it empty.
     */
    public void initOpCard(ITArray opcard) {
        opCard.clear();
        for (int i = 0; i < opcard.size(); i++) {
            opCard.addInt(opcard.getInt(i));
        }
    }

    public ITObject getReloadInfo(){
        ITObject playerData = super.getReloadInfo();
        ITArray disCard = Util.toTArray(outcardList);
        playerData.putTArray("outcard_list", disCard);
        ITArray chengList = Util.toTArray(this.chengList);
        playerData.putTArray("cheng_list", chengList);

        // Only the size of the hand is sent, not the cards themselves.
        playerData.putInt("card_count", cardInhand.size());

        playerData.putInt("score", score.total_score);

        playerData.putInt("piao_niao", piaoNiao);
        // 玩家可操作的牌
        ITArray opcards = TArray.newInstance();
        for (OpCard opcard : opCardList){
            ITObject opcardParam = new TObject();
            opcardParam.putInt("type", opcard.type);
            opcardParam.putInt("card", opcard.card);
            // Entries of zero or below are dropped, so an opcard of {5, 0, 0} is sent as [5]. An
            // OpCard built without a card list has a null opcard and gets no opcard key.
            if(opcard.opcard != null){
                List<Integer> tempOpCard = new ArrayList<>();
                for (int i = 0; i < opcard.opcard.length; i++){
                    if(opcard.opcard[i] > 0){
                        tempOpCard.add(opcard.opcard[i]);
                    }
                }
                opcardParam.putTArray("opcard", Util.toTArray(tempOpCard));
            }

            opcards.addTObject(opcardParam);
        }
        playerData.putTArray("opcard", opcards);

        return playerData;
    }

    /**
     * Resets the round fields to their constructor values. This method does not reset settleLog,
     * repeat_win, last_winer, gangshangpao, is_cheng, forceCheckWin or opCard.
     */
    public void clear(){
        super.clear();
        cardInhand.clear();
        notPongKongList.clear();
        notPongList.clear();
        winer = 0;
        louhu = false;
        outcardList.clear();
        drawCard = 0;
        winCard = 0;
        kongGroup.clear();
        pongGroup.clear();
        selfKongGroup.clear();
        opCardList.clear();
        score.resetRound();
        niaoCount = 0;
        piaoNiao = 0;
        // winMap goes back to null, so readers must handle the case where it has not been filled
        // yet.
        winMap  =null;
        niao_score = 2;
        hu_score = 0;
        di_score = 0;
        mai_niao.clear();
        ming_gang_num = 0;
        an_gang_num = 0;
        dian_gang_num = 0;
        tinghu10bei = false;
        cheng_num = 0;
        fang_jian_num = 0;
        zhong_jiang_num = 0;
        laizi_num = 0;
        is_fang_jian_gang = false;
        chengList.clear();
    }
}
