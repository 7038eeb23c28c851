/*
 * Deprecated, empty subclass of Panel that adds no members of its own.
 */
package ui;

import library.component.Panel;

@Deprecated
public class MyRankPanel extends Panel {
}
