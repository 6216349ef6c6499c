/*
 * Doctor profile screen. It shows cached doctor info at once, then asks the server for fresh info,
 * which bindDoctorInfo binds along with the reading list and price list. Buying runs as a chain:
 * GetDoctorPriceList returns a chosen pay method to onActivityResult, which has the server create
 * an order. Its callback leads to queryWechatOrder or checkOrder for the payment parameters, and
 * from there to startWechatPay or startAlipay. doctorId and doctorInfo are shared by every step,
 * and the name and service lookups allow for doctorInfo still being null.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.PriceListAdapter;
import com.dordevel.yizhe.util.http.api.AlipayOrderRequest;
import com.dordevel.yizhe.util.http.api.ExperienceOpen;
import com.dordevel.yizhe.util.http.api.NewDoctorInfoQuery;
import com.dordevel.yizhe.util.http.api.OrderCodeGet;
import com.dordevel.yizhe.util.http.api.PagesWebRequest;
import com.dordevel.yizhe.util.http.api.WxPayOrder;
import com.dordevel.yizhe.util.http.model.DoctorInfoModel;
import com.dordevel.yizhe.util.http.model.ExperiencetimeModel;
import com.dordevel.yizhe.util.http.model.WchatPayModel;

import java.util.ArrayList;

/**
 * 医生主页：医生信息、推荐阅读、服务价格、免费体验；购买服务（微信支付或支付宝）。
 * The server decides every paid and trial state; this screen only asks it and shows the answer.
 */
public class DoctorMessageActivity extends BaseActivity implements View.OnClickListener {

	String doctorId;
	/**
	 * Set here from the cache, and null when nothing was cached; the readers below fall back to ""
	 * or "0" in that case.
	 */
	DoctorInfoModel doctorInfo;
	Dialog dialog;
	TextView ckpzText;
	/** what 1: the Alipay result string in obj; what -1: no pay parameters came back. */
	Handler payResultHandler = new PayResultHandler(this);

	private TextView nameText, levelText, starText, infoText, noticeText;
	private View trialButton;
	private ListView readListView;
	/**
	 * Starts empty and is refilled by bindDoctorInfo through updatePrices.
	 */
	private PriceListAdapter priceAdapter;

