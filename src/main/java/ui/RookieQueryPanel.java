package ui;

import library.component.Panel;

/**
 * 新手场次弹出界面
 *
 */
@Deprecated
public class RookieQueryPanel extends Panel {
}
