/*
 * Runs HTTP GET or POST requests on worker threads and delivers each result to a callback on the
 * Android main thread. Duplicate requests are suppressed by keeping in-flight IPConst keys in
 * mIPConstList. Requests that fail with an I/O error or timeout are retried by recursion, up to a
 * limit held in a field shared across all requests. A request started with isRecord becomes the
 * current worker, which cancel() can interrupt along with the last opened connection.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import library.util.SystemUtil;

import system.CLog;

public class NetManager {

	private static NetManager _instance = null;
	private HttpURLConnection _httpCoon;
	private NetWorker _mNetWorker;
	/**
	 * Per-thread, because each worker sets it inside netGet/netPost and reads it back on the same
	 * thread before posting to the main thread.
	 */
	private final ThreadLocal<Integer> _resultCode = new ThreadLocal<Integer>();
	private final int RECONNECTION_NUM = 3;
	private final Handler mHandler;
	private List<IPConst> mIPConstList;
	/**
	 * Retry counter shared by all workers. Only setCurrentWorker resets it, so failures carry over
	 * between requests.
	 */
	private int cur_con_num = 0;

	public static NetManager getInstance() {
		if (_instance == null)
			_instance = new NetManager();
		return _instance;
	}

	private NetManager() {
		// Callbacks are posted through this handler, so onNetCallback always runs on the main
		// thread.
		mHandler = new Handler(Looper.getMainLooper());
		mIPConstList = Collections.synchronizedList(new ArrayList<IPConst>());
	}

	public void netGet(IPConst ip, int type, String url, INetCallBack call) {
		net(ip, type, url, null, call, false);
	}

	public void netPost(IPConst ip, int type, String postStr, INetCallBack call) {
		// The URL is taken from ip itself; whether GET or POST is used is decided by
		// ip.isNetPost(), not by which entry method was called.
		net(ip, type, ip.getUrl(), postStr, call, false);
	}

	public void net(IPConst ip, int type, String url, String parameter,
			INetCallBack call, boolean isRecord) {
		// If an equal IPConst is still in flight, the new request is dropped without any callback.
		if (!mIPConstList.contains(ip)) {
			mIPConstList.add(ip);
			NetWorker worker = new NetWorker(ip, url, parameter, type, call,
					ip.isNetPost());
			if (isRecord)
				setCurrentWorker(worker);
			worker.start();
		}
	}

	/**
	 * Shares the instance lock with netPost, so it waits while any POST is in progress.
	 */
	private synchronized void setCurrentWorker(NetWorker worker) {
		if (_mNetWorker != null)
			_mNetWorker.interrupt(); // stops its retries; its blocking read is not waited for
		_mNetWorker = worker;
		cur_con_num = 0;
	}

	private class NetWorker extends Thread {
		private IPConst ipCode;
		private String mUrlStr;
		private String mParameter;
		private int mType;
		private INetCallBack mCall;
		private boolean isNetMethod;

		public NetWorker(IPConst ip, String urlstr, String parameter,
				int type, INetCallBack call, boolean method) {
			ipCode = ip;
			mUrlStr = urlstr;
			mParameter = parameter;
			mType = type;
			mCall = call;
			isNetMethod = method;
		}

		@Override
		public void run() {
			onSetNetWork(ipCode, mUrlStr, mParameter, mType, mCall,
					isNetMethod);
		}
	}

	private void onSetNetWork(final IPConst ip, final String urlstr,
			final String postStr, final int type, final INetCallBack call,
			boolean method) {
		if (!Thread.currentThread().isInterrupted()) { // a replaced or cancelled worker stops
			try {
				String reuslt;
				// Nothing runs at all when the worker was interrupted before reaching this point.
				if (method) {
					reuslt = netPost(urlstr, postStr);
					CLog.i("post   ---------->>> \n url->" + urlstr
							+ "\n postStr->" + postStr + "\n reuslt->"
							+ reuslt);
				} else {
					reuslt = netGet(urlstr);
					CLog.i("get   ---------->>> \n url->" + urlstr
							+ "\n reuslt->" + reuslt);
				}
				final String resultStr = reuslt;
				// A null code means netGet/netPost returned early on an empty URL, which is
				// reported as 0 along with a null result.
				final int resultCode = _resultCode.get() == null ? 0 : _resultCode.get();
				mHandler.post(new Runnable() {
					public void run() {
						call.onNetCallback(ip, type, resultCode, resultStr);
					}
				});
			} catch (Exception e) {
				if (e instanceof IOException) {
					// With cur_con_num at 0, failures raise it to 1, 2, 3 and 4 across four
					// retries. The fifth attempt then fails with 4 > 3 and reports -1, or -2 for
					// timeouts.
					if (cur_con_num > RECONNECTION_NUM) {
						mHandler.post(new Runnable() {
							public void run() {
								call.onNetCallback(
										ip,
										type,
										-1,
										"链接服务器异常，请检查网络。("
												+ ip.getRequestCode() + ")");
							}
						});
					} else {
						cur_con_num++;
						onSetNetWork(ip, urlstr, postStr, type, call, method);
					}
				} else if (e instanceof TimeoutException) {
					if (cur_con_num > RECONNECTION_NUM) {
						mHandler.post(new Runnable() {
							public void run() {
								call.onNetCallback(
										ip,
										type,
										-2,
										"链接服务器超时，请检查网络。("
												+ ip.getRequestCode() + ")");
							}
						});
					} else {
						cur_con_num++;
						onSetNetWork(ip, urlstr, postStr, type, call, method);
					}
				} else {
					// Any other exception is reported once as -3 without a retry.
					mHandler.post(new Runnable() {
						public void run() {
							call.onNetCallback(ip, type, -3, "接口异常,请检查网络。("
									+ ip.getRequestCode() + ")");
						}
					});
				}
				e.printStackTrace();
			} finally {
				// Runs at every recursion level after the retries; once the key is removed, the
				// same IPConst can be requested again.
				if (mIPConstList.contains(ip))
					mIPConstList.remove(ip);
			}
		}
	}

	/**
	 * _httpCoon is the connection most recently opened by any request, not necessarily the current
	 * worker's. Clearing the list lets every key be requested again.
	 */
	public void cancel() {
		if (_mNetWorker != null) {
			if (_httpCoon != null) {
				_httpCoon.disconnect();
				_httpCoon = null;
			}
			_mNetWorker.interrupt();
			_mNetWorker = null;
		}
		mIPConstList.clear();
	}

	/**
	 * Synchronized on the singleton, so POSTs run one at a time across all workers. Returns null
	 * for an empty URL, an empty body, or a missing stream.
	 */
	private synchronized String netPost(String urlstr, String postStr)
			throws Exception {
		String s = null;
		if (urlstr == null || urlstr.length() == 0)
			return s;
		URL url;
		url = new URL(urlstr);

		HttpURLConnection httpCoon;
		httpCoon = (HttpURLConnection) url.openConnection();
		// Only the connect timeout is set, at 60 seconds; reads have no explicit timeout.
		httpCoon.setConnectTimeout(60000);
		httpCoon.setDoOutput(true);
		httpCoon.setDoInput(true);
		httpCoon.setUseCaches(false);
		httpCoon.setRequestMethod("POST");
		byte[] requestStringBytes = postStr.getBytes("UTF-8");
		httpCoon.setRequestProperty("Content-length", ""
				+ requestStringBytes.length);
		// for text data
		httpCoon.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		httpCoon.setInstanceFollowRedirects(true);
		httpCoon.connect();
		_httpCoon = httpCoon;

		OutputStream outputStream = null;
		outputStream = httpCoon.getOutputStream();
		outputStream.write(requestStringBytes);
		outputStream.flush();
		outputStream.close();

		InputStream in;
		int code = httpCoon.getResponseCode();
		// On a non-200 status the error body is read and the HTTP status itself becomes the result
		// code.
		if (code != 200) {
			in = httpCoon.getErrorStream();
			_resultCode.set(code);
		} else {
			in = httpCoon.getInputStream();
			_resultCode.set(0);
		}

		if (in == null) {
			httpCoon.disconnect();
			_httpCoon = null;
		} else {
			byte[] b = SystemUtil.getByteFromStream(in);
			// On an empty body, s stays null and the connection is left open and still referenced
			// by _httpCoon.
			if (b != null && b.length > 0) {
				s = new String(b, 0, b.length, "UTF-8");
				in.close();
				httpCoon.disconnect();
				_httpCoon = null;
			}
		}

		return s;
	}

	/**
	 * Not synchronized, unlike netPost, so GETs from different workers can overlap and overwrite
	 * _httpCoon.
	 */
	private String netGet(String urlstr) throws Exception {
		String s = null;
		if (urlstr == null || urlstr.length() == 0)
			return s;
		URL url;
		url = new URL(urlstr);
		HttpURLConnection httpCoon = (HttpURLConnection) url.openConnection();
		httpCoon.setRequestMethod("GET");
		httpCoon.setConnectTimeout(60000);
		httpCoon.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		httpCoon.connect();
		_httpCoon = httpCoon;

		InputStream in;
		if (httpCoon.getResponseCode() != 200) {
			in = httpCoon.getErrorStream();
			// Unlike netPost, every non-200 status is reported as code 1 rather than the HTTP
			// status.
			_resultCode.set(1);
		} else {
			in = httpCoon.getInputStream();
			_resultCode.set(0);
		}

		if (in == null) {
			httpCoon.disconnect();
			_httpCoon = null;
		} else {
			byte[] b = SystemUtil.getByteFromStream(in);
			if (b != null && b.length > 0) {
				s = new String(b, 0, b.length, "UTF-8");
				in.close();
				httpCoon.disconnect();
				_httpCoon = null;
			}
		}

		return s;
	}

}
