/*
 * Holds two color palettes: hex color tags in the form <#rrggbb> for text strings, and 32-bit ARGB
 * ints.
 */
package constant;

public class IColor {
	public static final String STR_BLACK 		= "<#000000>";	//黑色
	public static final String STR_BLUE 		= "<#0000ff>";	//蓝色
	public static final String STR_YELLOW 		= "<#ffff00>";	//黄色
	public static final String STR_GREEN 		= "<#00ff00>";	//绿色
	public static final String STR_RED 			= "<#ff0000>";	//红色
	public static final String STR_WHITE 		= "<#ffffff>";	//白色
	public static final String STR_CYAN 		= "<#01FFDE>";	//青色
	
	/**
	 * Alpha is 0xff throughout, so every color is opaque. TEXT_RED and TEXT_YELLOW differ slightly
	 * from STR_RED and STR_YELLOW.
	 */
	public static final int TEXT_WHITE			= 0xffffffff;	
	public static final int TEXT_YELLOW			= 0xfffffb00;
	public static final int TEXT_RED				= 0xffff0500;
	public static final int TEXT_BLACK 			= 0xff000000;
	public static final int TEXT_BLUE	 		= 0xff0000ff;
	public static final int TEXT_CYAN	 		= 0xff01FFDE;
	public static final int TEXT_GREEN			= 0xff00ff00;
	public static final int TEXT_GRAY			= 0xff555555;
	
}
