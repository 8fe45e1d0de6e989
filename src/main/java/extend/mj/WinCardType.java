/*
 * Holds one scoring pattern of a winning hand: a pattern id, a second id, a score, a flag saying
 * whether it counts as a big win (dahu), and a description. The win rules collect these in
 * HashMap<Integer, WinCardType> maps and fold each entry's score into the player's hu score, by
 * multiplying or adding depending on is_dahu and the room options. The static ints name every
 * pattern id and hold the scores the rules read. toTObject turns a pattern into a TObject of type,
 * value and score for sending.
 */
package extend.mj;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

public class WinCardType {
    /**
     * Pattern ids run from 1 to 49 with no gaps, and the score loops compare cardType.type against
     * them (MEN_QING, JIHU, PINGHU, LIAN_GUN_DAI_PA), so a new pattern needs a number not already
     * used here.
     */
    public static final int JIHU = 1; // 踢骨子
    public static final int PINGHU = 2; // 平胡
    public static final int QIXIAODUI = 3; //七小对
    public static final int HAOHUA_QIXIAODUI = 4; // 豪华七小对
    public static final int HAOHUA2_QIXIAODUI = 5; //双豪华七小对
    public static final int HAOHUA3_QIXIAODUI = 6; // 三豪华七小对
    public static final int QINGYISE = 7; //清一色
    public static final int PENGPENGHU = 8; //碰碰胡
    public static final int GANGSHANGHUA = 9;//杠上花
    public static final int GANGSHANGPAO = 10; // 杠上炮
    public static final int QIANG_GANG_HU = 11; // 抢杠胡
    public static final int HUN_YI_SE = 12; // 混一色
    public static final int SHI_SHAN_YAO = 13; // 十三幺
    public static final int TIAN_HU = 14; // 天胡
    public static final int DI_HU = 15; // 地胡
    public static final int REN_HU = 16; // 人胡
    public static final int SHI_BA_LUO_HAN = 17; // 十八罗汉
    public static final int XIAO_SHAN_YUAN = 18; // 小三元
    public static final int DA_SHAN_YUAN = 19; // 大三元
    public static final int XIAO_SI_XI = 20; // 小四喜
    public static final int DA_SI_XI = 21; // 大四喜
    public static final int YAO_JIU = 22; // 幺九
    public static final int LAIZI4_HU = 23; // 4个癞子胡
    public static final int QUAN_FENG = 24; // 圈风胡
    public static final int QUAN_QIU_REN = 25; // 全球人
    public static final int QING_YAO_JIU = 26; // 清幺九
    public static final int ZI_YI_SE = 27; // 字一色
    public static final int WU_GUI_JIABEI = 28; // 无鬼加倍
    public static final int LIU_JU_2BEI = 29; // 流局两倍
    public static final int HAI_DI_NAO_YUE = 30; // 海底捞月
    public static final int MEN_QING = 31; // 门清

    public static final int XIAO_HU_ZHONG_DA_HU = 32; // 小胡中大胡

    /**
     * The cheng ids come in four groups, one per cheng count from 1 to 4, each ordered 清癞油, 硬摸,
     * 癞油, 癞摸; RuleOtherKongSelfWin picks one per win from player.cheng_num, is_cheng and whether
     * laizi remain.
     */
    public static final int ONE_CHENG_QING_LAI_YOU = 33; // 一撑清癞油
    public static final int ONE_CHENG_YING_MO = 34; // 一撑硬摸
    public static final int ONE_CHENG_LAI_YOU = 35; // 一撑癞油
    public static final int ONE_CHENG_LAI_MO = 36; // 一撑癞摸
    public static final int TWO_CHENG_QING_LAI_YOU = 37; // 两撑清癞油
    public static final int TWO_CHENG_YING_MO = 38; // 两撑硬摸
    public static final int TWO_CHENG_LAI_YOU = 39; // 两撑癞油
    public static final int TWO_CHENG_LAI_MO = 40; // 两撑癞摸
    public static final int THREE_CHENG_QING_LAI_YOU = 41; // 三撑清癞油
    public static final int THREE_CHENG_YING_MO = 42; // 三撑硬摸
    public static final int THREE_CHENG_LAI_YOU = 43; // 三撑癞油
    public static final int THREE_CHENG_LAI_MO = 44; // 三撑癞摸
    public static final int FOUR_CHENG_QING_LAI_YOU = 45; // 四撑清癞油
    public static final int FOUR_CHENG_YING_MO = 46; // 四撑硬摸
    public static final int FOUR_CHENG_LAI_YOU = 47; // 四撑癞油
    public static final int FOUR_CHENG_LAI_MO = 48; // 四撑癞摸
    public static final int LIAN_GUN_DAI_PA = 49; // 连滚带趴

