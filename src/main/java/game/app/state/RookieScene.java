/*
 * Runs a scripted tutorial hand for a four-seat card game in which the player sits at seat 0 and
 * the other three seats play fixed, preset cards. The script is a chain of consecutive integer
 * phases. init starts a one-second wait, render refreshes the clock every frame and then calls
 * updatePhase, and when a wait ends the current phase's case does one of three things: plays
 * preset cards through animatePoolcards, passes through passPlay, or shows a tip and parks. A
 * parked phase resumes when the player plays exactly the highlighted cards, passes by button or by
 * shaking, or when onButtonNextStep is called. Per-seat arrays hold remaining card counts, the
 * cards shown on the table and pass-label visibility, and the drawing methods read them on every
 * frame.
 */
package game.app.state;

import constant.LoginConst;
import cardDef.TCARD;
import cardDef.TMoveCard;

import com.zensatra.GlGame;

import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.ImageLabel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import ui.CardSelectReactor;
import ui.HandCardUI;
import ui.PushContentPanel;
import ui.RookieTipPanel;

//新手教学
public class RookieScene extends GameState implements CardSelectReactor {
	/**
	 * Phases are consecutive integers in play order. passPlay and animatePoolcards move on with
	 * currentRookiePhase+1, and render and drawPlayerFrame compare phases with < and >=, so
	 * inserting, removing or renumbering a constant changes which case runs after each play.
	 * Within a round, seats take turns in the order self, right, opposite, left. Most rounds close
	 * with an _End phase that clears the table and gives the lead to the next round's first seat.
	 */
	public static final int ROOKIE_INVALID = 0;
	public static final int ROOKIE_READY = 1;
	public static final int ROOKIE_STEP_0_INTRODUCTION = 2;//进入房间
	public static final int ROOKIE_STEP_1_DEAL = 3;//发牌
	public static final int ROOKIE_STEP_ROUND_1_Self = 4;//我打牌
	public static final int ROOKIE_STEP_ROUND_1_Right = 5;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_1_Opposite = 6;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_1_Left = 7;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_1_Self_1 = 8;//提示过牌
	public static final int ROOKIE_STEP_ROUND_1_Right_1 = 9; //教学员1打牌
	public static final int ROOKIE_STEP_ROUND_1_Opposite_1 = 10; //教学员2打牌
	public static final int ROOKIE_STEP_ROUND_1_End = 11;
	public static final int ROOKIE_STEP_ROUND_2_Left= 12;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_2_Self= 13;//提示单牌
	public static final int ROOKIE_STEP_ROUND_2_Right= 14;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_2_Opposite= 15;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_2_Left_1= 16;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_2_Self_1= 17;//提示大王
	public static final int ROOKIE_STEP_ROUND_2_Right_1= 18;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_2_Opposite_1= 19;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_2_Left_2= 20;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_2_End= 21;
	public static final int ROOKIE_STEP_ROUND_3_Self= 22;//提示三带二
	public static final int ROOKIE_STEP_ROUND_3_Right= 23;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_3_Opposite= 24;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_3_Left= 25;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_3_Self_1= 26;//提示红桃J带10
	public static final int ROOKIE_STEP_ROUND_3_Right_1= 27;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_3_Opposite_1= 28;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_3_Left_1= 29;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_3_Self_2= 30;//提示炸弹
	public static final int ROOKIE_STEP_ROUND_3_End= 31;
	public static final int ROOKIE_STEP_ROUND_4_Right= 32;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_4_Opposite= 33;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_4_Left= 34;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_4_Self= 35;//提示单牌
	public static final int ROOKIE_STEP_ROUND_4_Right_1= 36;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_4_Opposite_1= 37;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_4_Left_1= 38;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_4_Self_1= 39;//提示单牌2
	public static final int ROOKIE_STEP_ROUND_4_Right_2= 40;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_4_Opposite_2= 41;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_4_Left_2= 42;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_4_Self_2= 43;//提示过牌
	public static final int ROOKIE_STEP_ROUND_4_Right_3= 44;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_4_End= 45;
	public static final int ROOKIE_STEP_ROUND_5_Opposite= 46;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_5_Left= 47;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_5_Self= 48;//提示对子
	public static final int ROOKIE_STEP_ROUND_5_Right= 49;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_5_Opposite_1= 50;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_5_Left_1= 51;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_5_Self_1= 52;//提示过牌
	public static final int ROOKIE_STEP_ROUND_5_Right_1= 53;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_5_End= 54;
	public static final int ROOKIE_STEP_ROUND_6_Opposite= 55;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_6_Left= 56;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_6_Self= 57;//提示对子
	public static final int ROOKIE_STEP_ROUND_6_Right= 58;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_6_Opposite_1= 59;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_6_Left_1= 60;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_6_Self_1= 61;//提示对子
	public static final int ROOKIE_STEP_ROUND_6_Right_1= 62;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_6_End= 63;
	public static final int ROOKIE_STEP_ROUND_7_Opposite= 64;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_7_Left= 65;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_7_Self= 66;//提示顺子
	public static final int ROOKIE_STEP_ROUND_7_Right= 67;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_7_End= 68;
	public static final int ROOKIE_STEP_ROUND_8_Opposite= 69;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_8_Left= 70;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_8_Self= 71;//提示过牌
	public static final int ROOKIE_STEP_ROUND_8_Right= 72;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_8_Opposite_1= 73;//教学员2打牌
	public static final int ROOKIE_STEP_ROUND_8_Pause= 74;//提示同花顺
	public static final int ROOKIE_STEP_ROUND_8_Left_1= 75;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_8_Self_1= 76;//提示过牌
	public static final int ROOKIE_STEP_ROUND_8_Right_1= 77;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_8_End= 78;
	public static final int ROOKIE_STEP_ROUND_9_Self= 79;//提示三张
	public static final int ROOKIE_STEP_ROUND_9_Right= 80;//教学员1打牌
	public static final int ROOKIE_STEP_ROUND_9_Left= 81;//教学员3打牌
	public static final int ROOKIE_STEP_ROUND_9_End= 82;
	public static final int ROOKIE_STEP_ROUND_10_Self= 83;//出完手牌
	public static final int ROOKIE_STEP_ROUND_10_End= 84;//出完手牌
	public static final int ROOKIE_STEP_Vitory_Text= 85;

	/**
	 * Labels drawn under the three scripted seats' head frames only while the phase is at or
	 * before ROOKIE_STEP_0_INTRODUCTION. The self seat shows the lobby nickname instead.
	 */
	public static final String leftUserName = "left";
	public static final String rightUserName = "right";
	public static final String oppositeUserName = "opposite";
	/**
	 * Seat indices into every per-seat array (_passed, _poolCards, _poolCount, handCardsCount).
	 * The next seat is (seat + 1) % 4, so turns run self, right, opposite, left and back to self.
	 */
	public static final int kGDSeatSelf = 0;
	public static final int kGDSeatRight = 1;
	public static final int kGDSeatOpposite = 2;
	public static final int kGDSeatLeft = 3;
	
