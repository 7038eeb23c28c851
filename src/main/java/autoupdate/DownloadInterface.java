/*
 * Callbacks DownLoad uses to report success, or failure with a message.
 */
package autoupdate;

public interface DownloadInterface{
	//下载成功
	abstract public void downloadSuccess();
	
	//下载失败
	abstract public void downloadFailed(String error);
}
