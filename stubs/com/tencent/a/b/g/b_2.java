package com.tencent.a.b.g;

/**
 * Stand-in for the WeChat SDK under its obfuscated name: the handler of WeChat's requests
 * (a(BaseReq)) and answers (a(BaseResp)).
 */
public interface b_2 {

	void a(com.tencent.a.b.d.a_2 req);

	void a(com.tencent.a.b.d.b_2 resp);
}
