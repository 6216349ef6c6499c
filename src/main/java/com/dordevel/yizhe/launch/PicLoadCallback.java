/*
 * Listener for the start-up image request made in SplashActivity.loadStartImage; all three
 * callbacks have empty bodies, so start, error and result events change nothing.
 */
package com.dordevel.yizhe.launch;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class PicLoadCallback implements BaseRequest.LoadListener<BaseModel> {
	
	final SplashActivity splash;
	
	PicLoadCallback(SplashActivity splash){
		this.splash = splash;
	}

	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onLoadError(int pageFlag, int errCode, String msg) {
		
	}

	@Override
	public void onLoaded(int pageFlag, BaseModel model) {
		
	}
}
