/*
 * Handles taps in the expression grid: a normal item is looked up by name and its smiley text
 * appended to the message input, while the delete item removes the smiley code or single character
 * just before the cursor. Nothing happens while the press-to-speak view is visible.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.easemob.chatui.adapter.ExpressionAdapter;
import com.dordevel.yizhe.easemob.chatui.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;
    private final ExpressionAdapter expressionAdapter;

    ExpressionItemClickListener(ChatActivity activity, ExpressionAdapter expressionAdapter) {
        this.activity = activity;
        this.expressionAdapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is the expression's name, which also names a field of SmileUtils.
        String filename = expressionAdapter.getItem(position);
        try {
            // 按住说话可见，不让输入表情
            if (activity.pressToSpeakView.getVisibility() != View.VISIBLE) {

                if (filename != "delete_expression") { // 不是删除键，显示表情

                    // The name is resolved by reflection to a public static field of SmileUtils
                    // whose String value is passed to getSmiledText; an unknown name throws and is
                    // caught below.
                    Class clz = Class.forName("com.dordevel.yizhe.easemob.chatui.utils.SmileUtils");
                    Field field = clz.getField(filename);
                    activity.messageInput.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                } else { // 删除文字或者表情
                    if (!TextUtils.isEmpty(activity.messageInput.getText())) {

                        int selectionStart = activity.messageInput.getSelectionStart();// 获取光标的位置
                        // At cursor 0 there is nothing before it, so nothing is deleted.
                        if (selectionStart > 0) {
                            String body = activity.messageInput.getText().toString();
                            String tempStr = body.substring(0, selectionStart);
                            // For body "ab[x]" with the cursor at 5, tempStr is "ab[x]" and i is
                            // 2, giving cs "[x]".
                            int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                            if (i != -1) {
                                CharSequence cs = tempStr.substring(i, selectionStart);
                                // If "[x]" is a known smiley key, indexes 2 to 5 are deleted as
                                // one unit; otherwise only the last character goes.
                                if (SmileUtils.containsKey(cs.toString()))
                                    activity.messageInput.getEditableText().delete(i, selectionStart);
                                else
                                    activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                            } else {
                                // With no "[" before the cursor, a single character is deleted.
                                activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
            // Any failure, including a missing field, is only logged.
            Log.e("test990", " onitemclick error e=" + e.toString());
        }

    }
}
