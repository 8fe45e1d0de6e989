/*
 * Holds one mahjong table's round state and turns its config options into game flow and score
 * transfers. The constructor fills any missing option with a default, forces a few options to
 * fixed values, and then hands the room to WinCardType.InitRoomSpecialConfig. During play,
 * addAction and checkAction keep only the heaviest chosen actions and run them once no pending tip
 * outweighs them; if every player passed, the active seat's state machine advances instead. On a
 * win, winCallback or winCallback_qiangkong draws bird cards from the wall into the shared niao
 * list through __zhuaNiao, and the niao_* methods turn those birds into addScore transfers.
 * Kong-per-bird scoring, bought-bird (mai-ma) scoring and the client events sent through
 * EXMainServer.gameCtr follow. endGame, clear_repeatwin and clear then roll the per-round fields
 * over to the next round.
 */
package extend.mj;

import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.jalderen.core.entity.ITObject;

import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.tip.Action;
import extend.mj.tip.TipManager;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 扩展room
 */

public class EXRoom extends Room{

	/**
	 * Pending tips, one TipManager per integer key. An empty map together with an empty actionList
	 * is what isAllPass treats as "everyone passed". isWeightestAction compares the chosen action
	 * against getWeightest() of every entry.
	 */
	public Map<Integer, TipManager> tipMap;

	/**
	 * Actions players have chosen. addAction keeps every entry at the same tip weight, and
	 * checkAction runs them all and then empties the list.
	 */
	public List<Action> actionList;

	/**
	 * Wall and wild-card state for this room. cardList size drives isLiuJu, pop() supplies bird
	 * cards, and the laiziCard fields feed bird scoring, getRoomInfo and IsTingHu10Bei.
	 */
	public RoomCard card;

	public int activeCard; //激活的牌

	/**
	 * Sent to reconnecting clients by getReloadInfo and zeroed by clear.
	 */
	public int currenDiscardSeat; //当前出牌座位

	public int lastDiscardSeat; //上次出牌座位
	/**
	 * Compared with actionList.size() in winCallback and winCallback_qiangkong: the round is
	 * scored and ended only once winCount has caught up with the number of queued actions. clear
	 * resets it to 0.
	 */
	public int winCount = 0;
	//流局
	public boolean liuju = false;
	/**
	 * endGame copies liuju here before the round state is reset. clear resets liuju but not this
	 * field, so the draw result of the finished round is still readable in the next round.
	 */
	public boolean last_liuju = false;
	//鸟牌
	public ArrayList<CardNiao> niao;
	//飘鸟一共加多少分
	public int piaoNiaoCount;

	public int adminSeat =0 ;
	public int lastWinPlayerId = 0;	// 最后赢牌的player
	/**
	 * Reset from the geng_zhuan option both in the constructor and in clear, so it is true at the
	 * start of every round whenever that option is on.
	 */
	public boolean isGengZhuang = false;	// 本局是否是庚桩
	public int first_zhuang_card = 0;	// 坐庄第一张牌
	public int geng_zhuan_num = 0;		// 庚桩次数
	public int gent_zhuan_nextSeat = 0;	// 庚桩的下一庄家

	/**
	 * Seat that the bird and bought-bird rules count from. Offset 0 is this seat itself, and
	 * offset k is (lastBankerSeat + k - 1) % maxPlayers + 1. The constructor and clear both set it
	 * to 0.
	 */
	public int lastBankerSeat = 0;

