/*
 * Deprecated panel that declares no members, so it behaves as a plain Panel.
 */
package ui;

import library.component.Panel;

@Deprecated
public class SendToMobileFrame extends Panel {
}
