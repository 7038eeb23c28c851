/*
 * Builds and runs a tabbed personal-center state: an info panel on the left, up to four check-box
 * tabs along the bottom, and four content frames stacked in one rectangle to the right, of which
 * choose shows one. init creates every component once, lays out the tabs by channel and by the
 * feature switches in SetConst, then selects the tab named by the static CHOOSE_ID, so callers set
 * CHOOSE_ID before entering. update ticks the visible props or recharge frame and swaps the head
 * background when VIP status changes. The public callbacks let network results refresh whichever
 * frame is showing.
 */
package game.app.state;

import constant.LoginConst;
import constant.Define;
import constant.SetConst;
import constant.enums.Qudao;

import game.app.GamePlayState;
import game.app.GameState;

import library.component.ActionListener;
import library.component.CheckBox;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import ui.Frame4MyProps;
import ui.Frame4PersonInfo;
import ui.Frame4Recharge;
import ui.ImageButton2;
import ui.PersonInfoPanel;
import ui.PropsItem;
import ui.PushContentPanel;

import util.DrawUtil;
import util.TData;

public class PersonCenterScreen extends GameState {

	/**
	 * Tab that init selects at the end; its values match the ID_ constants below.
	 */
	public static byte CHOOSE_ID = 0;

	/**
	 * Tab indices passed to choose, whose switch maps each one to a check box and a frame.
	 */
	private final byte ID_PERSON_INFO = 0;
	private final byte ID_MY_PROPS = 1;
	private final byte ID_RECHARGE = 2;
	private final byte ID_GOLDEGG = 3;

	private CheckBox personInfoCheckBox;
	private CheckBox myPropsCheckBox;
	private CheckBox goldeggBox;
	private CheckBox rechargeCheckBox;
	private ImageButton2 mPerfectInfoBtn;

	private PersonInfoPanel infoPanel;
	private Frame4PersonInfo personInfoFrame;
	private Frame4MyProps myPropsFrame;
	private Frame4MyProps eggBagFrame;
	private Frame4Recharge rechargeFrame;
	public static boolean isFormLobby = false;

	/**
	 * Scales a design-size value by the platform ratio, multiplying first so integer division
	 * truncates once; for example, with numerator 3 and denominator 2, 14 becomes 21.
	 */
	private int getScaleNum(int num) {
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

	public PersonCenterScreen(GamePlayState pState, int _state) {
		super(pState, _state);
	}

	/**
	 * Records which head background is applied, so update calls setImage only when the VIP status
	 * flips.
	 */
	private boolean isSetVipPic = false;

	@Override
	public void init() {
		infoPanel = new PersonInfoPanel(m_pGame);
		infoPanel.setTransparent(true);
		addComponent(infoPanel);

		// 四个checkbox
		personInfoCheckBox = new CheckBox(223, 224);
		myPropsCheckBox = new CheckBox(226, 227);
		goldeggBox = new CheckBox(221, 222);
		rechargeCheckBox = new CheckBox(228, 229);

		// The left strip up to bgframe_x holds the info panel, and the tabs are centred on slots
		// at 1/8, 3/8, 5/8 and 7/8 of the remaining width right_w. For example, with width 800 and
		// scale 1, bgframe_x is 86, right_w is 714 and the first tab centre is 714/8+86 = 175.
		int bgframe_x = (int) (86 * Platform.globalHScale);
		int right_w = Platform.screenWidth - bgframe_x;
		int d_y = Platform.screenHeight - (int) (36 * Platform.globalVScale);
		int d_x = right_w / 8 + bgframe_x - personInfoCheckBox.getWidth() / 2;
		personInfoCheckBox.setPosition(d_x, d_y);
		d_x = right_w * 3 / 8 + bgframe_x - myPropsCheckBox.getWidth() / 2;
		myPropsCheckBox.setPosition(d_x, d_y);
		d_x = right_w * 5 / 8 + bgframe_x - myPropsCheckBox.getWidth() / 2;
		goldeggBox.setPosition(d_x, d_y);
		d_x = right_w * 7 / 8 + bgframe_x
				- rechargeCheckBox.getWidth() / 2;
		rechargeCheckBox.setPosition(d_x, d_y);

		// Each tab listener switches frames through choose and then records an analytics event for
		// that tab.
		personInfoCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {

				choose(ID_PERSON_INFO);
				TData.onTalkingDataEvent("个人中心", null, null);
				TData.gamePersonCenter(m_pGame);
			}
		});

		myPropsCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {

				choose(ID_MY_PROPS);
				TData.onTalkingDataEvent("我的道具", null, null);
				TData.gameMyProps(m_pGame, "个人中心进入");
			}
		});

		goldeggBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {

				choose(ID_GOLDEGG);
				TData.onTalkingDataEvent("金蛋荷包", null, null);
				TData.gameEggBag(m_pGame, "个人中心进入");
			}
		});

		rechargeCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {

				choose(ID_RECHARGE);
				TData.onTalkingDataEvent("商城充值", null, null);
				TData.gameRechargeShop(m_pGame, "个人中心进入");
			}
		});

		addComponent(personInfoCheckBox);
		addComponent(myPropsCheckBox);
		addComponent(goldeggBox);
		addComponent(rechargeCheckBox);

		// count tracks how many tabs stay visible, so the survivors can be re-spaced over count +
		// 1 slots. The KUANSHAN channel hides all four tabs and skips the re-layout.
		int count = 4;
		
		if (Define.currentQuDao == Qudao.KUANSHAN) {
			personInfoCheckBox.setVisiable(false);
			myPropsCheckBox.setVisiable(false);
			goldeggBox.setVisiable(false);
			rechargeCheckBox.setVisiable(false);
		} else {
			if (!SetConst.getInstance().isPropsAvaiable) {
				myPropsCheckBox.setVisiable(false);
				count--;
			}

			if (!SetConst.getInstance().isShowEggBag) {
				goldeggBox.setVisiable(false);
				count--;
			}

			if (!SetConst.getInstance().isShowRecharge) {
				rechargeCheckBox.setVisiable(false);
				count--;
			}

			// With one tab left, the info tab is hidden too. With two, the info tab goes to 1/3
			// and the single other visible tab to 2/3, which is why each remaining box can share
			// one d_x.
			if (count == 1) {
				personInfoCheckBox.setVisiable(false);
			} else if (count == 2) {
				d_x = right_w / (count + 1) + bgframe_x
						- personInfoCheckBox.getWidth() / 2;
				personInfoCheckBox.setPosition(d_x, d_y);
				d_x = right_w * 2 / (count + 1) + bgframe_x
						- myPropsCheckBox.getWidth() / 2;
				if (myPropsCheckBox.isVisiable())
					myPropsCheckBox.setPosition(d_x, d_y);
				if (rechargeCheckBox.isVisiable())
					rechargeCheckBox.setPosition(d_x, d_y);
				if (goldeggBox.isVisiable())
					goldeggBox.setPosition(d_x, d_y);
			} else if (count == 3) {
				// show_i walks the slots in the order info, props, recharge, egg bag, skipping
				// hidden tabs; for example, with props hidden, info goes to 1/4, recharge to 2/4
				// and egg bag to 3/4.
				int show_i = 1;
				d_x = right_w * show_i / (count + 1) + bgframe_x
						- personInfoCheckBox.getWidth() / 2;
				personInfoCheckBox.setPosition(d_x, d_y);
				show_i++;

				if (myPropsCheckBox.isVisiable()) {
					d_x = right_w * 2 / (count + 1) + bgframe_x
							- myPropsCheckBox.getWidth() / 2;
					myPropsCheckBox.setPosition(d_x, d_y);
					show_i++;
				}
				if (rechargeCheckBox.isVisiable()) {
					d_x = right_w * show_i / (count + 1) + bgframe_x
							- myPropsCheckBox.getWidth() / 2;
					rechargeCheckBox.setPosition(d_x, d_y);
					show_i++;
				}
				if (goldeggBox.isVisiable()) {

					d_x = right_w * show_i / (count + 1) + bgframe_x
							- myPropsCheckBox.getWidth() / 2;
					goldeggBox.setPosition(d_x, d_y);
				}

			}
		}

		// All four frames share one rectangle inset 14 design units left and right, 13 at the top
		// and 43 at the bottom, which leaves room for the tab row; choose toggles their visibility
		// rather than moving them.
		int f_x = bgframe_x + getScaleNum(14);
		int f_y = getScaleNum(13);
		int f_w = Platform.screenWidth - f_x - getScaleNum(14);
		int f_h = Platform.screenHeight - f_y - getScaleNum(43);

		personInfoFrame = new Frame4PersonInfo(m_pGame, this);
		personInfoFrame.setPosition(f_x, f_y);
		personInfoFrame.setPreferedSize(f_w, f_h);
		personInfoFrame.initView();
		addComponent(personInfoFrame);

		// 预留广播区域
		int broadcastAreaH = 0 * Platform.scaleNumerator
				/ Platform.scaleDenominator;

		myPropsFrame = new Frame4MyProps(m_pGame);
		myPropsFrame.setPosition(f_x, f_y);
		myPropsFrame.setPreferedSize(f_w, f_h - broadcastAreaH);
		addComponent(myPropsFrame);
		
		eggBagFrame = new Frame4MyProps(m_pGame);
		eggBagFrame.setPosition(f_x, f_y);
		eggBagFrame.setPreferedSize(f_w, f_h - broadcastAreaH);
		addComponent(eggBagFrame);

		rechargeFrame = new Frame4Recharge(m_pGame);
		rechargeFrame.setPosition(f_x, f_y);
		rechargeFrame.setPreferedSize(f_w, f_h);
		addComponent(rechargeFrame);

		addCloseButton();

		if (Define.currentQuDao.isMainVer()) {
			addRecordAwardBtn();
		}
		// The frames must exist before choose runs, because it toggles all four of them.
		choose(CHOOSE_ID);

		// A zero first byte in protecturl sets bIndexRealName_ to 3. Otherwise, unless the value
		// is already 3 or 1, it becomes 2, and the button that opens the real-name web page is
		// added, since addPerfectInfoBtn only builds it at 2.
		if (m_pGame.lobbyPlayerData.protecturl[0] == 0) {
			Define.bIndexRealName_ = 3;
		} else if (Define.bIndexRealName_ != 3 && Define.bIndexRealName_ != 1) {
			Define.bIndexRealName_ = 2;

			addPerfectInfoBtn();
		}
		
		// The shared push panel joins this state only if it is already visible; update ticks it on
		// the same condition.
		if (PushContentPanel.getInstance().isVisiable()) {
			addComponent(PushContentPanel.getInstance());
		}
	}

	/**
	 * Adds a button that opens the record-award state, centred at 9/20 of the info panel's width
	 * and 90 scaled units above the bottom, higher than the real-name button at 50.
	 */
	public void addRecordAwardBtn() {
		ImageButton2 imgBtn = new ImageButton2(525, 137);
		imgBtn.setPositionInMid(
				(infoPanel.getWidth() * 9) / 20,
				Platform.screenHeight - (int) (90 * Platform.globalVScale));
		imgBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {

				m_pGame.changeState(LoginConst.STATE_RECORD_AWAED, true);
				TData.onTalkingDataEvent("战绩奖励", null, null);
				TData.gameRecordAward(m_pGame);
			}
		});
		addComponent(imgBtn);
	}

	/**
	 * Builds the real-name button only while bIndexRealName_ is 2; otherwise mPerfectInfoBtn stays
	 * null, which netResultRealName checks before adding it.
	 */
	private void addPerfectInfoBtn() {
		if (Define.bIndexRealName_ == 2) {
			mPerfectInfoBtn = new ImageButton2(522, 137);
			mPerfectInfoBtn.setPositionInMid((infoPanel.getWidth() * 9) / 20,
					Platform.screenHeight
							- (int) (50 * Platform.globalVScale));
			mPerfectInfoBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerfermed(Component c) {

					WebUrlScreen.setPerfectInfoUrl(m_pGame);
					m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
					TData.onTalkingDataEvent("个人中心认证", null, null);
					TData.gameRealNameAuth(m_pGame, "m_pGame");
				}
			});
			addComponent(mPerfectInfoBtn);
		}
	}

	/**
	 * The close button sits in the top-right corner and returns to the previous state through
	 * restoreState.
	 */
	private void addCloseButton() {
		ImageButton closeBtn = new ImageButton(287, 288);
		closeBtn.setPosition(Platform.screenWidth - closeBtn.getWidth(), 0);
		addComponent(closeBtn);
		closeBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {

				m_pGame.restoreState();
			}
		});
	}

	/**
	 * Lets other code jump to the props tab, but only if init left that tab visible.
	 */
	public void toMyProps() {
		if (myPropsCheckBox.isVisiable()) {
			choose(ID_MY_PROPS);
		}
	}

	/**
	 * Outside main-version channels, every tab except info is refused: the info box is reselected,
	 * a message dialog is shown, and the visible frame stays as it was. Otherwise all boxes and
	 * frames are cleared first, so a known index leaves one box selected and one frame shown.
	 */
	private void choose(byte index) {
		if (!Define.currentQuDao.isMainVer() && index != ID_PERSON_INFO) {
			personInfoCheckBox.setSelectedState(true);
			myPropsCheckBox.setSelectedState(false);
			rechargeCheckBox.setSelectedState(false);
			goldeggBox.setSelectedState(false);
			m_pGame.showSystemDialog("提示", "当前版本尚未开通充值，道具使用功能，敬请稍候。", "确定",
					null, LoginConst.DIALOG_MESSAGE);
			return;
		}

		personInfoCheckBox.setSelectedState(false);
		myPropsCheckBox.setSelectedState(false);
		rechargeCheckBox.setSelectedState(false);
		goldeggBox.setSelectedState(false);

		personInfoFrame.setVisiable(false);
		myPropsFrame.setVisiable(false);
		eggBagFrame.setVisiable(false);
		rechargeFrame.setVisiable(false);

		switch (index) {
		case ID_PERSON_INFO:
			personInfoCheckBox.setSelectedState(true);

			personInfoFrame.setVisiable(true);
			personInfoFrame.updatePropsIcon();
			break;
		case ID_MY_PROPS:
			myPropsCheckBox.setSelectedState(true);
			myPropsFrame.setVisiable(true);
			// 每次点击都更新
			onMyPropsDataChanged();
			break;
		case ID_RECHARGE:
			rechargeCheckBox.setSelectedState(true);
			rechargeFrame.setVisiable(true);
			// 每次点击都更新
			rechargeFrame.updateData();
			break;
		case ID_GOLDEGG:
			goldeggBox.setSelectedState(true);
			eggBagFrame.setVisiable(true);
			// 每次点击都更新
			eggBagFrame.updateGoldegg();
			break;
		}
	}

	@Override
	public void close() {
	}

	@Override
	public void render(CGraphics g) {
		int infoFrameWidth = 96;
		g.drawInRect(0, 0, (int) (infoFrameWidth * Platform.globalHScale),
				Platform.screenHeight, 204, 0, 0xffffffff);
		int bgframe_x = (int) (86 * Platform.globalHScale);
		if (Define.currentQuDao == Qudao.KUANSHAN)
			g.drawInRect(bgframe_x, 0,
					Platform.screenWidth-bgframe_x, Platform.screenHeight, 369, 0);
		else
			DrawUtil.paintBGFrameTile2(g, 627, 626, bgframe_x, 0,
					Platform.screenWidth - bgframe_x, Platform.screenHeight);

		paintComponent(g);
	}

	@Override
	public void onTouchBegan(Touch touch) {
	}

	@Override
	public void onTouchMoved(Touch touch) {
	}

	@Override
	public void onTouchEnded(Touch touch) {
	}

	@Override
	public void update(double timeInterval) {
		// Only one of the props or recharge frames is ticked per call, with props taking
		// precedence; the egg-bag and info frames get no tick here.
		if (myPropsFrame != null && myPropsFrame.isVisiable()) {
			myPropsFrame.update();
		} else if (rechargeFrame != null && rechargeFrame.isVisiable()) {
			rechargeFrame.update();
		}

		// The head background follows the VIP flag in both directions, changing only on a flip
		// tracked by isSetVipPic.
		if (infoPanel != null && m_pGame.lobbyPlayerData != null
				&& m_pGame.lobbyPlayerData.isVip()) {
			if (!isSetVipPic) {
				infoPanel.headbgBtn.setImage(219, 219);
				isSetVipPic = true;
			}
		} else {
			if (isSetVipPic) {
				infoPanel.headbgBtn.setImage(218, 218);
				isSetVipPic = false;
			}
		}
		
		if (PushContentPanel.getInstance().isVisiable()) {
			PushContentPanel.getInstance().update();
		}
	}

	/**
	 * Marks the props frame as no longer holding network data, then reloads whichever of the props
	 * or egg-bag frames is showing. choose calls this each time the props tab opens.
	 */
	public void onMyPropsDataChanged() {
		myPropsFrame.isMyPropsNetwork = false;
		if (myPropsFrame != null && myPropsFrame.isVisiable()) {
			myPropsFrame.updateMyPropsData();
		} else if (eggBagFrame != null && eggBagFrame.isVisiable()) {
			eggBagFrame.updateGoldegg();
		}
	}

	public void onGetProductList() {
		if (rechargeFrame != null && rechargeFrame.isVisiable())
			rechargeFrame.updateData();
	}

	/**
	 * Raises the count of a bought prop in place, searching the props frame's children from the
	 * end for the PropsItem with a matching id. It does nothing while that frame is hidden or
	 * isMyPropsNetwork is set. When the count was 0, the whole list is also reloaded.
	 */
	public void buyPropViaWebSuccess(int propsid) {
		if (myPropsFrame == null || !myPropsFrame.isVisiable()
				|| myPropsFrame.isMyPropsNetwork) {
			return;
		}

		for (int i = myPropsFrame.getComponentCount() - 1; i >= 0; --i) {
			Component _item = myPropsFrame.getComponentAt(i);
			// The exact class comparison skips any subclass of PropsItem.
			if (_item.getClass() == PropsItem.class) {
				PropsItem item = (PropsItem) _item;
				if (item.getToolid() == propsid) {
					// 找到同个道具
					int prevCount = item.getToolCount();
					item.addToolCountBySelf();
					if (prevCount == 0) {
						// 道具数量从0增加时重新刷新道具列表
						onMyPropsDataChanged();
					}
					break;
				}
			}
		}

	}

	/**
	 * ecode 0 removes the real-name button and hides the push panel, and -1 re-adds the button
	 * when it is missing, which takes effect only while bIndexRealName_ is 2. Other codes change
	 * nothing.
	 */
	public void netResultRealName(int ecode) {

		if (ecode == 0) {
			if (mPerfectInfoBtn != null) {
				removeComponent(mPerfectInfoBtn);
				mPerfectInfoBtn = null;
				PushContentPanel.getInstance().setVisiable(false);
			}
		} else if (ecode == -1) {
			if (mPerfectInfoBtn == null) {
				addPerfectInfoBtn();
			}
		}
	}

	/**
	 * After the base restore, the soft keyboard and the embedded web view are hidden.
	 */
	@Override
	public void restoreFromBackground() {
		super.restoreFromBackground();
		m_pGame.hideSoftKeyboard();
		m_pGame.hideWebKit();
	}
}
