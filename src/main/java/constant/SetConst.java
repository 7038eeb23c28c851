/*
 * Keeps feature switches in a lazily created singleton whose starting values depend on whether
 * Define.currentQuDao is a main version, and lets parseData overwrite them from a string array.
 * Slot 1 must be "android", slot 2 sets automatic SP checking, an optional slot 3 limits the
 * update to listed channels, and each later slot sets one flag in field order. Flags gated by
 * isMainVer stay false on non-main channels whatever the data says.
 */
package constant;

public class SetConst {
	private static SetConst _instance = null;

	public boolean isAutoCheckSP = false;
	public boolean isHasNewTask = true;// 新手任务
	public boolean isHasActivity = true;// 平台活动
	public boolean isPropsAvaiable = true;// 道具使用
	public boolean isShowSign = true;// 签到活动
	public boolean isShowLove = false;// 特惠充值
	public boolean isShowBroadScroll = true;// 广播
	public boolean isShowChat = true;// 聊天
	public boolean isShowBroad = true;// 公告
	public boolean isShowEggBag = true;// 礼包限购
	public boolean isShowRecharge = true;// 充值
	public boolean isNewYearPK = false;// 新年PK
	public boolean isShowFeast = false;// 欢乐宴
	public boolean isSupportIBei = true;// 是否有互充

	/**
	 * Main-version channels start with props, sign-in and notices on, and other channels start
	 * with them off.
	 */
	private SetConst() {
		if (Define.currentQuDao.isMainVer()) {
			isPropsAvaiable = true;
			isShowSign = true;
			isShowBroad = true;
		} else {
			isPropsAvaiable = false;
			isShowSign = false;
			isShowBroad = false;
		}
	}

	public synchronized static SetConst getInstance() {
		if (_instance == null)
			_instance = new SetConst();
		return _instance;
	}

	public void parseData(String[] params) {
		int len = params.length;
		
		boolean checksp = false;
		// Slot 0 is never read; without at least three entries and "android" in slot 1, nothing
		// changes.
		if (len >= 3 && "android".equals(params[1])) {
			int index = 2;
			if(len >= 3){
				if ("0".equals(params[index])) {
					checksp = false;
				}else{
					checksp = true;
				}
				index++;
			}
			
			// If the string form of Define.currentQuDao is not among the apostrophe-separated
			// names, the method returns before any field is set, isAutoCheckSP included. A null
			// entry is not skipped, so that slot is read again as the new-task flag.
			if (len >= index + 1 && params[index] != null) {//指定渠道
				String[] tempArray = params[index].split("'");
				String qudao = String.valueOf(Define.currentQuDao);
				boolean isHas = false;
				for (int j = tempArray.length-1; j >= 0; j--) {
					if (qudao.equals(tempArray[j])){
						isHas = true;
						break;
					}
				}
				if (!isHas)
					return;
				index++;
			}
			
			this.isAutoCheckSP = checksp;

			// 是否有新手任务
			if (len >= index + 1) {
				isHasNewTask = !"0".equals(params[index]);
				index++;
			}

			// 是否有活动
			if (len >= index + 1) {
				isHasActivity = !"0".equals(params[index]);
				index++;
			}

			// 是否开启道具
			if (len >= index + 1) {
				isPropsAvaiable = Define.currentQuDao.isMainVer() && !"0".equals(params[index]);
				index++;
			}

			// 是否开启签到
			if (len >= index + 1) {
				isShowSign = Define.currentQuDao.isMainVer() && !"0".equals(params[index]);
				index++;
			}

			// 是否开启特惠充值
			if (len >= index + 1) {
				isShowLove = !"0".equals(params[index]);
				index++;
			}

			// 是否开启喇叭
			if (len >= index + 1) {
				isShowBroadScroll = !"0".equals(params[index]);
				index++;
			}

			// 是否开启聊天
			if (len >= index + 1) {
				isShowChat = !"0".equals(params[index]) ? true : false;
				index++;
			}
			// 是否显示公告
			if (len >= index + 1) {
				isShowBroad = Define.currentQuDao.isMainVer() && !"0".equals(params[index]);
				index++;
			}

			//是否显示礼包限购
			if (len >= index + 1) {
				isShowEggBag = !"0".equals(params[index]);
				index++;
			}
			
			//是否正常充值功能
			if (len >= index + 1) {
				isShowRecharge = Define.currentQuDao.isMainVer() && !"0".equals(params[index]);
				index++;
			}
			
			//是否开启新年PK
			if (len >= index + 1) {
				isNewYearPK = Define.currentQuDao.isMainVer() && !"0".equals(params[index]);
				index++;
			}
			
			//是否欢乐宴
			if (len >= index + 1) {
				isShowFeast = Define.currentQuDao.isMainVer() && !"0".equals(params[index]);
				index++;
			}
			
			//是否支持互充
			if (len >= index + 1) {
				isSupportIBei = !"0".equals(params[index]) ? true : false;
				index++;
			}
		}
	}
}
