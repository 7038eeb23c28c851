package com.renvanex.tt.sdk.openapi;

/**
 * Observer of the SDK's UI events (see TTUIEvent), called on the main thread.
 */
public interface IEventObserver {

	public void onEventCreateSns(int errcode, int nTransaction);
}
