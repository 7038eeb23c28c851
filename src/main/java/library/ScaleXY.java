/*
 * Converts layout coordinates and sizes, authored against a 480-wide reference, into screen pixels
 * using the scale factors held in Platform, and precomputes layout constants from them; callers
 * share one instance obtained through getInstance.
 */
package library;

import system.Platform;

public class ScaleXY {
	private static ScaleXY _instance = null;
	/**
	 * Integer division, so a Config_Width of 960 gives 2 and any width below 480 gives 0, which
	 * zeroes every getX, getY, getW, getH and getScaleNum result.
	 */
	private final int COORDINATE_SCALE = Platform.Config_Width/480;  // 坐标系 

	// basic
	private ScaleXY() {}
	public static final ScaleXY getInstance()
	{
		// The constant fields below are evaluated while this first instance is built, so
		// Platform's sizes and scales must be set before the first call.
		if ( _instance == null )
			_instance = new ScaleXY();
		
		return _instance;
	}
	
	// function
	public int getX( int x )
	{
		return (int)( Platform.globalHScale * x * COORDINATE_SCALE );
	}
	
	public int getX( float x )
	{
		return (int)( Platform.globalHScale * x * COORDINATE_SCALE );
	}
	
	public int getY( int y )
	{
		return (int)( Platform.globalVScale * y * COORDINATE_SCALE );
	}
	
	public int getY( float y )
	{
		return (int)( Platform.globalVScale * y * COORDINATE_SCALE );
	}
	
	public int getW( int w )
	{
		// Multiplies before dividing so truncation happens once: w 16, scale 2 and ratio 3/2 give
		// 16*2*3/2 = 48.
		return w * COORDINATE_SCALE * Platform.scaleNumerator/Platform.scaleDenominator;
	}
	
	public int getH( int h )
	{
		return h * COORDINATE_SCALE * Platform.scaleNumerator/Platform.scaleDenominator;
	}
	
	public int getPicW( int w )
	{
		return w * Platform.scaleNumerator/Platform.scaleDenominator;
	}
	
	public int getPicH( int h )
	{
		return h * Platform.scaleNumerator/Platform.scaleDenominator;
	}
	
	public int getScaleNum( int num )
	{
		return num * COORDINATE_SCALE * Platform.scaleNumerator/Platform.scaleDenominator;
	}

	// const
	public final int title_mid_x = Platform.screenWidth / 2;
	/**
	 * Works inside a field initializer because COORDINATE_SCALE is declared earlier and instance
	 * fields initialize in textual order.
	 */
	public final int title_mid_y = getY(22);
	
	public final int inner_x = getX( 88 );
	public final int inner_y = getY( 42 );
	public final int inner_w = Platform.screenWidth - getX( 98 );
	public final int inner_h = Platform.screenHeight - getY( 50 );
	
	public final int inner_sh = getW( 16 );
	public final int inner_sv = getH( 9 );

	
	public final int tab0_mx = inner_x - getW( 26 );			//水平
	public final int tab0_my = inner_y + getY( 36 );			//竖直
	public final int tab0_item_h = getH( 48 );
	
	public final int dialog_width = getW( 250 );
	public final int dialog_height = getH( 168 );
	public final int lineh_h = getH( 2 );
	public final int bottom_border_item = getW( 5 );
	public final int text_height = getH( 12 );
	
	public final int gameBgResid = 367;
	
	public final float fScale_ = (float)Platform.scaleNumerator / Platform.scaleDenominator;
}
