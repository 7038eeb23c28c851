package com.renvanex.tt.sdk.module;

import android.os.Handler;
import android.os.Looper;

import com.renvanex.tt.sdk.openapi.IEventObserver;

/**
 * Reports SDK results to the observers of TTUIEventCenter, on the main thread.
 */
public class TTUIEvent {

	/**
	 * code 0: the post was handed to the client; 1: no client that supports SNS; 4: bad arguments.
	 */
	public static void onEventCreateSns(final int code, final int nTransaction) {
		final IEventObserver[] observers = TTUIEventCenter.getObservers();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (IEventObserver observer : observers) {
					observer.onEventCreateSns(code, nTransaction);
				}
			}
		});
	}
}
