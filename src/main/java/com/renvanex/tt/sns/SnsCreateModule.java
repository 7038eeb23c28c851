package com.renvanex.tt.sns;

import android.os.Bundle;

import com.renvanex.tt.sdk.module.TTGameInfo;
import com.renvanex.tt.sdk.module.TTMessageAct;
import com.renvanex.tt.sdk.module.TTUIEvent;
import com.renvanex.tt.sdk.openapi.ITTApi;
import com.renvanex.tt.sdk.openapi.TTApiFactory;
import com.renvanex.tt.sdk.util.TTLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Posts a text with an optional image (bytes, or read from a file) to TT SNS through the installed
 * client (version 2406 or later). The outcome goes to TTUIEvent.onEventCreateSns with the caller's
 * transaction: 0 handed to the client, 1 no client that supports SNS, 4 image file unreadable.
 */
public class SnsCreateModule {

	static private final String TAG = "SnsCreateModule";

	public void createSdkWeibo(String text, byte[] imageData, String imagePath, int nTransaction) {
		if (imageData == null && imagePath != null) {
			try {
				imageData = Files.readAllBytes(new File(imagePath).toPath());
			} catch (IOException e) {
				TTLog.e(TAG, "createSdkWeibo cannot read " + imagePath);
				TTUIEvent.onEventCreateSns(4, nTransaction);
				return;
			}
		}

		ITTApi api = TTApiFactory.getTTAPI();
		if (api == null || !api.isTTAppSupportShareSNSAPI()) {
			TTLog.e(TAG, "createSdkWeibo no TT client for SNS");
			TTUIEvent.onEventCreateSns(1, nTransaction);
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("sns_text", text);
		if (imageData != null) {
			bundle.putByteArray("sns_image", imageData);
		}
		bundle.putInt("nTransaction", nTransaction);
		boolean bSent = TTMessageAct.sendToTT(TTGameInfo.getContext(), api.getTTAppInstalledPacketName(),
				TTGameInfo.getAppId(), bundle);
		TTUIEvent.onEventCreateSns(bSent ? 0 : 1, nTransaction);
	}
}
