/*
 * Holds the shared constants of this mahjong extension: integer codes for the four wind and three
 * dragon tiles, string keys for room options, settlement labels, kong scores, bird modes and the
 * string codes of network messages. Room option keys are looked up in the room's config object by
 * their string value, so a key must match the stored key exactly. The message codes serve two
 * roles: the 6xx codes route incoming requests to EXGameController handlers, and the others name
 * the events that controller sends out.
 */
package extend.mj;

public class Config {
	/**
	 * The seven honor tile codes rise in steps of 3, from 400 to 418; any code that compares tiles
	 * against these constants depends on these exact values.
	 */
	public static final int DONGFENG = 400;		//东风
	public static final int NANFENG = 403;		//南风
	public static final int XIFENG = 406;		//西风
	public static final int BEIFENG = 409;		//北风
	public static final int HONGZHONG = 412;	//红中
	public static final int FACAI = 415;		//发财
	public static final int BAIBAN = 418;		//白板
	
	/**
	 * Each room option is found by the string value, not by the constant's name, so renaming a
	 * constant is harmless but changing its string breaks lookups of options already stored under
	 * the old key.
	 */
	public static final String ROOM_CONFIG_DIANPAO = "dianpao";					//允许点炮
	public static final String ROOM_CONFIG_HUNYISE = "hunyise";					//混一色
	public static final String ROOM_CONFIG_QINGYISE = "qingyise";				//清一色
	public static final String ROOM_CONFIG_PENGPENGHU = "pengpenghu";			//碰碰胡
	public static final String ROOM_CONFIG_QIDUI = "qidui";						//七对
	public static final String ROOM_CONFIG_HAOHUA_QIDUI = "haohua_qidui";		//豪华七对
	public static final String ROOM_CONFIG_HAOHUA2_QIDUI = "haohua2_qidui";		//双豪华七对
	public static final String ROOM_CONFIG_HAOHUA3_QIDUI = "haohua3_qidui";		//三豪华七对
	
	public static final String ROOM_CONFIG_GANGSHANGKAIHUA_2bei = "gangshangkaihua";	//杠上开花
	public static final String ROOM_CONFIG_GANGSHANGPAO_2bei = "gangshangpao_2bei";		//杠上炮
	public static final String ROOM_CONFIG_SHISHANGYAO = "shishanyao";			//十三幺
	public static final String ROOM_CONFIG_TIANDIHU = "tiandihu";				//天地胡
	public static final String ROOM_CONFIG_SHIBALUOHAN = "shibaluohan";			//十八罗汉
	public static final String ROOM_CONFIG_XIAOSHANYUAN = "xiaoshanyuan";		//小三元
	public static final String ROOM_CONFIG_XIAOSIXI = "xiaosixi";				//小四喜
	public static final String ROOM_CONFIG_DASHANYUAN = "dashanyuan";			//大三元
	public static final String ROOM_CONFIG_DASIXI = "dasixi";					//大四喜	
	public static final String ROOM_CONFIG_LOUHU = "louhu";						//漏和
	public static final String ROOM_CONFIG_GUO_PENG = "guopeng";				//过碰不能胡		
	public static final String ROOM_CONFIG_GUO_GONG = "guogang";				//过杠不能胡
	public static final String ROOM_CONFIG_YAO_JIU = "yao_jiu";					//幺九
	public static final String ROOM_CONFIG_QING_YAO_JIU = "qing_yao_jiu";		//清幺九
	
	public static final String ROOM_CONFIG_LAIZI4_HU = "laizi4_hu";				//四个赖子胡牌
	public static final String ROOM_CONFIG_LAIZI4_HU_2BEI = "laizi4_hu_2bei";	//四个赖子翻番
	public static final String ROOM_CONFIG_QUAN_FENG = "quan_feng";				//圈风刻
	public static final String ROOM_CONFIG_12ZHANG_LUODI_QUANBAO = "twelve_zhang_luodi_quanbao";	//十二张落地全包
	public static final String ROOM_CONFIG_QUAN_QIU_REN = "quan_qiu_ren";			//全求人
	public static final String ROOM_CONFIG_han19 = "han19";						//含19
	public static final String ROOM_CONFIG_ZIYISE = "ziyise";					//字一色
	
