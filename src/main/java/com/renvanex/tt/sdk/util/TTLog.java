/*
 * Wraps android.util.Log behind one threshold, outPriority: a message reaches logcat only when its
 * level is strictly greater than outPriority. The one-letter methods also pass every message to
 * TTFileLog.saveLog whatever the threshold, and errors that pass it go to saveErrorLog as well;
 * Print writes only to logcat.
 */
package com.renvanex.tt.sdk.util;

import android.util.Log;

public class TTLog {

	public static final int VERBOSE = 1;  
	public static final int DEBUG = 2;   
	public static final int INFO = 3;   
	public static final int WARNING = 4;  
	public static final int ERROR = 5;   
	/**
	 * With the default 5 no level passes, since ERROR is also 5; setting 3 lets WARNING and ERROR
	 * through, and 0 lets all five through.
	 */
	public static int outPriority = 5;
	
	public static void Print(String TAG, String info, int priority) {    
		if (outPriority < priority) {
			switch (priority) {
			case VERBOSE:       
				Log.v(TAG, info);        
				break;    
			case DEBUG:   
				Log.d(TAG, info);        
				break;    
			case INFO:   
				Log.i(TAG, info);        
				break;    
			case WARNING:     
				Log.w(TAG, info);        
				break;    
			case ERROR:
				Log.e(TAG, info);        
				break;       
			// A priority outside 1 to 5 that passes the threshold is dropped.
			default:       
				break;       
			}
		}
	}  

	public static void v(String TAG, String info) {
		TTFileLog.saveLog(TAG, info);
		if (outPriority < VERBOSE) {
			Log.v(TAG, info);
		}
	}    

	public static void d(String TAG, String info) {  
		TTFileLog.saveLog(TAG, info);
		if (outPriority < DEBUG) {
			Log.d(TAG, info);
		}
	}    

	public static void i(String TAG, String info) {    
		TTFileLog.saveLog(TAG, info);
		if (outPriority < INFO) {
			Log.i(TAG, info);
		}
	}    

	public static void w(String TAG, String info) {
		TTFileLog.saveLog(TAG, info);
		if (outPriority < WARNING) {
			Log.w(TAG, info);
		}
		
	}    

	public static void e(String TAG, String info) {  
		TTFileLog.saveLog(TAG, info);
		if (outPriority < ERROR) {
			Log.e(TAG, info);
			TTFileLog.saveErrorLog(TAG, info);
		}

	}  
	
	public static void e(String TAG, String info, Exception e) {  
		TTFileLog.saveLog(TAG, info);
		if (outPriority < ERROR) {
			// The exception reaches logcat only; saveLog and saveErrorLog receive just the
			// message.
			Log.e(TAG, info, e);
			TTFileLog.saveErrorLog(TAG, info);
		}

	}  

}
