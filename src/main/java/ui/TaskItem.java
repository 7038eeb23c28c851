/*
 * Shows one task as a row: an icon, the task name, a progress line, an award line and a status
 * note, all built from a TaskInfo. setData turns the TaskInfo into ready-made strings and chooses
 * the icon, and paint only draws what setData left behind, so setData must run before the first
 * paint. For task ids up to 10 whose status is below 2, setData also adds a button. A click on
 * that button routes by task id to a lobby action and then hides the owning TaskDialog.
 */
package ui;

import constant.TaskInfo;

import game.app.state.LobbyScreen;

import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;

public class TaskItem extends Panel {

	private int icon_resid;
	private LobbyScreen _parent;
	private TaskInfo mTaskInfo;
	private String mName;
	private String mAwardRate;
	private String mAwardCount;
	private String mDesc;
	/**
	 * The platform scale ratio as a float, used only to scale the icon in paint; numerator 3 over
	 * denominator 2 gives 1.5.
	 */
	private float _fScale = 0.0f;
	private TaskDialog _dialog;

	public TaskItem(LobbyScreen lobby, TaskDialog dialog) {
		_parent = lobby;
		_dialog = dialog;
		_fScale = 1.f * Platform.scaleNumerator / Platform.scaleDenominator;
		setTransparent(true);

		icon_resid = 761;
	}

	/**
	 * Multiplies before dividing so small values keep their precision; with a ratio of 3/2, 36
	 * becomes 108/2 = 54. The result is truncated.
	 */
	private int getScaleNum(int num) {
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

	public void setData(final TaskInfo taskinfo) {
		mTaskInfo = taskinfo;
		// Reset on every call so a reused row does not keep the icon chosen for earlier data.
		icon_resid = 761;

		// Unit text appended after the award count; it stays empty unless the award type matches.
		String danwei = "";
		if ("MOBILE.COST.POINT".equals(taskinfo.award_type)) {
			icon_resid = 753;
			danwei = "话费点";
		}

		mName = String.format("任务：%1$s", taskinfo.name);

		StringBuffer rateSb = new StringBuffer();

		String txtColor = "<#ffffff>";
		// Only a two-element rate (done, target) produces progress text, and any other length
		// leaves it empty. A target of zero or less shows the "not opened" text in white.
		if (taskinfo.rate.length == 2) {
			if (taskinfo.rate[1] > 0) {
				txtColor = "<#ff0000>";

				// These ids show a numeric count: rate {3,5} gives "3/5" in red and {5,5} gives
				// "5/5" in green. Other ids show only a done or not-done word.
				if (taskinfo.taskId == 2 || taskinfo.taskId == 3
						|| taskinfo.taskId == 8 || taskinfo.taskId == 9
						|| taskinfo.taskId == 4 || taskinfo.taskId == 6) {
					rateSb.append(taskinfo.rate[0]);
					rateSb.append("/");
					rateSb.append(taskinfo.rate[1]);

					if (taskinfo.rate[0] >= taskinfo.rate[1])
						txtColor = "<#00ff00>";

				} else {
					if (taskinfo.rate[0] < taskinfo.rate[1]) {
						rateSb.append("未完成");
					} else {
						txtColor = "<#00ff00>";
						rateSb.append("已完成");
					}
				}
			} else {
				rateSb.append("未开启");
			}
		}

		mAwardRate = String.format("%1$s进度：%2$s%3$s", "<#ffffff>", txtColor,
				rateSb.toString());
		mAwardCount = String.format("%1$s奖励：%2$s%3$d%4$s", "<#ffffff>",
				"<#ffff00>", taskinfo.award_count, danwei);

		StringBuffer statusSb = new StringBuffer();
		// Status 0 to 3 picks a colour and a sentence, and status 3 also switches the icon. Any
		// other status adds only the fixed closing note.
		if (taskinfo.status == 0) {
			statusSb.append("<#ffffff>");
			statusSb.append("该任务未开启。\n");
		} else if (taskinfo.status == 1) {
			statusSb.append("<#ff0000>");
			statusSb.append("该任务未完成。\n");
		} else if (taskinfo.status == 2) {
			statusSb.append("<#01FFDE>");
			statusSb.append("该奖励未领取。\n");
		} else if (taskinfo.status == 3) {
			statusSb.append("<#00ff00>");
			statusSb.append("该任务已领奖。\n");

			icon_resid = 763;
		}
		statusSb.append("<#ffff00>");
		statusSb.append("新手任务奖励每日至多发放一次，进入牌局直接发放，可到个人中心战绩奖励查看兑换。");

		mDesc = statusSb.toString();

		// 任务1-10未完成时显示前往按钮
		removeAllComponents();
		// The components were cleared just above, so a row whose data no longer qualifies loses
		// its old button.
		if (taskinfo.taskId <= 10 && taskinfo.status < 2)
			addGotoButton();
	}

	/**
	 * Places the button against the right edge, with its centre at width minus half the button
	 * width minus a scaled 6. The listener reads mTaskInfo at click time, so it follows the latest
	 * setData.
	 */
	private void addGotoButton() {
		removeAllComponents();

		ImageButton2 imgBtn = new ImageButton2(519, 137);
		imgBtn.setPositionInMid(width - imgBtn.getWidth() / 2
				- getScaleNum(6), getScaleNum(40));
		imgBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				// Ids 2, 3 and 8 open room 1, ids 4 and 6 open room 2, and id 9 opens room 3.
				// Every branch closes the dialog after starting its lobby action.
				switch (mTaskInfo.taskId) {
				case 1: {// 新手引导
					_parent.onStartTeach();

					_parent.m_pGame.updateAnimConfig(34, (byte) 0);
					_dialog.setVisiable(false);
				}
					break;
				case 2:
				case 3:
				case 8: {
					_parent.onButtonBigRoom(1);

					_dialog.setVisiable(false);
				}
					break;
				case 4:
				case 6: {
					_parent.onButtonBigRoom(2);

					_dialog.setVisiable(false);
				}
					break;
				case 5:
				case 10: {// 商城
					_parent.onToShop();

					_dialog.setVisiable(false);
				}
					break;
				case 9: {
					_parent.onButtonBigRoom(3);

					_dialog.setVisiable(false);
				}
					break;
				case 7: {// 充值
					_parent.onToReCharge();

					_dialog.setVisiable(false);
				}
					break;
				}
			}
		});

		addComponent(imgBtn);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {

		// Layout in scaled units: the icon is centred at (36,36), the text column starts at x 68
		// with lines at y 10, 28 and 46, and the note at y 76 spans almost the full width.
		g.drawAtPoint(icon_resid, dx + getScaleNum(36),
				dy + getScaleNum(36), 0, _fScale, 0, -1);

		int d_x = dx + getScaleNum(68);
		int d_y = dy + getScaleNum(10);

		g.setColor(-1);
		g.drawScaleString(mName, d_x, d_y, Platform.textScale, 0);

		d_y += getScaleNum(18);
		DrawUtil.drawLongString(g, mAwardRate, d_x, d_y, width, Platform.textScale, true);

		d_y += getScaleNum(18);
		DrawUtil.drawLongString(g, mAwardCount, d_x, d_y, width, Platform.textScale, true);

		d_y += getScaleNum(30);
		g.setColor(-1280);
		DrawUtil.drawLongString(g, mDesc, dx + getScaleNum(18), d_y, width
				- getScaleNum(35), Platform.textScale, true);

		// Children are painted last, so the button sits on top of the text.
		super.paint(g, dx, dy);
	}
}
