/*
 * On an action event, posts a FocusUsernameTask to a Handler on the main Looper, so the username
 * field's focus change runs on that Looper's thread.
 */
package ui;

import android.os.Handler;
import android.os.Looper;

import library.component.ActionListener;
import library.component.Component;

class FocusUsernameListener extends ActionListener
{
	public void actionPerfermed(Component component)
	{
		Handler handler = new Handler(Looper.getMainLooper());
        FocusUsernameTask task = new FocusUsernameTask(this);
        handler.post(task);
	}

	final LoginFrame loginFrame;

	FocusUsernameListener(LoginFrame loginframe)
	{
		super();
		loginFrame = loginframe;
	}
}
