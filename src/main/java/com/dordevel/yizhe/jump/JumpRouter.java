package com.dordevel.yizhe.jump;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.mine.HostInfoActivity;
import com.dordevel.yizhe.mine.UserInfoActivity;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.model.SnapshotInfoModel;

import java.util.HashMap;

/**
 * 跳转控制的路由
 */

public class JumpRouter {
	
	private static JumpRouter instance = null;
	private HashMap<String, String> jumpMap = new HashMap<String, String>();
	/**
	 * The first call builds the router and its route table; later calls return that same object.
	 */
	public static JumpRouter getInstance(){
		if(instance == null){
			instance = new JumpRouter();
		}
		return instance;
	}
	
	private JumpRouter(){
		registerRoutes();
	}
	/***
	 * 分发跳转
	 * @param context
	 * @param jumpDest
	 * @param paramMap
	 */
	private void dispatchJump(Context context, String jumpDest, HashMap<String, Object> paramMap){
		// The host screen opens when the userid parameter equals the signed-in uid, otherwise the
		// user screen opens; if the profile has no user info the lookup throws and the exception
		// is only printed.
		if (TextUtils.equals(jumpDest, "client/usercard")) {
			try {
				String patientid = (String) paramMap.get("userid");
				String myuid = ProfileHolder.getInstance().getUserInfo().get_uid();
				if (TextUtils.equals(patientid, myuid)) {
					HostInfoActivity.start(context, patientid);
				} else {
					UserInfoActivity.start(context, patientid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (TextUtils.equals(jumpDest, "client/patient")) {
			try {
				String snapid = (String) paramMap.get("snapid");
				if (!TextUtils.isEmpty(snapid)) {

				} else {   // 新建一个就诊
					SnapshotInfoModel st = new SnapshotInfoModel();
					SnapshotInfoModel.JSnapshot bean = st
							.new JSnapshot();
					bean.name = "ceshi";
					bean.age = "23";
					Activity activity = (Activity) context;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/***
	 * 注册路由表，具备独立Activity的跳转在这儿注册
	 */
	private void registerRoutes(){
		jumpMap.put("client/usercard", UserInfoActivity.class.getName());
		jumpMap.put("client/host", HostInfoActivity.class.getName());
	}
	
	/***
	 * 解析跳转和参数
	 * @param context
	 * @param jumpUrl
	 */
	private void parseAndRoute(Context context, String jumpUrl){
		// A URL without '?', or with nothing after it, is never dispatched. Example:
		// client/usercard?userid=42&x= gives path client/usercard and map {userid=42}; x is
		// dropped for its empty value, and pairs lacking '=' or starting with it are skipped.
		if(!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("?")){
			String[] temp =jumpUrl.split("\\?");	
			if(temp.length>1){
				String[] params = temp[1].split("&");
				if(params!=null && params.length>0){
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					for (int i = 0; i < params.length; i++) {
						int index = params[i].indexOf("=");
						if(index > 0 && index < params[i].length()){
							String param_name = params[i].substring(0, index);
							String value = params[i].substring(index + 1, params[i].length());
							if(!TextUtils.isEmpty(param_name) && !TextUtils.isEmpty(value)){
								paramMap.put(param_name, value);
							}							
						}
					}
					dispatchJump(context, temp[0], paramMap);	
				}
			}
			
		}
	}
	// h5 jumps are not handled yet
	private void openH5(){
		
	}
	
	/***
	 * 方法不会返回是否成功，跳转失败也不给用户提状态和失败提示，由客户端负责
	 * @param context
	 * @param jumpUrl
	 */
	public void route(Context context, String jumpUrl){
		if(!TextUtils.isEmpty(jumpUrl)){
			if(jumpUrl.startsWith("http") ){
				WebContainerActivity.startWebActivity(context, jumpUrl, false);
			} else if(jumpUrl.startsWith("yizhescheme://")){
				String[] temp =jumpUrl.split("//");
				if(temp.length>1 && temp[1].startsWith("client/")){
					parseAndRoute(context, temp[1]);
				} else if(temp.length>1 && temp[1].startsWith("h5/")){
					openH5();
				}
			}
		}
	}
}
