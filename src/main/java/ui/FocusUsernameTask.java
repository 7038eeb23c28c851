/*
 * Moves input focus from the password field to the username field of the listener's LoginFrame and
 * puts the cursor after the existing username text. The username field is made focusable first,
 * because requestFocus cannot focus an unfocusable view.
 */
package ui;

class FocusUsernameTask
    implements Runnable
{

    public void run()
    {
        listener.loginFrame.usernameField.setFocusable(true);
        listener.loginFrame.passwordField.setFocusable(false);
        listener.loginFrame.passwordField.clearFocus();
        listener.loginFrame.usernameField.requestFocus();
        listener.loginFrame.usernameField.setSelection(listener.loginFrame.usernameField.length());
    }

    final FocusUsernameListener listener;

    FocusUsernameTask(FocusUsernameListener focususernamelistener)
    {
        super();
        listener = focususernamelistener;
    }
}
