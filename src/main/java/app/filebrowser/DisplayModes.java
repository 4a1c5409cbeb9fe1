/*
 * Integer codes for browse mode, which hides directory check boxes, and select mode.
 */
package app.filebrowser;

/**
 * 显示模式:浏览【目录不显示选择框】或者选择
 *
 */
public class DisplayModes {
	public static final Integer MODE_BROWSE=100;//浏览
	public static final Integer MODE_SELECT=200;//选择
}
