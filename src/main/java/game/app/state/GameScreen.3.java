package game.app.state;
import android.os.Handler;
import android.os.Looper;

import cardDef.TCARD;
import cardDef.TMoveCard;
import com.zensatra.suqian.R;
import constant.SetConst;
import frameworkProtocal.MsgPlayerData;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.MsgCard;
import pelmeLor.MsgPass;
import pelmeLor.MsgRePlayerConfig;

import zensatra.CGameRule;
import zensatra.CGameTip;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.sprite.XSpriteListener;

import network.INetCallBack;
import org.json.JSONObject;
import org.json.JSONTokener;

import system.CLog;
import system.Platform;

import ui.BroadScrollPanel;
import ui.CardSelectReactor;
import ui.EggAwardButton;
import ui.HandCardUI;
import ui.ImageButton2;
import ui.UserRankPanel;
import util.MutableInt;
import util.PlaySound;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener, INetCallBack
{
    private int EndCardIndex;
    private ImageButton    m_pButtonPass;
    private ImageButton    m_pButtonContribution;
    private ImageButton    m_pButtonReContribution;
    private ImageButton    m_pButtonTip;
    private ImageButton    m_pButtonJiFenBang;
    private ImageButton    m_pButtonOutCard;
    public ImageButton    m_pButtonStart;
    private ImageButton2    m_pButtonChangeTable;
    private EggAwardButton  mEggAwardButton;
    private ImageButton    moneyBagButton;
    private boolean isShowLoading = false;
    private Panel m_pTopRankPanel;
	private UserRankPanel scrollRankPanel;
	public int m_eGameState;
    public boolean m_bConfigOwner;
    private int mRankType;
    private boolean isActiveEscape=false;
    public boolean isShowCantOutCardTip;
    private long currentRecordTime;
    public long showCantOutCartTipTime;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable standupThread = null;
    private Runnable escapeThread = null;

    private void addShopBag()
    {
        moneyBagButton = new ImageButton(689, -1) {};
        moneyBagButton.setPositionInMid(Platform.screenWidth-moneyBagButton.getWidth()/2, Platform.screenHeight-moneyBagButton.getHeight()/2);
        moneyBagButton.addActionListener(new ActionListener(){
            public void actionPerfermed(Component c)
            {
            	m_pGame.showDialogBuyEggBag(0);
            }
        });
        // Inserted at index 0 instead of appended.
        insertComponentAt(moneyBagButton, 0);
        int yb = 0;
        // With no props data the balance counts as 0 and the bag button is not focusable.
        if(GamePlayState.myPropsData != null)
        {
            yb = GamePlayState.myPropsData.yb;
        }
        moneyBagButton.setFocusable(yb!=0?true:false);
    }
    public void showLoading()
    {
    	isShowLoading = true;
    }
    public void netResultBuyEggbag()
    {
    	// Ends the loading state set by showLoading and refreshes the bag button from the new
    	// balance.
    	isShowLoading = false;
        int yb = 0;
        if(GamePlayState.myPropsData != null)
        {
            yb = GamePlayState.myPropsData.yb;
        }
        moneyBagButton.setFocusable(yb!=0?true:false);
    }
    private void addEggAwardButton(int num,int allnum)
    {
        mEggAwardButton = new EggAwardButton(m_pGame, num, allnum);
        mEggAwardButton.setPositionInMid(Platform.screenWidth*17/20 -getScaleNum(2), Platform.screenHeight*6/25-getScaleNum(4));
        mEggAwardButton.addActionListener(new ActionListener(){
            public void actionPerfermed(Component c)
            {
                // Clicks are ignored while a lottery request is still in progress.
                if(!mEggAwardButton.isNeting())
                {
                	mEggAwardButton.showEggWagAnim();
                    netRoomLottery();
                }
            }
        });
        insertComponentAt(mEggAwardButton, 0);
    }
    public void updateEggAwardButton(int num,int allnum)
    {
        // No lottery button when play gold is 0 or the total is 0; the stored counts are left
        // unchanged.
        if(m_cGameConfig.m_cfPlayGold == 0 || allnum == 0){
            return;
        }
        m_pGame.mLotteryCount[0] = num;
        m_pGame.mLotteryCount[1] = allnum;
        // The button is created on first use and only updated afterwards.
        if(mEggAwardButton == null)
        {
            addEggAwardButton(num,allnum);
        }
        else
        {
            mEggAwardButton.setEggState(num,allnum);
        }
    }
    public void sendDIBAO()
    {
        CLog.i("sendDIBAO     "+isActiveEscape);
        // Any pending stand-up runnable is cancelled first, so it cannot fire after this call.
        if(standupThread != null)
        {
            mHandler.removeCallbacks(standupThread);
            standupThread = null;
            CLog.i("sendDIBAO     standupThread != null  "+isActiveEscape);
        }
        // Removing the pending escape runnable before posting it again makes it run once, on the
        // next main-loop turn, instead of also firing later at its original delay.
        if(isActiveEscape&&escapeThread!=null)
        {
            CLog.i("sendDIBAO    escapeThread != null  "+isActiveEscape);
            mHandler.removeCallbacks(escapeThread);
            mHandler.post(escapeThread);
        }
    }
    
    private void addBroadScrollPanel()
    {
    	if(SetConst.getInstance().isShowBroadScroll)
    	{
    		BroadScrollPanel bpanel =  BroadScrollPanel.getInstance();
        	// The broadcast panel is a shared instance, so it is switched to in-game mode before
        	// being added here.
        	bpanel.setInGame(true);
        	addComponent(bpanel);
    	}
    }
    
    private boolean IsGamePlaying()
    {
        // Every state other than 0 counts as playing, including 3.
        return m_eGameState != 0;
    }
    
    public HandCardUI m_pHandCard;
    
    private TMoveCard m_iOutCard[][];
    
    private int m_iOutCardCount[];
    
    private TCARD m_iBaseCard[];
    private int m_iGameLevel[];
    private int m_iBaseCardCount;
    private int m_eContributionState[];
    private int m_iContributionCardIndex[];
    public MsgPlayerData myPlayerData;
    private int m_iOutTimeCount;
    
    private int m_iFirstOutCardPeople;
    
    private int m_iOutCardPeople;
    
    public static GameConfig m_cGameConfig;
    private boolean IsExceedEndCard;
    
    private int isSingleMode;

    public void checkOutCard(TCARD cardsInHand[], int handCardCount) {
        
        // Drag-to-play applies only in state 2, on my turn, with the play button showing, and only
        // when the finger ends above the top of the hand panel.
        if(m_eGameState == 2 && GetMySeatNo() == m_iOutCardPeople && m_pButtonOutCard.isVisiable()&&m_pHandCard.fingerPointY<m_pHandCard.getYInParent())
        {
        	if(m_pButtonOutCard.isFocusable())
        	{
        		m_pGame.updateAnimConfig(22,(byte) 6);
                OnButtonOutCard(false);
                TData.onTalkingDataEvent("拖动出牌", null, null);
                TData.gameOutCard(m_pGame, "拖动出牌");
        	}
        	else
        	{
                isShowCantOutCardTip = true;
                showCantOutCartTipTime = currentRecordTime;
        	}
        }
        
    }

    public void tipForCard(TCARD cards[], int handCardCount, int selectIndex)
    {
        // Hints apply only when following another player's cards: my turn in state 2, not the
        // leader, and a base play exists.
        if(!GamePlayState.isTipForCard)
        {
            return;
        }
        if(m_eGameState != 2)
        {
            return;
        }
        if(GetMySeatNo() != m_iOutCardPeople)
        {
            return;
        }
        if(m_iOutCardPeople == m_iFirstOutCardPeople)
        {
            return;
        }
        if(m_iBaseCardCount <= 0)
        {
            return;
        }
        MutableInt mt = new MutableInt();
        CLog.i("----  GetCardModel ---------- tipForCard()");
        // Classifies the base play; each model value selects a tip routine for the hand.
        int cardModel = CGameRule.GetCardModel(m_iBaseCard, m_iBaseCardCount, iTempCard, 0,
                mt);
        if(cardModel == 2)
        {
            CGameTip.tipForPair(cards, handCardCount, selectIndex);
        }
        else if(cardModel == 3)
        {
            CGameTip.tipForThree(cards, handCardCount, selectIndex);
        }
        else if(cardModel == 7)
        {
            // Model 7 tries a three first and falls back to a pair when no three fits the
            // selection.
            boolean isSuccess = CGameTip.tipForThree(cards, handCardCount, selectIndex);
            if(!isSuccess)
            {
                CGameTip.tipForPair(cards, handCardCount, selectIndex);
            }
        }
        else if(cardModel == 5)
        {
            CGameTip.tipForPair(cards, handCardCount, selectIndex);
        }
        else if(cardModel == 8)
        {
            CGameTip.tipForBomb(cards, handCardCount, selectIndex, m_iBaseCardCount);
        }
        else if(cardModel == 10)
        {
            CGameTip.tipForBomb(cards, handCardCount, selectIndex, m_iBaseCardCount);
        }
        else if(cardModel == 4)
        {
            CGameTip.tipForCon(cards, handCardCount, selectIndex, false);
        }
        else if(cardModel == 9)
        {
            CGameTip.tipForCon(cards, handCardCount, selectIndex, true);
        }
        else if(cardModel == 6)
        {
            CGameTip.tipForThree(cards, handCardCount, selectIndex);
        }
    }

    public void cardExpand()
    {
    }
    private TCARD iTempCard[];
    private TCARD iTempCard1[];
    private MutableInt iTempMaxIndex;
    protected void checkWithBaseCard()
    {
        // Clears the first 27 slots of both scratch arrays, so each must hold at least 27 cards.
        for(int i = 0; i < 27; i++)
        {
            iTempCard[i].clear();
            iTempCard1[i].clear();
        }
        if(m_eGameState == 2)
        {
            int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
            if(iTempCardCount == 0)
            {
                m_pButtonOutCard.setFocusable(false);
                return;
            }
            if(GetMySeatNo() == m_iOutCardPeople)
            {
                // When leading, any selection with a nonzero card model is playable; when
                // following, it must beat the current base cards.
                if(m_iOutCardPeople == m_iFirstOutCardPeople)
                {
                    CLog.i("----  GetCardModel ---------- checkWithBaseCard()");
                    m_pButtonOutCard.setFocusable(CGameRule.GetCardModel(iTempCard,
                            iTempCardCount, iTempCard1, 0, iTempMaxIndex) == 0 ? false : true);
                }
                else
                {
                    m_pButtonOutCard.setFocusable(CGameRule.CanOutCard(iTempCard, iTempCardCount,
                            m_iBaseCard, m_iBaseCardCount));
                }
            }
        }
        else if(m_eGameState == 1)
        {
            int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
            if(iTempCardCount == 0)
            {
                m_pButtonContribution.setFocusable(false);
                m_pButtonReContribution.setFocusable(false);
                return;
            }
            else if(iTempCardCount == 1)
            {
                // -1 means no required index for this seat, so any single card is accepted.
                if(m_iContributionCardIndex[GetMySeatNo()] == -1)
                {
                    m_pButtonContribution.setFocusable(true);
                    m_pButtonReContribution.setFocusable(true);
                }
                else if(m_iContributionCardIndex[GetMySeatNo()] == CGameRule
                        .GetCardIndex(iTempCard[0]))
                {
                    // A card with the required index is still refused when its colour and number
                    // equal the special card.
                    if(iTempCard[0].Color == CGameRule.m_iSpecialCard.Color && iTempCard[0].Num == CGameRule.m_iSpecialCard.Num)
                    {
                        m_pButtonContribution.setFocusable(false);
                        m_pButtonReContribution.setFocusable(false);
                    }
                    else
                    {
                        m_pButtonContribution.setFocusable(true);
                        m_pButtonReContribution.setFocusable(true);
                    }
                }
                else
                {
                    m_pButtonContribution.setFocusable(false);
                    m_pButtonReContribution.setFocusable(false);
                }
            }
            else
            {
                m_pButtonContribution.setFocusable(false);
                m_pButtonReContribution.setFocusable(false);
            }
        }
        if(iTempCard[0] == iTempCard[1])
        {
            CLog.i("fsfsfasdf");
        }
    }

    private void OnButtonTrust()
    {
        // State 5 and game states 0 and 3 ignore the trust button.
        if(GetMyState() == 5)
        {
            return;
        }
        if(m_eGameState == 0
                || m_eGameState == 3)
        {
            return;
        }
        CLog.i("onButtonTrust " + m_pGame.m_bTrust);
        // The button toggles: a second press ends trust mode.
        if(m_pGame.m_bTrust)
        {
            relieveTrustState();
        }
        else
        {
            TData.onTalkingDataEvent("托管", null, null);
            TData.gameTrust(m_pGame, "主动托管");
            sendTrustState();
            m_pGame.m_bTrust = true;
            if(m_eGameState == 1)
            {
                if(GetMyState() != 5)
                {
                    TCARD cardsInHand[] = m_pHandCard.getCards();
                    if(m_eContributionState[GetMySeatNo()] == 1)
                    {
                        // Defaults to the first hand card; the loop from 1 replaces it with the
                        // first later card at the required index that is not the special card.
                        TCARD iTempCard = cardsInHand[0];
                        for(int i = 1; i < m_pHandCard.getHandCardCount(); i++)
                        {
                            if(CGameRule.GetCardIndex(cardsInHand[i]) == m_iContributionCardIndex[GetMySeatNo()] && (cardsInHand[i].Color != CGameRule.m_iSpecialCard.Color
                                    || cardsInHand[i].Num != CGameRule.m_iSpecialCard.Num))
                            {
                                iTempCard = cardsInHand[i];
                                break;
                            }
                        }
                        m_iOutTimeCount++;
                        CLog.i("你已累积托管出牌%d次，累积5次托管出牌视为逃跑");
                        m_pHandCard.clearChoosedCard();
                        iTempCard.Choose = true;
                        OnButtonContribution(true);
                    }
                    else if(m_eContributionState[GetMySeatNo()] == 2)
                    {
                        // Picks the card with the lowest index, starting from the first hand card;
                        // on ties the earlier card stays.
                        TCARD iTempCard = cardsInHand[0];
                        for(int i = 1; i < m_pHandCard.getHandCardCount(); i++)
                        {
                            if(CGameRule.GetCardIndex(cardsInHand[i]) < CGameRule
                                    .GetCardIndex(iTempCard))
                            {
                                iTempCard = cardsInHand[i];
                            }
                        }
                        m_iOutTimeCount++;
                        m_pHandCard.clearChoosedCard();
                        iTempCard.Choose = true;
                        OnButtonReContribution(true);
                    }
                }
            }
            else if(m_eGameState == 2 && GetMySeatNo() == m_iOutCardPeople)
            {
                // On my turn the turn clocks are stopped and timer 5 is fired at once, so trust
                // mode acts immediately instead of waiting for the timeout.
                KillClock(5);
                KillClock(9);
                if(m_pButtonOutCard.isVisiable())
                {
                    OnGameTimer(5, 0);
                }
            }
            PlaySound.playEffect(R.raw.sndbutton);
        }
    }

    public final void acceptPlayerConfig()
    {
        MsgRePlayerConfig msgData = new MsgRePlayerConfig();
        // Kind 1 accepts the config another player proposed; sendPlayerConfig sends kind 0 to
        // propose one.
        msgData.m_iReConfigKind = 1;
        m_pGame.SendPacket(1054, msgData, MsgRePlayerConfig.sizeof());
        KillClock(4);
        KillClock(10);
    }

    public final void sendPlayerConfig(int basePoint, int outcardtime, int maxlevel)
    {
        MsgRePlayerConfig msgData = new MsgRePlayerConfig();
        msgData.m_iBasePointIndex = basePoint;
        msgData.m_iOutCardTimeIndex = outcardtime;
        msgData.m_iMaxLevel = maxlevel;
        msgData.m_iReConfigKind = 0;
        m_pGame.SendPacket(1054, msgData, MsgRePlayerConfig.sizeof());
        KillClock(10);
        // Marks this client as the one that proposed the current config.
        m_bConfigOwner = true;
    }

    private void OnButtonPass(boolean bOutTime)
    {
    	
    	// Hints and the init step are reset before the turn check, so they are cleared even when
    	// the pass is ignored.
    	clearHintCards();
    	GamePlayState.initStep = 0;
    	
        CLog.i("outButtonPass " + bOutTime);
        if(!IsGamePlaying() || GetMySeatNo() != m_iOutCardPeople)
        {
            return;
        }
        m_pHandCard.clearChoosedCard();
       
        m_pHandCard.calcCardMargin();
        
        // All action buttons are hidden at once, so no second action can be sent for this turn.
        m_pButtonStart.setVisiable(false);
        m_pButtonChangeTable.setVisiable(false);
        m_pButtonJiFenBang.setVisiable(false);
        m_pButtonOutCard.setVisiable(false);
        m_pButtonTip.setVisiable(false);
        m_pButtonPass.setVisiable(false);
        showPassAnim(myPlayerData.nSeat);
        MsgPass msgData = new MsgPass();
        msgData.m_iSeat = GetMySeatNo();
        msgData.m_bOutTime = bOutTime;
        m_pGame.SendPacket(1039, msgData, MsgPass.sizeof());
        KillClock(5);
        KillClock(9);
        PlaySound.playEffect(R.raw.sndpass);
    }

    private void OnButtonOutCard(boolean bOutTime)
    {
        CLog.i("outButtonOutCard");
        clearHintCards();
        if(!IsGamePlaying() || GetMySeatNo() != m_iOutCardPeople)
        {
            return;
        }
        // Called before the empty-selection check, so it also runs when nothing is chosen.
        m_pHandCard.countOutCard4PhysicalCardCount();
        TCARD iTempCard[] = TCARD.createCardArray(27);
        int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
        // Sorted before copying, so the recorded out cards and the packet are in size order.
        CGameRule.SortCardBySize(iTempCard, iTempCardCount);
        if(iTempCardCount == 0)
        {
            return;
        }
        int myseat = GetMySeatNo();
        // The play is recorded and laid out before the cards leave the hand; removeCards uses the
        // same sorted array.
        m_iOutCardCount[myseat] = iTempCardCount;
        for(int i = 0; i < iTempCardCount; i++)
        {
            TCARD.copy(m_iOutCard[myseat][i], iTempCard[i]);
        }
        arrangeOutCardPosition(myseat, iTempCardCount, true);
        m_pHandCard.removeCards(iTempCard, iTempCardCount);
        m_pButtonStart.setVisiable(false);
        m_pButtonChangeTable.setVisiable(false);
        m_pButtonJiFenBang.setVisiable(false);
        m_pButtonOutCard.setVisiable(false);
        m_pButtonTip.setVisiable(false);
        m_pButtonPass.setVisiable(false);
        MsgCard msgData = new MsgCard();
        msgData.m_iSeat = GetMySeatNo();
        msgData.m_bOutTime = bOutTime;
        msgData.m_iOutCardCount = iTempCardCount;
        // Model, index and real cards are read from CGameRule's static fields, not computed from
        // this selection here.
        msgData.m_eCardModel = CGameRule.m_iTempCardModel;
        msgData.m_iCardIndex = CGameRule.m_iTempCardIndex;
        CGameRule.CardToByte(iTempCard, msgData.m_iOutCard, iTempCardCount);
        CGameRule.CardToByte(CGameRule.m_iTempBaseCard, msgData.m_iRealCard, iTempCardCount);
        m_pGame.SendPacket(1038, msgData, MsgCard.sizeof());
        KillClock(5);
        KillClock(9);
        // nSex == 49 selects the other voice for the play sound.
        PlayCardSound(msgData.m_eCardModel, msgData.m_iCardIndex, myPlayerData.nSex == 49);
    }

    public boolean isWaitingForPrepare()
    {
        // The start button may not exist yet, so a null button means not waiting.
        return (null != m_pButtonStart && m_pButtonStart.isVisiable());
    }

    private void showButtonStart2()
    {
        
            m_pButtonStart.setVisiable(true);
            int d_y = getStartButtonY();
            if(mRankType == 1)
            {
                m_pButtonJiFenBang.setVisiable(true);
                // A 30-unit gap scaled to the screen; with ratio 3/2 it gives 45, so the two
                // buttons sit 90 apart around the centre.
                int tempM = (Platform.scaleNumerator * 30) / Platform.scaleDenominator;
                // State 3, not single mode, not past the end card, and both level entries at or
                // below EndCardIndex; EndCardIndex 0 lifts the level limit.
                if(m_eGameState == 3
                        && isSingleMode != 1
                        && !IsExceedEndCard
                        && (m_iGameLevel[0] <= EndCardIndex || EndCardIndex == 0)
                        && (m_iGameLevel[3] <= EndCardIndex || EndCardIndex == 0))
                {
                    m_pButtonStart.setLocation(Platform.screenWidth / 2 + tempM, d_y
                            - m_pButtonJiFenBang.getHeight() / 2);
                    m_pButtonJiFenBang.setLocation(Platform.screenWidth / 2 - tempM
                            - m_pButtonStart.getWidth(), d_y - m_pButtonStart.getHeight() / 2);

                }
                else
                {
                    m_pButtonStart.setLocation(Platform.screenWidth / 2 + tempM, d_y
                            - m_pButtonJiFenBang.getHeight() / 2);
                    m_pButtonJiFenBang.setLocation(Platform.screenWidth / 2 - tempM
                            - m_pButtonStart.getWidth(), d_y - m_pButtonStart.getHeight() / 2);
                    // Outside that condition the change-table button is also offered.
                    m_pButtonChangeTable.setVisiable(true);

                }
            }
            else if(LobbyScreen.index_room != 2)
            {
                if(m_eGameState == 3
                        && isSingleMode != 1
                        && !IsExceedEndCard
                        && (m_iGameLevel[0] <= EndCardIndex || EndCardIndex == 0)
                        && (m_iGameLevel[3] <= EndCardIndex || EndCardIndex == 0))
                {
                    m_pButtonStart.setPositionInMid(Platform.screenWidth / 2, d_y);

                }
                else
                {
                    int tempM = (Platform.scaleNumerator * 30) / Platform.scaleDenominator;
                    // Room mode 3 puts the ranking button right of centre and start to its left;
                    // other modes show change-table and centre start.
                    if(m_pGame.iRoomMode ==3){
                        m_pButtonJiFenBang.setVisiable(true);
                        m_pButtonJiFenBang.setLocation(Platform.screenWidth / 2 + tempM, d_y
                            - m_pButtonJiFenBang.getHeight() / 2);
                        m_pButtonStart.setLocation(Platform.screenWidth / 2 - tempM
                            - m_pButtonStart.getWidth(),
                             d_y - m_pButtonStart.getHeight() / 2); 
                    }else{
                        m_pButtonChangeTable.setVisiable(true);
                        m_pButtonStart.setPositionInMid(Platform.screenWidth / 2, d_y);
                    }

                }
            }else {
                m_pButtonStart.setPositionInMid(Platform.screenWidth / 2, d_y);
            }
    }

    public final void parseJifenbangText()
    {
        try
        {
            JSONTokener jsonParser = new JSONTokener(GamePlayState.jifenbangResultText);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            int errorObj = jsonObj.getInt("error");
            String msg = (String) jsonObj.get("msg");
            CLog.i("top 20 rank error = " + errorObj);
            CLog.i("top 20 rank msg = " + msg);
            Object obj = jsonObj.get("data");
            // A literal JSON null for "data" is treated the same as a missing value.
            if(obj == null || obj.toString().equals("null"))
            {
                m_pGame.showMsgBox(null, "链接服务器成功，但是服务器返回数据错误。");
            }
            else
            {
                CLog.i("top 20 data = " + obj.toString());
                JSONObject dataObj = (JSONObject) obj;
                // Defaults to 20 entries when "rankcount" is missing or unreadable.
                int rankCount = 20;
                try
                {
                    rankCount = dataObj.getInt("rankcount");
                }
                catch(Exception e)
                {
                }
                for(int i = 0; i < rankCount; i++)
                {
                    // Entries are keyed "1" to rankCount; a missing key makes getJSONObject throw,
                    // ending the loop through the outer catch with earlier rows already filled.
                    JSONObject personObj = dataObj.getJSONObject(String.valueOf(i + 1));
                    if(personObj == null)
                    {
                        break;
                    }
                    String name = personObj.getString("userid");
                    int score = personObj.getInt("value");
                    if(scrollRankPanel != null){
                    	scrollRankPanel.setUserNameAndScore(i, name, score);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public final void parseUserScoreText()
    {
        // Any parse failure is swallowed and the panel keeps its previous values.
        try
        {
            JSONTokener jsonParser = new JSONTokener(GamePlayState.userScoreResultText);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            JSONObject dataObj = (JSONObject) jsonObj.get("data");
            String _userid = dataObj.getString("userid");
            int _rank = dataObj.getInt("rank");
            int _value = dataObj.getInt("value");
            if(scrollRankPanel != null) {
                scrollRankPanel.setMyRankScore(_rank, _value);
            }
            CLog.i("_userid = " + _userid);
            CLog.i("_rank = " + _rank);
            CLog.i("_value = " + _value);
        }
        catch(Exception e)
        {
        }

    }
    
    public void OnButtonShowJiFenBang()
    {
        
        // The panel is shown straight after the request, before the ranking data arrives.
        m_pGame.onGetRankInfo(true,false,4, GamePlayState.currentMatchID, false);
        m_pTopRankPanel.setVisiable(true);
    }
}
