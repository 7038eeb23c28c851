/*
 * Every public method here passes its own name as the event to record, along with its arguments
 * other than the GamePlayState, in parameter order. record joins them into one info line. No state
 * is kept between calls and nothing is returned to the caller.
 */
package util;

import game.app.GamePlayState;

import system.CLog;

/**
 * The game's analytics facade. The analytics service behind it is not part of this program, so
 * every call only records its event through CLog.
 */
public class TData {

	/**
	 * Builds "TData <event>", then ": " and the values joined by ", ". For example,
	 * gameLogin(game, 0, "ok", "hall") logs "TData gameLogin: 0, ok, hall", while gameActivity,
	 * with no values, logs just "TData gameActivity" with no colon.
	 */
	private static void record(String event, Object... values) {
		StringBuilder sb = new StringBuilder("TData ").append(event);
		for (int i = 0; i < values.length; i++) {
			// The first value is preceded by ": " and each later one by ", ". Int arguments arrive
			// boxed through the varargs array, and StringBuilder appends a null value as the text
			// "null".
			sb.append(i == 0 ? ": " : ", ").append(values[i]);
		}
		CLog.i(sb.toString());
	}

	/**
	 * The caller's event name becomes the first value here, not the event itself, so the line
	 * reads "TData onTalkingDataEvent: <event>, <label>, <value>".
	 */
	public static void onTalkingDataEvent(String event, String label, String value) {
		record("onTalkingDataEvent", event, label, value);
	}

	public static void gameActivity(GamePlayState game) {
		record("gameActivity");
	}

	public static void gameBindPhone(GamePlayState game, String from) {
		record("gameBindPhone", from);
	}

	public static void gameBindPhoneI(GamePlayState game, int code, String msg) {
		record("gameBindPhoneI", code, msg);
	}

	public static void gameCannelLogin(GamePlayState game) {
		record("gameCannelLogin");
	}

	public static void gameChangeTable(GamePlayState game) {
		record("gameChangeTable");
	}

	public static void gameChat(GamePlayState game, String kind, String text) {
		record("gameChat", kind, text);
	}

	public static void gameCountDown(GamePlayState game, String what) {
		record("gameCountDown", what);
	}

	/**
	 * Unlike the methods around it, this one takes no GamePlayState, so the logged line holds only
	 * the code.
	 */
	public static void gameDownload(int code) {
		record("gameDownload", code);
	}

	public static void gameDropEggLottery(GamePlayState game, int code, String msg) {
		record("gameDropEggLottery", code, msg);
	}

	public static void gameEggBag(GamePlayState game, String from) {
		record("gameEggBag", from);
	}

	/**
	 * The five values are logged in parameter order: code, msg, phone, chooseId, point.
	 */
	public static void gameExchangePoint(GamePlayState game, int code, String msg, String phone, int chooseId, int point) {
		record("gameExchangePoint", code, msg, phone, chooseId, point);
	}

	public static void gameExit(GamePlayState game, String how) {
		record("gameExit", how);
	}

	public static void gameFriend(GamePlayState game) {
		record("gameFriend");
	}

	public static void gameFriendInvitation(GamePlayState game, int code, String msg) {
		record("gameFriendInvitation", code, msg);
	}

	public static void gameHint(GamePlayState game) {
		record("gameHint");
	}

	public static void gameLogin(GamePlayState game, int code, String msg, String where) {
		record("gameLogin", code, msg, where);
	}

	public static void gameLoginRoom(GamePlayState game, String room, int code, String msg) {
		record("gameLoginRoom", room, code, msg);
	}

	/**
	 * The event argument is logged as the first value, after the fixed name
	 * gameLoginRoomWithEvent.
	 */
	public static void gameLoginRoomWithEvent(GamePlayState game, String event, int code, String msg) {
		record("gameLoginRoomWithEvent", event, code, msg);
	}

	public static void gameLogout(GamePlayState game) {
		record("gameLogout");
	}

	public static void gameLookInfo(GamePlayState game) {
		record("gameLookInfo");
	}

	public static void gameMoneyBag(GamePlayState game, String from) {
		record("gameMoneyBag", from);
	}

	public static void gameMyProps(GamePlayState game, String from) {
		record("gameMyProps", from);
	}

	public static void gameNewPlayerTask(GamePlayState game, int code, String msg) {
		record("gameNewPlayerTask", code, msg);
	}

	public static void gameOrderSort(GamePlayState game, String sort) {
		record("gameOrderSort", sort);
	}

	public static void gameOutCard(GamePlayState game, String how) {
		record("gameOutCard", how);
	}

	public static void gameParentalCare(GamePlayState game) {
		record("gameParentalCare");
	}

	public static void gamePassA(GamePlayState game, String pass) {
		record("gamePassA", pass);
	}

	public static void gamePersonCenter(GamePlayState game) {
		record("gamePersonCenter");
	}

	public static void gamePhysicalCard(GamePlayState game, String how) {
		record("gamePhysicalCard", how);
	}

	public static void gameRealNameAuth(GamePlayState game, String from) {
		record("gameRealNameAuth", from);
	}

	public static void gameRechargeShop(GamePlayState game, String from) {
		record("gameRechargeShop", from);
	}

	public static void gameRecordAward(GamePlayState game) {
		record("gameRecordAward");
	}

	public static void gameRecordHistory(GamePlayState game) {
		record("gameRecordHistory");
	}

	public static void gameRelinkFail(GamePlayState game) {
		record("gameRelinkFail");
	}

	public static void gameSelectedCard(GamePlayState game, String how) {
		record("gameSelectedCard", how);
	}

	public static void gameSign(GamePlayState game, int code, String msg) {
		record("gameSign", code, msg);
	}

	public static void gameStart(GamePlayState game, String how) {
		record("gameStart", how);
	}

	public static void gameTrust(GamePlayState game, String how) {
		record("gameTrust", how);
	}

	public static void gameUserAgreement(GamePlayState game) {
		record("gameUserAgreement");
	}
}
