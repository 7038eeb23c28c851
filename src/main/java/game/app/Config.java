/*
 * Caches screen positions for the loading and in-game layouts as static fields, so drawing code
 * can read them without repeated lookups. loadAnim and loadGameAnim each read x and y from modules
 * of an Animation, looked up by an animation id constant and further index arguments. Each method
 * sets a static flag so that later calls return at once. loadGameAnim also computes several
 * offsets as fixed numbers scaled by Platform.scaleNumerator / Platform.scaleDenominator. The
 * fields stay 0 until the matching load call runs, so that call has to come before any code that
 * reads them.
 */
package game.app;

import constant.Define;
import constant.enums.Qudao;

import library.animation.Animation;
import library.animation.ImageModule;

import system.Platform;

public class Config {
	//加载动画
	public static final int ANIM_LOAD =3;
	/**
	 * Set by loadAnim. Load_Cancel_X is read only for one Qudao value and Load_LoadAnim_Y is
	 * skipped for another, so either can stay 0.
	 */
	public static int Load_Cancel_X;
	public static int Load_Rotat_Y;
	public static int Load_LoadAnim_Y;
	public static int Load_Lightline_Y;
	
	public static int Load_Shine0_X;
	public static int Load_Shine0_Y;
	public static int Load_Shine1_X;
	public static int Load_Shine1_Y;
	public static int Load_Shine2_X;
	public static int Load_Shine2_Y;
	
	//登录动画
	public static final int ANIM_LOGIN =2;
	
	//大厅 主界面
	public static final int ANIM_LOBBY =4;
	
	//游戏
	public static final int ANIM_GAME =5;
	
	/**
	 * Added to 219 to form module id 499, which is read for Game_ChatBtn_Y; changing it changes
	 * which module is read.
	 */
	public static final int mark=280;
	/*** 游戏界面坐标 start ***/
	public static int Game_SelfHead_X;
	/**
	 * Each seat group is read from one module id with indices 0 to 3, assigned in that order to
	 * self, right, opposite and left.
	 */
	public static int Game_SelfHead_Y;
	public static int Game_RightHead_X;
	public static int Game_RightHead_Y;
	public static int Game_OppositeHead_X;
	public static int Game_OppositeHead_Y;
	public static int Game_LeftHead_X;
	public static int Game_LeftHead_Y;
	/**
	 * An offset from Game_SelfHead_Y, not an absolute coordinate.
	 */
	public static int Game_HeadIcon_DY;
	
	public static int Game_SelfClock_X;
	public static int Game_SelfClock_Y;
	public static int Game_RightClock_X;
	public static int Game_RightClock_Y;
	public static int Game_OppositeClock_X;
	public static int Game_OppositeClock_Y;
	public static int Game_LeftClock_X;
	public static int Game_LeftClock_Y;
	
	public static int Game_SelfPass_X;
	public static int Game_SelfPass_Y;
	public static int Game_RightPass_X;
	public static int Game_RightPass_Y;
	public static int Game_OppositePass_X;
	public static int Game_OppositePass_Y;
	public static int Game_LeftPass_X;
	public static int Game_LeftPass_Y;
	
	public static int Game_Card_Y;
	public static int Game_Card_Selected_Y;
	
	public static int Game_SELF_READY_X;
	public static int Game_StartBtn_Y;
	public static int Game_OutCardBtn_X;public static int Game_OutCardBtn_Y;
	public static int Game_TipBtn_X;public static int Game_TipBtn_Y;
	public static int Game_PassBtn_X;public static int Game_PassBtn_Y;
	public static int Game_OrderBtn_X;public static int Game_OrderBtn_Y;
	
	public static int Game_GameInfo_X;
	public static int Game_GameInfo_Y;
	public static int Game_GameInfo_SELFX;
	public static int Game_GameInfo_SELFY;
	public static int Game_GameInfo_RIVALX;
	public static int Game_GameInfo_RIVALY;
	public static int Game_GameInfo_STATUSY;
	public static int Game_Time_Egg_NUMBER_DY;
	
