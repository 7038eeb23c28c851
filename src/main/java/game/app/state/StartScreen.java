/*
 * Builds and runs the game's start screen: a player info panel, start, register, settings, help
 * and account buttons, and an optional broadcast panel, all placed from one layout computed in the
 * constructor. init() creates the components and loads the start animation. On main-version
 * channels it then starts a background thread that runs run(). run() asks a config server for the
 * lobby address, area id, node ids and update status, stores them in GamePlayState statics, and
 * may show the update frame. The update button calls beginDownload(), which creates a DownLoad
 * view once; this screen is its DownloadInterface callback. render() paints the background, logo
 * and info text first, then the component layer on top.
 */
package game.app.state;

import access.SDKOpen;

import android.content.Intent;
import android.content.pm.PackageManager;

import autoupdate.DownLoad;
import autoupdate.DownloadInterface;

import constant.LoginConst;
import constant.Define;
import constant.SetConst;
import constant.enums.Qudao;

import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import library.ResManager;
import library.animation.Animation;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.SystemUtil;

import system.CLog;
import system.Platform;
import system.file.FileManager;

import ui.BroadTextFrame;
import ui.HeadImageButton;
import ui.ImageButton2;
import ui.LoginFrame;
import ui.Register1Frame;
import ui.RegisterFrame;
import ui.UpdateFrame;

import util.CheckUtil;
import util.DrawUtil;
import util.ImageName;
import util.NetworkUtils;
import util.TData;

/**
 * A game state that also runs as the config-fetch thread body (Runnable) and receives download
 * results (DownloadInterface). Most fields hold components so that listeners and run() can toggle
 * their visibility later.
 */
public class StartScreen extends GameState implements Runnable, DownloadInterface {

	public static   boolean		        isLoginFailed 					= false;
	private HeadImageButton             headimg;
	private ImageButton                 accountBtn;
	private ImageButton                 broadBtn;
	private ImageButton                 loveBtn;
	private ImageButton                 pkBtn;
	private LoginFrame                  loginF;	
	private String                      currentVer;
	private static ArrayList<String>	broadTextList;
	private BroadTextFrame				broadFrame;
	private String[]                    gonggaoText;
	/**
	 * Ratio of Platform.scaleNumerator to Platform.scaleDenominator as a float; it is passed to
	 * drawAtPoint so the logo and button icons scale with the screen.
	 */
	private float                       scale 							= 0;
	private int                         logoWidth 						= 0;
	/**
	 * Half the scaled width of the info panel image; render() draws the panel at twice this width,
	 * and buttons are centred at infoBgLeft + infoBgWidthc2.
	 */
	private int                         infoBgWidthc2 					= 0;
	private int                         infoBgHeight 					= 0;
	private int                         infoBgLeft 						= 0;
	private int                         infoBgTop 						= 0;

    /**
     * Position in broadTextList of the broadcast last shown; showBroadCast() sets it to -1 so the
     * next showNextBroad() increment lands on 0.
     */
    private int                         broadTextIndex                  = 0;
    /**
     * Created lazily by the first beginDownload() call and reused by later calls, so only one
     * download view is ever added.
     */
    private DownLoad					downLoadView 					= null;
    // 新手注册
    private RegisterFrame               mRegisterFrame;
    
    /**
     * setBtn and helpBtn are placed relative to startBtn's width, so startBtn must exist before
     * they are built.
     */
    private ImageButton2                startBtn, registerBtn, setBtn, helpBtn;
    private ImageButton2                skipBtn, updateBtn, exitBtn, cancleUpdateBtn;
    private UpdateFrame                 updateF;
    
    
    /**
     * Resets the static broadcast list and computes the info panel geometry once; every add*Btn
     * method and render() depend on these values.
     */
    public StartScreen(GamePlayState pState, int _state) {
        super(pState, _state);
        broadTextList = new ArrayList<String>();
        broadTextIndex  = 0;
        downLoadView    = null;
        m_pGame.allAnimShow                = new byte[35];
        scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
        
		ResManager rm = ResManager.Instance();
		logoWidth = rm.getImageWidth(612);
		int[] rect = rm.getRect(686);
		infoBgWidthc2 = getScaleNum(rect[2]);
		infoBgHeight = getScaleNum(rect[3]);
		// Puts the panel's centre at three quarters of the screen width. For example, width 800
		// and half-width 100 give left 500; the panel spans 500 to 700 and is centred at 600.
		infoBgLeft = 3 * Platform.screenWidth / 4 - infoBgWidthc2;
		infoBgTop = (Platform.screenHeight - infoBgHeight) / 2;
    }

