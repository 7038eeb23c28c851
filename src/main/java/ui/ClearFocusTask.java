/*
 * Clears focus from both login text fields, makes both unfocusable, then hands focus back to
 * TVEventManager, using the fields of the LoginFrame given at construction.
 */
package ui;

import library.TVEventManager;

class ClearFocusTask implements Runnable
{

    public void run()
    {
        loginFrame.usernameField.clearFocus();
        loginFrame.usernameField.setFocusable(false);
        loginFrame.passwordField.clearFocus();
        loginFrame.passwordField.setFocusable(false);
        TVEventManager.requestFocus();
    }

    final LoginFrame loginFrame;

    ClearFocusTask(LoginFrame loginframe)
    {
        super();
        loginFrame = loginframe;
    }
}
