package game.app.state;
import android.os.Handler;
import android.os.Looper;
import cardDef.TMoveCard;
import constant.Define;
import constant.TipMessage;
import constant.enums.Prop;
import frameworkProtocal.MsgMessageBox;
import frameworkProtocal.MsgPlayerData;
import frameworkProtocal.MsgPlayerDataEx;
import frameworkProtocal.MsgPlayerEnter;
import frameworkProtocal.MsgPlayerItem;
import frameworkProtocal.MsgPlayerLeave;
import frameworkProtocal.MsgTableData;

import game.app.AlienData;
import game.app.GamePlayState;
import game.app.GameState;

import zenbetec.HintUseProps;
import zenbetec.PlayerInfo;
import zenbetec.RptAttUpdate;

import pelmeLor.GameConfig;
import pelmeLor.MsgUpdateContribution;

import zensatra.CGameRule;
import java.util.ArrayList;
import java.util.Vector;

import library.ResManager;
import library.component.ImageButton;
import library.io.BiosException;
import library.io.Bistream;
import library.sprite.XSpriteListener;
import lobby.TreeNode;

import network.INetCallBack;

import system.CLog;
import system.Platform;
import ui.CardSelectReactor;
import ui.CharmAnimation;
import ui.ChatLabel;
import ui.HandCardUI;
import ui.PlayInfoPanel;

/**
 * Screen for one table. It decodes framework packets about the players at the table and keeps
 * per-player state in four slots, one per local position (0 to 3).
 */
