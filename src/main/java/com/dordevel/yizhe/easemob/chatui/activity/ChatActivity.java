/*
 * Runs one chat with a doctor or a group on top of the chat SDK's conversation for toChatId.
 * onCreate reads the chat type and doctor data from the intent, builds the input bar and panels,
 * opens the conversation, and registers for new-message broadcasts and group changes. Every send
 * path first asks canChat, then builds an SDK message for sendMessage, which adds it to the
 * conversation and refreshes ChatMessageAdapter. For single chats, request callbacks bring in the
 * service state and call onDoctorInfoLoaded, which checks canChat and the tip banner again.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.dordevel.yizhe.easemob.chatui.adapter.ChatMessageAdapter;
import com.dordevel.yizhe.easemob.chatui.adapter.ExpressionAdapter;
import com.dordevel.yizhe.easemob.chatui.adapter.ExpressionPagerAdapter;
import com.dordevel.yizhe.easemob.chatui.utils.SmileUtils;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.http.api.AttendDoctorInfoRequest;
import com.dordevel.yizhe.util.http.api.CallBackRequest;
import com.dordevel.yizhe.util.http.api.ExperienceTimeQuery;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面：与医生单聊或群聊
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_IS_TXL = "is_txl";

	/**
	 * Values of the "chatType" extra; onCreate falls back to CHATTYPE_SINGLE when the extra is
	 * missing.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	/**
	 * Request codes tell the results of the screens started here apart in onActivityResult, so
	 * each must stay distinct.
	 */
	static final int REQUEST_CODE_CONTEXT_MENU = 3;
	static final int REQUEST_CODE_TEXT = 5;
	static final int REQUEST_CODE_VOICE = 6;
	static final int REQUEST_CODE_PICTURE = 7;
	static final int REQUEST_CODE_LOCATION = 8;
	static final int REQUEST_CODE_FILE = 10;
	static final int REQUEST_CODE_VIDEO = 14;
	static final int REQUEST_CODE_LOCAL = 19;
	static final int REQUEST_CODE_SELECT_VIDEO = 23;
	static final int REQUEST_CODE_SELECT_FILE = 24;
	static final int REQUEST_CODE_DETAILS = 25;

	/** 当前打开的聊天页面 */
	public static ChatActivity instance = null;

	/**
	 * The other side of the chat: a group id for group chats, otherwise the doctor's user id,
	 * which is also sent as doctor_id in requests.
	 */
	String toChatId;
	String doctorName;
	/**
	 * "1" means the doctor's service was bought; canChat then allows sending without any time
	 * check.
	 */
	String isService;
	/**
	 * Remaining experience time; while it is null, canChat uses leftTime from the intent instead.
	 */
	String surplusTime;
	String enableExperience;
	String enableCall;
	private String leftTime;
	private String callStatus;
	private int chatType;

	View headerView;
	TextView tipTextView;
	PopupWindow menuPopup;
	EditText messageInput;
	View pressToSpeakView;
	View moreContainer;
	View normalIcon;
	View checkedIcon;
	View panelLayout;
	View optionsLayout;
	View inputBar;
	View recordingContainer;
	GestureDetector gestureDetector;
	ImageView animImageView;
	Drawable[] animDrawables;

	private TextView titleView;
	private ListView listView;
	private View sendButton;
	private View moreButton;
	private View voiceModeButton;
	private View keyboardModeButton;
	ChatMessageAdapter adapter;
	private EMConversation conversation;
	Handler chatHandler = new ChatActivityHandler(this);
	private NewMessageReceiver receiver;
	private GroupListener groupListener;

	/**
	 * 打开群聊；可以在工作线程上调用
	 */
	public static void startChat(Activity activity, boolean isTxl, String groupId) {
		// Always opens a group chat; isTxl is passed along as an extra.
		activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("chatType", CHATTYPE_GROUP)
				.putExtra("groupId", groupId).putExtra(EXTRA_IS_TXL, isTxl));
	}

	public static void openGroupChat(Activity activity, boolean isTxl, String groupId) {
		startChat(activity, isTxl, groupId);
	}

	public static void startGroupChat(Activity activity, boolean isTxl, String groupId, boolean fromDoctors) {
		// fromDoctors is not used; the call is the same as startChat.
		startChat(activity, isTxl, groupId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		instance = this;
		Intent intent = getIntent();
		chatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);
		// Group chats take their id from "groupId" and single chats from "userId"; the other extra
		// is ignored.
		if (chatType == CHATTYPE_GROUP) {
			toChatId = intent.getStringExtra("groupId");
		} else {
			toChatId = intent.getStringExtra("userId");
		}
		enableExperience = intent.getStringExtra("enable_experience");
		leftTime = intent.getStringExtra("left_time");
		isService = intent.getStringExtra("isService");
		doctorName = intent.getStringExtra("name");
		// A callStatus of "0" hides the call button and the call menu entry; any other value, or
		// none, leaves them shown.
		callStatus = intent.getStringExtra("callstatus");

		// The extras must be read before initViews, which uses chatType, callStatus and doctorName
		// to set up the title and buttons.
		initViews();
		conversation = EMChatManager.getInstance().getConversation(toChatId);
		// 打开聊天即把未读消息标为已读
		conversation.resetUnreadMsgCount();
		adapter = new ChatMessageAdapter(this, toChatId);
		listView.setAdapter(adapter);
		// Scrolls to the newest message.
		listView.setSelection(adapter.getCount() - 1);

		receiver = new NewMessageReceiver(this);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 5 places this receiver among the other ordered receivers of the same broadcast;
		// higher priorities get it first.
		filter.setPriority(5);
		registerReceiver(receiver, filter);
		groupListener = new GroupListener(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupListener);

		// Logs in on a new thread when the SDK has no current user, which keeps the UI thread
		// free.
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			new Thread(new LoginRunnable(this)).start();
		}
		// Only single chats have a doctor whose service state must be fetched.
		if (chatType == CHATTYPE_SINGLE) {
			loadDoctorInfo();
		}
		// This first check uses leftTime from the intent, because the doctor info has not arrived
		// yet.
		showServiceState();

		// Forwarded and shared content is sent straight from onCreate, once the conversation and
		// adapter exist.
		String forwardId = intent.getStringExtra("forward_msg_id");
		if (forwardId != null) {
			forwardMessage(forwardId);
		}
		// A share is sent when either the title or the message is present; the link and picture
		// are optional.
		if (intent.getStringExtra("share_title") != null || intent.getStringExtra("share_message") != null) {
			sendShareMessage(intent.getStringExtra("share_title"), intent.getStringExtra("share_message"),
					intent.getStringExtra("share_link"), intent.getStringExtra("share_picture"));
		}
	}

	private void initViews() {
		headerView = findViewById(R.id.chat_header);
		titleView = (TextView) findViewById(R.id.chat_title);
		tipTextView = (TextView) findViewById(R.id.chat_tip);
		listView = (ListView) findViewById(R.id.list);
		inputBar = findViewById(R.id.input_bar);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		pressToSpeakView = findViewById(R.id.btn_press_to_speak);
		voiceModeButton = findViewById(R.id.btn_set_mode_voice);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
		normalIcon = findViewById(R.id.iv_emoticons_normal);
		checkedIcon = findViewById(R.id.iv_emoticons_checked);
		moreButton = findViewById(R.id.btn_more);
		sendButton = findViewById(R.id.btn_send);
		moreContainer = findViewById(R.id.more);
		panelLayout = findViewById(R.id.ll_face_container);
		optionsLayout = findViewById(R.id.ll_btn_container);
		recordingContainer = findViewById(R.id.recording_container);
		animImageView = (ImageView) findViewById(R.id.mic_image);
		animDrawables = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04) };

		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
		listView.setOnTouchListener(new ChatTouchListener(this));
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		messageInput.setOnFocusChangeListener(new InputBarFocusListener(this));
		messageInput.setOnClickListener(new ResetPanelsClickListener(this));
		pressToSpeakView.setOnTouchListener(new PressToSpeakListener(this));

		// 表情面板
		List<String> names = new ArrayList<String>();
		// The emoji cells are "ee_1" to "ee_20" plus a delete key: 21 names on a single grid page.
		for (int i = 1; i <= 20; i++) {
			names.add("ee_" + i);
		}
		names.add("delete_expression");
		GridView grid = (GridView) View.inflate(this, R.layout.expression_gridview, null);
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, names);
		grid.setAdapter(expressionAdapter);
		grid.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
		List<View> pages = new ArrayList<View>();
		pages.add(grid);
		((ViewPager) findViewById(R.id.vPager)).setAdapter(new ExpressionPagerAdapter(pages));

		int[] clickIds = { R.id.btn_send, R.id.btn_more, R.id.btn_set_mode_voice, R.id.btn_set_mode_keyboard,
				R.id.iv_emoticons_normal, R.id.iv_emoticons_checked, R.id.btn_picture, R.id.btn_video,
				R.id.btn_file, R.id.btn_call, R.id.chat_menu };
		// All of these clicks go to onClick, which switches on the view id.
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
		// Phone callback is offered only in single chats with a doctor whose callStatus is not
		// "0".
		if (chatType == CHATTYPE_GROUP || "0".equals(callStatus))
			findViewById(R.id.btn_call).setVisibility(View.GONE);
		if (chatType == CHATTYPE_GROUP) {
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatId);
			// An unknown group falls back to showing its raw id.
			titleView.setText(group != null ? group.getGroupName() : toChatId);
		} else {
			// The name from the intent wins; otherwise UserInfoCache supplies a display name for
			// the id.
			titleView.setText(!TextUtils.isEmpty(doctorName) ? doctorName : UserInfoCache.getInstance().getDisplayName(toChatId));
			headerView.findViewById(R.id.chat_title_doctor_layout).setOnClickListener(new HeaderDoctorMessageClickListener(this));
		}
	}

	/**
	 * 医生的服务状态
	 */
	private void loadDoctorInfo() {
		AttendDoctorInfoRequest request = new AttendDoctorInfoRequest();
		request.setLoadListener(new AttendDoctorInfoCallback(this));
		// doctor_id is the chat id, so the single chat's user id is used as the doctor's id.
		request.getParams().put("doctor_id", toChatId);
		request.reload();
	}

	/**
	 * AttendDoctorInfoCallback 取到医生信息后调用
	 */
	void onDoctorInfoLoaded() {
		if (!TextUtils.isEmpty(doctorName))
			titleView.setText(doctorName);
		// 体验中：查询剩余体验
		if (!"1".equals(isService) && "1".equals(enableExperience)) {
			// The experience query runs only when the service is not bought and experience is
			// enabled; a bought service never needs a time check.
			ExperienceTimeQuery query = new ExperienceTimeQuery();
			query.setLoadListener(new ExperienceTimeCallback(this));
			query.getParams().put("doctor_id", toChatId);
			query.reload();
		}
		// Runs again so the banner matches the fields as they stand now.
		showServiceState();
	}

	/**
	 * 只有已购买医生的服务，或免费体验还没结束时才能发消息
	 */
	boolean canChat() {
		// Group chats are never gated.
		if (chatType == CHATTYPE_GROUP || "1".equals(isService))
			return true;
		if (!"1".equals(enableExperience))
			return false;
		// 体验剩余：医生信息回来前用列表给的分钟数，之后用服务器给的剩余时间
		try {
			// Example: isService "0", enableExperience "1", surplusTime null and leftTime "15"
			// give 15 > 0, so chat is allowed; "0" gives false, and a null in both or text like
			// "abc" makes parseLong throw, which also returns false.
			return Long.parseLong(surplusTime != null ? surplusTime : leftTime) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void showServiceState() {
		if (canChat()) {
			tipTextView.setVisibility(View.GONE);
		} else {
			tipTextView.setVisibility(View.VISIBLE);
			// The doctor name is read back from the title view, so the title must be set before
			// this runs.
			tipTextView.setText("目前您未购买" + titleView.getText() + "医生的问医服务，暂无法跟医生取得联系！点击购买>>");
			tipTextView.setOnClickListener(new ChatDoctorMessageClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// sendText itself ignores blank text and checks canChat.
			sendText(messageInput.getText().toString());
			break;
		case R.id.btn_set_mode_voice:
			// Voice mode hides the keyboard and the more area and swaps the text field for the
			// hold-to-talk button; keyboard mode swaps them back and focuses the field.
			hideKeyboard();
			moreContainer.setVisibility(View.GONE);
			messageInput.setVisibility(View.GONE);
			voiceModeButton.setVisibility(View.GONE);
			keyboardModeButton.setVisibility(View.VISIBLE);
			pressToSpeakView.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_set_mode_keyboard:
			pressToSpeakView.setVisibility(View.GONE);
			keyboardModeButton.setVisibility(View.GONE);
			voiceModeButton.setVisibility(View.VISIBLE);
			messageInput.setVisibility(View.VISIBLE);
			messageInput.requestFocus();
			break;
		case R.id.iv_emoticons_normal:
			// Opens the emoji page of the shared more area, hides the options grid and switches
			// the emoji icon to its checked state.
			hideKeyboard();
			moreContainer.setVisibility(View.VISIBLE);
			panelLayout.setVisibility(View.VISIBLE);
			optionsLayout.setVisibility(View.GONE);
			normalIcon.setVisibility(View.INVISIBLE);
			checkedIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_emoticons_checked:
			new HidePanelsClickListener(this).onClick(v);
			break;
		case R.id.btn_more:
			hideKeyboard();
			// This is decided before HidePanelsClickListener closes everything. If the options
			// grid was already open, the tap only closes it; otherwise it reopens with the options
			// grid. For example, with the emoji page showing, open is true, so the panels reset
			// and then the options appear.
			boolean open = moreContainer.getVisibility() != View.VISIBLE || optionsLayout.getVisibility() != View.VISIBLE;
			new HidePanelsClickListener(this).onClick(v);
			if (open) {
				moreContainer.setVisibility(View.VISIBLE);
				optionsLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_picture:
			// Picks from the gallery; the result comes back as REQUEST_CODE_LOCAL, and getPath
			// turns its Uri into a file path.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_CODE_LOCAL);
			break;
		case R.id.btn_video:
			// The chosen video comes back with "path" and "dur" extras, which are read under
			// REQUEST_CODE_SELECT_VIDEO.
			startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
			break;
		case R.id.btn_file:
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
					.addCategory(Intent.CATEGORY_OPENABLE), REQUEST_CODE_SELECT_FILE);
			break;
		case R.id.btn_call:
			// The call button takes the same path as the menu entry, including its canChat check.
			handleMenuAction("电话回拨");
			break;
		case R.id.chat_menu:
			showMenu(v);
			break;
		default:
			break;
		}
	}

	private void showMenu(View anchor) {
		// The popup is built on first use and then reused, so its item visibility is fixed at that
		// time.
		if (menuPopup == null) {
			View menu = View.inflate(this, R.layout.popup_chat_menu, null);
			menuPopup = new PopupWindow(menu, getResources().getDimensionPixelSize(R.dimen.chat_menu_width),
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// The popup is focusable (the last constructor argument) and gets a transparent
			// background.
			menuPopup.setBackgroundDrawable(new ColorDrawable(0));
			menu.setOnClickListener(new CloseMenuListener(this));
			View doctorItem = menu.findViewById(R.id.menu_doctor);
			doctorItem.setOnClickListener(new ChatMenuDoctorListener(this, toChatId));
			doctorItem.setVisibility(chatType == CHATTYPE_GROUP ? View.GONE : View.VISIBLE);
			menu.findViewById(R.id.menu_details).setOnClickListener(new MenuItemClickListener(this, "聊天详情"));
			View callItem = menu.findViewById(R.id.menu_call);
			callItem.setOnClickListener(new MenuItemClickListener(this, "电话回拨"));
			// 医生不接听电话时没有回拨
			callItem.setVisibility("0".equals(callStatus) || chatType == CHATTYPE_GROUP ? View.GONE : View.VISIBLE);
			menu.findViewById(R.id.menu_cancel).setOnClickListener(new DismissMenuListener(this));
		}
		menuPopup.showAsDropDown(anchor);
	}

	/**
	 * 菜单项：聊天详情（清空、搜索聊天记录），电话回拨
	 */
	void handleMenuAction(String text) {
		// These strings must match the labels given to MenuItemClickListener in showMenu and the
		// one the call button passes.
		if ("聊天详情".equals(text)) {
			if (chatType == CHATTYPE_GROUP)
				startActivityForResult(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", toChatId),
						REQUEST_CODE_DETAILS);
			else
				SingleDetailsActivity.openDetails(this, toChatId, REQUEST_CODE_DETAILS);
		} else if ("电话回拨".equals(text)) {
			// Group chats and unbought single chats get a toast instead of a request.
			if (chatType == CHATTYPE_GROUP || !canChat()) {
				showToast(0, "购买医生的服务后才能使用电话回拨");
				return;
			}
			showLoading();
			CallBackRequest request = new CallBackRequest();
			request.setLoadListener(new CallRequestCallback(this));
			request.getParams().put("doctor_id", toChatId);
			request.reload();
		}
	}

	String getChatUsername() {
		return toChatId;
	}

	/**
	 * 发送文字消息；空消息不发
	 */
	void sendText(String content) {
		// trim is used only for the check; the original text, spaces included, is what gets sent.
		if (TextUtils.isEmpty(content.trim()))
			return;
		if (!canChat()) {
			// When sending is not allowed, the banner is refreshed and the typed text stays in the
			// field.
			showServiceState();
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		sendMessage(message);
		messageInput.setText("");
	}

	private void sendShareMessage(String title, String text, String link, String picture) {
		if (!canChat())
			return;
		StringBuilder content = new StringBuilder();
		// Non-empty parts are joined with newlines: title "A", an empty text and link "L" give
		// "A\nL".
		for (String part : new String[] { title, text, link }) {
			if (!TextUtils.isEmpty(part))
				content.append(content.length() > 0 ? "\n" : "").append(part);
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content.toString()));
		// The share type and the optional picture travel as message attributes, not in the body
		// text.
		message.setAttribute("attribute_shareType", 1);
		if (picture != null)
			message.setAttribute("share_picture", picture);
		sendMessage(message);
	}

	void sendPicture(String path) {
		if (!canChat())
			return;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(path)));
		sendMessage(message);
	}

	void sendVoice(String path, int seconds) {
		if (!canChat())
			return;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(new File(path), seconds));
		sendMessage(message);
	}

	private void sendVideo(String path, int seconds) {
		if (!canChat())
			return;
		// The thumbnail goes into the app's cache directory, with a name made unique by the
		// current time.
		File thumb = new File(getCacheDir(), "thvideo" + System.currentTimeMillis() + ".jpg");
		try {
			// Thumbnail failures are only logged; the video message is sent either way.
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
			if (bitmap != null) {
				FileOutputStream out = new FileOutputStream(thumb);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		File video = new File(path);
		// Carries the video file, the thumbnail path, the duration in seconds and the file's size
		// in bytes.
		message.addBody(new VideoMessageBody(video, thumb.getAbsolutePath(), seconds, video.length()));
		sendMessage(message);
	}

	private void sendFile(String path) {
		if (!canChat())
			return;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
		message.addBody(new NormalFileMessageBody(new File(path)));
		sendMessage(message);
	}

	/**
	 * 消息放进会话；列表显示它时由 ChatMessageAdapter 发出
	 */
	private void sendMessage(EMMessage message) {
		if (chatType == CHATTYPE_GROUP)
			message.setChatType(EMMessage.ChatType.GroupChat);
		message.setReceipt(toChatId);
		conversation.addMessage(message);
		adapter.refresh();
		// Scrolls to the new last row.
		listView.setSelection(listView.getCount() - 1);
	}

	/**
	 * 确认转发是用户的发送：不看医生的服务状态
	 */
	private void forwardMessage(String msgId) {
		EMMessage forward = EMChatManager.getInstance().getMessage(msgId);
		if (forward == null)
			return;
		EMMessage message = null;
		// Only text and image messages are forwarded; an image needs its local file to exist, and
		// anything else is dropped without notice.
		if (forward.getType() == EMMessage.Type.TXT) {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(((TextMessageBody) forward.getBody()).getMessage()));
		} else if (forward.getType() == EMMessage.Type.IMAGE) {
			String path = ((ImageMessageBody) forward.getBody()).getLocalUrl();
			if (path != null && new File(path).exists()) {
				message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
				message.addBody(new ImageMessageBody(new File(path)));
			}
		}
		if (message != null)
			sendMessage(message);
	}

	/**
	 * 重发：状态改回新建，列表刷新时再发送
	 */
	private void resendMessage(int position) {
		EMMessage message = conversation.getMessage(position);
		message.status = EMMessage.Status.CREATE;
		adapter.refresh();
		listView.setSelection(position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Context menu results are handled before the RESULT_OK check because they come back with
		// their own result codes.
		if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
			EMMessage message = adapter.getItem(data.getIntExtra("position", -1));
			switch (resultCode) {
			case ContextMenu.RESULT_CODE_COPY:
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
						.setText(((TextMessageBody) message.getBody()).getMessage());
				break;
			case ContextMenu.RESULT_CODE_DELETE:
				conversation.removeMessage(message.getMsgId());
				adapter.refresh();
				break;
			case ContextMenu.RESULT_CODE_FORWARD:
				// This is the same extra name that onCreate reads for forwarding.
				startActivity(new Intent(this, ForwardMessageActivity.class).putExtra("forward_msg_id", message.getMsgId()));
				break;
			default:
				break;
			}
			return;
		}
		if (requestCode == REQUEST_CODE_DETAILS) {
			// 聊天详情里可能清空了记录
			adapter.refresh();
			return;
		}
		// Everything below needs a successful result with data.
		if (resultCode != RESULT_OK_CODE || data == null)
			return;
		switch (requestCode) {
		case REQUEST_CODE_TEXT:
		case REQUEST_CODE_VOICE:
		case REQUEST_CODE_PICTURE:
		case REQUEST_CODE_LOCATION:
		case REQUEST_CODE_FILE:
		case REQUEST_CODE_VIDEO:
			// These codes all resend an existing message; the position defaults to the last row.
			resendMessage(data.getIntExtra("position", adapter.getCount() - 1));
			break;
		case REQUEST_CODE_LOCAL:
			String picture = getPath(data.getData());
			if (picture != null)
				sendPicture(picture);
			break;
		case REQUEST_CODE_SELECT_VIDEO:
			// dur arrives in milliseconds: 12500 becomes 12 seconds after integer division.
			sendVideo(data.getStringExtra("path"), data.getIntExtra("dur", 0) / 1000);
			break;
		case REQUEST_CODE_SELECT_FILE:
			String file = getPath(data.getData());
			// A Uri that gives no path, or a path to a missing file, shows a toast instead.
			if (file != null && new File(file).exists())
				sendFile(file);
			else
				showToast(0, "找不到文件");
			break;
		default:
			break;
		}
	}

	private String getPath(Uri uri) {
		if (uri == null)
			return null;
		// file Uris already hold the path; others are looked up through the content resolver's
		// DATA column.
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null)
			return null;
		// An empty cursor gives null, and the cursor is closed either way.
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}

	/**
	 * 刷新消息列表（ChatActivityHandler 110）
	 */
	void handleRefreshMessage() {
		// Messages that arrive while the chat is open count as read.
		conversation.resetUnreadMsgCount();
		adapter.refresh();
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * LoginCallback 在 SDK 线程上调用
	 */
	void onLoginSuccess() {
		// Posted through chatHandler instead of refreshing here, because this runs off the UI
		// thread.
		chatHandler.sendEmptyMessage(110);
	}

	void hideKeyboard() {
		// There is nothing to hide when no view has focus.
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onBackPressed() {
		// Back first closes any open panels and leaves the screen only when none are shown.
		if (moreContainer.getVisibility() == View.VISIBLE) {
			new HidePanelsClickListener(this).onClick(moreContainer);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up changes made while another screen was on top.
		adapter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points to this screen, so a newer ChatActivity keeps its
		// reference when an older one is destroyed.
		if (instance == this)
			instance = null;
		// Both registrations from onCreate are undone, so the receiver and the listener stop
		// holding this activity.
		unregisterReceiver(receiver);
		EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
	}

	/**
	 * 群组被解散或自己被移出群组时关闭聊天
	 */
	class GroupListener implements GroupChangeListener {
		final ChatActivity activity;

		GroupListener(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGroupChanged(String groupId) {
			// Single chats ignore group events.
			if (activity.chatType != CHATTYPE_GROUP)
				return;
			EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
			// A missing group means it is gone, and a group without the current user means this
			// user was removed; both cases are handled on the UI thread.
			if (group == null) {
				activity.runOnUiThread(new GroupDisbandedRunnable(this, groupId));
			} else if (!group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())) {
				activity.runOnUiThread(new RemovedFromGroupRunnable(this, groupId));
			}
		}
	}
}
