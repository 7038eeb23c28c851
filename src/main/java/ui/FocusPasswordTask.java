/*
 * Moves input focus from the username field to the password field of the listener's LoginFrame and
 * puts the cursor after the existing password text. The password field is made focusable first,
 * because requestFocus cannot focus an unfocusable view.
 */
package ui;

class FocusPasswordTask
    implements Runnable
{

    public void run()
    {
        listener.loginFrame.passwordField.setFocusable(true);
        listener.loginFrame.usernameField.setFocusable(false);
        listener.loginFrame.usernameField.clearFocus();
		listener.loginFrame.passwordField.requestFocus();
		listener.loginFrame.passwordField.setSelection(listener.loginFrame.passwordField.length());
    }

    final FocusPasswordListener listener;

    FocusPasswordTask(FocusPasswordListener focuspasswordlistener)
    {
        super();
        listener = focuspasswordlistener;
    }
}
