package com.renvanex.tt.sdk.util;

import android.content.Context;

import com.renvanex.tt.sdk.module.TTGameInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends SDK log lines to files in the app's files directory: every message to ttsdk.log, errors
 * also to ttsdk_error.log. Nothing is written before TTGameInfo has a context.
 */
public class TTFileLog {

	public static void saveLog(String tag, String info) {
		append("ttsdk.log", tag, info);
	}

	public static void saveErrorLog(String tag, String info) {
		append("ttsdk_error.log", tag, info);
	}

	private static synchronized void append(String fileName, String tag, String info) {
		Context context = TTGameInfo.getContext();
		if (context == null) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
			writer.write(time + " " + tag + " " + info + "\n");
		} catch (IOException e) {
		}
	}
}
