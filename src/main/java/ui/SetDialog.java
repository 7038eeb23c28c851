/*
 * Settings panel kept as one shared instance. It spans the whole screen, starts hidden, and draws
 * a centered frame holding music and sound volume sliders, a card-tip checkbox and a close button.
 * The sliders start from SoundPlayer's current volumes and write each change back. The checkbox
 * mirrors the static GamePlayState.isTipForCard flag. Closing saves game data, may start a room
 * that is waiting to prepare, and then hides the panel.
 */
package ui;

import game.app.GamePlayState;
import game.app.GameState;
import game.app.state.GameScreen;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.component.SlideBar;
import library.opengles.CGraphics;

import system.Platform;
import system.sound.SoundPlayer;

import util.DrawUtil;

//游戏设置窗口
public class SetDialog extends Panel {
    
    private SlideBar musicBar;//音乐音量条
    private SlideBar soundVolumeBar;//音效音量条
    private CheckBox2 tipBox;//出牌提示

    public GamePlayState m_pGame;
    private static SetDialog instance;

    /**
     * Created on the first call and reused afterward. The state passed on later calls is ignored,
     * so m_pGame stays the one given first.
     */
    public static final SetDialog getInstance(GamePlayState pState) {
        if (instance == null) {
            instance = new SetDialog(pState);
        }
        return instance;
    }

    private final int ptitle_my;//标题坐标	
    private final int ptxt_music_mx;//音乐类文字坐标x轴
    private final int ptxt_music_my;//文字音乐音量左边坐标y轴
    private final int ptxt_sound_my;//音效音量文字坐标y轴
    private final int ptxt_auto_my;//自动出牌坐标y轴
    private final int ptxt_tip_mx;//出牌提示坐标

    private final int dialog_w, dialog_h;//文本区域
    private final int dialog_x, dialog_y;

    private SetDialog(GamePlayState pState) {
        m_pGame = pState;

        //文字坐标定义
        ptitle_my = mXY.getH(18);
        ptxt_music_mx = mXY.getW(32);
        ptxt_music_my = mXY.getH(50);
        ptxt_sound_my = mXY.getH(88);
        ptxt_auto_my = mXY.getH(130);
        ptxt_tip_mx = mXY.getW(150);

        dialog_w = mXY.getW(230);
        dialog_h = mXY.getW(160);

        // The panel covers the full screen from the origin, while paint draws only the computed
        // frame area inside it.
        setPreferedSize(Platform.screenWidth, Platform.screenHeight);
        // Centers the frame on the screen. For example, an 800-wide screen and a 460-wide frame
        // give dialog_x = (800 - 460) / 2 = 170.
        dialog_x = (Platform.screenWidth - dialog_w) / 2;
        dialog_y = (Platform.screenHeight - dialog_h) / 2;

        setTransparent(true);
        setModol(true);
        setVisiable(false);
        setLocation(0, 0);

        init();
    }

    private void init() {
        //生成音乐音量，音效音量滑条
        addMusicBar();
        addSoundVolumeBar();
        //增加出牌提示勾选框
        addTipBox();
        //添加关闭按钮
        addCloseButton();
    }

    //生成音乐音量音量条
    private void addMusicBar() {
        musicBar = new SlideBar();
        musicBar.setSliderImage(786, 786);
        musicBar.setBgImage(787);
        // Uses ptxt_music_my, as the music label in paint does, so the label and the bar share one
        // row. The sound bar and the tip box line up with their labels the same way.
        musicBar.setPositionInMid(dialog_x + mXY.getW(138), dialog_y + ptxt_music_my);
        musicBar.setRange(0, 100);
        // The starting ratio is read from SoundPlayer, so reopening the dialog shows the stored
        // level. The listener writes every change straight back.
        musicBar.setRatio(SoundPlayer.Instance().getMusicVolume());
        musicBar.addActionListener(new ActionListener() {

            public void actionPerfermed(Component c) {
                SoundPlayer.Instance().setMusicVolume(musicBar.getRatio());
            }
        });
        addComponent(musicBar);
    }

