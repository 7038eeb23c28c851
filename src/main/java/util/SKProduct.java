package util;

/**
 * One recharge product of GamePlayState.productList.
 */
public class SKProduct {
	public String pid;// 商品id
	public String propid;// 道具id
	public String name;
	public String desc;
	public String price;// 整数价格，如 "6"
}
