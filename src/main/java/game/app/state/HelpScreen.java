/*
 * Shows a help screen with five tabs: game rules, card types, FAQ, feedback and version. The
 * constructor picks one set of four page addresses from Define.currentQuDao. init builds a back
 * button, a hidden scrolling list of card-type rows and the five tab check boxes, opens the
 * embedded web view, then selects the rules tab. choose switches tabs by loading a page into the
 * web view, or by hiding the web view and showing the card-type list. Leaving goes through the
 * shared GamePlayState.isWebPageExit flag: back sets it and render acts on it after painting.
 */
package game.app.state;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import constant.Define;
import constant.enums.CardType;
import constant.enums.Qudao;

import game.app.GamePlayState;
import game.app.GameState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import ui.CardTypeButton2;
import ui.CheckBox4;

import util.DrawUtil;
import util.TData;

/**
 * 帮助界面
 *
 *
 */
public class HelpScreen extends GameState {

    // IDs for the five tabs
    final private int ID_GAME_RULE = 0, ID_CARD_TYPE = 1, ID_FAQ = 2,
            ID_FEED_BACK = 3, ID_VERSION = 4;

    /**
     * Addresses for the four web tabs. The constructor overwrites all four on every branch, so the
     * empty initial values never reach choose.
     */
    private String URL_GAME_RULE = "", URL_FAQ = "", URL_FEED_BACK = "",
            URL_VERSION = "";

    /**
     * Created in init. choose dereferences all five, so it must not run before init.
     */
    private CheckBox4 ruleCheckBox, cardTypeCheckBox, faqCheckBox,
            feedCheckBox, versionCheckBox;

    /**
     * Holds one row per CardType and is visible only while the card-type tab is selected.
     */
    private Panel scrollPanel;

    // 游戏规则
    private static final String HUAIAN_RULE_URL = "http://www.helpdesk.example/help/gdgz.asp";
    // 常见问题
    private static final String HUAIAN_FAQ_URL = "http://www.helpdesk.example/help/cjwt.asp";
    // 意见反馈
    private static final String HUAIAN_FEEDBACK_URL = "http://www.helpdesk.example/help/yjfk.asp";
    // 游戏版本
    private static final String HUAIAN_VERSION_URL = "http://www.helpdesk.example/help/yxbb.asp";

    // 昆山游戏规则
    private static final String KUNSHAN_RULE_URL = "http://www.helpdesk.example/help/ksgdgz.asp";
    // 昆山常见问题
    private static final String KUNSHAN_FAQ_URL = "http://www.helpdesk.example/help/kscjwt.asp";
    // 昆山意见反馈
    private static final String KUNSHAN_FEEDBACK_URL = "http://www.helpdesk.example/help/ksyjfk.asp";
    // 昆山游戏版本
    private static final String KUNSHAN_VERSION_URL = "http://www.helpdesk.example/help/ksyxbb.asp";

    // 徐州游戏规则
    private static final String XUZHOU_RULE_URL = "http://www.helpdesk.example/help/xzgdgz.asp";
    // 徐州常见问题
    private static final String XUZHOU_FAQ_URL = "http://www.helpdesk.example/help/xzcjwt.asp";
    // 徐州意见反馈
    private static final String XUZHOU_FEEDBACK_URL = "http://www.helpdesk.example/help/xzyjfk.asp";
    // 徐州游戏版本
    private static final String XUZHOU_VERSION_URL = "http://www.helpdesk.example/help/xzyxbb.asp";

    // 龙虎游戏规则
    private static final String LH_RULE_URL = "http://www.helpdesk.example/help/lhgdgz.asp";
    // 龙虎常见问题
    private static final String LH_FAQ_URL = "http://www.helpdesk.example/help/lhcjwt.asp";
    // 龙虎意见反馈
    private static final String LH_FEEDBACK_URL = "http://www.helpdesk.example/help/lhyjfk.asp";
    // 龙虎游戏版本
    private static final String LH_VERSION_URL = "http://www.helpdesk.example/help/lhyxbb.asp";

    public HelpScreen(GamePlayState pState, int state) {
        super(pState, state);

        // Clears any exit request left over from an earlier web screen; otherwise the first render
        // would close this screen at once.
        GamePlayState.isWebPageExit = false;

        // Each recognised Qudao value assigns all four addresses together. Any other value falls
        // back to the HUAIAN set.
        if (Define.currentQuDao == Qudao.KUANSHAN) {
            URL_GAME_RULE = KUNSHAN_RULE_URL;
            URL_FAQ = KUNSHAN_FAQ_URL;
            URL_FEED_BACK = KUNSHAN_FEEDBACK_URL;
            URL_VERSION = KUNSHAN_VERSION_URL;
        } else if (Define.currentQuDao == Qudao.XUZHOU) {
            URL_GAME_RULE = XUZHOU_RULE_URL;
            URL_FAQ = XUZHOU_FAQ_URL;
            URL_FEED_BACK = XUZHOU_FEEDBACK_URL;
            URL_VERSION = XUZHOU_VERSION_URL;
        } else if (Define.currentQuDao == Qudao.LONGHU) {
            URL_GAME_RULE = LH_RULE_URL;
            URL_FAQ = LH_FAQ_URL;
            URL_FEED_BACK = LH_FEEDBACK_URL;
            URL_VERSION = LH_VERSION_URL;
        } else {
            URL_GAME_RULE = HUAIAN_RULE_URL;
            URL_FAQ = HUAIAN_FAQ_URL;
            URL_FEED_BACK = HUAIAN_FEEDBACK_URL;
            URL_VERSION = HUAIAN_VERSION_URL;
        }
    }

