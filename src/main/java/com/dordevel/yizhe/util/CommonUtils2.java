/*
 * Static helpers for an Android client: reading the app version and a device id, parsing numeric
 * strings with a zero default, deleting a file together with its image, stretching a ListView to
 * fit its rows, and turning records' hv, lv and space strings into lists of value strings.
 * buildRangeLists is the entry point for the value lists. One record goes to buildIntRangeLists or
 * buildFloatRangeLists, which split the range into per-digit columns unless the step is
 * fractional. Several records each become one flat list through buildValueList. No helper keeps
 * state between calls.
 */
package com.dordevel.yizhe.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;

import java.io.File;
import java.util.ArrayList;

public class CommonUtils2 {

    /**
     * Returns "" for a null context or when the package lookup throws; otherwise returns the
     * versionName from the package manager's entry for this app.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        if (context == null) {
            return versionName;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Builds the choices for one record with float bounds: either a single flat list of stepped
     * values, or one list per character of max's text.
     */
    private static ArrayList<ArrayList<String>> buildFloatRangeLists(float
                                                                             max, float min, float spaceint) {

        ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();

        // Float text always holds a dot, so this test only separates fractional steps like 0.5
        // ("0.5") from whole ones like 2.0 ("2.0"), which become space 2.
        int space = -1;
        if (new StringBuilder(String.valueOf(spaceint)).toString().indexOf(
                "0.") == -1) {
            space = (int) spaceint;
        }
        int mincount = (min + "").length();
        int count = (max + "").length();
        System.out.println("转换的结果:" + max + "  ...:" + min + "  sp:" + spaceint);
        // 直接取整数个，不用取二维数组的形式
        if (space == -1) {

            ArrayList<String> list = new ArrayList<String>();
            // Flat list from min to max inclusive, with each value cut to one decimal. Min 35.5,
            // max 37.5 and step 0.5 give "35.5", "36.0", "36.5", "37.0", "37.5".
            for (int i = 0; i <= (max - min) / spaceint; i++) {
                String s = new StringBuilder(String.valueOf(i * spaceint + min)).toString();
                list.add(s.substring(0, s.indexOf(".") + 2));
            }
            lists.add(list);
            return lists;
        }

        // 取二维数组的值，由于小数不好截取不做处理
        for (int i = count; i > 0; i--) {

            ArrayList<String> list = new ArrayList<String>();

            // Leading digit of each bound, read from the first character of its text.
            int h_min = Integer.parseInt((min + "").substring(0, 1));
            int h_max = Integer.parseInt((max + "").substring(0, 1));
            // 最大值与最小值位数相等
            if (count == mincount) {

                // Same length: the leading column runs from min's leading digit to max's, in steps
                // of space; every later column is 0 to 9 times space.
                if (i == count) {
                    // 最大值的最高位的取值范围
                    for (int j = 0; j <= (h_max - h_min) / spaceint; j++) {
                        if (space != -1) {
                            list.add(new StringBuilder(String.valueOf((space * j) + h_min)).toString());
                        } else {
                            String s = new StringBuilder(String.valueOf((j * spaceint) + h_min)).toString();
                            list.add(s.substring(0, s.indexOf(".") + 2));
                        }
                    }

                } else {

                    // 最大值的除了最高位之外的取值范围
                    for (int j = 0; j <= 9; j++) {
                        if (space != -1) {
                            list.add(new StringBuilder(String.valueOf(space * j)).toString());
                        } else {
                            list.add(new StringBuilder(String.valueOf(j * spaceint)).toString());
                        }
                    }
                }
            } else {

                // Max has more characters than min, so the leading column starts at 0 and goes up
                // to max's leading digit.
                if (i == count) {

                    // 最大值的最高位的取值范围
                    for (int j = 0; j <= (h_max) / spaceint; j++) {
                        if (space != -1) {
                            list.add(new StringBuilder(String.valueOf((space * j))).toString());
                        } else {
                            list.add(new StringBuilder(String.valueOf((j * spaceint))).toString());
                        }
                    }
                } else {

                    // 最大值的除了最高位之外的取值范围
                    for (int j = 0; j <= 9; j++) {
                        if (space != -1) {
                            list.add(new StringBuilder(String.valueOf(space * j)).toString());
                        } else {
                            list.add(new StringBuilder(String.valueOf(j * spaceint)).toString());
                        }
                    }
                }
            }
            lists.add(list);
        }
        return lists;
    }

