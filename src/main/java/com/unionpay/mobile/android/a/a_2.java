/*
 * Builds colored text: the whole string first gets a grey span, then a second span whose color
 * comes from a semicolon-separated list of hex codes, and names recognized by a(String) end the
 * scan.
 */
package com.unionpay.mobile.android.a;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.unionpay.mobile.android.h.g;

import java.util.HashMap;

public final class a_2 {
  public static final HashMap<String, Integer> a = new HashMap<String, Integer>();

  public static SpannableString a(String textView, String colorcode) {
    SpannableString span;
    span = new SpannableString(textView);

    span.setSpan(new ForegroundColorSpan(0xff666666), 0, textView.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A null list keeps only the grey span.
    if (colorcode == null) {

    } else {
      // The last code that parses wins and parts that fail to parse are skipped, while a
      // recognized color name stops the loop. Example: "ff0000;zz;00ff00" ends green, but
      // "ff0000;red;00ff00" stays red.
      String[] strs = colorcode.split(";");
      int color = 0xff666666;
      for (String cust_color : strs) {
        if (a(cust_color)) {
          break;
        } else {
          try {
            color = Color.parseColor("#" + cust_color);
          } catch (Exception e) {
            continue;
          }
        }
      }

      span.setSpan(new ForegroundColorSpan(color), 0, textView.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }
    return span;
  }

  /**
   * Case-insensitive match against eleven color names, checked only when g.b(color) is false.
   */
  public static final boolean a(String color) {
    if (!g.b(color)) {
      String[] colors =
          new String[] {"black", "darkgray", "gray", "lightgray", "white", "red", "green", "blue",
              "yellow", "cyan", "magenta"};
      for (String s : colors) {
        if (s.equalsIgnoreCase(color)) {
          return true;
        }
      }
    }
    return false;
  }
}
