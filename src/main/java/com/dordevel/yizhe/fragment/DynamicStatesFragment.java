/*
 * Shows a patient's dynamic index screen, built from one DynamicIndexModel: a patient card, a
 * photo strip, a supervising-doctor card and a list of entries. onActivityCreated binds the views
 * and builds the adapters. It then shows any model cached under a per-user key and calls loadData,
 * which starts a DynamicIndexNew request. showIndex is where a model is written into the views; it
 * refills picUrls and didList, the lists the photo adapter reads. onResume and onSuccess trigger
 * reloads, and onClick opens the case, case-book or doctor screens using the patientData and
 * doctorInfo from the last shown model.
 */
package com.dordevel.yizhe.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.activity.CaseBookActivity;
import com.dordevel.yizhe.easemob.chatui.activity.CaseMessageActivity;
import com.dordevel.yizhe.easemob.chatui.activity.DoctorMessageActivity;
import com.dordevel.yizhe.easemob.chatui.adapter.DynamicIndexAdapter;
import com.dordevel.yizhe.easemob.chatui.adapter.IconListAdapter;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.DensityUtil;
import com.dordevel.yizhe.util.http.api.DynamicIndexNew;
import com.dordevel.yizhe.util.http.model.DynamicIndexModel;
import com.dordevel.yizhe.util.http.model.DynamicStatesModel;
import com.dordevel.yizhe.widget.HorizontalListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicStatesFragment extends BaseFragment implements
		View.OnClickListener {
	private RelativeLayout doctorEntry;
	public RelativeLayout errorItemLayout;
	public TextView connectErrorText;
	private TextView titleText;
	private HorizontalListView photoList;
	private IconListAdapter photoAdapter;
	/**
	 * Passed to photoAdapter in onActivityCreated, so showIndex clears and refills this same list
	 * instead of replacing it.
	 */
	private ArrayList<String> picUrls;
	/**
	 * Refilled from patientData.dids together with picUrls each time showIndex gets patient data.
	 */
	ArrayList<String> didList;

	private ListView listView;
	private DynamicIndexAdapter statesAdapter;
	private ArrayList<DynamicStatesModel> statesList;

	ImageView rightIcon;
	ImageView patientIcon;
	private ImageView patientIconAlt;
	private ImageView choseCaseButton;
	private TextView patientName;
	private TextView patientNameAlt;
	private TextView patientStates;
	private TextView patientStatesAlt;
	private TextView diagnose;
	private TextView diagnoseAlt;
	private TextView hospitalText;
	private TextView doctorText;

	private ImageView doctorIcon;
	private ImageView phoneIcon;
	private ImageView serviceIcon2;
	private ImageView serviceIcon3;
	private TextView doctorName;
	private TextView hospitalName;
	private TextView curedCount;
	private TextView remainCount;
	private LinearLayout singleLayout;
	private LinearLayout allLayout;
	/**
	 * Set by showIndex from data3 and later read by onClick to open the doctor screen.
	 */
	private DynamicIndexModel.DynamicIndexitem3 doctorInfo;
	/**
	 * Set by showIndex from data1 and later read by onClick for the case screens; while it is
	 * null, those clicks do nothing.
	 */
	private DynamicIndexModel.DynamicIndexitem patientData;
	private ArrayList<DynamicIndexModel.DynamicIndexitem2> itemList;

	protected ImageLoader imageLoader3 = ImageLoader.getInstance();
	/**
	 * Caches images in memory and on disk, subsamples them by an integer factor and decodes them
	 * as RGB_565 to save memory.
	 */
	protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc()
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Same settings as imageOptions plus a circular displayer; showIndex uses it for the doctor
	 * and patient avatars.
	 */
	protected DisplayImageOptions circleImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc()
			.displayer(new CircleBitmapDisplayer())
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * The tp value of the last cached model; loadData sends it as the "tp" parameter only when it
	 * is non-zero.
	 */
	private int tpCode = 0;
	DynamicIndexModel indexModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_conversations_history,
				container, false);
	}

	@Override
	public void onResume() {

		super.onResume();
		// Because && binds tighter than ||, this reloads when the buy info says bought, or when
		// the shared status object reports a change.
		if (ProfileHolder.getInstance().getBuyInfo() != null
				&& ProfileHolder.getInstance().getBuyInfo().buy
				|| DemoApplication.getInstance().getStatus((String) null) != null
				&& DemoApplication.getInstance().getStatus((String) null).isChanged()) {
			onSuccess(getActivity());
			// Clears the change flag so the next resume does not trigger the same reload again.
			DemoApplication.getInstance().getStatus((String) null).setChanged(false);
		}
		// Runs on every resume, whether or not the branch above ran.
		loadData();
	}

	/** Computes a vertical offset that centres the button against the icon. */
	void alignMargins(View icon, View button) {
		final ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) icon
				.getLayoutParams();
		final ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) button
				.getLayoutParams();
		// Each height includes the view's top and bottom margins. For example, an icon of 100 with
		// margins 5 and 5 gives 110, and a button of 40 with the same margins gives 50.
		final int heightIcon = icon.getMeasuredHeight() + iconParams.bottomMargin
				+ iconParams.topMargin;
		final int heightButton = button.getMeasuredHeight()
				+ btnParams.bottomMargin + btnParams.topMargin;
		// Half the height difference: (110 - 50) / 2 = 30 in the example, which makes the new top
		// margin 5 + 30 = 35.
		final int offset = (heightIcon - heightButton) / 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, btnParams.topMargin + offset, 0,
				btnParams.bottomMargin + offset);
	}

	/**
	 * Sizes the list to its full content height, so it can sit inside a scrolling parent without
	 * scrolling on its own; it requires a DynamicIndexAdapter.
	 */
	public static void setListViewHeight(ListView listView) {

		if (listView == null)
			return;
		// 获取ListView对应的Adapter
		DynamicIndexAdapter adapter = (DynamicIndexAdapter) listView
				.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Builds each row with no recycled view and measures it unconstrained; the result is
			// only as accurate as the rows' wrap-content sizes.
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three rows of 50 with a divider of 2 give 150 + 2 * 2 = 154.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * api : 获取动态全部数据
	 */
	private void loadData() {
		ProfileHolder.getInstance();
		// The cache key is the fixed prefix followed by the user id, so each user sees only their
		// own cached index.
		indexModel = (DynamicIndexModel) CacheStore.get("DYNAMICSTATESFRAGMENT"
				+ ProfileHolder.getInstance().getUserId());
		if (indexModel != null) {
			// Shows the cached copy at once, before the network answer arrives.
			showIndex(indexModel);
			tpCode = indexModel.tp;
		}
		final DynamicIndexNew dynamicIndexApi = new DynamicIndexNew();
		RequestParams params = dynamicIndexApi.getParams();

		// A tp of 0 means no cached model has supplied one, so the parameter is left off.
		if (tpCode != 0) {
			params.put("tp", tpCode + "");
		}

		// The loading view appears only on a cold start; when a cached model exists, it stays
		// visible while the request runs.
		if (indexModel == null) {
			showDefaultLoading();
		}
		// The callback holds this fragment; the request starts with reload().
		dynamicIndexApi.setLoadListener(new DynamicIndexCallback(this));
		dynamicIndexApi.reload();

	}

	public void onRetry() {

	}

	private Handler statesHandler = new DynamicStatesHandler(this);

	public void showIndex(DynamicIndexModel model) {
		// Checked before the null return below, so a null model or an empty data2 hides show_c.
		if (model != null && model.data2 != null && model.data2.size() > 0) {
			getActivity().findViewById(R.id.show_c).setVisibility(View.VISIBLE);
		} else {
			getActivity().findViewById(R.id.show_c).setVisibility(View.GONE);
		}
		DynamicIndexModel result = model;
		if (null == result)
			return;

		// statesAdapter is still null when onActivityCreated first calls this, so that first list
		// refresh is done there instead.
		if (statesAdapter != null) {
			statesAdapter.updateData(result);
			setListViewHeight(listView);
			statesAdapter.notifyDataSetChanged();
		}
		patientData = result.data1;

		doctorInfo = result.data3;

		itemList = result.data2;

		// Missing patient data leaves the previous photo and id lists untouched; a null pics or
		// dids list empties them.
		if (patientData != null) {
			picUrls.clear();
			if (patientData.pics != null) {
				picUrls.addAll(patientData.pics);
			}
			didList.clear();
			if (patientData.dids != null) {
				didList.addAll(patientData.dids);
			}
		}

		// Re-attaches the adapter over the refilled picUrls and asks the strip to redraw.
		photoList.setAdapter(photoAdapter);
		photoAdapter.notifyDataSetChanged();

		if (doctorInfo != null) {
			if (!TextUtils.isEmpty(doctorInfo.doctor_head)) {
				imageLoader3.displayImage(doctorInfo.doctor_head, doctorIcon,
						circleImageOptions);
			} else {
				doctorIcon.setImageResource(R.drawable.de_head_y);
			}
			if (!TextUtils.isEmpty(doctorInfo.doctor_name)) {
				doctorName.setText("主管医生：" + doctorInfo.doctor_name);
			}
			if (!TextUtils.isEmpty(doctorInfo.hospital_name)) {
				hospitalName.setText(doctorInfo.hospital_name);
			}
			// A flag of 0 shows the pressed phone icon and 1 shows the normal one; any other value
			// keeps the current image.
			switch (doctorInfo.is_called_flag) {

			case 0:
				phoneIcon.setImageResource(R.drawable.small_1_press_p);
				break;
			case 1:
				phoneIcon.setImageResource(R.drawable.small_1_p);
				break;

			default:
				break;
			}
			// Runs after the phone switch, so a service flag of 0 turns all three icons, including
			// the phone, to their pressed images whatever is_called_flag was.
			switch (doctorInfo.is_service_flag) {
			case 0:
				phoneIcon.setImageResource(R.drawable.small_1_press_p);
				serviceIcon2.setImageResource(R.drawable.small_2_press_p);
				serviceIcon3.setImageResource(R.drawable.small_3_press_p);
				break;
			case 1:
				serviceIcon2.setImageResource(R.drawable.small_2_p);
				serviceIcon3.setImageResource(R.drawable.small_3_p);
				break;

			default:
				break;
			}
			if (!TextUtils.isEmpty(doctorInfo.patient_num)) {
				// Html.fromHtml renders only the count in the highlight colour, between the two
				// labels.
				curedCount
						.setText(Html.fromHtml("已收治：<font color = #ff664c >"
								+ doctorInfo.patient_num + "</font>  位"));
			}
			if (!TextUtils.isEmpty(doctorInfo.remain_patient_num)) {
				remainCount.setText(Html
						.fromHtml("还可收治：<font color = #ff664c >"
								+ doctorInfo.remain_patient_num + "</font>  位"));
			}
		}

		if (patientData != null) {
			// No more than one photo shows the single layout; a null pics list falls to the else
			// branch and shows the full layout.
			if (patientData.pics != null && patientData.pics.size() <= 1) {
				singleLayout.setVisibility(View.VISIBLE);
				allLayout.setVisibility(View.GONE);
			} else {
				singleLayout.setVisibility(View.GONE);
				allLayout.setVisibility(View.VISIBLE);
			}
			// The same avatar fills both the single and the full layout; an empty URL uses the
			// default head drawable.
			if (!TextUtils.isEmpty(patientData.pic)) {
				imageLoader3.displayImage(patientData.pic, patientIcon,
						circleImageOptions);
				imageLoader3.displayImage(patientData.pic, patientIconAlt,
						circleImageOptions);
			} else {
				patientIcon.setImageResource(R.drawable.de_head_y);
				patientIconAlt.setImageResource(R.drawable.de_head_y);
			}
			if (!TextUtils.isEmpty(patientData.name)) {
				patientName.setText("病人：" + patientData.name);
				patientNameAlt.setText("病人：" + patientData.name);
			}
			if (!TextUtils.isEmpty(patientData.status)) {
				patientStates.setText(patientData.status);
				patientStates.setVisibility(View.VISIBLE);
				patientStatesAlt.setText(patientData.status);
				patientStatesAlt.setVisibility(View.VISIBLE);
			} else {
				patientStates.setVisibility(View.GONE);
				patientStatesAlt.setVisibility(View.GONE);
			}
			// diagnose receives the raw result and diagnoseAlt the same text with the diagnosis
			// label in front.
			if (!TextUtils.isEmpty(patientData.result)) {
				if (patientData.result.getBytes().length >= 29) {
					String result3 = "" + patientData.result;
					diagnose.setText(result3);
					diagnoseAlt.setText("诊断结果：" + result3);
				} else {
					diagnose.setText(patientData.result);
					diagnoseAlt.setText("诊断结果：" + patientData.result);
				}

			}
			if (!TextUtils.isEmpty(patientData.hp)) {
				// Set first without a width limit; it stays that way if the density JSON is null
				// or cannot be parsed.
				hospitalText.setText("" + patientData.hp);

				String stringDensity = DensityUtil
						.getDensityJson(300.0, 0.0, getActivity());
				if (stringDensity != null) {
					try {
						JSONObject jsonObject = new JSONObject(stringDensity);

						DebugLog.log("devlog", "json 数据。。。"
								+ stringDensity + "  json:" + jsonObject, null);

						if (jsonObject == null) {
							return;
						}
						// limit the hospital name to one ellipsized line of the computed width
						hospitalText.setMaxWidth(jsonObject
								.getInt("DENSITY.W.KEY"));
						hospitalText
								.setEllipsize(TextUtils.TruncateAt.END);
						hospitalText.setSingleLine();
						hospitalText.setText("" + patientData.hp);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			try {
				if (!TextUtils.isEmpty(patientData.doc) ) {
					doctorText.setText("主管医生：" + patientData.doc);
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(Object responseParams) {
		super.onSuccess(responseParams);
		System.out.println("执行接口。。。。");
		// Fills indexModel from the per-user cache only if no model is held yet and a user is
		// logged in.
		if (indexModel == null && ProfileHolder.getInstance().getUser() != null) {
			indexModel = (DynamicIndexModel) CacheStore
					.get("DYNAMICSTATESFRAGMENT"
							+ ProfileHolder.getInstance().getUserId());
		}
		// Reloads only for a logged-in user whose id differs from the fixed marker string compared
		// here.
		if (ProfileHolder.getInstance().getUser() != null
				&& !"#*&%%&*#".equals(ProfileHolder.getInstance().getUser().getId())) {
			loadData();
		}

	}

	/**
	 * Ignores empty titles, and calls made before onActivityCreated has bound titleText.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			if (this.titleText != null) {
				this.titleText.setText(title);
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		errorItemLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_error_item);
		connectErrorText = (TextView) getView().findViewById(
				R.id.tv_connect_errormsg);

		this.titleText = (TextView) getView().findViewById(R.id.message_title);

		photoList = (HorizontalListView) getView().findViewById(
				R.id.horizontallistview);

		patientIcon = (ImageView) getView().findViewById(R.id.patient_icon);
		patientIconAlt = (ImageView) getView().findViewById(R.id.patient_icon_0);
		rightIcon = (ImageView) getView().findViewById(R.id.right);
		choseCaseButton = (ImageView) getView().findViewById(
				R.id.chose_case_imagebutton);
		patientName = (TextView) getView().findViewById(R.id.patient_name);
		patientNameAlt = (TextView) getView().findViewById(R.id.patient_name_0);
		patientStates = (TextView) getView().findViewById(R.id.patient_states);
		patientStatesAlt = (TextView) getView().findViewById(R.id.patient_states_0);
		diagnose = (TextView) getView().findViewById(R.id.patient_diagnose);
		diagnoseAlt = (TextView) getView().findViewById(R.id.patient_diagnose_0);
		hospitalText = (TextView) getView().findViewById(R.id.patient_hospital);
		doctorText = (TextView) getView().findViewById(R.id.patient_doctor);

		doctorIcon = (ImageView) getView().findViewById(R.id.doctor_icon_0);
		phoneIcon = (ImageView) getView().findViewById(R.id.phone_small_iv);
		serviceIcon2 = (ImageView) getView().findViewById(R.id.small_2_p);
		serviceIcon3 = (ImageView) getView().findViewById(R.id.small_3_p);

		doctorName = (TextView) getView().findViewById(R.id.doctor_name_0);
		hospitalName = (TextView) getView().findViewById(R.id.hosptial_0_tv);
		curedCount = (TextView) getView().findViewById(R.id.ysz_number);
		remainCount = (TextView) getView().findViewById(R.id.hksz_number);
		singleLayout = (LinearLayout) getView().findViewById(R.id.single_lay);
		allLayout = (LinearLayout) getView().findViewById(R.id.all_lay);
		doctorEntry = (RelativeLayout) getView().findViewById(R.id.blxq_doctor_0);
		doctorEntry.setOnClickListener(this);

		choseCaseButton.setOnClickListener(this);
		getView().findViewById(R.id.blxq_lay).setOnClickListener(this);
		getView().findViewById(R.id.blxq_lay_0).setOnClickListener(this);
		// These lists must exist before showIndex runs below, because showIndex clears and refills
		// them.
		this.picUrls = new ArrayList<String>();
		this.didList = new ArrayList<String>();

		this.itemList = new ArrayList<DynamicIndexModel.DynamicIndexitem2>();

		// The adapter keeps a reference to picUrls, so later changes made by showIndex reach the
		// strip through notifyDataSetChanged.
		photoAdapter = new IconListAdapter(getActivity(), picUrls);
		photoList.setAdapter(photoAdapter);
		alignMargins(patientIcon, rightIcon);
		photoList
				.setOnItemClickListener(new DynamicStateItemClickListener(this));
		if (ProfileHolder.getInstance().getUser() != null) {
			indexModel = (DynamicIndexModel) CacheStore
					.get("DYNAMICSTATESFRAGMENT"
							+ ProfileHolder.getInstance().getUserId());
		}
		if (indexModel != null) {
			// Runs before listView and statesAdapter exist, so only the cards and photo strip are
			// filled here.
			showIndex(indexModel);
			tpCode = indexModel.tp;
		}

		listView = (ListView) getView().findViewById(R.id.listviews);
		statesList = new ArrayList<DynamicStatesModel>();
		statesAdapter = new DynamicIndexAdapter(getActivity());
		listView.setAdapter(statesAdapter);
		// Loads the cached model, which may be null, into the new adapter, then sizes the list to
		// the rows it produced.
		statesAdapter.updateData(indexModel);
		setListViewHeight(listView);

		statesAdapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new DynamicStateToastClickListener(this));
		// onResume follows in the lifecycle and calls loadData again.
		loadData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Opens the case book for the logged-in user with a bottom-to-top entry animation.
		case R.id.chose_case_imagebutton:
			if (ProfileHolder.getInstance().getUser() != null) {
				CaseBookActivity.start(getActivity(), ProfileHolder
						.getInstance().getUser().getId(), 0);
				getActivity().overridePendingTransition(R.anim.bottom_top,
						R.anim.stop);
			}
			break;
		// blxq_lay_0 and blxq_lay open the same case screen, passing the patient id as a string
		// and the avatar URL.
		case R.id.blxq_lay_0:
			if (ProfileHolder.getInstance().getUser() != null
					&& ProfileHolder.getInstance().getUserId() != null
					&& patientData != null) {
				CaseMessageActivity.launch(getActivity(), patientData.pid
						+ "", patientData.pic);
			}

			break;

		case R.id.blxq_doctor_0:
			// The click does nothing until a model with doctor data has been shown.
			if (doctorInfo != null) {
				TextUtils.isEmpty(doctorInfo.doctor_id);
				DoctorMessageActivity
						.start(getActivity(), doctorInfo.doctor_id);
			}
			break;

		case R.id.blxq_lay:
			if (ProfileHolder.getInstance().getUser() != null
					&& ProfileHolder.getInstance().getUserId() != null
					&& patientData != null) {
				CaseMessageActivity.launch(getActivity(), patientData.pid
						+ "", patientData.pic);
			}
			break;
		default:
			break;
		}
	}

}
