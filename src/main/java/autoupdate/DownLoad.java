/*
 * Downloads one file over HTTP as threadNum byte ranges fetched in parallel by DownLoadThread
 * workers, while a modal component paints the progress. startDownLoad runs run on a new thread.
 * run empties savePath, checks free space against the content length, starts the workers, and
 * polls them into downloadPercent, which paint reads. It then joins the part files, opens the
 * system package installer and reports to the callback. Every failure goes through downloadError,
 * which stops the workers, hides the panel and reports a message. setThreadNum must be called
 * before startDownLoad, because run reads threadNum.
 */
package autoupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;
import library.util.RootCmd;

import system.CLog;
import system.Platform;

import util.DrawUtil;
import util.TData;

public class DownLoad extends Component implements Runnable {
	String urlStr;
	String fileName;
	/**
	 * A value of 1 writes straight to fileName with no merge step; 0 or less ends run with
	 * ERROR_NO_THREAD.
	 */
	private int threadNum = 3;
	private String savePath;
	private long fileSize;
	private long downloadedSize;
	private long blockSize;
	private DownloadInterface callback;
	
	//下载完的百分比
	private int downloadPercent = 0;
	boolean finished = false;
	boolean showfinished = false;
	
	private long startTime;
	private long curTime;
	
	private int usedTime = 0;
	
	private static final int ERROR_NO_SPACE = 1;//磁盘空间不足
	private static final int ERROR_NO_THREAD = 2;//新建线程失败
	private static final int ERROR_USER_STOP = 3;//用户停止
	private static final int ERROR_NETWORK = 4;//网络错误
	private static final int ERROR_COMBILE_FILE = 5;//合并文件失败
	private static final int ERROR_INSTALL = 6;//安装apk失败
	
	/**Download state -1:not started 0:downloading or done 4:stopped*/
	public int _nDownLoadResult = -1;
	private static final int BUFFER_SIZE = 2048;
	
	/**
	 * Filled in index order as run starts each worker, so stopDownLoad skips null slots when it is
	 * called part-way through.
	 */
	DownLoadThread[] fds;
	
	public DownLoad(final DownloadInterface _callback, final String URL,final String savePath, final String fileName) {
		
		this.urlStr = URL;
		this.savePath = savePath;
		this.fileName = fileName;
		this.callback = _callback;
		
		setModol(true);
	}
	