    /**
     * Cheng scores double with each extra cheng, for example 清癞油 gives 8, 16, 32, 64 for one to
     * four cheng; within one count 清癞油 is twice 硬摸 and 癞油, which are each twice 癞摸.
     */
    public static final int ONE_CHENG_QING_LAI_YOU_SOCRE= 8;//一撑清癞油
    public static final int ONE_CHENG_YING_MO_SCORE = 4;//一撑硬摸
    public static final int ONE_CHENG_LAI_YOU_SOCRE = 4;//一撑癞油
    public static final int ONE_CHENG_LAI_MO_SCORE = 2;//一撑癞摸

    public static final int TWO_CHENG_QING_LAI_YOU_SOCRE=16;//两撑清癞油
    public static final int TWO_CHENG_YING_MO_SOCRE = 8;//两撑硬摸
    public static final int TWO_CHENG_LAI_YOU_SOCRE = 8;//两撑癞油
    public static final int TWO_CHENG_LAI_MO_SOCRE = 4;//两撑癞摸

    public static final int THREE_CHENG_QING_LAI_YOU_SOCRE=32;//三撑清癞油
    public static final int THREE_CHENG_YING_MO_SOCRE = 16;//三撑硬摸
    public static final int THREE_CHENG_LAI_YOU_SOCRE = 16;//三撑癞油
    public static final int THREE_CHENG_LAI_MO_SOCRE = 8;//三撑癞摸

