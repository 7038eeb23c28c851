package game.app.state;

import cardDef.TCARD;
import cardDef.TMoveCard;
import com.zensatra.suqian.R;
import constant.TipMessage;
import constant.UIClock;
import frameworkProtocal.MsgPlayerData;
import game.app.GamePlayState;
import game.app.GameState;

import zensatra.CGameRule;
import java.util.ArrayList;
import java.util.Arrays;

import library.ResManager;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import system.CLog;
import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;

import util.DrawUtil;
import util.PlaySound;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor,XSpriteListener,INetCallBack {

	/**
	 * Static, so the flag is shared by every GameScreen instance and is not reset by a new one.
	 */
	public static boolean isTimerEnded = false;//c++定时器服务,是否已结束
	private long timerEndedMills;//c++定时器服务结束的时间戳

    private int m_iOutTimeCount; //出牌倒计时依赖的变量

    private int aaa;
    private long currentRecordTime;
    private boolean isNotEnoughCardInHand;
    private boolean isShowLastTurnCard;
    public boolean m_IsGameStarted;
    private int m_iFirstOutCardPeople;
    private int m_iOutCardPeople;
    public HandCardUI m_pHandCard;
    private ArrayList<TipMessage> sysMsgBuf;
    private TMoveCard[][] m_iOutCard;
    private UIClock[] m_pClockUI;
    private TCARD[] iTempCard;
    private int[] m_eContributionState;
    private int[] m_iContributionCardIndex;

    private int OnGameTimer(int eTimerID, int nTime)
    {
        if(eTimerID == 9)
		{
			if(nTime == 1)
			{
				OnButtonPass(false);
                TData.gameOutCard(m_pGame, "倒计时不出");
			}
		}
    	else if(eTimerID == 4)
    	{
    		if (nTime > 0) {
    			for (int i=0;i<4;i++) {
    				m_pClockUI[i].SetClock(nTime);
    			}
			}else {
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
    			for (int i=0;i<4;i++) {
    				m_pClockUI[i].setVisiable(false);
    			}
			}
			
			// Plays on every tick below 5, including the tick at 0.
			if(nTime < 5)
            {
                PlaySound.playEffect(R.raw.sndclock);
            }
			
			// At 0 the client stands up unless its state is 5 or 2.
			if(nTime == 0 && GetMyState() != 5 && GetMyState() != 2)
			{
                TData.onTalkingDataEvent("倒计时已满", null, null);
                TData.gameCountDown(m_pGame, "开始倒计时已满");
				GameClientClose(0);
			}
    		
    	}else if (eTimerID == 3) {
    		if (nTime == 0 && GetMyState() != 5) {
    			for (int i=0;i<4;i++) {
    				isShowLastTurnCard = false;
    			}
    		}
		}else if (eTimerID == 8) {
		}else if (eTimerID == 5) {
			if (nTime > 0) {
				for (int i=0;i<4;i++) {
					m_pClockUI[i].SetClock(nTime);
				}
			}else {
				// isTimerEnded is checked before it is set, so this event is logged once per
				// expiry. It is logged only when it is this player's turn and trust is not already
				// on.
				if((!isTimerEnded) && GetMySeatNo() == m_iOutCardPeople && !m_pGame.m_bTrust) {
					TData.onTalkingDataEvent("出牌倒计时已满", null, null);
	                TData.gameCountDown(m_pGame, "出牌倒计时已满");
				}
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i =0;i<4;i++) {
					m_pClockUI[i].setVisiable(false);
				}
			}
			//倒数五秒 播放唧唧声
			if(!isNotEnoughCardInHand)
			{
				if(nTime < 5 && !m_pGame.m_bTrust)
				{
			        PlaySound.playEffect(R.raw.sndclock);
				}
			}
			
			if(nTime == 0 && GetMyState() != 5 && GetMySeatNo() == m_iOutCardPeople)
			{
				if(GetMySeatNo() == m_iFirstOutCardPeople) //首出
				{
				    TCARD[] iCard = m_pHandCard.getCards();
				    // The search starts from the last card and keeps a card only when its index is
				    // strictly lower, so on a tie the later card in the array wins. It needs at
				    // least one card in hand; with zero cards the index is -1.
				    TCARD iTempCard = iCard[m_pHandCard.getHandCardCount()-1];
				    for(int i = m_pHandCard.getHandCardCount()-2;i >= 0;i--)
				    {
				    	if ( CGameRule.GetCardIndex(iCard[i]) < CGameRule.GetCardIndex(iTempCard) )
				    	{
				    		iTempCard = iCard[i];
				    	}
				    }
                    // Counts each turn the timer played for this player; the log line reports the
                    // running total.
                    m_iOutTimeCount++;
                    CLog.i("你已累积托管出牌" + m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
				    // The rule's temporary single-card state (model 1, its index and a copy as
				    // base card) is set before the card is chosen and the out-card button fires,
				    // so the play is read as a single.
				    CGameRule.m_iTempCardModel = 1;
				    CGameRule.m_iTempCardIndex = CGameRule.GetCardIndex(iTempCard);
				    TCARD.copy(CGameRule.m_iTempBaseCard[0] ,iTempCard);
				    m_pHandCard.clearChoosedCard();
				    iTempCard.Choose = true;
				    OnChildCommand(null, 1524, 0, 0);
				    OnButtonOutCard(true);
				    // The trust state is sent only on the switch into trust, so repeated expiries
				    // do not send it again.
				    if (!m_pGame.m_bTrust) {
				    	sendTrustState();
					}
				    m_pGame.m_bTrust = true;
				}
				else
				{
                    // When this flag is set, the expiry is a plain pass: it is not counted and
                    // does not switch on trust. The flag is cleared below after every expiry on
                    // this player's turn.
                    if(isNotEnoughCardInHand)
                    {
                        OnButtonPass(false);
                    }
                    else
                    {
                        m_iOutTimeCount++;
                        CLog.i("你已累积托管出牌" + m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
                        OnButtonPass(true);
                        if (!m_pGame.m_bTrust) {
                        	sendTrustState();
					    }
					    m_pGame.m_bTrust = true;
                    }
				}
				isNotEnoughCardInHand = false;
			}
		}
		else if(eTimerID == 6) //贡牌定时器
		{
			if (nTime > 0) {
				for (int i=0;i<4;i++) {
					m_pClockUI[i].SetClock(nTime);
				}
			}else {
				// Logged only while this seat is in contribution state 1 or 2 and not yet in
				// trust.
				if((!isTimerEnded) && (m_eContributionState[GetMySeatNo()] == 1 || m_eContributionState[GetMySeatNo()] == 2) && !m_pGame.m_bTrust) {
					TData.onTalkingDataEvent("贡牌倒计时已满", null, null);
	                TData.gameCountDown(m_pGame, "贡牌倒计时已满");
				}
				
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i =0;i<4;i++) {
					m_pClockUI[i].setVisiable(false);
				}
			}
			if(nTime < 5)
			{
		        PlaySound.playEffect(R.raw.sndclock);
			}
			if(nTime == 0 && GetMyState() != 5)
			{
			    TCARD[] iCardTemp = m_pHandCard.getCards();
			    TCARD iTemp;
			    if(m_eContributionState[GetMySeatNo()] == 1)
			    {                    
	                // Falls back to the first card if no card matches the required contribution
	                // index. Cards equal in colour and number to the special card are skipped, and
	                // the first other match is taken.
	                iTemp = iCardTemp[0];
				    for(int i = 0;i < m_pHandCard.getHandCardCount();i++) //替我选择要进贡的牌
				    { 
				    	if(CGameRule.GetCardIndex(iCardTemp[i]) == m_iContributionCardIndex[GetMySeatNo()])
				    	{
				    		if(!(iCardTemp[i].Color == CGameRule.m_iSpecialCard.Color && iCardTemp[i].Num == CGameRule.m_iSpecialCard.Num))
				    		{
				                iTemp = iCardTemp[i];
				                break;
				    		}
				    	}
				    }
                    m_iOutTimeCount++;
                    CLog.i("你已累积托管出牌" + m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
				    m_pHandCard.clearChoosedCard(); 
				    iTemp.Choose = true;
				    OnChildCommand(null, 1524, 0, 0);
				    OnButtonContribution(true);
				    if (!m_pGame.m_bTrust) {
				    	sendTrustState();
					}
					m_pGame.m_bTrust = true;
			    }
			    else if(m_eContributionState[GetMySeatNo()] == 2)
			    {	                
	                // Picks the card with the lowest index; the strict comparison keeps the
	                // earlier card on a tie.
	                iTemp = iCardTemp[0];
				    for(int i = 1;i < m_pHandCard.getHandCardCount();i++) //替我选择要进贡的牌
				    { 
				    	if (CGameRule.GetCardIndex(iCardTemp[i]) < CGameRule.GetCardIndex(iTemp))
				    	{ 
				    		iTemp = iCardTemp[i];
				    	} 
				    } 
                    m_iOutTimeCount++;
                    CLog.i("你已累积托管出牌" + m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
				    m_pHandCard.clearChoosedCard();
				    iTemp.Choose = true;
				    OnChildCommand(null, 1524, 0, 0);
				    OnButtonReContribution(true);
				    if (!m_pGame.m_bTrust) {
				    	sendTrustState();
					}
				    m_pGame.m_bTrust = true;
			    }
			}
		}
		else if(eTimerID == 10)
		{
			if (nTime > 0) {
				for (int i=0;i<4;i++) {
					m_pClockUI[i].SetClock(nTime);
				}
			}else {
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i=0;i<4;i++) {
					m_pClockUI[i].setVisiable(false);
				}
			}
			
			if(nTime < 5)
            {
                PlaySound.playEffect(R.raw.sndclock);
            }
			
			if(nTime == 0 && GetMyState() != 5)
			{
				GameClientClose(0);
			}
		}
        return 0;
	}

	/**
	 * The seconds argument is ignored, and the player always stands up at once.
	 */
	private void GameClientClose(int iSecond)
	{
		requestStandup(false);
	}

	private final void arrangeOutCardPosition(int iPlayer,int iCardCount,boolean bAnim)
	{
		//没有牌
		if(iCardCount <= 0)
		{
			return;
		}
		// Sizes are scaled by multiplying before dividing, so integer division rounds only once.
		int passH = ResManager.Instance().getRect(743)[3]*Platform.scaleNumerator/Platform.scaleDenominator;
		int oldXPosition,newXPosition,cardWidth,cardHeight;
		cardWidth = m_pHandCard.cardWidth;
		cardHeight = m_pHandCard.cardHeight;
		int iLocalNO = SeatToLocal(iPlayer);
		int cardMargin = 15*Platform.scaleNumerator/Platform.scaleDenominator;
		
			if(bAnim)
			{
                if(iLocalNO == 0)
                {
                	// Positions are card centres. Example with scale 1, screen width 800, card
                	// width 60, 3 cards: 400 - (2*15+60)/2 + 30 = 385, giving 385, 400, 415, which
                	// centres the row on 400.
                	newXPosition = (Platform.screenWidth/2) - ((iCardCount-1)*cardMargin + cardWidth)/2 + (cardWidth/2);
                	for(int i = 0;i < iCardCount;i++)
                    {					
						m_iOutCard[iPlayer][i].startAnim(Platform.screenWidth/2, m_pHandCard.getYInParent(), newXPosition + i*cardMargin,
						(smallCardPosition[0][1])+(passH/2) - (cardHeight/2),i*2);					
                    }                	
                }
				else if(iLocalNO == 1)
				{
					oldXPosition = headFramePosition[1][0];
					// Right-aligned: the last card's right edge sits at smallCardPosition[1][0],
					// and the row grows leftward as more cards are added.
					newXPosition = smallCardPosition[1][0] - (iCardCount-1)*cardMargin - cardWidth + cardWidth/2 ;
					for(int i = 0;i < iCardCount;i++)
                    {					
						// The delay falls as i rises, so the rightmost card starts first.
						m_iOutCard[iPlayer][i].startAnim(oldXPosition, headFramePosition[1][1], (newXPosition + i*cardMargin),
						(smallCardPosition[1][1]),(iCardCount-1 - i)*2);					
                    }
				}
				else if(iLocalNO == 2)
				{
					newXPosition = (Platform.screenWidth/2) - ((iCardCount-1)*cardMargin + cardWidth)/2 + (cardWidth/2);
                	for(int i = 0;i < iCardCount;i++)
					{					
						m_iOutCard[iPlayer][i].startAnim(Platform.screenWidth/2, headFramePosition[2][1],newXPosition + i*cardMargin,(smallCardPosition[2][1]+ cardHeight/2),i*2);					
					}
				}
				else if(iLocalNO == 3)
				{
					oldXPosition = headFramePosition[3][0];
					// Left-aligned: the first card's left edge sits at smallCardPosition[3][0].
					newXPosition = smallCardPosition[3][0] + cardWidth/2;
                	for(int i = 0;i < iCardCount;i++)
					{					
						m_iOutCard[iPlayer][i].startAnim(oldXPosition, headFramePosition[3][1],newXPosition + i*cardMargin,(smallCardPosition[3][1]),i*2);					
					}
				}				
			}
			else
			{
                if(iLocalNO == 0)
				{
                	newXPosition = (Platform.screenWidth/2) - ((iCardCount-1)*cardMargin + cardWidth)/2 + (cardWidth/2);
                	for(int i = 0;i < iCardCount;i++)
                    {					
						m_iOutCard[iPlayer][i].setPosition((newXPosition + i*cardMargin),
						(smallCardPosition[0][1])+(passH/2) - (cardHeight/2));					
                    }                	
				}
				else if(iLocalNO == 1)
				{
					newXPosition = smallCardPosition[1][0] - (iCardCount-1)*cardMargin - cardWidth + cardWidth/2;
                	for(int i = 0;i < iCardCount;i++)
                    {					
                		m_iOutCard[iPlayer][i].setPosition(((newXPosition + i*cardMargin)),(smallCardPosition[1][1]));					
                    }
				}
				else if(iLocalNO == 2)
				{
					newXPosition = (Platform.screenWidth/2) - ((iCardCount-1)*cardMargin + cardWidth)/2 + (cardWidth/2);
                	for(int i = 0;i < iCardCount;i++)
					{					
						m_iOutCard[iPlayer][i].setPosition((newXPosition + i*cardMargin),(smallCardPosition[2][1]+ cardHeight/2));					
					}
				}
				else if(iLocalNO == 3)
				{
					newXPosition = smallCardPosition[3][0] + cardWidth/2;
                	for(int i = 0;i < iCardCount;i++)
					{					
						m_iOutCard[iPlayer][i].setPosition(((newXPosition + i*cardMargin)),(smallCardPosition[3][1]));					
					}
				}	
			}	
	}

	private final void OnChildCommand(Object sender, int commandId, int param1, int param2) {}
	
	private int[][] smallCardPosition;
	public int[][] headFramePosition;
    private int getSingleSound(boolean male, int cardNum)	//单张发牌声音
	{
	    // This relies on sound ids being consecutive from s2 and from s10. For example, card
	    // number 12 maps to s10+2 and card number 5 to s2+3.
	    if(cardNum >= 10)
	    {
	        return male ? R.raw.sndboy_s10+(cardNum-10) : R.raw.sndgirl_s10+(cardNum-10);
	    }
        else
	    {
	        return male ? R.raw.sndboy_s2+(cardNum-2) : R.raw.sndgirl_s2+(cardNum-2);
	    }
	}
    private int getDoubleSound(boolean male, int cardNum)	//对牌声音
	{
	    if(cardNum >= 10)
	    {
	        return male ? R.raw.sndboy_d10+(cardNum-10) : R.raw.sndgirl_d10+(cardNum-10);
	    }
        else
	    {
	        return male ? R.raw.sndboy_d2+(cardNum-2) : R.raw.sndgirl_d2+(cardNum-2);
	    }
	}
	private void PlayCardSound(int CardModel,int CardIndex,boolean male)			//牌型声音
	{
        if(GamePlayState.isYuyin)
        {
	        // Finds the Num from 2 to 16 whose index equals CardIndex, using colour 3. If none
	        // matches, Num ends at 17.
	        TCARD iCardTemp = new TCARD();           
            iCardTemp.Color = 3;
            iCardTemp.Num = 2;
            while(iCardTemp.Num <= 16)
            {
                if(CGameRule.GetCardIndex(iCardTemp) == CardIndex)
                    break;
                iCardTemp.Num++;
            }        
	        switch(CardModel)
            {
            case 0:
	            if(CardModel >= 8)
                {
	                PlaySound.playEffect(R.raw.sndbomb);
                }
	            else if(CardModel < 8 && CardModel > 0)
                {
	                PlaySound.playEffect(R.raw.sndout);
                }
	            else
                {
	                PlaySound.playEffect(R.raw.sndpass);
                }
                break;
            case 1:        //单张
            {
                PlaySound.playEffect(getSingleSound(male, iCardTemp.Num));
            }
            break;
            case 2:        //对子
            {
                PlaySound.playEffect(getDoubleSound(male, iCardTemp.Num));
            }
            break;
            case 3:
            {
                PlaySound.playEffect(male?R.raw.sndboy_s:R.raw.sndgirl_s);
            }
            break;
            case 4:      //顺子
            {
                PlaySound.playEffect(male?R.raw.sndboy_sz:R.raw.sndgirl_sz);
            }
            break;
            case 5:
            {
                PlaySound.playEffect(male?R.raw.sndboy_es:R.raw.sndgirl_es);
            }
            break;
            case 6:
            {
                PlaySound.playEffect(male?R.raw.sndboy_ss:R.raw.sndgirl_ss);
            }
            break;
            case 7:    //三带二
            {
                PlaySound.playEffect(male?R.raw.sndboy_sde:R.raw.sndgirl_sde);
            }
            break;
            case 8:          //炸弹
            {
                PlaySound.playEffect(male?R.raw.sndboy_bombs:R.raw.sndgirl_bombs);
            }
            break;
            case 9:
            {
                PlaySound.playEffect(male?R.raw.sndboy_ths:R.raw.sndgirl_ths);
            }
            break;
            // Models 10 and 11 play the same sound.
            case 10:
            {
            	PlaySound.playEffect(male?R.raw.sndboy_bombb:R.raw.sndgirl_bombb);
            }
            break;
	        case 11:
                {
	            	PlaySound.playEffect(male?R.raw.sndboy_bombb:R.raw.sndgirl_bombb);
                }
                break;
            }
        }
		else
		{
			PlaySound.playEffect(R.raw.sndout);
		}
        return;
	}
	
	/*
	 * 设置vip
	 */
	public void setUserToVip(int saveBrandIDToKick,int saveNumberIDToKick)
    {
	    MsgPlayerData playerData = getPlayerData(saveBrandIDToKick,saveNumberIDToKick);
	    if(playerData != null)
	        playerData.nVipID = 1;
	}
	
	/*当任务组件点击时*/
	public void onButtonShowTask()
	{
	}
	
	public void charAnimShow(int[] iCharm)
	{
	    // Sorts the caller's array in place. At least 4 values are required, since indexes 0 to 3
	    // are read.
	    Arrays.sort(iCharm);
	    MsgPlayerData pLowData,pHeightData;
	    pHeightData = getPlayDateByCharm(iCharm[3]);
	    pLowData = getPlayDateByCharm(iCharm[0]);
        sysMsgBuf.clear();
	    TipMessage msg;
	    // Only a unique highest value gets a message. With a tie for the top, iCharm[2] equals
	    // iCharm[3] and nothing is added. Only nSex 0x31 or 0x30 produce a message.
	    if ( pHeightData.nSex == 0x31  && iCharm[2]!=iCharm[3])
        {
            msg = new TipMessage();
	    	msg.text = pHeightData.szNicknameString + "魅力值本桌最高，欢迎掼神闪亮登场！";
            msg.color = 0xf2a900;
            sysMsgBuf.add(msg);
        }
        else if( pHeightData.nSex == 0x30 && iCharm[2]!=iCharm[3] )
        {
            msg = new TipMessage();
	    	msg.text = pHeightData.szNicknameString + "魅力值本桌最高，欢迎掼神闪亮登场！";
            msg.color = 0xf2a900;
            sysMsgBuf.add(msg);
        }

	    // Likewise, the lowest is announced only when iCharm[0] differs from iCharm[1].
	    if ( pLowData.nSex == 0x31 && iCharm[0] != iCharm[1])
        {
            msg = new TipMessage();
	    	msg.text = pLowData.szNicknameString + "魅力值本桌最低，小伙伴们都惊呆了！";
            msg.color = 0xf2a900;
            sysMsgBuf.add(msg);
        }
        else if ( pLowData.nSex == 0x30 && iCharm[0] != iCharm[1])
        {
            msg = new TipMessage();
	    	msg.text = pLowData.szNicknameString + "魅力值本桌最低，小伙伴们都惊呆了！";
            msg.color = 0xf2a900;
            sysMsgBuf.add(msg);
        }
	}
	
	public void drawTrustAnim(CGraphics g, int localSeat, boolean bShow)
	{
		if (localSeat < 0 || localSeat >= 4) {
			return;
		}
		int[] pHeadPos = ResManager.Instance().getRect(212);
		int headH = pHeadPos[3]*Platform.scaleNumerator/Platform.scaleDenominator;
		int headY;
		int headX;
		// Once the game has started, seat 0's marker uses seat 3's x and is vertically centred on
		// the hand-card row.
		if (m_IsGameStarted && localSeat == 0) {
			headX = headFramePosition[3][0];
			headY = m_pHandCard.getYInParent() - headH/2;
		}else {
			headX = headFramePosition[localSeat][0];
			headY = headFramePosition[localSeat][1];
		}
		
		//托管动画
		if(bShow && m_IsGameStarted && aaa < 37)
		{
			// Frames: aaa 0 to 10 draws 848, 11 to 20 draws 849, 21 to 30 draws 850, and 31 to 36
			// draws nothing.
			if(aaa>=0 && aaa<=10)
			{
				g.drawScaleImage(848, headX, headY-18*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
			}
			else if(aaa> 10 && aaa<=20)
			{
				g.drawScaleImage(849, headX, headY-18*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
			}
			else if(aaa> 20 & aaa<= 30)
			{
				g.drawScaleImage(850, headX, headY-18*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
			}
		}
	}
	
	/*任务栏功能*/
	private int taskFinishBgAlpha;
	private String taskFinsher;
	private String taskAWard;
	private boolean isShowTaskFinishAnim; //显示任务完成动画
	private boolean showNextTaskAnim;
	
	public void drawFinishTaskNotice(CGraphics g)
	{
		// Fades in by 4 per frame until reaching 255, then counts on by 1 per frame as a hold
		// timer. From 0 it takes 64 frames to reach 256, then 195 more to pass 450.
		if(taskFinishBgAlpha < 255)
			taskFinishBgAlpha += 4;
		else
			taskFinishBgAlpha += 1;
		
		int gongxiMargin = 85*Platform.scaleNumerator/Platform.scaleDenominator;
		 
		int __left=50*Platform.scaleNumerator/Platform.scaleDenominator,__width=115*Platform.scaleNumerator/Platform.scaleDenominator,__fontHeight=12*Platform.scaleNumerator/Platform.scaleDenominator;
		float scale = Platform.screenWidth/Platform.Config_Width;
		int f = 0x00FFFFFF;
		
		// Alpha is clamped to 255 in the top byte over white, because the counter keeps running
		// past 255.
		if(taskFinishBgAlpha > 255) 
			f |= (255 << 24);
		else
			f |= (taskFinishBgAlpha << 24);
		g.drawAtPoint(818, Platform.screenWidth/2, Platform.screenHeight/2, 0, scale, 0, f);
		g.drawAtPoint(819, Platform.screenWidth/2-gongxiMargin, Platform.screenHeight/2,
				0, scale, 0, f);
		
		String _text = "<#ffffff>恭喜玩家 <#ff0000>"+taskFinsher+"<#ffffff> 完成任务，奖励 <#00ffff>"+taskAWard;
		
		// The text appears only near full opacity.
		if(taskFinishBgAlpha > 250)
		{
			DrawUtil.drawLongString(g, _text, Platform.screenWidth/2-__left, Platform.screenHeight/2-__fontHeight, __width,Platform.textScale, true);
		}
		
		
		// Past 450 the notice ends and the counter resets for the next one.
		if(taskFinishBgAlpha > 450)
		{
			taskFinishBgAlpha = 0;
			isShowTaskFinishAnim = false;
			showNextTaskAnim = false;
		}
	}
	
}
