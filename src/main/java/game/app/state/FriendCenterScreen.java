/*
 * Shows the player's friend list in a scroll panel and lets the player ask friends for a daily
 * reward or invite contacts who have no numid. onNetFriendList fetches the list on a background
 * thread, stores it in _vFriendList and raises needRefresh. update() then rebuilds the panel
 * through changePanelContent, which picks the friend-list or invite layout from id_index. Ids
 * asked today are held in _askTTids, capped at _askNum, loaded from a per-user record file at
 * construction and saved by updateAskFriend. All three request methods share isNet and _intNetNum,
 * and each may call itself again on failure until the counter reaches 3.
 */
package game.app.state;

import game.app.GamePlayState;
import game.app.GameState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.TimeZone;

import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.Panel;
import library.file.RecordStore;
import library.opengles.CGraphics;
import library.socket.CAgEncrypt;
import library.touch.Touch;
import library.util.RootCmd;
import library.util.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.CLog;
import system.Platform;
import system.file.FileManager;

import ui.FriendItem;
import ui.PushContentPanel;

import util.DrawUtil;
import util.TData;

/**
 * 游戏好友中心页面。
 */
public class FriendCenterScreen extends GameState {
	/**
	 * The two panel modes stored in id_index; render() and back() also branch on them.
	 */
	private final byte ID_FRIEND_LIST = 0, ID_INVITE_FRIEND = 1;
	private ImageButton _inviteBtn;
	private ArrayList<FriendInfo> _vFriendList;
	/**
	 * Set inside each request thread and cleared in its finally block; every onNet method does
	 * nothing while it is true.
	 */
	private boolean isNet;
	/**
	 * Raised by the friend-list thread and consumed in update(), so the panel is rebuilt on the
	 * update loop rather than on the network thread.
	 */
	private volatile boolean needRefresh;
	/**
	 * Friend ids asked today, one per slot, length _askNum; a slot holding 0 or less is free, and
	 * frameFriendList compares the slots against each friend's ttid.
	 */
	private int[] _askTTids;
	/**
	 * Starts at 0, which is ID_FRIEND_LIST.
	 */
	private byte id_index;
	private Panel scrollPanel;
	/*** 请求的最大上限 */
	private int _askNum;

	/**
	 * Set only by the frame methods once a list exists, so it stays null and nothing is drawn
	 * while the first load is pending.
	 */
	private String strNullFriend;
	/**
	 * Attempt counter shared by all three requests; each call adds 1, and it is reset to 0 on a
	 * parsed response or after giving up at 3.
	 */
	public int _intNetNum;
	private float scale = 0.0f;

	public FriendCenterScreen(final GamePlayState pState, final int _state) {
		super(pState, _state);
		// Float form of the platform scale ratio, e.g. 3/2 gives 1.5; render() passes it when
		// drawing the headings.
		scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
		_askNum = 3;
		// Loaded before init() so the first friend list already knows today's asks.
		loadAskTTid();
	}

	@Override
	public void update(final double timeInterval) {
		if (needRefresh) {
			needRefresh = false;
			// Runs here because the flag is raised from the network thread.
			changePanelContent(id_index);
		}
		if (PushContentPanel.getInstance().isVisiable()) {
			PushContentPanel.getInstance().update();
		}
	}

	@Override
	public void init() {
		// Resetting first makes the retries of this screen's first fetch count 1, 2, 3.
		_intNetNum = 0;

		// Starts before the buttons and scroll panel exist; the list is drawn only later through
		// needRefresh in update(), by which time _inviteBtn and scrollPanel are set.
		onNetFriendList();
		addBackButton();
		addInviteButton();
		addScrollPanel();

		if (PushContentPanel.getInstance().isVisiable()) {
			addComponent(PushContentPanel.getInstance());
		}

	}

	private void addScrollPanel() {
		scrollPanel = new Panel();
		// Horizontal values go through getScaleNum and vertical ones through globalVScale; the
		// width leaves 45 scaled units on each side.
		scrollPanel.setPosition(getScaleNum(45), (int) (Platform.globalVScale * 64));
		scrollPanel.setPreferedSize(Platform.screenWidth - getScaleNum(90), (int) (Platform.globalVScale * 195));
		CLog.i("scrollPanel --> " + scrollPanel.isAutoScrollable());
		addComponent(scrollPanel);
	}

