/*
 * Exercises the mine tab and the screens it opens, driving the app from its launcher with Screens
 * and the test server. mineTab is the shared entry point: it logs in a new number, optionally adds
 * a patient through PatientNew before following to the main screen, and taps the mine button until
 * its views show. Other helpers change the avatar, decode the QR image a screen shows with ZXing,
 * and check whether the profile kept the card link. Before each test, setUp starts the server and
 * logs the chat client out.
 */
package com.dordevel.yizhe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatAccount;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivity;
import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.scan.MipcaActivityCapture;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.http.ApiClient;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.PatientNew;
import com.dordevel.yizhe.util.http.model.IDModel;
import com.easemob.chat.EMChatManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import server.StandInServer;

/** The mine tab and its screens, reached from the launcher with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	StandInServer server;
	/**
	 * This counter is static, so every mineTab call in the JVM gets a new number whose last two
	 * digits run 10, 11, 12 and so on, and each call creates a new account.
	 */
	static int phones = 0;

	@Before
	public void setUp() throws Exception {
		server = Screens.server();
		EMChatManager.getInstance().logout();
	}

	/** Logs a new user in (with one patient when a name is given) and opens the mine tab. */
	Activity mineTab(String patient) throws Exception {
		Activity login = Screens.follow(Screens.launchNotFirstRun());
		Screens.logIn(server, "139000000" + (10 + phones++), login);
		if (patient != null) {
			// A one-element array lets the anonymous listener set the flag that the lambda below
			// waits on.
			final boolean[] added = { false };
			PatientNew request = new PatientNew();
			request.setLoadListener(new BaseRequest.LoadListener<IDModel>() {
				public void onLoadStart() {
				}

				public void onLoadError(int pageflag, int errCode, String msg) {
				}

				public void onLoaded(int pageflag, IDModel model) {
					added[0] = true;
				}
			});
			// The patient is added while the login screen's next screen is still pending, so the
			// main screen loads after the patient exists.
			request.addPatient(patient, 1, "", "", new ArrayList<String>());
			Screens.waitFor(() -> added[0]);
		}
		Activity main = Screens.follow(login);
		main.findViewById(R.id.btn_mine).performClick();
		// Screens.find skips hidden views, so this waits until the mine tab's set entry is
		// actually shown.
		Screens.waitFor(() -> Screens.find(main, R.id.set) != null);
		return main;
	}

	@Test
	public void mineTabShowsNameAndCaseCountAndTurnsPushOff() throws Exception {
		Activity main = mineTab("张三");
		// The name and the book count both come from server answers, so the wait covers both. One
		// added patient gives 共 1 本.
		Screens.waitFor(() -> "张三".equals(((TextView) Screens.find(main, R.id.userName)).getText().toString())
				&& "共 1 本".equals(((TextView) Screens.find(main, R.id.show_patient_book)).getText().toString()));
		// Do-not-disturb turns the push notify switch off for this user.
		Screens.find(main, R.id.no_disturbing).performClick();
		assertEquals(0, AppPreferences.getInstance(null).getMessageConfig().getNotifySwitch());
	}

	/** On the own profile screen: a new avatar, as the crop screen hands it back, until the server has it. */
	static HostInfoActivity changeAvatar(Activity main) throws Exception {
		Screens.find(main, R.id.userHeadLayout).performClick();
		HostInfoActivity host = (HostInfoActivity) Screens.follow(main);
		String name = "head.png";
		// A 120 by 120 PNG is written into the crop directory, and its name is stored under the
		// preference key the screen is expected to read.
		Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(new File(AppStorage.cropDir, name)));
		host.getSharedPreferences("PIC_ZOOM_OUTPUT_DB", Context.MODE_PRIVATE).edit()
				.putString("PIC_ZOOM_OUTPUT_FILE_KEY2", name).commit();
		// Request code 6 is delivered with an empty intent, because the file name comes from the
		// preferences.
		host.onActivityResult(6, Activity.RESULT_OK, new Intent());
		// The wait ends once the profile's head link contains /files/.
		Screens.waitFor(() -> ProfileHolder.getInstance().getUserInfo().get_head() != null
				&& ProfileHolder.getInstance().getUserInfo().get_head().contains("/files/"));
		return host;
	}

	@Test
	public void newAvatarIsUploadedAndShown() throws Exception {
		HostInfoActivity host = changeAvatar(mineTab(null));
		assertNotNull(((ImageView) host.findViewById(R.id.user_head)).getDrawable());
	}

	@Test
	public void changeRequestNeedsTextAndReachesTheServer() throws Exception {
		Activity main = mineTab(null);
		Screens.find(main, R.id.userHeadLayout).performClick();
		Activity host = Screens.follow(main);
		host.findViewById(R.id.modify_layout).performClick();
		RequestAuthenticationActivity request = (RequestAuthenticationActivity) Screens.follow(host);
		// Submitting without a reason is refused with a toast right away.
		request.findViewById(R.id.setup_logout_button).performClick();
		assertEquals("请先输入修改理由！", ShadowToast.getTextOfLatestToast());
		File photo = new File(AppStorage.storageDir, "proof.jpg");
		Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90,
				new FileOutputStream(photo));
		ArrayList<String> picked = new ArrayList<String>();
		// The path is URI-encoded and delivered with request code 7 as the picker's result.
		picked.add(Uri.encode(photo.getAbsolutePath()));
		request.onActivityResult(7, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectimages", picked));
		((TextView) request.findViewById(R.id.inputContEdit)).setText("医院已更换");
		request.findViewById(R.id.setup_logout_button).performClick();
		// The wait ends once modifyStatus becomes visible after the submission.
		Screens.waitFor(() -> request.findViewById(R.id.modifyStatus).getVisibility() == View.VISIBLE);
	}

	/** The text of the QR code an image view shows, once the image it shows holds one. */
	static String qrShown(ImageView view) {
		// Any failure, such as no drawable yet, a drawable that is not a bitmap, or an image ZXing
		// cannot read, gives null, so waitFor can poll this.
		try {
			Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
			int[] pixels = new int[qr.getWidth() * qr.getHeight()];
			qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
			// HybridBinarizer turns the pixels to black and white before QRCodeReader looks for a
			// code.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		} catch (Exception notYet) {
			return null;
		}
	}

	/** Whether the profile holds the link of the card's image, as the mine tab keeps it from the server. */
	static boolean cardKept() {
		String qr = ProfileHolder.getInstance().getUserInfo().get_qrcode();
		// Both null and empty count as no card kept.
		return qr != null && !qr.isEmpty();
	}

	/** Opens 我的二维码 from the mine tab and gives the text its image shows. */
	static String ownCard(Activity main) throws Exception {
		Screens.find(main, R.id.quick_response_code).performClick();
		ImageView card = (ImageView) Screens.follow(main).findViewById(R.id.qrcode_iv);
		Screens.waitFor(() -> qrShown(card) != null);
		return qrShown(card);
	}

	@Test
	public void qrCardsShowTheServersImageOfTheirLink() throws Exception {
		// after a plain SMS login, the mine tab keeps the profile as the server sends it (with its card's image)
		Activity main = mineTab(null);
		Screens.waitFor(MineTest::cardKept);
		// The chat id is the uid with a p prefix, and the card is expected to encode that id in a
		// usercard link.
		String chatId = "p" + ProfileHolder.getInstance().getAuthToken().getUid();
		assertEquals("yizhescheme://client/usercard?userid=" + chatId, ownCard(main));

		// a relaunch restores the kept session: main screen, the same chat user and card
		ProfileHolder.setInstance(null);
		TokenManager.currentToken = null;
		Field users = UserInfo.class.getDeclaredField("mUserMap");
		users.setAccessible(true);
		((Map<?, ?>) users.get(null)).clear();
		Activity again = Screens.follow(Screens.launchNotFirstRun());
		assertEquals(MainActivity.class, again.getClass());
		// The restored session logs the chat client back in as the same user.
		assertEquals(chatId, EMChatManager.getInstance().getCurrentUser());
		// The restored user info carries the same pid as the restored token.
		assertEquals(ProfileHolder.getInstance().getAuthToken().getPid(), ProfileHolder.getInstance().getUserInfo().getPid());
		again.findViewById(R.id.btn_mine).performClick();
		// the relaunch's login keeps a bare profile again; the mine tab's answer brings the card back
		Screens.waitFor(() -> Screens.find(again, R.id.set) != null && cardKept());
		assertEquals("yizhescheme://client/usercard?userid=" + chatId, ownCard(again));

		// The group card is built directly from an intent carrying groupId, without going through
		// the mine tab.
		Intent group = new Intent(main, GroupQrCodeActivity.class).putExtra("groupId", "g7");
		ImageView groupCard = (ImageView) Robolectric.buildActivity(GroupQrCodeActivity.class, group).setup().get()
				.findViewById(R.id.qrcode_iv);
		Screens.waitFor(() -> qrShown(groupCard) != null);
		assertEquals("yizhescheme://client/group?groupid=g7", qrShown(groupCard));
	}

	@Test
	public void aScannedCardShowsThatUser() throws Exception {
		// A second account is created first so that its card can be scanned from the first
		// account's session.
		String other = StandInLogin.login(Robolectric.setupActivity(Activity.class), "13900000099").getString("uid");
		Activity main = mineTab(null);
		// another patient's card, then the card of the seed's first doctor, as the scanner hands them over
		for (String[] card : new String[][] { { "p" + other, "13900000099", "" }, { "1", "王建国", "协和医院" } }) {
			// The scanner is opened for a result, and the test answers it with a usercard link
			// instead of a camera image.
			MipcaActivityCapture.start((FragmentActivity) main);
			Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
			shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
					new Intent().putExtra("result", "yizhescheme://client/usercard?userid=" + card[0]));
			// The scan result opens the card's user screen, which is followed here.
			Activity user = Screens.follow(main);
			// the cache may show the name first; the hospital comes only with the server's answer
			Screens.waitFor(() -> card[1].equals(((TextView) user.findViewById(R.id.userName)).getText().toString())
					&& card[2].equals(((TextView) user.findViewById(R.id.hospital_info)).getText().toString()));
		}
	}

	@Test
	public void aboutPageLabelsTheWebsiteItsTapOpens() throws Exception {
		Activity main = mineTab(null);
		Screens.find(main, R.id.abourt_app).performClick();
		Activity about = Screens.follow(main);
		TextView website = (TextView) about.findViewById(R.id.dordevel_http);
		website.performClick();
		// Tapping the website label starts a screen whose url extra must equal the label's text.
		assertEquals(website.getText().toString(), shadowOf(about).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void logoutFromSettingsReturnsToLoginAndClearsTheSession() throws Exception {
		Activity main = mineTab(null);
		Screens.find(main, R.id.set).performClick();
		Activity settings = Screens.follow(main);
		settings.findViewById(R.id.setup_logout_button).performClick();
		// Logout must end on the login screen and leave neither a chat login nor a valid token.
		assertTrue(Screens.follow(settings) instanceof LoginActivity);
		assertFalse(ChatAccount.getInstance().isLoggedIn());
		assertFalse(ProfileHolder.getInstance().getAuthToken() != null && ProfileHolder.getInstance().getAuthToken().isValid());
	}

	@Test
	public void testEnvironmentSwitchChangesTheDomain() throws Exception {
		Activity settings = Robolectric.buildActivity(TestSettingsActivity.class).setup().get();
		android.widget.CheckBox box = (android.widget.CheckBox) settings.findViewById(R.id.m2_checkbox);
		// Unchecking must move absoluteUrl away from the local test host. Checking again prefixes
		// that host to the path, so /x gets the full local address.
		box.setChecked(false);
		assertFalse(ApiClient.absoluteUrl("/x").startsWith("http://127.0.0.1:8077"));
		box.setChecked(true);
		assertEquals("http://127.0.0.1:8077/x", ApiClient.absoluteUrl("/x"));
	}
}
