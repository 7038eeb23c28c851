package network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.net.SocksProxy;
import standin.server.Servers;

/** The web requests of the records, tasks, registration and mall: each answer reaches its own callback. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {
	private static final String PAGE = "http://www.mobile-site.example/love/", MISSING = "http://www.mobile-site.example/none";
	private final List<String> answers = new ArrayList<String>();
	private final INetCallBack call = new INetCallBack() {
		public void onNetCallback(IPConst ip, int type, int resultCode, String result) {
			answers.add(ip + " " + resultCode);
		}
	};

	@Before
	public void setUp() throws Exception {
		SocksProxy.start();
		Servers.registerAll();
	}

	/** Waits until no request is in flight, then delivers the posted answers. */
	private void finish() throws InterruptedException {
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().endsWith("$NetWorker")))
			Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A failed request answered after another request has ended still reports its own status. */
	@Test
	public void statusOfItsOwnRequest() throws Exception {
		NetManager.getInstance().net(IPConst.TASK_LOGS, 0, MISSING, "", call, false);
		while (shadowOf(Looper.getMainLooper()).isIdle())
			Thread.sleep(10);
		NetManager.getInstance().net(IPConst.TASK_LIST, 0, PAGE, "", call, false);
		finish();
		assertEquals("[TASK_LOGS 404, TASK_LIST 0]", answers.toString());
	}

	/** After a recorded request is cancelled, the next request is made and answered. */
	@Test
	public void requestAfterCancel() throws Exception {
		NetManager.getInstance().net(IPConst.TASK_LOGS, 0, PAGE, "", call, true);
		NetManager.getInstance().cancel();
		finish();
		answers.clear();
		NetManager.getInstance().net(IPConst.TASK_LIST, 0, PAGE, "", call, false);
		finish();
		assertEquals("[TASK_LIST 0]", answers.toString());
	}
}
