package game.app.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zensatra.GlGame;
import com.zensatra.suqian.R;
import constant.Define;
import constant.SetConst;
import constant.enums.Qudao;
import frameworkProtocal.MsgPlayerData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;
import zenbetec.ServerToClientMessage;
import java.util.ArrayList;
import java.util.Vector;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import system.CLog;
import system.Platform;
import system.sound.SoundPlayer;
import ui.CardSelectReactor;
import ui.CharmAnimation;
import ui.ChatDialog;
import ui.ChatLabel;
import ui.EndUI2;
import ui.HandCardUI;
import ui.ImageButton2;
import ui.PlayInfoPanel;
import ui.PushContentPanel;
import ui.TaskImageButton;
import ui.UserRankComponent;
import ui.UserRankPanel;
import util.PlaySound;
import util.TData;

/**
 * Table screen state: builds the in-game layout, replays server packets buffered while it was not
 * active, and takes card-select, sprite and network callbacks. Seat arrays are indexed 0 self, 1
 * right, 2 opposite, 3 left.
 */
public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener, INetCallBack {
    public boolean m_IsGameHasEverPlayed;
    private ImageButton2 m_pButtonChangeTable;
    private ImageButton2 m_pButtonOrderSort;
    private ImageButton2 m_pButtonPhysicalCard;
    private ImageButton2 m_pButtonRenew;
    public ImageButton m_pButtonStart;
    private ImageButton m_pChatButton;
    private ImageButton exitButton;
    private ImageButton settingButton;
    public boolean m_bConfigOwner;
    // 头像框
    public int[][] headFramePosition;
    private int[][] clockFramePosition;
    private int[][] smallCardPosition;
    private ImageButton m_pButtonTip;
    private ImageButton m_pButtonOutCard;
    private ImageButton m_pButtonPass;
    private ImageButton m_pButtonContribution;
    private ImageButton m_pButtonReContribution;
    private Panel m_pTopRankPanel;
    private UserRankPanel scrollRankPanel;
    private ImageButton m_pButtonJiFenBang;
    private ImageButton m_pButtonTrust;
    private TaskImageButton m_pButtonTask;
    private ChatLabel[] m_pChatLabel;
    private CharmAnimation[] m_pCharAnimation;
    private ChatDialog m_pChatPanel;
    public HandCardUI m_pHandCard;
    public boolean[] m_pKang;
    public boolean m_IsGameStarted;
    private int[] m_pUserRank;
    private int currentMaker;
    public boolean m_bFinish;
    private EndUI2 m_pEndUI2;
    public ArrayList<String> m_chatList;
    private PlayInfoPanel playerInfoPanel;
    /**
     * 服务器发来的玩家信息
     */
    public static Vector<MsgPlayerData> msgPlayerDataList;
    /**
     * 是否显示自己准备按钮
     */
    private boolean isShowMyPrepare;
    /**
     * 是否需要显示配置提示
     */
    public boolean isShowConfigHint;
    private int m_eOrderModel;
    /**
     * Static, so the task toggle state carries over from one GameScreen instance to the next. It
     * only ever holds 0 or 1.
     */
    private static int TASKSHOW = 0;
    public boolean m_bCloseFrameing;
    /**
     * 是否正在抗贡
     */
    public boolean isShowKangGong;
    private PushContentPanel pushPanel;
    private int mWifiSignal;// wifi强度
    private int mPhoneSignal;// 手机信号强度
    /**
     * Stays -1 if the active network is neither WIFI nor mobile, since init only assigns 1 or 2.
     */
    private int mSignalType = -1;// 网络状态：1 -- WIFI,2 -- 蜂窝数据网络
    private float scale = 0;

    @Override
    public void init() {
        ((GlGame) Platform.getApplication()).setIsAccelerometerEnabled(true);// 启用加速度传感器
        ((GlGame) Platform.getApplication()).enableBatteryMonitor();// 获取电池电量
        ConnectivityManager connectivityManager = (ConnectivityManager) Platform.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the type is recorded as 2, the same as cellular.
        if (networkInfo == null) {
            mSignalType = 2;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            mSignalType = 1;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            mSignalType = 2;
        }

        // Both signal levels are read once here and are not refreshed by the code in this file.
        mPhoneSignal = GlGame.getPhoneSignal();
        CLog.i("========---->>>手机信号 " + mPhoneSignal);

        mWifiSignal = GlGame.getWifiSignal();
        CLog.i("============---->>>WIFI信号 " + mWifiSignal);

        m_bConfigOwner = false;
        m_bCloseFrameing = false;

        m_bFinish = false;
        m_IsGameHasEverPlayed = false;
        GamePlayState.isRequestStandupInGame = false;
        // The list is static and shared by every instance, so each init drops player data left by
        // the previous table.
        msgPlayerDataList.clear();

        // 初始化游戏界面
        initGameLayout();

        // Reset before the replay, so a buffered packet can still turn it back on.
        isShowKangGong = false;
        // 处理在此之前缓存的消息
        synchronized (m_pGame.serverToClientMessageList) {
            // size() is re-read on every pass, so a message added to the list during the replay on
            // this thread is processed in the same loop.
            for (int i = 0; i < m_pGame.serverToClientMessageList.size(); i++) {
                ServerToClientMessage rspd = m_pGame.serverToClientMessageList.get(i);
                CLog.i("process msg in serverToClientMessageList " + rspd.cmdid);
                OnPacketFromServer(rspd.cmdid, rspd.message, rspd.msglen);
            }
            // Cleared only after every entry has been handled, so each buffered message is
            // processed exactly once.
            m_pGame.serverToClientMessageList.clear();
        }
        // 关闭背景音乐
        SoundPlayer.Instance().pauseMusic();
        addBroadScrollPanel();

        // 昆山定制版单独显示 公司logo
        if (Define.currentQuDao == Qudao.KUANSHAN) {
            checkLogoForKunshanApp();
        } else {
            initAdsLogo();
        }

        pushPanel = PushContentPanel.getInstance();
        addComponent(pushPanel);
    }

    /**
     * On return from background this runs the same buffered-packet replay as init, under the same
     * lock. The push panel is re-added only if it is still visible.
     */
    @Override
    public void restoreFromBackground() {
        synchronized (m_pGame.serverToClientMessageList) {
            for (int i = 0; i < m_pGame.serverToClientMessageList.size(); i++) {
                ServerToClientMessage rspd = m_pGame.serverToClientMessageList.get(i);
                CLog.i("process msg in serverToClientMessageList " + rspd.cmdid);
                OnPacketFromServer(rspd.cmdid, rspd.message, rspd.msglen);
            }
            m_pGame.serverToClientMessageList.clear();
        }
        if (PushContentPanel.getInstance().isVisiable()) {
            addComponent(PushContentPanel.getInstance());
        }
    }

    /**
     * Gold-room layout: overrides the shared Config Y values, then repositions the existing
     * controls. The self seat (row 0) of the clock and pass positions is kept in step with the new
     * Y.
     */
    private void initGoldRoomXY() {
        Config.Game_Card_Y = mXY.getY(261);
        Config.Game_Card_Selected_Y = mXY.getY(249);
        Config.Game_StartBtn_Y = mXY.getY(200);
        // The out-card, pass and tip buttons share the start button's row.
        Config.Game_OutCardBtn_Y = Config.Game_StartBtn_Y;
        Config.Game_PassBtn_Y = Config.Game_StartBtn_Y;
        Config.Game_TipBtn_Y = Config.Game_StartBtn_Y;
        Config.Game_SelfClock_Y = mXY.getY(191);
        clockFramePosition[0][1] = Config.Game_SelfClock_Y;
        Config.Game_SelfPass_Y = mXY.getY(194);
        smallCardPosition[0][1] = Config.Game_SelfPass_Y;

        // The Config values are assigned before this call, so a layout built here already reads
        // the gold-room Y positions.
        if (m_pButtonOutCard == null) {
            initGameLayout();
        }
        m_pButtonContribution.setPositionInMid(Platform.screenWidth / 2, Config.Game_StartBtn_Y);
        m_pButtonReContribution.setPositionInMid(Platform.screenWidth / 2, Config.Game_StartBtn_Y);
        m_pButtonTip.setPositionInMid(Config.Game_OutCardBtn_X, Config.Game_OutCardBtn_Y);
        m_pButtonOutCard.setPositionInMid(Config.Game_TipBtn_X, Config.Game_TipBtn_Y);
        m_pButtonPass.setPositionInMid(Config.Game_PassBtn_X, Config.Game_PassBtn_Y);
        // The gold room uses scaled offsets of -28 and -2 here, where initGameLayout uses -20 and
        // +10.
        m_pButtonOrderSort.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y - getScaleNum(28));

        m_pButtonPhysicalCard.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y + getScaleNum(-2));
        m_pButtonRenew.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y + getScaleNum(-2));
        // The hand's vertical centre sits on the selected-card Y. The lift height is set after the
        // location.
        m_pHandCard.setLocation(0, Config.Game_Card_Selected_Y - m_pHandCard.cardHeight / 2);
        m_pHandCard.setLiftHeight();

        addShopBag();

        // Passes the two entries of mLotteryCount, index 0 then 1.
        updateEggAwardButton(m_pGame.mLotteryCount[0], m_pGame.mLotteryCount[1]);
    }

    /**
     * Fills the seat position tables from Config and creates and registers every table control. A
     * fresh instance of each button is made on every call.
     */
    public void initGameLayout() {
        headFramePosition[0][0] = Config.Game_SelfHead_X;
        headFramePosition[0][1] = Config.Game_SelfHead_Y;

        headFramePosition[1][0] = Config.Game_RightHead_X;
        headFramePosition[1][1] = Config.Game_RightHead_Y;

        headFramePosition[2][0] = Config.Game_OppositeHead_X;
        headFramePosition[2][1] = Config.Game_OppositeHead_Y;

        headFramePosition[3][0] = Config.Game_LeftHead_X;
        headFramePosition[3][1] = Config.Game_LeftHead_Y;

        clockFramePosition[0][0] = Config.Game_SelfClock_X;
        clockFramePosition[0][1] = Config.Game_SelfClock_Y;

        clockFramePosition[1][0] = Config.Game_RightClock_X;
        clockFramePosition[1][1] = Config.Game_RightClock_Y;

        clockFramePosition[2][0] = Config.Game_OppositeClock_X;
        clockFramePosition[2][1] = Config.Game_OppositeClock_Y;

        clockFramePosition[3][0] = Config.Game_LeftClock_X;
        clockFramePosition[3][1] = Config.Game_LeftClock_Y;

        smallCardPosition[0][0] = Config.Game_SelfPass_X;
        smallCardPosition[0][1] = Config.Game_SelfPass_Y;

        smallCardPosition[1][0] = Config.Game_RightPass_X;
        smallCardPosition[1][1] = Config.Game_RightPass_Y;

        smallCardPosition[2][0] = Config.Game_OppositePass_X;
        smallCardPosition[2][1] = Config.Game_OppositePass_Y;

        smallCardPosition[3][0] = Config.Game_LeftPass_X;
        smallCardPosition[3][1] = Config.Game_LeftPass_Y;

        m_chatList.clear();

        m_IsGameStarted = false;

        isShowConfigHint = false;
        isShowMyPrepare = false;

        m_pButtonOrderSort = new ImageButton2(155, 401);
        m_pButtonPhysicalCard = new ImageButton2(174, 401);
        m_pButtonRenew = new ImageButton2(175, 401);
        m_pButtonContribution = new ImageButton(169, 170);
        m_pButtonReContribution = new ImageButton(166, 167);
        m_pButtonPass = new ImageButton(158, 159);
        m_pButtonOutCard = new ImageButton(161, 162);
        m_pButtonTip = new ImageButton(622, 623);
        m_pButtonStart = new ImageButton(164, 165);

        m_pButtonChangeTable = new ImageButton2(472, 401);
        // Bottom-left corner: x is 30 scaled, and y keeps 25 pixels (scaled by globalVScale)
        // between the button bottom and the screen bottom.
        m_pButtonChangeTable.setLocation(getScaleNum(30), Platform.screenHeight - m_pButtonChangeTable.getHeight() - (int) (25 * Platform.globalVScale));

        // 排行榜
        m_pButtonJiFenBang = new ImageButton(653, 654);

        m_pChatPanel = new ChatDialog(this, 0, 0, Platform.screenWidth, Platform.screenHeight);
        m_pChatPanel.setVisiable(false);

        m_pChatButton = new ImageButton(499, -1);
        m_pChatButton.setVisiable(SetConst.getInstance().isShowChat);
        // Right-aligned to the screen edge and vertically centred on Game_ChatBtn_Y.
        m_pChatButton.setLocation(Platform.screenWidth - m_pChatButton.getWidth(), Config.Game_ChatBtn_Y - m_pChatButton.getHeight() / 2);

        int headFrameW = ResManager.Instance().getImageWidth(212);
        int headFrameH = ResManager.Instance().getImageHeight(212);
        // 聊天泡泡
        m_pChatLabel = new ChatLabel[4];
        for (int i = 0; i < 4; i++) {
            m_pChatLabel[i] = new ChatLabel();
            m_pChatLabel[i].setVisiable(false);
        }

        // Right seat: the bubble's right edge touches the head frame's left edge, and the bubble
        // is vertically centred on the frame's top edge.
        m_pChatLabel[1].setLocation(Config.Game_RightHead_X - headFrameW / 2 - m_pChatLabel[1].getWidth(), Config.Game_RightHead_Y - headFrameH / 2
                - m_pChatLabel[1].getHeight() / 2);
        // Opposite seat: the bubble sits left of the frame and is centred on the frame's bottom
        // edge.
        m_pChatLabel[2].setLocation(Config.Game_OppositeHead_X - headFrameW / 2 - m_pChatLabel[2].getWidth(), Config.Game_OppositeHead_Y + headFrameH / 2
                - m_pChatLabel[2].getHeight() / 2);
        // Left seat: the bubble starts at the frame's right edge and is centred on its top edge.
        m_pChatLabel[3].setLocation(Config.Game_LeftHead_X + headFrameW / 2, Config.Game_LeftHead_Y - headFrameH / 2 - m_pChatLabel[3].getHeight() / 2);

        m_pChatLabel[1].flip = 64;
        m_pChatLabel[2].flip = 192;
        // 魅力值
        m_pCharAnimation = new CharmAnimation[4];
        for (int i = 0; i < 4; i++) {
            m_pCharAnimation[i] = new CharmAnimation();
        }
        m_pButtonContribution.setPositionInMid(Platform.screenWidth / 2, Config.Game_StartBtn_Y);
        m_pButtonReContribution.setPositionInMid(Platform.screenWidth / 2, Config.Game_StartBtn_Y);
        m_pButtonTip.setPositionInMid(Config.Game_OutCardBtn_X, Config.Game_OutCardBtn_Y);
        m_pButtonOutCard.setPositionInMid(Config.Game_TipBtn_X, Config.Game_TipBtn_Y);
        m_pButtonPass.setPositionInMid(Config.Game_PassBtn_X, Config.Game_PassBtn_Y);
        m_pButtonOrderSort.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y - getScaleNum(20));
        m_pButtonPhysicalCard.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y + getScaleNum(10));
        m_pButtonRenew.setPositionInMid(Config.Game_OrderBtn_X, Config.Game_OrderBtn_Y + getScaleNum(10));
        m_pButtonPhysicalCard.setVisiable(false);
        m_pButtonRenew.setVisiable(false);

        m_pHandCard = new HandCardUI(m_pGame);
        m_pHandCard.setCardSelectTipper(this);
        // The hand spans the full screen width and is 88 scaled units tall.
        m_pHandCard.setPreferedSize(Platform.screenWidth, getScaleNum(88));
        m_pHandCard.setLocation(0, Config.Game_Card_Selected_Y - m_pHandCard.cardHeight / 2);
        addComponent(m_pHandCard);
        // 禁用按钮的图片
        m_pButtonReContribution.setDisableKey(168);
        m_pButtonContribution.setDisableKey(171);
        m_pButtonPass.setDisableKey(160);
        m_pButtonOutCard.setDisableKey(163);

        m_pTopRankPanel = new Panel() {
            @Override
            public void paint(CGraphics g, final int dx, final int dy) {
                m_pGame.sprite.paintFrame(g, 95, dx + width / 2, dy + height / 2, 0, scale, scale, 0, 255);
                super.paint(g, dx, dy);
            }
        };

        int rank_w = getScaleNum(208);
        int rank_h = getScaleNum(258);

        m_pTopRankPanel.setPreferedSize(rank_w, rank_h);
        // Centred on screen. For example, on an 800-wide screen with rank_w 208, x is (800 - 208)
        // / 2 = 296.
        m_pTopRankPanel.setLocation((Platform.screenWidth - rank_w) / 2, (Platform.screenHeight - rank_h) / 2);

        scrollRankPanel = new UserRankPanel();
        scrollRankPanel.setPreferedSize(Config.Game_TopScore_PanelRight - Config.Game_TopScore_PanelLeft, Config.Game_TopScore_EndLineY
                - Config.Game_TopScore_FirstLineY);
        scrollRankPanel.setLocation(Config.Game_TopScore_PanelLeft, Config.Game_TopScore_FirstLineY);

        int fontH = getScaleNum(12);
        // Row height is the font size plus a quarter. For example, a 12 becomes 12 + 3 = 15.
        fontH += (fontH / 4);
        // Twenty rows ranked 1 to 20, stacked top-down at i * fontH.
        for (int i = 0; i < 20; i++) {
            UserRankComponent c = new UserRankComponent(i + 1, Config.Game_TopScore_PanelRight - Config.Game_TopScore_PanelLeft, fontH);
            c.setLocation(0, i * (fontH));
            scrollRankPanel.addComponent(c);
        }

        // The scroll height covers all 20 rows. At fontH 15 that is 300.
        scrollRankPanel.setScrollArea(Config.Game_TopScore_PanelRight - Config.Game_TopScore_PanelLeft, fontH * 20);

        m_pTopRankPanel.addComponent(scrollRankPanel);
        playerInfoPanel = new PlayInfoPanel(this);
        playerInfoPanel.setMsgPlayerData(null);

        addComponent(m_pButtonReContribution);
        addComponent(m_pButtonContribution);
        addComponent(m_pButtonPass);
        addComponent(m_pButtonOutCard);
        addComponent(m_pButtonTip);
        addComponent(m_pButtonChangeTable);
        addComponent(m_pButtonJiFenBang);
        addComponent(m_pButtonStart);
        // In room mode 3 the chat button is created and given a listener but never added to the
        // screen.
        if (m_pGame.iRoomMode != 3) {
            addComponent(m_pChatButton);
        }
        addComponent(m_pButtonOrderSort);
        addComponent(m_pButtonPhysicalCard);
        addComponent(m_pButtonRenew);
        m_pKang = new boolean[4];
        m_pUserRank = new int[4];
        for (int i = 0; i < 4; i++) {
            // -1 marks a seat with no rank yet. currentMaker uses -1 the same way.
            m_pUserRank[i] = -1;
        }
        currentMaker = -1;
        settingButton = new ImageButton(181, 182);
        exitButton = new ImageButton(179, 180);
        m_pButtonTrust = new ImageButton(176, 177);
        m_pButtonTask = new TaskImageButton(813, 814);
        // Multiplying before dividing keeps the integer precision. For example, with a 3/2 scale
        // 54 becomes 81, not 54 * 1 = 54.
        m_pButtonTask.setPositionInMid(54 * Platform.scaleNumerator / Platform.scaleDenominator, 65 * Platform.scaleNumerator / Platform.scaleDenominator);
        addComponent(m_pButtonTask);

        exitButton.setPositionInMid(Config.Game_QuitBtn_X, Config.Game_QuitBtn_Y);
        settingButton.setPositionInMid(Config.Game_SetBtn_X, Config.Game_SetBtn_Y);
        m_pButtonTrust.setPositionInMid(Config.Game_AutoBtn_X, Config.Game_AutoBtn_Y);
        m_pButtonTrust.setDisableKey(178);
        m_pButtonTrust.setFocusable(false);
        addComponent(exitButton);
        addComponent(m_pButtonTrust);
        addComponent(settingButton);

        addComponent(m_pCharAnimation[0]);
        addComponent(m_pCharAnimation[1]);
        addComponent(m_pCharAnimation[2]);
        addComponent(m_pCharAnimation[3]);

        addComponent(m_pChatLabel[0]);
        addComponent(m_pChatLabel[1]);
        addComponent(m_pChatLabel[2]);
        addComponent(m_pChatLabel[3]);

        addComponent(playerInfoPanel);
        addComponent(m_pChatPanel);
        m_pEndUI2 = new EndUI2();
        addComponent(m_pEndUI2);
        // Outside the main version the rank panel is built but never added, so it is not shown.
        if (Define.currentQuDao.isMainVer()) {
            addComponent(m_pTopRankPanel);
            m_pTopRankPanel.setVisiable(false);
        }

        m_pButtonJiFenBang.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonShowJiFenBang();
            }
        });

        m_pButtonChangeTable.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonChangeTable();
            }
        });

        m_pButtonStart.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonStart(false);
            }
        });

        exitButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                queryForExit();
            }
        });

        settingButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                showSetDialog();
            }
        });

        m_pButtonTip.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                onButtonHint();
            }
        });

        m_pButtonPass.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                // The pass is logged before it is handled.
                TData.gameOutCard(m_pGame, "按钮不出");
                OnButtonPass(false);
            }
        });

        m_pButtonOutCard.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonOutCard(false);
            }
        });

        m_pButtonContribution.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonContribution(false);
            }
        });

        m_pButtonReContribution.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonReContribution(false);
            }
        });

        m_pHandCard.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                checkWithBaseCard();
            }
        });

        m_pButtonTrust.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonTrust();
            }
        });

        m_pButtonOrderSort.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                OnButtonSort();
            }
        });

        m_pChatPanel.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                m_pChatPanel.showPanel(false);
            }
        });
        m_pChatButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerfermed(Component c) {
                m_pChatPanel.showPanel(true);
            }
        });
        m_pButtonTask.addActionListener(new ActionListener() {
            @Override
            public void actionPerfermed(Component c) {
                if (TASKSHOW == 0) {
                    TASKSHOW = 1;
                } else {
                    TASKSHOW = 0;
                }
            }
        });
        m_pButtonPhysicalCard.addActionListener(new ActionListener() {
            @Override
            public void actionPerfermed(Component c) {
                TData.onTalkingDataEvent("理牌", null, null);
                TData.gamePhysicalCard(m_pGame, "按钮理牌");
                m_pHandCard.onBtnPhysicalCard();
                PlaySound.playEffect(R.raw.sndbutton);
            }
        });

        m_pButtonRenew.addActionListener(new ActionListener() {
            @Override
            public void actionPerfermed(Component c) {
                TData.onTalkingDataEvent("恢复", null, null);
                TData.gamePhysicalCard(m_pGame, "按钮恢复");
                // Restores the hand using the current m_eOrderModel.
                m_pHandCard.onBtnRenew(m_eOrderModel);
                PlaySound.playEffect(R.raw.sndbutton);
            }
        });
        // Runs last, once every control above has been created and added.
        ClearUI_GameStart();
    }

}
