/*
 * Receives a finished IPConst request's codes and result text.
 */
package network;

public interface INetCallBack {
	
	
	public void onNetCallback(IPConst netApi, int requestCode, int resultCode, String result);
	
}