    @Override
    public void update(double timeInterval) {
		if(broadFrame != null && broadFrame.isVisiable()) {
			broadFrame.update();
		}
		
		if(SetConst.getInstance().isShowLove && loveBtn == null) {
			addLoveBtn();
		}
		
		if(SetConst.getInstance().isNewYearPK && pkBtn == null) {
			addPKBtn();
		}
		
		if(SetConst.getInstance().isShowBroad && broadBtn == null) {
			addBroadBtn();
		}
		
		
		updateKeyControl();
    }

    private void updateKeyControl() {
    }
    /**
     * 加入开始按钮
     */
    private void addStartBtn() {
        startBtn = new ImageButton2(150, 404);
        // Centred horizontally on the panel's middle column, 120 scaled units below the panel top;
        // the register button uses the same column at 168.
        startBtn.setPositionInMid(infoBgLeft + infoBgWidthc2, infoBgTop + getScaleNum(120));

        startBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerfermed(Component c) {
                // A non-empty current nickname means a user was already found. The branches then
                // run in order: guest prompt, saved auto-login, then manual login. Each earlier
                // branch returns before the later ones.
                if ((m_pGame.curUsernickname != null && m_pGame.curUsernickname.length() != 0)) {
                    boolean isAnony = false;
                    // A guest account is one whose id starts with "yk" and equals the current
                    // username. Such a user gets a register-and-transfer dialog instead of logging
                    // in.
                    if (GamePlayState.guestAccountUserID != null 
                            && GamePlayState.guestAccountUserID.startsWith("yk")
                            && GamePlayState.guestAccountUserID.equals(GamePlayState.username)) {
                        isAnony = true;
                    }
                    
                    if (isAnony) {
                        // 当前为游客账号，提示是否将游客信息转入注册账号
                        CLog.i("GamePlayState.guestAccountUserID --> " + GamePlayState.guestAccountUserID);
                        CLog.i("GamePlayState.username --> " + GamePlayState.username);
                        
                        m_pGame.showSystemDialog(null, "游客账号已不能使用，一键注册系统账号，是否将游客信息转入？",
                                "是", "否", LoginConst.DIALOG_REGISTER2);
                        return;
                    }
                    
                	// Skips the login UI entirely when auto-login is on and both a username and a
                	// password are stored, going straight to the server-login state.
                	if( GamePlayState.isAutoLogin				//自动登录 								
                		&& GamePlayState.username.length() >0   //帐号
                		&& GamePlayState.password.length() >0   //密码	
                		){
                		m_pGame.changeState(LoginConst.STATE_LOGIN_TO_SERVER,false);	
                		return;               		
                	}
                	
                    // One channel hands login to SDKOpen; every other channel shows the local
                    // login frame, which init() creates through addLoginFrame() before any click
                    // can arrive.
                    if(Define.currentQuDao == Qudao.OPPO) {
                        SDKOpen.getInstance().startLogin(m_pGame);
                    }else {
                    	loginF.setVisiable(true);
                    }
                } else {//没有找到用户名文本数据
                	
                    if(Define.currentQuDao == Qudao.OPPO) {
                        SDKOpen.getInstance().startLogin(m_pGame);
                    }else {
                        loginF.setVisiable(true);
                        // With no saved user, the login frame also gets keyboard focus via
                        // setKeySelect(); the saved-user branch above only makes it visible.
                        loginF.setKeySelect();
                    }
                }
            }
        });
        addComponent(startBtn);
    }
    
    /**
     * Adds the avatar button at a fixed offset inside the panel and an account button centred
     * under it. Both open the same login path.
     */
    private void addAccountBtn() {
        int x = infoBgLeft + getScaleNum(29);
        int y = infoBgTop + getScaleNum(27);
        headimg = new HeadImageButton(m_pGame);
        headimg.setPosition(x, y);
        headimg.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                if(Define.currentQuDao == Qudao.OPPO) {
                    SDKOpen.getInstance().startLogin(m_pGame);
                }else {
                	loginF.setVisiable(true);
                	loginF.setKeySelect();
                }
            }
        });
        headimg.showSetIcon(false);
        addComponent(headimg);
        
        
        accountBtn = new ImageButton(687, 688);
        // Centred on the avatar's horizontal middle, with its centre 7 scaled units above the
        // avatar's bottom edge.
        accountBtn.setPositionInMid(headimg.getWidth()/2 + x, 
        		headimg.getHeight() + y - getScaleNum(7));
        accountBtn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                if(Define.currentQuDao == Qudao.OPPO) {
                    SDKOpen.getInstance().startLogin(m_pGame);
                }else {
                	// Rebuilds the login frame if it was never created, so this button can open it
                	// even when init() has not reached addLoginFrame().
                	if(loginF == null) {
                        addLoginFrame();
                	}
                    loginF.setVisiable(true);
                    loginF.setKeySelect();
                }
            }
        });
        addComponent(accountBtn);
    }
    
    /**
     * 加入注册按钮
     */
    private void addRegisterBtn() {
        registerBtn = new ImageButton2(143, 404);
		registerBtn.setPositionInMid(infoBgLeft + infoBgWidthc2, infoBgTop + getScaleNum(168));
        registerBtn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                
                // Three routes: the SDK channel logs in through SDKOpen, one channel switches to a
                // separate register-screen state, and all others open the in-screen RegisterFrame.
                if(Define.currentQuDao == Qudao.OPPO) {
                    SDKOpen.getInstance().startLogin(m_pGame);
                }else if(Define.currentQuDao ==  Qudao.KUANSHAN){// 昆山特殊需求--------
                	m_pGame.removeSystemComponent();
                	m_pGame.changeState(LoginConst.STATE_REGISTER_SCREEN, true);
                } else {
                	onButtonRegister();
                	
                }
            }
        });
        addComponent(registerBtn);
    }
    
    /**
     * 显示注册界面
     */
    public void onButtonRegister(){
		// 进行新手注册
		m_pGame.removeSystemComponent();

		if (mRegisterFrame == null) {
			mRegisterFrame = new RegisterFrame(m_pGame);
			addComponent(mRegisterFrame);
		}
		mRegisterFrame.setVisiable(true);
    }
    
    /**
     * 加入设置按钮
     */
    private void addSetButton() {
        setBtn = new ImageButton2(149, 403);
        // The left edge aligns with startBtn's left edge, and the button is vertically centred 216
        // scaled units below the panel top; helpBtn mirrors this on startBtn's right edge.
        setBtn.setPosition(
                infoBgLeft + infoBgWidthc2 - startBtn.getWidth() / 2,
                infoBgTop + getScaleNum(216) - setBtn.getHeight() / 2);
        setBtn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                showSetDialog();
            }
        });
        addComponent(setBtn);
	}
    
    /**
     * 加入帮助按钮
     */
    private void addHelpBtn() {
        helpBtn = new ImageButton2(140, 403);
        helpBtn.setPosition(infoBgLeft
                + infoBgWidthc2 + startBtn.getWidth() / 2 - helpBtn.getWidth(),
                infoBgTop + getScaleNum(216) - helpBtn.getHeight() / 2);
        helpBtn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                m_pGame.changeState(LoginConst.STATE_HELP_SCREEN, true);
            }
        });
        addComponent(helpBtn);
    }
    
    /**加入小喇叭广播*/
    private void addBroadBtn() {
		// Shares the same button frame images as the love and PK buttons, but paints its own icon
		// on top, switching image when focused. The icon is centred 3 scaled units above the
		// button's middle.
		broadBtn = new ImageButton(384, 385) {
			@Override
			public void paint(CGraphics g, int dx, int dy) {
				super.paint(g, dx, dy);
				if(isFocused()) {
					g.drawAtPoint(81, dx + width / 2, dy + height / 2 - getScaleNum(3), 0, scale, 0, -1);
				}else {
					g.drawAtPoint(80, dx + width / 2, dy + height / 2 - getScaleNum(3), 0, scale, 0, -1);
				}
			}
		};
		broadBtn.setLocation(getScaleNum(10), 0);
		addComponent(broadBtn);
		
		broadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				// Toggles the broadcast frame and records that broadcasts were read, saving the
				// lobby config on every click, open or close.
				if( ! broadFrame.isVisiable()){
					broadFrame.setVisiable(true);
				} else {
					broadFrame.setVisiable(false);
				}
				GamePlayState.isBroadCastReaded = true;
				m_pGame.saveLobbyCfg();
			}
		});
    }
    
    /**加入爱心活动*/
    private void addLoveBtn() {
    	loveBtn = new ImageButton(384, 385) {
			@Override
			public void paint(CGraphics g, int dx, int dy) {
				super.paint(g, dx, dy);
				if(isFocused()) {
					g.drawAtPoint(86, dx + width / 2, dy + height / 2 - getScaleNum(3), 0, scale, 0, -1);
				}else {
					g.drawAtPoint(85, dx + width / 2, dy + height / 2 - getScaleNum(3), 0, scale, 0, -1);
				}
			}
		};
		// The love and PK buttons share the same top-left location (98 scaled units, 0).
		loveBtn.setLocation(getScaleNum(98), 0);
		addComponent(loveBtn);
		
		loveBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				// Clears system components, sets the web screen's URL through WebUrlScreen, then
				// switches to the web state and logs an analytics event.
				m_pGame.removeSystemComponent();
				WebUrlScreen.setLoveDescUrl();
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
				TData.onTalkingDataEvent("爱心活动", null, null);
			}
		});
    }
    
    /**新年PK对决活动*/
    private void addPKBtn() {
    	pkBtn = new ImageButton(384, 385) {
			@Override
			public void paint(CGraphics g, int dx, int dy) {
				super.paint(g, dx, dy);
				if(isFocused()) {
					g.drawAtPoint(86, dx + width / 2, dy + height / 2 - getScaleNum(3), 0, scale, 0, -1);
				}else {
					g.drawAtPoint(85, dx + width / 2, dy + height / 2 - getScaleNum(3), 0, scale, 0, -1);
				}
			}
		};
		pkBtn.setLocation(getScaleNum(98), 0);
		pkBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				m_pGame.removeSystemComponent();
				WebUrlScreen.setNewYearPKUrl();
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
				TData.onTalkingDataEvent("新年活动", null, null);
			}
		});
		
		addComponent(pkBtn);
    }
    
    @Override
	public void init() {
		currentVer = Platform.getCurrentVersion();

		Register1Frame.isShowed = false;
		Define.bIndexRealName_ = 0;
		if (currentVer == null) {
			// Replaces a missing version with a placeholder so that render() and run() always have
			// a non-null string.
			currentVer = "unkonwn";
		}

		addStartBtn();
		addRegisterBtn();
		addSetButton();
		addHelpBtn();
		addAccountBtn();
		// The broadcast frame and the config thread below exist only for main-version channels.
		if( Define.currentQuDao.isMainVer() ){
			broadFrame = BroadTextFrame.getInstance(m_pGame);
			broadFrame.setPosition(Platform.screenWidth / 2 - getScaleNum(232), getScaleNum(55));
			broadFrame.initTextToBroadList(GamePlayState.broadText);
			broadFrame.reDownImg();
			addComponent(broadFrame);
		}
		
		// The update frame and its three buttons start hidden; run() reveals them when the server
		// reports an update.
		updateF         = new UpdateFrame();
		updateF.setPreferedSize(getScaleNum(232), getScaleNum(226));
		updateF.setPosition(Platform.screenWidth / 4, Platform.screenHeight / 6);
		updateF.setBorder(getScaleNum(24), getScaleNum(40), getScaleNum(24), getScaleNum(80));
		updateBtn       = new ImageButton2(528, 137);
		// Right-aligns the update button inside the frame, 35 scaled units from its right edge and
		// 10 from its bottom edge.
		int d_x = Platform.screenWidth / 4 + updateF.getWidth()
		        - updateBtn.getWidth() - getScaleNum(35);
		int d_y = Platform.screenHeight / 6 + updateF.getHeight()
		        - getScaleNum(10) - updateBtn.getHeight();
		updateBtn.setPosition(d_x, d_y);
		exitBtn         = new ImageButton2(517, 138);
		// The exit and skip buttons share one spot at the frame's lower left. run() shows exit for
		// a forced update and skip for an optional one, never both.
		d_x = Platform.screenWidth / 4 + getScaleNum(35);
		exitBtn.setPosition(d_x, d_y);
		skipBtn         = new ImageButton2(526, 138);
		skipBtn.setPosition(d_x, d_y);
		
		addComponent(updateF);
		addComponent(updateBtn);
		addComponent(exitBtn);
		addComponent(skipBtn);
		
		updateBtn.setVisiable(false);
		updateF.setVisiable(false);
		exitBtn.setVisiable(false);
		skipBtn.setVisiable(false);
		
		updateBtn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                // 进行更新
                beginDownload();
                // Hides the whole update prompt after the download starts; the download view and
                // its cancel button take over.
                updateBtn.setVisiable(false);
                updateF.setVisiable(false);
                exitBtn.setVisiable(false);
                skipBtn.setVisiable(false);
            }
        });
        exitBtn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                System.exit(0);
            }
        });
        skipBtn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                updateBtn.setVisiable(false);
                updateF.setVisiable(false);
                exitBtn.setVisiable(false);
                skipBtn.setVisiable(false);
                // Returns focus to the start button after the optional update is dismissed.
                startBtn.setFocusable(true);
            }
        });
        
        // 昆山专用登录按钮
        if (Define.currentQuDao == Qudao.KUANSHAN) {
            ImageButton kunshan = new ImageButton(659, 660);
            kunshan.setLocation(0, 0);
            addComponent(kunshan);
            kunshan.addActionListener(new ActionListener() {
                
                @Override
                public void actionPerfermed(Component c) {
                    onCheckKunshanApp();
                }
            });
            // This channel's logo is centred using a fixed scaled width of 216 instead of the
            // measured logo image width.
            logoWidth = getScaleNum(216);
        }
        
        Animation startAnim = new Animation();
        // Picks a channel-specific animation file; otherwise it uses the default name built from
        // Platform.Config_Width.
        if (Qudao.GUANDANWANG == Define.currentQuDao) {
            startAnim.loadAnim("guangdangwang.anim");
        } else if (Qudao.LONGHU == Define.currentQuDao) {
            startAnim.loadAnim("longhu.anim");
        } else if (Qudao.XUZHOU == Define.currentQuDao) {
            startAnim.loadAnim("xuzhougd.anim");
        } else {
        	startAnim.loadAnim("start" + Platform.Config_Width + ".anim");
        }
        Config.loadAnim(startAnim);
        Config.loadGameAnim(startAnim);
        
		if( Define.currentQuDao.isMainVer() && currentVer != null) {
			// Fetches lobby config on a separate thread so the network wait does not block the
			// screen. run() writes GamePlayState statics and component visibility from that
			// thread.
			new Thread(this).start();
        }
        
        //本地登录
        addLoginFrame();

		initKeyControl();
    }

    private void initKeyControl() {
    }
    /**本地登录框*/
    private void addLoginFrame(){
    	loginF = new LoginFrame(m_pGame);
    	loginF.setVisiable(false);
    	addComponent(loginF);
    }
    
    /**
     * 昆山检查应用
     */
    protected void onCheckKunshanApp() {
        PackageManager packageManager = Platform.getApplication().getPackageManager();
        Intent intent = null;
        try {
            intent = packageManager.getLaunchIntentForPackage("com.kunshan.main");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("packageManager.getLaunchIntentForPackage zensatra error..");
        }
        if (intent == null) {
            m_pGame.showSystemDialog("提示", 
                    "您未安装智慧昆山客户端，确定要下载吗?", "确定", "取消", 
                    LoginConst.DIALOG_DOWNLOADKUNSHANAPP);
        } else {
            m_pGame.showSystemDialog("提示", 
                    "您已安装智慧昆山客户端，确定要跳转到智慧昆山客户端吗?", "确定", "取消", 
                    LoginConst.DIALOG_LAUNCHLOADKUNSHANAPP);
        }
    }

    /**
     * Marks broadcasts as read and starts paging from the first entry. With an empty or null list
     * it shows a "no announcement" dialog instead.
     */
    protected void showBroadCast() {
        if (broadTextList != null && broadTextList.size() > 0) {
            GamePlayState.isBroadCastReaded = true;
            m_pGame.saveLobbyCfg();
            broadTextIndex = -1;
            showNextBroad();
        } else {
            m_pGame.showSystemDialog("提示",
                    "当前掼蛋游戏还没有公告。", null, "取消",
                    LoginConst.DIALOG_MESSAGE);
        }
    }
    
    public void showNextBroad() {
    	// Advances first and then shows the entry. Each entry is split at its first '#' into title
    	// and body; for example "News#Hello" gives title "News" and text "Hello".
    	broadTextIndex++;
    	
        
    	if (broadTextIndex >= 0 && broadTextIndex < broadTextList.size()) {
            String gText = broadTextList.get(broadTextIndex);
            int index = gText.indexOf('#');
            String title = gText.substring(0, index);
            String text = gText.substring(index + 1);
            
            // Every entry except the last opens a dialog with a "next" button and the
            // DIALOG_NEXTBROAD id. The last entry uses an OK button and DIALOG_MESSAGE.
            if (broadTextIndex < broadTextList.size() - 1) {
                m_pGame.showSystemDialog(title, text,
                        null, "下一条", LoginConst.DIALOG_NEXTBROAD);
            } else {
                m_pGame.showSystemDialog(title, text,
                        null, "确定", LoginConst.DIALOG_MESSAGE);
            }
        } else {
        	// Past the end of the list, the index goes back to 0.
        	broadTextIndex = 0;
        }
        
    }
    
    /**
     * Scales a design-size value with integer maths, multiplying before dividing to keep
     * precision. For example, a ratio of 3/2 turns 120 into 360/2 = 180, and 7 into 21/2 = 10
     * after truncation.
     */
    private int getScaleNum(int num) {
        return Platform.scaleNumerator * num / Platform.scaleDenominator;
    }

    @Override
    public void close() {
        // Hides the soft keyboard and removes system components when leaving this state, so
        // neither lingers on the next screen.
        m_pGame.hideSoftKeyboard();
        m_pGame.removeSystemComponent();
    }

    @Override
    public void render(CGraphics g) {
        // Draws the background per channel: a right-edge strip, a bottom strip at the image's
        // scaled height, a full-screen image, or a full-screen fill by default.
        if (Define.currentQuDao == Qudao.GUANDANWANG) {
            int tempW = ResManager.Instance().getImageWidth(370);
            g.drawInRect(Platform.screenWidth - tempW, 0, tempW,
                    Platform.screenHeight, 370, 0);
        } else if (Define.currentQuDao == Qudao.LONGHU) {
            int[] rect = ResManager.Instance().getRect(370);
            g.drawInRect(0, Platform.screenHeight - getScaleNum(rect[3]), Platform.screenWidth,
                    getScaleNum(rect[3]), 370, 0);
        } else if (Define.currentQuDao == Qudao.KUANSHAN) {
            g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 369, 0);
        } else {
            DrawUtil.drawEmptyBgFull(g, 366);
        }
        if (currentVer != null) {
            g.setColor(-16646178);
            // Draws the version label near the bottom-right corner, inset 15 scaled units from the
            // right and 5 from the bottom.
            g.drawScaleString("V" + currentVer, Platform.screenWidth
                    - getScaleNum(15), Platform.screenHeight - getScaleNum(5), Platform.textScale,
                    10);
        }
        
        // Logo resource: the default, a channel-specific one, or a festive one when
        // SetConst.isShowFeast is set; the channel check wins over the festive flag.
        int resid = 612;
        if (Define.currentQuDao == Qudao.KUANSHAN) {
            resid = 661;
        } else if (SetConst.getInstance().isShowFeast) {
            resid = 614;
        }
        g.drawAtPoint(resid, Platform.screenWidth / 2 - logoWidth / 2, Platform.screenHeight / 2,
                0, scale, 0, -1);
        
        // 加入信息栏
        DrawUtil.drawEmptyBg(g, 686, infoBgLeft, infoBgTop, infoBgWidthc2 * 2, infoBgHeight);
        
        int d_w = getScaleNum(16);
        int d_x = getScaleNum(88);
        int d_y = getScaleNum(42);
        
        // "???" placeholders are shown until a user with a non-empty nickname is loaded.
        String nickname = "???";
        String jf = "???";
        String levelstr = "???";
        g.setColor(0xffffffff);
        if (m_pGame.curUsernickname != null && m_pGame.curUsernickname.length() > 0) {
            nickname = m_pGame.curUsernickname;
            jf = String.valueOf(m_pGame.curUserJifen);
            
            // The rank level is shown 1-based, so rank index 0 is displayed as "LV1".
            int level = ImageName.getScoreRankLevel(m_pGame.curUserJifen) + 1;
            levelstr = "LV" + String.valueOf(level);
        } 
        // The three info lines stack at d_w spacing, starting 42 scaled units below the panel top
        // and 88 from its left.
        g.drawScaleString("昵称:" + nickname, infoBgLeft + d_x, infoBgTop + d_y,
                Platform.textScale * 0.9f, 33);
        g.drawScaleString("积分:" + jf, infoBgLeft + d_x, infoBgTop + d_y + d_w,
                Platform.textScale * 0.9f, 33);
        g.drawScaleString("等级:" + levelstr, infoBgLeft + d_x, infoBgTop + d_y + d_w * 2,
                Platform.textScale * 0.9f, 33);
        
        if (Define.currentQuDao == Qudao.KUANSHAN) {
            super.paintComponent(g);
        } else {
            int dx = 0;
            // On one channel an extra image is drawn at the bottom-left and the next image moves
            // 100 scaled units right to make room.
            if (Define.currentQuDao == Qudao.ANZHI) {
                g.drawScaleImage(862, 0, Platform.screenHeight, 
                        9, 0, -1);
                
                dx += getScaleNum(100);
            }
            g.drawScaleImage(613, dx, Platform.screenHeight, 
                    9, 0, -1);
            // Components are painted after the static art so that buttons and frames always appear
            // on top.
            super.paintComponent(g);
        }
    }

    @Override
    public void onTouchBegan(Touch touch) {
        // Any touch first tries to close an open login or register frame.
        hideDialog();
    }

    /**
     * Hides at most one frame per call and reports which one: 1 for login, 2 for register, 0 when
     * neither was visible. Login is checked first.
     */
    public int hideDialog() {
        if (loginF != null && loginF.isVisiable()) {
            loginF.hide();
            return 1;
        }
        if (mRegisterFrame != null && mRegisterFrame.isVisiable()) {
            mRegisterFrame.hide();
            return 2;
        }
        
        return 0;
    }

    @Override
    public void onTouchMoved(Touch touch) {

    }

    @Override
    public void onTouchEnded(Touch touch) {

    }

	/**
	 * 连接服务器去取大厅地址和更新信息
	 */
	@Override
	public void run() {
		// Guards direct calls; init() starts this thread only on main-version channels.
		if(!Define.currentQuDao.isMainVer()){
			return;
		}
		
        // Allows up to four attempts: the loop tries with tryTime 3, 2, 1 and 0 and returns once
        // it sees -1. There is no delay between attempts.
        int tryTime = 3;
        String frim = Platform.getAndroidFrimwareVersion();
        String model = Platform.getPhoneModel();
        String imei = Platform.getIMEIString();
        String macstr = Platform.getMacString();
        // An ID that CheckUtil rejects is replaced with a random string, 52 characters for the
        // IMEI and 16 for the MAC, so a device identity can still be hashed.
        if (!CheckUtil.isLegalID(imei)) {
            imei = CheckUtil.randomString(52);
        }

        if(!CheckUtil.isLegalID(macstr)) {
            macstr = CheckUtil.randomString(16);
        }

        //计算IMEI的MD5信息
		String md5_imei = NetworkUtils.md5(imei + macstr);
        
		//采集数据串
        String _datacaq = SystemUtil.escape("IMEI=" + md5_imei
                + "&m=" + model + "&cv=" + frim + "&type="
                + Define.currentQuDao.getID() + "&gametype=10001"
                + "&v=" + currentVer + "&dataacq=");
        
        //最终数据串
        String httpServer = _datacaq;
        if (httpServer != null) {
            URL url = null; 
        try {
            url = new URL("http://lobby-config.example:5002/Chess/gipai_login2.asp?" + httpServer);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
            if (url != null) {
                CLog.i(url.toString());
                byte[] data = null;
                // Failed attempts leave data null and loop again. Past this loop data is non-null,
                // because running out of attempts returns instead.
                while (data == null) {
                    if (tryTime < 0) {
                        return;
                    }
                    CLog.i("connect to config server " + tryTime);
                    tryTime--;
                    try {
                        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                        InputStream in = urlConn.getInputStream();
                        data = SystemUtil.getByteFromStream(in);
                        in.close();
                        urlConn.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                
                String text = null;
                try {
                    // Decodes the response as UTF-8 text; it is '|'-separated with up to eight
                    // fields.
                    text = new String(data,0,data.length,"UTF-8");
                    CLog.i("server text = " + text);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (text != null) {
                    int _lobbyPort = -1;
                    int _areaid = -1;
                    int _nodeid = -1;
                    String _lobbyserver = null;
                    String[] infoArray = text.split("\\|");
                    CLog.i("infoArray length = " + infoArray.length);
                    if (infoArray.length != 0) {
                        
                    	// Field 0 must be exactly "host:port". Any other shape leaves every value
                    	// at -1, and the method returns without changing the lobby settings.
                    	String[] lobbyAddr = infoArray[0].split(":");
                    	if(lobbyAddr.length == 2) {
                    		_lobbyserver = lobbyAddr[0];
                    		_nodeid = -1;
                    		try {
                    			_lobbyPort = Integer
                    			.parseInt(lobbyAddr[1]);
                    			// Field 1 is the area id. A missing or non-numeric port or area
                    			// throws, and the catch resets both to -1.
                    			_areaid = Integer.parseInt(infoArray[1]);
                    			String[] matchArray = null;
                    			
                    			// The node id list is cleared and refilled from fields 2 and 7,
                    			// each split on '#' with empty pieces skipped. For example "a##b"
                    			// adds "a" and "b".
                    			GamePlayState.gamenodeid.clear();
                    			if (infoArray.length > 2 && infoArray[2] != null && infoArray[2].length() > 0) {
                    				matchArray = infoArray[2].split("#");
                    				for(int j = 0; j < matchArray.length; j++) {
                    					if(matchArray[j] != null && matchArray[j].length() > 0) {
                    						GamePlayState.gamenodeid.add(matchArray[j]);
                    					}
                    				}
                    			}
                    			
                    			if (infoArray.length > 7
                    					&& infoArray[7] != null
                    					&& infoArray[7].length() > 0) {
                    				matchArray = infoArray[7].split("#");
                    				for(int j = 0; j < matchArray.length; j++) {
                    					if(matchArray[j] != null && matchArray[j].length() > 0) {
                    						GamePlayState.gamenodeid.add(matchArray[j]);
                    					}
                    				}
                    			}
                    			// Set to 0 only when parsing finishes without an exception, so it
                    			// works as the success flag checked below.
                    			_nodeid = 0;
                    			
                    		} catch (Exception e) {
                    			_lobbyPort = -1;
                    			_areaid = -1;
                    		}
                    	}
                    }
                    
                    // Any parse failure aborts here, before the lobby address or update prompt is
                    // touched.
                    if (_lobbyPort == -1 || _areaid == -1
                    		|| _nodeid == -1) {
                    	return;
                    }
                    
                    // For example, a response starting "h:5000|3" stores server "h", port 5000 and
                    // area 3.
                    GamePlayState.lobbyserver = _lobbyserver;
                    GamePlayState.lobbyport = _lobbyPort;
                    GamePlayState.areaid = _areaid;
                    
                    CLog.i("lobby server : " + _lobbyserver);
                    CLog.i("lobby port : " + _lobbyPort);
                    CLog.i("lobby areaid : " + _areaid);
                    CLog.i("lobby nodeid : " + _nodeid);
                    
                    // Field 6 is the update mode: "0" means none, "1" means optional, and anything
                    // else means forced. Field 3 is the new version, field 4 is passed to the
                    // update frame as text, and field 5 is the download URL.
                    if (infoArray.length > 6 && infoArray[6] != null && infoArray[6].length() > 0) {
                        
                        if(infoArray[6].equals("0")) {
                            // 无更新
                        } else if(infoArray[6].equals("1")) {
                            // 可跳过的更新
                            GamePlayState.updateURL = infoArray[5];
                            
                            // 版本比较
                            String newVer = infoArray[3];
                            // Versions are compared by removing dots and reading the digits as a
                            // number. For example, "1.2.3" becomes 123 and "1.2.4" becomes 124, so
                            // the prompt is shown.
                            int cver = Integer.valueOf(currentVer.replace(".", ""));
                            int nver = Integer.valueOf(newVer.replace(".", ""));
                            if(cver < nver) {
                                updateF.setText(currentVer, newVer, infoArray[4]);
                                updateF.setVisiable(true);
                                updateBtn.setVisiable(true);
                                skipBtn.setVisiable(true);
                            }
                        } else {
                            // 必须更新
                            GamePlayState.updateURL = infoArray[5];
                            // A forced update shows the exit button instead of skip, with no
                            // version comparison.
                            UpdateFrame.forceUpdate = true;
                            updateF.setText(currentVer, infoArray[3], infoArray[4]);
                            updateF.setVisiable(true);
                            updateBtn.setVisiable(true);
                            exitBtn.setVisiable(true);
                        }
                        CLog.i("GamePlayState.updateURL --> " + GamePlayState.updateURL);
                    }
                }
            }
        }
	}

    @Override
    public void downloadFailed(String errorMsg) {
        // Whether the download fails or succeeds, only the cancel button is hidden; the download
        // view itself is left to DownLoad.
        if(cancleUpdateBtn != null 
                && cancleUpdateBtn.isVisiable()) {
            cancleUpdateBtn.setVisiable(false);
        }
    }

    @Override
    public void downloadSuccess() {
        if(cancleUpdateBtn != null 
                && cancleUpdateBtn.isVisiable()) {
            cancleUpdateBtn.setVisiable(false);
        }
    }
        
    /**
     * On the first call, creates the DownLoad view (writing to /sdcard/media/ when the SD card is
     * writable, otherwise to the app's files directory) and a cancel button. Later calls reuse
     * both and only restart the download.
     */
    public void beginDownload() {
        if (downLoadView == null) {
            if (FileManager.isSDCardWtitable()) {
                downLoadView = new DownLoad(this,
                        GamePlayState.updateURL, "/sdcard/media/","zensatra.apk");
            } else {
                String path = Platform.getApplication().getFilesDir().getPath() + "/";
                downLoadView = new DownLoad(this,
                        GamePlayState.updateURL, path,"zensatra.apk");
            }
            cancleUpdateBtn = new ImageButton2(513, 138);
            // The download view is centred on screen at a scaled 225 by 145.
            int d_w = getScaleNum(225);
            int d_h = getScaleNum(145);
            downLoadView.setPreferedSize(d_w, d_h);
            downLoadView.setLocation((Platform.screenWidth - d_w) / 2,
                    (Platform.screenHeight - d_h) / 2);
            // The cancel button is centred horizontally, with its bottom 12 scaled units above the
            // download view's bottom edge.
            cancleUpdateBtn.setPosition(
                    (Platform.screenWidth - cancleUpdateBtn.getWidth()) / 2,
                    (Platform.screenHeight + d_h) / 2 - cancleUpdateBtn.getHeight()
                    - getScaleNum(12));
            addComponent(downLoadView);
            addComponent(cancleUpdateBtn);
            
            cancleUpdateBtn.addActionListener(new ActionListener() {
                
                @Override
                public void actionPerfermed(Component c) {
                    // Cancelling stops the transfer, hides the button and returns focus to the
                    // start button.
                    downLoadView.stopDownLoad();
                    cancleUpdateBtn.setVisiable(false);
                    startBtn.setFocusable(true);
                }
            });
        }
        
        // The cancel button stays hidden while the download view is not visible, so it never
        // floats alone on screen.
        if( ! downLoadView.isVisiable()){
            cancleUpdateBtn.setVisiable(false);
        } 
        downLoadView.startDownLoad();
        
    
    }
    
    /**
     * 显示快速注册界面
     */
    public void showQuickRegisterFrame() {
    	// 显示快速注册界面 
    	Register1Frame quickRegFrame = new Register1Frame(m_pGame);
    	// Each call creates and adds a new quick-register frame; earlier ones are not removed
    	// here.
    	addComponent(quickRegFrame);
    }
}