	public static void start(Context context, String doctorId) {
		context.startActivity(new Intent(context, DoctorMessageActivity.class).putExtra("doctorId", doctorId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_message);
		doctorId = getIntent().getStringExtra("doctorId");
		nameText = (TextView) findViewById(R.id.doctor_name);
		levelText = (TextView) findViewById(R.id.doctor_level);
		starText = (TextView) findViewById(R.id.doctor_star);
		infoText = (TextView) findViewById(R.id.doctor_info);
		noticeText = (TextView) findViewById(R.id.doctor_notice);
		trialButton = findViewById(R.id.try_service);
		trialButton.setOnClickListener(this);
		findViewById(R.id.price_more).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(new FinishActivityClickListener(this));
		ckpzText = (TextView) findViewById(R.id.ckpz_tvs);
		ckpzText.setOnTouchListener(new CkpzTextColorTouchListener(this));
		ckpzText.setOnClickListener(new OpenSybzWebClickListener(this));
		readListView = (ListView) findViewById(R.id.read_list);
		readListView.setOnItemClickListener(new ReadListItemClickListener(this));
		priceAdapter = new PriceListAdapter(new ArrayList<DoctorInfoModel.Price>(), this);
		((ListView) findViewById(R.id.price_list)).setAdapter(priceAdapter);

		// 先显示缓存的医生信息，再向服务器请求
		DoctorInfoModel cached = (DoctorInfoModel) CacheStore.get(utilHelper.buildDoctorMessageKey(-1) + doctorId);
		if (cached != null) {
			doctorInfo = cached;
			bindDoctorInfo(cached);
		}
		// Requested independently of the doctor info; TokenRequestHandler receives the answer.
		new PagesWebRequest().fetchPage("3", null, new TokenRequestHandler(this));
		NewDoctorInfoQuery query = new NewDoctorInfoQuery();
		query.getParams().put("doctor_id", doctorId);
		query.setLoadListener(new DoctorInfoCallback(this));
		// The loading indicator is shown even when cached info is already on screen;
		// DoctorInfoCallback receives the answer.
		showLoading();
		query.reload();
	}

	void bindDoctorInfo(DoctorInfoModel info) {
		nameText.setText(info.name);
		levelText.setText(info.level);
		// An empty star value gives an empty line rather than the label with nothing after it.
		starText.setText(TextUtils.isEmpty(info.star) ? "" : "星级：" + info.star);
		StringBuilder infos = new StringBuilder();
		// Each entry becomes two lines, "title  depmen" and then desc, so two entries give four
		// lines; trim drops the final newline.
		if (info.infos != null)
			for (DoctorInfoModel.Info item : info.infos)
				infos.append(item.title).append("  ").append(item.depmen).append('\n').append(item.desc).append('\n');
		infoText.setText(infos.toString().trim());
		noticeText.setText(info.notice == null ? "" : info.notice.day + "  " + info.notice.word);
		ArrayList<String> titles = new ArrayList<String>();
		if (info.readlist != null)
			for (DoctorInfoModel.ReadTuij read : info.readlist)
				titles.add(read.title);
		// A new adapter is built each time from the titles, in readlist order.
		readListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		// A missing price list is replaced by an empty one, so the adapter always receives a list.
		priceAdapter.updatePrices(info.prices != null ? info.prices : new ArrayList<DoctorInfoModel.Price>(),
				info.name, doctorId);
		// 医生开通了免费体验且尚未结束时显示
		trialButton.setVisibility(info.service == 0 && info.enable_experience == 1
				? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.try_service:
			// The trial is opened on the server, and ExperienceTimeCallback3 receives the answer.
			ExperienceOpen open = new ExperienceOpen();
			open.getParams().put("doctor_id", doctorId);
			open.setLoadListener(new ExperienceTimeCallback3(this));
			open.reload();
			break;
		case R.id.price_more:
			// Passes "" as the name while doctorInfo is still null; the price page answers to
			// onActivityResult under request 10000.
			GetDoctorPriceList.start(this, doctorId, doctorInfo == null ? "" : doctorInfo.name);
			break;
		}
	}

	void startChatWithExperience(ExperiencetimeModel model) {
		// All extras are strings: enable_experience is "1", and isService is the service number as
		// text, or "0" when no info is loaded.
		startActivity(new Intent(this, ChatActivity.class).putExtra("userId", doctorId)
				.putExtra("name", doctorInfo == null ? "" : doctorInfo.name)
				.putExtra("enable_experience", "1").putExtra("left_time", model.left_time)
				.putExtra("isService", doctorInfo == null ? "0" : doctorInfo.service + ""));
	}

	/**
	 * The payment page (request 10000) answers with "pay" 1 for WeChat or 2 for Alipay, and the
	 * price "type" it was opened for. The order is made on the server first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 10000, matching GetDoctorPriceList,
		// which passes the payment page's result up unchanged.
		if (requestCode != 10000 || resultCode != 10000 || data == null)
			return;
		int pay = data.getIntExtra("pay", 0);
		// Any other pay value, including the missing-extra default 0, ends here and no order is
		// made.
		if (pay != 1 && pay != 2)
			return;
		AlipayOrderRequest order = new AlipayOrderRequest();
		order.getParams().put("doctor_id", doctorId);
		order.getParams().put("type", data.getStringExtra("type"));
		// Pay 1 becomes "wxpay" and pay 2 becomes "alipay"; AlipayPayCallback receives the same
		// number.
		order.getParams().put("pay", pay == 1 ? "wxpay" : "alipay");
		order.setLoadListener(new AlipayPayCallback(this, pay));
		showLoading();
		order.reload();
	}

	/** 微信支付：取该订单的微信支付参数 */
	void queryWechatOrder(String order) {
		WxPayOrder request = new WxPayOrder();
		request.getParams().put("order", order);
		request.setLoadListener(new WechatPayCallback(this));
		request.reload();
	}

	/** 支付宝：取该订单的支付串 */
	void checkOrder(String order) {
		OrderCodeGet request = new OrderCodeGet();
		request.getParams().put("order", order);
		request.setLoadListener(new AlipayParamsCallback(this));
		request.reload();
	}

	/** PayTask.pay blocks, so it runs on its own thread and answers through payResultHandler. */
	void startAlipay(String params) {
		// Each call starts a new thread; AlipayTask receives this activity and the payment string.
		new Thread(new AlipayTask(this, params)).start();
	}

	/** WeChat answers the payment to wxapi.WXPayEntryActivity. */
	void startWechatPay(Context context, WchatPayModel.WChatData params) {
		// The request is filled field by field from the server's parameters, with packages mapped
		// onto packageValue.
		com.tencent.a.b.g.a_2 api = com.tencent.a.b.g.c_2.a(context, params.appid);
		com.tencent.a.b.f.a_2 req = new com.tencent.a.b.f.a_2();
		req.appId = params.appid;
		req.partnerId = params.partnerid;
		req.prepayId = params.prepayid;
		req.nonceStr = params.noncestr;
		req.timeStamp = params.timestamp;
		req.packageValue = params.packages;
		req.sign = params.sign;
		api.a(req);
	}
}
