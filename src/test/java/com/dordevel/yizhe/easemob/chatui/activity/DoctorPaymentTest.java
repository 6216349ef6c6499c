package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.http.StandInLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The doctors tab, the doctor page, the free trial, buying a service, the bank transfer and the
 * bills, against the server stand-in (which seeds the doctors and never marks an order paid) and
 * the payment SDK stand-ins (which answer unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPaymentTest {

	private static void login(Activity activity, String phone) throws Exception {
		JSONObject reply = StandInLogin.login(activity, phone);
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"), "");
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
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(slip.getAbsolutePath());
		bank.onActivityResult(7, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectimages", picked));

		bank.findViewById(R.id.atm_commit_button).performClick();
		StandInLogin.await(() -> bank.isFinishing());
		assertEquals("提交成功，请耐心等待客服人员审核", ShadowToast.getTextOfLatestToast());

		ListView bills = billsOf(host);
		assertEquals(1, bills.getAdapter().getCount());
		assertEquals("待审核", ((TextView) bills.getAdapter().getView(0, null, bills).findViewById(R.id.order_state))
				.getText().toString());
	}

	/** The bills screen as the mine tab opens it, once its list has the server's orders. */
	private static ListView billsOf(Activity host) throws Exception {
		final AllBillActivity bills = Robolectric.buildActivity(AllBillActivity.class,
				new Intent(host, AllBillActivity.class)).setup().get();
		final ListView list = (ListView) bills.findViewById(R.id.list);
		StandInLogin.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}
}
