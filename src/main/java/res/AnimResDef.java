/*
 * Defines integer ids in two separate spaces: ANIM_ ids, each naming an animation, and FRAME_ ids,
 * each naming a frame image. The two spaces overlap in value, for example 0x00 is both ANIM_EGG
 * and FRAME_FRAME_0_ALPHA, so a number means something only together with the kind of id it is.
 */
package res;

public class AnimResDef {
	/**
	 * Ids 0x00 through 0x09 are consecutive with no gaps.
	 */
	public static final int ANIM_EGG		= 0x00;
	public static final int ANIM_BRICK		= 0x01;
	public static final int ANIM_DIAMOND	= 0x02;
	public static final int ANIM_ROSE		= 0x03;
	public static final int ANIM_TOMATO		= 0x04;
	public static final int ANIM_APPLAUD	= 0x05;
	public static final int ANIM_FIST		= 0x06;
	public static final int ANIM_GIFT		= 0x07;
	public static final int ANIM_TUOGUAN	= 0x08;
	public static final int ANIM_EGG_BREAK	= 0x09;
	
	/**
	 * This group is not in numeric order: 0x0b is ANIM_TASKFINISH further down, and 0x22 is
	 * ANIM_NEWPLAYERTASK, which is higher than every pig id. Anyone adding an id must scan the
	 * whole class to find a free value, since none is assigned automatically.
	 */
	public static final int ANIM_SHAKEDEVICE			= 0x0a;
	public static final int ANIM_SHAKEDEVICE_PASS		= 0x0c;
	public static final int ANIM_TIP_REMPSWD			= 0x0d;
	public static final int ANIM_TIP_CHANGEACCOUNT		= 0x0e;
	public static final int ANIM_TIP_TRUST				= 0x0f;
	public static final int ANIM_TIP_SETTING			= 0x10;
	public static final int ANIM_TIP_EXIT				= 0x11;
	public static final int ANIM_TIP_SORT				= 0x12;
	public static final int ANIM_TIP_PLAYERINFO			= 0x13;
	public static final int ANIM_DOUBLECLICK			= 0x14;
	public static final int ANIM_MOVESELECT				= 0x15;//选牌提示动画
	public static final int ANIM_MOVEUPOUTCARD			= 0x16;//方案提示动画（不要出牌牌提示）
	public static final int ANIM_DRAGCARDTONEWPOSITION	= 0x17;//排序时，拖拽动画
	public static final int ANIM_SHOWPERSONINFO			= 0x18;//点击话框显示动画
	/**
	 * Placed out of order, 0x0b fills the gap between ANIM_SHAKEDEVICE (0x0a) and
	 * ANIM_SHAKEDEVICE_PASS (0x0c).
	 */
	public static final int ANIM_TASKFINISH				= 0x0b;//完成任务时动画
	/**
	 * 0x22 = 34 is the highest ANIM_ id, one past ANIM_ANIMPIG_FAINT (0x21).
	 */
	public static final int ANIM_NEWPLAYERTASK			= 0x22;//新手任务提示，跳到游戏桌面动画
	
	/**
	 * The nine pig ids run from 0x19 to 0x21 in the same order as their frame runs below.
	 */
	public static final int ANIM_ANIMPIG_ANGRY			= 0x19;
	public static final int ANIM_ANIMPIG_EMBRASS		= 0x1a;
	public static final int ANIM_ANIMPIG_ENVY			= 0x1b;
	public static final int ANIM_ANIMPIG_ORZ			= 0x1c;
	public static final int ANIM_ANIMPIG_POWERFUL		= 0x1d;
	public static final int ANIM_ANIMPIG_LOVELY			= 0x1e;
	public static final int ANIM_ANIMPIG_HELPLESS		= 0x1f;
	public static final int ANIM_ANIMPIG_DOUBT			= 0x20;
	public static final int ANIM_ANIMPIG_FAINT			= 0x21;
	
	/**
	 * Each value from 0x00 through 0x22 is used exactly once, so 35 = 0x22 + 1 gives a table of
	 * ANIM_COUNT entries, indexed by ANIM_ id, one slot for every animation. Adding an animation
	 * means raising this count to match.
	 */
	public static final int ANIM_COUNT = 35;
	
