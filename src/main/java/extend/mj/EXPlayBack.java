/*
 * Records a replay of one round. The constructor stores how many cards are left, and getPlayerInfo
 * adds each player's hand, total score and piao_niao to the base snapshot. Each add method appends
 * a named command tagged with a seat.
 */
package extend.mj;

import com.game.Util;
import com.game.data.BasePlayBack;
import com.game.data.Player;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

public class EXPlayBack extends BasePlayBack {
    public EXPlayBack(EXRoom room){
        super(room);

        // The count is read when the playback object is built, so it is the count at that moment.
        info.putInt("left_card", room.card.getCount());
    }

    @Override
    protected ITObject getPlayerInfo(Player player) {
        ITObject obj = super.getPlayerInfo(player);

        // This cast requires every player passed in to be an EXPlayer.
        EXPlayer p = (EXPlayer)player;
        ITArray cardInhand = Util.toTArray(p.cardInhand);
        obj.putTArray("hand_card", cardInhand);
        obj.putInt("score", player.score.total_score);
        obj.putInt("piao_niao", p.piaoNiao);

        return obj;
    }

    public void addGetCardCommand(int seat,int card,int left_count){
        ITObject data = TObject.newInstance();
        data.putInt("card", card);
        data.putInt("left_count", left_count);

        addCommand("GetCard", seat, data);
    }

    public void addOutCardCommand(int seat,int card){
        ITObject data = TObject.newInstance();
        data.putInt("card", card);

        addCommand("OutCard", seat, data);
    }

    public void addOutCardKongCommand(int seat,ITArray card){
        ITObject data = TObject.newInstance();
        data.putTArray("cardList", card);


        addCommand("OutCardKong", seat, data);
    }

    public void addActionCommand(int seat,int type,int card,int from_seat,ITArray opcardArray){
        ITObject cmdData = TObject.newInstance();
        cmdData.putInt("card", card);
        cmdData.putInt("type", type);
        cmdData.putInt("from_seat", from_seat);
        // When opcardArray is null, the opcard key is left out entirely, so readers must treat it
        // as optional.
        if(opcardArray != null){
            cmdData.putTArray("opcard", opcardArray);
        }
        addCommand("Action", seat, cmdData);
    }

    public void addWinCardCommand(int seat,boolean zimo){
        ITObject cmdData = TObject.newInstance();
        cmdData.putBoolean("zimo", zimo);
        addCommand("Win", seat, cmdData);
    }

    /**
     * Niao and Mai_Niao pass the caller's object through unchanged as the command data.
     */
    public void addNiaoCommand(int seat,ITObject param){
        addCommand("Niao", seat, param);
    }

    public void addMaiNiaoCommand(int seat,ITObject param){
        addCommand("Mai_Niao", seat, param);
    }
}
