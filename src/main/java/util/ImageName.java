/*
 * Maps cards and player scores to integer resource IDs and rank levels using fixed lookup tables.
 * A card's key is a per-colour base plus a per-number offset, and numbers 15 and 16 get fixed IDs
 * instead. A rank level is found by scanning a threshold table from the highest entry down.
 */
package util;

import cardDef.TCARD;

public class ImageName {

	public static final int TASK_LIGHT_RESIDS[] = {
			808,
			809,
			810,
			811,
			812
	};

	public static final int sortButtonIDs[][] = {
			{155, 401},
			{154, 401},
			{153, 401}
	};

	public static final int commonNumbersYellow[] = {
			691, 692, 693, 694, 695, 696, 697, 698, 699, 700, 701, 702, 703
	};

	public static final int commonNumbersBlue[] = {
			704, 705, 706, 707, 708, 709, 710, 711, 712, 713, 714, 715, 716
	};

	public static final int commonNumbersGreen[]  = {
			717, 718, 719, 720, 721, 722, 723, 724, 725, 726, 727, 728, 729
	};

	public static final int commonNumbersPoint[]  = {
			730, 731, 732, 733, 734, 735, 736, 737, 738, 739, 740, 741, 742
	};

	public static final int handPokeCountNumber[] = {
			247, 248, 249, 250, 251, 252, 253, 254, 255, 256, 701, 702
	};

	public static final int GameLevelIDs[] = {
			444, 444, 444, 445, 446, 447, 448, 449, 450, 451, 452, 454, 456, 455, 453
	};

	public static final int eggAnimArray[] = {
			313, 314
	};

	public static final int eggSaticArray[] = {
			311, 310, 312, 310
	};

	public static final int lanternSaticArray[] = {
			663, 664, 665, 666, 667, 666, 667, 666, 667, 666, 667, 665, 664, 663
	};

	public static final int lanternAnimArray[] = {
			663, 664, 665, 666, 667, 666, 665
	};

	private static final int cardColorID[]= {-1, 419, 406, 432, 458};
	private static final int smallCardColorID[] = {-1, 419, 406, 432, 458};
	private static final int cardNumID[] = {-1, -1, 0, 1, 2, 3, 4, 5, 6, 7, -1, 9, 11, 10, 8};
	private static final int smallCardNumID[] = {-1, -1, 0, 1, 2, 3, 4, 5, 6, 7, -1, 9, 11, 10, 8};

	public static final int[] titleExperence 

	= new int[]{Integer.MIN_VALUE, 10, 100, 200, 500, 1000, 2000, 5000, 10000, 50000, 100000};

	public static final int[] charmLevels 

	= new int[]{Integer.MIN_VALUE, -1000, 1, 101, 501, 2001, 5001, 10001, 20001, 50001};

	public final static String[] zhengjuIndex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};



	/**
	 * Numbers 15 and 16 return fixed IDs before any table lookup; otherwise, for example, Color 2
	 * and Num 14 give 406 + 8 = 414.
	 */
	public static final int getCardKey(TCARD card)
	{
		if (card.Num == 15)
			return 471;
		if (card.Num == 16)
			return 470;
		return cardColorID[card.Color] + cardNumID[card.Num];
	}

	public static final int getSmallCardKey(TCARD card)
	{
		if (card.Num == 15)
			return 471;
		if (card.Num == 16)
			return 470;
		return smallCardColorID[card.Color] + smallCardNumID[card.Num];
	}

	/**
	 * Same lookup as the card overload, for callers that hold raw colour and number values.
	 */
	public static final int getSmallCardKey(int Color, int Num)
	{
		if (Num == 15)
			return 471;
		if (Num == 16)
			return 470;
		return smallCardColorID[Color] + smallCardNumID[Num];
	}

	/**
	 * Adds 642 to the level, so levels 0 to 10 become IDs 642 to 652.
	 */
	public static final int getScoreRank(long experence)
	{
		int rank = getScoreRankLevel(experence);

		return rank+642;
	}
	
	public static final int getScoreRankLevel(long experence)
	{
		int rank = 0;
		// Stops at the first threshold reached from the top, and the loop never tests index 0. So
		// 150 gives rank 2, and anything below 10, such as 5, stays at rank 0.
		for(int i=titleExperence.length-1; i>0; i--){
			if(experence >= titleExperence[i]){
				rank = i;
				break;
			}
		}

		return rank;
	}
	
	public static final int getCharmRankLevel(long charm)
	{
		int rank = 0;
		// Same downward scan as the score rank. -500 gives level 1, 60000 gives 9, and anything
		// below -1000 stays at 0.
		for(int i=charmLevels.length-1; i>0; i--){
			if(charm >= charmLevels[i]){
				rank = i;
				break;
			}
		}

		return rank;
	}
}