    /**
     * No per-frame logic: the screen changes only through listeners and the exit check in render.
     */
    @Override
    public void update(double timeInterval) {
    }

    /**
     * Adds a button whose listener calls back(), so tapping it only raises the exit flag.
     */
    private void addBackButton() {
        ImageButton backBtn = new ImageButton(
                72,
                73);
        backBtn.setPositionInMid(mXY.getScaleNum(30), mXY.getY(25));
        backBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                back();
            }
        });
        addComponent(backBtn);
    }

    @Override
    public void back() {
        // Only raises the shared flag. render performs the exit (restoreState, then hide the web
        // view) on its next pass, after painting.
        GamePlayState.isWebPageExit = true;
    }

    @Override
    public void init() {
        // The scroll panel must exist before choose runs at the end of init, because choose
        // toggles its visibility.
        addBackButton();
        initScrollPanel();
        ruleCheckBox = new CheckBox4(398,
                399);
        cardTypeCheckBox = new CheckBox4(392,
                393);
        faqCheckBox = new CheckBox4(394,
                395);
        feedCheckBox = new CheckBox4(396,
                397);
        versionCheckBox = new CheckBox4(390,
                391);

        // Tabs are stacked downward from (tab0_mx, tab0_my), one tab0_item_h apart, in the order
        // rules, card types, FAQ, feedback, version. For example, tab0_my 100 and item height 60
        // give centres at y 100, 160, 220, 280 and 340.
        int d_x = mXY.tab0_mx;
        int d_y = mXY.tab0_my;

        ruleCheckBox.setPositionInMid(d_x,
                d_y);
        d_y += mXY.tab0_item_h;
        cardTypeCheckBox.setPositionInMid(d_x,
                d_y);
        d_y += mXY.tab0_item_h;
        faqCheckBox.setPositionInMid(d_x,
                d_y);
        d_y += mXY.tab0_item_h;
        feedCheckBox.setPositionInMid(d_x,
                d_y);
        d_y += mXY.tab0_item_h;
        versionCheckBox.setPositionInMid(d_x,
                d_y);

        // The boxes are added in layout order, and each box's listener passes its own tab ID to
        // choose.
        addComponent(ruleCheckBox);
        addComponent(cardTypeCheckBox);
        addComponent(faqCheckBox);
        addComponent(feedCheckBox);
        addComponent(versionCheckBox);

        // listeners
        ruleCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                choose(ID_GAME_RULE);
            }
        });
        cardTypeCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                choose(ID_CARD_TYPE);
            }
        });
        faqCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                choose(ID_FAQ);
            }
        });
        feedCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                choose(ID_FEED_BACK);
            }
        });
        versionCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                choose(ID_VERSION);
            }
        });
        // 预载入web页面
        m_pGame.showWebKit(mXY.inner_x + mXY.inner_sh * 4 / 3,
                mXY.inner_y + mXY.inner_sv,
                mXY.inner_w - mXY.inner_sh * 2,
                mXY.inner_h - mXY.inner_sv * 2,
                URL_GAME_RULE);

        // showWebKit has just opened the web view at the rules address, at x inner_x +
        // inner_sh*4/3 and with the scroll panel's width and height. Selecting the rules tab then
        // marks its box and loads the same address through showURLInWebKit.
        choose(ID_GAME_RULE);
    }

    /**
     * Places the panel inside the frame, inset by inner_sh and inner_sv on each side, and hides it
     * until the card-type tab is chosen. Then fills it with one full-width CardTypeButton2 per
     * CardType value, each mXY.getH(70) tall, from top to bottom in enum order.
     */
    private void initScrollPanel() {
        scrollPanel = new Panel();
        scrollPanel.setLocation(mXY.inner_x + mXY.inner_sh,
                mXY.inner_y + mXY.inner_sv);
        scrollPanel.setPreferedSize(mXY.inner_w - mXY.inner_sh * 2,
                mXY.inner_h - mXY.inner_sv * 2);
        scrollPanel.setVisiable(false);
        addComponent(scrollPanel);

        CardTypeButton2[] cardtypeButtons;
        cardtypeButtons = new CardTypeButton2[CardType.values().length];

        int _y = 0, d_x = 0;
        int d_w = scrollPanel.getWidth(), d_h = mXY.getH(70);
        int i = 0;
        for (CardType card : CardType.values()) {
            d_x = 0;
            d_w = scrollPanel.getWidth();

            if (cardtypeButtons[i] == null) {
                cardtypeButtons[i] = new CardTypeButton2(card.getTypes(),
                        card.getContent(), false, true);
                cardtypeButtons[i].setLocation(d_x, _y);
                cardtypeButtons[i].setPreferedSize(d_w, d_h);
                cardtypeButtons[i].init();
            }
            scrollPanel.addComponent(cardtypeButtons[i]);

            // Rows stack with no gap, so after the loop _y equals the row count times d_h. For
            // example, 8 card types at d_h 70 give 560.
            _y = _y + d_h;
            i++;
        }

        // The scroll area is the panel's width by the total height of all rows.
        scrollPanel.setScrollArea(scrollPanel.getWidth(), _y);
    }

    // 选择选项卡片
    private void choose(int index) {
        // Resets every tab and hides the card-type list first, so only the chosen tab ends up
        // selected. An unknown index leaves all five cleared and the list hidden.
        ruleCheckBox.setSelectedState(false);
        cardTypeCheckBox.setSelectedState(false);
        faqCheckBox.setSelectedState(false);
        feedCheckBox.setSelectedState(false);
        versionCheckBox.setSelectedState(false);
        scrollPanel.setVisiable(false);

        // Web tabs load their address into the web view, and the card-type tab hides the web view
        // and shows the list. Each case also reports a TData event in the 帮助 category with the
        // tab's name.
        switch (index) {
            case ID_GAME_RULE:
                ruleCheckBox.setSelectedState(true);
                m_pGame.showURLInWebKit(URL_GAME_RULE);
                TData.onTalkingDataEvent("帮助", "游戏规则", null);
                break;
            case ID_CARD_TYPE:
                cardTypeCheckBox.setSelectedState(true);
                TData.onTalkingDataEvent("帮助", "牌型说明", null);
                m_pGame.hideWebKit();
                scrollPanel.setVisiable(true);
                break;
            case ID_FAQ:
                faqCheckBox.setSelectedState(true);
                m_pGame.showURLInWebKit(URL_FAQ);
                TData.onTalkingDataEvent("帮助", "常见问题", null);
                break;
            case ID_FEED_BACK:
                feedCheckBox.setSelectedState(true);
                // Builds the feedback address with query values for username, version, model,
                // os=android, sdkversion and network. username is the userid bytes decoded as GBK,
                // trimmed, then URL-encoded as UTF-8.
                StringBuffer sb = new StringBuffer(URL_FEED_BACK);
                String userid = null;
                try {
                    userid = new String(m_pGame.lobbyPlayerData.userid, "gbk")
                            .trim();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String username_ = null;
                try {
                    username_ = URLEncoder.encode(userid, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (username_ != null) {
                    sb.append("?username=");
                    sb.append(username_);
                }
                sb.append("&version=").append(Platform.getCurrentVersion());
                sb.append("&model=").append(Platform.getPhoneModel());
                sb.append("&os=android");
                sb.append("&sdkversion=").append(Platform.getAndroidOSVersion());
                ConnectivityManager connectivityManager = (ConnectivityManager) Platform
                        .getApplication().getSystemService(
                                Activity.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager
                        .getActiveNetworkInfo();
                // network is wifi or mobile for those connection types and null when there is no
                // active network. For any other type it is the numeric ConnectivityManager type.
                sb.append("&network=");
                if (networkInfo == null) {
                    sb.append("null");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    sb.append("wifi");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    sb.append("mobile");
                } else {
                    sb.append(networkInfo.getType());
                }
                String urlstr = sb.toString().trim();
                m_pGame.showURLInWebKit(urlstr);
                TData.onTalkingDataEvent("帮助", "意见反馈", null);
                break;
            case ID_VERSION:
                versionCheckBox.setSelectedState(true);
                // The version page receives the current app version as its only query value.
                m_pGame.showURLInWebKit(URL_VERSION + "?version="
                        + Platform.getCurrentVersion());
                TData.onTalkingDataEvent("帮助", "游戏版本", null);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is released here; the web view is hidden by the exit path in render.
     */
    @Override
    public void close() {
    }

    @Override
    public void render(CGraphics g) {
        // Painting order is full background, frame around the inner area, title, then components,
        // so the components are drawn on top.
        DrawUtil.drawEmptyBgFull(g, 366);

        DrawUtil.drawBgFrame(g, mXY.inner_x, mXY.inner_y, mXY.inner_w,
                mXY.inner_h, 195);
        // 标题
        g.drawAtPoint(316, mXY.title_mid_x,
                mXY.title_mid_y, 0, mXY.fScale_, 0, -1);

        paintComponent(g);

        // The flag is cleared before acting, so the exit runs once. Then restoreState is called
        // and the web view is hidden.
        if (GamePlayState.isWebPageExit) {
            GamePlayState.isWebPageExit = false;
            m_pGame.restoreState();
            m_pGame.hideWebKit();
        }
    }

    /**
     * The three touch callbacks do nothing.
     */
    @Override
    public void onTouchBegan(Touch touch) {

    }

    @Override
    public void onTouchMoved(Touch touch) {

    }

    @Override
    public void onTouchEnded(Touch touch) {

    }

}