	public static final String ROOM_CONFIG_HAI_DI_NAO_YUE = "haidinaoyue";		//海底捞月
	public static final String ROOM_CONFIG_ZHUANGXIAN = "zhuangxian";			//庄闲		
	public static final String ROOM_CONFIG_PIAO_NIAO = "piao_niao";				//飘鸟
	public static final String ROOM_CONFIG_QIDUI_JIA_FAN = "qidui_jiafan";		//七对加番
	public static final String ROOM_CONFIG_QIDUI_4BEI = "qidui_4bei";			//七对翻四倍
	/**
	 * ROOM_CONFIG_NIAO switches the bird feature on, while ROOM_CONFIG_NIAO_OPT carries the chosen
	 * variant; the same on/option pairing is used for bought birds below.
	 */
	public static final String ROOM_CONFIG_NIAO = "niao";						//是否有鸟
	public static final String ROOM_CONFIG_NIAO_OPT = "niao_opt";				//鸟选项
	/**
	 * dealCard reads this key with getInt and buys birds only when it equals 1; the option key
	 * then selects 1 for one bird per player, 2 for two per player, 3 for one for the banker only
	 * and 4 for two for the banker only, and any other value buys none.
	 */
	public static final String ROOM_CONFIG_MAI_NIAO = "mai_niao";				//是否有买鸟
	public static final String ROOM_CONFIG_MAI_NIAO_OPT = "mai_niao_opt";		//买鸟选项
	public static final String ROOM_CONFIG_WU_FENG = "wu_feng";					//无风牌
	public static final String ROOM_CONFIG_LAIZI = "laizi";						//赖子
	public static final String ROOM_CONFIG_QIANGKONG = "qiangkong";				//抢空胡
	public static final String ROOM_CONFIG_QIANGKONG_2BEI = "qiangkong_2bei";	//抢空胡双倍
	public static final String ROOM_CONFIG_QIANGKONG_MING = "qiangkong_ming";	//抢明空胡
	public static final String ROOM_CONFIG_QIANGKONG_NIAO = "qiangkong_niao";	//抢空胡捉鸟
	public static final String ROOM_CONFIG_NONEALL = "none_is_all";				//无即全
	public static final String ROOM_CONFIG_NIAO_SCORE = "niao_score";			//鸟分
	public static final String ROOM_CONFIG_QG_TYPE = "qianggang_type";			//抢杠胡
	public static final String ROOM_CONFIG_GANGBAO_TYPE = "gangbao_type";		//杠爆
	
	public static final String ROOM_CONFIG_JIANGMA = "jiangma";					//奖马
	public static final String ROOM_CONFIG_HZ_HU = "hz_hu";
	public static final String ROOM_CONFIG_GENGZHUAN = "geng_zhuan";			//跟庄
	/**
	 * getRoomResultData reads this key and ROOM_CONFIG_LIAN_ZHUANG with getBoolean; when either is
	 * true, a player's repeat_win count goes into the round result, otherwise 0 is sent.
	 */
	public static final String ROOM_CONFIG_JIEJIEGAO = "jiejiegao";				//节节高
	public static final String ROOM_CONFIG_JIEJIEGAO_FIRST_NO = "jiejiegao_first";				//节节高首局不算
	public static final String ROOM_CONFIG_LIAN_ZHUANG = "lian_zhuang";			//连庄

