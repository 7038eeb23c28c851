package constant;

import res.AnimResDef;

public class ChatConst {

	/**
	 * 快捷聊天语句. ChatDialog keeps their order as one byte each in "<userid>.chat".
	 */
	public static final String[] chatButtonText = new String[] {
		"大家好，很高兴见到各位！",
		"快点吧，我等得花儿都谢了！",
		"对家，配合一下嘛！",
		"你的牌打得也太好了！",
		"和你合作真是太愉快了！",
		"炸得好！",
		"不要走，决战到天亮！",
		"又断线了，网络怎么这么差！",
		"不好意思，刚才接了个电话。",
		"不好意思，我要离开一会儿。",
		"大家一起交个朋友吧！",
		"下次再玩吧，我要走了。",
	};

	/**
	 * 猪猪表情动画 (XSprite animation ids). Non-VIP players may send the first four.
	 */
	public static final int[] pigAnimations = new int[] {
		AnimResDef.ANIM_ANIMPIG_ANGRY,
		AnimResDef.ANIM_ANIMPIG_EMBRASS,
		AnimResDef.ANIM_ANIMPIG_ENVY,
		AnimResDef.ANIM_ANIMPIG_ORZ,
		AnimResDef.ANIM_ANIMPIG_POWERFUL,
		AnimResDef.ANIM_ANIMPIG_LOVELY,
		AnimResDef.ANIM_ANIMPIG_HELPLESS,
		AnimResDef.ANIM_ANIMPIG_DOUBT,
		AnimResDef.ANIM_ANIMPIG_FAINT,
	};

	/**
	 * 表情说明, one per entry of pigAnimations.
	 */
	public static final String[] pigAnimationDesp = new String[] {
		"生气",
		"尴尬",
		"羡慕",
		"膜拜",
		"厉害",
		"可爱",
		"无奈",
		"疑问",
		"晕倒",
	};
}