	/**
	 * Frame ids start again at 0. The first eight alternate between an _ALPHA entry at an even
	 * value and its plain frame at the next odd value, so frame n's alpha is 2n and the frame is
	 * 2n + 1; for example, frame 2 is 0x04 and 0x05.
	 */
	public static final int FRAME_FRAME_0_ALPHA	= 0x00;
	public static final int FRAME_FRAME_0			= 0x01;
	public static final int FRAME_FRAME_1_ALPHA	= 0x02;
	public static final int FRAME_FRAME_1			= 0x03;
	public static final int FRAME_FRAME_2_ALPHA	= 0x04;
	public static final int FRAME_FRAME_2			= 0x05;
	public static final int FRAME_FRAME_3_ALPHA	= 0x06;
	public static final int FRAME_FRAME_3			= 0x07;
	
	/**
	 * 0x08 to 0x0f continue the sequence with one frame each, following the first eight frame ids
	 * with no gap.
	 */
	public static final int FRAME_REMBERPSWD		= 0x08;
	public static final int FRAME_CHANGEACCOUNT	= 0x09;
	public static final int FRAME_CHANGETRUST		= 0x0a;
	public static final int FRAME_SETTINGS			= 0x0b;
	public static final int FRAME_SORT				= 0x0c;
	public static final int FRAME_EXIT				= 0x0d;
	public static final int FRAME_PLAYERINFO		= 0x0e;
	public static final int FRAME_DOUBLECLICK		= 0x0f;
	/**
	 * MOVESELECT has nine frames from 0x10 to 0x18, the unnumbered one first, followed by nine
	 * MOVEUPOUTCARD frames numbered 1 to 9 from 0x19 to 0x21.
	 */
	public static final int FRAME_TIPS_MOVESELECT	= 0x10;
	public static final int FRAME_TIPS_MOVESELECT1	= 0x11;
	public static final int FRAME_TIPS_MOVESELECT2	= 0x12;
	public static final int FRAME_TIPS_MOVESELECT3	= 0x13;
	public static final int FRAME_TIPS_MOVESELECT4	= 0x14;
	public static final int FRAME_TIPS_MOVESELECT5	= 0x15;
	public static final int FRAME_TIPS_MOVESELECT6	= 0x16;
	public static final int FRAME_TIPS_MOVESELECT7	= 0x17;
	public static final int FRAME_TIPS_MOVESELECT8	= 0x18;
	public static final int FRAME_TIPS_MOVEUPOUTCARD1		= 0x19;
	public static final int FRAME_TIPS_MOVEUPOUTCARD2		= 0x1a;
	public static final int FRAME_TIPS_MOVEUPOUTCARD3		= 0x1b;
	public static final int FRAME_TIPS_MOVEUPOUTCARD4		= 0x1c;
	public static final int FRAME_TIPS_MOVEUPOUTCARD5		= 0x1d;
	public static final int FRAME_TIPS_MOVEUPOUTCARD6		= 0x1e;
	public static final int FRAME_TIPS_MOVEUPOUTCARD7		= 0x1f;
	public static final int FRAME_TIPS_MOVEUPOUTCARD8		= 0x20;
	public static final int FRAME_TIPS_MOVEUPOUTCARD9		= 0x21;
	/**
	 * 0x22 and 0x23 are single frames that close the tip range just before the pig frames begin at
	 * 0x24.
	 */
	public static final int FRAME_TIPS_SHOWPERSONINFO	= 0x22;
	public static final int FRAME_TIPS_MOVECARDTONEWPOSITION	= 0x23;
	
	/**
	 * Pig frames are consecutive runs, one run per ANIM_ANIMPIG_ id and in the same order. The run
	 * lengths are 6, 8, 10, 5, 7, 6, 5, 6 and 6, so each run starts where the last one ended; for
	 * example, EMBRASS starts at 0x24 + 6 = 0x2a.
	 */
	public static final int FRAME_ANIMPIG_ANGRY_0	= 0x24;
	public static final int FRAME_ANIMPIG_ANGRY_1	= 0x25;
	public static final int FRAME_ANIMPIG_ANGRY_2	= 0x26;
	public static final int FRAME_ANIMPIG_ANGRY_3	= 0x27;
	public static final int FRAME_ANIMPIG_ANGRY_4	= 0x28;
	public static final int FRAME_ANIMPIG_ANGRY_5	= 0x29;
	
	public static final int FRAME_ANIMPIG_EMBRASS_0	= 0x2a;
	public static final int FRAME_ANIMPIG_EMBRASS_1	= 0x2b;
	public static final int FRAME_ANIMPIG_EMBRASS_2	= 0x2c;
	public static final int FRAME_ANIMPIG_EMBRASS_3	= 0x2d;
	public static final int FRAME_ANIMPIG_EMBRASS_4	= 0x2e;
	public static final int FRAME_ANIMPIG_EMBRASS_5	= 0x2f;
	public static final int FRAME_ANIMPIG_EMBRASS_6	= 0x30;
	public static final int FRAME_ANIMPIG_EMBRASS_7	= 0x31;
	