	/**
	 * Each option is written only when the stored room map lacks it, so stored values win over
	 * these defaults. The exceptions are none_is_all, zhuangxian, qiangkong_niao, hz_hu and
	 * piao_niao, which are overwritten unconditionally, so whatever was stored for them is
	 * replaced.
	 */
	public EXRoom(String roomid , Map<String , String > redis_room_map )
	{
		// Must come first: under Java rules the Room constructor finishes before anything below
		// runs, so this.config is populated before the defaults read and write it.
		super(roomid , redis_room_map) ;
		card = new RoomCard(this);
		tipMap = new HashMap<Integer, TipManager>();
		actionList = new ArrayList<Action>();

		niao = new ArrayList<CardNiao>();

		if(!this.config.containsKey("dianpao")){ //点炮

			this.config.putBoolean("dianpao", false);
		}

		if(!this.config.containsKey("hunyise")){ //混一色

			this.config.putBoolean("hunyise", false);
		}

		if(!this.config.containsKey("qingyise")){ //清一色

			this.config.putBoolean("qingyise", false);
		}

		if(!this.config.containsKey("pengpenghu")){ //碰碰胡

			this.config.putBoolean("pengpenghu", false);
		}

		if(!this.config.containsKey("qidui")){ //七对

			this.config.putBoolean("qidui", false);
		}

		if(!this.config.containsKey("haohua_qidui")){ //豪华七对

			this.config.putBoolean("haohua_qidui", false);
		}

		if(!this.config.containsKey("haohua2_qidui")){ //双豪华七对

			this.config.putBoolean("haohua2_qidui", false);
		}

		if(!this.config.containsKey("haohua3_qidui")){ //三豪华七对

			this.config.putBoolean("haohua3_qidui", false);
		}

		if(!this.config.containsKey("gangshangkaihua")){ //杠上开花

			this.config.putBoolean("gangshangkaihua", false);
		}

		if(!this.config.containsKey("shishanyao")){ //十三幺

			this.config.putBoolean("shishanyao", false);
		}

		if(!this.config.containsKey("tiandihu")){ //天地胡

			this.config.putBoolean("tiandihu", false);
		}

		if(!this.config.containsKey("shibaluohan")){ //十八罗汉

			this.config.putBoolean("shibaluohan", false);
		}

		if(!this.config.containsKey("xiaoshanyuan")){ //小三元

			this.config.putBoolean("xiaoshanyuan", false);
		}

		if(!this.config.containsKey("dashanyuan")){ //大三元

			this.config.putBoolean("dashanyuan", false);
		}

		if(!this.config.containsKey("dasixi")){ //大四喜

			this.config.putBoolean("dasixi", false);
		}

		if(!this.config.containsKey("xiaosixi")){ //小四喜

			this.config.putBoolean("xiaosixi", false);
		}

		if(!this.config.containsKey("louhu")){ //漏胡

			this.config.putBoolean("louhu", false);
		}

		if(!this.config.containsKey("guopeng")){ //过碰

			this.config.putBoolean("guopeng", false);
		}

		if(!this.config.containsKey("guogang")){ //过杠

			this.config.putBoolean("guogang", false);
		}

		// Forced off here, so the banker bonus in addScore stays inactive unless zhuangxian is set
		// again after construction.
		this.config.putBoolean("none_is_all", false); //都不是全

		this.config.putBoolean("zhuangxian", false); //庄闲加分

		// Forced on, so winCallback_qiangkong scores birds on robbed-kong wins unless this flag is
		// changed later.
		this.config.putBoolean("qiangkong_niao", true); //抢杠胡算鸟

		if(!this.config.containsKey("qiangkong")){ //抢杠胡

			this.config.putBoolean("qiangkong",false); //抢杠胡
		}

		if(!this.config.containsKey("qiangkong_2bei")){ //抢杠胡双倍

			this.config.putBoolean("qiangkong_2bei",false); //抢杠胡双倍
		}

		if(!this.config.containsKey("qiangkong_ming")){ //抢杠胡可以看到对手的牌

			this.config.putBoolean("qiangkong_ming",false); //抢杠胡可以看到对手的牌
		}
		if(!this.config.containsKey("qianggang_type")){ //抢杠胡点杠是全部

			this.config.putBoolean("qianggang_type",false); //抢杠胡点杠是全部
		}

		if (!this.config.containsKey("gangbao_type")) { //杠爆是点炮玩家支付

			this.config.putBoolean("gangbao_type", false); //杠爆是点炮玩家支付
		}

		this.config.putBoolean("hz_hu", false); //红中中途可以胡
		
		// 庚桩
		if (!config.containsKey("geng_zhuan")) {

			config.putBoolean("geng_zhuan", false);
		}

		if (!config.containsKey("jiejiegao")) {

			config.putBoolean("jiejiegao", false);
		}

		// 捷捷高中途加庄
		if (!config.containsKey("jiejiegao_first")) {

			config.putBoolean("jiejiegao_first", false);
		}

		// 连庄
		if (!config.containsKey("lian_zhuang")) {
			config.putBoolean("lian_zhuang", false);
		}

		if (!config.containsKey("wuguijiabei")) {

			config.putBoolean("wuguijiabei", false);
		}

		// 无万
		if (!config.containsKey("no_wan")) {

			config.putBoolean("no_wan", false);
		}

		// 七对加番
		if (!config.containsKey("qidui_jiafan")) {

			config.putBoolean("qidui_jiafan", false);
		}

		// 七对4倍
		if (!config.containsKey("qidui_4bei")) {

			config.putBoolean("qidui_4bei", false);
		}

		if (!config.containsKey("ma_gen_gong")) {
			this.config.putBoolean("ma_gen_gong", false);
		}

		if (!config.containsKey("wu_feng")) {
			this.config.putBoolean("wu_feng", false);
		}
		// Forced off, so addPiaoNiaoScore and addAllPiaoNiaoScore return at once and book nothing
		// unless the flag is set again later.
		this.config.putBoolean("piao_niao", false);

		if (!config.containsKey("yao_jiu")) {	// 幺九
			this.config.putBoolean("yao_jiu", false);
		}

		if (!config.containsKey("qing_yao_jiu")) {	// 清幺九
			this.config.putBoolean("qing_yao_jiu", false);
		}

		if (!config.containsKey("laizi")) {
			// Integer option. IsTingHu10Bei only tests whether it is above 0 when telling WinCard
			// whether wild cards are in play.
			this.config.putInt("laizi", 0);
		}

		if (!config.containsKey("laizi4_hu")) { //四个癞子接炮
			this.config.putBoolean("laizi4_hu", false);
		}

		if (!config.containsKey("laizi4_hu_2bei")) { //四个癞子接炮双倍
			this.config.putBoolean("laizi4_hu_2bei", false);
		}

		if (!config.containsKey("quan_feng")) { //圈风刻
			this.config.putBoolean("quan_feng", false);
		}

		if (!this.config.containsKey("twelve_zhang_luodi_quanbao")) { //十二张落地全包
			this.config.putBoolean("twelve_zhang_luodi_quanbao", false);
		}

		if (!config.containsKey("liu_gou_ma")) {
			this.config.putBoolean("liu_gou_ma", false);
		}

		// 全求人
		if (!this.config.containsKey("quan_qiu_ren")) { //全求人
			this.config.putBoolean("quan_qiu_ren", false);
		}

		// 汉19
		if (!this.config.containsKey("han19")) {
			this.config.putBoolean("han19", false);
		}

		if (!this.config.containsKey("ziyise")) { //字一色
			this.config.putBoolean("ziyise", false);
		}

		if (!this.config.containsKey("da_hu_cheng")) { //大胡乘
			this.config.putBoolean("da_hu_cheng", false);
		}

		// 极胡不吃胡
		if (!this.config.containsKey("jihunotchihu")) { //极胡不吃胡
			this.config.putBoolean("jihunotchihu", false);
		}

		// 小胡倍数
		if (!this.config.containsKey("xiaohu_bei")) {
			this.config.putBoolean("xiaohu_bei", false);
		}

		// 流局双倍
		if (!this.config.containsKey("liuju_2bei")) {
			this.config.putBoolean("liuju_2bei", false);
		}

		// 荒庄荒杠
		if (!this.config.containsKey("huangzhuang_huanggang")) {
			this.config.putBoolean("huangzhuang_huanggang", false);
		}

		// 特殊自摸
		if (!this.config.containsKey("special_zimo")) {
			this.config.putBoolean("special_zimo", false);
		}
		// 必须胡
		if (!this.config.containsKey("must_hu")) {
			this.config.putBoolean("must_hu", false);
		}

		if (!this.config.containsKey("liu_gou_ma")) {
			this.config.putBoolean("liu_gou_ma", false);
		}   
		
		//买鸟
		if(!this.config.containsKey("mai_niao")){ 

			// Any value of 0 or below makes dianpao_countMaiMa and zimo_countMaiMa return before
			// scoring or sending their event.
			this.config.putInt("mai_niao",0); 
		}

		//买鸟选项
		if(!this.config.containsKey("mai_niao_opt")){ 

			this.config.putInt("mai_niao_opt",0); 
		}

		//马跟底分
		if(!this.config.containsKey("ma_gen_di_fen")){ 

			this.config.putBoolean("ma_gen_di_fen",false); 
		}

		if(!this.config.containsKey("niao")){ //鸟

			// Bird mode read by getNiaoNum and __zhuaNiao. 0 draws nothing, 1 uses niao_opt × 2
			// birds matched by seat, 2 gives every bird to the drawer with a rank-based value, and
			// 3 (zhua ma) gives 2 birds on a self-draw or 1 otherwise, each assigned to a seat.
			this.config.putInt("niao",0); 
		}
		if(!this.config.containsKey("niao_opt")){ //鸟

			// In mode 1 this is the bird-count factor. In mode 2, 0 and 1 choose between flat rank
			// scores and rank scores multiplied per winner.
			this.config.putInt("niao_opt",0); 
		}
		if(!this.config.containsKey("10bei_bu_jifen")){ //10倍封顶不计分

			this.config.putBoolean("10bei_bu_jifen", false); 
		}
		if(!this.config.containsKey("10bei_fengding")){ //10倍封顶

			this.config.putBoolean("10bei_fengding", false); 
		}

		if(!this.config.containsKey("zi_dong_hu")){ //自动胡
			this.config.putBoolean("zi_dong_hu", false); 
		}

		//海底捞月
		if(!this.config.containsKey("haidinaoyue")){ 

			this.config.putBoolean("haidinaoyue",false); 
		}

		if(!this.config.containsKey("use_base_hu_score")){ //使用基础胡分

			this.config.putBoolean("use_base_hu_score", false); 
		}

		if(!this.config.containsKey("men qing")){ //门清

			this.config.putBoolean("men qing", false); 
		}

		if(!this.config.containsKey("ji hu shi ping hu")){ //极胡时平胡

			this.config.putBoolean("ji hu shi ping hu", false); 
		}
		if(!this.config.containsKey("gangshangpao_2bei")){

			this.config.putBoolean("gangshangpao_2bei",false); 
		}

		if(!this.config.containsKey("lai_you_type")){ //癞子游赖子类型

			this.config.putInt("lai_you_type", 0); 
		}

		// Runs after lai_you_type has a default, so the lookup cannot miss. When the type is 2,
		// laizi is forced to 0 even if the stored config enabled it.
		if (this.config.getInt("lai_you_type") == 2) {
			//赖子游不能癞子玩法
			this.config.putInt("laizi", 0); 
		}

		if (!this.config.containsKey("liang_men_pai")) { //亮门牌
			this.config.putBoolean("liang_men_pai", false); 
		}
		if (!this.config.containsKey("diao_yu")) { //钓鱼
			this.config.putBoolean("diao_yu", false); 
		}

		if (!this.config.containsKey("lian_gun_dai_pai")) { //连棍带牌
			this.config.putBoolean("lian_gun_dai_pai", false); 
		}

		// 四赖有喜
		if (!this.config.containsKey("si_lai_you_xi")) {
			this.config.putBoolean("si_lai_you_xi", false);
		}

		// 四赖有喜 加多少分
		if (!this.config.containsKey("si_lai_you_xi_score")) {
			this.config.putInt("si_lai_you_xi_score", 0);
		}
		
		// Entrust is switched on for every room of this kind.
		this.isEntrust=true;
		
		this.adminSeat = 0;					
		this.lastWinPlayerId = 0;			
		this.first_zhuang_card = 0;	
		this.geng_zhuan_num = 0;		
		this.gent_zhuan_nextSeat = 0;

		// Mirrors geng_zhuan into the round flag. clear repeats this, so the flag survives round
		// resets.
		if( this.config.getBoolean("geng_zhuan")){
			this.isGengZhuang = true;
		}

		this.lastBankerSeat = 0;
		last_liuju = false;
		// Called last so it sees every default and forced value set above.
		WinCardType.InitRoomSpecialConfig(this);
	}
	/*
	 * 剩余的牌数是否满足 流局条件
	 */
	public boolean isLiuJu() {
		// With liu_gou_ma, the round is a draw once the wall holds no more cards than a self-drawn
		// win would draw as birds, so those birds can still be drawn. For example, niao = 1 and
		// niao_opt = 2 give 4 birds, so the draw triggers at 4 or fewer cards. With niao = 0 the
		// threshold is 0, the same as the plain rule in the else branch.
		boolean liugouma = this.config.getBoolean("liu_gou_ma");
		if (liugouma) {
			int num = this.getNiaoNum(0, true);
			if (this.card.cardList.size() <= num) {
				return true;
			}
		} else {
			if (this.card.cardList.size() == 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 流局结束本局
	 * 
	 * 荒庄荒杠时扣回本局的杠分
	 */
	public void endGameByLiuJu(){
		// The EXScore.KONG slot holds the gang score, the same slot GetGongScore reads. It is taken
		// back out of both round and total score and zeroed before endGame runs.
		if (this.config.getBoolean("huangzhuang_huanggang")) {
			for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {
				EXPlayer p = (EXPlayer) pm.getValue();

				int score = p.score.round_log.get(EXScore.KONG);
				p.score.round_score -= score;
				p.score.total_score -= score;

				p.score.round_log.put(EXScore.KONG, 0);
			}
		}
		// liuju must be set before endGame, which copies it into last_liuju. clear_repeatwin
		// zeroes every winning streak because a drawn round has no winner.
		liuju = true;
		clear_repeatwin();
		endGame();
	}

	@Override
	public void endGame() {
		// Captured before super.endGame, because clear later resets liuju.
		this.last_liuju = this.liuju;
		// Non-winners get repeat_win = -1 so that their next handle_repeatwin brings the streak to
		// 0. Winners keep their streak and are marked last_winer = 1.
		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {
			EXPlayer p = (EXPlayer) pm.getValue();
			if (p.winer != 1) {
				p.last_winer = 0;
				p.repeat_win = -1;
			} else {
				p.last_winer = 1;
			}
		}

		super.endGame();
	}

	/**
	 * Only the heaviest choices survive. An empty list takes the action, a heavier action replaces
	 * the whole list, an equal weight is appended, and a lighter action is dropped. For example,
	 * with weight-2 actions queued, a weight-3 action replaces them and a weight-1 action is
	 * ignored. checkAction runs in every case, including when the action was dropped.
	 */
	public void addAction(Action action ){

		if(actionList.size()==0){

			actionList.add(action);
		}else if(action.tip.weight >actionList.get(0).tip.weight){

			actionList.clear();
			actionList.add(action);
		}else if(action.tip.weight==actionList.get(0).tip.weight){

			actionList.add(action);
		}

		checkAction(); //检测提示
	}

	public boolean isLaizi(int card)
	{
		return this.card.isLaizi(card);
	}

	public boolean isFanPai(int card)
	{
		return this.card.isFanPai(card);
	}

	public void checkAction(){

		// A false result means some pending tip could still outweigh the chosen action, so nothing
		// runs until that player answers.
		boolean isWeightest = isWeightestAction();
		if(!isWeightest){

			return;
		}
		if(isAllPass()){ //执行下抓牌

			// Everyone passed, so control returns to the active seat's state machine to continue
			// the turn.
			Player activePlayer = this.playerMapBySeat.get(this.activeSeat);
			activePlayer.stateMachine.toNextState();
		}else{

			// Every tied action runs in order, which is how several players can win on one
			// discard. The list is cleared only after the loop, so winCallback and
			// winCallback_qiangkong still see the full action count while these actions run.
			for(Action action : actionList){

				action.run();
			}

			actionList.clear();
		}
	}

	public boolean isAllPass()
	{
		// True only when there are no chosen actions and no pending tips.
		return actionList.size()==0 && tipMap.size()==0;
	}
	/**
	 * 只有后续没有可执行的action 才返回true
	 * 如果单个行为算权重 必须其tip 要比所有tip权重大
	 * @return
	 */
	public boolean isWeightestAction()
	{
		if(this.isAllPass())
		{
			return true;
		}
		// Tips are pending but nobody has answered yet, so the room keeps waiting.
		if(actionList.size()==0) //还没有玩家选择操作
		{
			return false;
		}

		Action curaction = actionList.get(0);

		for(Map.Entry<Integer, TipManager> entry : tipMap.entrySet())
		{
			TipManager tip = entry.getValue();

			// The comparison is strict: a pending tip of equal weight also blocks. For example, a
			// chosen weight of 3 against a pending best of 3 returns false, so the tied player is
			// allowed to answer first.
			if(curaction.tip.weight  <=  tip.getWeightest())
			{
				return false;
			}
		}

		//如果选中操作user 才改变其player state(其他player 有权重的tip 已经被过滤了)
		for(Map.Entry<Integer, Player> pm: this.playerMapById.entrySet())
		{
			// This runs only on the true path: every player still showing a discard tip is moved
			// to the wait state before checkAction executes the actions.
			EXPlayer p = (EXPlayer) pm.getValue();

			if(p.stateMachine.curState instanceof EXPlayerDisCardTipState)
			{
				p.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			}
		}

		return true;
	}

	public ITObject getRoomInfo() {
		ITObject data = super.getRoomInfo();
		// The wild-card fields are added only when the base class returned data.
		if(data!=null){

			data.putInt("laiziCard",this.card.laiziCard);
			data.putInt("laiziCard2",this.card.laiziCard2);
			data.putInt("laiziCardBefore",this.card.laiziCardBefore);
			data.putInt("laiziCard2Before",this.card.laiziCard2Before);
		}
		return data;
	}
	public ITObject getReloadInfo(Player player) {
		ITObject data = super.getReloadInfo(player);

		EXPlayer p = (EXPlayer) player;

		// Unlike getRoomInfo, this uses the base result without a null check, then adds the
		// player's own hand and the shared table counters for a reconnect.
		data.putTArray("hand_card", Util.toTArray(p.cardInhand));
		data.putInt("left_card",this.card.getCount());
		data.putInt("curren_outcard_seat",currenDiscardSeat);
		data.putInt("last_outcard_seat",lastDiscardSeat);

		return data;
	}

	//给赢家和输家加分
	//destPlayer赢家
	//fromPlayer输家
	//score 分数
	public void addScore(EXPlayer destPlayer,EXPlayer fromPlayer,int score,int type){
		// Every transfer is zero-sum: what destPlayer gains in round_log[type], round_score and
		// total_score, fromPlayer loses.
		boolean zhuangxian = this.config.getBoolean("zhuangxian");
		// With zhuangxian, a WIN payment that involves the banker on either side is one point
		// larger, so 3 becomes 4.
		if(type==EXScore.WIN&&zhuangxian&&
				(destPlayer.seat==this.bankerSeat ||fromPlayer.seat==this.bankerSeat))
		{
			// For example, with zhuangxian on, a base WIN payment of 3 between the banker and
			// anyone else becomes 4. Non-WIN types are never adjusted.
			score+=1;
		}

		// A payer flagged by handle10BeiBuJiFen is charged nothing for WIN or NIAO, and
		// neither side's score changes. This check comes after the banker bonus, so the bonus is
		// skipped too.
		if ((type == EXScore.WIN || type == EXScore.NIAO) && fromPlayer.tinghu10bei) return;

		// round_log.get(type) is unboxed, so the type key must already exist in both players'
		// round_log. A missing key would throw a NullPointerException at this point.
		destPlayer.score.round_log.put(type,destPlayer.score.round_log.get(type)+score);
		fromPlayer.score.round_log.put(type,fromPlayer.score.round_log.get(type)-score);
		destPlayer.score.round_score += score;
		destPlayer.score.total_score += score;

		fromPlayer.score.round_score -= score;
		fromPlayer.score.total_score-= score;
	}

	/**
	 * Books a transfer under MA_GENG_GONG, so neither the banker bonus nor the 10-bei rule in
	 * addScore applies to it.
	 */
	public void addMaGengGongScore(EXPlayer destPlayer,EXPlayer fromPlayer,int score)
	{		
		this.addScore(destPlayer,fromPlayer,score,EXScore.MA_GENG_GONG);
	}

	/**
	 * Uses the same spread as addAllScore, booked as MA_GENG_GONG.
	 */
	public void addAllMaGengGongScore(EXPlayer destPlayer,int score)
	{
		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {

			if(pm.getKey().equals(destPlayer.playerid)){

				continue;
			}

			EXPlayer fromPlayer = (EXPlayer) pm.getValue();
			this.addMaGengGongScore(destPlayer,fromPlayer,score);
		}		
	}

	/**
	 * Reads the same KONG slot that endGameByLiuJu takes back under huangzhuang_huanggang.
	 */
	public int GetGongScore(EXPlayer destPlayer){
		return destPlayer.score.round_log.get(EXScore.KONG);

	}

	/**
	 * Every other player pays destPlayer the same amount. For example, at a 4-player table a score
	 * of 5 gives destPlayer +15 and each other player -5, minus any payers exempted by the 10-bei
	 * rule for WIN or NIAO.
	 */
	public void addAllScore(EXPlayer destPlayer,int socre,int type)
	{
		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {

			if(pm.getKey().equals(destPlayer.playerid)){

				continue;
			}

			EXPlayer fromPlayer = (EXPlayer) pm.getValue();
			this.addScore(destPlayer,fromPlayer,socre,type);
		}		
	}

	/**
	 * Bought-bird transfer, booked under MAI_NIAO. The 10-bei exemption in addScore does not apply
	 * to this type.
	 */
	public void addMaiNiaoScore(EXPlayer destPlayer,EXPlayer fromPlayer,int score)
	{		
		this.addScore(destPlayer,fromPlayer,score,EXScore.MAI_NIAO);
	}

	/**
	 * Uses the same spread as addAllScore, booked as MAI_NIAO.
	 */
	public void addAllMaiNiaoScore(EXPlayer destPlayer,int score)
	{

		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {

			if(pm.getKey().equals(destPlayer.playerid)){

				continue;
			}

			EXPlayer fromPlayer = (EXPlayer) pm.getValue();
			this.addMaiNiaoScore(destPlayer,fromPlayer,score);
		}		
	}

	public void addNiaoScore(EXPlayer destPlayer,EXPlayer fromPlayer,int score)
	{		
		this.addScore(destPlayer,fromPlayer,score,EXScore.NIAO);
	}

	/**
	 * Uses the same spread as addAllScore, booked as NIAO, so the 10-bei rule in addScore
	 * applies.
	 */
	public void addAllNiaoScore(EXPlayer destPlayer,int score){

		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {

			if(pm.getKey().equals(destPlayer.playerid)){

				continue;
			}

			EXPlayer fromPlayer = (EXPlayer) pm.getValue();
			this.addNiaoScore(destPlayer,fromPlayer,score);
		}		
	}

	public void addPiaoNiaoScore(EXPlayer destPlayer,EXPlayer fromPlayer){
		boolean piao_niao = this.config.getBoolean("piao_niao");
		if (!piao_niao) return;

		// The amount is the sum of both players' piaoNiao values. For example, 2 for the winner
		// and 1 for the payer gives 3.
		this.addScore(destPlayer,fromPlayer,destPlayer.piaoNiao + fromPlayer.piaoNiao,EXScore.PIAO_NIAO);
	}

	public void addAllPiaoNiaoScore(EXPlayer destPlayer){
		boolean piao_niao = this.config.getBoolean("piao_niao");
		if (!piao_niao) return;

		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {

			if(pm.getKey().equals(destPlayer.playerid)){

				continue;
			}

			EXPlayer fromPlayer = (EXPlayer) pm.getValue();
			this.addPiaoNiaoScore(destPlayer,fromPlayer);
		}		
	}

	/**
	 * Must run after the niao_* methods have set niaoCount. Each kong of a winner who holds birds
	 * then pays per bird: a kong with card_seat > 0 charges that one seat MING_GANG_SCORE ×
	 * niaoCount, a kong with card_seat 0 charges every other player BU_GANG_SCORE × niaoCount, and
	 * a self kong charges everyone AN_GANG_SCORE × niaoCount. For example, 2 birds double each
	 * kong payment.
	 */
	public void CountMaGengGongScore()
	{
		boolean maGenGong =this.config.getBoolean("ma_gen_gong");
		if(maGenGong)
		{
			for(Map.Entry<Integer, Player> entry : this.playerMapById.entrySet())
			{
				EXPlayer player = (EXPlayer) entry.getValue();
				if(player.winer == 1 && player.niaoCount>0)
				{					
					for(int i=0;i<player.opCardList.size();i++)
					{
						OpCard op_card = player.opCardList.get(i);

						if(op_card.type==RuleWeight.TYPE_KONG && op_card.card_seat > 0)
						{
							EXPlayer gangPlayer = (EXPlayer) this.playerMapBySeat.get(op_card.card_seat);
							// A card_seat with no seated player is skipped, so no payment is
							// booked for it.
							if(gangPlayer != null)
							{
								this.addMaGengGongScore(player, gangPlayer, Config.MING_GANG_SCORE*player.niaoCount);
							}
						}else if(op_card.type==RuleWeight.TYPE_KONG && op_card.card_seat ==0){ //暗杠

							this.addAllMaGengGongScore(player, Config.BU_GANG_SCORE*player.niaoCount);
						}else if(op_card.type==RuleWeight.TYPE_SELF_KONG){ //碰暗杠（自己杠的）

							this.addAllMaGengGongScore(player, Config.AN_GANG_SCORE*player.niaoCount);
						}	
					}
				}
			}
		}		
	}

	/**
	 * 得到鸟牌数
	 * @param card
	 * @param zimo
	 */
	private int getNiaoNum(int card, boolean zimo) {

		// The card argument is not read. Mode 1 gives niao_opt × 2 (opt 3 gives 6), mode 2 gives
		// 1, mode 3 gives 2 on a self-draw or 1 otherwise, and mode 0 or any unlisted value gives
		// 0.
		int niao_num = 0;
		int niao = this.config.getInt("niao");
		switch(niao)
		{
		case 0 :niao_num = 0;break;
		case 1 :
			int opt = this.config.getInt("niao_opt");
			niao_num = opt*2;
			break;
		case 2 :niao_num = 1;break;
		case 3 :if(zimo) niao_num = 2; else niao_num = 1;break;
		}

		return niao_num;
	}

	/**
	 * 处理连胜
	 * @param owner
	 */
	public void handle_repeatwin(EXPlayer owner) {
		// Both branches add one. After endGame has set repeat_win to -1 for a non-winner, that
		// player's first win brings it to 0 and a second win in a row brings it to 1.
		if (owner.last_winer == 1) {
			owner.repeat_win += 1;
		} else {
			owner.repeat_win += 1;
		}
	}

	public void clear_repeatwin() {
		// Resets everyone as if nobody had won the previous round. endGameByLiuJu uses this after
		// a drawn round.
		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {
			EXPlayer p = (EXPlayer) pm.getValue();
			p.repeat_win = -1;
			p.last_winer = 0;
		}
	}

	/**
	 * 一炮多响
	 * @param card
	 */
	public void niao_tongPao(int card) {

		//点炮玩家
		EXPlayer dianPaoPlayer = (EXPlayer) this.playerMapBySeat.get(this.activeSeat);

		// Birds are drawn on the discarder's behalf with the discard count and the multi-win flag
		// set. In mode 1, __zhuaNiao therefore attaches each bird to a winner whose seat matches
		// it. In mode 2 every bird is attached to the discarder.
		this.__zhuaNiao(dianPaoPlayer,this.getNiaoNum(card, false),true);

		// Only winners' niaoCount is reset here. The discarder's count keeps any earlier value and
		// is increased below.
		List<EXPlayer> winPlayerList = new ArrayList<>();
		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {
			Player player = pm.getValue();

			if (player.winer == 1) {

				((EXPlayer) player).niaoCount = 0;
				winPlayerList.add((EXPlayer) player);
			}
		}

		boolean zhua_ma = this.config.getInt("niao") == 3;

		for (CardNiao cn : niao) {

			if (dianPaoPlayer.playerid == cn.playerId) {

				// Zhua ma bird that landed on the discarder: the discarder pays each winner that
				// winner's hu_score. cn.score is rewritten to the total, so winners with hu_score
				// 4 and 6 make the discarder pay 4 and 6, and cn.score becomes 10.
				if (zhua_ma) {

					dianPaoPlayer.niaoCount++;
					cn.score = 0;
					for (EXPlayer winer: winPlayerList) {
						int score = winer.hu_score;
						cn.score = cn.score + score;
						this.addNiaoScore(winer, dianPaoPlayer, score);
					}
				} else {

					dianPaoPlayer.niaoCount ++;

					// cn.score here is the raw rank (10 for a wild card or a code of 400 or
					// above), as __zhuaNiao set it for a multi-win. It is multiplied by each
					// winner's hu_score. For example, rank 7 with winners at 2 and 3 makes the
					// discarder pay 14 and 21, and cn.score becomes 35.
					if(dianPaoPlayer.room.config.getInt("niao") ==  2 && dianPaoPlayer.room.config.getInt("niao_opt") == 1){ //1左右鸟翻倍
						int real_score = 0;
						for (EXPlayer winer: winPlayerList) {
							int score = cn.score * winer.hu_score;
							real_score += score;
							this.addNiaoScore(winer, dianPaoPlayer, score);
						}
						cn.score = real_score;
					} else if (dianPaoPlayer.room.config.getInt("niao") ==  2 && dianPaoPlayer.room.config.getInt("niao_opt") == 0) {
						// cn.score was already scaled by the discarder's bird score in __zhuaNiao,
						// so each winner collects it flat, and cn.score becomes the total across
						// winners.
						int real_score = 0;
						for (EXPlayer winer: winPlayerList) {
							int score = cn.score;
							real_score += score;
							this.addNiaoScore(winer, dianPaoPlayer, score);
						}
						cn.score = real_score;
					}
				}
			} else {

				// Bird on another player in zhua ma mode: only a winning holder collects their own
				// hu_score from the discarder. A bird whose holder did not win ends with cn.score
				// 0.
				if (zhua_ma) {
					int real_score = 0;
					for (EXPlayer winer: winPlayerList) {
						if (winer.playerid == cn.playerId) {
							int score = winer.hu_score;
							real_score += score;
							this.addNiaoScore(winer, dianPaoPlayer, score);
							winer.niaoCount++;
							break;
						}
					}
					cn.score = real_score;
				} else {
					if (
							dianPaoPlayer.room.config.getInt("niao") ==  2 && dianPaoPlayer.room.config.getInt("niao_opt") == 1 ||
							dianPaoPlayer.room.config.getInt("niao") ==  2 && dianPaoPlayer.room.config.getInt("niao_opt") == 0
					) {

					} else {
						// Mode 1 bird: the matching winner collects cn.score, which __zhuaNiao set
						// from that winner's hu_score or niao_score, and the winner's niaoCount
						// goes up.
						for (EXPlayer winer: winPlayerList) {
							if (winer.playerid == cn.playerId) {
								int score = cn.score;
								this.addNiaoScore(winer, dianPaoPlayer, score);
								winer.niaoCount++;
								break;
							}
						}
					}
				}
			}
		}
		// Kong-per-bird scoring needs the final niaoCount values, so it runs after the bird loop.
		// The bird event goes out before bought-bird scoring, which sends its own event.
		this.CountMaGengGongScore();
		EXMainServer.gameCtr.sendNiaoEvt(dianPaoPlayer, dianPaoPlayer.seat);

		this.dianpao_countMaiMa(dianPaoPlayer);
	}

	/**
	 * Multi-win variant for robbed kongs. Unlike niao_tongPao, it returns before drawing when
	 * birds are off. With quanbao, the active seat pays alone and every amount is multiplied by
	 * maxPlayers - 1, as if covering the other players; at 4 players a hu_score of 5 becomes 15.
	 * Without quanbao, the winners collect from everyone through addAllNiaoScore.
	 */
	public void niao_tongPao_quanbao(int card, boolean quanbao, boolean zimo) {

		if (this.config.getInt("niao") == 0) {
			return;
		}

		//点炮玩家
		EXPlayer dianPaoPlayer = (EXPlayer) this.playerMapBySeat.get(this.activeSeat);

		// zimo is passed through, so in zhua ma mode a self-drawn call draws 2 birds instead of 1.
		this.__zhuaNiao(dianPaoPlayer,this.getNiaoNum(card, zimo),true);

		List<EXPlayer> winPlayerList = new ArrayList<>();	
		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {
			Player player = pm.getValue();

			if (player.winer == 1) {
				((EXPlayer) player).niaoCount = 0;
				winPlayerList.add((EXPlayer) player);
			}
		}

		boolean zhua_ma = this.config.getInt("niao") == 3;

		if (quanbao) {
			for (CardNiao cn : niao) {
				// Zhua ma with quanbao: a winning holder collects hu_score × (maxPlayers - 1) from
				// the active seat. A holder who did not win is credited each winner's hu_score ×
				// (maxPlayers - 1), also paid by the active seat. cn.score keeps the running
				// total.
				if (zhua_ma) {
					cn.score = 0;
					for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {
						EXPlayer player = (EXPlayer) pm.getValue();

						if (player.playerid == cn.playerId) {
							player.niaoCount ++;
							if (player.winer == 1) {
								int score = player.hu_score;
								score *= maxPlayers - 1;
								cn.score = cn.score + score;

								this.addNiaoScore(player, dianPaoPlayer, score);
							} else {
								for (EXPlayer winer: winPlayerList) {
									int score = winer.hu_score;
									score *= maxPlayers - 1;
									cn.score = cn.score + score;
									this.addNiaoScore(player, dianPaoPlayer, score);
								}
							}
							break;
						}
					}
				} else {
					// Mode 2 birds all belong to the drawer, who is the active seat here. Each
					// winner collects cn.score × hu_score × (maxPlayers - 1) from that seat.
					if (this.config.getInt("niao") == 2 && this.config.getInt("niao_opt") == 1) { //1左右鸟翻倍
						if (dianPaoPlayer.playerid == cn.playerId) {
							dianPaoPlayer.niaoCount ++;
							for (EXPlayer winer: winPlayerList) {
								int score = cn.score * winer.hu_score;
								score *= maxPlayers - 1;
								this.addNiaoScore(winer, dianPaoPlayer, score);
							}
						}
					} else if (this.config.getInt("niao") == 2 && this.config.getInt("niao_opt") == 0) {
						if (dianPaoPlayer.playerid == cn.playerId) {
							dianPaoPlayer.niaoCount ++;
							for (EXPlayer winer: winPlayerList) {
								int score = cn.score;
								score *= maxPlayers - 1;
								this.addNiaoScore(winer, dianPaoPlayer, score);
							}
						}
					} else {
						// Mode 1: the winner named on the bird collects their hu_score ×
						// (maxPlayers - 1) from the active seat. cn.score is not used.
						for (EXPlayer winer: winPlayerList) {
							if (winer.playerid == cn.playerId) {
								int score = winer.hu_score;
								score *= maxPlayers - 1;

								this.addNiaoScore(winer, dianPaoPlayer, score);
								winer.niaoCount++;
								break;
							}
						}
					}
				}
			}
		} else {
			for (CardNiao cn : niao) {

				// Zhua ma without quanbao: a winning holder collects hu_score from every other
				// player. A non-winning holder instead pays each winner that winner's hu_score.
				// For example, two winners at 3 and 4 cost that holder 7.
				if (zhua_ma) {
					cn.score = 0;
					for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {
						EXPlayer player = (EXPlayer) pm.getValue();

						if (player.playerid == cn.playerId) {
							player.niaoCount ++;
							if (player.winer == 1) {
								int score = player.hu_score;
								cn.score = cn.score + score;
								this.addAllNiaoScore(player, score);
							} else {
								for (EXPlayer winer: winPlayerList) {
									int score = winer.hu_score;
									cn.score = cn.score + score;
									this.addNiaoScore(winer, player, score);
								}
							}
							break;
						}
					}
				} else {
					// Each winner collects cn.score × their hu_score from every other player,
					// including the other winners.
					if (this.config.getInt("niao") == 2 && this.config.getInt("niao_opt") == 1) { //1左右鸟翻倍
						if (dianPaoPlayer.playerid == cn.playerId) {
							dianPaoPlayer.niaoCount ++;
							for (EXPlayer winer: winPlayerList) {
								int score = cn.score * winer.hu_score;
								this.addAllNiaoScore(winer, score);
							}
						}
					} else if (this.config.getInt("niao") == 2 && this.config.getInt("niao_opt") == 0) {
						if (dianPaoPlayer.playerid == cn.playerId) {
							dianPaoPlayer.niaoCount ++;
							for (EXPlayer winer: winPlayerList) {
								int score = cn.score;
								this.addAllNiaoScore(winer, score);
							}
						}
					} else {
						// The matching winner collects cn.score from every other player and gains
						// one bird.
						for (EXPlayer winer: winPlayerList) {
							if (winer.playerid == cn.playerId) {
								int score = cn.score;
								this.addAllNiaoScore(winer, score);
								winer.niaoCount++;
								break;
							}
						}
					}
				}
			}
		}

		this.CountMaGengGongScore();
		EXMainServer.gameCtr.sendNiaoEvt(dianPaoPlayer, dianPaoPlayer.seat);

		this.dianpao_countMaiMa(dianPaoPlayer);
	}

	/**
	 * Single-winner discard scoring. Birds are drawn for the winner with the discard count and no
	 * multi-win flag, and every player's niaoCount starts from 0.
	 */
	public void niao_dianPao(EXPlayer owner, int card) {

		//点炮玩家
		EXPlayer dianPaoPlayer = (EXPlayer) this.playerMapBySeat.get(this.activeSeat);

		//胡牌玩家
		EXPlayer winer = owner;
		owner.getRoom();

		int num = this.getNiaoNum(card, false);
		this.__zhuaNiao(owner,num,false);

		for (Map.Entry<Integer, Player> pm: owner.room.playerMapById.entrySet()) {
			((EXPlayer) pm.getValue()).niaoCount = 0;
		}

		boolean zhua_ma = this.config.getInt("niao") == 3;

		for (CardNiao cn : niao) {
			// Only birds held by the winner or the discarder move points. In every mode the
			// discarder pays the winner cn.score, so a zhua ma bird landing on the discarder also
			// pays the winner.
			if (cn.playerId != winer.playerid && dianPaoPlayer.playerid != cn.playerId) {
				continue;
			}
			if (cn.playerId == winer.playerid) {
				winer.niaoCount ++;
			} else if(dianPaoPlayer.playerid == cn.playerId) {
				dianPaoPlayer.niaoCount ++;
			}

			if (zhua_ma) {
				this.addNiaoScore(winer, dianPaoPlayer, cn.score);
			} else {
				if (owner.room.config.getInt("niao") ==  2 && owner.room.config.getInt("niao_opt") == 1) { //1左右鸟翻倍
					this.addNiaoScore(winer, dianPaoPlayer, cn.score);
				} else if(owner.room.config.getInt("niao") ==  2 && owner.room.config.getInt("niao_opt") == 0) {
					this.addNiaoScore(winer, dianPaoPlayer, cn.score);
				} else {
					this.addNiaoScore(winer, dianPaoPlayer, cn.score);
				}
			}
		}

		this.CountMaGengGongScore();
		// The bird event is addressed to the winner's seat, while bought-bird scoring is settled
		// against the discarder.
		EXMainServer.gameCtr.sendNiaoEvt(winer, winer.seat);

		this.dianpao_countMaiMa(dianPaoPlayer);
	}

	/**
	 * Single-winner variant that can make one player pay for everyone. It returns before drawing
	 * when birds are off, and the zimo argument sets the bird count.
	 */
	public void niao_dianPao_quanbao(EXPlayer owner, int card, boolean quanbao, boolean zimo) {

		if (this.config.getInt("niao") == 0) {
			return;
		}

		//点炮玩家
		EXPlayer dianPaoPlayer = (EXPlayer) this.playerMapBySeat.get(this.activeSeat);
		EXPlayer winer = owner;


		int num = this.getNiaoNum(card, zimo);
		this.__zhuaNiao(owner,num,false);

		for (Map.Entry<Integer, Player> pm: owner.room.playerMapById.entrySet()) {
			((EXPlayer) pm.getValue()).niaoCount = 0;
		}

		// On a self-draw that is not already full-pay, the twelve-card rule can name a feeder
		// through get12ZhangLuoDi. That feeder then replaces the active seat as payer and full-pay
		// scoring is used.
		if (!quanbao && zimo && this.config.getBoolean("twelve_zhang_luodi_quanbao")) {
			EXPlayer badPlayer = this.get12ZhangLuoDi(owner);
			if (badPlayer != null) {
				dianPaoPlayer = badPlayer;
				quanbao = true;
			}
		}

		boolean zhua_ma = this.config.getInt("niao") == 3;

		if (quanbao) {
			for (CardNiao cn : niao) {

				if (cn.playerId == owner.playerid) {

					if (zhua_ma) {
						// Every mode pays the same here: the payer covers cn.score × (maxPlayers -
						// 1). For example, cn.score 4 at 4 players costs 12.
						this.addNiaoScore(owner, dianPaoPlayer, cn.score * (maxPlayers - 1));
					} else if (owner.room.config.getInt("niao") ==  2 && owner.room.config.getInt("niao_opt") == 1) { //1左右鸟翻倍
						this.addNiaoScore(owner, dianPaoPlayer, cn.score * (maxPlayers - 1));
					} else if (owner.room.config.getInt("niao") ==  2 && owner.room.config.getInt("niao_opt") == 0) {
						this.addNiaoScore(owner, dianPaoPlayer, cn.score * (maxPlayers - 1));
					} else {
						this.addNiaoScore(owner, dianPaoPlayer, cn.score * (maxPlayers - 1));
					}
					owner.niaoCount ++;
				} else {
					// A zhua ma bird on another player raises that holder's count, but it is the
					// single payer who pays cn.score to the winner.
					if (zhua_ma) {
						for (Map.Entry<Integer, Player> pm: owner.room.playerMapById.entrySet()) {
							EXPlayer player = (EXPlayer) pm.getValue();

							if (player.playerid == cn.playerId) {
								player.niaoCount++;
								this.addNiaoScore(owner, dianPaoPlayer, cn.score);
								break;
							}
						}
					}
				}
			}
		} else {
			for (CardNiao cn : niao) {

				if (cn.playerId == owner.playerid) {

					if (zhua_ma) {
						// Without full-pay, each other player pays the winner cn.score. Zhua ma
						// birds held by someone else are paid by that holder alone, in the branch
						// below.
						this.addAllNiaoScore(owner, cn.score);
					} else if (owner.room.config.getInt("niao") ==  2 && owner.room.config.getInt("niao_opt") == 1) { //1左右鸟翻倍
						this.addAllNiaoScore(owner, cn.score);
					} else if (owner.room.config.getInt("niao") ==  2 && owner.room.config.getInt("niao_opt") == 0) {
						this.addAllNiaoScore(owner, cn.score);
					} else {
						this.addAllNiaoScore(owner, cn.score);
					}
					owner.niaoCount ++;
				} else {
					if (zhua_ma) {
						for (Map.Entry<Integer, Player> pm: owner.room.playerMapById.entrySet()) {
							EXPlayer player = (EXPlayer) pm.getValue();

							if (player.playerid == cn.playerId) {
								player.niaoCount++;
								this.addNiaoScore(owner, player, cn.score);
								break;
							}
						}
					}
				}
			}
		}
		this.CountMaGengGongScore();
		EXMainServer.gameCtr.sendNiaoEvt(winer, winer.seat);

		// Bought birds here are settled with the self-draw rules centred on the winner, whichever
		// way the win came.
		this.zimo_countMaiMa(owner);
	}

	/**
	 * 自摸调用这方法
	 * @param owner
	 * @param card
	 */
	public void niao_selfWin(EXPlayer owner, int card) {

		/**--------------------------------------------抓鸟-----------------------------------**/
		if (this.config.getInt("niao") == 0) {
			return;
		}

		// The self-draw count is used. For example, zhua ma mode draws 2 birds.
		int num = this.getNiaoNum(card, true);

		// No multi-win flag, so mode 1 keeps only birds that map to the winner's own seat, as
		// counted from lastBankerSeat.
		this.__zhuaNiao(owner,num,false);

		for (Map.Entry<Integer, Player> pm: owner.room.playerMapById.entrySet()) {
			((EXPlayer) pm.getValue()).niaoCount = 0;
		}

		boolean zhua_ma = this.config.getInt("niao") == 3;

		for (CardNiao cn : niao) {
			if (cn.playerId == owner.playerid) {
				// Every mode branch below books the same thing for a bird held by the winner:
				// either the twelve-card feeder pays as WIN, or every other player pays cn.score.
				if (zhua_ma) {
					// With twelve_zhang_luodi_quanbao and a feeder found, the feeder alone pays
					// cn.score × (maxPlayers - 1). This is booked as WIN rather than bird
					// score, so the zhuangxian bonus and the 10-bei rule for WIN apply to it.
					if (this.config.getBoolean("twelve_zhang_luodi_quanbao")) { //十二张落地由放牌者全包
						EXPlayer badPlayer = this.get12ZhangLuoDi(owner);
						if (badPlayer != null) {
							this.addScore(owner, badPlayer, cn.score * (maxPlayers - 1), EXScore.WIN);
						} else
							this.addAllNiaoScore(owner, cn.score);
					} else
						this.addAllNiaoScore(owner, cn.score);
				} else if (owner.room.config.getInt("niao") ==  2 && owner.room.config.getInt("niao_opt") == 1) { //1左右鸟翻倍
					if (this.config.getBoolean("twelve_zhang_luodi_quanbao")) { //十二张落地由放牌者全包
						EXPlayer badPlayer = this.get12ZhangLuoDi(owner);
						if (badPlayer != null) {
							this.addScore(owner, badPlayer, cn.score * (maxPlayers - 1), EXScore.WIN);
						} else
							this.addAllNiaoScore(owner, cn.score);
					} else
						this.addAllNiaoScore(owner, cn.score);
				} else if (owner.room.config.getInt("niao") ==  2 && owner.room.config.getInt("niao_opt") == 0) {
					if (this.config.getBoolean("twelve_zhang_luodi_quanbao")) { //十二张落地由放牌者全包
						EXPlayer badPlayer = this.get12ZhangLuoDi(owner);
						if (badPlayer != null) {
							this.addScore(owner, badPlayer, cn.score * (maxPlayers - 1), EXScore.WIN);
						} else
							this.addAllNiaoScore(owner, cn.score);
					} else
						this.addAllNiaoScore(owner, cn.score);
				} else {
					if (this.config.getBoolean("twelve_zhang_luodi_quanbao")) { //十二张落地由放牌者全包
						EXPlayer badPlayer = this.get12ZhangLuoDi(owner);
						if (badPlayer != null) {
							this.addScore(owner, badPlayer, cn.score * (maxPlayers - 1), EXScore.WIN);
						} else
							this.addAllNiaoScore(owner, cn.score);
					} else
						this.addAllNiaoScore(owner, cn.score);
				}
				owner.niaoCount ++;
			} else {
				// A zhua ma bird on another player makes that holder pay the winner cn.score. When
				// the twelve-card rule names a feeder, the feeder pays instead. get12ZhangLuoDi
				// returns the same player for every bird because the winner's melds do not change
				// inside this loop.
				if (zhua_ma) {
					for (Map.Entry<Integer, Player> pm: owner.room.playerMapById.entrySet()) {
						EXPlayer player = (EXPlayer) pm.getValue();

						if (player.playerid == cn.playerId) {
							player.niaoCount++;
							if (this.config.getBoolean("twelve_zhang_luodi_quanbao")) { //十二张落地由放牌者全包
								EXPlayer badPlayer = this.get12ZhangLuoDi(owner);
								if (badPlayer != null) {
									this.addNiaoScore(owner, badPlayer, cn.score);
								} else
									this.addNiaoScore(owner, player, cn.score);
							} else
								this.addNiaoScore(owner, player, cn.score);
							break;
						}
					}
				}
			}
		}
		// Runs after all birds are counted, so niaoCount is final for the kong-per-bird payments.
		this.CountMaGengGongScore();
		EXMainServer.gameCtr.sendNiaoEvt(owner, owner.seat);

		/***************************买马*******************************************/
		this.zimo_countMaiMa(owner);
	}

	/**
	 * 点炮买马计分
	 * @param diaoPaoPlayer
	 */
	private void dianpao_countMaiMa(EXPlayer diaoPaoPlayer) {
		// Every player except the discarder checks their bought birds against each winner's seat
		// and collects winner.hu_score × matches from the discarder. For example, a hu_score of 3
		// with 2 matches collects 6. A winner can also match on their own seat here.
		if (this.config.getInt("mai_niao") <= 0) {
			return;
		}

		int winer_num = 0;
		for (Map.Entry<Integer, Player> pm: playerMapById.entrySet()) {
			EXPlayer player = (EXPlayer) pm.getValue();
			if (player.winer == 1) {
				winer_num ++;
			}
		}

		for (Map.Entry<Integer, Player> pm: playerMapById.entrySet()) {
			EXPlayer player = (EXPlayer) pm.getValue();

			if (player.playerid != diaoPaoPlayer.playerid) {
				for (Map.Entry<Integer, Player> winer_entry: playerMapById.entrySet()) {

					EXPlayer win_player = (EXPlayer) winer_entry.getValue();
					if (win_player.winer == 1) {

						int seat = 0;
						// Seat origin for matching: a single winner counts from lastBankerSeat,
						// several winners count from the discarder's seat, and with no winners it
						// stays 0.
						if (winer_num == 1) {
							seat = this.lastBankerSeat; 
						} else if (winer_num > 1) {
							seat = diaoPaoPlayer.seat;
						}

						int zhong_ma_num = this.countPlayerMaiMaZhongMaNum(player, win_player, seat);
						if (zhong_ma_num > 0) {
							this.addMaiNiaoScore(player, diaoPaoPlayer, win_player.hu_score * zhong_ma_num);
						}
					}
				}
			} 
			// Every non-winner, the discarder included, checks their bought birds against the
			// discarder's seat. Each match makes that player pay every winner their hu_score ×
			// matches.
			if (player.winer != 1) {

				int seat = 0;
				if (winer_num == 1) {
					seat = this.lastBankerSeat;
				} else if(winer_num > 1) {
					seat = diaoPaoPlayer.seat;
				}
				int zhong_ma_num = this.countPlayerMaiMaZhongMaNum(player, diaoPaoPlayer, seat);
				if (zhong_ma_num > 0) {

					for (Map.Entry<Integer, Player> winer_entry: playerMapById.entrySet()) {
						EXPlayer win_player = (EXPlayer) winer_entry.getValue();
						if (win_player.winer == 1) {

							this.addMaiNiaoScore(win_player, player, win_player.hu_score * zhong_ma_num);
						}
					}
				}
			}
		}

		EXMainServer.gameCtr.sendMaiNiaoEvt(diaoPaoPlayer, diaoPaoPlayer.seat);
	}

	/**
	 * 自摸买马计分
	 * @param owner
	 */
	private void zimo_countMaiMa(EXPlayer owner) {
		// Seats are always counted from lastBankerSeat. Winners other than the owner are skipped
		// entirely.
		if (this.config.getInt("mai_niao") <= 0) {
			return;
		}
		for (Map.Entry<Integer, Player> pm: playerMapById.entrySet()) {
			EXPlayer player = (EXPlayer) pm.getValue();

			if (owner.playerid == player.playerid) {
				// The owner's own bought birds that land on the owner's seat collect
				// owner.hu_score × matches from every other player.
				int zhong_ma_num = this.countPlayerMaiMaZhongMaNum(owner, owner, this.lastBankerSeat);
				if (zhong_ma_num > 0) {
					this.addAllMaiNiaoScore(owner, owner.hu_score * zhong_ma_num);
				}
				continue;
			}
			if (player.winer != 1) {
				// A losing player's birds that land on the owner's seat collect owner.hu_score ×
				// matches from each other loser. The owner and the player themselves are excluded.
				// For example, at 4 players with one match, that player receives hu_score from the
				// two other losers.
				int zhong_ma_num = this.countPlayerMaiMaZhongMaNum(player, owner, this.lastBankerSeat);

				if (zhong_ma_num > 0) {
					for (Map.Entry<Integer, Player> df_pm: playerMapById.entrySet()) {
						EXPlayer player2 = (EXPlayer) df_pm.getValue();
						if (player2.winer != 1 && player2.playerid != owner.playerid && player2.playerid != player.playerid) {
							this.addMaiNiaoScore(player, player2, owner.hu_score * zhong_ma_num);
						}
					}
				}

				// For every seat except the owner's, including the player's own, each bought bird
				// that lands there makes the player pay the owner owner.hu_score × matches.
				for (Map.Entry<Integer, Player> df_pm: playerMapById.entrySet()) {
					EXPlayer player2 = (EXPlayer) df_pm.getValue();
					if (player2.playerid != owner.playerid) {
						int zhong_ma_num2 = this.countPlayerMaiMaZhongMaNum(player, player2, this.lastBankerSeat);
						if (zhong_ma_num2 > 0) {
							this.addMaiNiaoScore(owner, player, owner.hu_score * zhong_ma_num2);
						}
					}
				}
			}
		}
		EXMainServer.gameCtr.sendMaiNiaoEvt(owner, owner.seat);
	}

	/**
	 * 计算一个玩家中的马数
	 * @param owner
	 * @param other
	 * @param start_seat
	 * @return
	 */
	private int countPlayerMaiMaZhongMaNum(EXPlayer owner, EXPlayer other, int start_seat) {
		// Counts owner's bought birds that fall on other's seat, with offsets counted from
		// start_seat. At 4 players and start 4, offset 1 is 4 % 4 + 1 = 1, offset 2 is seat 2 and
		// offset 3 is seat 3. Cards below 400 match by card % 100, and the others match against
		// the named Config constants. As a side effect, cn.score is set on each match: 1, or
		// other.hu_score for the constants in the offset-1 branch. Callers use only the returned
		// count.
		int zhong_ma_num = 0;
		// Three-player tables use ranks 1/4/7, 2/5/8 and 3/6/9. Every other table size uses 1/5/9,
		// 2/6, 3/7 and 4/8, as in __zhuaNiao.
		if (maxPlayers == 3) {
			for (int i = 0; i < owner.mai_niao.size(); ++ i) {
				CardNiao cn = owner.mai_niao.get(i);
				int card = cn.card;
				int tem = card % 100;

				if (start_seat == other.seat) {
					if (card < 400) {
						if (tem == 1 || tem == 4 || tem == 7) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					} else {
						if (card == Config.DONGFENG || card == Config.BEIFENG || card == Config.BAIBAN) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					}
				} else if (start_seat % maxPlayers + 1 == other.seat && maxPlayers >= 2) {
					if (card < 400) {
						if (tem == 2 || tem == 5 || tem == 8) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					} else {
						if (card == Config.NANFENG || card == Config.HONGZHONG) {
							cn.score = other.hu_score;
							zhong_ma_num ++;
						}
					}
				} else if ((start_seat + 1) % maxPlayers + 1 == other.seat && maxPlayers >= 3) {
					if (card < 400) {
						if (tem == 3 || tem == 6 || tem == 9) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					} else {
						if (card == Config.XIFENG || card == Config.FACAI) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					}
				}
			}
		} else {
			for (int i = 0; i < owner.mai_niao.size(); ++ i) {

				CardNiao cn = owner.mai_niao.get(i);
				int card = cn.card;
				int tem = card % 100;

				if (start_seat == other.seat) {
					if (card < 400) {
						if (tem == 1 || tem == 5 || tem == 9) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					} else {
						if (card == Config.DONGFENG || card == Config.HONGZHONG) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					}
				} else if (start_seat % maxPlayers + 1 == other.seat && maxPlayers >= 2) {
					if (card < 400) {
						if (tem == 2 || tem == 6) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					} else {
						if (card == Config.NANFENG || card == Config.FACAI) {
							cn.score = other.hu_score;
							zhong_ma_num ++;
						}
					}
				} else if ((start_seat + 1) % maxPlayers + 1 == other.seat && maxPlayers >= 3) {
					if (card < 400) {
						if (tem == 3 || tem == 7) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					} else {
						if (card == Config.XIFENG || card == Config.BAIBAN) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					}
				} else if ((start_seat + 2) % maxPlayers + 1 == other.seat && maxPlayers >= 4) {
					if (card < 400) {
						if (tem == 4 || tem == 8) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					} else {
						if (card == Config.BEIFENG) {
							cn.score = 1;
							zhong_ma_num ++;
						}
					}
				}
			}
		}

		return zhong_ma_num;

	}

	/**
	 * Same draw as mode 2 in __zhuaNiao, but scaled by the caller's allscore. A rank-6 card with
	 * allscore 2 gives 12, and a wild card or a code of 400 or above gives 10 × allscore. Other
	 * modes draw cards without assigning a holder or score.
	 */
	private final void baozhama_jiabei_zhuaNiao(EXPlayer owner,int niao_num,int allscore){
		niao.clear();

		if (this.config.getInt("niao") == 0) {
			return;
		}

		boolean niao_all = this.config.getInt("niao") == 2;

		for(int index=0;index < niao_num;index++){
			if(this.card.cardList.size() == 0){
				break;
			}
			int card = this.card.pop();
			CardNiao cn = new CardNiao();
			cn.card = card;
			niao.add(cn);

			int tem = card % 100;

			if (niao_all) {
				cn.playerId = owner.playerid;
				cn.seat = owner.seat;

				if (card < 400) {
					if (card == this.card.laiziCard || card == this.card.laiziCard2) {
						cn.score = 10 * allscore;
					} else {
						cn.score = tem * allscore;
					}
				} else {
					cn.score = 10 * allscore;
				}
			}
		}
	}


	private final void __zhuaNiao(EXPlayer owner,int niao_num, boolean isYiPaoDuoXiang){
		// Cleared before the mode check, so a call with birds off leaves no earlier birds to be
		// scored again.
		niao.clear();

		if (this.config.getInt("niao") == 0) {
			return;
		}

		// Base bird value is the owner's niao_score. Under ma_gen_di_fen or zhua ma it becomes
		// hu_score instead.
		int cur_niao_score = owner.niao_score;

		boolean magengdi = this.config.getBoolean("ma_gen_di_fen");
		boolean zhua_ma = this.config.getInt("niao") == 3;
		boolean niao_all = this.config.getInt("niao") == 2;

		int niao_all_opt = owner.room.config.getInt("niao_opt");

		if (magengdi || zhua_ma) {
			cur_niao_score = owner.hu_score;
		}

		// Draws up to niao_num cards from the wall and stops early once the wall is empty, so
		// fewer birds than requested are possible.
		for(int index=0;index < niao_num;index++){
			if(this.card.cardList.size() == 0){
				break;
			}
			int card = this.card.pop();
			CardNiao cn = new CardNiao();
			cn.card = card;
			niao.add(cn);

			int tem = card % 100;

			if (niao_all) {
				cn.playerId = owner.playerid;
				cn.seat = owner.seat;

				// Option 0: rank × base value, with a wild card or a code of 400 or above counting
				// as 10. For example, rank 7 with base 2 gives 14, and a wild card gives 20.
				if (niao_all_opt == 0) {
					if (card < 400) {
						if (card == this.card.laiziCard || card == this.card.laiziCard2) {
							cn.score = 10 * cur_niao_score;
						} else {
							cn.score = tem * cur_niao_score;
						}
					} else {
						cn.score = 10 * cur_niao_score;
					}
				} else if (niao_all_opt == 1) {

					// Multi-win keeps the raw rank, because niao_tongPao and niao_tongPao_quanbao
					// multiply it by each winner's hu_score. A single winner gets rank × hu_score
					// here. Any other niao_opt value leaves the bird without a score.
					if (isYiPaoDuoXiang) {
						if (card < 400) {
							if (card == this.card.laiziCard || card == this.card.laiziCard2) {
								cn.score = 10;
							} else {
								cn.score = tem;
							}
						} else {
							cn.score = 10;
						}
					} else {
						if (card < 400) {
							if (card == this.card.laiziCard || card == this.card.laiziCard2) {
								cn.score = 10 * owner.hu_score;
							} else {
								cn.score = tem * owner.hu_score;
							}
						} else {
							cn.score = 10 * owner.hu_score;
						}
					}
				}
			} else if (zhua_ma) {
				// Zhua ma assigns each bird to a seat by rank, counted from lastBankerSeat,
				// whoever drew it. Its value is always the drawer's hu_score.
				EXPlayer bankerPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat);

				// Two players: odd ranks and three of the named constants go to the last banker,
				// and even ranks and four other constants go to the banker's nextSeat.
				if (maxPlayers == 2) { //2人
					if (card < 400) {
						if (tem == 1 || tem == 3 || tem == 5 || tem == 7 || tem == 9) {
							if (bankerPlayer != null) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								cn.score = owner.hu_score; 
							}
						} else if (tem == 2 || tem == 4 || tem == 6 || tem == 8) {
							EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(bankerPlayer.nextSeat);
							if (otherPlayer != null) {
								cn.playerId = otherPlayer.playerid;
								cn.seat = otherPlayer.seat;
								cn.score = owner.hu_score;
							}
						}
					} else { 
						if (card == Config.NANFENG || card == Config.BEIFENG || card == Config.FACAI) {
							if (bankerPlayer != null) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								cn.score = owner.hu_score;
							}
						} else if(card == Config.DONGFENG || card == Config.XIFENG || card == Config.HONGZHONG || card == Config.BAIBAN) {
							EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(bankerPlayer.nextSeat);
							if (otherPlayer != null) {
								cn.playerId = otherPlayer.playerid;
								cn.seat = otherPlayer.seat;
								cn.score = owner.hu_score;
							}
						}
					}
				} else if (maxPlayers == 3) { //3人
					if (card < 400) {
						if (tem == 1 || tem == 4 || tem == 7) {
							if (bankerPlayer != null) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								cn.score = owner.hu_score; 
							}
						} else if (tem == 2 || tem == 5 || tem == 8) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						} else if (tem == 3 || tem == 6 || tem == 9) {
							if (maxPlayers >= 3) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 1) % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						}
					} else { 
						if (card == Config.NANFENG || card == Config.HONGZHONG) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						} else if(card == Config.XIFENG || card == Config.FACAI) {
							if (maxPlayers >= 3) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 1) % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						} else if (card == Config.DONGFENG || card == Config.BEIFENG || card == Config.BAIBAN) {
							if (bankerPlayer != null) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								cn.score = owner.hu_score;
							}
						}
					}
				} else { //其它人数
					if (card < 400) {
						if (tem == 1 || tem == 5 || tem == 9) {
							if (bankerPlayer != null) {

								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								cn.score = owner.hu_score;
							}
						} else if (tem == 2 || tem == 6) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						} else if (tem == 3 || tem == 7) {
							if (maxPlayers >= 3) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 1) % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						} else if (tem == 4 || tem == 8) {
							if (maxPlayers >= 4) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 2) % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						}
					} else { 
						if (card == Config.NANFENG || card == Config.FACAI) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						} else if(card == Config.DONGFENG || card == Config.HONGZHONG) {
							if (bankerPlayer != null) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								cn.score = owner.hu_score;
							}
						} else if (card == Config.XIFENG || card == Config.BAIBAN) {
							if (maxPlayers >= 3) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 1) % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						} else if (card == Config.BEIFENG) {
							if (maxPlayers >= 4) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 2) % maxPlayers + 1);
								if (otherPlayer != null) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									cn.score = owner.hu_score;
								}
							}
						}
					}
				}
			} else if (isYiPaoDuoXiang) {

				// Multi-win mode 1 uses the same seat mapping, but a bird attaches only when the
				// player on that seat won. The bird is worth that winner's hu_score under
				// ma_gen_di_fen, or their niao_score otherwise.
				if (maxPlayers == 2) { //2人
					EXPlayer bankerPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat);
					if (card < 400) {
						if (tem == 1 || tem == 3 || tem == 5 || tem == 7 || tem == 9) {
							if (bankerPlayer != null && bankerPlayer.winer == 1) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								if (magengdi) {
									cn.score = bankerPlayer.hu_score;
								} else {
									cn.score = bankerPlayer.niao_score; 
								}
							}
						} else if (tem == 2 || tem == 4 || tem == 6 || tem == 8) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						}
					} else { 
						if (card == Config.NANFENG || card == Config.BEIFENG || card == Config.FACAI) {
							if (bankerPlayer != null && bankerPlayer.winer == 1) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								if (magengdi) {
									cn.score = bankerPlayer.hu_score;
								} else {
									cn.score = bankerPlayer.niao_score;
								}
							}
						} else if(card == Config.DONGFENG || card == Config.XIFENG || card == Config.HONGZHONG || card == Config.BAIBAN) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						}
					}
				} else if (maxPlayers == 3) { //3人
					EXPlayer bankerPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat);
					if (card < 400) {
						if (tem == 1 || tem == 4 || tem == 7) {
							if (bankerPlayer != null && bankerPlayer.winer == 1) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								if (magengdi) {
									cn.score = bankerPlayer.hu_score;
								} else { 
									cn.score = bankerPlayer.niao_score;
								}
							}
						} else if (tem == 2 || tem == 5 || tem == 8) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						} else if (tem == 3 || tem == 6 || tem == 9) {
							if (maxPlayers >= 3) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 1) % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						}
					} else { 
						if (card == Config.NANFENG || card == Config.HONGZHONG) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						} else if(card == Config.XIFENG || card == Config.FACAI) {
							if (maxPlayers >= 3) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 1) % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						} else if (card == Config.DONGFENG || card == Config.BEIFENG || card == Config.BAIBAN) {
							if (bankerPlayer != null && bankerPlayer.winer == 1) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								if (magengdi) {
									cn.score = bankerPlayer.hu_score;
								} else {
									cn.score = bankerPlayer.niao_score;
								}
							}
						}
					}
				} else { //其它
					EXPlayer bankerPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat);
					if (card < 400) {
						if (tem == 1 || tem == 5 || tem == 9) {
							if (bankerPlayer != null && bankerPlayer.winer == 1) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								if (magengdi) {
									cn.score = bankerPlayer.hu_score;
								} else {
									cn.score = bankerPlayer.niao_score;
								}
							}
						} else if (tem == 2 || tem == 6) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						} else if (tem == 3 || tem == 7) {
							if (maxPlayers >= 3) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 1) % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						} else if (tem == 4 || tem == 8) {
							if (maxPlayers >= 4) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 2) % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						}
					} else { 
						if (card == Config.NANFENG || card == Config.FACAI) {
							if (maxPlayers >= 2) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get(this.lastBankerSeat % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						} else if(card == Config.DONGFENG || card == Config.HONGZHONG) {
							if (bankerPlayer != null && bankerPlayer.winer == 1) {
								cn.playerId = bankerPlayer.playerid;
								cn.seat = bankerPlayer.seat;
								if (magengdi) {
									cn.score = bankerPlayer.hu_score;
								} else {
									cn.score = bankerPlayer.niao_score;
								}
							}
						} else if (card == Config.XIFENG || card == Config.BAIBAN) {
							if (maxPlayers >= 3) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 1) % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						} else if (card == Config.BEIFENG) {

							if (maxPlayers >= 4) {
								EXPlayer otherPlayer = (EXPlayer) playerMapBySeat.get((this.lastBankerSeat + 2) % maxPlayers + 1);
								if (otherPlayer != null && otherPlayer.winer == 1) {
									cn.playerId = otherPlayer.playerid;
									cn.seat = otherPlayer.seat;
									if (magengdi) {
										cn.score = otherPlayer.hu_score;
									} else {
										cn.score = otherPlayer.niao_score;
									}
								}
							}
						}
					}
				}
			} else {
				// Single-winner mode 1: a bird counts only when its rank maps to the owner's own
				// seat. For example, at 4 players with lastBankerSeat 2 and owner seat 3, the
				// owner is offset 1 (2 % 4 + 1), so only ranks 2/6 and the two offset-1 constants
				// score. Other birds are left without a holder.
				if (maxPlayers == 2) { //2人
					if (this.lastBankerSeat == owner.seat) {
						if (card < 400) {
							if (tem == 1 || tem == 3 || tem == 5 || tem == 7 || tem == 9) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else { 
							if (card == Config.NANFENG || card == Config.BEIFENG || card == Config.FACAI) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					} else if (this.lastBankerSeat % maxPlayers + 1 == owner.seat && maxPlayers >= 2) {
						if (card < 400) {
							if (tem == 2 || tem == 4 || tem == 6 || tem == 8) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else { 
							if (card == Config.DONGFENG || card == Config.XIFENG || card == Config.HONGZHONG || card == Config.BAIBAN) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					}
				} else if (maxPlayers == 3) { //3人
					if (this.lastBankerSeat == owner.seat) {
						if (card < 400) {
							if (tem == 1 || tem == 4 || tem == 7) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else { 
							if (card == Config.DONGFENG || card == Config.BEIFENG || card == Config.BAIBAN) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					} else if (this.lastBankerSeat % maxPlayers + 1 == owner.seat && maxPlayers >= 2) {
						if (card < 400) {
							if (tem == 2 || tem == 5 || tem == 8) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else { 
							if (card == Config.NANFENG || card == Config.HONGZHONG) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					} else if ((this.lastBankerSeat + 1) % maxPlayers + 1 == owner.seat && maxPlayers >= 3) {
						if (card < 400) {
							if (tem == 3 || tem == 6 || tem == 9) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else { 
							if (card == Config.XIFENG || card == Config.FACAI) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					}
				} else { //其它
					if (this.lastBankerSeat == owner.seat) {
						if (card < 400) {
							if (tem == 1 || tem == 5 || tem == 9) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else { 
							if (card == Config.DONGFENG || card == Config.HONGZHONG) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					} else if (this.lastBankerSeat % maxPlayers + 1 == owner.seat && maxPlayers >= 2) {
						if (card < 400) {
							if (tem == 2 || tem == 6) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else { 
							if (card == Config.NANFENG || card == Config.FACAI) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					} else if ((this.lastBankerSeat + 1) % maxPlayers + 1 == owner.seat && maxPlayers >= 3) {
						if (card < 400) {
							if (tem == 3 || tem == 7) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else {
							if(card == Config.XIFENG || card == Config.BAIBAN) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					} else if ((this.lastBankerSeat + 2) % maxPlayers + 1 == owner.seat && maxPlayers >= 4) {
						if (card < 400) {
							if (tem == 4 || tem == 8) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						} else {
							if (card == Config.BEIFENG) {
								cn.playerId = owner.playerid;
								cn.seat = owner.seat;
								cn.score = cur_niao_score;
							}
						}
					}
				}
			}
		}
	}

	public void winCallback(EXPlayer owner,int card){

		// With several winners on one discard, only the callback that brings winCount up to the
		// action count scores the birds and ends the round.
		if(this.winCount >= actionList.size()){
			if(actionList.size()>1){
				// bankerSeat becomes the discarder's seat before multi-win birds are drawn.
				// __zhuaNiao and the bought-bird rules count from lastBankerSeat, so this
				// assignment does not change bird seats.
				this.bankerSeat = this.activeSeat;
				this.niao_tongPao(card);//已有人点炮 但还有人胡

			}else{

				this.niao_dianPao(owner,card);
			}
			this.endGame();
		}
	}

	public void winCallback_qiangkong(EXPlayer owner,int card){

		boolean qiangkong_niao = this.config.getBoolean("qiangkong_niao"); //选项是否开启抢杠胡算鸟

		// qianggang_type is passed on as the quanbao flag, and zimo is always false for robbed
		// kongs.
		boolean qg_type = this.config.getBoolean("qianggang_type");

		// Same gating as winCallback. If qiangkong_niao is off, the round ends without any bird,
		// kong-per-bird or bought-bird scoring.
		if(this.winCount >= actionList.size()){
			if(actionList.size()>1){

				this.bankerSeat = this.activeSeat;

				if (qiangkong_niao)
					this.niao_tongPao_quanbao(card, qg_type, false); //已有人点炮 但还有人胡

			}else{
				if (qiangkong_niao)
					this.niao_dianPao_quanbao(owner,card, qg_type, false);
			}

			this.endGame();
		}
	}

	public  void saveMilitaryTotal(boolean dissmiss){
		// The base class saves first, and then the game controller sends the total result.
		super.saveMilitaryTotal(dissmiss);
		EXMainServer.gameCtr.roomTotalResult(this,dissmiss);
	}

	protected void roomResult(){
		EXMainServer.gameCtr.roomResult(this);
	}

	@Override
	public void clear(){
		// Resets per-round fields after the base reset. isGengZhuang is re-derived from config.
		// last_liuju, tipMap and actionList are not touched here.
		super.clear();
		liuju =  false;
		currenDiscardSeat = 0;
		lastDiscardSeat = 0;
		activeSeat = 0;
		piaoNiaoCount = 0;
		winCount = 0;
		niao.clear();
		isGengZhuang = false;	
		first_zhuang_card = 0;	
		geng_zhuan_num = 0;	
		gent_zhuan_nextSeat = 0;	

		if( this.config.getBoolean("geng_zhuan")){
			this.isGengZhuang = true;
		}

		this.lastBankerSeat = 0;
	}

	public void handle10BeiBuJiFen(EXPlayer winner) {
		// Must run before scoring. It flags every non-winner whose hand could reach 10 with some
		// single card, and addScore then charges them nothing for WIN and NIAO.
		if (!this.config.getBoolean("10bei_bu_jifen")) return;

		for (Map.Entry<Integer, Player> pm: this.playerMapById.entrySet()) {
			EXPlayer player = (EXPlayer) pm.getValue();
			// The winner is never flagged. Flags set here are not cleared by anything in this
			// class.
			if (winner.playerid != player.playerid) {
				if (this.IsTingHu10Bei(player)) {
					player.tinghu10bei = true;
				}
			}
		}
	}

	public boolean IsTingHu10Bei(EXPlayer player) {
		// Returns true as soon as one candidate card completes the hand with a value of 10 or
		// more. Candidates are the three suits of ranks 1 to 9 (two suits under no_wan), plus
		// seven further codes unless wu_feng is on.
		List<Integer> tempList = new ArrayList<>();

		boolean nowan = this.config.getBoolean("no_wan"); //是否是无万
		if (nowan) {
			for(int index=1;index<=9;index++){
				tempList.add(200+index); //索条 
				tempList.add(300+index); //饼
			}
		} else {
			for(int index=1;index<=9;index++){
				tempList.add(100+index); //万
				tempList.add(200+index); //索条 
				tempList.add(300+index); //饼
			}
		}

		boolean wufeng = this.config.getBoolean("wu_feng");
		if (!wufeng) {
			tempList.add(400);
			tempList.add(403);
			tempList.add(406);
			tempList.add(409);
			tempList.add(412);
			tempList.add(415);
			tempList.add(418);
		}

		for (int i = 0; i < tempList.size(); i++) {
			int card = tempList.get(i);
			int laizi = this.config.getInt("laizi");
			// A fresh map for each candidate, so win types found for one card do not carry over to
			// the next.
			HashMap<Integer , WinCardType> map=new HashMap<Integer , WinCardType>();
			// The room's wild cards are passed in, and the laizi option only toggles whether they
			// count.
			WinCard win = new WinCard(player.cardInhand,card,this.card.laiziCard,this.card.laiziCard2,laizi>0,false);
			if(win.checkWin(map,player,this,true))
			{
				// Under da_hu_cheng every type multiplies into cheng_score, so dahu_score stays 1.
				int dahu_score = this.config.getBoolean("da_hu_cheng") ? 1 : 0;
				int cheng_score = 1;
				for(Map.Entry<Integer, WinCardType> entry : map.entrySet())
				{
					WinCardType cardType = entry.getValue();
					if (this.config.getBoolean("da_hu_cheng")){
						cheng_score = cheng_score * cardType.score;
					} else {
						// Without da_hu_cheng, dahu_score starts at 0 and only big hands add to
						// it, so a hand with no big type scores 0 and never reaches 10. For
						// example, a big type of score 2 and a small type of score 3 give 2 ×
						// DA_HU_BEI_SCORE × 3.
						if (cardType.IsDaHu()) {
							dahu_score += cardType.score * WinCardType.DA_HU_BEI_SCORE;
						} else {
							cheng_score = cheng_score * cardType.score;
						}
					}
				}

				// Under da_hu_cheng the check is the product of all type scores. For example, 2 ×
				// 5 = 10 returns true.
				if ((dahu_score * cheng_score) >= 10) {
					return true;
				}
			}
		}
		return false;
	}

	//	十二张落地的放牌者
	public EXPlayer get12ZhangLuoDi(EXPlayer owner) {
		// Four or more melds means twelve cards are on the table. The feeder is the seat named by
		// the last meld when that meld is a pong or a self kong with card_seat above 0. Otherwise
		// this returns null and callers fall back to normal payment.
		if (owner.opCardList.size() >= 4) {
			OpCard opCard = owner.opCardList.get(owner.opCardList.size() - 1);
			if (opCard.type == RuleWeight.TYPE_PONG || opCard.type == RuleWeight.TYPE_SELF_KONG) {
				if (opCard.card_seat > 0) {
					EXPlayer badPlayer = (EXPlayer) this.playerMapBySeat.get(opCard.card_seat);
					if (badPlayer != null) {
						return badPlayer;
					}
				}
			}
		}
		return null;
	}
}