    /**
     * Being above zero selects the startAnim branches in animatePoolcards, so played cards move in
     * from their seat.
     */
    public static final float kAnimationDuration = 0.25f;
    
	
	/**
	 * onBtnPlay and onBtnPass are wired to these buttons in init. Their visibility and focus are
	 * reset on every turn by beginNewRound, initPlayerTurn and checkWithBaseCards.
	 */
	private ImageButton _play;
	private ImageButton _pass;
	private ImageButton _back;
	private HandCardUI myHandCards;
	private RookieTipPanel _tipPanel;
	/**
	 * One pass label per seat, indexed by seat. passPlay shows it; beginNewRound, initPlayerTurn
	 * and clearNextPlayerStatus hide it.
	 */
	private ImageLabel[] _passed;
	private TCARD _universal;
	/**
	 * The self seat's 27 dealt cards, filled by initCardData and handed to myHandCards. The
	 * activeCard indices used later in updatePhase are positions in the hand after earlier plays
	 * have been removed, not positions in this array.
	 */
	private TCARD[] handCards;
	/**
	 * Cards left per seat. animatePoolcards subtracts each play, clearNextPlayerStatus skips seats
	 * at zero, and paintCardNumber draws the counts of the three scripted seats.
	 */
	private int[] handCardsCount;
	/**
	 * Shared scratch buffer. Scripted phases write preset cards into it, and getChoosedCards fills
	 * it with the player's selection. animatePoolcards copies it into _poolCards, so the next
	 * phase can overwrite it freely.
	 */
	private TCARD[] _cardBuf;
	private TMoveCard[][] _poolCards;// 牌池
	/**
	 * How many _poolCards entries each seat shows. drawPoolCards paints only that many, so setting
	 * an entry to 0 clears a seat's table cards without touching the card objects.
	 */
	private int[] _poolCount;
	private int headFrameW;
	private int headFrameH;
	private int headIconH;
	private int leftFrameMidX, leftFrameMidY;
	private int rightFrameMidX, rightFrameMidY;
	private int oppositeFrameMidX, oppositeFrameMidY;
	private int selfFrameMidX, selfFrameMidY;
	private int selfXInGame;// 第一局游戏中的显示
	private int selfYInGame;// 第一局游戏中的显示
	/**
	 * Current script phase, one of the ROOKIE_ constants. It stays ROOKIE_INVALID, with no wait
	 * running, until init calls enterPhase.
	 */
	private int currentRookiePhase;
	/**
	 * Wait length in milliseconds before updatePhase runs the current phase. It is only consulted
	 * while beginWaitTimeInMillis is non-zero.
	 */
	private long timeToWait;
	private long beginWaitTimeInMillis;
	/**
	 * Frame clock, refreshed at the start of each render. enterPhase stamps waits with it, so a
	 * wait starts at the time of the last rendered frame rather than at the exact call time.
	 */
	private long currentTimeInMillis;
	
