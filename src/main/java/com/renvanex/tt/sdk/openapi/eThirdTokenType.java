/*
 * Integer token-type constants; the values jump from 2 to 15.
 */
package com.renvanex.tt.sdk.openapi;

public interface eThirdTokenType {
	
    public static final int TTT_DEFAULT = 0;
    public static final int TTT_SNS = 1;
    public static final int TTT_DDZ = 2;
    public static final int TTT_GD = 15;
}
