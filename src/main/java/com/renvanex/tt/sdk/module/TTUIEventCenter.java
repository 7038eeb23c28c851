/*
 * Keeps one process-wide list of observers with no nulls or duplicates, and every access is
 * synchronized; getObservers returns an array copy, so callers can loop over it while others
 * register or unregister.
 */
package com.renvanex.tt.sdk.module;

import com.renvanex.tt.sdk.openapi.IEventObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers of the SDK's UI events, shared by every API instance.
 */
public class TTUIEventCenter {

	private static final List<IEventObserver> m_observers = new ArrayList<IEventObserver>();

	public static synchronized void registerObserver(IEventObserver aObserver) {
		if (aObserver != null && !m_observers.contains(aObserver)) {
			m_observers.add(aObserver);
		}
	}

	public static synchronized void unRegisterObserver(IEventObserver aObserver) {
		m_observers.remove(aObserver);
	}

	/**
	 * Package-private, and read by TTUIEvent.
	 */
	static synchronized IEventObserver[] getObservers() {
		return m_observers.toArray(new IEventObserver[m_observers.size()]);
	}
}