    /**
     * Int twin of buildFloatRangeLists with the same branches, where count is the number of
     * digits. Max 37, min 35 and step 1 give ["3"] then "0" to "9"; max 120, min 35 give ["0",
     * "1"] then two lists "0" to "9".
     */
    private static ArrayList<ArrayList<String>> buildIntRangeLists(int
                                                                           max, int min, float spaceint) {

        ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
        int space = -1;
        if (new StringBuilder(String.valueOf(spaceint)).toString().indexOf("0.") == -1) {
            space = (int) spaceint;
        }
        int mincount = (min + "").length();
        int count = (max + "").length();
        System.out.println("转换的结果:" + max + "  ...:" + min + "  sp:" + spaceint);
        // 直接取整数个，不用取二维数组的形式
        if (space == -1) {
            ArrayList<String> list = new ArrayList<String>();
            // Flat path as in the float builder: min stepped by spaceint up to max inclusive, each
            // value cut to one decimal of its float text.
            for (int i = 0; i <= (max - min) / spaceint; i++) {
                String s = new StringBuilder(String.valueOf(i * spaceint + min)).toString();
                list.add(s.substring(0, s.indexOf(".") + 2));
            }
            lists.add(list);
            return lists;
        }
        // 取二维数组的值，由于小数不好截取不做处理
        for (int i = count; i > 0; i--) {
            ArrayList<String> list = new ArrayList<String>();
            int h_min = Integer.parseInt((min + "").substring(0, 1));
            int h_max = Integer.parseInt((max + "").substring(0, 1));
            // 最大值与最小值位数相等
            if (count == mincount) {
                if (i == count) {
                    // 最大值的最高位的取值范围
                    for (int j = 0; j <= (h_max - h_min) / spaceint; j++) {
                        if (space != -1) {
                            list.add(new StringBuilder(String.valueOf((space * j) + h_min)).toString());
                        } else {
                            String s = new StringBuilder(String.valueOf((j * spaceint) + h_min)).toString();
                            list.add(s.substring(0, s.indexOf(".") + 2));
                        }
                    }
                } else {
                    // 最大值的除了最高位之外的取值范围
                    for (int j = 0; j <= 9; j++) {
                        if (space != -1) {
                            list.add(new StringBuilder(String.valueOf(space * j)).toString());
                        } else {
                            list.add(new StringBuilder(String.valueOf(j * spaceint)).toString());
                        }
                    }
                }
            } else {
                if (i == count) {
                    // 最大值的最高位的取值范围
                    for (int j = 0; j <= (h_max) / spaceint; j++) {
                        if (space != -1) {
                            list.add(new StringBuilder(String.valueOf((space * j))).toString());
                        } else {
                            list.add(new StringBuilder(String.valueOf((j * spaceint))).toString());
                        }
                    }
                } else {
                    // 最大值的除了最高位之外的取值范围
                    for (int j = 0; j <= 9; j++) {
                        if (space != -1) {
                            list.add(new StringBuilder(String.valueOf(space * j)).toString());
                        } else {
                            list.add(new StringBuilder(String.valueOf(j * spaceint)).toString());
                        }
                    }
                }
            }
            lists.add(list);
        }
        return lists;
    }

    /**
     * Flat list of values for one record; returns null when hv, lv or space is empty, and that
     * null becomes an entry in buildRangeLists' result.
     */
    private static ArrayList<String> buildValueList(PatientRecordAddDataListModel.ChildenDataRecord model) {
        ArrayList<String> list = new ArrayList<String>();
        String maxvalue = model.hv;
        String minvalue = model.lv;
        String space = model.space;

        if (TextUtils.isEmpty(maxvalue) || TextUtils.isEmpty(minvalue) || TextUtils.isEmpty(space)) {
            list = null;
        } else {
            int max = -1;
            int min = -1;
            float maxf = -1;
            float minf = -1;
            float spacef;
            int spacei;
            // Int or float is chosen from hv alone and lv is parsed the same way, so hv "37" with
            // lv "35.5" throws NumberFormatException.
            if (!(maxvalue.indexOf(".") == -1)) {
                maxf = Float.parseFloat(maxvalue);
                minf = Float.parseFloat(minvalue);
            } else {
                max = Integer.parseInt(maxvalue);
                min = Integer.parseInt(minvalue);
            }
            if (!(space.indexOf(".") == -1)) {
                spacef = Float.parseFloat(space);
            } else {
                spacef = Float.parseFloat(space);
            }
            spacei = (int) spacef;
            if (!(max == -1 || min == -1)) {
                // Integer bounds stop before max: min 60, max 100 and space "10" give "60", "70",
                // "80", "90". A space whose text holds "0." adds float text instead, so space
                // "0.5" with max 61 gives "60.0", "60.5".
                for (int i = 0; i < (max - min) / spacef; i++) {

                    // 小数
                    if (!(space.indexOf("0.") == -1)) {
                        list.add((i * spacef + min) + "");
                    } else {// 整数

                        list.add((i * spacei + min) + "");
                    }
                }
            } else {
                // Float bounds step by the truncated step, include max and cut each value to an
                // int. Min 35.5, max 37.5 and step "1" give "35", "36", "37". A step below one
                // gives values rounded to one decimal instead.
                float step = spacei == 0 ? spacef : spacei;
                for (float i = 0; i <= (maxf - minf) / step; i++) {
                    if (spacei == 0) {
                        list.add(Math.round((i * spacef + minf) * 10) / 10f + "");
                    } else {
                        list.add(((int) (i * spacei + minf)) + "");
                    }
                }
            }
        }

        return list;
    }

