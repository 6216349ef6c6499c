/*
 * Declares the voice verification-code call: a POST to /call/voiceCode whose reply is parsed as a
 * plain BaseModel and is never cached.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

/**
 * 验证码语音通知
 * 
 * @ClassName: VoiceCodeRequest
 * 
 */
public class VoiceCodeRequest extends BaseRequest<BaseModel> {
	private static String	apiUrl	= "/call/voiceCode";

	@Override
	public String getApiUrl() {
		return apiUrl;
	}

	@Override
	public Class<?> getModelClass() {
		return BaseModel.class;
	}

	@Override
	protected boolean isPost() {
		return true;
	}

	@Override
	protected boolean needCache() {
		return false;
	}
}