    public static final int FOUR_CHENG_QING_LAI_YOU_SOCRE=64;//四撑清癞油
    public static final int FOUR_CHENG_YING_MO_SOCRE = 32;//四撑硬摸
    public static final int FOUR_CHENG_LAI_YOU_SOCRE = 32;//四撑癞油
    public static final int FOUR_CHENG_LAI_MO_SOCRE = 16;//四撑癞摸
    /**
     * Pattern id, compared against the constants above in the score loops.
     */
    public int type;
    /**
     * Second id given at construction; the rules shown always pass JIHU here.
     */
    public int value;
    /**
     * Points this pattern contributes; RuleOtherWin can overwrite it on an object already stored
     * in a win map.
     */
    public int score;
    /**
     * Chooses the scoring branch: big-win scores go into dahu_score, the others multiply
     * cheng_score.
     */
    public boolean is_dahu;
    public String desc;
    /**
     * Not set by the constructor, so it stays null until assigned; it is serialised only by
     * toTObject(true).
     */
    public ITArray opcard;
    /**
     * Copied into player.niao_score by both win rules. These scores are non-final statics, so a
     * change made anywhere is seen by every room in the process.
     */
    public static int BASE_HU_SCORE = 2; // 每场默认2鸟
    /**
     * Multiplies each big-win score in the additive mode, and also scales the 10-bei cap in
     * RuleOtherWin: with 1 the cap is 10.
     */
    public static int DA_HU_BEI_SCORE = 1;
    public static int JIHU_SCORE = 1;
    public static int PINGHU_SCORE = 1;
    public static int MENGQING_SCORE = 1;
    public static int QIXIAODUI_SOCRE = 2; // 七小对
    public static int HAOHUA_QIXIAODUI_SCORE = 4; // 豪花七小对
    public static int HAOHUA2_QIXIAODUI_SCORE = 6; //双豪华七小对
    public static int HAOHUA3_QIXIAODUI_SCORE = 8; // 三豪华七小对
    public static int QINGYISE_SCORE = 2; // 清一色
    /**
     * Doubled to 4 in RuleOtherKongSelfWin when the room has gangshangkaihua on.
     */
    public static int GANGSHANGHUA_SCORE = 2; //杠上花
    public static int PENGPENGHU_SCORE = 2;// 碰碰胡     2 分
    /**
     * Doubled to 2 in RuleOtherWin when the discarder is flagged gangshangpao and
     * gangshangpao_2bei is on.
     */
    public static int GANGSHANGPAO_SOCRE = 1;// 杠上炮   1分
    public static int QIANG_GANG_HU_SOCRE = 1;// 抢杠胡   1分
    public static int HUN_YI_SE_SCORE = 2; // 混一色
    public static int SHI_SHAN_YAO_SCORE = 10; // 十三幺
    public static int TIAN_DI_HU_SCORE = 10; // 地天胡
    public static int TIAN_HU_SCORE = 10; // 天胡
    public static int DI_HU_SCORE = 10; // 地胡
    public static int SHI_BA_LUO_HAN_SCORE = 10; // 十八罗汉
    public static int DA_SHAN_YUAN_SCORE = 6; // 大三元
    public static int XIAO_SHAN_YUAN_SCORE = 4; // 小三元
    public static int XIAO_SI_XI_SCORE = 4;
    public static int DA_SI_XI_SCORE = 6;
    public static int YAO_JIU_SCORE = 1; // 一九牌胡牌
    public static int LAIZI4_HU_SCORE = 1; // 4个癞子胡
    public static int QUAN_FENG_SCORE = 1; // 圈风胡
    public static int QUAN_QIU_REN_SCORE = 1; // 全球人
    public static int QING_YAO_JIU_SCORE = 1; // 清么九
    public static int ZI_YI_SE_SCORE = 1; // 字一色
    public static int WU_GUI_JIABEI_SCORE = 2;
    public static int LIU_JU_2BEI_SCORE = 2;
    public static int HAI_DI_NAO_YUE_SCORE = 2;

    /**
     * Overwrites these four config keys whatever they held before, so it must run before any rule
     * reads them; a laizi value of 2 is greater than 0, which makes the win rules build WinCard
     * with laizi enabled.
     */
    public static void InitRoomSpecialConfig(EXRoom room){
        room.config.putBoolean("qianggang_type", true); //抢杠胡
        room.config.putBoolean("gangbao_type", true); // 杠爆
        room.config.putBoolean("wu_feng", true);
        room.config.putInt("laizi", 2); // 双赖子
    }
    /**
     * Stores the five values as given, with no range checks.
     */
    public WinCardType(int type,
                       int value,
                       int score,
                       boolean is_dahu,
                       String desc) {
        this.type = type;
        this.value = value;
        this.score = score;
        this.is_dahu = is_dahu;
        this.desc = desc;
    }

    public boolean IsDaHu() {
        return this.is_dahu;
    }

    /**
     * Omits opcard, since it passes false.
     */
    public ITObject toTObject() {
        return toTObject(false);
    }

    /**
     * opcard is added only when the flag is true and opcard is non-null; desc and is_dahu are
     * never serialised.
     */
    public ITObject toTObject(boolean is_opcard) {
        ITObject obj = TObject.newInstance();
        obj.putInt("type", this.type);
        obj.putInt("value", this.value);
        obj.putInt("score", this.score);
        if (is_opcard && this.opcard != null) {
            obj.putTArray("opcard", this.opcard);
        }
        return obj;
    }

    @Override
    public String toString() {
        // Used in the win rules' log lines, one line per pattern in the win map.
        return "type:" + type + " value:" + value + " score:" + score + " desc:" + desc;
    }
}
