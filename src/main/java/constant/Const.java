package constant;

public class Const {

	/**
	 * 牌型名称, indexed by the card model of CGameRule.GetCardModel (0..11). Models 8 and 10 both
	 * count as a bomb for a task.
	 */
	public static final String[] cardModelText = new String[] {
		"无",
		"单张",
		"对子",
		"三同张",
		"顺子",
		"三连对",
		"钢板",
		"三带二",
		"炸弹",
		"同花顺",
		"炸弹",
		"四王炸",
	};
}
