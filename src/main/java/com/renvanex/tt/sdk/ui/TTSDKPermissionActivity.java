package com.renvanex.tt.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renvanex.tt.sdk.module.ResourceUtil;
import com.renvanex.tt.sdk.module.TTSDKConfig;
import com.renvanex.tt.sdk.module.TTSdkEventControl;
import com.renvanex.tt.sdk.openapi.TTSdkCallback;

/**
 * First login: asks the user to let the game use the TT account. Allowing stores the TT id as the
 * last login id (so later logins skip this screen) and reports the login result; refusing or Back
 * reports 5 like the Back key of TTSDKLoginActivity. A failed token request is passed on unasked.
 */
public class TTSDKPermissionActivity extends Activity {

	private int m_errcode;
	private long m_token;
	private long m_imid;

	private boolean m_bDone;
	private AlertDialog m_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		m_errcode = intent.getIntExtra("m_errcode", 0);
		m_token = intent.getLongExtra("m_token", 0);
		m_imid = intent.getLongExtra("m_imid", 0);

		setContentView(ResourceUtil.getLayoutId(this, "ttsdk_layout_welcome"));

		if (0 != m_errcode) {
			onResult(m_errcode, m_token, m_imid);
			return;
		}

		m_dialog = new AlertDialog.Builder(this)
				.setTitle("授权登录")
				.setMessage("是否允许游戏使用您的TT帐号登录？")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						TTSDKConfig.setLastLoginIMid(m_imid);
						onResult(m_errcode, m_token, m_imid);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onResult(5, 0, 0);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						onResult(5, 0, 0);
					}
				})
				.create();
		m_dialog.show();
	}

	private void onResult(int errcode, long token, long imid) {
		if (m_bDone) {
			return;
		}
		m_bDone = true;
		if (m_dialog != null) {
			m_dialog.dismiss();
		}
		finish();
		TTSdkCallback back = TTSdkEventControl.m_loginActivityCallBack;
		if (null != back) {
			back.callBack(errcode, token, imid);
		}
	}
}
