/*
 * Fetches one byte range into its own part file with an HTTP Range request, appending after
 * whatever the file already holds. start runs it on a new thread. DownLoad polls the volatile
 * fields finished, downloadSize and bError, and setStop raises a flag that is checked after every
 * chunk.
 */
package autoupdate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadThread implements Runnable {
	private final int BUFFER_SIZE = 1024 * 8;

	private URL url;
	private File file;
	private long startPosition;
	private long endPosition;
	private long curPosition;

	private volatile boolean finished = false;
	/**
	 * Counts only bytes fetched in this run, not bytes already in the file.
	 */
	private volatile int downloadSize = 0;
	
	public volatile boolean bError = false;
	private volatile boolean bStopDownLoad = false;//停止下载开关

	public DownLoadThread(URL url, File file, long startPosition,
			long endPosition) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.curPosition = startPosition;
		this.endPosition = endPosition;
	}

	@Override
	public synchronized void run() {
		BufferedInputStream bis = null;
		RandomAccessFile fos = null;
		byte[] buf = new byte[BUFFER_SIZE];
		bError = false;
		
		int len = 0;
		URLConnection con = null;
		
		try {
			con = url.openConnection();
			con.setAllowUserInteraction(true);
			
			// Skip when the part file already holds the whole block
			if (file.length() + startPosition != endPosition) {
				// Request only the remaining byte range
				con.setRequestProperty("Range", "bytes=" + (startPosition + file.length()) + "-"
					+ endPosition);
				// Append to the existing part file
				fos = new RandomAccessFile(file, "rw");
				fos.seek(file.length());
				bis = new BufferedInputStream(con.getInputStream());
				
				// Reads 8 KiB per pass and sleeps 100 ms, so each worker fetches at most about 80
				// KiB per second.
				while (curPosition < endPosition) {
					len = bis.read(buf, 0, BUFFER_SIZE);
					if (len == -1) {
						break;
					}
					fos.write(buf, 0, len);
					curPosition = curPosition + len;
					// Trims the count when the last chunk passes endPosition: from 600, a 100-byte
					// read reaching 700 with endPosition 665 adds 66. All 100 bytes are still
					// written.
					if (curPosition > endPosition) {
						downloadSize += len - (curPosition - endPosition) + 1;
					} else {
						downloadSize += len;
					}
					
					//停止下载
					if(bStopDownLoad){
						bis.close();
						fos.close();
						return;
					}
					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				finished = true;
				bis.close();
				fos.close();
			} else {
				finished = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			bError = true;
		}
		
		// Closes the streams again on every path; exceptions from a repeated close are ignored.
		try{
			if(bis != null){
				bis.close();
			}
		}catch(Exception e){
			
		}
		try{
			if(fos != null){
				fos.close();
			}
		}catch(Exception e){
			
		}

	}

	public boolean isError(){
		return bError;
	}
	
	public boolean isFinished() {
		return finished;
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	public void setName(String name){
		
	}
	
	public void setStop(){
		bStopDownLoad = true;
	}

	/**
	 * Each call starts a new Thread.
	 */
	public void start() {
		new Thread(this).start();

	}
}
