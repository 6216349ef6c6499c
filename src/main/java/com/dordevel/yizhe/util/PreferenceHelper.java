/*
 * Wraps one private SharedPreferences file of boolean flags, falling back to a fixed default name
 * when none is given. All setters share a single editor made in the constructor, and each commits
 * at once, so the write is finished before the setter returns.
 */
package com.dordevel.yizhe.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

@SuppressLint("CommitPrefEdits")
public class PreferenceHelper {
	private SharedPreferences prefs;
	private String fileName;

	private SharedPreferences.Editor editor;

	@SuppressLint("CommitPrefEdits")
	public PreferenceHelper(Context context, String fileName) {
		if (TextUtils.isEmpty(fileName)) {

			fileName = "APP_INFO_DORDEVEL_PATIENT_CLIENT";
		}
		prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		this.fileName = fileName;

		editor = prefs.edit();
	}

	public void setHuanxinLoginState(boolean isHuanxinLoginState) {
		editor.putBoolean("huanxin_login_state", isHuanxinLoginState);
		editor.commit();
	}

	public boolean isHuanxinLoginState() {
		return prefs.getBoolean("huanxin_login_state", false);
	}

	/**
	 * The stored name is never empty, so this is true only for a non-null argument equal to it;
	 * null, and "" even after constructing with "", give false.
	 */
	public boolean matchesFileName(String fileName) {
		return fileName == null && this.fileName == null
				|| (!TextUtils.isEmpty(fileName) || "".equals(fileName)) && fileName.equals(this.fileName);
	}

	public void setRefush(boolean recorderRefush) {
		editor.putBoolean("refush", recorderRefush);

		editor.commit();
	}

	public boolean isRefush() {
		return prefs.getBoolean("refush", false);
	}


	public void setUpdateFange(boolean updateFange) {
		editor.putBoolean("update_fange", updateFange);

		editor.commit();
	}


}
