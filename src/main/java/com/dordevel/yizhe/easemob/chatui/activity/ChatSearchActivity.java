/*
 * Searches one conversation's text messages for a typed keyword, lists the matching texts newest
 * first, and reopens that chat when a match is tapped. start packs the chat flags into the intent,
 * and onCreate reads them back and wires the list and buttons. The search button's onClick hides
 * the keyboard, then search fills two parallel lists: results holds the messages and resultAdapter
 * holds their texts, at the same positions. onResultClick sends the user back to ChatActivity and
 * closes this screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索聊天记录里的文字消息
 */
public class ChatSearchActivity extends BaseActivity implements View.OnClickListener {
	EditText searchEditText;
	private ListView resultList;
	private TextView emptyView;
	private ArrayAdapter<String> resultAdapter;
	/**
	 * Kept in step with resultAdapter: entry i here is the message whose text is row i, so both
	 * are cleared and filled together.
	 */
	private final List<EMMessage> results = new ArrayList<EMMessage>();
	private String chatId;
	private int chatType;
	private boolean isTxl;

	/**
	 * The extras are named "chatType" and "userId" even for groups; onCreate reads the same keys,
	 * so a change here must be made there too.
	 */
	public static void start(Context ctx, boolean isTxl, int chatType, String chatId) {
		ctx.startActivity(new Intent(ctx, ChatSearchActivity.class).putExtra(ChatActivity.EXTRA_IS_TXL, isTxl)
				.putExtra("chatType", chatType).putExtra("userId", chatId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_search);
		isTxl = getIntent().getBooleanExtra(ChatActivity.EXTRA_IS_TXL, false);
		// A missing chatType falls back to a single chat.
		chatType = getIntent().getIntExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
		chatId = getIntent().getStringExtra("userId");
		searchEditText = (EditText) findViewById(R.id.query);
		resultList = (ListView) findViewById(R.id.list);
		emptyView = (TextView) findViewById(R.id.search_empty);
		resultAdapter = new ArrayAdapter<String>(this, R.layout.row_search_result, R.id.search_result_text);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
		resultList.setOnTouchListener(new SearchTouchListener(this));
		findViewById(R.id.search_clear).setOnClickListener(new SearchClearClickListener(this));
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hideSoftKeyboard();
		// Trimming means input of only spaces gives an empty key, which search treats as no search
		// at all.
		search(searchEditText.getText().toString().trim());
	}

	/**
	 * 找出包含关键字的文字消息，新的在前
	 */
	private void search(String key) {
		// Both lists are emptied first, so an empty key leaves an empty list and the empty view is
		// shown.
		results.clear();
		resultAdapter.clear();
		if (!TextUtils.isEmpty(key)) {
			List<EMMessage> messages = EMChatManager.getInstance().getConversation(chatId).getAllMessages();
			// Walking from the last index down reverses the conversation order; for messages a, b,
			// c that all match, the rows come out c, b, a.
			for (int i = messages.size() - 1; i >= 0; i--) {
				EMMessage message = messages.get(i);
				// Only text messages are cast to TextMessageBody, and other types are skipped;
				// String.contains is case-sensitive, so "Hi" does not match "hi".
				if (message.getType() == EMMessage.Type.TXT) {
					String text = ((TextMessageBody) message.getBody()).getMessage();
					if (text.contains(key)) {
						results.add(message);
						resultAdapter.add(text);
					}
				}
			}
		}
		emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 点击结果回到这个聊天
	 */
	void onResultClick(int position) {
		// CLEAR_TOP with SINGLE_TOP reuses a ChatActivity already in the back stack instead of
		// stacking a new one, and drops the screens above it.
		Intent intent = new Intent(this, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.putExtra(ChatActivity.EXTRA_IS_TXL, isTxl);
		// Group chats pass the id as "groupId" together with the group type; any other type passes
		// it as "userId" and leaves chatType unset.
		if (chatType == ChatActivity.CHATTYPE_GROUP)
			intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP).putExtra("groupId", chatId);
		else
			intent.putExtra("userId", chatId);
		startActivity(intent);
		// Finishing keeps this search screen out of the back stack once the chat is shown.
		finish();
	}

	void hideSoftKeyboard() {
		// The keyboard is hidden only when the window isn't already set to hidden input and some
		// view has focus, because hiding needs that view's window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