	@Override
	public synchronized void run() {
		
		CLog.i("begin update");
		
		//创建下载目录，已存在则清空其中的旧文件
		File des_file = new File(this.savePath);
	      // Deleting the old entries means part files from an earlier attempt are gone, so
	      // downloadedRemember normally sums to 0 and each worker starts at its range start.
	      if (!des_file.exists()) {
	         des_file.mkdirs();    
	      } else {
	         try {
	            File[] oldFile = des_file.listFiles();
	            for (File ofile : oldFile) {
	               ofile.delete();
	            }
	         } catch (Exception e) {
	            e.printStackTrace();
	         }
	      }
		
		CLog.i("init download thread num = " + threadNum);
		fds = new DownLoadThread[threadNum];
		File[] file = new File[threadNum];
		// Set to 0 before any check because downloadError calls stopDownLoad, which sets 4; the
		// later checks for 0 are what skip the merge and install after a failure.
		_nDownLoadResult = 0;
		int downloadedRemember = 0;//Record the size of downloaded
		
		CLog.i("calc disk space");
		try {
			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(10000);
			// 根据响应获取文件大小
			fileSize = conn.getContentLength();
			// A missing Content-Length gives -1 and is reported as a network error.
			if (fileSize < 0) {
				downloadError(ERROR_NETWORK);
				return;
			}
			// 多线程下载判断磁盘是否足够
			long aviMem = 0;
			// Only paths beginning with /sdcard are measured against external storage; every other
			// path is measured against the data directory.
			if(savePath.startsWith("/sdcard")){
				aviMem = getAvailableExternalMemorySize();
			} else {
				aviMem = getAvailableInternalMemorySize();
			}
			if (threadNum > 1) {
				// With several threads, the parts and the merged file exist together until each
				// part is deleted, so the space needed is twice the file plus 1 MiB: a
				// 50,000,000-byte file needs more than 101,048,576 free bytes.
				if (fileSize * 2 + 1024 * 1024 < aviMem) {
				} else {
					downloadError(ERROR_NO_SPACE);
					return;
				}
			} else if (threadNum == 1) {
				if (fileSize + 1024 * 1024 < aviMem) {
				} else {
					downloadError(ERROR_NO_SPACE);
					return;
				}
			} else {
				downloadError(ERROR_NO_THREAD);
				return;
			}
			
			CLog.i("start download thread.");
			// 计算每条线程下载的数据长度
			blockSize = fileSize / threadNum;

			// Example: fileSize 1000 with 3 threads gives blockSize 333 and ranges 0–332, 333–665
			// and 666–1000; the last range ends at fileSize itself.
			for (int i = 0; i < threadNum; i++) {
				// 分别用不同的名字创建多个下载数据块文件，名字从0到n，如果只有一条线程，则不用分块
				if (threadNum == 1) {
					file[i] = new File(this.savePath + this.fileName);
				} else {
					file[i] = new File(this.savePath + this.fileName + ".part" + String.valueOf(i));
				}
				// Bytes already on disk are added to the progress total, because the workers count
				// only the bytes they fetch.
				downloadedRemember += file[i].length();

				// 创建下载线程
				DownLoadThread fdt = new DownLoadThread(url, file[i],
						 i * blockSize,
						 (i + 1) != threadNum ? (i + 1)
								* blockSize - 1 : fileSize);
				fdt.setName("Thread" + i);
				fdt.start();
				fds[i] = fdt;
			}
		}catch(Exception e){
			e.printStackTrace();
			// Failures while opening the connection or starting a worker are all reported as a
			// thread error.
			downloadError(ERROR_NO_THREAD);
		}
		
		if (_nDownLoadResult == 0) {// Successful divided
			CLog.i("monitor thread download detail information");
			try {
				startTime = System.currentTimeMillis();
				finished = false; 
				showfinished = false;
				// The loop does not sleep between passes. Each pass rebuilds the total from
				// downloadedRemember plus every worker's count. The loop ends when every worker is
				// finished, or earlier when any worker sets bError or the state becomes 4.
				while (!finished) {// 循环判断所有线程是否完成下载
					downloadedSize = downloadedRemember;
					finished = true;
					for (int i = 0; i < fds.length; i++) {
						downloadedSize += fds[i].getDownloadSize();
						if (!fds[i].isFinished()) {
							finished = false;
						}
						if (fds[i].bError) {// 如果下载失败，退出下载
							downloadError(ERROR_NETWORK);
							return;
						}
					}
					// 已被stopDownLoad停止
					if(_nDownLoadResult == 4){
						downloadError(ERROR_USER_STOP);
						return;
					}
					// Example: 250 of 1000 bytes gives 25. A zero-length file reaches this line
					// with fileSize 0; the division throws, and the catch reports ERROR_NETWORK.
					downloadPercent = (int) (downloadedSize * 100 / fileSize);
					
					
					curTime = System.currentTimeMillis();
					// Whole seconds since polling began, kept at a minimum of 1.
					usedTime = (int) ((curTime - startTime)/1000);
					if (usedTime == 0) {
						usedTime = 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				downloadError(ERROR_NETWORK);
			}
			if (_nDownLoadResult == 0) {
				CLog.i("combile small files to large apk");
				try {
					// Parts are appended in index order 0..n-1, so their byte ranges follow each
					// other in the merged file. Each part is deleted once it has been copied.
					if (threadNum > 1) {
						// 合并文件
						RandomAccessFile raf = new RandomAccessFile(this.savePath + this.fileName, "rw");
						try {
						byte[] tempbytes = new byte[BUFFER_SIZE];
						for (int i = 0; i < threadNum; i++) {
							// 每次读取字节，并且写到新的临时文件中
							InputStream in = new FileInputStream(file[i]);
							try {
							int byteread = 0;
							while ((byteread = in.read(tempbytes)) != -1) {
								raf.write(tempbytes, 0, byteread);
							}
							} finally {
							in.close();
							}
							// delete tmp Files
							file[i].delete();
						}
						} finally {
						raf.close();
						}
					}

					//权限
					String command = "chmod 777 " + savePath + fileName;
					RootCmd.exec(command, true);
					
					//游戏下载完成
					TData.gameDownload(0);
					
				} catch (Exception e) {
					// An exception from the merge, the chmod or the TData call is reported as a
					// merge failure.
					downloadError(ERROR_COMBILE_FILE);
				}
				if (_nDownLoadResult == 0) {
					CLog.i("install new apk");
					try {
						// An ACTION_VIEW intent with the package MIME type asks the system to open
						// its installer for the file. FLAG_ACTIVITY_NEW_TASK is required because
						// the intent is started from the application context rather than from an
						// Activity.
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);  
		                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                intent.setDataAndType(Uri.parse("file://" + this.savePath + this.fileName),
		                        "application/vnd.android.package-archive");  
		        		Platform.getApplication().startActivity(intent);		
					}catch(Exception e){
						downloadError(ERROR_INSTALL);
						return;
					}
					
					try {
						// Waits three seconds in total after launching the installer, then reports
						// success and hides the panel.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					_nDownLoadResult = 0;
					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					if(callback != null){
						callback.downloadSuccess();
					}
					
					this.setVisiable(false);
					
					CLog.i("download success .");
				}
			}
		}
	}

	/**
	 * Setting the state to 4 first lets the polling loop in run see the stop. Each worker checks
	 * its flag only after writing a chunk, so it stops after its current read.
	 */
	public void stopDownLoad(){
		_nDownLoadResult = 4;	
		if(fds != null){
			try{
				for (int i = 0; i < threadNum; i++) {// 通知所有下载线程停止
					if(fds[i] != null){
						fds[i].setStop();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}
	
	/**
	 * ERROR_USER_STOP has no case of its own, so a user stop is reported with the unknown-error
	 * message. Each message ends with the numeric code.
	 */
	public void downloadError(int error){
		stopDownLoad();
		setVisiable(false);
		
		//游戏下载失败
		TData.gameDownload(-1);
		
		if(callback != null){
			String msg = "";
			switch(error){
			case ERROR_NO_SPACE:
				msg = "更新失败：您的磁盘空间不足，请清理后重试。" + error;
				break;
			case ERROR_NO_THREAD:
				msg = "更新失败：程序错误，线程未开始" +error;
				break;
			case ERROR_NETWORK:
				msg = "更新失败：网络错误。" + error;
				break;
			case ERROR_COMBILE_FILE:
				msg = "更新失败：程序错误，合并文件失败。" + error;
				break;
			case ERROR_INSTALL:
				msg = "更新失败：程序错误，安装应用失败。" + error;
				break;
			default:
				msg = "更新失败：未知程序错误。" +error;
				break;
			}
			
			callback.downloadFailed(msg);
		}
	}
	
	/**
	 * Returns at once. run is synchronized, so a second call starts a thread that waits until the
	 * first run returns.
	 */
	public void startDownLoad(){
		new Thread(this).start();
		setVisiable(true);
		setModol(true);
	}
	
	/**
	 * android系统剩余内部空间大小
	 */
	public long getAvailableInternalMemorySize() {
	    // Free bytes are available blocks times block size; both ints are widened to long before
	    // multiplying, so the product does not overflow.
	    File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize = stat.getBlockSize();
	    long availableBlocks = stat.getAvailableBlocks();
	    return availableBlocks * blockSize;
	}
	
	/**
	 * android系统剩余外部空间大小
	 */
	public long getAvailableExternalMemorySize() {
	    File path = Environment.getExternalStorageDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize = stat.getBlockSize();
	    long availableBlocks = stat.getAvailableBlocks();
	    return availableBlocks * blockSize;
	}
	
	
	@Override
	public void paint(CGraphics g, int left, int top) {
		DrawUtil.drawBgFrame(g, left, top, width, height, 184);
		g.drawScaleImage(860, left + width/2, top + 18 * Platform.scaleNumerator/Platform.scaleDenominator, 48,0, -1);
		g.setColor(0xfffffb00);
		g.drawScaleString(downloadPercent + "%", left + width/2, top + 45 * Platform.scaleNumerator/Platform.scaleDenominator, Platform.textScale, 48);
		g.setColor(0xffffffff);
		g.drawScaleString("正在下载更新中，请稍后。", left + width/2, top + 82 * Platform.scaleNumerator/Platform.scaleDenominator, Platform.textScale, 48);


		g.drawScaleImage(858, Platform.screenWidth / 2, top + 63 * Platform.scaleNumerator / Platform.scaleDenominator, 48,0, -1);
		// Indices 2 and 3 are used as the region's width and height. With width 200 at 25%, the
		// fill takes 50 source pixels, drawn at 50 × scale wide.
		int[] updateContentInfo = ResManager.Instance().getRect(859);
		int updateContentWidthchange = (downloadPercent * updateContentInfo[2] / 100)
				* Platform.scaleNumerator / Platform.scaleDenominator;
		g.drawInRect(Platform.screenWidth / 2
				- updateContentInfo[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator / 2, top
				+ (63 - updateContentInfo[3] / 2)
				* Platform.scaleNumerator / Platform.scaleDenominator,// 中间
				updateContentWidthchange,
				updateContentInfo[3] * Platform.scaleNumerator
						/ Platform.scaleDenominator, 859, 0, 0,
				updateContentInfo[2] * downloadPercent / 100,
				updateContentInfo[3], 0, 0xffffffff);

	}

	
	
}
