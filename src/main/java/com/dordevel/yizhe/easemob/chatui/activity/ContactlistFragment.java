/*
 * Builds the ask-a-doctor screen: a doctor list whose header shows a drawn "病例" badge before the
 * patient text, a banner image and a head image, plus a pager of service pages with three dots and
 * a trial banner. loadAsk shows a cached AskModel from CacheStore or a loading dialog, then always
 * requests fresh data, whose reply goes to AskCallback; showAskData, dismissLoading, handleError
 * and updateLeftTime are package-level entry points for such helpers. selectedPosition links a
 * tapped row to askModel.docs, read at index selectedPosition - 1 because the header is row 0.
 * onResume routes through onSuccess, which posts refreshTask on contactHandler.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.adapter.ConsultListAdapter;
import com.dordevel.yizhe.fragment.BaseFragment;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.DensityUtil;
import com.dordevel.yizhe.util.ReminderConfig;
import com.dordevel.yizhe.util.http.api.AskRequest;
import com.dordevel.yizhe.util.http.api.ExperienceOpen;
import com.dordevel.yizhe.util.http.model.AskModel;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class ContactlistFragment extends BaseFragment implements View.OnClickListener {
	private ListView listView;
	private View rootView;
	/**
	 * Empty until showAsk stores the returned pid as text.
	 */
	private String askId = "";

	private ConsultListAdapter adapter;
	private TextView titleView;
	private TextView headerTextView;
	private View headerView;
	private String title;
	private ViewPager viewPager;
	private ImageView bannerImage;

	private ImageView headImage;

	private ImageView dot0, dot1, dot2;
	RelativeLayout bannerLayout;
	/**
	 * Pixel sizes of the badge's rounded rectangle, recomputed from dp on each setPinfoText call.
	 */
	private int pillHeight;
	private int topOffset;
	private List<AskModel.AskInfo> docs;
	AskModel askModel;
	/**
	 * Starts at 1, so before any row tap openChat and the trial request use docs.get(0); list
	 * positions count the header as 0.
	 */
	int selectedPosition = 1;
	/**
	 * The banner placeholder ask_banner2 shows while loading, for an empty URL and on failure;
	 * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
	 */
	private DisplayImageOptions bannerImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ask_banner2)
			.showImageForEmptyUri(R.drawable.ask_banner2) // 图片地址为空时显示的图片
			.displayer(new RoundedBitmapDisplayer(20)) // 设置用户加载图片task(这里是圆角图片显示)
			.showImageOnFail(R.drawable.ask_banner2).cacheInMemory(true) // 是否緩存都內存中
			.cacheOnDisk(true) // 是否緩存到sd卡上
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the support library's saved fragments entry is dropped from the bundle; other saved
		// values stay.
		if (savedInstanceState != null) {// 不恢复已保存的fragment状态
			final String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_contact_list, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleView = (TextView) rootView.findViewById(R.id.message_title);
		listView = (ListView) rootView.findViewById(R.id.list);
		rootView.findViewById(R.id.try_service).setOnClickListener(this);
		rootView.findViewById(R.id.cancle_tv).setOnClickListener(this);
		docs = new ArrayList<AskModel.AskInfo>();
		adapter = new ConsultListAdapter(getActivity(), docs);
		headerView = View.inflate(getActivity(),
				R.layout.context_list_header, null);
		headerTextView = (TextView) headerView.findViewById(R.id.main_tv);
		headImage = (ImageView) headerView.findViewById(R.id.icon_iv);
		bannerImage = (ImageView) headerView.findViewById(R.id.wenyi_url);
		// The header goes in before setAdapter, so adapter item i sits at list position i + 1.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		headerView.setOnClickListener(new AdLinkClickListener(this));
		listView.setOnItemClickListener(new DoctorItemClickListener(this));
		rootView.findViewById(R.id.chose_case_imagebutton).setOnClickListener(new CaseBookClickListener(this));
		bannerLayout = (RelativeLayout) rootView.findViewById(R.id.horizontallistview_relay);

		// 当前页面
		dot0 = (ImageView) rootView.findViewById(R.id.point0);
		dot1 = (ImageView) rootView.findViewById(R.id.point1);
		dot2 = (ImageView) rootView.findViewById(R.id.point2);
		bannerLayout.setOnClickListener(new ExperienceHintClickListener(this));
		viewPager = (ViewPager) rootView.findViewById(R.id.view_page);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// The pages are built before the pager adapter is set.
		initPages();
		viewPager.setAdapter(new ContactlistPagerAdapter(this));
	}
	final List<View> pages = new ArrayList<View>();
	private void initPages() {
		// One page per ReminderConfig.serviceTypes entry; serviceIcons and serviceDescriptions are
		// read with the same index, so they need at least as many entries.
		for (int i = 0; i < ReminderConfig.serviceTypes.length; i++) {
			View view = View.inflate(getActivity(), R.layout.images_view, null);
			ImageView image_iv_show = (ImageView) view
					.findViewById(R.id.image_iv_show);
			TextView text_view_show = (TextView) view
					.findViewById(R.id.text_view_show);
			TextView text_message_show = (TextView) view
					.findViewById(R.id.text_message_show);
			image_iv_show.setImageResource(ReminderConfig.serviceIcons[i]);
			text_view_show.setText(ReminderConfig.serviceTypes[i]);
			text_message_show
					.setText(ReminderConfig.serviceDescriptions[i]);

			pages.add(view);
		}

	}

	/**
	 * Head images are cropped to a circle, with default_face shown when the URL is empty.
	 */
	protected DisplayImageOptions headImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc()
			.showImageForEmptyUri(R.drawable.default_face).displayer(new CircleBitmapDisplayer())
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * 设置带有标记的文字
	 *
	 * @param main_tv2
	 * @param text
	 */
	private void setPinfoText(final TextView main_tv2, final String text) {
		// "icon" has exactly 4 characters, the span range 0 to 4 that the badge bitmap replaces;
		// the text follows after two spaces.
		String log = "icon";
		String log1 = "  " + text;

		// Sizes are converted from dp; if dpToPx scales by a density of 2, the bitmap is 300 by
		// 160 px, the font 66 px and the rectangle spans y 20 to 130.
		int w = (int) DensityUtil.dpToPx(150, getActivity());
		int h = (int) DensityUtil.dpToPx(80, getActivity());
		int fontsize = (int) DensityUtil.dpToPx(33, getActivity());
		int margen = (int) DensityUtil.dpToPx(10, getActivity());
		int i = (int) DensityUtil.dpToPx( 10, getActivity());
		topOffset = (int) DensityUtil.dpToPx( 10, getActivity());
		pillHeight = (int) DensityUtil.dpToPx(65, getActivity());
		Bitmap newb;
		// If a size comes out at 0 or less, fixed pixel sizes are used instead: a 130 by 80 bitmap
		// and a rectangle from y 10 to 65.
		if (w > 0 && h > 0) {
			newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // 创建一个新的位图
		} else {
			newb = Bitmap.createBitmap(130, 80, Bitmap.Config.ARGB_8888); // 创建一个新的位图
		}

		Canvas cv = new Canvas(newb);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (fontsize > 0) {
			paint.setTextSize(fontsize);
		} else {
			paint.setTextSize(35f);
		}
		paint.setStyle(Paint.Style.FILL);
		// The hint-colored rounded rectangle is drawn first with 20 dp corner radii, then the
		// white label on top of it.
		paint.setColor(this.getResources().getColor(R.color.text_color_hint_1));
		paint.setAntiAlias(true);// 抗锯齿
		RectF oval3;
		if (w > 0 && h > 0) {
			oval3 = new RectF(0, topOffset, w, pillHeight);// 设置个新的长方形
		} else {
			oval3 = new RectF(0, 10, 130, 65);// 设置个新的长方形
		}
		cv.drawRoundRect(oval3, DensityUtil.dpToPx(20, getActivity()), DensityUtil.dpToPx(20, getActivity()), paint);// 第二个参数是x半径，第三个参数是y半径

		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The label is centered horizontally, and its baseline sits margen below the vertical
		// middle, or 10 px below it if margen comes out at 0 or less.
		if (margen > 0) {
			cv.drawText("病例", cv.getWidth() / 2, cv.getHeight() / 2 + margen,
					paint);
		} else {
			cv.drawText("病例", cv.getWidth() / 2, cv.getHeight() / 2 + 10,
					paint);
		}
		cv.save();// 保存
		cv.restore();

		// The bitmap becomes an ImageSpan over "icon", and append keeps that span while adding the
		// text.
		ImageSpan imgSpan = new ImageSpan(getActivity(), newb);
		SpannableString spanString = new SpannableString(log);
		spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		main_tv2.setText(spanString);
		main_tv2.append(log1);
	}

	/**
	 * 加载问医信息
	 *
	 * @param obj
	 *            问医接口返回数据
	 */
	private void showAsk(AskModel obj) {
		// Stored before the null check, so a null result also clears askModel.
		askModel = obj;
		if (obj != null) {
			askId = obj.pid + "";

			docs = obj.docs;
			// The adapter gets the new doctors together with the chat SDK's conversation map from
			// getConversations.
			adapter.updateData(docs, getConversations());

			setPinfoText(headerTextView, obj.pinfo);
			// Without an image object or a URL, the banner falls back to ask_banner2.
			if (obj.img != null && !TextUtils.isEmpty(obj.img.url)) {
				ImageLoader
						.getInstance()
						.displayImage(obj.img.url,
								bannerImage,bannerImageOptions);
			} else {
				bannerImage.setImageResource(R.drawable.ask_banner2);
			}

			try {

				// The face URL is shown, copied into the current user's profile and saved through
				// TokenManager; an exception anywhere here is printed and skipped, so the list is
				// still refreshed below.
				ImageLoader.getInstance().displayImage(obj.face,
						headImage, headImageOptions);
				ProfileHolder.getInstance().getUser().set_head(obj.face + "");
				TokenManager.save(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 查询问医
	 */
	final void loadAsk() {
		// The cache key joins "CONTACTLISTFRAGMENT" with the user id, so each account sees only
		// its own cached answer; the request below runs whether or not the cache hit.
		askModel = (AskModel) CacheStore.get("CONTACTLISTFRAGMENT"+ProfileHolder.getInstance().getAccount().getUserId());

		if (askModel != null) {
			showAsk(askModel);
		} else {
			showDefaultLoading();
		}
		final AskRequest request = new AskRequest();
		request.setLoadListener(new AskCallback(this));
		request.reload();
	}

	private Hashtable<String, EMConversation> getConversations() {
		// Returns the SDK's map of all conversations as it stands, including ones without
		// messages.
		Hashtable<String, EMConversation> conversationMap = EMChatManager
				.getInstance().getAllConversations();
		Iterator<String> it = conversationMap.keySet().iterator();
		List<EMConversation> activeList = new ArrayList<EMConversation>();
		for (Iterator iterator = conversationMap.values().iterator(); iterator
				.hasNext(); ) {
			EMConversation conversation = (com.easemob.chat.EMConversation) iterator
					.next();
			if (conversation.getAllMessages().size() != 0)
				activeList.add(conversation);
		}
		return conversationMap;
	}

	protected void selectDot(int index) {
		// Index 0 to 2 highlights one dot and clears the other two; other values leave the dots
		// unchanged.
		switch (index) {
			case 0:
				dot0.setImageResource(R.drawable.dian_press);
				dot1.setImageResource(R.drawable.dian_nor);
				dot2.setImageResource(R.drawable.dian_nor);
				break;
			case 1:
				dot0.setImageResource(R.drawable.dian_nor);
				dot1.setImageResource(R.drawable.dian_press);
				dot2.setImageResource(R.drawable.dian_nor);
				break;
			case 2:
				dot0.setImageResource(R.drawable.dian_nor);
				dot1.setImageResource(R.drawable.dian_nor);
				dot2.setImageResource(R.drawable.dian_press);
				break;
		}
	}

	/**
	 * Both are built with this fragment; onSuccess posts refreshTask on this handler.
	 */
	Handler contactHandler = new ContactlistHandler(this);
	private Runnable refreshTask = new ContactListRefreshRunnable(this);

	@Override
	public void onSuccess(Object data) {
		super.onSuccess(data);
		// A title set before the view existed is applied here.
		if (!TextUtils.isEmpty(title) && titleView != null) {
			titleView.setText(title);

		}

		// The string "HUANXIN_CONNECTION" only queries the user's login state. Any other data,
		// such as the activity passed from onResume, removes a pending refreshTask and reposts it
		// with no delay, so quick repeated calls leave one run queued.
		if (data != null && data instanceof String) {
			if ("HUANXIN_CONNECTION".equals(data)) {

				if (ProfileHolder.getInstance().getUser() != null) {
					ProfileHolder.getInstance().getUser().isLoginstate();
				}

			}

		} else {

			contactHandler.removeCallbacks(refreshTask);
			contactHandler.postDelayed(refreshTask, 0);
		}

	}

	public void setTitle(String title) {
		System.out.println("问医中的title：" + title + "     textview:"
				+ titleView);
		// Empty titles are ignored; the title is kept so onSuccess can show it once titleView
		// exists.
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
			if (titleView != null)
				titleView.setText(title);

		}
	}

	/**
	 * 进入诊室
	 *
	 * @param left_time
	 */
	protected void openChat(String left_time) {
		// selectedPosition is the tapped row, set by DoctorItemClickListener
		startActivity(new Intent(getActivity(),
				ChatActivity.class).putExtra("enable_experience", askModel.docs.get(selectedPosition - 1).enable_experience + "")
				.putExtra("left_time", left_time)
				.putExtra("userId", askModel.docs.get(selectedPosition - 1).did + "")
				.putExtra("isService", askModel.docs.get(selectedPosition - 1).service + "")
				.putExtra("name", askModel.docs.get(selectedPosition - 1).name)
				.putExtra("callstatus", askModel.docs.get(selectedPosition - 1).callstatus + ""));
		// The trial banner is hidden once the chat is started.
		bannerLayout.setVisibility(View.GONE);
	}

	/** The server opened the free trial: enter the chat with its left count. */
	void updateLeftTime(String left_time) {
		openChat(left_time);
	}

	void showAskData(AskModel obj) {
		showAsk(obj);
	}

	void dismissLoading() {
		dismissLoadingDialog();
	}

	void handleError(String errMsg, int errCode) {
		showError(errMsg, errCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.try_service:
				// Asks the server to open a free trial with the selected doctor's did; the reply
				// goes to ExperienceTimeCallback2.
				final ExperienceOpen openexper = new ExperienceOpen();
				openexper.getParams()
						.put("doctor_id", askModel.docs.get(selectedPosition - 1).did);
				openexper
						.setLoadListener(new ExperienceTimeCallback2(this));
				openexper.reload();
				break;
			case R.id.cancle_tv:
				bannerLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The settings refresh flag is logged, the refresh path of onSuccess runs, and the flag is
		// then reset to false.
		DebugLog.debugThrowable("doctor", "是否刷新界面。。。。"
				+ DemoApplication.getInstance().getSettings((String) null).isRefresh(), null);
		onSuccess(getActivity());
		DemoApplication.getInstance().getSettings((String) null).setRefresh(false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
