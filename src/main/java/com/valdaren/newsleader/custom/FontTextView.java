/*
 * Draws article titles and other text with bundled Noto Sans KR typefaces and colored or bolded
 * spans. Both typefaces are loaded from assets once and shared by every instance through static
 * fields. At construction, XML attributes choose the face and a line-break type. setTextWithOption
 * builds a title as a SpannableStringBuilder in steps: it strips a special word, tints the whole
 * title by urgency, prepends a name plate and a section alias, and highlights group keywords. Each
 * step styles its range through setSpanColors, whose style arrays hold a foreground color, a
 * background color and a bold flag, in that order.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.net.model.ArticleListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FontTextView extends androidx.appcompat.widget.AppCompatTextView {

    public static final String BOLD_FONT = "font/NotoSansKR-Bold.otf";
    public static final String NORMAL_FONT = "font/NotoSansKR-DemiLight-Hestia.otf";

    public static final int NORMAL = 0;
    public static final int BOLD = 1;

    /**
     * Shared by all instances; filled by the first init call and reused after that.
     */
    private static Typeface NORMAL_FONT_TYPEFACE = null;
    private static Typeface BOLD_FONT_TYPEFACE = null;

    private int mLinebreakType;
    private int mAdditionalPadding;
    private Context mContext = null;
    /**
     * Text prepended in blue to titles by setTextWithOption when it is neither null nor empty; set
     * it before calling that method.
     */
    private String mNamePlate = "";

    public final static String TF_NORMAL = "0";
    public final static String TF_BOLD = "1";

    /**
     * Style tables keyed by style name, each value laid out as setSpanColors reads it: index 0 is
     * the foreground color, 1 the background color, 2 is "1" for bold. A shorter array or an empty
     * entry skips that part.
     */
    private static final HashMap<String, String[]> mUrgencyStyles = new HashMap<String, String[]>();
    private static final HashMap<String, String[]> mLayoutKeywordStyles = new HashMap<String, String[]>();
    private static final HashMap<String, String[]> mLayoutSectionStyles = new HashMap<String, String[]>();
    private static final HashMap<String, String[]> mKeywordOrgStyles = new HashMap<String, String[]>();


    static {
        mUrgencyStyles.put("default_0", new String[]{"#ff3b30"});
        mUrgencyStyles.put("default_1", new String[]{"#f99903"});

        mLayoutKeywordStyles.put("list_latest", new String[]{"", "#ffeae5"});

        mLayoutSectionStyles.put("list_pto_sec", new String[]{"#147daf", "", TF_BOLD});

        mKeywordOrgStyles.put("default_0", new String[]{"#1792cc", "", TF_BOLD});
    }

    public void setNamePlate(String str) {
        this.mNamePlate = str;
    }

    /**
     * Created from code with no attributes, so only the typefaces are loaded and the default face
     * stays until setFontType is called.
     */
    public FontTextView(Context context) {
        super(context);
        init(context);
        this.mContext = context;
    }

    /**
     * Inflated from XML: loads the shared typefaces, reads the line-break type, then applies the
     * face named by the FontIds attribute.
     */
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        this.applyTypeface(context, attrs);
        this.mContext = context;
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        this.applyTypeface(context, attrs);
        this.mContext = context;
    }


    /**
     * Runs on every construction but reads the assets only while a shared face is still missing.
     */
    protected void init(Context context) {
        if (NORMAL_FONT_TYPEFACE == null || BOLD_FONT_TYPEFACE == null) {
            NORMAL_FONT_TYPEFACE = Typeface.createFromAsset(context.getAssets(), NORMAL_FONT);
            BOLD_FONT_TYPEFACE = Typeface.createFromAsset(context.getAssets(), BOLD_FONT);
        }
    }

    protected void init(Context context, AttributeSet attributeSet) {
        this.init(context);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Linebreak);
        // First attribute of the Linebreak styleable, 0 when absent.
        this.mLinebreakType = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    /**
     * fontType picks the NORMAL or BOLD face and typeFace is a Typeface style such as
     * Typeface.ITALIC applied on top. Other fontType values leave the face unchanged, and any
     * exception is swallowed.
     */
    public void setFontType(Context context, int fontType, int typeFace) {
        try {
            if (fontType == NORMAL) {
                this.setTypeface(NORMAL_FONT_TYPEFACE, typeFace);
            } else if (fontType == BOLD) {
                this.setTypeface(BOLD_FONT_TYPEFACE, typeFace);
            }
        } catch (Exception e) {
        }
    }

    public void setFontType(Context context, int fontType) {
        setFontType(context, fontType, Typeface.NORMAL);
    }

    /**
     * Attribute value 0, also the default when absent, gives the normal face and 1 the bold face;
     * any other value keeps the current face.
     */
    private void applyTypeface(Context context, AttributeSet attributeSet) {
        TypedArray fontIds = context.obtainStyledAttributes(attributeSet, R.styleable.FontIds);
        int fontID = fontIds.getInt(0, 0);
        fontIds.recycle();
        if (fontID == NORMAL) {
            try {
                this.setTypeface(NORMAL_FONT_TYPEFACE);
            } catch (Exception e) {
                Util.LogLineE(e.getMessage());
            }
        } else if (fontID == BOLD) {
            try {
                this.setTypeface(BOLD_FONT_TYPEFACE);
            } catch (Exception e) {
                Util.LogLineE(e.getMessage());
            }
        }
    }


    /**
     * Trims originText and paints a background color behind the first occurrence of searchText
     * only. Empty arguments, or searchText not found after trimming (indexOf gives -1), return
     * without calling setText, so the view keeps its previous text. color must be a string
     * Color.parseColor accepts, such as "#ffeae5".
     */
    public final void setTextWithBackgroundColor(String originText, String searchText, String color) {

        if (TextUtils.isEmpty(originText) || TextUtils.isEmpty(searchText) || TextUtils.isEmpty(color)) {
            return;
        }

        originText = originText.trim();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originText);

        int start = originText.indexOf(searchText);
        int end = start + searchText.length();

        int length = end - start;

        if (start >= 0 && length != 0) {
            spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(spannableStringBuilder);
            this.requestLayout();
        }
    }

    /**
     * pInOriginText must not be null. Spans are added in a fixed order: urgency over the title,
     * then name plate, then section alias, then group keywords, each prefix inserted at position
     * 0.
     */
    public final void setTextWithOption(final String pInOriginText, String pInLayoutKey, String pInKeyword, String pInSectionAlias,
                                        String pInUrgency, String pInSpecialWord, String pInKeywordOrg, String pInKeywordOrgStyle) {
        String originTitle = pInOriginText.trim();

        originTitle = Util.deleteWord(originTitle, pInSpecialWord);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originTitle);

        // A missing or unparsable urgency gives -1 and skips tinting. 1 and 0 pick their table
        // entries; any other value leaves lo_Color null, and setSpanColors then adds nothing.
        int urgency = Util.stringToInt(pInUrgency, -1);

        String[] lo_Color = null;

        if (urgency != -1) {
            switch (urgency) {
                case 1:
                    lo_Color = mUrgencyStyles.get("default_1");
                    break;
                case 0:
                    lo_Color = mUrgencyStyles.get("default_0");
                    break;
            }

            try {
                setSpanColors(spannableStringBuilder, lo_Color, 0, spannableStringBuilder.length());
            } catch (IndexOutOfBoundsException e) {
                Util.LogLineE(e.getMessage());
            }
        }

        // Inserting at 0 pushes the urgency span right along with the title, because an exclusive
        // span does not grow to take in text inserted at its start. Example: title "Rain" and name
        // plate "NP" give "NP Rain", blue on 0..2 and the urgency color on 3..7.
        if (this.mNamePlate != null && !this.mNamePlate.equals("")) {
            spannableStringBuilder.insert(0, this.mNamePlate + " ");
            setSpanColors(spannableStringBuilder, new String[]{"#0068d1"}, 0, this.mNamePlate.length());
        }

        // Goes in front of the name plate, followed by two spaces, and takes the style for
        // pInLayoutKey or the list_pto_sec default. Continuing the example, alias "Econ" gives
        // "Econ  NP Rain" with that style on 0..4.
        if (!TextUtils.isEmpty(pInSectionAlias)) {
            spannableStringBuilder.insert(0, pInSectionAlias + "  ");

            lo_Color = mLayoutSectionStyles.get(pInLayoutKey);

            if (lo_Color == null) {
                lo_Color = mLayoutSectionStyles.get("list_pto_sec");
            }

            setSpanColors(spannableStringBuilder, lo_Color, 0, pInSectionAlias.length());
        }

        //단체키워드
        if (!TextUtils.isEmpty(pInKeywordOrg)) {
            // Words are lowercased and each one is matched against a lowercased copy of the whole
            // built text, prefixes included, so every case-insensitive occurrence is styled.
            // Example: "ab" in "AB news ab" marks 0..2 and 8..10. An empty word from doubled
            // spaces matches each position but gives zero-length ranges, which setSpanColors
            // skips.
            pInKeywordOrg = pInKeywordOrg.toLowerCase();
            lo_Color = null;

            if (!TextUtils.isEmpty(pInKeywordOrgStyle)) {
                lo_Color = mKeywordOrgStyles.get(pInKeywordOrgStyle);
            }
            if (lo_Color == null) {
                lo_Color = mKeywordOrgStyles.get("default_0");
            }

            for (String word : pInKeywordOrg.split(" ")) {
                int length = spannableStringBuilder.length();
                int lo_KeywordSize = word.length();
                String originTxt = spannableStringBuilder.toString();

                ArrayList<Integer> indexInfo = new ArrayList<Integer>();
                int index = -1;
                String lowerText = originTxt.toLowerCase();
                while ((index = lowerText.indexOf(word, index + 1)) != -1 && index < length) {
                    indexInfo.add(index);
                }

                if (indexInfo.size() > 0) {
                    for (Integer indexPos : indexInfo) {
                        setSpanColors(spannableStringBuilder, lo_Color, indexPos, indexPos + lo_KeywordSize);
                    }
                }
            }
        }

        // On Android Q and later, line breaking uses the simple strategy; from M on, hyphenation
        // is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
            }
            this.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }
        this.setText(spannableStringBuilder);
        this.requestLayout();
    }


    /**
     * Pulls the title, urgency, section alias and group keyword fields from the article model and
     * delegates to the string overload. A title that is empty after removing the special word
     * returns without changing the text.
     */
    public final void setTextWithOption(final ArticleListModel.DataModel.Components.Body pInBody, final ArticleListModel.DataModel.Components.News pInNews, final
    String pInLayoutKey, final String pInSpecialWord) {

        String originTitle = Util.deleteWord(pInNews.getTITLE(), pInSpecialWord);   //제목

        if (TextUtils.isEmpty(originTitle)) {
            return;
        }

        String keyword = pInNews.getKEYWORD();
        String sectionAlias = pInNews.getSECTION_ALIAS();
        String urgency = pInNews.getURGENCY();

        // The section alias is kept only when the list body config has SECTION_ICON equal to "T";
        // otherwise it becomes null and no prefix is drawn.
        if (TextUtils.isEmpty(sectionAlias)) {
            sectionAlias = null;
        } else {
            if (pInBody.getCONFIG() == null || pInBody.getCONFIG().getSECTION_ICON() == null || !pInBody.getCONFIG().getSECTION_ICON().equals("T")) {
                sectionAlias = null;
            }
        }

        String keywordOrg = pInNews.getKEYWORD_ORG();   //단체 키워드
        String keywordOrgStyle = pInNews.getKEYWORD_ORG_STYLE();    //단체 키워드 스타일

        // The special word is passed as null because it was already removed from the title above.
        setTextWithOption(originTitle, pInLayoutKey, keyword, sectionAlias, urgency, null, keywordOrg, keywordOrgStyle);
    }

    /**
     * Null or blank input sets empty text; otherwise the special word is removed before the HTML
     * is parsed into styled text.
     */
    public void setTextWithHTML(String pInHTML, String pInSpecialWord) {
        if (pInHTML == null || pInHTML.trim().equals("")) {
            pInHTML = "";
        } else {
            pInHTML = Util.deleteWord(pInHTML, pInSpecialWord);
        }

        this.setText(Html.fromHtml(pInHTML));
    }

    /**
     * Adds up to three spans over pInStart..pInEnd from a style array: a foreground color from
     * index 0, a background from 1, and from 2 a StyleSpan that is bold for "1" and normal for any
     * other value. A null array or an empty range adds nothing; the range must lie within the
     * builder.
     */
    public static void setSpanColors(SpannableStringBuilder pInSpannableStringBuilder, String[] pInColors, int pInStart, int pInEnd) {
        if (pInColors != null && (pInEnd - pInStart) != 0) {
            if (pInColors.length >= 1 && !TextUtils.isEmpty(pInColors[0])) {
                pInSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(pInColors[0])), pInStart, pInEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (pInColors.length >= 2 && !TextUtils.isEmpty(pInColors[1])) {
                pInSpannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor(pInColors[1])), pInStart, pInEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (pInColors.length >= 3 && !TextUtils.isEmpty(pInColors[2])) {
                int lo_StyleType = Typeface.NORMAL;
                if (pInColors[2].equals("1")) {
                    lo_StyleType = Typeface.BOLD;
                }
                pInSpannableStringBuilder.setSpan(new StyleSpan(lo_StyleType), pInStart, pInEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
