/*
 * Replaces emoticon codes in text with ImageSpans. Each public constant is a code such as [微笑],
 * and the static block maps it to the drawable with the same field name. getSmiledText scans the
 * text with a bracket pattern and adds a span for each match found in the map.
 */
package com.dordevel.yizhe.easemob.chatui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.dordevel.yizhe.base.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字里的 [xx] 换成表情图。字段名就是表情图的文件名（ExpressionItemClickListener 用反射读取）。
 */
public class SmileUtils {
	public static final String ee_1 = "[微笑]";
	public static final String ee_2 = "[大笑]";
	public static final String ee_3 = "[害羞]";
	public static final String ee_4 = "[眨眼]";
	public static final String ee_5 = "[难过]";
	public static final String ee_6 = "[大哭]";
	public static final String ee_7 = "[生气]";
	public static final String ee_8 = "[惊讶]";
	public static final String ee_9 = "[疑问]";
	public static final String ee_10 = "[睡觉]";
	public static final String ee_11 = "[鼓掌]";
	public static final String ee_12 = "[握手]";
	public static final String ee_13 = "[强]";
	public static final String ee_14 = "[弱]";
	public static final String ee_15 = "[爱心]";
	public static final String ee_16 = "[心碎]";
	public static final String ee_17 = "[玫瑰]";
	public static final String ee_18 = "[太阳]";
	public static final String ee_19 = "[月亮]";
	public static final String ee_20 = "[谢谢]";

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	private static final Map<String, Integer> emoticons = new HashMap<String, Integer>();

	/**
	 * Matches a [ followed by one to three characters that are not brackets, then ]. So [强] and
	 * [微笑] match, while [] or a code of four characters does not.
	 */
	private static final Pattern pattern = Pattern.compile("\\[[^\\[\\]]{1,3}\\]");

	static {
		emoticons.put(ee_1, R.drawable.ee_1);
		emoticons.put(ee_2, R.drawable.ee_2);
		emoticons.put(ee_3, R.drawable.ee_3);
		emoticons.put(ee_4, R.drawable.ee_4);
		emoticons.put(ee_5, R.drawable.ee_5);
		emoticons.put(ee_6, R.drawable.ee_6);
		emoticons.put(ee_7, R.drawable.ee_7);
		emoticons.put(ee_8, R.drawable.ee_8);
		emoticons.put(ee_9, R.drawable.ee_9);
		emoticons.put(ee_10, R.drawable.ee_10);
		emoticons.put(ee_11, R.drawable.ee_11);
		emoticons.put(ee_12, R.drawable.ee_12);
		emoticons.put(ee_13, R.drawable.ee_13);
		emoticons.put(ee_14, R.drawable.ee_14);
		emoticons.put(ee_15, R.drawable.ee_15);
		emoticons.put(ee_16, R.drawable.ee_16);
		emoticons.put(ee_17, R.drawable.ee_17);
		emoticons.put(ee_18, R.drawable.ee_18);
		emoticons.put(ee_19, R.drawable.ee_19);
		emoticons.put(ee_20, R.drawable.ee_20);
	}

	/**
	 * 把文字里的表情符号换成图片
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A null text gives an empty Spannable. A Spanned input keeps its spans in the new
		// SpannableString.
		Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
		Matcher matcher = pattern.matcher(spannable);
		while (matcher.find()) {
			// A bracketed word that is not a known code, such as [abc], is left as text.
			Integer resId = emoticons.get(matcher.group());
			// Skips any range that already carries an ImageSpan, so running the text through twice
			// does not stack images.
			if (resId != null && spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length == 0) {
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the code out of
				// the span.
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * The key must include its brackets, as in "[微笑]", to be found.
	 */
	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}
}