	// 按钮
	public static int Game_AutoBtn_X;public static int Game_AutoBtn_Y;
	public static int Game_SetBtn_X;public static int Game_SetBtn_Y;
	public static int Game_QuitBtn_X;public static int Game_QuitBtn_Y;
	public static int Game_ChatBtn_Y;
	public static int Game_task_Btn_X;public static int Game_task_Btn_Y;
	
	//时间
	public static int Game_CurrentTime_X;public static int Game_CurrentTime_Y;
	
	//////////////////////////////聊天///////////////////////////
	public static int Game_ChatLabel_Left;
	public static int Game_ChatLabel_Top;
	public static int Game_ChatLabel_Right;
	public static int Game_ChatLabel_Bottom;
	public static int Game_ChatText_Left;
	public static int Game_ChatText_Right;
	
	
	
	///////////////////////////计分板///////////////////////////
	public static int Game_TopScore_PanelLeft;
	public static int Game_TopScore_PanelRight;
	
	public static int Game_TopScore_UserRankX;
	public static int Game_TopScore_FirstLineY;
	public static int Game_TopScore_UserNickX;
	public static int Game_TopScore_UserScoreX;
	
	public static int Game_TopScore_EndLineY;
	public static int Game_TopScore_MyNameLeft;
	public static int Game_TopScore_MyNameMidY;
	public static int Game_TopScore_MyScoreLeft;
	/*** 游戏界面坐标 end ***/
	
	public static boolean isLoadAnim = false;
	
