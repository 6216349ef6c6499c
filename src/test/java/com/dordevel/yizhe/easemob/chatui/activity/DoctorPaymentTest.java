/*
 * Tests the doctors tab, the doctor page, the free trial, purchases through both payment SDKs, the
 * bank transfer and the bills list. Each test logs in with its own phone number through login,
 * which saves the session as the app does. doctorsTab starts MainActivity with
 * MessageRemindService bound by hand, switches to the doctors tab and waits for its data. billsOf
 * builds AllBillActivity and waits for the expected number of orders. Screens are driven by taps
 * and by feeding results back with receiveResult, and server answers are awaited with
 * StandInLogin.await.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.service.MessageRemindService;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.AlipayOrderRequest;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.AlipayModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The doctors tab, the doctor page, the free trial, buying a service, the bank transfer and the
 * bills, against the server stand-in (which seeds the doctors and never marks an order paid) and
 * the payment SDK stand-ins (which answer unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPaymentTest {

	private static void login(Activity activity, String phone) throws Exception {
		JSONObject reply = StandInLogin.login(activity, phone);
		// The device id is saved empty.
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"), "");
	}

	/** The app's main screen with its doctors tab shown, once the tab has the server's doctors. */
	private static ContactlistFragment doctorsTab() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric answers bindService for this component with the binder of a service built
		// here, so MainActivity's binding to MessageRemindService succeeds.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageRemindService.class),
				Robolectric.setupService(MessageRemindService.class).onBind(null));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_doctor).performClick();
		// Index 1 of main.fragments is the doctors tab.
		final ContactlistFragment fragment = (ContactlistFragment) main.fragments[1];
		// Waits for the doctors list model, not merely for the fragment's view.
		StandInLogin.await(() -> fragment.askModel != null && fragment.askModel.docs != null);
		return fragment;
	}

	/** The row of the doctor at list position (the header takes position 0). */
	private static View row(ContactlistFragment fragment, int position) {
		ListView list = (ListView) fragment.getView().findViewById(R.id.list);
		// Builds a fresh row view for the position, with no recycled view.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theDoctorsTabListsTheSeededDoctorsAndOpensTheTappedOnesPage() throws Exception {
		login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000061");
		ContactlistFragment fragment = doctorsTab();
		Activity host = fragment.getActivity();
		ListView list = (ListView) fragment.getView().findViewById(R.id.list);
		// The count excludes the header row, which leaves the two seeded doctors.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals("王建国", ((TextView) row(fragment, 1).findViewById(R.id.title_tv)).getText().toString());
		assertEquals("李秀英", ((TextView) row(fragment, 2).findViewById(R.id.title_tv)).getText().toString());

		// Tapping the avatar, rather than the row, opens the doctor page.
		row(fragment, 2).findViewById(R.id.icon_iv).performClick();
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(DoctorMessageActivity.class.getName(), started.getComponent().getClassName());
		final DoctorMessageActivity page = Robolectric.buildActivity(DoctorMessageActivity.class, started).setup().get();
		// doctorInfo is set once the page has received its doctor from the server.
		StandInLogin.await(() -> page.doctorInfo != null);
		assertEquals("李秀英", text(page, R.id.doctor_name));
		assertEquals(View.VISIBLE, page.findViewById(R.id.try_service).getVisibility());
	}

	@Test
	public void theFreeTrialOfTheTappedDoctorOpensTheChat() throws Exception {
		login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000062");
		ContactlistFragment fragment = doctorsTab();
		Activity host = fragment.getActivity();
		ListView list = (ListView) fragment.getView().findViewById(R.id.list);
		// the second doctor offers a free trial not started yet: the banner offers it
		list.performItemClick(row(fragment, 2), 2, 0);
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.horizontallistview_relay).getVisibility());
		// Peeking null confirms the row tap started no screen.
		assertEquals(null, shadowOf(host).peekNextStartedActivity());
		// The banner itself opens ExperienceService.
		fragment.getView().findViewById(R.id.horizontallistview_relay).performClick();
		assertEquals(ExperienceService.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		// try_service starts the trial; the chat intent appears only once the server confirms it.
		fragment.getView().findViewById(R.id.try_service).performClick();
		StandInLogin.await(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent chat = shadowOf(host).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2", chat.getStringExtra("userId"));
		assertEquals("30", chat.getStringExtra("left_time"));
	}

	@Test
	public void aPurchaseMakesAnUnpaidOrderGrantsNothingAndTheBillsShowIt() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		login(host, "13800000063");
		final DoctorMessageActivity page = Robolectric.buildActivity(DoctorMessageActivity.class,
				new Intent(host, DoctorMessageActivity.class).putExtra("doctorId", "1")).setup().get();
		StandInLogin.await(() -> page.doctorInfo != null);
		ListView prices = (ListView) page.findViewById(R.id.price_list);

		// Alipay: the order is made, the Alipay stand-in answers not paid
		prices.getAdapter().getView(0, null, prices).findViewById(R.id.buy_ten_month_button).performClick();
		// The buy button first goes through PayPageActivity to pick a payment method.
		Intent payPage = shadowOf(page).getNextStartedActivity();
		assertEquals(PayPageActivity.class.getName(), payPage.getComponent().getClassName());
		// Result code 10000 with a pay extra of 2 is fed back as the chosen method, which takes
		// the Alipay branch.
		shadowOf(page).receiveResult(payPage, 10000, new Intent(payPage).putExtra("pay", 2));
		// String.valueOf turns a missing toast text into "null", so the wait continues instead of
		// throwing.
		StandInLogin.await(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The failed payment leaves the user without a bought service.
		assertFalse(ProfileHolder.getInstance().getUserInfo().buy);

		// WeChat: the order is made, WeChat gets the order's parameters and answers the app's entry
		// screen: not paid
		prices.getAdapter().getView(1, null, prices).findViewById(R.id.buy_ten_month_button).performClick();
		payPage = shadowOf(page).getNextStartedActivity();
		// A pay extra of 1 picks WeChat.
		shadowOf(page).receiveResult(payPage, 10000, new Intent(payPage).putExtra("pay", 1));
		// The WeChat answer starts the app's entry screen from the application context, so it is
		// read from the application's shadow, not the page's.
		StandInLogin.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity entry = Robolectric.buildActivity(com.dordevel.yizhep.wxapi.WXPayEntryActivity.class, answer)
				.setup().get();
		// The entry screen reports the unpaid answer with a toast and closes.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		com.tencent.a.b.f.a_2 req = com.tencent.a.b.g.c_2.lastPayment();
		// appId, partnerId and packageValue are joined with spaces and compared in a single
		// assertion.
		assertEquals("YOUR_WECHAT_APP_ID stand-in Sign=WXPay", req.appId + " " + req.partnerId + " " + req.packageValue);
		// The generated fields are checked by shape only: prepayId starts with wx, nonceStr has 16
		// characters, timeStamp is all digits and sign has 32 characters.
		assertTrue(req.prepayId.startsWith("wx") && req.nonceStr.length() == 16 && req.timeStamp.matches("\\d+")
				&& req.sign.length() == 32);
		assertFalse(ProfileHolder.getInstance().getUserInfo().buy);

		// Two bills, one for each payment method tried.
		ListView bills = billsOf(host, 2);
		assertEquals("待支付", ((TextView) bills.getAdapter().getView(0, null, bills).findViewById(R.id.order_state))
				.getText().toString());
		assertEquals("待支付", ((TextView) bills.getAdapter().getView(1, null, bills).findViewById(R.id.order_state))
				.getText().toString());
	}

	@Test
	public void allPricesListTheDoctorsServicesAndHandThePaymentChoiceBack() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		login(host, "13800000065");
		final DoctorMessageActivity page = Robolectric.buildActivity(DoctorMessageActivity.class,
				new Intent(host, DoctorMessageActivity.class).putExtra("doctorId", "1")).setup().get();
		StandInLogin.await(() -> page.doctorInfo != null);
		// price_more opens the full price list.
		page.findViewById(R.id.price_more).performClick();
		Intent started = shadowOf(page).getNextStartedActivity();
		final GetDoctorPriceList prices = Robolectric.buildActivity(GetDoctorPriceList.class, started).setup().get();
		final ListView list = (ListView) prices.findViewById(R.id.list);
		// Waits until both services have loaded.
		StandInLogin.await(() -> list.getAdapter().getCount() == 2);
		// Row 1's price is shown with a yuan sign and no decimals.
		assertEquals("¥270", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.price_tv3))
				.getText().toString());

		list.getAdapter().getView(1, null, list).findViewById(R.id.buy_ten_month_button).performClick();
		Intent payPage = shadowOf(prices).getNextStartedActivity();
		// The tapped row's service type is passed as a string extra.
		assertEquals("2", payPage.getStringExtra("type"));
		Intent choice = new Intent(payPage).putExtra("pay", 2);
		shadowOf(prices).receiveResult(payPage, 10000, choice);
		// The price list hands the choice back and closes, keeping the same result code and pay
		// extra so the doctor page can act on them.
		assertTrue(prices.isFinishing());
		assertEquals(10000, shadowOf(prices).getResultCode());
		assertEquals(2, shadowOf(prices).getResultIntent().getIntExtra("pay", 0));
	}

	@Test
	public void aBankTransferSlipReachesTheServerAsPending() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		login(host, "13800000064");
		BankATMActivity.start(host, "1", 10000, "王建国");
		final BankATMActivity bank = Robolectric.buildActivity(BankATMActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		File slip = new File(host.getFilesDir(), "slip.jpg");
		FileOutputStream out = new FileOutputStream(slip);
		// A small real JPEG, so the upload has an actual image to read and send.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(slip.getAbsolutePath());
		// Request code 7 with a selectimages list plays the image picker's answer.
		bank.onActivityResult(7, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectimages", picked));
		// the slip's image tapped: its preview opens
		bank.findViewById(R.id.xiaopiao_imageview).performClick();
		assertEquals(PatientDataPhotoActivity.class.getName(),
				shadowOf(bank).getNextStartedActivity().getComponent().getClassName());

		bank.findViewById(R.id.atm_commit_button).performClick();
		// The screen closes once the server accepts the slip.
		StandInLogin.await(() -> bank.isFinishing());
		assertEquals("提交成功，请耐心等待客服人员审核", ShadowToast.getTextOfLatestToast());

		// One bill, the transfer, which waits for review.
		ListView bills = billsOf(host, 1);
		assertEquals("待审核", ((TextView) bills.getAdapter().getView(0, null, bills).findViewById(R.id.order_state))
				.getText().toString());
	}

	@Test
	public void aBillsArrowKeepsTheBillsWhereTheyWere() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		login(host, "13800000066");
		// Three unpaid orders: types 1 and 2 with doctor 1, and type 1 with doctor 2.
		order("1", "1");
		order("1", "2");
		order("2", "1");
		// a finger on the screen (not keys): the lists select no row
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// the three bills, newest first, unfolded
		ListView bills = billsOf(host, 3);
		// Lets the layout pass run so the list's child views exist.
		frame();
		// The newest bill starts unfolded, with its details visible.
		assertEquals(View.VISIBLE, bills.getChildAt(0).findViewById(R.id.allmessage_lay).getVisibility());

		// scrolled down to the second bill, whose arrow folds it: the bill stays under the finger
		bills.scrollListBy(bills.getChildAt(1).getTop());
		frame();
		assertEquals(1, bills.getFirstVisiblePosition());
		View arrow = bills.getChildAt(0).findViewById(R.id.orderrecord_click_imageview);
		// The arrow's vertical middle, measured from the list's top, marks where the finger rests.
		int finger = below(bills, arrow);
		arrow.performClick();
		frame();
		// After folding, the point that held the arrow still lies over bill 1, so the list did not
		// jump.
		assertEquals(1, bills.pointToPosition(bills.getWidth() / 2, finger));
		// The child index is the adapter position minus the first visible position.
		View second = bills.getChildAt(1 - bills.getFirstVisiblePosition());
		assertEquals("¥ 270.0", ((TextView) second.findViewById(R.id.order_price)).getText().toString());
		// The bill at position 1 is now folded, with its details hidden.
		assertEquals(View.GONE, second.findViewById(R.id.allmessage_lay).getVisibility());
		// Folding hides details but removes no bill.
		assertEquals(3, bills.getAdapter().getCount());
	}

	/** How far below the list's top the view's middle is. */
	private static int below(View list, View view) {
		int[] at = new int[2], top = new int[2];
		view.getLocationInWindow(at);
		list.getLocationInWindow(top);
		// Both positions are in window coordinates. For example, an arrow top at 260, a height of
		// 40 and a list top at 200 give 260 + 40 / 2 - 200 = 80.
		return at[1] + view.getHeight() / 2 - top[1];
	}

	/** An unpaid order of the doctor's service, made as the doctor page makes it for a payment choice. */
	private static void order(String doctorId, String type) throws Exception {
		AlipayOrderRequest order = new AlipayOrderRequest();
		order.getParams().put("doctor_id", doctorId);
		order.getParams().put("type", type);
		// The payment method is passed as the string the doctor page sends.
		order.getParams().put("pay", "alipay");
		final boolean[] made = new boolean[1];
		order.setLoadListener(new BaseRequest.LoadListener<AlipayModel>() {
			public void onLoadStart() {
			}

			public void onLoaded(int pageFlag, AlipayModel model) {
				made[0] = true;
			}

			public void onLoadError(int pageFlag, int errorCode, String msg) {
			}
		});
		order.reload();
		// On a request error the flag stays unset.
		StandInLogin.await(() -> made[0]);
	}

	/** A moment of the clock: the next frame lays the screens out. */
	private static void frame() {
		// Advances the main looper's clock by 100 ms and runs everything due within that span,
		// including the pending layout.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/**
	 * The bills screen as the mine tab opens it, once its list has the server's count of orders
	 * (it first shows the bills cached from the last one opened).
	 */
	private static ListView billsOf(Activity host, final int count) throws Exception {
		final AllBillActivity bills = Robolectric.buildActivity(AllBillActivity.class,
				new Intent(host, AllBillActivity.class)).setup().get();
		final ListView list = (ListView) bills.findViewById(R.id.list);
		// The count is compared exactly, so a cached list with a different number of orders is
		// waited past.
		StandInLogin.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}
}