	public static final String ROOM_CONFIG_WUGUI_JIABEI = "wuguijiabei";		//无鬼加倍
	public static final String ROOM_CONFIG_NO_WAN = "no_wan";					//无万
	public static final String ROOM_CONFIG_MA_GEN_DI_FEN = "ma_gen_di_fen";		//马跟底分
	public static final String ROOM_CONFIG_MA_GEN_GONG = "ma_gen_gong";			//马跟杠
	public static final String ROOM_CONFIG_LIU_GOU_MA = "liu_gou_ma";			//溜够马
	public static final String ROOM_CONFIG_HUANGZHUANGHUANGGANG = "huangzhuang_huanggang";	//荒庄荒杠
	public static final String ROOM_CONFIG_LIUJU_2BEI = "liuju_2bei";			//流局翻倍
	public static final String ROOM_CONFIG_DAHU_CHENG = "da_hu_cheng";			//大胡成
	public static final String ROOM_CONFIG_JIHU_NOTCHIHU = "jihunotchihu";		//鸡胡不吃胡
	public static final String ROOM_CONFIG_XIAOHU_BEI = "xiaohu_bei";			//小胡翻倍
	public static final String ROOM_CONFIG_SPECAIL_ZIMO = "special_zimo";		//特殊自摸
	public static final String ROOM_CONFIG_MUST_HU = "must_hu";					//必须胡牌
	public static final String ROOM_CONFIG_10_BEI_BUJIFEN = "10bei_bu_jifen";	//超过倍数不计分
	public static final String ROOM_CONFIG_10_BEI_FENGDING = "10bei_fengding";	//封顶
	public static final String ROOM_CONFIG_ZI_DONG_HU = "zi_dong_hu";			//自动胡
	public static final String ROOM_CONFIG_USE_BASE_HU_SCORE = "use_base_hu_score";		//基础胡牌
	/**
	 * This key and the next one contain spaces, so a lookup must use the same spaced string.
	 */
	public static final String ROOM_CONFIG_MENG_QING = "men qing";				//门清
	public static final String ROOM_CONFIG_JIHU_SHI_PINGHU = "ji hu shi ping hu";		//鸡胡的牌放到平胡里面计算 不然就不算
	public static final String YI_JIAO_LAI_YOU = "lai_you_type";			//一交癞游
	public static final String LIANG_MEN_PAI = "liang_men_pai";				//两门牌
	public static final String DIAO_YU = "diao_yu";							//钓鱼
	public static final String lian_gun_dai_pai = "lian_gun_dai_pai";		//连滚带拍
	public static final String si_lai_you_xi = "si_lai_you_xi";				//四癞游戏
	public static final String si_lai_you_xi_score = "si_lai_you_xi_score";	//四癞游戏分数
	
	
	/**
	 * Labels that name the kind of each settlement entry.
	 */
	public static final String SETTLE_DIAN_PAO = "dian_pao";
	public static final String SETTLE_JIE_PAO = "jie_pao";
	public static final String SETTLE_ZIMO = "zimo";
	public static final String SETTLE_AN_KONG = "an_kong";
	public static final String SETTLE_MING_KONG = "ming_kong";
	
	/**
	 * Kong scores by kong type: an exposed kong gives 3, a concealed kong 2 and an added kong 1.
	 */
	public static final int MING_GANG_SCORE = 3;
	public static final int BU_GANG_SCORE = 1;
	public static final int AN_GANG_SCORE = 2;	
	
	/**
	 * Bird mode codes 0 to 3; 0 means no birds, and 3 is the horse-drawing variant.
	 */
	public static final int NIAO_TYPE_WU = 0;		//无鸟
	public static final int NIAO_TYPE_159 = 1;		//一五九鸟
	public static final int NIAO_TYPE_ALL = 2;		//全鸟
	public static final int NIAO_TYPE_ZHUAMA = 3;	//抓马
	
	public static final String GAME_EVT_PLAYER_DEAL = "811";			//发牌
	public static final String GAME_DIS_CARD = "611";					//出牌
	public static final String GAME_EVT_DISCARD = "812";				//出牌广播
	public static final String GAME_EVT_DISCARD_TIP = "813";			//出牌提示
	public static final String GAME_EVT_FZTIPS = "814";					//操作提示
	public static final String GAME_ACTION = "612";						//操作请求
	public static final String GAME_EVT_ACTION = "815";					//操作广播
	public static final String GAME_EVT_HU = "816";						//胡牌
	/**
	 * The same RESULT1 code carries both the per-round result (type 0) and the final room result
	 * (type 1 or 2), so clients tell them apart by the "type" field.
	 */
	public static final String GAME_EVT_RESULT1 = "817";				//小结算
	public static final String GAME_EVT_RESULT2 = "818";				//总结算
	public static final String GAME_EVT_DRAW = "819";					//抓牌
	public static final String GAME_EVT_CHANGE_ACTIVE_PLAYER = "820";	//到谁了
	public static final String GAME_EVT_NIAO = "821";					//鸟牌信息
	/**
	 * Sent by sendMaiNiaoEvt with the bought birds of every player in one list.
	 */
	public static final String GAME_EVT_MAI_NIAO = "20822";				//买鸟信息
	
	/**
	 * 833 goes, with no payload, only to the player who must choose, while 834 broadcasts that
	 * player's choice to the whole room.
	 */
	public static final String GAME_EVT_PIAONIAO_TIP = "833";			//飘鸟提示
	public static final String GAME_EVT_PIAONIAO = "834";				//决策飘鸟
}
