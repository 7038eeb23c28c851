/*
 * Shows a welcome layout while a login result is obtained, then hands that result on. onCreate
 * reads the app id and serialized login info from the launching intent and starts a thread that
 * waits one second. The thread then either requests a token through callbackTokenForce or posts
 * runFinish directly. Results are kept in shared fields that runFinish reads on the main thread
 * through mHandle. With no last-login imid recorded, runFinish forwards them to the permission
 * activity; otherwise it calls the static login callback.
 */
package com.renvanex.tt.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.renvanex.tt.sdk.module.ResourceUtil;
import com.renvanex.tt.sdk.module.SDKLoginInfo;
import com.renvanex.tt.sdk.module.TTSDKConfig;
import com.renvanex.tt.sdk.module.TTSdkEventControl;
import com.renvanex.tt.sdk.openapi.TTApiFactory;
import com.renvanex.tt.sdk.openapi.TTSdkCallback;

public class TTSDKLoginActivity extends Activity {

	/**
	 * App id from the "nAppId" extra, 0 when absent; only forwarded to the permission activity.
	 */
	private int m_nAppId;

	Handler mHandle = new Handler();

	/**
	 * Set only by onUserCancel; once true, callbackTokenForce and runFinish do nothing, so a
	 * cancelled login is never also reported as a result.
	 */
	private boolean m_bCancel;

	private int m_errcode;
	private long m_token;
	private long m_imid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (null != intent) {
			m_nAppId = intent.getIntExtra("nAppId", 0);

			String strInfo = intent.getStringExtra("logininfo");
			if (null != strInfo) {
				SDKLoginInfo Info = new SDKLoginInfo();
				Info.parseLoginInfo(strInfo);

				m_token = Info.uToken;
				m_imid = Info.uImid;
			}
		}

		setContentView(ResourceUtil.getLayoutId(this, "ttsdk_layout_welcome"));

		// Show the welcome screen for a second, then finish with the known token or request one
		Thread thread = new Thread() {
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}

				// Either value being zero means no usable login info arrived (a missing
				// "logininfo" extra leaves both at 0), so a fresh token is requested instead.
				if (0 == m_token || 0 == m_imid) {
					TTApiFactory.getTTAPI().getToken(callbackTokenForce);
				} else {
					mHandle.post(runFinish);
				}

				super.run();
			}
		};
		thread.start();
	}

	Runnable runFinish = new Runnable() {
		public void run() {
			if (!m_bCancel)
			{
				finish();

				if(0 == TTSDKConfig.getLastLoginIMid()){
				Intent intentPermission = new Intent(TTSDKLoginActivity.this, TTSDKPermissionActivity.class);
				intentPermission.putExtra("nAppId", m_nAppId);
				intentPermission.putExtra("m_errcode", m_errcode);
				intentPermission.putExtra("m_token", m_token);
				intentPermission.putExtra("m_imid", m_imid);
				startActivity(intentPermission);
				}else{
					TTSdkCallback back = TTSdkEventControl.m_loginActivityCallBack;
					if (null != back) {
						back.callBack(m_errcode, m_token, m_imid);
					}
				}
			}
		}
	};

	TTSdkCallback callbackTokenForce = new TTSdkCallback() {
		// Runs on whatever thread the API calls back on, so it only stores the values and posts
		// runFinish to the main thread.
		public void callBack(int errcode, final long token, final long imid) {
			if (!m_bCancel) {
				m_errcode = errcode;
				m_token = token;
				m_imid = imid;
				mHandle.post(runFinish);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onUserCancel();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void onUserCancel() {
		m_bCancel = true;
		finish();
		TTSdkCallback back = TTSdkEventControl.m_loginActivityCallBack;
		if (null != back) {
			// Code 5 with zero token and imid reports the cancel; the back event still goes on to
			// the default handling below.
			back.callBack(5, 0, 0);
		}
	}
}
