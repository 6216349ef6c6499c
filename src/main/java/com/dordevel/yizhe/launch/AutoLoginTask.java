/*
 * Calls SplashActivity.autoLogin on whatever thread runs it; startAutoLogin gives it a new thread.
 */
package com.dordevel.yizhe.launch;

class AutoLoginTask implements Runnable {
	
	final SplashActivity splash;

    AutoLoginTask(SplashActivity splash){
    	this.splash = splash;
    }
    
	@Override
	public void run() {
		splash.autoLogin();
	}
}
