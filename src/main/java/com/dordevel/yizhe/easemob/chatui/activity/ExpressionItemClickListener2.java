/*
 * Handles taps on ChatActivity's emoji grid by inserting or deleting emoji text in the message
 * input. Any name other than the delete key is looked up by reflection as a field of SmileUtils,
 * and that field's String value goes through getSmiledText and is appended. The delete key removes
 * either a whole bracketed emoji token or one character before the cursor. Taps do nothing while
 * the press-to-speak view is visible.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.easemob.chatui.adapter.ExpressionAdapter;
import com.dordevel.yizhe.easemob.chatui.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionItemClickListener2 implements AdapterView.OnItemClickListener {
    private final ExpressionAdapter adapter;

    ExpressionItemClickListener2(ChatActivity activity,ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter item is the emoji's file name, which is also used as the SmileUtils field
        // name.
        String filename = adapter.getItem(position);
        try {
            // 文字输入框可见时，才可输入表情
            // 按住说话可见，不让输入表情
            if (activity.pressToSpeakView.getVisibility() != View.VISIBLE) {

                if (filename != "delete_expression") { // 不是删除键，显示表情
                    // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                    Class<?> clz = Class
                            .forName("com.dordevel.yizhe.easemob.chatui.utils.SmileUtils");
                    // getField finds only public fields, and field.get(null) requires a static
                    // one. A name with no match throws, the catch block below takes the exception,
                    // and nothing is inserted.
                    Field field = clz.getField(filename);
                    activity.messageInput.append(SmileUtils.getSmiledText(activity,
                            (String) field.get(null)));
                } else { // 删除文字或者表情
                    if (!TextUtils.isEmpty(activity.messageInput.getText())) {

                        int selectionStart = activity.messageInput.getSelectionStart();// 获取光标的位置
                        // With the cursor at 0 there is nothing before it to delete.
                        if (selectionStart > 0) {
                            String body = activity.messageInput.getText().toString();
                            String tempStr = body.substring(0, selectionStart);
                            int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                            // Only the text before the cursor is searched. For example, with body
                            // "hi[smile]" and the cursor at 9, the last '[' is at 2 and the
                            // candidate "[smile]" spans 2 to 9. All seven characters are deleted
                            // if SmileUtils has that key; otherwise only the character at 8 is
                            // removed.
                            if (i != -1) {
                                CharSequence cs = tempStr.substring(i, selectionStart);
                                if (SmileUtils.containsKey(cs.toString()))
                                    activity.messageInput.getEditableText().delete(i, selectionStart);
                                else
                                    activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                            } else {
                                // With no '[' before the cursor, one character is deleted, just as
                                // for plain text.
                                activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
        }

    }

    final ChatActivity activity;
};
