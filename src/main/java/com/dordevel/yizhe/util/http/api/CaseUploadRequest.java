/*
 * Uploads files as multipart POSTs with the Cookie header. uploadFace sends a case file with its
 * case fields, and uploadFileByType sends one file plus an id field picked by an int selector;
 * both go to the url field. uploadVideo sends a thumbnail and a video to its own path. Replies to
 * the first two go to CaseFaceUploadHandler and CaseFileUploadHandler, which forward to the
 * handler field once a wrapper method has set it. The field stays set for later calls on the same
 * instance.
 */
package com.dordevel.yizhe.util.http.api;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.ApiClient;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * setUrl changes this instance's endpoint, for uploadFace and uploadFileByType alike.
 */
public class CaseUploadRequest {
	static String TAG = CaseUploadRequest.class.getSimpleName();
	private String url = "/case/face";
	/**
	 * Read by the two upload handlers when each reply arrives; the wrapper methods assign it
	 * before sending.
	 */
	JsonHttpResponseHandler handler = null;
	/**
	 * Only uploadFace sends this as the type field, and setType sets it; the type parameter of
	 * uploadFileByType hides it.
	 */
	private int type;


	/**
	 * If data is missing or is not an object, the call throws; the exception is caught and
	 * printed, and nothing reaches the caller.
	 */
	void handleResponse(JSONObject jsonDatum) {
		try {
			// 业务数据
			JSONObject data = jsonDatum.getJSONObject("data");
			if (data != null) {
				data.optString("url", "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getCookie() {
		return CookieHolder.getCookie();
	}

	public void setType(int type) {
		this.type = type;
	}

	public void uploadFace(final Context activity, String file,int index_id,
			int time,String name,int case_id,int isshow,int usertype) {
		// 参数
		RequestParams params = new RequestParams();
		// Integer fields are sent as decimal text; for example, index_id 7 is sent as "7".
		params.put("index_id", index_id + "");
		params.put("origintime", time + "");
		params.put("case_id", case_id + "");
		params.put("text", name);
		params.put("type", type + "");
		params.put("is_show",isshow+"");
		params.put("utype",usertype +"");
		// If the file does not exist, put throws FileNotFoundException. The upload is then
		// dropped, and no handler or toast is called.
		try {
			params.put("file", new File(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// Cookie设置
		Header[] headers = new Header[1];
		headers[0] = new BasicHeader("Cookie", getCookie());

		ApiClient.post(url, headers, params,
				new CaseFaceUploadHandler(this, activity));
	}

	public void uploadFaceWithHandler(final Context activity,
			String file,int index_id, int time,String name,JsonHttpResponseHandler handler,int case_id,int isshow,int usertype) {
		this.handler = handler;
		uploadFace(activity, file,index_id, time,name,case_id,isshow,usertype);
	}

	public void uploadFileByType(final Context activity, String file, String pid,int type) {

		DebugLog.infoThrowable("file"," 加载链接。。。"+file,null);

		RequestParams params=new RequestParams();

		// The selector picks the field name for pid: 0 sends pid, -1 sends doctor_id, and 110
		// sends type. Any other value sends the file with no id field.
		if(type==0){
			params.put("pid", pid);
		}else if(type==-1){
			params.put("doctor_id",pid);
		}else if(type==110){
			params.put("type", pid);
		}
		try {
			params.put("file", new File(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Cookie设置
		Header[] headers = new Header[1];
		headers[0] = new BasicHeader("Cookie", getCookie());

		ApiClient.post(url, headers, params,
				new CaseFileUploadHandler(this, activity));
	}
	/**
	 * 上传病历
	 */
	public void uploadMedicalRecord(Context mContext, String file,
			String typeMedicalrecord, int uid, JsonResponseHandler handler) {
		// uid becomes the selector, so typeMedicalrecord is added only when uid is 0, -1 or 110.
		this.handler=handler;
		uploadFileByType(mContext, file, typeMedicalrecord, uid);
	}

	public void uploadFileForPid(Context mContext, String file,
								 String typeMedicalrecord,JsonHttpResponseHandler handler) {
		this.handler=handler;
		uploadFileByType(mContext, file, typeMedicalrecord,0);
	}

	public void uploadFileForDoctor(Context mContext, String file,
									String did,JsonHttpResponseHandler handler,int uid) {
		this.handler=handler;
		// uid is the selector here as well; for example, uid -1 sends did as doctor_id.
		uploadFileByType(mContext, file, did,uid);

	}

	public void setUrl(String urlName) {
		url =urlName;
	}

	/**
	 * Uses a fixed path and the given handler only. The url field and this.handler are not used.
	 */
	public void uploadVideo(Context context, String thumb, String video,
							JsonHttpResponseHandler videohandler) {
		RequestParams params=new RequestParams();
		try {
			params.put("thumb", new File(thumb));
			File file = new File(video);
			// A missing thumb or video file drops the whole upload before any request is made.
			params.put("video", file, ".mp4");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Cookie设置
		Header[] headers = new Header[1];
		headers[0] = new BasicHeader("Cookie", getCookie());

		ApiClient.post("/upload/uploadVideo", headers,params, videohandler);
	}

}
