/*
 * Collects a suggestion's title and body and hands the send click to a listener set by the parent.
 * Two TextWatchers keep an empty flag for each field, and after every change
 * checkTitleContentInput recolors the send button and sets isSuggestSend through setBtSendEnable.
 * On a send click the flags are checked again, a popup names the first empty field, and only a
 * complete form is forwarded to the parent listener, which can read the text through getTitle and
 * getContent.
 */
package com.valdaren.newsleader.menu.suggestion;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontEditText;
import com.valdaren.newsleader.dialog.PopupFactory;
import com.valdaren.newsleader.menu.main.BaseFragment;

public class SuggestionWriteFragment extends BaseFragment {
    Context mContext;

    private FontEditText et_title;
    private FontEditText et_content;
    /**
     * Both flags start true to match the empty fields, so a send is refused until each watcher has
     * seen text.
     */
    private boolean isEmptyTitle = true;
    private boolean isEmptyContent = true;
    private boolean isSuggestSend;
    private TextView tv_cnt;
    private FrameLayout bt_send;
    private TextView tv_bt_send_text;
    private View.OnClickListener parentFragmentClickListener;
    
    
    TextWatcher watcherTitle = new TextWatcher() {


      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

          // Only length is tested, so a title made of spaces counts as filled.
          if(s.length() == 0) {
              isEmptyTitle = true;
          }else {
              isEmptyTitle = false;
          }

          checkTitleContentInput();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }

  };

  

  TextWatcher watcherContent = new TextWatcher() {

      String text;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
              int after) {
          //변경전
          text = s.toString();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
          //변경하고나서
          text = s.toString();
          // The counter shows the content's char count, e.g. "abc" shows 3, and updates on every
          // edit including clearText.
          tv_cnt.setText(""+ text.length());

          if(s.length() == 0) {
              isEmptyContent = true;
          }else {
              isEmptyContent = false;
          }

          checkTitleContentInput();
      }



      @Override
      public void afterTextChanged(Editable s) {

      }

  };
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_suggestion_write, container, false);
        
        initView(view);
        
        return view;    
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for both fields because either one may hold focus when the fragment
        // pauses.
        Util.hideSoftKeyboard(mContext, et_title);
        Util.hideSoftKeyboard(mContext, et_content);
    }
    
    private void initView(View view) {
        et_title = view.findViewById(R.id.et_title);
        et_title.addTextChangedListener(watcherTitle);
        et_content = view.findViewById(R.id.et_content);
        et_content.addTextChangedListener(watcherContent);

        tv_cnt = (TextView)view.findViewById(R.id.tv_img_cnt);
        tv_bt_send_text = view.findViewById(R.id.tv_bt_send_text);
        
        bt_send = (FrameLayout) view.findViewById(R.id.bt_send);
        
        bt_send.setOnClickListener(onClickListener);
    }
    
    private void checkTitleContentInput() {
        
        
        // Enabled only when both fields hold at least one character; any empty field disables it.
        if(isEmptyTitle == false && isEmptyContent == false) {
            setBtSendEnable(true);
        }else {
            setBtSendEnable(false);
        }

    }
  

    
    /**
     * Setting empty text fires both watchers, so afterwards both flags are true, the button is
     * disabled and the counter reads 0.
     */
    public void clearText() {
        et_title.setText("");
        et_content.setText("");
    }

    /**
     * Returns "" rather than null when the field has no Editable, so callers need no null check.
     */
    public String getContent() {
        Editable content = et_content.getText();
        if (content != null) {
            return content.toString();
        } else {
            return "";
        }
    }

    public String getTitle() {

        Editable title = et_title.getText();

        if (title != null) {
            return title.toString();
        } else {
            return "";
        }
    }
    
    public void setBtSendEnable(boolean enable) {
        if(enable) {
            bt_send.setBackgroundColor(getResources().getColor(R.color.color_1792cc));
            tv_bt_send_text.setTextColor(getResources().getColor(R.color.white));
            // isSuggestSend follows the button's look, and the click handler refuses a send while
            // it is false.
            isSuggestSend = true;
        }else {
            bt_send.setBackgroundColor(getResources().getColor(R.color.color_e6e8eb));
            tv_bt_send_text.setTextColor(getResources().getColor(R.color.color_888888));
            isSuggestSend = false;
        }
    }
    
    /**
     * Without a listener a send click passes the checks but nothing is done with it.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        parentFragmentClickListener = listener;
    }
    
    private OnOnceClickListener onClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View view) {

            if(view.getId() == R.id.bt_send) {

                // The title is checked before the content, so with both empty only the title popup
                // is shown.
                if(isEmptyTitle) {
                    String msg = getResources().getString(R.string.alert_empty_title);
                    PopupFactory.drawOnePopup(mContext, msg, null);
                    
                    return;
                }
                
                if(isEmptyContent) {
                    String msg = getResources().getString(R.string.alert_empty_content);
                    PopupFactory.drawOnePopup(mContext, msg, null);
                    return;
                }
                
                // Reached only when both fields are filled, so this guard repeats the result held
                // by the button state.
                if(!isSuggestSend){
                    return;
                }
            }


            // Clicks on any other view skip the checks above and are forwarded directly.
            if (parentFragmentClickListener != null) {
                parentFragmentClickListener.onClick(view);
            }

        }
    };
    
}