	private void changePanelContent(final byte indexID) {
		// Clearing and rewinding the scroll position makes the new list start at the top instead
		// of stacking on the old rows.
		scrollPanel.removeAllComponents();
		scrollPanel.setScrollViewPosition(0, 0);
		id_index = indexID;
		switch (indexID) {
			case ID_FRIEND_LIST: // 好友列表
				_inviteBtn.setVisiable(true);
				frameFriendList();
				break;
			case ID_INVITE_FRIEND: // 邀请好友列表
				_inviteBtn.setVisiable(false);
				frameInviteFriend();
				break;

		}
	}

	/** 邀请好友列表 */
	private void frameInviteFriend() { // 邀请好友
		// Lists entries whose numid is 0 or less, leaving out the player's own ttid.
		// GamePlayState.username must hold a numeric string here, or Integer.valueOf throws. Rows
		// are stacked d_h apart, and the scroll area is their total height, e.g. 3 rows of 64 give
		// 192.
		if (_vFriendList != null) {
			strNullFriend = "暂无好友。请添加好友至通讯录，邀请他一起来掼蛋吧。";
			final int count = _vFriendList.size();
			final int d_w = scrollPanel.getWidth();
			final int d_x = 0;
			final int d_h = getScaleNum(64);
			int _y = 0;
			FriendInfo finfo;
			FriendItem item;
			int index = 0;
			for (int i = 0; i < 1 * count; i++) {
				finfo = _vFriendList.get(i);
				if (finfo.numid <= 0 && finfo.ttid != Integer.valueOf(GamePlayState.username).intValue()) {
					item = new FriendItem(this, index++);
					item.setLocation(d_x, _y);
					item.setPreferedSize(d_w, d_h);
					item.updateData(finfo.ttid, finfo.nickname, finfo.sex);
					item.addInviteButton();
					scrollPanel.addComponent(item);
					_y += d_h;
				}
			}
			scrollPanel.setScrollArea(d_w, _y);
		}
	}

	/** 好友列表 */
	public void frameFriendList() { // 好友列表
		// Lists entries with a nonzero numid, with their score; the player's own row gets no
		// button. askedCount is the number of filled slots. At the limit, every other row gets the
		// "geted" button. Otherwise rows are checked against _askTTids until as many matches as
		// filled slots are found, and all later rows get the ask button without searching.
		// Example: slots {101,0,0} give askedCount 1; the row with ttid 101 matches and shows the
		// asked button, and every row after it shows the ask button.
		if (_vFriendList != null) {
			strNullFriend = "暂无好友。邀请好友一起掼蛋，积分好礼大家享！";
			final int count = _vFriendList.size();
			final int d_w = scrollPanel.getWidth();
			final int d_x = 0;
			final int d_h = getScaleNum(64);
			int _y = 0;
			FriendInfo finfo;
			FriendItem item;
			int askedCount = 0;
			// loadAskTTid normally sets the array; this allocates empty slots if it is still null.
			if (_askTTids == null) {
				_askTTids = new int[_askNum];
			}
			for (int i = 0; i < _askTTids.length; i++) {
				if (_askTTids[i] > 0)
					askedCount++;
			}
			int matchedCount = 0;
			int index = 0;
			for (int i = 0; i < 1 * count; i++) {
				finfo = _vFriendList.get(i);
				if (finfo.numid != 0) {
					item = new FriendItem(this, index++);
					item.setLocation(d_x, _y);
					item.setPreferedSize(d_w, d_h);
					item.updateData(finfo.ttid, finfo.nickname, finfo.sex, finfo.score);
					if (finfo.ttid != Integer.valueOf(GamePlayState.username).intValue()) {
						// onNetAsk's result code 2 fills every slot, so this branch applies for
						// the rest of the day.
						if (askedCount >= _askNum) { // 每日已达请求奖励上限
							item.addGetedButton();
						} else {
							if (matchedCount == askedCount) {
								item.addAskButton();
							} else {
								boolean is = false;
								for (int j = 0; j < _askTTids.length; j++) {
									if (_askTTids[j] == finfo.ttid) {
										is = true;
									}
								}
								if (is) {
									matchedCount++;
								}
								if (is) {
									item.addAskedButton();
								} else {
									item.addAskButton();
								}
							}
						}
					}
					scrollPanel.addComponent(item);
					_y += d_h;
				}
			}
			scrollPanel.setScrollArea(d_w, _y);
		}
	}