	/**
	 * Guard flags for the two load methods. Once a flag is true, its method ignores later calls,
	 * even calls with a different Animation.
	 */
	public static boolean isLoadGameAnim = false;
	//加载动画
	public static final void loadAnim(Animation anim){
		// Checked first so that the lookups run only on the first call.
		if(!isLoadAnim){
			Load_Rotat_Y = anim.getModule(ANIM_LOAD, 0, 782, 0).y;
			// The loading y is left untouched for one Qudao value.
			if (Define.currentQuDao != Qudao.GUANDANWANG)
			Load_LoadAnim_Y = anim.getModule(ANIM_LOAD, 0, 354, 0).y;
			Load_Lightline_Y = anim.getModule(ANIM_LOAD, 0, 240, 0).y;
			
			// Only one Qudao value reads the cancel x; otherwise Load_Cancel_X keeps its earlier
			// value, 0 by default.
			if(Define.currentQuDao==Qudao.KUANSHAN)
			Load_Cancel_X = anim.getModule(ANIM_LOAD, 0, 139, 0).x;
			
			isLoadAnim = true;
		}
	}
	
	
	//游戏动画
	public static final void loadGameAnim(Animation anim){
		// Same single-run guard as loadAnim, using its own flag.
		if(!isLoadGameAnim){
			// img is reused for each lookup that needs both x and y; lookups that need one
			// coordinate take .x or .y directly.
			ImageModule img;
			// head
			img = anim.getModule(ANIM_GAME, 0, 212, 0);
			Game_SelfHead_X = img.x;
			Game_SelfHead_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 212, 1);
			Game_RightHead_X = img.x;
			Game_RightHead_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 212, 2);
			Game_OppositeHead_X = img.x;
			Game_OppositeHead_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 212, 3);
			Game_LeftHead_X = img.x;
			Game_LeftHead_Y = img.y;
			
			// Stored as a difference: if module 206 sits at y = 50 and the self head at y = 40,
			// the result is 10. It must come after the self head assignment, because it reads
			// Game_SelfHead_Y.
			Game_HeadIcon_DY = anim.getModule(ANIM_GAME, 0, 206, 0).y - Game_SelfHead_Y;
			
			// clock
			img = anim.getModule(ANIM_GAME, 0, 310, 0);
			Game_SelfClock_X = img.x;
			Game_SelfClock_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 310, 1);
			Game_RightClock_X = img.x;
			Game_RightClock_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 310, 2);
			Game_OppositeClock_X = img.x;
			Game_OppositeClock_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 310, 3);
			Game_LeftClock_X = img.x;
			Game_LeftClock_Y = img.y;
			
			//pass
			img = anim.getModule(ANIM_GAME, 0, 743, 0);
			Game_SelfPass_X = img.x;
			Game_SelfPass_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 743, 1);
			Game_RightPass_X = img.x;
			Game_RightPass_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 743, 2);
			Game_OppositePass_X = img.x;
			Game_OppositePass_Y = img.y;
			img = anim.getModule(ANIM_GAME, 0, 743, 3);
			Game_LeftPass_X = img.x;
			Game_LeftPass_Y = img.y;
			
			
			Game_Card_Y = anim.getModule(ANIM_GAME, 0, 406, 0).y;
			// The selected y comes from index 1 of the same module whose index 0 gives
			// Game_Card_Y.
			Game_Card_Selected_Y = anim.getModule(ANIM_GAME, 0, 406, 1).y;
			
			Game_StartBtn_Y = anim.getModule(ANIM_GAME, 0, 164, 0).y;
			img = anim.getModule(ANIM_GAME, 0, 161, 0);
			Game_OutCardBtn_X = img.x;
			Game_OutCardBtn_Y = img.y;
			
			img = anim.getModule(ANIM_GAME, 0, 622, 0);
			// Only this lookup is null-checked. When the module is missing, the tip button fields
			// keep their earlier values, 0 by default.
			if(img!=null){
				Game_TipBtn_X = img.x;
				Game_TipBtn_Y = img.y;
			}
			
			img = anim.getModule(ANIM_GAME, 0, 158, 0);
			Game_PassBtn_X = img.x;
			Game_PassBtn_Y = img.y;

			
			img = anim.getModule(ANIM_GAME, 0, 153, 0);
			Game_OrderBtn_X = img.x;
			Game_OrderBtn_Y = img.y;
			
			
			
			img = anim.getModule(ANIM_GAME, 0, 176, 0);
			Game_AutoBtn_X = img.x;
			Game_AutoBtn_Y = img.y;
			
			img = anim.getModule(ANIM_GAME, 0, 181, 0);
			Game_SetBtn_X = img.x;
			Game_SetBtn_Y = img.y;
			
			img = anim.getModule(ANIM_GAME, 0, 179, 0);
			Game_QuitBtn_X = img.x;
			Game_QuitBtn_Y = img.y;

			// 219 + mark gives module id 499.
			Game_ChatBtn_Y = anim.getModule(ANIM_GAME, 0, 219+mark, 0).y;
			
			//time
			img = anim.getModule(ANIM_GAME, 0, 278, 0);
			Game_CurrentTime_X = img.x;
			Game_CurrentTime_Y = img.y;
			
			Game_SELF_READY_X = anim.getModule(ANIM_GAME, 0, 774, 0).x;
			
			//gameinfo
			Game_GameInfo_X = 77 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_GameInfo_Y = 27 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_Time_Egg_NUMBER_DY = 6 * Platform.scaleNumerator / Platform.scaleDenominator;
			// Java integer division truncates toward zero, so with the same scale -13 * 3 / 2 =
			// -39 / 2 = -19, not -20.
			Game_GameInfo_SELFX = -13 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_GameInfo_SELFY = -2 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_GameInfo_RIVALX = 54 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_GameInfo_RIVALY = -2 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_GameInfo_STATUSY = -15 * Platform.scaleNumerator / Platform.scaleDenominator;
			//Chat
			Game_ChatText_Left = 11 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_ChatText_Right = 130 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_ChatLabel_Left = 6 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_ChatLabel_Top = 6 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_ChatLabel_Right = 115 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_ChatLabel_Bottom = 26 * Platform.scaleNumerator / Platform.scaleDenominator;
			//topscore
			Game_TopScore_PanelLeft = 17 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_PanelRight = 184 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_UserRankX = 20 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_FirstLineY = 33 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_UserNickX = 83 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_UserScoreX = 152 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_EndLineY = 225 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_MyNameLeft = 40 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_MyNameMidY = 207 * Platform.scaleNumerator / Platform.scaleDenominator;
			Game_TopScore_MyScoreLeft = 125 * Platform.scaleNumerator / Platform.scaleDenominator;
			// Set last, so an exception partway through leaves the flag false and the next call
			// repeats all lookups.
			isLoadGameAnim = true;
		}
	}

}