	/**
	 * ENVY's first two entries are named _BG_0 and _BG_1 and the rest continue at _2, so the ten
	 * ids from 0x32 to 0x3b are still numbered 0 to 9.
	 */
	public static final int FRAME_ANIMPIG_ENVY_BG_0	= 0x32;
	public static final int FRAME_ANIMPIG_ENVY_BG_1	= 0x33;
	public static final int FRAME_ANIMPIG_ENVY_2	= 0x34;
	public static final int FRAME_ANIMPIG_ENVY_3	= 0x35;
	public static final int FRAME_ANIMPIG_ENVY_4	= 0x36;
	public static final int FRAME_ANIMPIG_ENVY_5	= 0x37;
	public static final int FRAME_ANIMPIG_ENVY_6	= 0x38;
	public static final int FRAME_ANIMPIG_ENVY_7	= 0x39;
	public static final int FRAME_ANIMPIG_ENVY_8	= 0x3a;
	public static final int FRAME_ANIMPIG_ENVY_9	= 0x3b;
	
	public static final int FRAME_ANIMPIG_ORZ_0	= 0x3c;
	public static final int FRAME_ANIMPIG_ORZ_1	= 0x3d;
	public static final int FRAME_ANIMPIG_ORZ_2	= 0x3e;
	public static final int FRAME_ANIMPIG_ORZ_3	= 0x3f;
	public static final int FRAME_ANIMPIG_ORZ_4	= 0x40;
	
	/**
	 * POWERFUL is the only seven-frame run, so the run after it, LOVELY, starts at 0x41 + 7 =
	 * 0x48.
	 */
	public static final int FRAME_ANIMPIG_POWERFUL_0	= 0x41;
	public static final int FRAME_ANIMPIG_POWERFUL_1	= 0x42;
	public static final int FRAME_ANIMPIG_POWERFUL_2	= 0x43;
	public static final int FRAME_ANIMPIG_POWERFUL_3	= 0x44;
	public static final int FRAME_ANIMPIG_POWERFUL_4	= 0x45;
	public static final int FRAME_ANIMPIG_POWERFUL_5	= 0x46;
	public static final int FRAME_ANIMPIG_POWERFUL_6	= 0x47;
	
	public static final int FRAME_ANIMPIG_LOVELY_0	= 0x48;
	public static final int FRAME_ANIMPIG_LOVELY_1	= 0x49;
	public static final int FRAME_ANIMPIG_LOVELY_2	= 0x4a;
	public static final int FRAME_ANIMPIG_LOVELY_3	= 0x4b;
	public static final int FRAME_ANIMPIG_LOVELY_4	= 0x4c;
	public static final int FRAME_ANIMPIG_LOVELY_5	= 0x4d;
	
	public static final int FRAME_ANIMPIG_HELPLESS_0	= 0x4e;
	public static final int FRAME_ANIMPIG_HELPLESS_1	= 0x4f;
	public static final int FRAME_ANIMPIG_HELPLESS_2	= 0x50;
	public static final int FRAME_ANIMPIG_HELPLESS_3	= 0x51;
	public static final int FRAME_ANIMPIG_HELPLESS_4	= 0x52;
	
	public static final int FRAME_ANIMPIG_DOUBT_0	= 0x53;
	public static final int FRAME_ANIMPIG_DOUBT_1	= 0x54;
	public static final int FRAME_ANIMPIG_DOUBT_2	= 0x55;
	public static final int FRAME_ANIMPIG_DOUBT_3	= 0x56;
	public static final int FRAME_ANIMPIG_DOUBT_4	= 0x57;
	public static final int FRAME_ANIMPIG_DOUBT_5	= 0x58;
	
	/**
	 * FAINT's six frames, 0x59 to 0x5e, end the pig runs.
	 */
	public static final int FRAME_ANIMPIG_FAINT_0	= 0x59;
	public static final int FRAME_ANIMPIG_FAINT_1	= 0x5a;
	public static final int FRAME_ANIMPIG_FAINT_2	= 0x5b;
	public static final int FRAME_ANIMPIG_FAINT_3	= 0x5c;
	public static final int FRAME_ANIMPIG_FAINT_4	= 0x5d;
	public static final int FRAME_ANIMPIG_FAINT_5	= 0x5e;
	/**
	 * 0x5f = 95 is the highest frame id, so frame ids cover 96 values, 0x00 through 0x5f, with no
	 * gaps.
	 */
	public static final int FRAME_GAMESCORERANK	= 0x5f;	
}
