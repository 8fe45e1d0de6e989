/*
 * Action constants: weights that are powers of two, with KONG and SELFKONG both equal to 4, plus
 * distinct type ids.
 */
package extend.mj;

public class RuleWeight {
    public static final int CHOW = 1;
    public static final int PONG = 2;
    public static final int KONG = 4;
    public static final int SELFKONG = 4;
    public static final int WIN = 8;
    public static final int SELF_WIN = 16;


    public static final int TYPE_CHOW = 1;//吃
    public static final int TYPE_PONG = 2;//碰
    public static final int TYPE_KONG = 3;//杠
    public static final int TYPE_SELF_KONG = 4;//暗杠
    public static final int TYPE_PONG_KONG = 5;//碰变杠
    public static final int TYPE_WIN = 6;//胡
    public static final int TYPE_ZHONG_JIANG = 100;// 中奖
}
