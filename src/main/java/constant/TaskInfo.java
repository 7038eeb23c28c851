/*
 * Builds a task record from one JSON object, reading each field in its own try block so that a
 * missing or mistyped key only resets that field and prints the stack trace.
 */
package constant;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>解析的JSON格式为<br>
 * {<br>
 * 		"taskId":1,<br>
 *		"icon":"1",<br>
 *		"name":"完成新手教学",<br>
 *		"status":1,<br>
 *		"rate":[0,7],<br>
 *		"award":{"type":"score","count":2000}<br>
 * }<br>
 */
public class TaskInfo {
	public static String[] TASK_NAME = {"完成新手教学", "在初级场打满3局", "在初级场打满15局",
		"", "购买或使用任意道具", "", "充值任意金额一次",
		"累计打出3副同花顺","", "成为一次VIP会员"};
	public String name;
	public int taskId;
	public String iconStr;
	public int status;
	public int[] rate;
	public String award_type;
	public int award_count;
	
	/**
	 * Leaves every field at its Java default, so name, iconStr, rate and award_type are null.
	 */
	public TaskInfo(){
		
	}
	
	public TaskInfo(JSONObject obj) {
		try {
			this.taskId = obj.getInt("taskId");
		} catch (JSONException e) {
			e.printStackTrace();
			this.taskId = 0;
		}
		
		try {
			this.iconStr = obj.getString("icon");
		} catch (JSONException e) {
			e.printStackTrace();
			this.iconStr = "";
		}
		
		try {
			this.name = obj.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
			this.name = "";
		}
		
		try {
			this.status = obj.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
			this.status = 0;
		}
		
		// rate becomes null, not empty, if the key is absent or any element is not an int.
		JSONArray arr;
		try {
			arr = obj.getJSONArray("rate");
			int length = arr.length();
			this.rate = new int[length];
			for(int i = 0; i < length; i++){
				rate[i] = arr.getInt(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.rate = null;
		}
		
		// Type and count share one try block: if count fails after type was read, both are reset,
		// to "" and 0.
		try {
			JSONObject objAward = obj.getJSONObject("award");
			this.award_type = objAward.getString("type");
			this.award_count = objAward.getInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
			this.award_type = "";
			this.award_count = 0; 
		}
				
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" when rate is null.
		return "TaskInfo [taskId=" + taskId + ", iconStr=" + iconStr
				+ ", name=" + name + ", status=" + status + ", rate="
				+ Arrays.toString(rate) + ", award_type=" + award_type
				+ ", award_count=" + award_count + "]";
	}
	
}
