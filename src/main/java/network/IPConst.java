/*
 * Lists the web endpoints the client calls, each with a numeric request code and a flag for
 * whether it is sent as a POST. RECORD_EXCHANGE and EXCHANGE_POINT share one URL, so only the
 * request code tells them apart. INetCallBack reports results with both the constant and the code.
 */
package network;

public enum IPConst {
	
	LOVE_ACTIVITY(0, "http://203.0.113.22/new/actives/zensatra_area_spread/?c=index", false),
	SEND_TO_MOBILE(1, "http://acts.gamesite.example/apps/widget/GDMobileApi/?c=user&a=send_to_mobile&datatype=json", true),
	QUICK_REGISTER(2, "http://acts.gamesite.example/apps/widget/GDMobileApi/?c=user&a=onekey_register&datatype=json", true),
	TASK_LIST(3, "http://acts.gamesite.example/new/mobile/newplayer_task/?datatype=json", true), // 任务列表
	TASK_LOGS(4, "http://acts.gamesite.example/new/mobile/newplayer_task/?datatype=json&a=logs", true),
	RECORD_EXCHANGE(5, "http://acts.gamesite.example/new/mobile/newplayer_task/?datatype=json&a=exchange", true),// 兑换记录
	
	EXCHANGE_POINT(6, "http://acts.gamesite.example/new/mobile/newplayer_task/?datatype=json&a=exchange", true),// 兑换积分
	BIND_PHONE(7, "http://acts.gamesite.example/new/mobile/newplayer_task/?a=bindmobile&datatype=json", true),// 关联手机
	GET_MOBILE_CODE(8, "http://acts.gamesite.example/new/mobile/newplayer_task/?datatype=json&a=getmobilevalidatecode",true),// 获取验证码
	
	ROOM_LOTTERY(9, "http://acts.gamesite.example/new/actives/zensatra_goldegg_room_lottery/index.php?",false),// 金蛋档位
	GO_GOLDEGG(10, "http://acts.gamesite.example/new/actives/zensatra_goldegg_room_lottery/index.php?a=acceptGlodEgg", false), // 领取金蛋
	BUY_PROPS(11, "http://mobilemall.gamesite.example:8000/mobilemall/mshopservice.php", true),// 购买道具
	REAL_NAME(12, "http://www.gamesite.example/index.php?m=member&c=real_name&a=is_realname", false); // 实名信息
	
	
	/**
	 * Set once by the constructor and only read afterwards.
	 */
	private int _requestCode;
	private String _urlstr;
	private boolean _isPost;
	
	private IPConst(final int i, final String str, final boolean ispost) {
		_requestCode = i;
		_urlstr = str;
		_isPost = ispost;
	}

	/**
	 * 获取url
	 */
	public String getUrl() {
		return _urlstr;
	}
	
	/**
	 * 获取request_code
	 */
	public int getRequestCode() {
		return _requestCode;
	}
	
	/**
	 * True means the request is sent as a POST.
	 */
	public boolean isNetPost() {
		return _isPost;
	}
}