	/**
	 * Builds all widgets and fixed-size buffers up front (27 cards per seat for the hand, the
	 * scratch buffer and the table), lays them out from Config and Platform scaling, and adds them
	 * as components. No cards are dealt and no phase runs until init, and dealing waits further
	 * until onButtonNextStep leaves the introduction.
	 */
	public RookieScene(GamePlayState pState, int _state) {
		super(pState, _state);

		ResManager rm = ResManager.Instance();
		this._play = new ImageButton(161, 162);
        this._play.setDisableKey(163);
		this._pass = new ImageButton(158, 159);
		this._back = new ImageButton(179, 180);
		this.myHandCards = new HandCardUI(pState);
		this._tipPanel = new RookieTipPanel(this);
		this._passed = new ImageLabel[4];
		for (int i = 0; i < 4; i++) {
			this._passed[i] = new ImageLabel(743);
		}
		this._universal = new TCARD();
		this.handCards = TCARD.createCardArray(27);
		this.handCardsCount = new int[4];
		this._cardBuf = TCARD.createCardArray(27);
		this._poolCards = new TMoveCard[4][];
		for (int i = 0; i < 4; i++) {
			this._poolCards[i] = new TMoveCard[27];
			for (int j = 0; j < 27; j++) {
				this._poolCards[i][j] = new TMoveCard();
			}
		}
		this._poolCount = new int[4];
		int[] rect = rm.getRect(212);
		// Resource rects are scaled by scaleNumerator/scaleDenominator in integer math. For
		// example, a width of 120 at scale 3/2 gives 180, and any remainder is dropped.
		this.headFrameW = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		this.headFrameH = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		this.headIconH = rm.getRect(206)[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		
		this.myHandCards.setCardSelectTipper(this);
		// The hand panel's top is half a card height above Game_Card_Selected_Y, and its height
		// runs from there to the bottom of the screen.
		this.myHandCards.setPreferedSize(Platform.screenWidth, Platform.screenHeight - (Config.Game_Card_Selected_Y-this.myHandCards.cardHeight/2));
		this.myHandCards.setLocation(0, Config.Game_Card_Selected_Y-this.myHandCards.cardHeight/2);
		
		
		
		this.leftFrameMidX = Config.Game_LeftHead_X;
		this.leftFrameMidY = Config.Game_LeftHead_Y;
		this.rightFrameMidX = Config.Game_RightHead_X;
		this.rightFrameMidY = Config.Game_RightHead_Y;
		this.oppositeFrameMidX = Config.Game_OppositeHead_X;
		this.oppositeFrameMidY = Config.Game_OppositeHead_Y;
		this.selfFrameMidX = Config.Game_SelfHead_X;
		this.selfFrameMidY = Config.Game_SelfHead_Y;
		
		// Where the self head frame moves once the hand is dealt: the left frame's X, and half a
		// frame height above the hand panel's top. onButtonNextStep copies these values into
		// selfFrameMidX and selfFrameMidY.
		this.selfXInGame = leftFrameMidX;
		this.selfYInGame = myHandCards.getYInParent() - headFrameH / 2;
		// 4个pass
		this._passed[kGDSeatSelf].setPositionInMid( Config.Game_SelfPass_X,  Config.Game_SelfPass_Y);
		this._passed[kGDSeatRight].setPositionInMid( Config.Game_RightPass_X,  Config.Game_RightPass_Y);
		this._passed[kGDSeatOpposite].setPositionInMid( Config.Game_OppositePass_X,  Config.Game_OppositePass_Y);
		this._passed[kGDSeatLeft].setPositionInMid( Config.Game_LeftPass_X,  Config.Game_LeftPass_Y);
		this._passed[kGDSeatSelf].setVisiable(false);
		this._passed[kGDSeatRight].setVisiable(false);
		this._passed[kGDSeatOpposite].setVisiable(false);
		this._passed[kGDSeatLeft].setVisiable(false);
		// 按钮
		this._back.setPositionInMid(Config.Game_QuitBtn_X, Config.Game_QuitBtn_Y);
		// For a normal turn, play and pass sit one button width either side of the screen centre.
		// beginNewRound recentres play on its own when the player leads.
		this._play.setPositionInMid(Platform.screenWidth/2 + _play.getWidth(), Config.Game_TipBtn_Y);
		this._pass.setPositionInMid(Platform.screenWidth/2 - _pass.getWidth(), Config.Game_PassBtn_Y);
		this._play.setFocusable(false);
		this._play.setVisiable(false);
		this._pass.setVisiable(false);
		//面板
		this._tipPanel.setPosition(0, Platform.screenHeight - _tipPanel.getHeight());
		// orginX is one panel width left of zero, which is off the left edge of the screen.
		_tipPanel.orginX = -_tipPanel.getWidth();
		_tipPanel.setVisiable(false);
		
		this.addComponent(_passed[kGDSeatSelf]);
		this.addComponent(_passed[kGDSeatRight]);
		this.addComponent(_passed[kGDSeatOpposite]);
		this.addComponent(_passed[kGDSeatLeft]);
		this.addComponent(_pass);
		this.addComponent(_play);
		this.addComponent(_back);
		this.addComponent(myHandCards);
		this.addComponent(_tipPanel);
		
		this.currentRookiePhase = ROOKIE_INVALID;
		this.timeToWait = 0;
	}
	
	/**
	 * Sets the phase and starts a wait of waitSeconds * 1000 ms. The start time and the wait are
	 * both in milliseconds. The start must be non-zero or updatePhase never fires, which is why
	 * init stamps the clock before the first call.
	 */
	public void enterPhase(int nextPhase,int waitSeconds){
		this.currentRookiePhase = nextPhase;
		this.timeToWait = waitSeconds *1000;
		this.beginWaitTimeInMillis = this.currentTimeInMillis;
	}
	
	/**
	 * Advances the script from the four phases that park until a tip is dismissed: the
	 * introduction, the deal, the pause after the opposite seat finishes, and the end of the last
	 * round. From any other phase it only stops the tip timer, when the panel is visible, and
	 * hides the panel.
	 */
	public void onButtonNextStep(){
		if(_tipPanel !=null &&_tipPanel.isVisiable()){
			_tipPanel.closeTimer();
		}
		
		switch(this.currentRookiePhase){
		case ROOKIE_STEP_0_INTRODUCTION:
			// Dealing happens here rather than in the constructor, so the hand is set only after
			// the introduction. The self head frame also moves to its in-game position above the
			// hand.
			enterPhase(ROOKIE_STEP_1_DEAL,1);
			initCardData();
			this.selfFrameMidX = this.selfXInGame;
			this.selfFrameMidY = this.selfYInGame;
			break;
		case ROOKIE_STEP_1_DEAL:
			enterPhase(ROOKIE_STEP_ROUND_1_Self,1);
			break;
		case ROOKIE_STEP_ROUND_8_Pause:
			enterPhase(ROOKIE_STEP_ROUND_8_Left_1,1);
			break;
		case ROOKIE_STEP_ROUND_10_End:
			enterPhase(ROOKIE_STEP_Vitory_Text,1);
			break;
		default:
			break;
		}
		this._tipPanel.hideToOrgin();
	}
	
	/**
	 * Starts a trick with seatid leading: every seat's pass label and table cards are cleared, not
	 * just the leader's.
	 */
	public void beginNewRound(int seatid){
		for (int i = 0; i < 4; i++) {
			this._passed[i].setVisiable(false);
			this._poolCount[i] = 0;
		}
		
		// The leader cannot pass, so only the play button shows, centred, and pass is made
		// unfocusable. Whether play has focus then depends on the current selection, via
		// checkWithBaseCards.
		if(seatid == 0){
			this._play.setVisiable(true);
			this._play.setPositionInMid(Platform.screenWidth/2 , Config.Game_TipBtn_Y);
			this._pass.setVisiable(false);
			this._pass.setFocusable(false);
			this.myHandCards.clearChoosedCard();
			checkWithBaseCards();
			this.tipForCard(null, 0, 0);
		}else{
			this._play.setVisiable(false);
			this._pass.setVisiable(false);
		}
	}
	
	
	/**
	 * Starts seatid's turn within a trick. Only that seat's pass label and table cards are
	 * cleared, so the other seats' plays stay visible to beat.
	 */
	public void initPlayerTurn(int seatid) {
		this._passed[seatid].setVisiable(false);
		this._poolCount[seatid] = 0;
		
		if (seatid == kGDSeatSelf) {
	        this._play.setVisiable(true);
	        this._pass.setVisiable(true);
	        this._play.setPositionInMid(Platform.screenWidth/2 + _play.getWidth(), Config.Game_TipBtn_Y);
			this._pass.setPositionInMid(Platform.screenWidth/2 - _pass.getWidth(), Config.Game_PassBtn_Y);
	        this.myHandCards.clearChoosedCard();
	        checkWithBaseCards();
	        // Passing is allowed only when another seat has cards on the table. For example, after
	        // the left seat's six cards in round 1, _poolCount[kGDSeatLeft] is 6, so pass becomes
	        // focusable.
	        if (_poolCount[kGDSeatLeft] > 0 || _poolCount[kGDSeatOpposite] > 0 || _poolCount[kGDSeatRight] > 0) {
	            this._pass.setFocusable(true);
	        } else {
	            this._pass.setFocusable(false);
	        }
	    } else {
	        this._play.setVisiable(false);
	        this._pass.setVisiable(false);
	    }
		
	}

	/**
	 * A shake counts as pressing pass, but only while the pass button is visible, that is, after
	 * initPlayerTurn for the self seat. In the phases where onBtnPass insists on a play, the shake
	 * shows the instruction dialog instead.
	 */
	@Override
	public void didDeviceShake() {
		if (this._pass.isVisiable()) {
			this.onBtnPass();
			this._tipPanel.hideToOrgin();
		}
	}

	/**
	 * Clears the pass label and table cards of the first seat after seatid that still has cards,
	 * walking (seat + 1) % 4. Seats with no cards are skipped; if no other seat has cards, the
	 * loop comes back to seatid and changes nothing. Example: after the left seat (3) acts, seat 0
	 * is checked first.
	 */
	public void clearNextPlayerStatus(int seatid) {
		int nextseat = (seatid + 1) % 4;// clear下家passed状态
		while (nextseat != seatid) {
			if (handCardsCount[nextseat] > 0) {
				this._passed[nextseat].setVisiable(false);
				this._poolCount[nextseat] = 0;
				break;
			}
			nextseat = (nextseat + 1) % 4;
		}
	}
	
	/**
	 * Records a pass for seatid and queues the next phase after one second. For the player it also
	 * hides the tip, resets the hand's selection and layout, re-activates every card and hides
	 * both buttons, because the turn is over.
	 */
	public void passPlay(int seatid) {
		if (seatid == 0) {
			this._tipPanel.hideToOrgin();
			this.myHandCards.clearChoosedCard();
			this.myHandCards.calcCardMargin();
			this.myHandCards.activeAllCards();
			this._play.setVisiable(false);
	        this._pass.setVisiable(false);
		}
        this._passed[seatid].setVisiable(true);
        this._poolCount[seatid] = 0;
        clearNextPlayerStatus(seatid);
       
        // Relies on the phase after the current one being the next seat's turn, as laid out in the
        // phase constants.
        enterPhase(this.currentRookiePhase+1,1);
    }
	


	/**
	 * Deals the fixed 27-card self hand in display order and sets every seat's count to 27. Every
	 * later activeCard index, and every card named in a tip or dialog, depends on this exact
	 * order, so changing a card here means rechecking all later phases. Example: the three Num 6
	 * and three Num 5 cards for round 1 sit at indices 19 to 24.
	 */
	public void initCardData() {

        handCards[0].Color = 3;
        handCards[0].Num = 2;
        handCards[1].Color = 0;
        handCards[1].Num = 16;
        handCards[2].Color = 4;
        handCards[2].Num = 2;
        handCards[3].Color = 4;
        handCards[3].Num = 14;
        handCards[4].Color = 4;
        handCards[4].Num = 14;
        handCards[5].Color = 3;
        handCards[5].Num = 14;
        handCards[6].Color = 1;
        handCards[6].Num = 14;
        handCards[7].Color = 3;
        handCards[7].Num = 13;
        handCards[8].Color = 3;
        handCards[8].Num = 13;
        handCards[9].Color = 1;
        handCards[9].Num = 13;
        handCards[10].Color = 2;
        handCards[10].Num = 12;
        handCards[11].Color = 4;
        handCards[11].Num = 11;
        handCards[12].Color = 3;
        handCards[12].Num = 11;
        handCards[13].Color = 4;
        handCards[13].Num = 10;
        handCards[14].Color = 4;
        handCards[14].Num = 10;
        handCards[15].Color = 4;
        handCards[15].Num = 8;
        handCards[16].Color = 4;
        handCards[16].Num = 8;
        handCards[17].Color = 2;
        handCards[17].Num = 8;
        handCards[18].Color = 4;
        handCards[18].Num = 7;
        handCards[19].Color = 4;
        handCards[19].Num = 6;
        handCards[20].Color = 3;
        handCards[20].Num = 6;
        handCards[21].Color = 3;
        handCards[21].Num = 6;
        handCards[22].Color = 3;
        handCards[22].Num = 5;
        handCards[23].Color = 2;
        handCards[23].Num = 5;
        handCards[24].Color = 1;
        handCards[24].Num = 5;
        handCards[25].Color = 2;
        handCards[25].Num = 3;
        handCards[26].Color = 2;
        handCards[26].Num = 3;

		handCardsCount[kGDSeatSelf] = 27;
		handCardsCount[kGDSeatRight] = 27;
		handCardsCount[kGDSeatOpposite] = 27;
		handCardsCount[kGDSeatLeft] = 27;

		this.myHandCards.setCards(handCards,this.handCardsCount[kGDSeatSelf]);

		_universal.Color = 3;
		_universal.Num = 2;

	}
	
	
	/**
	 * Start 0 means no wait is running. updatePhase stays idle until the next enterPhase.
	 */
	public void endWaiting(){
		this.timeToWait = 0;
		this.beginWaitTimeInMillis = 0;
	}
	
	/**
	 * Drives the script: runs once per frame from render, and when the wait set by enterPhase
	 * has passed it clears the wait and runs the current phase's case exactly once. A case that
	 * does not call enterPhase leaves the script parked until a play, a pass or
	 * onButtonNextStep moves it on.
	 */
	public void updatePhase(){
		if(this.beginWaitTimeInMillis >0){
			// Example: a wait started at frame time T with waitSeconds 1 fires on the first
			// rendered frame whose time is at least T + 1000.
			if(this.currentTimeInMillis - this.beginWaitTimeInMillis >= this.timeToWait){
				endWaiting();
				
				// Cases come in three kinds. Scripted seats either fill _cardBuf and call
				// animatePoolcards or call passPlay, and both queue the next phase. Player and tip
				// cases show the tip panel, restrict which hand cards are active, and park. _End
				// cases call beginNewRound for the next leader and queue that round's first phase
				// directly.
				switch(this.currentRookiePhase){
				case ROOKIE_READY:
					// ROOKIE_STEP_0_INTRODUCTION has no case of its own. Its two-second wait
					// simply ends, and onButtonNextStep moves the script on from it.
					this.enterPhase(ROOKIE_STEP_0_INTRODUCTION,2);
					this._tipPanel.setTipText("掼蛋是一款讲究配合的对家升级型游戏，你和opposite是对家。", 5000L);
					this._tipPanel.setCountText("1/24");
					this._tipPanel.showFromOrgin();
					break;
				case ROOKIE_STEP_1_DEAL:
					this._tipPanel.setTipText("你和你的对家只要在其他两家之前将手牌全部出完，即可获得胜利哦。", 5000L);
					this._tipPanel.setCountText("2/24");
					this._tipPanel.showFromOrgin();
					break;
				case ROOKIE_STEP_ROUND_1_Self:
					this._tipPanel.setTipText("你是第一轮出牌的，钢板是掼蛋游戏中特有的牌型哦，尝试滑动选中555666后，点击出牌吧！", -1L);
					this._tipPanel.setCountText("3/24");
					this._tipPanel.showFromOrgin();
					// Disables indices 0 to 18 plus 25 and 26, leaving 19 to 24 (the three Num 6
					// and three Num 5 cards) active. checkWithBaseCards therefore lets play
					// through only when all six are chosen.
					for(int i=0; i<19; i++){
						myHandCards.activeCard(i, false);
					}
					myHandCards.activeCard(25, false);
					myHandCards.activeCard(26, false);
					beginNewRound(kGDSeatSelf);
					break;
				// Scripted pass: passPlay shows the seat's pass label and queues the next phase.
				case ROOKIE_STEP_ROUND_1_Right:
					passPlay(1);
					break;
				case ROOKIE_STEP_ROUND_1_Opposite: 
					passPlay(2);
					break;
				case ROOKIE_STEP_ROUND_1_Left:
					this._cardBuf[0].Color = 1;
					this._cardBuf[0].Num = 6;
					this._cardBuf[1].Color = 1;
					this._cardBuf[1].Num = 6;
					this._cardBuf[2].Color = 4;
					this._cardBuf[2].Num = 6;
					
					this._cardBuf[3].Color = 3;
					this._cardBuf[3].Num = 7;
					this._cardBuf[4].Color = 3;
					this._cardBuf[4].Num = 7;
					this._cardBuf[5].Color = 4;
					this._cardBuf[5].Num = 7;
					
					animatePoolcards(this._cardBuf, 6, kGDSeatLeft);
					// animatePoolcards has already queued currentRookiePhase+1, which is this same
					// phase, so this call only restarts the one-second wait.
					enterPhase(ROOKIE_STEP_ROUND_1_Self_1,1);
					break;
				case ROOKIE_STEP_ROUND_1_Self_1:
					initPlayerTurn(kGDSeatSelf);
					// A forced pass. initPlayerTurn left pass focusable because the left seat has
					// cards on the table, and with every card inactive the selection can never
					// match, so play stays unfocused.
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					this._tipPanel.setTipText("你的上家压了牌，需要炸弹才能压住，先看一把吧，你可以试试\"摇一摇\"手机过牌。", -1L);
					this._tipPanel.setCountText("4/24");
					this._tipPanel.showFromOrgin();
					break;
				case ROOKIE_STEP_ROUND_1_Right_1:
					passPlay(1);
					break;
				case ROOKIE_STEP_ROUND_1_Opposite_1:
					passPlay(2);
					break;
				// The left seat leads round 2, so beginNewRound hides both buttons, and the
				// round's first phase is queued explicitly.
				case ROOKIE_STEP_ROUND_1_End:
					this.beginNewRound(kGDSeatLeft);
					enterPhase(ROOKIE_STEP_ROUND_2_Left,1);
					break;
				case ROOKIE_STEP_ROUND_2_Left:
					this._cardBuf[0].Color = 1;
					this._cardBuf[0].Num = 3;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatLeft);
					
					break;
				case ROOKIE_STEP_ROUND_2_Left_1:
					this._cardBuf[0].Color = 1;
					this._cardBuf[0].Num = 2;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_2_Self:
					this._tipPanel.setTipText("7正好是你不需要的单牌哦，向上拖动直接出牌！", -1L);
					this._tipPanel.setCountText("5/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i,false);
					}
					// Index 18 is the Num 7 card dealt at index 18. The six cards removed in round
					// 1 all sat after it, so its position has not changed.
					myHandCards.activeCard(18, true);
					initPlayerTurn(kGDSeatSelf);
					break;
				case ROOKIE_STEP_ROUND_2_Opposite:
					this._cardBuf[0].Color = 2;
					this._cardBuf[0].Num = 14;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_2_Right:
					this._cardBuf[0].Color = 2;
					this._cardBuf[0].Num = 10;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatRight);
					
					break;
				case ROOKIE_STEP_ROUND_2_Self_1:
					this._tipPanel.setTipText("大王是单牌中最大的一张，选择大王压住上家。", -1L);
					this._tipPanel.setCountText("6/24");
					this._tipPanel.setPersonDisappear(true);
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i,false);
					}
					// Index 1 is the Color 0 Num 16 card from initCardData. It is still at index 1
					// because only later indices have been removed so far.
					myHandCards.activeCard(1, true);
					initPlayerTurn(kGDSeatSelf);
					break;
				case ROOKIE_STEP_ROUND_2_Right_1:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_2_Opposite_1:
					passPlay(kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_2_Left_2:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_2_End:
					beginNewRound(kGDSeatSelf);
					enterPhase(ROOKIE_STEP_ROUND_3_Self,1);
					break;
				case ROOKIE_STEP_ROUND_3_Self:
					this._tipPanel.setTipText("出个三带二吧，自己还有可以回手的牌。", -1L);
					this._tipPanel.setCountText("7/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					// After the Num 7 (old index 18) and the index-1 card are removed, old 15 to
					// 17 (three Num 8) shift to 14 to 16. Old 25 and 26 (two Num 3), already at 19
					// and 20, shift to 17 and 18. These are the five cards the pass dialog names.
					myHandCards.activeCard(14, true);
					myHandCards.activeCard(15, true);
					myHandCards.activeCard(16, true);
					myHandCards.activeCard(17, true);
					myHandCards.activeCard(18, true);
					// beginNewRound runs after the activation, so its checkWithBaseCards sees only
					// these five active cards.
					beginNewRound(kGDSeatSelf);
					break;
				case ROOKIE_STEP_ROUND_3_Right:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 9;
					
					this._cardBuf[1].Color = 3;
					this._cardBuf[1].Num = 9;
					
					this._cardBuf[2].Color = 1;
					this._cardBuf[2].Num = 9;
					
					this._cardBuf[3].Color = 2;
					this._cardBuf[3].Num = 6;
					
					this._cardBuf[4].Color = 2;
					this._cardBuf[4].Num = 6;
					
					animatePoolcards(this._cardBuf, 5, kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_3_Opposite:
					passPlay(kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_3_Left:
					this._cardBuf[0].Color = 3;
					this._cardBuf[0].Num = 10;
					
					this._cardBuf[1].Color = 2;
					this._cardBuf[1].Num = 10;
					
					this._cardBuf[2].Color = 1;
					this._cardBuf[2].Num = 10;
					
					this._cardBuf[3].Color = 2;
					this._cardBuf[3].Num = 4;
					
					this._cardBuf[4].Color = 2;
					this._cardBuf[4].Num = 4;
					
					animatePoolcards(this._cardBuf, 5, kGDSeatLeft);
					
					break;
				case ROOKIE_STEP_ROUND_3_Self_1:
					this._tipPanel.setTipText("红桃的级牌是可以当百搭的，试试用红桃2代替J，压住上家吧！", -1L);
					this._tipPanel.setCountText("8/24");
					this._tipPanel.setPersonDisappear(true);
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					// With 14 cards left, index 0 is still the Color 3 Num 2 card, and indices 10
					// to 13 are old 11 to 14 (two Num 11, then two Num 10).
					myHandCards.activeCard(0, true);
					myHandCards.activeCard(10, true);
					myHandCards.activeCard(11, true);
					myHandCards.activeCard(12, true);
					myHandCards.activeCard(13, true);
					initPlayerTurn(kGDSeatSelf);
					break;
				case ROOKIE_STEP_ROUND_3_Right_1:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 4;
					
					this._cardBuf[1].Color = 3;
					this._cardBuf[1].Num = 4;
					
					this._cardBuf[2].Color = 1;
					this._cardBuf[2].Num = 4;
					
					this._cardBuf[3].Color = 1;
					this._cardBuf[3].Num = 4;
					
					animatePoolcards(this._cardBuf, 4, kGDSeatRight);
					
					break;
				case ROOKIE_STEP_ROUND_3_Opposite_1:
					passPlay(kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_3_Left_1:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_3_Self_2:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("下家的牌还比较多，可以暂时不要压他的炸弹，选择\"不出\"过牌吧！", -1L);
					this._tipPanel.setCountText("9/24");
					this._tipPanel.showFromOrgin();
					// As in round 1, no card is left active, so only pass (button or shake) can
					// move the script on.
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_3_End:
					beginNewRound(kGDSeatRight);
					enterPhase(ROOKIE_STEP_ROUND_4_Right,1);
					break;
				case ROOKIE_STEP_ROUND_4_Right:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 3;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_4_Opposite:
					this._cardBuf[0].Color = 1;
					this._cardBuf[0].Num = 5;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_4_Left:
					this._cardBuf[0].Color = 2;
					this._cardBuf[0].Num = 11;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatLeft);
					
					break;
				case ROOKIE_STEP_ROUND_4_Self:
					this._tipPanel.setTipText("单牌是必须要跟的，选择Q出牌吧！", -1L);
					this._tipPanel.setCountText("10/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					// Nine cards remain, old indices 2 to 10, so index 8 is old index 10, the
					// Color 2 Num 12 card.
					myHandCards.activeCard(8, true);
					initPlayerTurn(kGDSeatSelf);
					break;
				case ROOKIE_STEP_ROUND_4_Right_1:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_4_Opposite_1:
					passPlay(kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_4_Left_1:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 13;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_4_Self_1:
					this._tipPanel.setTipText("单牌是必须要跟的！选择2出牌吧！", -1L);
					this._tipPanel.setCountText("11/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					// Eight cards remain, old 2 to 9, so index 0 is the Color 4 Num 2 card dealt
					// at index 2.
					myHandCards.activeCard(0, true);
					initPlayerTurn(kGDSeatSelf);
					break;
				case ROOKIE_STEP_ROUND_4_Right_2:
					this._cardBuf[0].Color = 0;
					this._cardBuf[0].Num = 16;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatRight);
					
					break;
				case ROOKIE_STEP_ROUND_4_Opposite_2:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 3;
					
					this._cardBuf[1].Color = 3;
					this._cardBuf[1].Num = 3;
					
					this._cardBuf[2].Color = 3;
					this._cardBuf[2].Num = 3;
					
					this._cardBuf[3].Color = 1;
					this._cardBuf[3].Num = 3;
					
					animatePoolcards(this._cardBuf, 4, kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_4_Left_2:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_4_Self_2:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("对家是我的同盟，果断选择\"不出\"过牌！", -1L);
					this._tipPanel.setCountText("12/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_4_Right_3:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_4_End:
					beginNewRound(kGDSeatOpposite);
					enterPhase(ROOKIE_STEP_ROUND_5_Opposite,1);
					break;
				case ROOKIE_STEP_ROUND_5_Opposite:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 4;
					
					this._cardBuf[1].Color = 3;
					this._cardBuf[1].Num = 4;
					
					animatePoolcards(this._cardBuf, 2, kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_5_Left:
					this._cardBuf[0].Color = 0;
					this._cardBuf[0].Num = 15;
					
					this._cardBuf[1].Color = 0;
					this._cardBuf[1].Num = 15;
					
					animatePoolcards(this._cardBuf, 2, kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_5_Self:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("还有同盟呢，可以看看对家的表现，选择\"不出\"过牌！", -1L);
					this._tipPanel.setCountText("13/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_5_Right:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_5_Opposite_1:
					this._cardBuf[0].Color = 3;
					this._cardBuf[0].Num = 2;
					
					this._cardBuf[1].Color = 3;
					this._cardBuf[1].Num = 12;
					
					this._cardBuf[2].Color = 2;
					this._cardBuf[2].Num = 12;
					
					this._cardBuf[3].Color = 1;
					this._cardBuf[3].Num = 12;
					
					animatePoolcards(this._cardBuf, 4, kGDSeatOpposite);
					
					break;
				case ROOKIE_STEP_ROUND_5_Left_1:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_5_Self_1:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("对家的牌不要轻易去压！请选择\"不出\"过牌！", -1L);
					this._tipPanel.setCountText("14/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_5_Right_1:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_5_End:
					beginNewRound(kGDSeatOpposite);
					enterPhase(ROOKIE_STEP_ROUND_6_Opposite,1);
					break;
				case ROOKIE_STEP_ROUND_6_Opposite:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 13;
					
					this._cardBuf[1].Color = 2;
					this._cardBuf[1].Num = 13;
					
					animatePoolcards(this._cardBuf, 2, kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_6_Left:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_6_Self:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("让我们看看对家是如何表现的吧！选择\"不出\"或者\"摇一摇\"手机过牌！", -1L);
					this._tipPanel.setCountText("15/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_6_Right:
					this._cardBuf[0].Color = 2;
					this._cardBuf[0].Num = 14;
					
					this._cardBuf[1].Color = 1;
					this._cardBuf[1].Num = 14;
					
					animatePoolcards(this._cardBuf, 2, kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_6_Opposite_1:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 2;
					
					this._cardBuf[1].Color = 2;
					this._cardBuf[1].Num = 2;
					
					animatePoolcards(this._cardBuf, 2, kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_6_Left_1:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_6_Self_1:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("对家状态火热，那就让他继续发挥吧，请选择\"不出\"过牌！", -1L);
					this._tipPanel.setCountText("16/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_6_Right_1:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_6_End:
					beginNewRound(kGDSeatOpposite);
					enterPhase(ROOKIE_STEP_ROUND_7_Opposite,1);
					break;
				case ROOKIE_STEP_ROUND_7_Opposite:
					this._cardBuf[0].Color = 3;
					this._cardBuf[0].Num = 11;
					
					this._cardBuf[1].Color = 3;
					this._cardBuf[1].Num = 10;
					
					this._cardBuf[2].Color = 3;
					this._cardBuf[2].Num = 9;
					
					this._cardBuf[3].Color = 2;
					this._cardBuf[3].Num = 8;
					
					this._cardBuf[4].Color = 2;
					this._cardBuf[4].Num = 7;
					
					animatePoolcards(this._cardBuf, 5, kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_7_Left:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_7_Self:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("顺子也是掼蛋中非常实用的牌型哦，请选择\"不出\"过牌。", -1L);
					this._tipPanel.setCountText("17/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_7_Right:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_7_End:
					beginNewRound(kGDSeatOpposite);
					enterPhase(ROOKIE_STEP_ROUND_8_Opposite,1);
					break;
				case ROOKIE_STEP_ROUND_8_Opposite:
					this._cardBuf[0].Color = 4;
					this._cardBuf[0].Num = 9;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatOpposite);
					break;
				case ROOKIE_STEP_ROUND_8_Left:
					this._cardBuf[0].Color = 3;
					this._cardBuf[0].Num = 14;
					
					animatePoolcards(this._cardBuf, 1, kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_8_Self:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("单牌可以先看看对家的实力，选择\"不出\"或者\"摇一摇\"手机过牌！", -1L);
					this._tipPanel.setCountText("18/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_8_Right:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_8_Opposite_1:
					this._cardBuf[0].Color = 1;
					this._cardBuf[0].Num = 11;
					
					this._cardBuf[1].Color = 1;
					this._cardBuf[1].Num = 10;
					
					this._cardBuf[2].Color = 1;
					this._cardBuf[2].Num = 9;
					
					this._cardBuf[3].Color = 1;
					this._cardBuf[3].Num = 8;
					
					this._cardBuf[4].Color = 1;
					this._cardBuf[4].Num = 7;
					
					animatePoolcards(this._cardBuf, 5, kGDSeatOpposite);
					break;
				// The tip runs and the script parks here until onButtonNextStep. From this phase
				// on, render also draws image 241 on the opposite seat's frame.
				case ROOKIE_STEP_ROUND_8_Pause:
					this._tipPanel.setTipText("同花顺是最大的5张炸弹，对家已经成功出完手牌，获得头游！", 4000L);
					this._tipPanel.setCountText("19/24");
					this._tipPanel.showFromOrgin();
					break;
				case ROOKIE_STEP_ROUND_8_Left_1:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_8_Self_1:
					initPlayerTurn(kGDSeatSelf);
					this._tipPanel.setTipText("你没有可以压住对家的牌，对家接风的规则，下手可以由你先出牌。", -1L);
					this._tipPanel.setCountText("20/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					break;
				case ROOKIE_STEP_ROUND_8_Right_1:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_8_End:
					beginNewRound(kGDSeatSelf);
					enterPhase(ROOKIE_STEP_ROUND_9_Self,1);
					break;
				case ROOKIE_STEP_ROUND_9_Self:
					this._tipPanel.setTipText("胜利在望了，先出三张是比较保险的。", -1L);
					this._tipPanel.setCountText("21/24");
					this._tipPanel.showFromOrgin();
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, false);
					}
					// Seven cards remain, old 3 to 9, so indices 4 to 6 are old 7 to 9, the three
					// Num 13 cards. No initPlayerTurn is needed, because ROUND_8_End already
					// called beginNewRound for the self seat, which set up the play button.
					myHandCards.activeCard(4, true);
					myHandCards.activeCard(5, true);
					myHandCards.activeCard(6, true);
					break;
				case ROOKIE_STEP_ROUND_9_Right:
					passPlay(kGDSeatRight);
					break;
				case ROOKIE_STEP_ROUND_9_Left:
					passPlay(kGDSeatLeft);
					break;
				case ROOKIE_STEP_ROUND_9_End:
					beginNewRound(kGDSeatSelf);
					enterPhase(ROOKIE_STEP_ROUND_10_Self,1);
					break;
				case ROOKIE_STEP_ROUND_10_Self:
					this._tipPanel.setTipText("剩下的牌可以组成一副炸弹，可以滑动选择所有牌一起打出去。", -1L);
					this._tipPanel.setCountText("22/24");
					this._tipPanel.showFromOrgin();
					// The last four cards, old 3 to 6, are all Num 14 and all become active.
					// Playing them brings handCardsCount[0] from 27 down to 0 and queues
					// ROOKIE_STEP_ROUND_10_End.
					for(int i=0; i<handCardsCount[kGDSeatSelf]; i++){
						myHandCards.activeCard(i, true);
					}
					break;
				case ROOKIE_STEP_ROUND_10_End:
					this._tipPanel.setTipText("恭喜你和你的对家获得了本局游戏胜利！", 3000L);
					this._tipPanel.setCountText("23/24");
					this._tipPanel.showFromOrgin();
                    // netNewPlayerTask is called only when this phase fires, which happens after
                    // the player's last cards are played. The script then parks until
                    // onButtonNextStep shows the final text.
                    m_pGame.netNewPlayerTask();
					break;
				// Final phase. From here on, back() calls restoreState directly instead of asking
				// for confirmation.
				case ROOKIE_STEP_Vitory_Text:
					this._tipPanel.setTipText("相信你现在已经掌握了掼蛋游戏的规则，赶紧去和高手较量一下吧！", -1L);
					this._tipPanel.setCountText("24/24");
					this._tipPanel.showFromOrgin();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Puts cards_count cards from the given buffer on the table in front of seatid, subtracts them
	 * from that seat's count, and lays them out per seat. It then queues the next phase and clears
	 * the following seat's table. A count of zero or less does nothing at all, not even the phase
	 * advance. The parameter shadows the _cardBuf field, and callers pass that field.
	 */
	private void animatePoolcards(TCARD[] _cardBuf, int cards_count, int seatid){
		if(cards_count >0) {
			this._poolCount[seatid] = cards_count;
            for(int j=0; j<cards_count; j++) {
            	this._poolCards[seatid][j].Color = _cardBuf[j].Color;
            	this._poolCards[seatid][j].Num = _cardBuf[j].Num;
            }
            // Scripted seats hold no card list, so this count is the only record of how many cards
            // they have left.
            this.handCardsCount[seatid] -= cards_count;
            int cardW = this.myHandCards.cardWidth;
            int cardH = this.myHandCards.cardHeight;
            int s = seatid;
            //计算每个Card开始放置位置和间隔置位置
            int offset = 15;
            // Spacing between overlapping table cards: 15 scaled in integer math, for example 22
            // at scale 3/2.
            int l = offset * Platform.scaleNumerator / Platform.scaleDenominator;
            int x = 0,y =0;
            if (s == kGDSeatSelf) {
                // Centres the spread for the self seat. Example: screen width 800, cardW 60, l 15
                // and six cards give 400 - (5*15 + 60)/2 + 30 = 400 - 67 + 30 = 363. The cards
                // then sit at 363, 378 and so on up to 438, whose midpoint is about 400.
                x = Platform.screenWidth/2 - (((cards_count - 1) * l + cardW)/2) + cardW/2;
                if (kAnimationDuration > 0 ) {
                    for (int j=0; j<cards_count; j++) {
                    	// Each card moves from the middle of the hand to just below the self pass
                    	// label, with a start offset of j*2 that grows from left to right.
                    	this._poolCards[s][j].startAnim(Platform.screenWidth/2, this.myHandCards.getYInParent(), x + l * j, this._passed[0].getYInParent()+this._passed[0].getHeight() - cardH/2, j*2);
                    }
                }else{
                    for (int j = 0; j < cards_count; j++) {
                        this._poolCards[s][j].setPosition(x + l* j, this._passed[0].getYInParent()+this._passed[0].getHeight() - cardH/2);
                    }
                }
                // Only the self seat has a real hand to update. The played cards are removed, the
                // hand is laid out again and fully re-activated, and both buttons hide because the
                // turn is over.
                this.myHandCards.removeCards(_cardBuf, cards_count);
                this.myHandCards.clearChoosedCard();
                this.myHandCards.calcCardMargin();
                this.myHandCards.activeAllCards();
                _pass.setVisiable(false);
                _play.setVisiable(false);
            } else if(s == kGDSeatRight){
                // The spread's total width (cardW plus (n-1) steps) is subtracted from the right
                // edge of the right pass label. Example: label x 600, width 80, cardW 60, l 15,
                // five cards give 680 - (60 + 60) = 560.
                x = this._passed[1].getXInParent()+ _passed[1].getWidth() - (cardW + ((cards_count - 1) * l));
                if (kAnimationDuration > 0)  {
                     for (int j=0; j<cards_count; j++) {
                    	 // The offset runs (n-1-j)*2, the reverse of the other seats, so the
                    	 // rightmost card, nearest the right head frame, gets the smallest offset.
                    	 this._poolCards[s][j].startAnim(this.rightFrameMidX, this.rightFrameMidY, (x + l * j), this.rightFrameMidY,(cards_count-1-j)*2);
                    }
                }else{
                    for (int j = 0; j < cards_count; j++) {
                    	this._poolCards[s][j].setPosition((x + l * j), this.rightFrameMidY);
                    }
                }
            }else if(s == kGDSeatOpposite){
                // Centred on the screen like the self seat, placed one frame height plus half a
                // card below the opposite head.
                x = Platform.screenWidth/2 - (cardW + ((cards_count - 1) * l))/2 + cardW/2;
                y = this.oppositeFrameMidY + this.headFrameH + cardH/2;
                if (kAnimationDuration > 0)  {
                     for (int j=0; j<cards_count; j++) {
                    	 this._poolCards[s][j].startAnim(Platform.screenWidth/2,  this.oppositeFrameMidY, x + l * j, y,j*2);
                    }
                }else{
                    for (int j = 0; j < cards_count; j++) {
                    	this._poolCards[s][j].setPosition(x + l * j , y);
                    }
                }
            }else if(s == kGDSeatLeft){
                // The left seat's spread starts one card width past the right edge of the left
                // head frame, level with its centre.
                x = this.leftFrameMidX + (headFrameW/2) + cardW;
                y = this.leftFrameMidY;
                if (kAnimationDuration > 0)  {
                     for (int j=0; j<cards_count; j++) {
                    	this._poolCards[s][j].startAnim(this.leftFrameMidX + this.headFrameW/2, this.leftFrameMidY, x + l * j,this.leftFrameMidY,j*2);
                    }
                }else{
                    for (int j = 0; j < cards_count; j++) {
                    	this._poolCards[s][j].setPosition(x + l * j , y);
                    }
                }
            }
            
            // Every play advances the phase by one and clears the next seat still holding cards,
            // so that seat's cards from the trick disappear before it acts.
            this.enterPhase(this.currentRookiePhase+1, 1);
            this.clearNextPlayerStatus(s);
        }
	}
	
	
	/**
	 * Only refreshes the push panel. The tutorial script advances from render, not from here.
	 */
	@Override
	public void update(double timeInterval) {
		if(PushContentPanel.getInstance().isVisiable()){
			PushContentPanel.getInstance().update();
		}
	}

	/**
	 * Enables the accelerometer for the shake-to-pass steps (close turns it off again), starts the
	 * script with a one-second wait on ROOKIE_READY, and wires the buttons and the hand panel to
	 * this scene.
	 */
	@Override
	public void init() {
		GlGame app = (GlGame) Platform.getApplication();
	 	app.setIsAccelerometerEnabled(true);
	 	
	 	// The clock must be stamped before the first enterPhase. Otherwise the wait start
	 	// would be 0 and updatePhase would never begin.
	 	this.currentTimeInMillis = System.currentTimeMillis();
	 	
		this.enterPhase(ROOKIE_READY,1);
		
		this._play.addActionListener(new ActionListener() {
			public void actionPerfermed(Component c) {
				onBtnPlay();
			}
		});
		this._pass.addActionListener(new ActionListener() {
			public void actionPerfermed(Component c) {
				onBtnPass();
			}
		});
		this._back.addActionListener(new ActionListener() {
			public void actionPerfermed(Component c) {
				back();
			}
		});
		
		// Any change to the hand selection re-runs checkWithBaseCards, so play's focus tracks
		// whether exactly the active cards are chosen.
		this.myHandCards.addActionListener(new ActionListener(){
			public void actionPerfermed(Component c) {
				checkWithBaseCards();
			}
		});
		
		// The push panel is added only if it is already visible when the scene starts.
		if(PushContentPanel.getInstance().isVisiable()){
			this.addComponent(PushContentPanel.getInstance());
        }
		
	}

	/**
	 * Button path into checkToPlayCards. It passes isBtnPress true, which is refused during
	 * ROOKIE_STEP_ROUND_2_Self.
	 */
	protected void onBtnPlay() {
		checkToPlayCards(true);
	}
	

	/**
	 * In the six phases where the player must play, passing is refused and a dialog names the
	 * expected cards. In any other phase it passes for seat 0.
	 */
	protected void onBtnPass() {
		if(ROOKIE_STEP_ROUND_2_Self == this.currentRookiePhase){
			m_pGame.showSystemDialog(null, "请选择黑桃7，向上拖动到屏幕中央出牌！", "确定", null,LoginConst.DIALOG_MESSAGE);
		}else if(ROOKIE_STEP_ROUND_2_Self_1 == this.currentRookiePhase){
			m_pGame.showSystemDialog(null, "请选择大王出牌！", "确定", null,LoginConst.DIALOG_MESSAGE);
		}else if(ROOKIE_STEP_ROUND_3_Self == this.currentRookiePhase){
			m_pGame.showSystemDialog(null, "请选择红桃8，黑桃8，梅花8，梅花3，梅花3出牌！", "确定", null,LoginConst.DIALOG_MESSAGE);
		}else if(ROOKIE_STEP_ROUND_3_Self_1 == this.currentRookiePhase){
			m_pGame.showSystemDialog(null, "请选择红桃2，黑桃J，红桃J，黑桃10，黑桃10出牌！", "确定", null,LoginConst.DIALOG_MESSAGE);
		}else if(ROOKIE_STEP_ROUND_4_Self == this.currentRookiePhase){
			m_pGame.showSystemDialog(null, "请选择梅花Q出牌！", "确定", null,LoginConst.DIALOG_MESSAGE);
		}else if(ROOKIE_STEP_ROUND_4_Self_1 == this.currentRookiePhase){
			m_pGame.showSystemDialog(null, "请选择黑桃2出牌！", "确定", null,LoginConst.DIALOG_MESSAGE);
		}else{
			this.passPlay(0);
		}
		
	}

	/**
	 * Before the final text phase, leaving goes through a quit-confirm dialog. From
	 * ROOKIE_STEP_Vitory_Text on, restoreState is called directly.
	 */
	@Override
	public void back() {
		if (this.currentRookiePhase >= ROOKIE_STEP_Vitory_Text) {
			this.m_pGame.restoreState();
		} else {
			m_pGame.showSystemDialog(null, "退出新手教学将无法领取教学奖励，是否退出？", "确定", "取消", LoginConst.DIALOG_QUITROOKIE);
		}
	}

	/**
	 * Undoes the accelerometer enable made in init.
	 */
	@Override
	public void close() {
		GlGame app = (GlGame) Platform.getApplication();
	 	app.setIsAccelerometerEnabled(false);
	}
	
	/**
	 * Paints and then updates the first _poolCount[i] table cards of each seat, so the move
	 * animations step forward once per rendered frame.
	 */
	public void drawPoolCards(CGraphics graphic){
		for(int i=0; i<4; i++){
			if(this._poolCount[i]>0){
				for(int k=0; k<this._poolCount[i]; k++){
					this._poolCards[i][k].paint(graphic);
					this._poolCards[i][k].update();
				}
			}
		}
	}
	
	public void drawPlayerFrame(CGraphics graphic){
		//先画头像Frame
		int selfSex = (this.m_pGame.lobbyPlayerData == null ? 49 : this.m_pGame.lobbyPlayerData.sex);
		// 49 is the fallback sex value when there is no lobby data. The partner's frame gets the
		// opposite flag to the self frame, while the left and right frames use fixed flags and a
		// different frame image.
		this.paintPlayHead(graphic, this.selfFrameMidX, this.selfFrameMidY, (selfSex != 49), 212);
		this.paintPlayHead(graphic, this.oppositeFrameMidX, this.oppositeFrameMidY, (selfSex == 49), 212);
		this.paintPlayHead(graphic, this.leftFrameMidX, this.leftFrameMidY, false, 213);
        this.paintPlayHead(graphic, this.rightFrameMidX, this.rightFrameMidY, true, 213);
        //用户名字
        if (this.currentRookiePhase <= ROOKIE_STEP_0_INTRODUCTION) {
            graphic.setColor(0xffffffff);
            int dm = this.headFrameH/2;
            graphic.drawScaleString(leftUserName, this.leftFrameMidX, this.leftFrameMidY + dm,Platform.textScale,20);
            graphic.drawScaleString(rightUserName, this.rightFrameMidX, this.rightFrameMidY + dm, Platform.textScale,20);
            graphic.drawScaleString(oppositeUserName, this.oppositeFrameMidX, this.oppositeFrameMidY + dm,Platform.textScale,20);
            // The self label falls back to "me" when there is no lobby data or the nickname is
            // null or empty.
            String selfname = (this.m_pGame.lobbyPlayerData == null ? "me" : this.m_pGame.lobbyPlayerData.nicknameString);
            if(selfname == null || selfname.length() ==0){
            	selfname = "me";
            }
            graphic.drawScaleString(selfname,this.selfFrameMidX, this.selfFrameMidY + dm, Platform.textScale,20);
        }
	}
	
	/**
	 * Draws a card-back image and a two-digit count for the opposite, right and left seats, each
	 * placed relative to its head frame. The self seat's count is not drawn.
	 */
	public void drawPlayerCardCount(CGraphics graphic){
		
		ResManager rm = ResManager.Instance();
		int rectw = rm.getImageWidth(691);
		int backRectw = rm.getImageWidth(183);
		int d_x = 0, d_y = 0;
		
		// The opposite seat's count sits to the left of its head frame, two digit widths further
		// out, with the back image using a different anchor than the side seats.
		d_x = this.oppositeFrameMidX - this.headFrameW / 2 - rectw * 2;
        d_y = this.oppositeFrameMidY + (this.headFrameH + this.headIconH)/4;
        graphic.drawScaleImage(183, d_x, d_y, 10,0,0xffffffff);
        this.paintCardNumber(graphic, 2 , d_x, d_y, rectw);
        
        d_x = this.rightFrameMidX - this.headFrameW / 2;
        d_y = this.rightFrameMidY + this.headFrameH * 7 / 8;
        graphic.drawScaleImage(183, d_x, d_y, 9,0,0xffffffff);
        // The digits start one card-back image width to the right of the back.
        d_x = d_x + backRectw;
        this.paintCardNumber(graphic, 1 , d_x, d_y, rectw);
        
        d_x = this.leftFrameMidX - this.headFrameW / 2;
        d_y = this.leftFrameMidY + this.headFrameH * 7 / 8;
        graphic.drawScaleImage(183, d_x, d_y, 9,0,0xffffffff);
        d_x = d_x + backRectw;
        this.paintCardNumber(graphic, 3 , d_x, d_y, rectw);
        
	}
	
	
	
	/**
	 * Draws two digits from consecutive image ids starting at 691, tens first and then ones, with
	 * the second placed one digit width minus 1 pixel to the right. Example: a count of 27 draws
	 * ids 693 and 698. Counts here start at 27 and only go down.
	 */
	private void paintCardNumber(CGraphics graphic, int seatid, int left, int top, int rectw){
		graphic.drawScaleImage(691 + this.handCardsCount[seatid]/10,left, top, 9,0,0xffffffff);
        graphic.drawScaleImage(691 +this.handCardsCount[seatid]%10, left+rectw-1, top,9,0,0xffffffff);
	}

	
	/**
	 * Per frame: refreshes the clock first, so any enterPhase in this frame stamps the current
	 * time. It then draws the background, frames, counts and table cards, then the components, and
	 * advances the script last.
	 */
	@Override
	public void render(CGraphics graphic) {
		this.currentTimeInMillis = System.currentTimeMillis();

		graphic.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 367, 0, 0xffffffff);
		this.drawPlayerFrame(graphic);
		if(this.currentRookiePhase > ROOKIE_STEP_0_INTRODUCTION){
			this.drawPlayerCardCount(graphic);
		}
		this.drawPoolCards(graphic);
		
		// Phase order drives these overlays. From the pause phase on, the opposite seat gets image
		// 241; from ROOKIE_STEP_ROUND_10_End on, both opponents get image 243.
		if(this.currentRookiePhase >=ROOKIE_STEP_ROUND_8_Pause){
			graphic.drawScaleImage(241, this.oppositeFrameMidX +this.headFrameW/4, this.oppositeFrameMidY+this.headFrameH/4, 48,0,0xffffffff);
		}
		
		if(this.currentRookiePhase >=ROOKIE_STEP_ROUND_10_End){
			graphic.drawScaleImage(243, this.leftFrameMidX +this.headFrameW/4, this.leftFrameMidY+this.headFrameH/4, 48,0,0xffffffff);
			graphic.drawScaleImage(243, this.rightFrameMidX +this.headFrameW/4, this.rightFrameMidY+this.headFrameH/4, 48,0,0xffffffff);
		}
		
		this.paintComponent(graphic);
		this.updatePhase();
	}

	/**
	 * Draws the frame image, then a head icon chosen by the flag (207 when true, 206 otherwise),
	 * both at midx, midy and scaled by the platform ratio.
	 */
	private void paintPlayHead(CGraphics graphic, int midx, int midy, boolean sex, int reskid)
    {
        //先画头像框
        graphic.drawAtPoint(reskid, midx, midy, 0, 1f*Platform.scaleNumerator/Platform.scaleDenominator, 0, 0xffffffff);
        //画头像
        int icon = (sex == true ? 207 : 206);
        // The icon is lifted by 2 scaled pixels in integer math, for example 3 at scale 3/2.
        int imgH = Platform.scaleNumerator*2/Platform.scaleDenominator;
        graphic.drawAtPoint(icon, midx, midy - imgH , 0, 1f*Platform.scaleNumerator/Platform.scaleDenominator, 0, 0xffffffff);
    }
	
	/**
	 * Once the script has left ROOKIE_READY, a touch above Game_StartBtn_Y drops the current
	 * selection.
	 */
	@Override
	public void onTouchBegan(Touch touch) {
		if(this.currentRookiePhase > ROOKIE_READY && this.myHandCards != null){
			if(touch.y < Config.Game_StartBtn_Y){
				this.myHandCards.clearChoosedCard();
			}
		}
	}

	@Override
	public void onTouchMoved(Touch touch) {

	}

	@Override
	public void onTouchEnded(Touch touch) {

	}
	
	/**
	 * Play is focusable only when the selected count equals getActiveCardsCount and is above zero.
	 * The script deactivates every card except the intended ones, so this forces the player to
	 * pick exactly those. When no card is active, the count check fails and play stays unfocused.
	 */
	public void checkWithBaseCards() {
        int count = myHandCards.getChoosedCards(_cardBuf);
        int activeCount = myHandCards.getActiveCardsCount();
        if (count == activeCount && count > 0) {
            this._play.setFocusable(true);
        }else{
        	 this._play.setFocusable(false);
        }
	}

	/**
	 * A selection hint from the hand panel just re-evaluates play's focus; the arguments are
	 * ignored.
	 */
	@Override
	public void tipForCard(TCARD[] cardsInHand, int handcount, int indexSelected) {
		this.checkWithBaseCards();
	}
	
	/**
	 * Plays the selection for seat 0 when play is visible and focusable and the selection still
	 * equals all active cards. During ROOKIE_STEP_ROUND_2_Self a button press only shows a dialog
	 * telling the player to drag, while the checkOutCard path passes false and plays.
	 */
	public void checkToPlayCards(boolean isBtnPress) {
		if (this._play.isVisiable() && this._play.isFocusable()) {
			int count = this.myHandCards.getChoosedCards(this._cardBuf);
			int activeCount = this.myHandCards.getActiveCardsCount();
			if (count == activeCount && count > 0) {// 所有牌被选中
				if(ROOKIE_STEP_ROUND_2_Self == this.currentRookiePhase&& isBtnPress){
					m_pGame.showSystemDialog(null, "请按住选中的牌拖动到屏幕中央出牌。", "确定", null,LoginConst.DIALOG_MESSAGE);
				}else{
					this.animatePoolcards(this._cardBuf, count, 0);
					this._tipPanel.hideToOrgin();
				}
			}else{
				// Focus that no longer matches the selection is dropped here.
				this._play.setFocusable(false);
			}
		}
		
	}

	/**
	 * Non-button play path: isBtnPress is false, so it plays even during ROOKIE_STEP_ROUND_2_Self.
	 */
	@Override
	public void checkOutCard(TCARD[] cardsInHand, int handCount) {
		this.checkToPlayCards(false);
	}

	@Override
	public void cardExpand() {
		
	}

}