	private void addBackButton() {
		final ImageButton backBtn = new ImageButton(72, 73);
		backBtn.setPositionInMid(getScaleNum(30), (int) (Platform.globalVScale * 30));
		backBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(final Component c) {
				FriendCenterScreen.this.back();
			}
		});
		addComponent(backBtn);
	}

	@Override
	public void back() {
		// In invite mode, back returns to the friend list; otherwise restoreState leaves the
		// screen.
		if (id_index == ID_INVITE_FRIEND) {
			changePanelContent(ID_FRIEND_LIST);
		} else {
			m_pGame.restoreState();
		}
	}

	/** 添加邀请按钮 */
	private void addInviteButton() {
		_inviteBtn = new ImageButton(83, 84);
		_inviteBtn.setPositionInMid(Platform.screenWidth - getScaleNum(35), (int) (Platform.globalVScale * 30));
		_inviteBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(final Component c) {
				// Both analytics calls run before the panel switches to invite mode.
				TData.onTalkingDataEvent("邀请好友界面", null, null);
				TData.gameFriendInvitation(m_pGame, 0, "好友邀请页面");
				changePanelContent(ID_INVITE_FRIEND);
			}
		});
		addComponent(_inviteBtn);
	}

	/**
	 * Multiplies before dividing, so integer truncation happens only once, e.g. 45 with ratio 3/2
	 * gives 135/2 = 67.
	 */
	private int getScaleNum(final int num) {
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

	@Override
	public void close() {
	}

	@Override
	public void render(final CGraphics g) {
		// The background is always drawn; the headings and the weekly-score note appear only in
		// friend-list mode.
		DrawUtil.paintBGFrameTile(g, 68, 0, 0, Platform.screenWidth, Platform.screenHeight);
		if (id_index == ID_FRIEND_LIST) {
			g.drawAtPoint(836, Platform.screenWidth / 2, (int) (Platform.globalVScale * 35), 0.0f, scale, 0, 0xFFFFFFFF);
			g.drawAtPoint(837, Platform.screenWidth / 2, (int) (Platform.globalVScale * 21), 0, scale, 0, 0xFFFFFFFF);
			g.setColor(0xff673f10);
			DrawUtil.drawLongString(g, "牌局积分于每周一零点清零，并重新开启本周排行。牌局积分是打牌输赢所得的积分。", getScaleNum(15), Platform.screenHeight - (int) (Platform.globalVScale * 45), Platform.screenWidth - getScaleNum(30), Platform.textScale, true);
		}

		// The empty-list message shows only after a list has loaded and produced no rows.
		if (scrollPanel != null && scrollPanel.getComponentCount() == 0 && strNullFriend != null) {
			g.setColor(0xff01ffde);
			g.drawScaleString(strNullFriend, Platform.screenWidth / 2, Platform.screenHeight / 3, Platform.textScale, 48);
		}

		// Components are painted last, so they appear on top of the background and text.
		super.paintComponent(g);
	}

	@Override
	public void onTouchBegan(final Touch touch) {
	}

	@Override
	public void onTouchMoved(final Touch touch) {
	}

	@Override
	public void onTouchEnded(final Touch touch) {
	}

	/** 请求好友列表 */
	private void onNetFriendList() { // 好友列表
		// Builds a GET query from the player's uid, token and area, then runs the request on a new
		// thread.
		if (!isNet) { // 没有网络操作
			_intNetNum++;
			m_pGame.showProgressBar(null, "好友列表读取中，请稍候...", false);
			final StringBuffer urlsb = new StringBuffer("http://203.0.113.10/leaderboard?");
			urlsb.append("uid=").append(GamePlayState.username);
			urlsb.append("&transid=").append(0);
			urlsb.append("&token=").append(GamePlayState.password);
			urlsb.append("&type=").append(1);
			urlsb.append("&areaid=").append(GamePlayState.areaid);
			urlsb.append("&gameid=").append(347);
			urlsb.append("&appid=").append(15);
			final String urlString = urlsb.toString();
			new Thread(new Runnable() {
				@Override
				public void run() {
					isNet = true;
					boolean isSuccess = false;
					String err_msg = null;
					try {
						final URL url = new URL(urlString);
						HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
						httpurlconnection.setRequestMethod("GET"); // 以get方式请求
						httpurlconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
						httpurlconnection.connect();
						// 读取返回值
						InputStream in;
						// On a non-200 status the error stream is read, so a JSON error body from
						// the server is still parsed.
						if (httpurlconnection.getResponseCode() != 200) {
							in = httpurlconnection.getErrorStream();
						} else {
							in = httpurlconnection.getInputStream();
						}

						// The finally block still runs after this return, so isSuccess stays false
						// and the retry logic applies.
						if (in == null) {
							httpurlconnection.disconnect();
							return;
						}
						final byte[] b;
						try {
							b = SystemUtil.getByteFromStream(in);
						} finally {
							in.close();
							httpurlconnection.disconnect();
						}
						if (b == null || b.length <= 0) {
							return;
						}
						final String result = new String(b, 0, b.length, "UTF-8");

						CLog.i("  ---onNetFriendList()------->>> \n " + result);
						final JSONObject json = new JSONObject(result);

						// Result 0 replaces the whole list with a new one sized to infolist; any
						// other code reads err_code and err_msg.
						final int resultCode = json.getInt("result");
						if (resultCode == 0) { // 成功
							final JSONArray infolist = json.getJSONArray("infolist");
							final int len = infolist.length();
							_vFriendList = new ArrayList<FriendInfo>(len);
							for (int i = 0; i < len; i++) {
								final JSONObject infoObj = infolist.getJSONObject(i);
								final FriendInfo finfo = new FriendInfo(infoObj);
								CLog.i("--- ttid = " + finfo.ttid);
								CLog.i("numid = " + finfo.numid);
								CLog.i("score = " + finfo.score);
								CLog.i("nickname = " + finfo.nickname);
								CLog.i("avatar = " + finfo.avatar);
								CLog.i("sex = " + finfo.sex);
								_vFriendList.add(finfo);
							}
							isSuccess = true;
							// A success resets the counter, so later failures start a fresh count
							// of three.
							_intNetNum = 0;
						} else { // 错误
							final int err_code = json.getInt("err_code");
							err_msg = json.getString("err_msg");
							CLog.i("err_msg --> " + err_msg + " , err_code = " + err_code);
							isSuccess = false;
						}
					} catch (final Exception e) {
						e.printStackTrace();
					} finally {
						// The refresh is raised even on failure, so the panel is rebuilt from the
						// list held then, or shows nothing if it is null. isNet is cleared before
						// the retry call, so the recursive call is not blocked. From init(), tries
						// are counted 1, 2, 3, and the third failure shows a message box and
						// resets the counter.
						needRefresh = true;
						m_pGame.hideProgressBar();
						isNet = false;
						if (!isSuccess) {
							if (_intNetNum >= 3) {
								m_pGame.showMsgBox("提示", err_msg != null ? err_msg : "链接服务器失败，请重试。");
								_intNetNum = 0;
							} else {
								onNetFriendList();
							}
						}
					}
				}
			}).start();
		}
	}

	/** 请求领取 */
	public void onNetAsk(final int fnumid) {
		// Posts a JSON body with area, game, app, the player's numid, the friend's fnumid and an
		// MD5 text of the session id.
		if (!isNet) {
			_intNetNum++;
			m_pGame.showProgressBar(null, "请求中，请稍候...", false);
			final JSONObject json = new JSONObject();
			try {
				final byte[] session = m_pGame.lobbyPlayerData.sessionid;
				final String sessionText = CAgEncrypt.getMD5Text(session);

				final int numid = m_pGame.lobbyPlayerData.numid;
				json.put("areaid", GamePlayState.areaid);
				json.put("gameid", 347);
				json.put("appid", 15);
				json.put("numid", numid);
				json.put("fnumid", fnumid);
				json.put("sessionid", sessionText);
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			final String postStr = json.toString();
			new Thread(new Runnable() {
				@Override
				public void run() {
					isNet = true;
					boolean retry = false;
					final String urlString = "http://203.0.113.10/reward";
					CLog.i(urlString + "    -----onNetAsk----->>> ");
					try {
						URL url = new URL(urlString);
						final HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
						httpurlconnection.setDoOutput(true); // 设置可输出
						httpurlconnection.setRequestMethod("POST"); // 以post方式提交表单
						final byte[] requestStringBytes = postStr.getBytes("UTF-8");
						httpurlconnection.setRequestProperty("Content-length", "" + requestStringBytes.length);
						httpurlconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

						httpurlconnection.connect();
						final OutputStream outputStream = httpurlconnection.getOutputStream();
						outputStream.write(requestStringBytes);
						outputStream.flush();
						outputStream.close();
						// 读取返回值
						InputStream in;
						if (httpurlconnection.getResponseCode() != 200) {
							in = httpurlconnection.getErrorStream();
						} else {
							in = httpurlconnection.getInputStream();
						}

						if (in == null) {
							httpurlconnection.disconnect();
							return;
						}
						final byte[] b;
						try {
							b = SystemUtil.getByteFromStream(in);
						} finally {
							in.close();
							httpurlconnection.disconnect();
						}
						if (b == null || b.length <= 0) {
							return;
						}
						final String result = new String(b, 0, b.length, "UTF-8");
						CLog.i(urlString + "    ---------->>> \n " + result);
						final JSONObject json = new JSONObject(result);
						final int resultCode = json.getInt("result");
						// Result 0 records the friend, and the box shows how many slots are still
						// free.
						if (resultCode == 0) { // 成功
							final int remainingRewards = updateAskFriend(fnumid);
							m_pGame.showMsgBox("提示", "您得到了1分积分奖励。\n每天最多可获得3次请求奖励。\n今日剩余奖励次数：" + remainingRewards);
							TData.gameFriendInvitation(m_pGame, resultCode, null);
						} else if (resultCode == 1) {
							String err_msg = json.getString("err_msg");
							final int err_code = json.getInt("err_code");
							if (err_msg == null || err_msg.length() == 0) {
								err_msg = "网络繁忙，请重新请求。";
							}
							// Error code 12 also records the friend as asked, so the row switches
							// to the asked button.
							if (err_code == 12) {
								updateAskFriend(fnumid);
							}
							TData.gameFriendInvitation(m_pGame, resultCode, err_msg);
							m_pGame.showMsgBox(null, err_msg);
						} else if (resultCode == 2) { // 奖励次数用完
							m_pGame.showMsgBox(null, "每日申请奖励次数已用完。");
							// Every empty slot gets k+1, e.g. {101,0,0} becomes {101,2,3}, so all
							// slots are positive and frameFriendList treats the limit as reached.
							// updateAskFriend then finds no free slot and only saves and redraws.
							final int ll = _askTTids.length;
							for (int k = 0; k < ll; k++) {
								if (_askTTids[k] == 0) {
									_askTTids[k] = k + 1;
								}
							}
							updateAskFriend(fnumid);
							TData.gameFriendInvitation(m_pGame, resultCode, "每日申请奖励次数已用完。");
						}
						// Reached for every parsed response code, including ones not handled
						// above.
						_intNetNum = 0;
					} catch (final MalformedURLException e) {
						e.printStackTrace();
					} catch (final IOException e) {
						e.printStackTrace();
						if (_intNetNum >= 3) {
							m_pGame.showDialogNoNet();
							_intNetNum = 0;
						} else {
							retry = true;
						}
					} catch (final JSONException e) {
						e.printStackTrace();
					} catch (final Exception e) {
						e.printStackTrace();
					} finally {
						// isNet is cleared before any retry, so the recursive onNetAsk is not
						// blocked.
						m_pGame.hideProgressBar();
						isNet = false;
						if (retry) {
							onNetAsk(fnumid);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * 更新邀请领取的好友TTID列表
	 * @param fnumid 好友的ttid
	 * @return 今日剩余请求次数
	 */
	private int updateAskFriend(final int fnumid) {
		// Stores fnumid in the first free slot and counts the slots up to and including it; the
		// return value is the number left. Example: {101,0,0} with 205 becomes {101,205,0} and
		// returns 1. If no slot is free, nothing is stored and 0 is returned. The redraw is posted
		// to the GL thread because this method is called from a network thread.
		int askedCount = 0;
		final int askLen = _askTTids.length;
		for (int i = 0; i < askLen; i++) {
			if (_askTTids[i] <= 0) {
				_askTTids[i] = fnumid;
				askedCount++;
				break;
			} else {
				askedCount++;
			}
		}
		for (int i = 0; i < askLen; i++) {
			CLog.i("askTTids_ -- " + _askTTids[i]);
		}
		saveAskTTid();
		m_pGame.runOnGLThread(new Runnable() {
			public void run() {
				scrollPanel.removeAllComponents();
				frameFriendList();
			}
		});
		return askLen - askedCount;
	}

	public void onNetInviteFriend(final int fnumid) {
		// Posts a message from the player to fnumid with a nested invitation content object; the
		// token is sent in the URL query.
		if (!isNet) {
			_intNetNum++;
			m_pGame.showProgressBar(null, "邀请发送中，请稍候...", false);
			final JSONObject json = new JSONObject();
			try {
				json.put("transid", 0);
				json.put("msg_sendtype", 1);
				json.put("msg_from", Integer.valueOf(GamePlayState.username));
				json.put("msg_to", fnumid);
				json.put("msg_type", 5);
				final JSONObject jobj = new JSONObject();
				jobj.put("appid", 15);
				jobj.put("title", "拼桌掼蛋咯！");
				jobj.put("toid", fnumid);
				jobj.put("info", "饭前不掼蛋，等于没吃饭！快跟我一起来挑战掼蛋高手!");
				jobj.put("name", "掼蛋");
				jobj.put("picurl", "http://img.example/website/other/gdtott.jpg");
				json.put("msg_content", jobj);
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			final String postStr = json.toString();

			new Thread(new Runnable() {
				@Override
				public void run() {
					isNet = true;
					boolean retry = false;
					final String urlString = "http://203.0.113.10/sendmsg?appid=15&token=" + GamePlayState.password;
					CLog.i("sendmsg    ---------->>> \n " + postStr);
					// 创建连接
					try {
						final URL url = new URL(urlString);
						final HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
						httpurlconnection.setDoOutput(true); // 设置可输出
						httpurlconnection.setDoInput(true);
						httpurlconnection.setUseCaches(false);
						httpurlconnection.setRequestMethod("POST"); // 以post方式提交表单
						final byte[] requestStringBytes = postStr.getBytes("UTF-8");
						httpurlconnection.setRequestProperty("Content-length", "" + requestStringBytes.length);
						httpurlconnection.setRequestProperty("Connection", "Close");
						httpurlconnection.setInstanceFollowRedirects(true);

						httpurlconnection.connect();
						final OutputStream outputStream = httpurlconnection.getOutputStream();
						outputStream.write(requestStringBytes);
						outputStream.flush();
						outputStream.close();
						InputStream in; // 读取返回值
						if (httpurlconnection.getResponseCode() != 200) {
							in = httpurlconnection.getErrorStream();
						} else {
							in = httpurlconnection.getInputStream();
						}
						if (in == null) {
							httpurlconnection.disconnect();
							return;
						}

						final byte[] b;
						try {
							b = SystemUtil.getByteFromStream(in);
						} finally {
							in.close();
							httpurlconnection.disconnect();
						}
						if (b == null || b.length <= 0) {
							return;
						}
						final String result = new String(b, 0, b.length, "UTF-8");

						CLog.i("sendmsg    ---------->>> \n " + result);
						final JSONObject json = new JSONObject(result);
						final int resultCode = json.getInt("result");
						// Codes other than 0, 1 and 2 leave msg empty, so no box appears, but
						// analytics still records the code.
						String msg = "";
						if (resultCode == 0) {
							msg = "消息发送成功！";
						} else if (resultCode == 1) {
							msg = "消息发送失败，请重新发送！";
						} else if (resultCode == 2) {
							msg = "消息发送超时！";
						}
						if (msg != null && msg.length() != 0) {
							m_pGame.showMsgBox(null, msg);
						}
						TData.gameFriendInvitation(m_pGame, resultCode, msg);
						_intNetNum = 0;
					} catch (final Exception ex) {
						ex.printStackTrace();
						if (_intNetNum >= 3) {
							m_pGame.showMsgBox(null, "链接服务器失败，请重试。");
							_intNetNum = 0;
						} else {
							retry = true;
						}
					} finally {
						m_pGame.hideProgressBar();
						isNet = false;
						if (retry) {
							onNetInviteFriend(fnumid);
						}
					}
				}
			}).start();
		}
	}

	private void loadAskTTid() {
		// The record store is tried first. Next comes the SD card, where the file is deleted after
		// reading and the data reaches the record store only when saveAskTTid next runs. Last is a
		// file under another app's data directory, made readable through a root command. The
		// layout is a long timestamp, a short count and that many ints.
		final String filename = "ttFriend" + GamePlayState.username + ".cfg";
		byte[] data;
		if (RecordStore.isFileExists(filename)) {
			data = RecordStore.loadDataFromFile(filename);
		} else {
			data = FileManager.readFileDataFromSDCard("/ami/" + filename);
			if (data != null) {
				FileManager.removeFileInSDCard("/ami/" + filename);
			} else {
				final String gamecfgPath = "/data/data/app.gdhelper/files/" + filename;
				final File cfgfile = new File(gamecfgPath);
				if (cfgfile.exists()) {
					final String command = "chmod 777 " + gamecfgPath;
					if (RootCmd.exec(command, true)) {
						try {
							FileInputStream in = new FileInputStream(cfgfile);
							byte[] cfgBuf = new byte[in.available()];
							in.read(cfgBuf);
							in.close();
							data = cfgBuf;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		if (data == null) {
			_askTTids = new int[_askNum];
		} else {
			try {
				final DataInputStream inStream = new DataInputStream(new ByteArrayInputStream(data));
				final long jiluTime = inStream.readLong();
				final long curTime = System.currentTimeMillis();
				CLog.i(jiluTime + "    jiluTime  ,   curTime = " + curTime);
				// Data from an earlier local day is dropped, so the daily ask slots start empty.
				if (isSameDay(curTime, jiluTime)) {
					short storedCount = inStream.readShort();
					// The count is clamped so a longer stored list cannot overrun the array, e.g.
					// a stored 5 reads only 3 ints.
					if (storedCount > _askNum) {
						storedCount = (short) _askNum;
					}
					_askTTids = new int[_askNum];
					for (int i = 0; i < storedCount; i++) {
						_askTTids[i] = inStream.readInt();
					}
				} else {
					_askTTids = new int[_askNum];
				}
				for (int i = 0; i < _askNum; i++) {
					CLog.i("loadAskTTid  askTTids_ -- " + _askTTids[i]);
				}
				inStream.close();
			} catch (final Exception e) {
				// Any read failure, such as truncated data, falls back to empty slots.
				_askTTids = new int[_askNum];
				e.printStackTrace();
			}
		}
	}

	private boolean isSameDay(final long time, final long otime) {
		// Adds each instant's zone offset to UTC milliseconds and integer-divides by a day's
		// length to get a local day number. With a +8h offset, 16:00 UTC gives (57,600,000 +
		// 28,800,000) / 86,400,000 = 1, which is the next local day after epoch midnight.
		final long day = (time + TimeZone.getDefault().getOffset(time)) / (24 * 60 * 60 * 1000);
		final long otherDay = (otime + TimeZone.getDefault().getOffset(otime)) / (24 * 60 * 60 * 1000);
		return day == otherDay ? true : false;
	}

	public void saveAskTTid() {
		// Writes the same layout loadAskTTid reads. The stamp is the save time, so the slots count
		// for the day of the last save.
		final String filename = "ttFriend" + GamePlayState.username + ".cfg";
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final DataOutputStream outStream = new DataOutputStream(out);
			outStream.writeLong(System.currentTimeMillis());
			int len = _askTTids.length;
			for (int i = 0; i < len; i++) {
				CLog.i("saveAskTTid  askTTids_ -- " + _askTTids[i]);
			}
			outStream.writeShort(len);
			for (int i = 0; i < len; i++) {
				outStream.writeInt(_askTTids[i]);
			}

			final byte[] recordArray = out.toByteArray();
			RecordStore.saveDataToFile(recordArray, recordArray.length, filename);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	class FriendInfo {
		/**
		 * Each field is parsed on its own, and a missing or mistyped key becomes 0 or an empty
		 * string. One bad field does not drop the entry: a friend with no numid gets 0 and shows
		 * up in the invite list.
		 */
		int ttid;
		int numid;
		int score;
		String nickname;
		String avatar;
		int sex;

		public FriendInfo(final JSONObject json) {
			try {
				ttid = json.getInt("ttid");
			} catch (final JSONException e) {
				e.printStackTrace();
				ttid = 0;
			}
			try {
				numid = json.getInt("numid");
			} catch (final JSONException e) {
				e.printStackTrace();
				numid = 0;
			}
			try {
				score = json.getInt("score");
			} catch (final JSONException e) {
				e.printStackTrace();
				score = 0;
			}
			try {
				nickname = json.getString("nickname");
			} catch (final JSONException e) {
				e.printStackTrace();
				nickname = "";
			}
			try {
				avatar = json.getString("avatar");
			} catch (final JSONException e) {
				e.printStackTrace();
				avatar = "";
			}
			try {
				sex = json.getInt("sex");
			} catch (final JSONException e) {
				e.printStackTrace();
				sex = 0;
			}
		}
	}

}
