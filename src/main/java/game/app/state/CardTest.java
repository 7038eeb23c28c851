/*
 * A practice screen for a two-deck card game. init builds 108 cards, shuffles them with
 * CGameRule.RandCard and deals 27 to each of four rows; only row 0 is shown, in a HandCardUI.
 * modelCombo picks a pattern index, and createBaseCards turns it into a sample target in
 * m_iBaseCard. specialCardCombo sets the static wild card CGameRule.m_iSpecialCard. Selections are
 * checked against the chosen pattern, the go button plays them, and the played cards become the
 * new target. Hints are built once into _hintCards and reused until clearHintCards resets the
 * cache; each press cycles to the next hint.
 */
package game.app.state;

import android.media.MediaPlayer;

import cardDef.TCARD;
import cardDef.TMoveCard;

import game.app.GamePlayState;
import game.app.GameState;

import zensatra.CGameRule;
import zensatra.CGameTip;

import java.util.ArrayList;
import java.util.Arrays;

import library.ResManager;
import library.component.ActionListener;
import library.component.ChoiceBox;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.JavaFont;

import system.Platform;
import system.sound.SoundPlayer;

import ui.CardSelectReactor;
import ui.HandCardUI;
import ui.ImageButton2;

import util.MutableInt;

public class CardTest extends GameState implements MediaPlayer.OnCompletionListener, CardSelectReactor{
	/**
	 * Shows row 0 of cards, reports selection changes through its listener, and calls back into
	 * tipForCard and checkOutCard as the CardSelectReactor.
	 */
	HandCardUI m_pHandCard;
	/**
	 * Four rows of 27; randomCards fills each row with references taken from twoPackCards.
	 */
	TCARD[][] 			cards;		//手牌
	ImageButton2		sortBtn;
	ImageButton			goBtn;		//出牌
	ImageButton2		hintBtn;	//提示
	ImageButton			startBtn;
	ChoiceBox modelCombo;
	ChoiceBox specialCardCombo;
	/**
	 * Entries are indexed by modelCombo's selection, and that index is the pattern number used by
	 * createBaseCards, checkWithBaseCard, tipForCard and GetCardModel.
	 */
	private static final String[] cardModelString = new String[]{"无","单张","对","3同张","单顺 5张","2顺  3对","钢板","三带二","炸弹  四,五张牌","同花顺 5张","六张以上炸弹","四王炸"};
	/**
	 * Index i maps to wild-card Num i+2, so "2" gives 2 and "A" gives 14.
	 */
	private static final String[] specialCardString = new String[]{"2","3","4","5","6","7","8","9","10","J","Q","K","A",};
	int			sortType;//0表示按牌的大小排序，2表示按花色排序 1表示按数量排序
	TCARD[] 		twoPackCards;	//两副牌   
	/**
	 * Target cards drawn at the top right; they are either the sample set built by createBaseCards
	 * or the cards last played by outChooseCards, and onHintCards measures hints against them.
	 */
	TMoveCard[]	m_iBaseCard;		//基本牌
	int				m_iBaseCardCount;	//基本牌数量
	int 			baseCardCount;
	TCARD[]	baseCards;			//基本牌
	/**
	 * Scratch buffers of 27 used by GetCardModel, copyCardArray and IsBombCon; each slot is filled
	 * in init so Num and Color can be written directly.
	 */
	TCARD[] iTempCard;
	TCARD[] iTempCard1;
	TCARD[] realCards;
	/**
	 * Output slot for IsBombCon during the straight-flush search in onHintCards.
	 */
	MutableInt iTempMaxIndex;
	 public CardTest(GamePlayState pState,int _state) {
			super(pState,_state);
			// Sets up the static rule state when the screen is constructed, so later sorts and
			// model checks have it.
			CGameRule.Init();
			
	}
	 /**
	  * Deals sequentially with no further shuffling: k runs 0..107, so row 0 gets entries 0..26,
	  * row 1 gets 27..53, and so on. The shuffle happens earlier, in RandCard.
	  */
	 public void 			randomCards(){
	         int k=0;
		     for(int i=0;i<4;i++)
		     {
		            for(int j=0;j<27;j++)
		            {
		                  cards[i][j]=twoPackCards[k++];
		            }
		     }
	 }
	@Override
	public void update(double timeInterval) {
		
	}
	@Override
	public void init() {
		iTempMaxIndex=new MutableInt();

		cards 			= new TCARD[4][27];
		twoPackCards 	= new TCARD[108];
		m_iBaseCard 	= new TMoveCard[27];
		m_iBaseCardCount= 0;
		baseCards		= new TCARD[27];
		iTempCard		= new TCARD[27];
		realCards		= new TCARD[27];
		iTempCard1		= new TCARD[27];
		for(int i=0;i<27;i++)
		{
			baseCards[i]=new TCARD();
			iTempCard[i]=new TCARD();
			iTempCard1[i]=new TCARD();
			realCards[i]=new TCARD();
			// 27 passes of four slots each cover all 108 deck entries, from 0..3 up to 104..107.
			twoPackCards[i*4+0] = new TCARD();
			twoPackCards[i*4+1] = new TCARD();
			twoPackCards[i*4+2] = new TCARD();
			twoPackCards[i*4+3] = new TCARD();
		}
	    for(int i=0;i<27;i++)
	    {
	            m_iBaseCard[i]=new TMoveCard();
	    }
	    // Shuffle before dealing, because randomCards itself only copies in order.
	    CGameRule.RandCard(twoPackCards, 108);
	    randomCards();
	
	    m_pHandCard=new HandCardUI(m_pGame);
		// Sorts row 0 by size, which matches sortType 0 set just below.
		CGameRule.SortCardBySize(cards[0], 27);
		m_pHandCard.setPreferedSize(Platform.screenWidth, 90);
		// Places the 90-pixel hand strip at the bottom edge; checkOutCard treats a finger above
		// this top edge as a play gesture.
		m_pHandCard.setLocation(0, Platform.screenHeight-90);
		m_pHandCard.setCards(cards[0],27);
		m_pHandCard.setCardSelectTipper(this);
		sortType = 0;
		sortBtn = new ImageButton2(155, 401);
		goBtn = new ImageButton (161, -1);
		hintBtn = new ImageButton2(472, 401);
		startBtn = new ImageButton(164, -1);
		modelCombo = new ChoiceBox(cardModelString);
		specialCardCombo = new ChoiceBox(specialCardString);
		sortBtn.setLocation(20, 150);
		hintBtn.setLocation(380, 150);
		goBtn.setLocation(200, 150);
		startBtn.setLocation(280, 10);
		modelCombo.setLocation(280, 100);
		specialCardCombo.setLocation(100, 100);
		
		startBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				// The hand is being replaced, so any cached hints built from the old hand are
				// dropped first.
				clearHintCards();
				CGameRule.RandCard(twoPackCards, 108);
			    randomCards();
				// Re-deals and keeps whichever sort order the player last chose.
				if (sortType == 2)
				{
					CGameRule.SortCardByColor(cards[0], 27);
				}
				else if (sortType == 1)
				{
					CGameRule.SortCardByCount(cards[0], 27);
				}
				else
				{
					CGameRule.SortCardBySize(cards[0], 27);
				}
				m_pHandCard.setCards(cards[0],27);
				// Nothing from the new deal is validated yet, so the go button waits for
				// checkWithBaseCard or a hint.
				goBtn.setFocusable(false);
			}
		});
		sortBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				sortHandCard();
			}
		});
		hintBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				onButtonHint();
			}
		});
		goBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				outChooseCards();
			}
		});
		// Each selection change in the hand revalidates the chosen cards against the selected
		// pattern.
		m_pHandCard.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				checkWithBaseCard();
			}
		});
		specialCardCombo.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				CGameRule.m_iSpecialCard.Num = (byte)(specialCardCombo.getSelectIndex()+2);
				CGameRule.m_iSpecialCard.Color = 3;
				reSortHandCard();
				clearHintCards();
			}
		});
		modelCombo.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				// The target changes, so cached hints are dropped before the new sample base is
				// built.
				clearHintCards();
				createBaseCards();
			}
		});
		goBtn.setFocusable(false);
		addComponent(goBtn);
		addComponent(sortBtn);
		addComponent(hintBtn);
		addComponent(startBtn);
		addComponent(modelCombo);
		addComponent(specialCardCombo);
		addComponent(m_pHandCard);
		
		// Syncs the wild card with the combo's initial selection, so the rules have a wild before
		// the player touches the combo.
		CGameRule.m_iSpecialCard.Num = (byte)(specialCardCombo.getSelectIndex()+2);
		CGameRule.m_iSpecialCard.Color = 3;
	}
	/**
	 * Builds a fixed sample target for the selected pattern. Examples: mode 4 gives Nums 7..11
	 * with Colors 1,2,3,4,1; mode 5 gives 7,7,8,8,9,9; mode 6 gives 8,8,8,9,9,9; mode 7 gives
	 * three 8s and two 3s. Mode 0 and unknown modes set the count to 0, which leaves onHintCards
	 * in its free-lead branch.
	 */
	protected void createBaseCards()
	{
		int baseMode=modelCombo.getSelectIndex();
        // Mode 9 uses Nums 2..6, all with Color 4, giving a one-suit run.
        if (baseMode== 9)
		{
			m_iBaseCardCount = 5;
	        for (int i = 0; i < m_iBaseCardCount; i++)
	        {
	            m_iBaseCard[i].Num = (byte)(i + 2);
	            m_iBaseCard[i].Color=4;
	        }
		}
		else if (baseMode==1)
		{
			m_iBaseCardCount = 1;
            m_iBaseCard[0].Num=16;
            m_iBaseCard[0].Color = 0;
		}
		else if (baseMode==2)
		{
			m_iBaseCardCount = 2;
			m_iBaseCard[0].Num = 15;
	        m_iBaseCard[0].Color = 0;
	        m_iBaseCard[1].Num = 15;
	        m_iBaseCard[1].Color = 0;
		}
		else if (baseMode==3)
		{
			m_iBaseCardCount = 3;
	        m_iBaseCard[0].Num = 8;
	        m_iBaseCard[0].Color = 4;
	        m_iBaseCard[1].Num = 8;
	        m_iBaseCard[1].Color = 1;
	        m_iBaseCard[2].Num = 8;
	        m_iBaseCard[2].Color = 4;
		}
		else if (baseMode==4)
		{
			m_iBaseCardCount = 5;
	        for (int i = 0; i < m_iBaseCardCount; i++)
	        {
	            m_iBaseCard[i].Num = (byte)(i + 7);
	            m_iBaseCard[i].Color = (byte)((i & 3) + 1);
	        }
		}
		else if (baseMode==5)
		{
			m_iBaseCardCount = 6;
	        for (int i = 0; i < m_iBaseCardCount; i++)
	        {
	            m_iBaseCard[i].Num = (byte)(i / 2 + 7);
	            m_iBaseCard[i].Color = (byte)((i & 3) + 1);
	        }
		}
		else if (baseMode==6)
		{
			m_iBaseCardCount = 6;
	        for (int i = 0; i < m_iBaseCardCount; i++)
	        {
	            m_iBaseCard[i].Num = (byte)(i / 3 + 8);
	            m_iBaseCard[i].Color = (byte)((i & 3) + 1);
	        }
		}
		else if (baseMode==7)
		{
			m_iBaseCardCount = 5;
	        for (int i = 0; i < m_iBaseCardCount; i++)
	        {
	            if (i < 3)
	            {
	                m_iBaseCard[i].Num = 8;
	            }
	            else
	            {
	                m_iBaseCard[i].Num = 3;
	            }
	            m_iBaseCard[i].Color = (byte)((i & 3) + 1);
	        }
		}
		else if (baseMode==8)
		{
			// The low bit of the clock picks a count of 4 or 5.
			m_iBaseCardCount = (int)(4 + (System.currentTimeMillis() & 1));
	        for (int i = 0; i < m_iBaseCardCount; i++)
	        {
	            m_iBaseCard[i].Num = 8;
	           m_iBaseCard[i].Color = (byte)((i & 3) + 1);
	        }
		}
		else if (baseMode==10)
		{
			// Masking with 4 gives 0 or 4, and %3 turns that into 0 or 1, so the count is 6 or 7.
			m_iBaseCardCount = 6+ (((int)(System.currentTimeMillis()) & 4) % 3);
	        for (int i = 0; i < m_iBaseCardCount; i++)
	        {
	            m_iBaseCard[i].Num = 10;
	            m_iBaseCard[i].Color = (byte)((i & 3) + 1);
	        }
		}
		else if (baseMode==11)
		{
			m_iBaseCardCount = 4;
	        for (int i = 0; i < m_iBaseCardCount; i++)
	        {
	            // i/2+15 gives 15,15,16,16, the same four values that onHintCards counts as wangs.
	            m_iBaseCard[i].Num = (byte)(i / 2 + 15);
	            m_iBaseCard[i].Color = 0;
	        }
		}
		else
		{
			m_iBaseCardCount = 0;
		}
		// Right-aligns the target cards, each half a card width left of the previous one. With
		// screenWidth 800 and cardWidth 60, x is 770, 740, 710, and so on.
		for(int i=0;i<m_iBaseCardCount;i++)
		{
			m_iBaseCard[i].x= Platform.screenWidth - m_pHandCard.cardWidth / 2- m_pHandCard.cardWidth * i / 2;
			m_iBaseCard[i].y= m_pHandCard.cardHeight / 2;
		}
	}
	/**
	 * Re-applies the current order without changing sortType; used after the wild card changes.
	 */
	public void reSortHandCard()
	{
		switch (sortType)
        {
            case 0:
                CGameRule.SortCardBySize(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                break;
            case 1:
                CGameRule.SortCardByCount(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                break;
            case 2:
            	CGameRule.SortCardByColor(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                break;
        }
	}
	/**
	 * Cycles the order size → color → count → size (sortType 0→2→1→0) and swaps the button image
	 * to match.
	 */
	public void sortHandCard()
	{
		switch (sortType)
        {
            case 0:
            {
                sortType = 2;
                this.sortBtn.setImage(153, 401);
                CGameRule.SortCardByColor(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                break;
            }
            case 1:
            {
                sortType = 0;
                CGameRule.SortCardBySize(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                this.sortBtn.setImage(155, 401);
                break;
            }
            case 2:
            {
                sortType = 1;
                CGameRule.SortCardByCount(m_pHandCard.getCards(), m_pHandCard.getHandCardCount());
                this.sortBtn.setImage(154, 401);
                break;
            }
        }
		// Finishes any running lift animation so cards do not keep animating from their old
		// positions after the sort.
		m_pHandCard.setCardLiftAnimToEnd();
	}
	/**
	 * Enables the go button only for a legal pattern. Mode 0 accepts any valid model. Modes 1..7
	 * accept the same model or anything numbered 8 or above; for example, a model-8 bomb passes
	 * when mode 3 is selected. Modes 8 and above accept an equal or higher model. Only the pattern
	 * number is compared, not the rank.
	 */
	public void checkWithBaseCard()
	{
		boolean canClick = true;
		int tempCardCount=m_pHandCard.getChoosedCards(iTempCard);
		if (tempCardCount > 0)
		{
			int cardModel = modelCombo.getSelectIndex();
			MutableInt iMaxIndex = new MutableInt();
			// The selected mode is passed as a hint, realCards receives GetCardModel's
			// arrangement, and iMaxIndex is filled but not read here.
			int currentCardModel = CGameRule.GetCardModel(iTempCard, tempCardCount, realCards, cardModel, iMaxIndex);
			if (cardModel == 0)
			{
				canClick=((currentCardModel != 0)?true:false);
			}else if (cardModel <= 7){
	            canClick=((currentCardModel == cardModel || currentCardModel >= 8)?true:false);
	        }else{
	        	canClick=((currentCardModel >= cardModel)?true:false);
	        }
			
			this.goBtn.setFocusable(canClick);
			
			// The click sound plays only when at least one card is chosen.
			SoundPlayer.Instance().playSound("SndHitCard.ogg");
		}
		else
		{
			this.goBtn.setFocusable(false);
		}
	}
	/**
	 * Moves the chosen cards out of the hand into m_iBaseCard, so they become both the drawn
	 * target and the base for later hints. baseCards keeps a copy, and each card starts an
	 * animation offset 14 pixels further right than the last.
	 */
	public void outChooseCards()
	{
		int[] smallCardRect;
		smallCardRect = ResManager.Instance().getRect(406);
		//Out small Card
		m_iBaseCardCount =m_pHandCard.getChoosedCards(m_iBaseCard);
		if (m_iBaseCardCount > 0)
		{
			m_pHandCard.removeCards(m_iBaseCard, m_iBaseCardCount);
		}
		CGameRule.copyCardArray(m_iBaseCard, 0, baseCards, 0, m_iBaseCardCount);
		for (int i = 0; i < m_iBaseCardCount; i++)
		{
	        m_iBaseCard[i].startAnim(smallCardRect[2], smallCardRect[3]/2+smallCardRect[3], smallCardRect[2]/2+i*14, smallCardRect[3]/2, i*2);
		}
		
		baseCardCount=m_iBaseCardCount;
		// The base and hand have both changed, so the hint cache is rebuilt on the next request.
		clearHintCards();
	    m_pHandCard.clearChoosedCard();
	    this.goBtn.setFocusable(false);
		
		
	}
	
	@Override
	public void close() {
		
	}
	
	/**
	 * Draws str cut short with "..." when it would exceed maxwidth. The loop measures growing
	 * prefixes; at the first prefix of length i whose width plus the ellipsis exceeds the limit,
	 * it draws the first i-1 characters followed by "...". If no prefix exceeds, the full string
	 * is drawn; an empty string skips the loop.
	 */
	public void drawNickName(CGraphics g,String str, int x, int y, int maxwidth)
	{
		String rep="...";
		JavaFont font=g.getFont();
		int tempw=font.getTextWidth(rep);
		for(int i=1;i<str.length();i++)
		{
			int w=font.getTextWidth(str, 0, i);
			if (w + tempw > maxwidth)
			{
				g.drawString(str.substring(0, i-1)+rep, x, y, 5);
				return;
			}
		}
		g.drawString(str, x, y, 5);
	}

	@Override
	public void render(CGraphics g) {
		// Fills the screen with a full-screen image before anything else is drawn.
		g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight,367,0,0xffffffff);
		g.setColor(0xff000000);
		// Each label is drawn just left of its combo and vertically centred on it.
		g.drawString("牌型",modelCombo.getXInParent()-5,modelCombo.getYInParent()+modelCombo.getHeight()/2,34);
		g.drawString("百搭牌",specialCardCombo.getXInParent()-5, specialCardCombo.getYInParent()+specialCardCombo.getHeight()/2,34);
		this.paintComponent(g);
		// Draws back to front so index 0 ends up on top, and advances each card's animation once
		// per frame right after painting it.
		for(int i=m_iBaseCardCount-1;i>=0;i--)
		{
			m_iBaseCard[i].paint(g);
			m_iBaseCard[i].update();
		}
	}

	@Override
	public void onTouchBegan(Touch touch) {
		System.out.println("onTouchBegan");
	}

	@Override
	public void onTouchMoved(Touch touch) {
		System.out.println("onTouchMoved");
		
	}

	@Override
	public void onTouchEnded(Touch touch) {
		System.out.println("onTouchEnded");
		// Touch events can arrive before init has created the hand, hence the null check.
		if(m_pHandCard!=null)
		{
			m_pHandCard.clearChoosedCard();
		}
	}

	/**
	 * When a MediaPlayer finishes, background music is started through SoundPlayer.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		System.out.println("hi i am finished!");
		SoundPlayer.Instance().playMusic("backmusic_playing.mp3");
	}

	/**
	 * Called from the hand with the card at selectIndex and routes it to the CGameTip helper for
	 * the current pattern. Modes 2 and 5 tip a pair, mode 3 a triple, mode 7 a triple and then a
	 * pair if the triple fails. Modes 8 and 10 tip bombs of 5 and 6. Modes 4 and 9 tip runs, with
	 * the flag set only for 9. Modes 0, 1, 6 and 11 do nothing.
	 */
	@Override
	public void tipForCard(TCARD[] cards, int handCardCount,int selectIndex) {
		int cardModel = modelCombo.getSelectIndex();
		if (cardModel == 2)
		{
			CGameTip.tipForPair(cards, handCardCount, selectIndex);
		}
		else if (cardModel == 3)
		{
			CGameTip.tipForThree(cards, handCardCount, selectIndex);
		}
		else if (cardModel == 7)
		{
				boolean isSuccess= CGameTip.tipForThree(cards, handCardCount, selectIndex);
				if(!isSuccess){
					CGameTip.tipForPair(cards, handCardCount, selectIndex);
				}
		}
		else if (cardModel == 5)
		{
			CGameTip.tipForPair(cards, handCardCount, selectIndex);
		}
		else if (cardModel == 8)
		{
			CGameTip.tipForBomb(cards, handCardCount, selectIndex,5);
		}
		else if (cardModel == 10)
		{
			CGameTip.tipForBomb(cards, handCardCount, selectIndex,6);
		}
		else if (cardModel == 4)
		{
			CGameTip.tipForCon(cards, handCardCount, selectIndex,false);
		}
		else if (cardModel == 9)
		{
			CGameTip.tipForCon(cards, handCardCount, selectIndex,true);
		}
	}
	@Override
	public void checkOutCard(TCARD[] cardsInHand,int handCardCount)
	{
		// Only a release above the hand strip's top edge counts as playing, and then only when the
		// go button is visible and enabled.
		if (m_pHandCard.fingerPointY < m_pHandCard.getYInParent())
		{
			if (this.goBtn.isVisiable() && this.goBtn.isFocusable())
			{
				outChooseCards();
			}
		}
	}
	@Override
	public void cardExpand() {
		
	}
	
	

	/******************************************************************************
	 * Hint cards.
	 ******************************************************************************/
	
	protected void onButtonHint()
	{
		// The go button follows the hint result: enabled when a hint was selected, disabled
		// otherwise.
		if (pickHintCards())
		{
			this.goBtn.setFocusable(true);
		}
		else
		{
			this.goBtn.setFocusable(false);
		}
	}
	/**
	 * Shows the hint at _hintIndex by marking matching hand cards as chosen, then advances the
	 * index. With 3 hints and index 2, the next press shows hint 0. The hand is searched by value,
	 * so the current sort order does not matter.
	 */
	private boolean pickHintCards()
	{
		boolean result = false;
		m_pHandCard.clearChoosedCard();
		if (onHintCards())
		{
			if (_hintCards.size() > _hintIndex)
			{
				TCARD[] cards = _hintCards.get(_hintIndex);
				for (int c = 0; c < cards.length; ++c)
				{
					int point = cards[c].Num;
					int color = cards[c].Color;

					// map hint table indices back to the card values held in hand
					if (point == 15)
					{
						// Table index 15 stands for non-wild cards of the wild's rank, so it maps
						// back to the wild Num. 16 and 17 map back to Num 15 and 16, and 1, the
						// low ace used in runs, maps back to 14.
						point = CGameRule.m_iSpecialCard.Num;
					}
					else if (point == 16)
					{
						point = 15;
					}
					else if (point == 17)
					{
						point = 16;
					}
					else if (point == 1)
					{
						point = 14;
					}
					
					boolean flag = false;
					TCARD[] _myCards = m_pHandCard.getCards();
					int myCardCount = m_pHandCard.getHandCardCount();
					for (int i = 0; i < myCardCount; ++i)
					{
						flag = false;
						// Takes the first unchosen card with this value, with the same color when
						// the hint gives one (Color 0 means any suit), skipping the wild card
						// itself so that wilds are used only as a last resort.
						if (!_myCards[i].Choose && _myCards[i].Num == point && (color == 0 || _myCards[i].Color == color) && (_myCards[i].Num != CGameRule.m_iSpecialCard.Num || _myCards[i].Color != CGameRule.m_iSpecialCard.Color))
						{
							_myCards[i].Choose = true;
							
							flag = true;
							break;
						}
					}

					if (!flag)
					{
						// No natural card was found, so the first unchosen wild is used in its
						// place. If there is none, this hint card stays unmatched.
						for (int i = 0; i < myCardCount; ++i)
						{
							if (!_myCards[i].Choose && _myCards[i].Num == CGameRule.m_iSpecialCard.Num && _myCards[i].Color == CGameRule.m_iSpecialCard.Color)
							{
								_myCards[i].Choose = true;
								
								break;
							}
						}
					}
				}

				_hintIndex = (_hintIndex + 1) % _hintCards.size();
				result = true;
			}
		}

		return result;
	}
	
			
	/**
	 * Candidate plays, each using _cardsTable indices as Num rather than hand values, and listed
	 * in the order they are offered.
	 */
	private ArrayList<TCARD[]> _hintCards = new ArrayList<TCARD[]>();
	private int _hintIndex = 0;
	/**
	 * Set on the first build; while true, onHintCards returns the cached list untouched.
	 */
	private boolean _haveHinted = false;
	/**
	 * Per-value counts for the hand. Indices 2..14 are ranks, 1 is a low-ace copy of 14, 15 counts
	 * non-wild cards of the wild's rank, and 16 and 17 count Num 15 and 16.
	 */
	private int[] _cardsTable = new int[18];
	/**
	 * Builds _hintCards once and returns whether any exist. When mode 0 is selected it lists the
	 * hand's own groups. Otherwise it reads the base model from m_iBaseCard and adds plays of the
	 * same model that rank higher, with bombs collected separately in zha.
	 */
	private boolean onHintCards()
	{
		TCARD[] currentBaseCard = m_iBaseCard;
		boolean result = true;
		if (_haveHinted)
		{
			result = _hintCards.size() > 0;
			return result;
		}

		// Mode 0 means there is no target to beat, so every group in the hand is a legal lead.
		boolean isMyFirst = (modelCombo.getSelectIndex()==0);
		int specialCardCount = 0;
		int wangs = 0;
		// Set before building, so even an early return below leaves the cache marked as built.
		_haveHinted = true;
		TCARD[] _myCards = m_pHandCard.getCards();
		int myCardCount = m_pHandCard.getHandCardCount();
		if (isMyFirst)
		{
			Arrays.fill(_cardsTable, 0);

			for (int i = 0; i < myCardCount; ++i)
			{
				// In this branch the wild card itself is also counted at index 15.
				if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num)
				{
					_cardsTable[15]++;
				}
				else if (_myCards[i].Num == 15)
				{
					_cardsTable[16]++;
				}
				else if (_myCards[i].Num == 16)
				{
					_cardsTable[17]++;
				}
				else
				{
					_cardsTable[_myCards[i].Num]++;
				}
			}

			// Orders hints by group size, then by value. For a hand of two 5s and one 9 this gives
			// [9] first, then [5,5]. The result stays true even with no hints, and pickHintCards
			// guards that case with its size check.
			for (int i = 1; i <= 8; ++i)
			{
				for (int j = 2; j <= 17; ++j)//数量为i且数字为j的每张牌加入hintCard
				{
					if (_cardsTable[j] == i)
					{
						TCARD[] cards = TCARD.createCardArray(i);
						for (int m = 0; m < i; ++m)
						{
							cards[m].Num = (byte)j;
						}

						_hintCards.add(cards);
					}
				}
			}
		}
		else
		{
			MutableInt baseInt = new MutableInt();
			TCARD.copyCardArray(currentBaseCard, 0, iTempCard, 0, m_iBaseCardCount);
			// GetCardModel is given mode 0, so it classifies the base freely; baseInt receives the
			// value that competing hints must exceed.
			int currentMode=CGameRule.GetCardModel(iTempCard, m_iBaseCardCount,iTempCard1,0, baseInt);
			if (currentMode == 0)
			{
				// An unclassifiable base returns true with no hints. Because _haveHinted is
				// already set, later calls return false until the cache is cleared.
				return result;
			}
			Arrays.fill(_cardsTable, 0);
			for (int i = 0; i < myCardCount; ++i)
			{
				if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num)
				{
					// Only the exact wild (same Num and Color) is treated as a joker-like filler.
					// Other cards of that rank count both at their own rank and at index 15.
					if (_myCards[i].Color == CGameRule.m_iSpecialCard.Color)
					{
						specialCardCount++;
					}
					else
					{
						_cardsTable[15]++;
						_cardsTable[_myCards[i].Num]++;
						
						// Aces are also counted at index 1 so runs can start at a low ace.
						if (_myCards[i].Num == 14)
						{
							_cardsTable[1]++;
						}
					}
				}
				else if (_myCards[i].Num == 15)
				{
					_cardsTable[16]++;
					wangs++;
				}
				else if (_myCards[i].Num == 16)
				{
					_cardsTable[17]++;
					wangs++;
				}
				else
				{
					_cardsTable[_myCards[i].Num]++;
					if (_myCards[i].Num == 14)
					{
						_cardsTable[1]++;
					}
				}
			}
			//zadan Card Count to set TipCard;
				ArrayList<TCARD[]> zha=new ArrayList<TCARD[]>();
				// For each bomb size 4..10, every value j except the wild's own rank whose count
				// plus the wilds reaches the size yields one bomb. A value can therefore appear at
				// several sizes; for example, four 9s with one wild give both a 4-card and a
				// 5-card bomb of 9s.
				for(int i = 4;i<=10;i++){
					for(int j=2;j<=15;j++){
						if(j != CGameRule.m_iSpecialCard.Num){
							if(_cardsTable[j]+specialCardCount>=i){								
								TCARD[] cards = TCARD.createCardArray(i);
								for (int ii = 0; ii < i; ++ii)
								{
									cards[ii].Num = (byte)j;
								}
								zha.add(cards);
							}
						}
					}
					if(i==5){//同花顺炸
						// The straight-flush search runs once, during the size-5 pass. It works on
						// a copy of the hand extended with one low-ace card (Num 1) for every
						// non-wild ace, and the array is sized by _cardsTable[14] so these extra
						// cards fit exactly.
						TCARD[] conCards=TCARD.createCardArray(myCardCount+_cardsTable[14]);
						TCARD.copyCardArray(_myCards, 0, conCards, 0, myCardCount);
						int index=0;
						for(int j=0;j<myCardCount;j++){
							if(_myCards[j].Num == 14 && (_myCards[j].Num != CGameRule.m_iSpecialCard.Num || _myCards[j].Color != CGameRule.m_iSpecialCard.Color)){
								conCards[index+myCardCount].Color = _myCards[j].Color;
								conCards[index+myCardCount].Num = 1;
								index++;
							}
						}
						CGameRule.SortCardByColor(conCards, conCards.length);
						int conCardsCount=conCards.length;
						// Removes cards that duplicate the previous one in both Num and Color by
						// shifting the tail left. The lower bound leaves the first
						// wangs+specialCardCount sorted slots out of the scan.
						for(int j=conCardsCount-1;j>=wangs+specialCardCount+1;j--){
							if(conCards[j].Num == conCards[j-1].Num && conCards[j].Color == conCards[j-1].Color){
								for(int z=j;z<conCardsCount-1;z++){
									conCards[z].Num = conCards[z+1].Num;
									conCards[z].Color = conCards[z+1].Color;
								}
								conCardsCount--;
							}
						}
						for(int j=conCardsCount-1;j>=wangs+specialCardCount;j--){
							boolean isFind = false;
							// Within one color the sorted values fall as the index rises, so
							// matching colors at j and j-4 with a gap of exactly 4 means five
							// distinct consecutive values. For example, 9,8,7,6,5 sit at j-4..j.
							if(j-4>=wangs+specialCardCount && conCards[j].Color == conCards[j-4].Color && conCards[j].Num + 4 == conCards[j-4].Num){
								isFind = true;
								
								TCARD[] cards=TCARD.createCardArray(5);
								cards[0].Num=conCards[j-4].Num;cards[0].Color=conCards[j-4].Color;
								cards[1].Num=conCards[j-3].Num;cards[1].Color=conCards[j-3].Color;
								cards[2].Num=conCards[j-2].Num;cards[2].Color=conCards[j-2].Color;
								cards[3].Num=conCards[j-1].Num;cards[3].Color=conCards[j-1].Color;
								cards[4].Num=conCards[j].Num;cards[4].Color=conCards[j].Color;
								
								zha.add(cards);
							}
							if (!isFind && specialCardCount > 0)
							{
								if(j-4>=wangs){
									// Wild fill: takes the 5-specialCardCount cards ending at j
									// and puts the wilds, with Color 3, in the last slots. With
									// one wild, cards j-3..j plus one wild go to IsBombCon, which
									// writes the arranged result into iTempCard1.
									TCARD.copyCardArray(conCards, j-(4-specialCardCount), iTempCard, 0, 5-specialCardCount);
									for(int z = 0; z<specialCardCount;z++){
										iTempCard[4-z].Num = CGameRule.m_iSpecialCard.Num;
										iTempCard[4-z].Color = 3;
									}
									if(CGameRule.IsBombCon(iTempCard, 5, iTempCard1,this.iTempMaxIndex)){
										
										TCARD[] cards = TCARD.createCardArray(5);
										cards[0].Num=iTempCard1[0].Num;
										cards[0].Color=iTempCard1[0].Color;
										cards[1].Num=iTempCard1[1].Num;
										cards[1].Color=iTempCard1[1].Color;
										cards[2].Num=iTempCard1[2].Num;
										cards[2].Color=iTempCard1[2].Color;
										cards[3].Num=iTempCard1[3].Num;
										cards[3].Color=iTempCard1[3].Color;
										cards[4].Num=iTempCard1[4].Num;
										cards[4].Color=iTempCard1[4].Color;
										zha.add(cards);
									}
								}
							}
						}
					}
				}
				// Four or more cards counted at 16 and 17 make the four-card top bomb, stored as
				// 16,16,17,17; pickHintCards maps these back to Num 15 and 16.
				if(_cardsTable[16]+_cardsTable[17]>=4){
					TCARD[] cards = TCARD.createCardArray(4);
					cards[0].Num=16;
					cards[1].Num=16;
					cards[2].Num=17;
					cards[3].Num=17;
					zha.add(cards);
				}
            switch (currentMode)
            {
                case 1:
                    // Index 15 can never equal the wild Num (2..14), so non-wild cards of the
                    // wild's rank are offered as value 15, above an ace.
                    for (int i = 2; i < 18; ++i)
                    {
                        if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] >= 1 && i > baseInt.value)
                        {
                           
                            TCARD[] cards = TCARD.createCardArray(1);
                            cards[0].Num= (byte)i;

                            _hintCards.add(cards);
                        }
                    }
                    
                    // Offers a lone wild as a 15 single only when no non-wild card of the wild's
                    // rank was already offered at 15.
                    if (15 > baseInt.value && _cardsTable[15] < 1 && specialCardCount >= 1)
                    {
                      
                        TCARD[] cards = TCARD.createCardArray(1);
                        cards[0].Num=15;
                        
                        _hintCards.add(cards);
                    }
                    break;
                case 2:
                    for (int i = 2; i < 18; ++i)
                    {
                        if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] >= 2 && i > baseInt.value)
                        {
                            
                            TCARD[] cards = TCARD.createCardArray(2);
                            cards[0].Num=(byte)i;
                            cards[1].Num=(byte)i;
                            
                           
                            _hintCards.add(cards);
                           
                        }
                    }
                    // Completes a value-15 pair using wilds when the non-wild cards of the wild's
                    // rank fall short of two.
                    if (15 > baseInt.value && _cardsTable[15] < 2 && (_cardsTable[15] + specialCardCount) >= 2)
                    {
                       
                        TCARD[] cards = TCARD.createCardArray(2);
                        cards[0].Num=15;
                        cards[1].Num=15;
                        _hintCards.add(cards);
                        
                    }
                    break;
                case 3:
                    for (int i = 2; i < 18; ++i)
                    {
                        if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] >= 3 && i > baseInt.value)
                        {
                        
                            TCARD[] cards = TCARD.createCardArray(3);
                            cards[0].Num=(byte)i;
                            cards[1].Num=(byte)i;
                            cards[2].Num=(byte)i;
                            
                            _hintCards.add(cards);
                            
                        }
                    }
                    if (15 > baseInt.value && _cardsTable[15] < 3 && (_cardsTable[15] + specialCardCount) >= 3)
                    {
                    
                        TCARD[] cards = TCARD.createCardArray(3);
                        cards[0].Num=15;
                        cards[1].Num=15;
                        cards[2].Num=15;
                        
                        _hintCards.add(cards);
                        
                    }
                    break;
                case 4:
                    // Tests 5-value windows starting at 1..10, where window 10 covers 10..14. A
                    // window whose first value is missing is dropped, except the last. mBase is
                    // the window's top, for example 7 for a window starting at 3. A candidate
                    // needs enough present values plus wilds to reach five, and a top above the
                    // base; a base of 7..11 is beaten by the window 8..12.
                    for (int i = 1; i <= 10; ++i)
                    {
                        int conCount = 0;
                        int mBase = 0;
                        for (int j = 0; j < 5; ++j)
                        {
                            if (_cardsTable[i + j] > 0)
                            {
                                conCount++;
                                if (mBase == 0)
                                {
                                    mBase = i + j + 4;
                                }
                            }
                            else
                            {
                                if (j == 0)
                                {
                                    if (i == 10)
                                    {
                                        if (mBase == 0)
                                        {
                                            mBase = 14;
                                        }
                                    }
                                    else
                                    {
                                        mBase = 0;
                                        break;
                                    }
                                }
                            }
                        }

                        if (mBase > baseInt.value && (conCount + specialCardCount) >= 5)
                        {
                        
                            TCARD[] cards = TCARD.createCardArray(5);
                            cards[0].Num=(byte)i;
                            cards[1].Num=(byte)(i + 1);
                            cards[2].Num=(byte)(i + 2);
                            cards[3].Num=(byte)(i + 3);
                            cards[4].Num=(byte)(i + 4);
                        
                            _hintCards.add(cards);
                           
                        }
                    }
                    break;
                case 5:
                    // Tests three consecutive pairs starting at 1..12. A missing first value drops
                    // the window, except window 12 when exactly two wilds are held. A missing
                    // later value costs two wilds, and a short value costs 2-count. For example,
                    // 7,7,8,9,9 with one wild passes at window 7 with a top of 9.
                    for (int i = 1; i <= 12; ++i)
                    {
                        int pairSpecialCardCount = 0;
                        int mBase = 0;
                        for (int j = 0; j < 3; ++j)
                        {
                            if (_cardsTable[i + j] == 0)
                            {
                                if (j == 0)
                                {
                                    if (i == 12 && specialCardCount == 2)
                                    {
                                        mBase = 14;
                                        pairSpecialCardCount = 2;
                                    }
                                    else
                                    {
                                        mBase = 0;
                                        break;
                                    }
                                }
                                else
                                {
                                    pairSpecialCardCount += 2;
                                }
                            }
                            else
                            {
                                if (_cardsTable[i + j] + specialCardCount < 2)
                                {
                                    mBase = 0;
                                    break;
                                }
                                else
                                {
                                    if (mBase == 0)
                                    {
                                        mBase = i + j + 2;
                                    }

                                    if (_cardsTable[i + j] < 2)
                                    {
                                      
                                        pairSpecialCardCount += 2 - _cardsTable[i + j];
                                      
                                    }
                                }
                            }
                        }

                        if (mBase > baseInt.value && pairSpecialCardCount <= specialCardCount)
                        {
                          
                            TCARD[] cards = TCARD.createCardArray(6);
                            cards[0].Num=(byte)i;
                            cards[1].Num=(byte)i;
                            cards[2].Num=(byte)(i + 1);
                            cards[3].Num=(byte)(i + 1);
                            cards[4].Num=(byte)(i + 2);
                            cards[5].Num=(byte)(i + 2);
                            _hintCards.add(cards);
                        }
                    }
                    break;
                case 6:
                    for (int i = 1; i <= 13; ++i)
                    {
                    	// The lower value must be present. Wilds must cover the shortfall of both
                    	// triples, and the higher value i+1 is what is compared with the base.
                    	if(_cardsTable[i] != 0){
                    		int needMore = 0;
                    		if (_cardsTable[i]<3)
                    			needMore += 3 - _cardsTable[i];
                    		if (_cardsTable[i+1]<3)
                    			needMore+=3-_cardsTable[i+1];
                    		if (i + 1 > baseInt.value && needMore <= specialCardCount)
                        	{
                            TCARD[] cards = TCARD.createCardArray(6);
                            cards[0].Num=(byte)i;
                            cards[1].Num=(byte)i;
                            cards[2].Num=(byte)i;
                            cards[3].Num=(byte)(i + 1);
                            cards[4].Num=(byte)(i + 1);
                            cards[5].Num=(byte)(i + 1);
                            
                            _hintCards.add(cards);
                        	}
                    	}
                    }
                    break;
                case 7:
                    for (int i = 2; i <= 15; ++i)
                    {
                        if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] >= 3 && i > baseInt.value)
                        {
                            for (int j = 2; j <= 15; ++j)
                            {
                                // Each triple is paired with every other value holding 2 or 3
                                // cards, so one triple can produce several hints. Only the
                                // triple's value is compared with the base.
                                if (j != CGameRule.m_iSpecialCard.Num && j != i && _cardsTable[j] >= 2 && _cardsTable[j] <= 3)
                                {
                                   
                                    TCARD[] cards = TCARD.createCardArray(5);
                                    cards[0].Num=(byte)i;
                                    cards[1].Num=(byte)i;
                                    cards[2].Num=(byte)i;
                                    cards[3].Num=(byte)j;
                                    cards[4].Num=(byte)j;
                                    
                                    _hintCards.add(cards);
                                   
                                }
                            }
                        }
                    }
                    break;
                case 8:
                    for (int i=0;i<zha.size();i++)
                    {
                    	TCARD[] bomb = zha.get(i);
                        // Against a 4-5 card bomb: the four-card top bomb and straight flushes
                        // (first two values differ) are offered regardless of rank; same-value
                        // bombs need more cards, or equal length with a higher value.
                        if (bomb[0].Num== 16)
                        {
                            _hintCards.add(bomb);
                        }
                        else if (bomb[0].Num != bomb[1].Num)
                        {
                        	_hintCards.add(bomb);
                        }
                        else if (bomb.length > m_iBaseCardCount)
                        {
                        	_hintCards.add(bomb);
                        }
                        else if (bomb.length == m_iBaseCardCount && bomb[0].Num > baseInt.value)
                        {
                        	_hintCards.add(bomb);
                        }
                    }
                    break;
                case 9:
                    for (int i=0;i<zha.size();i++)
                    {
                    	TCARD[] bomb = zha.get(i);
                        // Against a straight flush: the top bomb, straight flushes whose first
                        // value beats the base, and same-value bombs of six or more cards.
                        if (bomb[0].Num == 16)
                        {
                        	_hintCards.add(bomb);
                        }
                        else if (bomb[0].Num != bomb[1].Num)
                        {
                            if (bomb[0].Num > baseInt.value)
                            {
                            	_hintCards.add(bomb);
                            }
                        }
                        else if (bomb.length > 5)
                        {
                        	_hintCards.add(bomb);
                        }
                    }
                    break;
                case 10:
                    // When getState() is 12, the length used for comparison is forced to 6 before
                    // the loop.
                    if (getState() == 12)
                    {
                        m_iBaseCardCount = 6;
                    }
                    for (int i=0;i<zha.size();i++)
                    {
                    	TCARD[] bomb = zha.get(i);
                        if (bomb[0].Num == 16)
                        {
                        	_hintCards.add(bomb);
                        }
                        else if (bomb[0].Num == bomb[1].Num)
                        {
                            if (bomb.length > m_iBaseCardCount)
                            {
                            	_hintCards.add(bomb);
                            }
                            else if (bomb.length == m_iBaseCardCount && bomb[0].Num > baseInt.value)
                            {
                            	_hintCards.add(bomb);
                            }
                        }
                    }
                    break;
            }
            // For ordinary patterns (below 8), every collected bomb is appended after the pattern
            // hints, so bombs are offered last. Mode 11 has no case and is not below 8, so it
            // yields no hints.
            if (currentMode < 8)
            {
                addBombToHint(zha);
            }
		}

		return result;
	}
	
	/**
	 * Appends the same array objects held in zha, not copies.
	 */
	private void addBombToHint(ArrayList<TCARD[]> zha)
	{
		int count = zha.size();
		for (int i = 0; i <count; ++i)
		{
			_hintCards.add(zha.get(i));
		}
	}
	/**
	 * Resets the cache so the next hint rebuilds from the current hand, base and wild. It is
	 * called whenever any of these change.
	 */
	private void clearHintCards()
	{
		_hintCards.clear();
		_hintIndex = 0;
		_haveHinted = false;
	}
}
