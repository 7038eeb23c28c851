/*
 * On an action event, posts a FocusPasswordTask to a Handler on the main Looper, so the password
 * field's focus change runs on that Looper's thread.
 */
package ui;

import android.os.Handler;
import android.os.Looper;

import library.component.ActionListener;
import library.component.Component;

class FocusPasswordListener extends ActionListener
{

	public void actionPerfermed(Component component)
	{
		Handler handler = new Handler(Looper.getMainLooper());
        FocusPasswordTask task = new FocusPasswordTask(this);
        handler.post(task);
	}

	final LoginFrame loginFrame;

	FocusPasswordListener(LoginFrame loginframe)
	{
		super();
		loginFrame = loginframe;
	}
}
