/*
 * Shows a full-width search-options popup whose controls edit a SearchOption in place: the search
 * area, the period and the sort order, plus a name filter. The constructor builds and shows the
 * dialog, and initDialogView marks the current choices and fills in the period dates from the
 * option's term. Every click goes through one listener, which updates the option and then calls
 * selectView so the other views in that group are cleared. The period start and end fields open a
 * DatePickerDialog, whose result comes back through a Handler message. Save copies the name text
 * into the option and hands it to the listener, while cancel and close only dismiss.
 */
package com.valdaren.newsleader.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.PpSrchBasicEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchOptionDialog {

    /**
     * Receives the edited option when Save is pressed; it is the same object that was passed to
     * the constructor.
     */
    public interface InterfaceSearchOptionDialog {
        void setSearchOption(SearchOption searchOption);
    }

    private Context mContext;
    private Dialog mDialog;

    InterfaceSearchOptionDialog mInterfaceSearchOptionDialog;
    /**
     * Shared with the caller, so every change is written straight into the caller's object and
     * Cancel does not undo earlier edits.
     */
    private SearchOption mTempSearchOption;

    /**
     * Each array is one single-choice group for selectView; termGroup holds the direct-input row
     * as its fifth member.
     */
    private View[] domainGroup, termGroup, sortGroup;
    private FontTextView tv_period_end, tv_period_start;
    private PpSrchBasicEditText et_search_name;

    /**
     * Builds and shows the dialog at once; the caller keeps the instance only to dismiss it or ask
     * whether it is showing.
     */
    public SearchOptionDialog(Context context, SearchOption searchOption, InterfaceSearchOptionDialog listener) {
        mContext = context;
        mInterfaceSearchOptionDialog = listener;
        mTempSearchOption = searchOption;

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // popup not use title
        // A transparent window background, so only the layout's own shape is drawn.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_search_option);
        // Copies the current window attributes and widens them to the screen; they are set on the
        // window after show() below.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(mDialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Must come after setContentView, since initDialogView looks up its views in that layout.
        initDialogView(mDialog);

        mDialog.show();
        mDialog.getWindow().setAttributes(wlp);
    }

    /**
     * Finds the views, wires them to the single click listener and reflects mTempSearchOption in
     * the UI; for the preset terms it also recomputes periodStart from today, so the start date is
     * refreshed each time the dialog opens.
     */
    public void initDialogView(Dialog popDialog) {
        ImageView iv_cancel = (ImageView) popDialog.findViewById(R.id.search_dialog_close);
        FontTextView tv_cancel = (FontTextView) popDialog.findViewById(R.id.btn_search_option_cancel);
        FontTextView tv_ok = (FontTextView) popDialog.findViewById(R.id.btn_search_option_save);
        FontTextView tv_area_1 = (FontTextView) popDialog.findViewById(R.id.tv_area_1);
        FontTextView tv_area_2 = (FontTextView) popDialog.findViewById(R.id.tv_area_2);
        FontTextView tv_area_3 = (FontTextView) popDialog.findViewById(R.id.tv_area_3);
        domainGroup = new View[] {tv_area_1, tv_area_2, tv_area_3};
        FontTextView tv_period_1 = (FontTextView) popDialog.findViewById(R.id.tv_period_1);
        FontTextView tv_period_2 = (FontTextView) popDialog.findViewById(R.id.tv_period_2);
        FontTextView tv_period_3 = (FontTextView) popDialog.findViewById(R.id.tv_period_3);
        FontTextView tv_period_4 = (FontTextView) popDialog.findViewById(R.id.tv_period_4);
        LinearLayout ll_search_option_direct_input = (LinearLayout) popDialog.findViewById(R.id.ll_search_option_direct_input);
        termGroup = new View[] {tv_period_1, tv_period_2, tv_period_3, tv_period_4, ll_search_option_direct_input};
        FontTextView tv_oderby_1 = (FontTextView) popDialog.findViewById(R.id.tv_oderby_1);
        FontTextView tv_oderby_2 = (FontTextView) popDialog.findViewById(R.id.tv_oderby_2);
        sortGroup = new View[] {tv_oderby_1, tv_oderby_2};
        tv_period_start = (FontTextView) popDialog.findViewById(R.id.tv_period_start);
        tv_period_end = (FontTextView) popDialog.findViewById(R.id.tv_period_end);
        et_search_name = (PpSrchBasicEditText) popDialog.findViewById(R.id.et_search_name);

        tv_cancel.setOnClickListener(mClickListener);
        tv_ok.setOnClickListener(mClickListener);
        iv_cancel.setOnClickListener(mClickListener);
        tv_area_1.setOnClickListener(mClickListener);
        tv_area_2.setOnClickListener(mClickListener);
        tv_area_3.setOnClickListener(mClickListener);
        tv_period_1.setOnClickListener(mClickListener);
        tv_period_2.setOnClickListener(mClickListener);
        tv_period_3.setOnClickListener(mClickListener);
        tv_period_4.setOnClickListener(mClickListener);
        tv_period_start.setOnClickListener(mClickListener);
        tv_period_end.setOnClickListener(mClickListener);
        tv_oderby_1.setOnClickListener(mClickListener);
        tv_oderby_2.setOnClickListener(mClickListener);
        ll_search_option_direct_input.setOnClickListener(mClickListener);

        // Only the view matching the stored area is marked; the others keep their layout state.
        switch (mTempSearchOption.getDomain()) {
            case TiltleContents:
                popDialog.findViewById(R.id.tv_area_1).setSelected(true);
                break;
            case Title:
                popDialog.findViewById(R.id.tv_area_2).setSelected(true);
                break;
            case Contents:
                popDialog.findViewById(R.id.tv_area_3).setSelected(true);
                break;
        }

        // Preset terms recompute periodStart relative to today and leave periodEnd as stored,
        // while DirectInput keeps both stored dates.
        switch (mTempSearchOption.getTerm()) {
            case Year:
                popDialog.findViewById(R.id.tv_period_1).setSelected(true);
                mTempSearchOption.setPeriodStart(Util.getAgoYearDate(1, "yyyyMMdd")); // default 1년
                break;
            case Year3:
                popDialog.findViewById(R.id.tv_period_2).setSelected(true);
                mTempSearchOption.setPeriodStart(Util.getAgoYearDate(3, "yyyyMMdd"));
                break;
            case Month6:
                popDialog.findViewById(R.id.tv_period_3).setSelected(true);
                mTempSearchOption.setPeriodStart(Util.getAgoMonthDate(6, "yyyyMMdd"));
                break;
            case Day30:
                popDialog.findViewById(R.id.tv_period_4).setSelected(true);
                mTempSearchOption.setPeriodStart(Util.getAgoDayDate(30, "yyyyMMdd"));
                break;
            case DirectInput:
                popDialog.findViewById(R.id.ll_search_option_direct_input).setSelected(true);
                tv_period_start.setText(mTempSearchOption.getPeriodStart());
                tv_period_end.setText(mTempSearchOption.getPeriodEnd());
                break;
        }

        switch (mTempSearchOption.getSort()) {
            case Newest:
                popDialog.findViewById(R.id.tv_oderby_1).setSelected(true);
                break;
            case Accuracy:
                popDialog.findViewById(R.id.tv_oderby_2).setSelected(true);
                break;
        }

        // Shows the dates as yyyy.MM.dd. This runs after the term switch, so the preset start that
        // was just computed is the one displayed.
        tv_period_start.setText(Util.formattedDate(mTempSearchOption.getPeriodStart(), "yyyyMMdd", "yyyy.MM.dd"));
        tv_period_end.setText(Util.formattedDate(mTempSearchOption.getPeriodEnd(), "yyyyMMdd", "yyyy.MM.dd"));
        et_search_name.setText(mTempSearchOption.getNameSearch());
    }

    /**
     * Each case updates the option first and then the selection state. After the switch, every
     * click is also forwarded to mOnClickListener when it is set.
     */
    OnOnceClickListener mClickListener = new OnOnceClickListener(false) {
        @Override
        public void onOnceClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search_option_cancel:
                case R.id.search_dialog_close:
                    dismissDialog();
                    break;
                // The name text is read only here, so typing without saving leaves the option's
                // name unchanged.
                case R.id.btn_search_option_save:
                    mTempSearchOption.setNameSearch(et_search_name.getText());
                    mInterfaceSearchOptionDialog.setSearchOption(mTempSearchOption);
                    dismissDialog();
                    break;
                case R.id.tv_area_1:
                    mTempSearchOption.setDomain(Domain.TiltleContents);
                    selectView(v, domainGroup);
                    break;
                case R.id.tv_area_2:
                    mTempSearchOption.setDomain(Domain.Title);
                    selectView(v, domainGroup);
                    break;
                case R.id.tv_area_3:
                    mTempSearchOption.setDomain(Domain.Contents);
                    selectView(v, domainGroup);
                    break;
                case R.id.tv_oderby_1:
                    mTempSearchOption.setSort(Sort.Newest);
                    selectView(v, sortGroup);
                    break;
                case R.id.tv_oderby_2:
                    mTempSearchOption.setSort(Sort.Accuracy);
                    selectView(v, sortGroup);
                    break;
                // Preset periods end today and start the given span before it; both dates are
                // stored as yyyyMMdd and shown as yyyy.MM.dd.
                case R.id.tv_period_1: // 1년
                    mTempSearchOption.setTerm(Term.Year);
                    mTempSearchOption.setPeriodStart(Util.getAgoYearDate(1, "yyyyMMdd"));
                    mTempSearchOption.setPeriodEnd(Util.getDate(new Date(), "yyyyMMdd"));
                    tv_period_start.setText(Util.formattedDate(mTempSearchOption.getPeriodStart(), "yyyyMMdd", "yyyy.MM.dd"));
                    tv_period_end.setText(Util.formattedDate(mTempSearchOption.getPeriodEnd(), "yyyyMMdd", "yyyy.MM.dd"));
                    selectView(v, termGroup);
                    break;
                case R.id.tv_period_2:
                    mTempSearchOption.setTerm(Term.Year3);
                    mTempSearchOption.setPeriodStart(Util.getAgoYearDate(3, "yyyyMMdd"));
                    mTempSearchOption.setPeriodEnd(Util.getDate(new Date(), "yyyyMMdd"));
                    tv_period_start.setText(Util.formattedDate(mTempSearchOption.getPeriodStart(), "yyyyMMdd", "yyyy.MM.dd"));
                    tv_period_end.setText(Util.formattedDate(mTempSearchOption.getPeriodEnd(), "yyyyMMdd", "yyyy.MM.dd"));
                    selectView(v, termGroup);
                    break;
                case R.id.tv_period_3:
                    mTempSearchOption.setTerm(Term.Month6);
                    mTempSearchOption.setPeriodStart(Util.getAgoMonthDate(6, "yyyyMMdd"));
                    mTempSearchOption.setPeriodEnd(Util.getDate(new Date(), "yyyyMMdd"));
                    tv_period_start.setText(Util.formattedDate(mTempSearchOption.getPeriodStart(), "yyyyMMdd", "yyyy.MM.dd"));
                    tv_period_end.setText(Util.formattedDate(mTempSearchOption.getPeriodEnd(), "yyyyMMdd", "yyyy.MM.dd"));
                    selectView(v, termGroup);
                    break;
                case R.id.tv_period_4:
                    mTempSearchOption.setTerm(Term.Day30);
                    mTempSearchOption.setPeriodStart(Util.getAgoDayDate(30, "yyyyMMdd"));
                    mTempSearchOption.setPeriodEnd(Util.getDate(new Date(), "yyyyMMdd"));
                    tv_period_start.setText(Util.formattedDate(mTempSearchOption.getPeriodStart(), "yyyyMMdd", "yyyy.MM.dd"));
                    tv_period_end.setText(Util.formattedDate(mTempSearchOption.getPeriodEnd(), "yyyyMMdd", "yyyy.MM.dd"));
                    selectView(v, termGroup);
                    break;
                // Choosing direct input keeps whatever start and end dates are already stored.
                case R.id.ll_search_option_direct_input:
                    mTempSearchOption.setTerm(Term.DirectInput);
                    selectView(v, termGroup);
                    break;
                // Tapping a date field also switches the term to DirectInput and selects that row
                // by id, because the tapped label itself is not in termGroup.
                case R.id.tv_period_start:
                    mTempSearchOption.setTerm(Term.DirectInput);
                    selectView(R.id.ll_search_option_direct_input, termGroup);
                    // Picks the start date: the picker opens on the stored start and cannot go
                    // past the stored end. The Handler is created on the UI thread, so
                    // handleMessage updates the option and the label there.
                    runDatePicker(mContext, mTempSearchOption.getPeriodStart(), mTempSearchOption.getPeriodEnd(), true, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            mTempSearchOption.setPeriodStart(msg.obj.toString());
                            tv_period_start.setText(Util.formattedDate(msg.obj.toString(), "yyyyMMdd", "yyyy.MM.dd"));
                        }
                    });
                    break;
                case R.id.tv_period_end:
                    mTempSearchOption.setTerm(Term.DirectInput);
                    selectView(R.id.ll_search_option_direct_input, termGroup);
                    // Picks the end date: the picker opens on the stored end and cannot go before
                    // the stored start.
                    runDatePicker(mContext, mTempSearchOption.getPeriodStart(), mTempSearchOption.getPeriodEnd(), false, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // 일자 선택 후
                            mTempSearchOption.setPeriodEnd(msg.obj.toString());
                            tv_period_end.setText(Util.formattedDate(msg.obj.toString(), "yyyyMMdd", "yyyy.MM.dd"));
                        }
                    });
                    break;
                default:
                    break;
            }
            if (mOnClickListener != null) mOnClickListener.onClick(v);
        }
    };

    /**
     * Optional extra listener that gets every click after the dialog's own handling.
     */
    View.OnClickListener mOnClickListener;

    /**
     * Selects the view in the group whose id equals id and deselects all the others; if no id
     * matches, the whole group ends up deselected.
     */
    private void selectView(int id, View[] views) {
        for (View radio : views) {
            if (radio.getId() == id) {
                radio.setSelected(true);
            } else {
                radio.setSelected(false);
            }
        }
    }

    /**
     * Same as the id overload, but matches on v's id.
     */
    private void selectView(View v, View[] views) {
        for (View radio : views) {
            if (radio.getId() == v.getId()) {
                radio.setSelected(true);
            } else {
                radio.setSelected(false);
            }
        }
    }

    /**
     * secondReverse true means the start date is being picked. The picker opens on the date being
     * picked, and the other date bounds it: as the maximum when picking the start, as the minimum
     * when picking the end. The chosen date comes back as a yyyyMMdd string in msg.obj.
     */
    private static void runDatePicker(Context context, String startDate, String endDate, boolean secondReverse, final Handler handler) {
        String date = secondReverse ? startDate : endDate;

        // With a null date, no picker is shown and the handler is never called. An empty date
        // opens the picker at today.
        if (date == null) {
            return;
        }
    
        // Defaults to today when date is empty. Otherwise a yyyyMMdd string with 03 at positions
        // 4-6 gives Calendar month 2.
        Calendar c = Calendar.getInstance();
        // the stored month is 1-based, Calendar months are 0-based
        if (TextUtils.isEmpty(date) == false)
            c.set(Util.stringToInt(date.substring(0, 4)), Util.stringToInt(date.substring(4, 6)) - 1, Util.stringToInt(date.substring(6, 8)));
    
        DatePickerDialog dialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is 0-based, so month 0 is written as 1 here. Reparsing with
                        // yyyy-M-d and reformatting as yyyyMMdd pads the parts, so month 0, day 5
                        // ends in 0105.
                        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        date = Util.formattedDate(date, "yyyy-M-d", "yyyyMMdd");
                        Message msg = new Message();
                        msg.obj = date;
                        handler.sendMessage(msg);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // An empty or unparsable bound date throws ParseException here; it is only logged, and the
        // picker then opens without that limit.
        try {
            if (secondReverse) {
                Date currDate = new SimpleDateFormat("yyyyMMdd").parse(endDate);
                dialog.getDatePicker().setMaxDate(currDate.getTime());
            } else {
                Date currDate = new SimpleDateFormat("yyyyMMdd").parse(startDate);
                dialog.getDatePicker().setMinDate(currDate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already dismissed.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing() == true)
            mDialog.dismiss();
    }

    public boolean isShowDialog() {
        return (mDialog != null && mDialog.isShowing() == true);
    }

    /**
     * Holds one set of search choices. The period dates are yyyyMMdd strings that default to
     * empty, and every setter except setNameSearch returns this so calls can be chained.
     */
    public static class SearchOption {
        private Domain domain;
        private Term term;
        private Sort sort;
        private String periodStart = "";
        private String periodEnd = "";
        private String nameSearch = "";

        /**
         * Trims on read, so whitespace stays stored but callers never see it.
         */
        public String getNameSearch() {
            return nameSearch.trim();
        }

        public void setNameSearch(String nameSearch) {
            this.nameSearch = nameSearch;
        }

        public Domain getDomain() {
            return domain;
        }

        public SearchOption setDomain(Domain domain) {
            this.domain = domain;
            return this;
        }

        public Term getTerm() {
            return term;
        }

        public SearchOption setTerm(Term term) {
            this.term = term;
            return this;
        }

        public Sort getSort() {
            return sort;
        }

        public SearchOption setSort(Sort sort) {
            this.sort = sort;
            return this;
        }

        /**
         * Returns a separate object, so edits made through the dialog can leave the original
         * unchanged. domain, term and sort must all be set, because name() is called on each; the
         * strings are shared as-is, since String is immutable.
         */
        public SearchOption deepCopy() {
            SearchOption option = new SearchOption();
            option.setDomain(Domain.valueOf(domain.name()));
            option.setTerm(Term.valueOf(term.name()));
            option.setSort(Sort.valueOf(sort.name()));
            option.setPeriodStart(periodStart);
            option.setPeriodEnd(periodEnd);
            option.setNameSearch(nameSearch);
            return option;
        }

        public String getPeriodStart() {
            return periodStart;
        }

        public SearchOption setPeriodStart(String periodStart) {
            this.periodStart = periodStart;
            return this;
        }

        public String getPeriodEnd() {
            return periodEnd;
        }

        public SearchOption setPeriodEnd(String periodEnd) {
            this.periodEnd = periodEnd;
            return this;
        }
    }

    public enum Domain {
        TiltleContents, Title, Contents
    }

    public enum Term {
        Year, Day7, Day30, Month6, DirectInput, Year3
    }

    public enum Sort {
        Newest, Accuracy
    }

}