    /**
     * Returns null for null or empty input, and for a single record with an empty field.
     */
    public static ArrayList<ArrayList<String>> buildRangeLists(ArrayList<PatientRecordAddDataListModel.ChildenDataRecord> m) {
        ArrayList<ArrayList<String>> lists = null;
        if (m == null || m.size() == 0) {
            lists = null;
        } else {
            lists = new ArrayList<ArrayList<String>>();

            if (m.size() == 1) {

                String maxvalue = m.get(0).hv;
                String minvalue = m.get(0).lv;
                String space = m.get(0).space;

                // As in the multi-record path, an empty hv, lv or space gives null.
                if (TextUtils.isEmpty(maxvalue) || TextUtils.isEmpty(minvalue) || TextUtils.isEmpty(space)) {
                    lists = null;
                } else {
                    int max = -1;
                    int min = -1;
                    float maxf = -1;
                    float minf = -1;
                    float sf;
                    // As in buildValueList, the type comes from hv's text only, and lv must parse
                    // the same way.
                    if (!(maxvalue.indexOf(".") == -1)) {
                        maxf = Float.parseFloat(maxvalue);
                        minf = Float.parseFloat(minvalue);
                    } else {
                        max = Integer.parseInt(maxvalue);
                        min = Integer.parseInt(minvalue);
                    }
                    if (!(space.indexOf(".") == -1)) {
                        sf = Float.parseFloat(space);
                    } else {
                        sf = Float.parseFloat(space);
                    }
                    System.out.println("最大值最小值:" + max + "  min:" + min + "  maxf:" + maxf + "  minf:" + minf);
                    // Whole-number bounds go to the int builder; a dot in hv sends the bounds and
                    // step to the float builder.
                    if (!(max == -1 || min == -1)) {
                        lists = buildIntRangeLists(max, min, sf);

                    } else {
                        lists = buildFloatRangeLists(maxf, minf, sf);
                    }
                }
            }

            // 两个不同取值范围
            else {
                // Each record adds one list in input order; a record with an empty field adds a
                // null entry.
                for (PatientRecordAddDataListModel.ChildenDataRecord model : m) {
                    lists.add(CommonUtils2.buildValueList(model));
                }
            }
        }
        return lists;
    }

    /**
     * Sizes the ListView to the summed height of its rows plus the dividers between them: three
     * 100-pixel rows and a 2-pixel divider give 304. The second argument is only checked to be a
     * BaseAdapter; the rows come from the list's own adapter, cast to BaseAdapter.
     */
    public static void adjustListViewHeight(ListView listView,
                                            Object mBaseAdapters) {
        if (listView == null || mBaseAdapters == null) {
            return;
        }
        BaseAdapter madapter = null;
        if (mBaseAdapters instanceof BaseAdapter) {
            madapter = (BaseAdapter) listView.getAdapter();
        }
        if (madapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < madapter.getCount(); i++) {
            View listItem = madapter.getView(i, null, listView);
            if (listItem != null) {
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        // The list must already have layout params; only their height is replaced.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = (totalHeight + (listView.getDividerHeight() * (madapter
                .getCount() - 1)));
        listView.setLayoutParams(params);
    }

    /**
     * Empty text or the literal "null" gives 0; any other non-numeric text throws
     * NumberFormatException.
     */
    public static double parseDouble(String num) {
        if (TextUtils.isEmpty(num) || num.equals("null")) {
            return 0;
        }
        return Double.parseDouble(num);
    }

    /**
     * Same rule as parseDouble, applied to longs.
     */
    public static long parseLong(String num) {

        if (TextUtils.isEmpty(num) || num.equals("null")) {
            return 0;
        }
        return Long.parseLong(num);
    }

    /**
     * Runs only when filepath is non-empty. The image is deleted first and its result ignored, so
     * the return value reports the file alone. A null imageurl throws in the File constructor;
     * that is caught here, so the file stays in place and the method returns false.
     */
    public static boolean deleteFileAndImage(String filepath, String imageurl) {
        boolean f = false;
        try {
            if (!TextUtils.isEmpty(filepath)) {
                File file = new File(filepath);
                File image = new File(imageurl);
                image.delete();
                f = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * The telephony device id; where the system refuses it (Android 10 on, or no READ_PHONE_STATE)
     * the installation's ANDROID_ID. A null context throws NullPointerException.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager mt = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            deviceId = mt.getDeviceId();
        } catch (SecurityException e) {
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

}