public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener, INetCallBack{
	private boolean isActiveEscape = false;//是否激活退出跳转请求
	private Handler mHandler = new Handler(Looper.getMainLooper()); 
	private Runnable standupThread=null;
	private Runnable escapeThread=null;
	private boolean[] isShowTrust = new boolean[4];
	private ChatLabel[] m_pChatLabel;//四个聊天label
	
	private TMoveCard[][] m_iOutCard;
	private int[] m_iOutCardCount;
	
	private int[] m_eContributionState;	//进贡状态
	private int[] m_iContributionCardIndex;	//进贡索引。 

	public static int charmOver;
	public static boolean isVipForAlienData = false;
	public static boolean isTimerEnded = false;

	public int[][] headFramePosition;

	public static Vector<MsgPlayerData> msgPlayerDataList;
	public static MsgPlayerItem msgPlayerItem;

	public static GameConfig m_cGameConfig;

	public MsgPlayerData myPlayerData;
	private boolean IsExceedEndCard;
	private boolean[] isPlayerReconnect;
	
	private int mRankType=0;
	private Bistream bis;
	public int m_eGameState;
	public boolean m_IsGameStarted;
	public HandCardUI m_pHandCard;
	public ImageButton m_pButtonStart;//准备游戏按钮
	private PlayInfoPanel playerInfoPanel;
	private CharmAnimation[] m_pCharAnimation;//四个魅力

	private int[] m_iGameLevel;
	private long[] m_iEndPoint;
	private long[] m_iTotalPoint;
	private ArrayList<TipMessage> sysMsgBuf;
	private String myLocationInfo;
	private int showLocationStep;
	

	
	/**
	 * Handles a player leaving. If the packet carries the user's own ids, it answers the user's
	 * own leave or table change. Otherwise the matching player is removed. A read failure is only
	 * printed, and the fields read so far are still used.
	 */
	private void ON_FWXY_PLAYERLEAVE(byte[] lpszPacket, int nSize)
	{
		isTimerEnded=false;
		MsgPlayerLeave lpPacket = new MsgPlayerLeave();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		if((lpPacket.nBrandID==GamePlayState.myPlayerInfo.m_brandid&&lpPacket.nNumberID==GamePlayState.myPlayerInfo.m_numid)){
			IsExceedEndCard=false;
			//用户自己的逃跑请求的返回
			if(GamePlayState.isChangingRoom){
				CLog.i("换桌子");
				GamePlayState.isChangingRoom=false;
				msgPlayerDataList.clear();
				ClearUI_GameStart();
			}else {
				LobbyScreen.isLastRoom=false;
				m_pGame.lastRoomId=-1;
				m_pGame.saveCurrentTime(0, -1);
				// In a gold room, with no stand-up pending and a round under way, the exit waits
				// 1500 ms behind a progress bar. In every other case it exits at once.
				if(m_cGameConfig.m_cfPlayGold!=0&&standupThread==null&&m_eGameState!=0){
					m_pGame.showProgressBar(null, "等待退出，请稍候...",false);
					isActiveEscape=true;
					
					escapeThread=new Runnable(){
						public void run() {					
							GamePlayState.isRequestStandupInGame=false;
							exitZensatraGame();
						}		
					};
					mHandler.postDelayed(escapeThread, 1500);	
				}else{
					GamePlayState.isRequestStandupInGame=false;
					exitZensatraGame();
				}
				CLog.i("你选择了退出游戏!或者被人踢出了游戏。");
			}
		}
		else
		{
			// The loop runs backwards so that remove(i) never shifts an entry that has not been
			// visited yet. Only the first match is handled.
			for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
				MsgPlayerData data = msgPlayerDataList.elementAt(i);
				if(data.nBrandID == lpPacket.nBrandID &&data.nNumberID == lpPacket.nNumberID) {
					int local = SeatToLocal(data.nSeat);
					// SeatToLocal can give a value outside 0..3, and the per-position arrays have
					// four slots, so those values are skipped.
					if(local >= 0 && local < 4){
						isShowTrust[local]=false;
						this.isPlayerReconnect[local]=false;
						m_pChatLabel[local].setVisiable(false);
						m_pCharAnimation[local].setVisiable(false);
					}

					msgPlayerDataList.remove(i);
					if(playerInfoPanel.getMsgData()==data){
						playerInfoPanel.setMsgPlayerData(null);
					}
					// Entries in state 5 leave without resetting the round. State 5 is the state
					// that, for the user, leads to restoreState below. Any other leaver resets
					// every level to 2, puts the table back to the waiting state (0) and clears
					// that seat's points.
					if(data.nState!=5){
						for(int j=0;j<4;j++){
							this.m_iGameLevel[j]=2;
						}
						this.m_eGameState=0;
						this.IsExceedEndCard=false;
						// Here the raw seat indexes the point arrays, not the local position, so
						// it is bounds-checked separately.
						if(data.nSeat >= 0 && data.nSeat < m_iEndPoint.length && data.nSeat < m_iTotalPoint.length){
							this.m_iEndPoint[data.nSeat]=0;
							this.m_iTotalPoint[data.nSeat]=0;
						}
					}

					if (m_eGameState == 0) {
						if(m_pButtonStart.isVisiable()){
							showButtonStart2();
						}						
					}
					// When the user is watching (state 5) and the seated player being watched
					// leaves, the previous screen is restored.
					if(GetMyState()==5&&data.nSeat==GetMySeatNo()&&data.nState!=5){
						CLog.i("你旁观的玩家退出了游戏!");
						m_pGame.restoreState();
						break;
					}
					if(data.nState!=5){
						KillClock(4);
					}
					break;
				}
			}
		}
		
		// The clock restarts on every path, including the user's own leave.
		startClock(0, 8, 1);
		CLog.i("ON_FWXY_PLAYERLEAVE");
	}

	/**
	 * Only acts while the table is waiting (state 0): unready players are notified and the clock
	 * restarts.
	 */
	private void ON_FWXY_PLAYERENTER(byte[] lpszPacket, int nSize)
	{
		MsgPlayerEnter lpPacket = new MsgPlayerEnter();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		byte newPlayer = lpPacket.IsContinue;
			if (m_eGameState == 0)
			{
				notifyUnreadyPlayer();				
				CLog.i("ON_FWXY_PLAYERENTER branid = " + lpPacket.nBrandID +" nNumberID = " + lpPacket.nNumberID);
				startClock(0, 8, 1);
			}
			
		CLog.i("ON_FWXY_PLAYERENTER");
	}
	
	
	
	/**
	 * Shows the charm animation for a prop sent from one player to another. If either player is no
	 * longer in the list, nothing is shown.
	 */
	public void showGetCharmAnimation(HintUseProps hup){
		MsgPlayerData fromData = null;
		MsgPlayerData toData = null;
		
		for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if(data.nBrandID == hup.from_areaid && data.nNumberID ==  hup.from_numid) {
				fromData=data;
			}
			if(data.nBrandID == hup.to_areaid && data.nNumberID == hup.to_numid) {
				toData=data;
			}
		}
		if(fromData==null||toData==null){return;}
		
		int localFrom = SeatToLocal(fromData.nSeat);
		int localTo = SeatToLocal(toData.nSeat);
		int x1=this.headFramePosition[localFrom][0];
		int y1=this.headFramePosition[localFrom][1];
		int imgHeight = ResManager.Instance().getImageHeight(212);
		int x2;
		int y2;
		// While waiting, local position 0 is drawn centred across the screen at scaled height 210.
		// Other positions are drawn at the centre of their ready rect, e.g. rect {100,200,80,40}
		// gives (140,220).
		if(this.m_eGameState==0){
			if(localFrom==0){
				x1=Platform.screenWidth/2;
				y1=this.getScaleNum(210);
			}else{
				int rect[] = getPlayerInfoReadyTouchRect(localFrom);

				x1=rect[0]+rect[2]/2;
				y1=rect[1]+rect[3]/2;
			}
			
			if(localTo==0){
				x2=Platform.screenWidth/2;
				y2=this.getScaleNum(210);
			}else{
				int rect[] = getPlayerInfoReadyTouchRect(localTo);

				x2=rect[0]+rect[2]/2;
				y2=rect[1]+rect[3]/2;
			}
		}else{
			// Once the game has started, local position 0 uses the x of head frame 3 and sits half
			// the height of image 212 above the hand cards.
			if(m_IsGameStarted&&localFrom==0){
				x1=headFramePosition[3][0];
				y1=m_pHandCard.getYInParent()-imgHeight/2;

			}
			x2=headFramePosition[localTo][0];
			y2=headFramePosition[localTo][1];

			if(m_IsGameStarted&&localTo==0){
				x2=headFramePosition[3][0];
				y2=m_pHandCard.getYInParent()-imgHeight/2;
			}
		}
			
		//两个玩家文字提示
		sysMsgBuf.clear();
		TipMessage msg = new TipMessage();
		StringBuffer sb = new StringBuffer();
		int size = msgPlayerDataList.size();
		MsgPlayerData pData = null;
		// Finds the name for localFrom. Watching entries are skipped, and the user's own entry
		// counts as position 0.
		FINDFROM:
		for (int i = size - 1; i >= 0; i--) {
			pData = msgPlayerDataList.elementAt(i);
			if(pData.nState != 5) {
				int pl = 0;
				if(pData != myPlayerData) pl = SeatToLocal(pData.nSeat);

				if(localFrom == pl) {
					break FINDFROM;
				}	
			}
		}

		sb.append(pData.szNicknameString);
		sb.append("对");
		FINDTO:
			for (int i = size - 1; i >= 0; i--) {
				pData = msgPlayerDataList.elementAt(i);
				if(pData.nState != 5) {
					int pl = 0;
					if(pData != myPlayerData) pl = SeatToLocal(pData.nSeat);

					if(localTo == pl) {			
						break FINDTO;		
					}
				}
			}
		sb.append(localFrom==localTo ? "自己" : pData.szNicknameString);
		sb.append("使用");
		sb.append(Prop.getProp(hup.propsid).getName());
		sb.append("道具，魅力值");
		// Only positive values get an explicit "+". Negative values already print their minus
		// sign.
		int charm = Prop.getCharmFromPropid(hup.propsid);
		if(charm>0){
			sb.append("+");
		}
		sb.append(charm);
		sb.append("。");
		msg.text = sb.toString();
		msg.color = 0xFFD40F;
		sysMsgBuf.add(msg);
		
		m_pCharAnimation[localFrom].showAnimation(charm, x1,y1, x2, y2, localTo,Prop.getGamePropResId(hup.propsid));
		
		// Each prop plays its own sprite animation at the receiver, and charmOver is reset to 0
		// first.
		if(hup.propsid==Prop.DIAMOND.getPropID()){
			CLog.i("=========>>>>钻石动画");
			charmOver=0;
			m_pGame.sprite.playAnimation(2, x2, y2, false);
		}
		if(hup.propsid==Prop.ROSE.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(3, x2, y2, false);
		}
		if(hup.propsid==Prop.EGG.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(0, x2, y2, false);
		}	
		if(hup.propsid==Prop.BRICK.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(1, x2, y2, false);
		}	
		if(hup.propsid==Prop.GIFT.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(7, x2, y2, false);
		}
		if(hup.propsid==Prop.CLAPPING.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(5, x2, y2, false);
		}	
		if(hup.propsid==Prop.FIST.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(6, x2, y2, false);
		}	
		if(hup.propsid==Prop.TOMATO.getPropID()){
			charmOver=0;
			m_pGame.sprite.playAnimation(4, x2, y2, false);
		}			
	}

	
	/**
	 * Updates every entry with matching ids, not only the first one.
	 */
	public void updateUserInfo(RptAttUpdate rap){
		for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);
			if(data.nBrandID == rap.areaid&& data.nNumberID == rap.numid){
				data.nCharm = (rap.charm);
				data.nContribution = (rap.contribution);
			}
		}
	}
	
	/**
	 * Only updates the play state of a player already in the list. An unknown player is ignored.
	 */
	private void ON_FWXY_PLAYERDATAEX(byte[] lpszPacket, int nSize){
		MsgPlayerDataEx lpPacket = new MsgPlayerDataEx();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		MsgPlayerData mpd = this.getPlayerData(lpPacket.nBrandID, lpPacket.nNumberID);
		
		if (mpd != null) {
			mpd.nState = lpPacket.nPlayState;
		}
		CLog.i("ON_FWXY_PLAYERDATAEX " + (int) lpPacket.nPlayState);
	}
	/**
	 * Adds or replaces a player's data. The user's own record is also kept as myPlayerData. Other
	 * players' data is dropped while the list is still empty.
	 */
	private void ON_FWXY_PLAYERDATA(byte[] lpszPacket, int nSize)
	{
		MsgPlayerData lpPacket = new MsgPlayerData();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		if (lpPacket.nBrandID == GamePlayState.myPlayerInfo.m_brandid && lpPacket.nNumberID == GamePlayState.myPlayerInfo.m_numid  ) {

			myPlayerData = lpPacket;
			// When launched from Alien, the VIP flag comes from the packet. If the packet has no
			// VIP id, the lobby's non-zero VIP id is kept instead.
			if(AlienData.isLaunchFromAlien)
			{
				isVipForAlienData=lpPacket.nVipID!=0;
				if(m_pGame.lobbyPlayerData.nVipid!=0&&lpPacket.nVipID==0){
					lpPacket.nVipID=m_pGame.lobbyPlayerData.nVipid;
				}
			}
			// The location text is built only while waiting and only when the selected room index
			// lies inside the room list.
			if(m_eGameState==0&&m_pGame.iRoomSelected>=0&&m_pGame.gameRoomList!=null&&m_pGame.iRoomSelected<m_pGame.gameRoomList.size()){
				TreeNode node=m_pGame.gameRoomList.get(m_pGame.iRoomSelected);
				mRankType = getTreeNodemRankType(node);
				String key=PlayerInfo.getKey(GamePlayState.myPlayerInfo.m_brandid, GamePlayState.myPlayerInfo.m_numid);
				
				PlayerInfo myinfo=GamePlayState.allPlayerInfo.get(key);
				myLocationInfo=node.getName()+"    第 "+myinfo.m_tableorder+" 桌";
				showLocationStep=0;
			}
			if(GamePlayState.myPlayerInfo!=null){
				// Gold rooms update m_sr from the game money. Other rooms update m_jf from the
				// game score.
				if(m_cGameConfig.m_cfPlayGold==0){
					GamePlayState.myPlayerInfo.m_jf=myPlayerData.nGameScore;
				}else{
					GamePlayState.myPlayerInfo.m_sr=myPlayerData.nGameMoney;
				}
				
				GamePlayState.myPlayerInfo.m_jy=myPlayerData.nGameExp;
				GamePlayState.myPlayerInfo.m_Win=myPlayerData.nWin;
				GamePlayState.myPlayerInfo.m_Lost=myPlayerData.nLose;
				GamePlayState.myPlayerInfo.m_Peace=myPlayerData.nDraw;
				GamePlayState.myPlayerInfo.m_Escape=myPlayerData.nEscape;
				m_pGame.saveCurUsrData();
			}
			CLog.i("************************************my name is "+lpPacket.szNicknameString);      
			
		}else if(msgPlayerDataList.size()==0) {
			return;

		}
		
		int index = getPlayerDataIndex(lpPacket.nBrandID, lpPacket.nNumberID);
		if(index < 0) msgPlayerDataList.add(lpPacket);
		else {
			MsgPlayerData temp=msgPlayerDataList.elementAt(index);
			msgPlayerDataList.set(index, lpPacket);
			PlayerInfo info=GamePlayState.allPlayerInfo.get(PlayerInfo.getKey(lpPacket.nBrandID, lpPacket.nNumberID));
			if(info!=null){
				temp.nVipID=info.m_vipid;
			}
		}

		int local = SeatToLocal(lpPacket.nSeat);
		if(local >= 0 && local < 4){
			this.isPlayerReconnect[local]=false;
		}

			
		CLog.i("ON_FWXY_PLAYERDATA name = " + lpPacket.szNicknameString);
		CLog.i("ON_FWXY_PLAYERDATA seat = " + (int) lpPacket.nSeat);
		
	}
	
	/**
	 * Reads RankType from a "key=value;key=value" rule string and returns the first match, e.g.
	 * "A=1;RankType=3" gives 3. It returns 0 for a null node, for a string without ";" and when
	 * the key is absent. A non-numeric value throws NumberFormatException.
	 */
	private int getTreeNodemRankType(TreeNode node){
		int rs=0;
		if(node==null){
			return rs;
		}
		String roommoderule=node.roommoderule;
		if (roommoderule.indexOf(";") != -1) {
			String[] ssa = roommoderule.split(";");
			for (String s : ssa) {
				String[] ssb = s.split("=");
				if (ssb.length == 2) {
					if (ssb[0].equals("RankType")) {
						rs =Integer.valueOf(ssb[1]).intValue();
						return rs;
					}
				}
			}
		}
		return rs;
	}

	private void ON_FWXY_PLAYERITEM(byte[] lpszPacket, int nSize)
	{
		msgPlayerItem = new MsgPlayerItem();
		bis.attach(lpszPacket, nSize);
		try {
			msgPlayerItem.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
	
		
		CLog.i("ON_FWXY_PLAYERITEM");
	}

	private void ON_FWXY_TABLEDATA(byte[] lpszPacket, int nSize){
		MsgTableData lpPacket = new MsgTableData();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}

		CLog.i("ON_FWXY_TABLEDATA");
		CLog.i("nGameID" + lpPacket.nGameID);
		CLog.i("nRoomID" + lpPacket.nRoomID);
		CLog.i("nPlayType" + (int) lpPacket.nPlayType);
		CLog.i("nRoomMode" + (int) lpPacket.nRoomMode);
		CLog.i("nTableID" + (int) lpPacket.nTableID);


	}
	
	/**
	 * A box text holding "断线" after a nickname marks that player's local position as reconnecting,
	 * e.g. "Tom断线" gives "Tom". The index must be above 0, so a text that starts with "断线" is
	 * ignored.
	 */
	private void ON_FWXY_MESSAGEBOX(byte[] lpszPacket, int nSize)
	{
		MsgMessageBox lpPacket = new MsgMessageBox();
		bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}				
		String msgText=Define.getString(lpPacket.szText);
		int index=msgText.indexOf("断线");
		if(index>0){
			String name=msgText.substring(0, index);
			for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
				MsgPlayerData data = msgPlayerDataList.elementAt(i);
				if (name.equals(data.szNicknameString)) {
					int seat = SeatToLocal(data.nSeat);
					if(seat >= 0 && seat < 4){
						this.isPlayerReconnect[seat]=true;
					}
					break;
				}
			}
		}
		CLog.i("ON_FWXY_MESSAGEBOX " + lpPacket.toString());
	}

	private void OnMsgGameUrl(byte[] lpszPacket, int nSize){
		CLog.i("OnMsgGameUrl");
	}
	private void OnMsgCloseLookCard(byte[] lpszPacket, int nSize){
		CLog.i("OnMsgCloseLookCard");
	}
	private void OnMsgLookCard(byte[] lpszPacket, int nSize){
		CLog.i("OnMsgLookCard");
	}
	
	private void OnMsgAnswerRequestLookCard(byte[] lpszPacket, int nSize){
		CLog.i("OnMsgAnswerRequestLookCard");

	}
	private void OnMsgRequestLookCard(byte[] lpszPacket, int nSize){

		CLog.i("OnMsgRequestLookCard");
	}

	
	/**
	 * Shows the card a seat has contributed. Packets whose size differs from the message size are
	 * dropped.
	 */
	private void OnMsgUpdateContribution(byte[] lpszPacket, int nSize)
	{
		if(MsgUpdateContribution.sizeof()!=nSize){
			return;
		}
		
		bis.attach(lpszPacket, nSize);
		MsgUpdateContribution lpMsg = new MsgUpdateContribution();
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}	
		
		
		// The seat indexes four arrays directly, so out-of-range seats are dropped.
		if (lpMsg.m_iSeat < 0 || lpMsg.m_iSeat >= m_iOutCard.length
				|| lpMsg.m_iSeat >= m_iOutCardCount.length
				|| lpMsg.m_iSeat >= m_eContributionState.length
				|| lpMsg.m_iSeat >= m_iContributionCardIndex.length) {
			return;
		}
		
		// The contributed card replaces the seat's out cards as a single card.
		CGameRule.ByteToCard(lpMsg.m_iContributionCard, m_iOutCard[lpMsg.m_iSeat][0]);
		m_iOutCardCount[lpMsg.m_iSeat] = 1;
	
		arrangeOutCardPosition(lpMsg.m_iSeat, 1, true);

		// Clears that seat's contribution state (0) and card index (-1). If the seat is the user's
		// own, all hand cards become selectable again.
		this.m_eContributionState[lpMsg.m_iSeat] = 0;
		this.m_iContributionCardIndex[lpMsg.m_iSeat] = -1;
		if (lpMsg.m_iSeat == GetMySeatNo()){
			m_pHandCard.activeAllCards();
		}
		CLog.i("OnMsgUpdateContribution");

	}
}
