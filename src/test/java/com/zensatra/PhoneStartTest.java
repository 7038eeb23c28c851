package com.zensatra;

import static org.junit.Assert.assertTrue;

import constant.LoginConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PhoneStartTest {
	private Phone phone;

	@After
	public void tearDown() {
		if (phone != null)
			phone.quit();
	}

	/** The program starts on the phone, shows the splash and comes to the start screen. */
	@Test
	public void reachesStartScreen() {
		phone = Phone.start();
		assertTrue(phone.waitForState(LoginConst.STATE_SPLASH, 10000));
		assertTrue(phone.screenText(), phone.waitForState(LoginConst.STATE_START_SCREEN, 20000));
	}
}
