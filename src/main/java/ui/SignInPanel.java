/*
 * Sign-in panel that lays out one egg component per day in a horizontal scrollable row. The row
 * holds the days already signed, then one clickable egg for today, then placeholders up to the
 * total day count. Clicking today's egg disables it, marks it wagging and asks the lobby for
 * sign-in info; showEggAnim later plays its animation only while it is wagging. setMessage stores
 * text that showMessage passes to the lobby's game before hiding the panel. paint draws a tiled
 * background, the title image and the rank text, then the eggs.
 */
package ui;

import game.app.state.LobbyScreen;

import library.ResManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;

// 签到面板
public class SignInPanel extends Panel {
    private static final int SIGN_SIGN_IN = 1;//签到

    private int eggWidth, eggHeight;
    private int border, allDayCount;

    private final EggComponent signInEgg;

    private LobbyScreen parent;

    private String msgTitle;//提示信息标题
    private String msgContent;//提示信息内容
    private String mCntNumStr = "";
    private int dayHeight;//天数底该的高度

    public SignInPanel(LobbyScreen screen, int[] dayStatus, int allDay) {
        parent = screen;
        ResManager rm = ResManager.Instance();
        int[] rect = rm.getRect(533);
        int w = getScaleNum(rect[2]), h = getScaleNum(rect[3]);
        setPreferedSize(w * 19, h);
        eggWidth = rm.getImageWidth(300);
        eggHeight = rm.getImageHeight(300);

        dayHeight = rm.getImageHeight(289);
        allDayCount = allDay;
        int egg_x = getScaleNum(48);

        int egg_y = getScaleNum(81);//底蛋y坐标
        int egg_margin = getScaleNum(56);
        // border puts the first egg's left edge where its center lands on egg_x, and each later
        // slot sits egg_margin further right. For example, egg_x 48, eggWidth 40 and margin 56
        // give x = 28 + 56n for slot n.
        border = egg_x - eggWidth / 2;

        int count = (dayStatus == null ? 0 : dayStatus.length);
        int currentCount = 0;
        int i;
        EggComponent label;
        //已签到的项
        for (i = count - 1; i >= 0; i--) {
            if (dayStatus[i] != 1) break;
            label = new EggComponent(305, currentCount * 2 + 290);
            label.setPreferedSize(eggWidth, eggHeight + dayHeight);
            label.setLocation(border + currentCount * egg_margin, egg_y - eggWidth / 2);
            label.setFocusable(false);
            addComponent(label);
            currentCount++;
        }
        //当前签到项
        signInEgg = new EggComponent(300, currentCount * 2 + 289);
        signInEgg.setPreferedSize(eggWidth, eggHeight + dayHeight);
        signInEgg.setLocation(border + currentCount * egg_margin, egg_y - eggWidth / 2);
        signInEgg.setFocusable(true);
        signInEgg.setEggHeight(eggHeight);
        signInEgg.addActionListener(new ActionListener() {
            public void actionPerfermed(Component c) {
                onButtonSignIn();
            }
        });
        addComponent(signInEgg);
        currentCount++;
        //未签到项
        int remainCount = allDay - currentCount;
        for (i = 0; i < remainCount; i++) {
            label = new EggComponent(306, currentCount * 2 + 290);
            label.setPreferedSize(eggWidth, eggHeight + dayHeight);
            label.setLocation(border + currentCount * egg_margin, egg_y - eggWidth / 2);
            label.setFocusable(false);
            addComponent(label);
            currentCount++;
        }
        // The scroll width follows allDayCount, not the number of eggs actually added.
        setScrollArea(allDayCount * egg_margin, height);
    }
    private int getScaleNum(int num) {
        // Multiplies before dividing so small values keep precision. With a ratio of 3/2, 48
        // becomes 72.
        return Platform.scaleNumerator * num / Platform.scaleDenominator;
    }

    //点击了“签到”按钮
    public void onButtonSignIn() {
        // Turning focus off on the first click makes later clicks do nothing, so the lobby is
        // notified once per panel.
        if (signInEgg != null && signInEgg.isFocusable()) {
            signInEgg.setFocusable(false);
            signInEgg.isWagging = true;
            parent.onGetSignInInfo(true);
        }
    }

    //签到按钮是否可用
    public boolean isSignInButtonFocusable() {
        return signInEgg != null ? signInEgg.isFocusable() : false;
    }

    public void paint(CGraphics g, int offset_x, int offset_y) {
        // 绘制底
        DrawUtil.paintBGFrameTile(g, 533, 534, offset_x, offset_y, width, height, false);

        g.drawAtPoint(299, offset_x + width / 2, offset_y + getScaleNum(25) , 0.0f, Platform.scaleNumerator / (float)Platform.scaleDenominator , 0 , -1 );

        // 描述
        DrawUtil.drawLongString(g, mCntNumStr, offset_x + getScaleNum(28) ,offset_y + getScaleNum(145) , width, Platform.textScale * 1.3f ,true);

        super.paint(g, offset_x, offset_y);
    }

    //设置今天是签到的第几位
    public void setCntNum(int num) {
        // Color tags before and after the number switch it to another color and back. paint
        // renders the result with DrawUtil.drawLongString.
        StringBuffer sb = new StringBuffer();

        sb.append("<#FEFFFD>");
        sb.append("您是今天第");
        sb.append("<#08FCC8>").append(num);//蓝色字体
        sb.append("<#FEFFFD>");
        sb.append("位签到的玩家");
        mCntNumStr = sb.toString();
    }

    //签到动画展示
    public void showEggAnim(){
        if(signInEgg != null && signInEgg.isWagging){
            signInEgg.showEggBreadAnim();   //开始打开鸡蛋并展示动画
        }
    }

    public void setMessage(String title, String content) {
        msgTitle = title;
        msgContent = content;
    }

    public void showMessage() {
        // The message box needs the parent, but the panel is hidden either way. The title or
        // content stay null if setMessage was never called.
        if (parent != null) {
            parent.m_pGame.showMsgBox(msgTitle, msgContent);
        }
        setVisiable(false);
    }
}
