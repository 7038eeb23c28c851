/*
 * Holds a lazily created single instance of launch parameters read from an Android Bundle: area,
 * user name, session bytes, room address, table layout, room mode and rule, and an optional VIP
 * end time. loadAlienData checks the required keys one after another and writes each into the
 * instance; at the first missing key it logs that key's name and calls clear, which drops the
 * instance and resets the static isLaunchFromAlien flag. The flag becomes true only after every
 * required key is found, so callers should check it before trusting the fields from Instance().
 */
package game.app;

import android.os.Bundle;

import system.CLog;

// 渠道登陆的数据
public class AlienData {
	private static AlienData instance = null;
	public int areaID;
	public String userName;
	public byte[] session;
	public String roomName;
	public int roomID;
	public String ip;
	public int port;
	public int maxPlayer;
	public int tableCount;
	public int tableChairCount;
	public int tableStyle;
	public int playType;
	public int roomMode;
	public String roommoderule;
	public static boolean isLaunchFromAlien = false;
	public long vipEndTime;

	private AlienData() {
	}

	public static AlienData Instance() {
		if (instance == null)
			instance = new AlienData();
		return instance;
	}

	/**
	 * Requires a non-null Bundle. If "areaid" is absent, nothing is read or cleared, so an earlier
	 * successful load and its flag stay as they were. Otherwise the keys are checked in a fixed
	 * chain. For example, a Bundle with areaid, username and session but no roomname writes
	 * userName and session, then clear discards the instance.
	 */
	public static void loadAlienData(Bundle data) {
		if (data.containsKey("areaid")) {
			AlienData nativedata = AlienData.Instance();
			nativedata.areaID = data.getInt("areaid");
			if (data.containsKey("username")) {
				nativedata.userName = data.getString("username");
				if (data.containsKey("session")) {
					nativedata.session = data.getByteArray("session");
					if (data.containsKey("roomname")) {
						nativedata.roomName = data.getString("roomname");
						if (data.containsKey("roomid")) {
							nativedata.roomID = data
									.getInt("roomid");
							if (data.containsKey("ip")) {
								nativedata.ip = data.getString("ip");
								if (data.containsKey("port")) {
									nativedata.port = data
											.getInt("port");
									if (data.containsKey("maxplayer")) {
										nativedata.maxPlayer = data
												.getInt("maxplayer");
										if (data.containsKey("tablecnt")) {
											nativedata.tableCount = data
													.getInt("tablecnt");
											if (data.containsKey("chaircnt")) {
												nativedata.tableChairCount = data
														.getInt("chaircnt");
												if (data.containsKey("tablestyle")) {
													nativedata.tableStyle = data
															.getInt("tablestyle");
													if (data.containsKey("playtype")) {
														nativedata.playType = data
																.getInt("playtype");

														if (data.containsKey("roommode")) {
															nativedata.roomMode = data
																	.getInt("roommode");
															if (data.containsKey("roomrule")) {
																nativedata.roommoderule = data
																		.getString("roomrule");

																CLog.i("===----===<<>>><<>> 活动链接  "
																		+ nativedata.roommoderule);
																
																// viptime is the only optional key: when it is
																// absent the value is set to 0 instead of failing
																// the load.
																if(data.containsKey("viptime")) {
																	nativedata.vipEndTime = data
																			.getLong("viptime");
																}else {
																	nativedata.vipEndTime = 0;
																}
																// Set only at the end of the full chain, so true
																// means every required key was present.
																isLaunchFromAlien = true;

															} else {
																CLog.i("roomrule is empty");
																clear();
															}
														} else {
															CLog.i("roommode is empty");
															clear();
														}
													} else {
														CLog.i("playtype is empty");
														clear();
													}

												} else {
													CLog.i("tablestyle is empty");
													clear();
												}
											} else {
												CLog.i("chaircnt is empty");
												clear();
											}
										} else {
											CLog.i("tablecnt is empty");
											clear();
										}
									} else {
										CLog.i("maxplayer is empty");
										clear();
									}
								} else {
									CLog.i("port is empty");
									clear();
								}
							} else {
								CLog.i("ip is empty");
								clear();
							}
						} else {
							CLog.i("roomid is empty");
							clear();
						}
					} else {
						CLog.i("roomname is empty");
						clear();
					}
				} else {
					CLog.i("session is empty");
					clear();
				}
			} else {
				CLog.i("username is empty");
				clear();
			}
		}
	}

	/**
	 * After the reference is dropped, the next Instance() call builds a fresh object with default
	 * fields (0 and null). The flag goes false so that partial data is not taken as a launch.
	 */
	public static void clear() {
		isLaunchFromAlien = false;
		instance = null;
	}

}