    //生成音效音量音量条
    private void addSoundVolumeBar() {
        soundVolumeBar = new SlideBar();
        soundVolumeBar.setSliderImage(786, 786);
        soundVolumeBar.setBgImage(787);
        soundVolumeBar.setPositionInMid(dialog_x + mXY.getW(138), dialog_y + ptxt_sound_my);
        soundVolumeBar.setRange(0, 100);
        soundVolumeBar.setRatio(SoundPlayer.Instance().getSoundVolume());
        soundVolumeBar.addActionListener(new ActionListener() {

            public void actionPerfermed(Component c) {
                SoundPlayer.Instance().setSoundVolume(soundVolumeBar.getRatio());
            }
        });
        addComponent(soundVolumeBar);
    }

    //增加出牌提示勾选框
    private void addTipBox() {
        tipBox = new CheckBox2(506, 507, -1);
        tipBox.setPositionInMid(dialog_x + mXY.getW(80), dialog_y + ptxt_auto_my);
        // Starts from the static flag, and the listener copies the box state back into it. The
        // setting is therefore shared by all code that reads GamePlayState.isTipForCard.
        tipBox.setSelectedState(GamePlayState.isTipForCard);
        tipBox.addActionListener(new ActionListener() {

            public void actionPerfermed(Component c) {
                //点击后，改变出牌提示标记
                GamePlayState.isTipForCard = tipBox.isSelectedState();
            }
        });
        addComponent(tipBox);
    }

    private void addCloseButton() {
        ImageButton backBtn = new ImageButton(193, 194);
        backBtn.setPositionInMid(dialog_x + dialog_w - mXY.getW(8), dialog_y + mXY.getH(2));
        backBtn.addActionListener(new ActionListener() {

            public void actionPerfermed(Component c) {
                // Saving comes before the auto-prepare check and before hiding, so data is saved
                // on every close.
                m_pGame.saveData();
                // Only the top of the state stack (its last element) is inspected, and only when
                // auto-prepare is on. An empty stack skips the check.
                if (GamePlayState.isAutoPrepare && m_pGame.gameStateStack.size() > 0) {
                    GameState gs = m_pGame.gameStateStack.elementAt(m_pGame.gameStateStack.size() - 1);

                    if (gs.getState() == 4) {
                        // The cast assumes any state whose getState() returns 4 is a GameScreen.
                        // Another type reporting 4 would throw ClassCastException.
                        GameScreen room = (GameScreen) gs;
                        if (room.isWaitingForPrepare()) {
                            room.OnButtonStart(true);
                        }
                    }
                }
                setVisiable(false);
            }
        });
        addComponent(backBtn);
    }

    /**
     * offset_x and offset_y are ignored. The frame is drawn at dialog_x and dialog_y, and children
     * get offset 0 because their positions already include the dialog origin.
     */
    public void paint(CGraphics g, int offset_x, int offset_y) {
        int x = dialog_x;
        int y = dialog_y;
        DrawUtil.drawBgFrame(g, x, y, dialog_w, dialog_h, 184);
        //游戏设置
        g.drawAtPoint(319, x + dialog_w / 2, y + ptitle_my, 0.0f, mXY.fScale_, 0, -1);
        //音乐音量
        g.drawAtPoint(784, x + ptxt_music_mx, y + ptxt_music_my, 0.0f, mXY.fScale_, 0, -1);
        //音效音量
        g.drawAtPoint(783, x + ptxt_music_mx, y + ptxt_sound_my, 0.0f, mXY.fScale_, 0, -1);
        //自动出牌
        g.drawAtPoint(785, x + ptxt_music_mx, y + ptxt_auto_my, 0.0f, mXY.fScale_, 0, -1);
        super.paint(g, 0, 0);
    }

    
    
}
