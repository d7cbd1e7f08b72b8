/*
 * Static helpers used across the app for debug logging, number and date conversion, Korean text
 * rules, unit conversion, soft-keyboard and tab control, version checks, URL and query handling,
 * and Bundle, JSON and byte-array conversion. The four log wrappers write only when isTest is set,
 * and they build their tag from the calling stack frame. One InputMethodManager is cached
 * statically on the first keyboard call. The time of the last login-screen launch is also kept
 * statically so that repeated launches can be throttled. Many conversions swallow their exceptions
 * and return a fallback value (0, null, the input itself or the current time), so callers must
 * check for those values instead of catching errors.
 */
package com.valdaren.newsleader.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.menu.main.LoginActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    /**
     * Cached from the first Context passed to any keyboard helper and reused after that by all
     * three helpers, so later calls ignore their own Context for this lookup.
     */
    private static InputMethodManager imm;
    /**
     * Time in milliseconds of the last login screen that goLoginActivity actually started. It
     * starts at 0, so the first call passes the 3-second check.
     */
    private static long goLoginActivityCallTime;
    /**
     * Gate for Log, LogLine, LogE and LogLineE. While it is false, all four return without
     * building a tag or writing anything.
     */
    public static boolean isTest = false;
    public static boolean isLayoutLog = false;
    public static boolean isHttpLog = false;

    public static void Log(String msg) {
        if (isTest) Log.d(tag(), msg);
    }

    public static void LogLine(String msg) {
        if (isTest) Log.d(tag(), msg);
    }

    public static void LogE(String msg) {
        if (isTest) Log.e(tag(), msg);
    }

    public static void LogLineE(String msg) {
        if (isTest) Log.e(tag(), msg);
    }

    /**
     * Builds a tag such as "YNA# MainActivity.onCreate(MainActivity.java:42)" that names the code
     * which called a log wrapper.
     */
    private static String tag() {
        // Index 4 skips the frames added by getStackTrace itself, by tag() and by one log wrapper,
        // which leaves the wrapper's caller. Any extra layer between the caller and tag() shifts
        // this and names the wrong frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String callerFileName = caller.getFileName();
        String callerFullClassName = caller.getClassName();
        String callerClassName = callerFullClassName.substring(callerFullClassName.lastIndexOf(".") + 1);
        String callerMethodName = caller.getMethodName();
        String callerLineNumber = String.valueOf(caller.getLineNumber());
        String tag = "YNA# " + callerClassName + "." + callerMethodName + "(" + callerFileName + ":" + callerLineNumber + ")";
        return tag;
    }

    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void Toast(Context context, int id) {
        Toast.makeText(context, id, Toast.LENGTH_LONG).show();
    }

    public static float getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Falls back to "0" when the package lookup fails. getAppVerName does the same lookup but
     * returns null instead.
     */
    public static String appVersionName(Context context) {
        PackageInfo info = null;
        String version = "0";
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    // int defalut 값대체 하여 사용할경우 사용한다.(-1기본)
    public static int stringToInt(String value, int defaultValue) {
        // -1 also serves as the failure marker, so a real "-1" input yields defaultValue too. For
        // example, ("7", 5) gives 7, ("x", 5) gives 5 and ("-1", 5) gives 5.
        int result = -1;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result == -1 ? defaultValue : result;
    }

    // 스트링 -> int 로변환(기본 에러시 0 반환)
    public static int stringToInt(String value) {
        // Null, empty, out-of-range or non-numeric text all give 0, and that can't be told apart
        // from a real "0".
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    // 스트링 -> long 로변환
    public static long stringToLong(String value) {
        // Same fallback as stringToInt: any text that Long.parseLong rejects, null included, gives
        // 0.
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
        }
        return result;
    }

    // 10 -> 10, 1 -> 01
    public static String intToStringTwoChar(int value) {
        // Pads only one-character results: 7 gives "07", 10 gives "10" and 123 gives "123". A
        // negative such as -5 is already two characters long, so it comes back as "-5".
        String result = String.valueOf(value);
        if (result.length() == 1) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * Get default launcher class name. If not found, will return null.
     */
    public static String getLauncherClassName(Context context) {
        // Queries every activity that handles MAIN with the LAUNCHER category. It returns the
        // class name of the first one whose package matches this app's package, compared
        // case-insensitively. Activities from other packages are skipped.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = context.getApplicationContext().getPackageManager()
                .queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            // 입력한 패키지와 다르면 pass
            if (!info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName()))
                continue;
            return info.activityInfo.name;
        }
        return null;
    }

    // 날자문자열을 Date로 변경
    public static Date stringToDate(String strDate) {
        //에러 발생시 처리하기 위해 try catch를 해준다.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        // Input must match the whole pattern, including the ".S" fraction of a second. Text that
        // fails to parse is logged and gives null, so callers must null-check the result.
        try {
            return simpleFormat.parse(strDate);
        } catch (ParseException e) {
            LogE(e.getMessage());
            return null;
        }
    }

    // 마지막 글자의 받침유무에 따라 붙일 단어를 반환한다. 받침이 있으면 nWord1, 없으면 nWord2, 한글이 아니면 원래 단어
    public static String getAddNextWord(String originalWord, String nWord1, String nWord2) {
        // Reads the last char, so an empty originalWord throws StringIndexOutOfBoundsException.
        // Precomposed Hangul syllables come in runs of 28 for each initial-vowel pair, and the
        // first syllable of each run has no final consonant. That is why the offset modulo 28
        // shows whether a final consonant exists: "책" gives a non-zero index and returns nWord1,
        // while "사과" ends on an index-0 syllable and returns nWord2.
        int lastStringUniCode = originalWord.charAt(originalWord.length() - 1);
        if (lastStringUniCode >= Character.codePointAt("가", 0) && lastStringUniCode <= Character.codePointAt("힣", 0)) {
            // 한글일경우
            int lastCharCode = (lastStringUniCode - Character.codePointAt("가", 0)) % 28; // 받침 인덱스 0~27 (0이면 받침 없음)
            return (lastCharCode > 0) ? nWord1 : nWord2;
        } else {
            return originalWord;
        }
    }

    // 주어진 날자를 특정 날자 형식에 따라 반환
    public static String getDate(Date inputDate, String pattern) {
        // A null date gives an empty string. Formatting uses the device's default locale, so month
        // and weekday names follow the system language.
        if (inputDate == null) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(inputDate);
    }

    // 날자형식에 날자를 계산하여 반환
    public static String getAgoDayDate(int dateCount, String format) {
        // Subtracts dateCount days from the current time, and a negative count moves into the
        // future. Calendar.add carries across month and year boundaries, so going back 3 days from
        // the 2nd of a month lands in the previous month.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, dateCount * (-1));
        Date date = cal.getTime();
        return new SimpleDateFormat(format).format(date);
    }

    // 날자형식에 월을 계산하여 반환
    public static String getAgoMonthDate(int monthCount, String format) {
        // Calendar.add clamps the day of the month, so one month back from day 31 lands on the
        // last day of a shorter month instead of overflowing into the next one.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, monthCount * (-1));
        Date date = cal.getTime();
        return new SimpleDateFormat(format).format(date);
    }

    // 날자형식에 년도를 계산하여 반환
    public static String getAgoYearDate(int yearCount, String format) {
        // Works the same way as the day and month variants, but by years. One year back from a
        // leap day clamps to the 28th.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, yearCount * (-1));
        Date date = cal.getTime();
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Parses date with resFormat in the default locale and prints it again with displayFormat in
     * the given locale. A date that can't be parsed shows the current time instead of an empty
     * string; an empty string appears only when an argument is null.
     */
    public static String formattedDate(Locale locale, String date, String resFormat, String displayFormat) {
        if (date == null || resFormat == null || displayFormat == null) return "";
        SimpleDateFormat sdfDate = new SimpleDateFormat(resFormat);
        SimpleDateFormat sdfDisplay = new SimpleDateFormat(displayFormat, locale);

        Date date1;
        try {
            date1 = sdfDate.parse(date);
        } catch (ParseException e) {
            date1 = new Date();
        }

        return sdfDisplay.format(date1);
    }

    /**
     * Same as the Locale overload, except that it always renders with Locale.US, so month and
     * weekday names appear in English whatever the device language.
     */
    public static String formattedDate(String date, String resFormat, String displayFormat) {
        if (date == null || resFormat == null || displayFormat == null) return "";
        SimpleDateFormat sdfDate = new SimpleDateFormat(resFormat);
        SimpleDateFormat sdfDisplay = new SimpleDateFormat(displayFormat,
                Locale.US
        );
        Date date1;
        try {
            date1 = sdfDate.parse(date);
        } catch (ParseException e) {
            date1 = new Date();
        }
        return sdfDisplay.format(date1);
    }

    // 기사제목 앞에 언어2자리 앞에 날자포멧
    public static String getContryDateFormat(Activity activity, String jvId) {
        // Reads characters 1 and 2 of jvId as the language code, so an id such as "AEN..." gives
        // "EN". Null ids, ids of 3 characters or fewer and codes not listed keep the Korean
        // month/day pattern.
        String dateFormat = "M월 d일 HH:mm";
        if (jvId != null && jvId.length() > 3) {
            String twoWord = jvId.substring(1, 3).toUpperCase();
            if (twoWord.equals("EN"))
                dateFormat = activity.getString(R.string.time_date_format_en);
            else if (twoWord.equals("CK"))
                dateFormat = activity.getString(R.string.time_date_format_ck);
            else if (twoWord.equals("JP"))
                dateFormat = activity.getString(R.string.time_date_format_jp);
            else if (twoWord.equals("AR"))
                dateFormat = activity.getString(R.string.time_date_format_ar);
            else if (twoWord.equals("SP"))
                dateFormat = activity.getString(R.string.time_date_format_sp);
            else if (twoWord.equals("FR"))
                dateFormat = activity.getString(R.string.time_date_format_fr);
            else if (twoWord.equals("VI"))
                dateFormat = activity.getString(R.string.time_date_format_vi);
        }

        return dateFormat;
    }

    public static int getArticleLang(String jvId) {
        // Uses the same two-character code as getContryDateFormat. There is no VI branch here, so
        // a VI id returns -1, even though getContryDateFormat gives VI its own date format.
        if (jvId != null && jvId.length() > 3) {
            String twoWord = jvId.substring(1, 3).toUpperCase();
            if (twoWord.equals("EN"))
                return 2010;
            else if (twoWord.equals("CK"))
                return 2020;
            else if (twoWord.equals("JP"))
                return 2030;
            else if (twoWord.equals("AR"))
                return 2040;
            else if (twoWord.equals("SP"))
                return 2050;
            else if (twoWord.equals("FR"))
                return 2060;
        }
        return -1;
    }

    // 주어진 url 을 decdoe url로 변환함
    public static String decodeURLParam(String data, String enc) {
        // Starts from the raw data, so a bad charset name or a malformed percent sequence leaves
        // the input unchanged instead of throwing.
        String retVal = data;
        try {
            retVal = URLDecoder.decode(data, enc);
        } catch (Exception ignore) {
        }

        return retVal;
    }

    /**
     * API 23 이상은 Context.getColor 사용
     */
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    public static String nullString(String str, String defaultStr) {
        String line;
        // Null and the empty string are treated alike. Whitespace-only text counts as present and
        // is returned as it is.
        if (str == null || str.length() <= 0) {
            line = defaultStr;
        } else {
            line = str;
        }
        return line;
    }

    public static boolean isShowingSoftKeyboard(Context context) {
        if (imm == null)
            imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    public static void hideSoftKeyboard(Context context, EditText edit) {
        // Any exception, for example from a null edit, is swallowed, so the keyboard may stay open
        // without any signal to the caller.
        try {
            if (imm == null)
                imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public static void showSoftKeyboard(Context context, EditText edit) {
        if (imm == null)
            imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it. Unlike in hideSoftKeyboard,
        // failures here are not caught.
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void startCall(Context context, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        // startActivity throws if no app handles the intent.
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel://" + tel));
        context.startActivity(i);
    }

    public static int dpToPx(Context context, float valueInDp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole pixel. For
        // example, 10 dp at density 2.75 is 27.5 and becomes 28.
        return (int) (valueInDp * scale + 0.5f);
    }

    /**
     * Same arithmetic as the Context overload. Passing an Activity selects this overload at
     * compile time.
     */
    public static int dpToPx(Activity activity, float valueInDp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (valueInDp * scale + 0.5f);
    }

    public static float pxToDp(float valueInPx, Context context) {
        return valueInPx / context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx2(Context context, int dp) {
        // Rounds with Math.round on an int dp value. For example, 3 dp at density 1.5 is 4.5 and
        // rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float convertDpToPixel(Context context, float dp) {
        // Unlike dpToPx, the 0.5 is added but the value is never truncated. So 10 dp at density
        // 2.5 returns 25.5, not 25 or 26.
        float px = dp * context.getResources().getDisplayMetrics().density + 0.5f;
        return px;
    }

    public static float convertPixelsToDp(Context context, float px) {
        float dp = px / context.getResources().getDisplayMetrics().density;
        return dp;
    }

    public static String deleteWord(String title, String wordList) {
        if (TextUtils.isEmpty(wordList)) return title;
        else {
            // wordList is a "|"-separated list, and each entry is removed literally wherever it
            // occurs. For example, the title "[속보] 제목" with "[속보]|[단독]" becomes "제목" after the
            // final trim. An empty wordList returns the title untrimmed.
            String[] words = wordList.split("\\|");
            if (words.length > 0) {
                for (String word : words) {
                    title = title.replace(word, "");
                }
            }
            return title.trim();
        }
    }

    public static String getPastTime(long date) {
        try {
            long cTime = System.currentTimeMillis();//현재시간
            long diffDate = cTime - date;
            long diffSec = diffDate / 1000;

            // A date later than now gives a negative difference, which falls into "지금". Integer
            // division truncates: 3599 s gives "59분 전", 5400 s gives "1시간 전" and 90000 s gives "1일
            // 전".
            if (diffSec < 60) return "지금"; // 60초 미만 인경우
            else if (diffSec < 120) return "1분 전"; // 120초 미만 인경우
            else if (diffSec < 3600) return diffSec / 60 + "분 전"; // 3600초 미만 인경우
            else if (diffSec < 7200) return "1시간 전"; // 7200초 미만 인경우
            else if (diffSec < 86400) return diffSec / 3600 + "시간 전"; // 86400초 미만 인경우
            else return diffSec / 86400 + "일 전";
        } catch (Exception e) {
            LogLine(e.getMessage());
        }
        return "지금";
    }

    public static long dateToMilisecond(String patten, String date) {
        // Returns 0 when parsing fails, and 0 is also the epoch value, so callers can't tell a
        // failure from a real epoch timestamp.
        DateFormat formatter = new SimpleDateFormat(patten, Locale.getDefault());
        Date d;
        try {
            d = formatter.parse(date);
            return d.getTime();
        } catch (android.net.ParseException e) {
            LogLine(e.getMessage());
        } catch (ParseException e) {
            LogLine(e.getMessage());
        }
        return 0;
    }

    public static String parsePlayTime(String time) {
        // Expects "HH:MM:SS". "00:00:45" becomes "00:45", "00:03:20" becomes "03:20", and when
        // hours are present "01:02:03" folds them into minutes as "62:03". In that last branch,
        // input with fewer than three parts throws ArrayIndexOutOfBoundsException.
        if (time.startsWith("00:00:")) time = time.replace("00:00:", "00:");
        else if (time.startsWith("00:")) time = time.replace("00:", "");
        else {
            String[] times = time.split(":");
            time = (Util.stringToInt(times[0]) * 60 + Util.stringToInt(times[1])) + ":" + times[2];
        }
        return time;
    }

    /**
     * Html.fromHtml(String source, int flags) Added in API level 24
     */
    public static Spanned getHtmlSpanned(String inputStr) {
        // Null becomes an empty string, so fromHtml always receives a string.
        // FROM_HTML_MODE_LEGACY keeps the block spacing that older platform versions used.
        if (inputStr == null) inputStr = "";
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(inputStr, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(inputStr);
        }

        return result;
    }

    public static void goLoginActivity(Activity activity){
        // 3E3 is 3000 ms. Calls that come within that window after the last launch are dropped.
        // The timestamp is updated only when a launch happens, so a steady stream of calls starts
        // the login screen at most once every 3 seconds.
        long currTime = System.currentTimeMillis();
        // 로그인 회면 호출(3초간 이전 호출 무시)
        if(currTime-goLoginActivityCallTime > 3E3){
            // 강제 로그인 화면 전달
            goLoginActivityCallTime = currTime;
            Intent intent = new Intent(activity, LoginActivity.class);
            // The reLogin extra is set to true so that LoginActivity can read it.
            intent.putExtra("reLogin", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Selects the tab at once, with no delay and without touching any icon view. An out-of-range
     * pos gives a null tab, so nothing happens.
     */
    public static void selectTabNoHandle(TabLayout tabLayout, int pos) {
        if (tabLayout == null) {
            Util.LogE("tabLayout == null");
            return;
        }
        Util.Log("run selectTab "+pos);
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        if (tab != null) tab.select();
    }

    public static void selectTab(TabLayout tabLayout, int pos) {
        if (tabLayout == null) {
            Util.LogE("tabLayout == null");
            return;
        }
        Util.Log("run selectTab "+pos);
        final TabLayout.Tab tab = tabLayout.getTabAt(pos);
        // Selection runs 200 ms later through the tab layout's post queue, so code that runs right
        // after this call still sees the old tab as selected. The custom view's R.id.icon image is
        // also marked selected at that point.
        if (tab != null) tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tab.select();
                if(tab.getCustomView() != null){
                    ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.icon);
                    if(imageView != null){
                        imageView.setSelected(true);
                    }
                }
            }
        }, 200L);
    }

    public static void selectTab(TabLayout tabLayout, String tabText) {
        TextView tabTextView = null;
        if(tabText != null){
            // For each tab, the text is compared first against tabTextView, which holds the most
            // recent custom view seen that was a TextView, and then against the tab's own text.
            // The first match is selected and the loop stops. A null tabLayout with a non-null
            // tabText throws, unlike in the other selectTab overloads.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View v = tab.getCustomView();
                    if (v instanceof TextView) tabTextView = (TextView) v;
                    if (tabTextView != null && tabTextView.getText() != null && tabText.equals(tabTextView.getText().toString())) {
                        Log("탭타이틀: " + tabTextView.getText().toString());
                        tab.select();
                        break;
                    } else {
                        String txt = "";
                        if (tab.getText() != null)
                            txt = tab.getText().toString();
                        if (tabText.equals(txt)) {
                            tab.select();
                            break;
                        }
                    }
                }
            }
        }
    }

    public static String getAppVerName(Context context) {
        String res = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            res = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogLine(e.getMessage());
        }
        return res;
    }

    // 버전 문자열(Major.Minor.Patch) 비교: 첫 인자의 버전이 더 낮으면 true
    public static boolean isServerVerHigh(String serverVer, String appVer) {
        // Compares exactly the first three dot-separated numbers. ("1.2.3", "1.3.0") returns true
        // at the second part, ("2.0.0", "1.9.9") returns false at the first part, and equal
        // versions return false. Fewer than three parts, or a non-numeric part, throws inside the
        // try and also ends in false.
        try {
            String[] sVer = serverVer.split("\\.");
            String[] aVer = appVer.split("\\.");

            for (int i = 0; i < 3; i++) {
                int s = Integer.valueOf(sVer[i]);
                int a = Integer.valueOf(aVer[i]);
                if (s != a) {
                    if (s < a) return true;
                    else if (s > a) return false;
                }
            }
        } catch (Exception e) {
            LogLine(e.getMessage());
        }

        return false;
    }

    public static void goToPlayStore(Context context, String downloadUrl){
        Uri uri;
        // A null or blank downloadUrl falls back to this app's Google Play details page, built
        // from the package name. startActivity throws if nothing can open the URI.
        if(downloadUrl != null && !downloadUrl.trim().equals("")) uri = Uri.parse(downloadUrl);
        else uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static String getURLEncode(String url){
        String encode = null;
        try {
            // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c", with spaces turned into
            // '+' instead of "%20".
            encode = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encode = url;
        }

        return encode;
    }

    /**
     * replaceAll treats its first argument as a regex, but none of these patterns contain
     * metacharacters, so each one matches literally. Only the exact lowercase "<br>" becomes CRLF.
     */
    public static String stringDecode(String body) {
        try {
            // &amp; is replaced first, so "&amp;lt;" ends up as "<". Moving this line later
            // changes that result. A null body throws inside the try and is returned as null.
            body = body.replaceAll("&amp;","&");
            body = body.replaceAll("&quot;","\"");
            body = body.replaceAll("&apos;","'");
            body = body.replaceAll("&lt;","<");
            body = body.replaceAll("&gt;",">");
            body = body.replaceAll("<br>","\r\n");

        } catch (Exception e) { }
        return body;
    }

    public static String HeadlineCleaner(String text){
        String resultStr = "";
        if(text != null){
            // fromHtml strips tags and decodes entities. Non-breaking spaces (U+00A0) are then
            // turned into plain spaces so that the final trim, which removes only characters up to
            // U+0020, can also strip them from the ends. A null text gives an empty string.
            resultStr = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
            resultStr = resultStr.replace('\u00A0', ' ');
            // Handles &apos; in case it survives the HTML conversion.
            if(resultStr.contains("&apos;")) resultStr = resultStr.replace("&apos;", "'");
            resultStr = resultStr.trim();
        }
        return resultStr;
    }

    public static int getVersionCode(Context context) {
        int res = 20000; // 최초 기본값
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            res = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return res;
    }

    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                // Each value goes through JSONObject.wrap, so arrays and collections become JSON
                // arrays. If put throws for a key, that key is logged and left out while the other
                // keys still convert. A null bundle throws.
                jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                LogE(e.getMessage());
            }
        }

        return jsonObject;
    }

    public static Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        // Every value is stored with getString, so numbers and booleans arrive as strings: {"n":5}
        // gives the String "5" under "n". A round trip through bundleToJson therefore loses the
        // original value types.
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = (String) jsonObject.getString(key);
            bundle.putString(key, value);
        }

        return bundle;
    }

    public static String intentToString(Intent intent) {
        if (intent == null) {
            return null;
        }

        // A null intent gives null. A non-null intent with no extras still gets "Bundle[null]"
        // appended.
        return intent.toString() + " " + bundleToString(intent.getExtras());
    }

    public static String bundleToString(Bundle bundle) {
        StringBuilder out = new StringBuilder("Bundle[");

        if (bundle == null) {
            out.append("null");
        } else {
            boolean first = true;
            for (String key : bundle.keySet()) {
                if (!first) {
                    out.append(", ");
                }

                out.append(key).append('=');

                Object value = bundle.get(key);

                // Arrays are printed with Arrays.toString because their own toString shows only a
                // type and a hash. Nested Bundles are printed by recursion. For example, a bundle
                // holding a=1 and b=int[]{1,2} prints "Bundle[a=1, b=[1, 2]]".
                if (value instanceof int[]) {
                    out.append(Arrays.toString((int[]) value));
                } else if (value instanceof byte[]) {
                    out.append(Arrays.toString((byte[]) value));
                } else if (value instanceof boolean[]) {
                    out.append(Arrays.toString((boolean[]) value));
                } else if (value instanceof short[]) {
                    out.append(Arrays.toString((short[]) value));
                } else if (value instanceof long[]) {
                    out.append(Arrays.toString((long[]) value));
                } else if (value instanceof float[]) {
                    out.append(Arrays.toString((float[]) value));
                } else if (value instanceof double[]) {
                    out.append(Arrays.toString((double[]) value));
                } else if (value instanceof String[]) {
                    out.append(Arrays.toString((String[]) value));
                } else if (value instanceof CharSequence[]) {
                    out.append(Arrays.toString((CharSequence[]) value));
                } else if (value instanceof Parcelable[]) {
                    out.append(Arrays.toString((Parcelable[]) value));
                } else if (value instanceof Bundle) {
                    out.append(bundleToString((Bundle) value));
                } else {
                    out.append(value);
                }

                first = false;
            }
        }

        out.append("]");
        return out.toString();
    }

    /**
     * Java-serializes object into a new byte array. If the object graph contains a part that is
     * not Serializable, writing fails with an IOException, which is logged, and the method returns
     * null.
     */
    public static byte[] objectToByteArray(Object object) {
        byte[] byteArray = null;
        try (
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutput objectOutput = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutput.writeObject(object);
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            LogE(e.getMessage());
        }
        return byteArray;
    }

    /**
     * Reverses objectToByteArray. Any failure, such as a class that can't be found or corrupt
     * bytes, is logged and gives null.
     */
    public static Object byteArrayToObject(byte[] byteArray) {
        Object object = null;
        try (
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
                ObjectInput objectInput = new ObjectInputStream(byteArrayInputStream)) {
            object = objectInput.readObject();
        } catch (Exception e) {
            LogE(e.getMessage());
        }
        return object;
    }

    public static Point getScrrenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize writes the display width into x and the height into y, both in pixels.
        display.getSize(size);
        Util.Log("Util.getScrrenSize x: " + size.x + "    y: " + size.y);
        return size;
    }

    public static void appForeground(Context context) {
        Log("Util.appForeground()");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks and calls moveTaskToFront on every task whose top activity
        // belongs to this package. If several tasks match, each is brought forward in list order.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
        Log("context.getPackageName(): " + context.getPackageName());

        boolean isRunningApp = false;
        if (!taskInfo.isEmpty()) {
            for (ActivityManager.RunningTaskInfo i : taskInfo) {
                if (i.topActivity.getPackageName().equals(context.getPackageName())) {
                    isRunningApp = true;
                    Log("taskInfo.numRunning: " + i.numRunning);
                    am.moveTaskToFront(i.id, 0);
                }
            }
        }
        Log("isRunningApp: " + isRunningApp);
    }

    /**
     * Copies the field's text into a new char array without creating an intermediate String. The
     * caller owns the array and can wipe it with clearChars.
     */
    public char[] getEditTextStringToChars(EditText editText){
        int size = editText.length();
        char[] chars = new char[size];
        Editable editable = editText.getText();
        editable.getChars(0, size, chars, 0);
        return chars;
    }

    public void clearChars(char[] chars){
        // Overwrites every element with the character '0', not the zero char. The array keeps its
        // length but no longer holds the original text.
        Arrays.fill(chars, '0');
    }

    byte[] toBytes(char[] chars) {
        CharBuffer charBuffer = CharBuffer.wrap(chars);
        ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(charBuffer);
        // encode may return a buffer that is larger than the encoded data, so only the range from
        // position to limit is copied. The backing array is then zero-filled so that the encoded
        // text doesn't stay in it. The input chars are not cleared here.
        byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
        Arrays.fill(byteBuffer.array(), (byte) 0);
        return bytes;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and reports itself as connected. A
        // missing ConnectivityManager or no active network gives false.
        if(connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected())
                return true;
        }

        return false;
    }

    /**
     * - 변수값이 없을경우 재기동 or 예외처리
     */
    public static void cheakVariable(Activity activity, YonhapApplication app, Object object) {
        // The stored "restart_done" flag allows only one restart per run of null checks. The first
        // null object sets the flag and restarts the app. A second null after that clears the flag
        // and shows the fatal-error toast instead. Any non-null object clears the flag. So two
        // nulls in a row give one restart and then a toast.
        Boolean restartDone = false;
        if (object == null) {
            Boolean value = (Boolean) SharedData.getSharedData(activity.getApplicationContext(), "restart_done", restartDone);
            if (!value) {
                SharedData.saveSharedData(activity.getApplicationContext(), "restart_done", true);
                app.restartApp(activity);
            } else {
                SharedData.saveSharedData(activity.getApplicationContext(), "restart_done", restartDone);
                Toast(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.fatal_error));
            }
        } else {
            SharedData.saveSharedData(activity.getApplicationContext(), "restart_done", restartDone);
        }
    }

    public static Map<String, String> getQueryMap(String url) {
        if (url == null)
            return null;

        // name1=value1&amp;name2=value2&amp;...
        int startParamIndex = url.indexOf("?");

        // Without a "?", the whole string is treated as the query. Pairs are split on "&" and then
        // on "=". Values are not URL-decoded, a key without "=" maps to "", repeated keys keep the
        // last value, and anything after a second "=" is dropped. For example, "x?a=1&b&a=2&c=3=4"
        // gives a=2, b="" and c=3.
        String queryString = startParamIndex >= 0 ? url.substring(startParamIndex + 1) : url;

        //creating a map of query params
        String[] keyValStrArray = queryString.split("&");

        Map<String, String> resultMap = new HashMap<String, String>();
        for (String keyValStr : keyValStrArray) {
            //key, value 를 분리 (값이 없으면 빈 문자열)
            String[] keyVal = keyValStr.split("=");
            resultMap.put(keyVal[0], keyVal.length > 1 ? keyVal[1] : "");
        }
        return resultMap;
    }

    public static byte[] bitmapToByteArray( Bitmap bitmap ) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream() ;
        // Always re-encodes the bitmap as lossy JPEG at quality 100, so any transparency is
        // dropped.
        bitmap.compress( Bitmap.CompressFormat.JPEG, 100, stream) ;
        byte[] byteArray = stream.toByteArray() ;
        return byteArray ;
    }

    public static Bitmap byteArrayToBitmap( byte[] byteArray ) {
        // BitmapFactory returns null when the bytes can't be decoded, so callers must check the
        // result.
        Bitmap bitmap = BitmapFactory.decodeByteArray( byteArray, 0, byteArray.length ) ;
        return bitmap ;
    }

    public static boolean isEmail(String email) {
        // Empty or null input is rejected before matching. Otherwise the whole string must match
        // the platform EMAIL_ADDRESS pattern.
        if (TextUtils.isEmpty(email)) return false;
        Util.LogE("! email = " + email);
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void saveClipboard(Context context, String value) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "text" label only describes the clip; the content that is copied is value.
        ClipData clip = ClipData.newPlainText("text", value);
        clipboard.setPrimaryClip(clip);
    }

    public static String replaceUrlParameter(String url, String key, String value){
        String result = null;
        if(url != null){
            result = url;
            Uri uri = Uri.parse(result);
            Uri.Builder uriBuilder = uri.buildUpon();
            Set<String> paramNames = uri.getQueryParameterNames();

            // If key is absent, it is appended and the rest of the URL stays as it was; a key that
            // is present with an empty value counts as present. If key is present, the query is
            // rebuilt in the original name order with key's value replaced. The rebuild reads each
            // name through getQueryParameter, which returns only the first value, so repeated
            // names collapse to one, and values are decoded and then encoded again. For
            // "/a?p=1&q=2" with key q and value 5, the result is "/a?p=1&q=5".
            if(uri.getQueryParameter(key) == null ){
                uriBuilder.appendQueryParameter(key, value);
            }
            else{
                uriBuilder = uriBuilder.clearQuery();
                for(String paramName : paramNames){
                    String pValue = paramName.equals(key) ? value : uri.getQueryParameter(paramName);
                    uriBuilder.appendQueryParameter(paramName, pValue);
                }
            }
            Uri newUri = uriBuilder.build();
            result = newUri.toString();
        }
        return result;
    }
}
