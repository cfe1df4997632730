/*
 * All three constructors inflate qt_layout_titlebar into this layout and look up the title and the
 * two right-hand buttons once. The setters only change text, image or visibility. The views keep
 * the clicks they are given in the layout.
 */
package com.qualerex.commonui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;

/**
 * Title bar of a screen: a back button (titlebar_iv_left), the title, and on the right an image
 * button (titlebar_iv_right) or a text button (titlebar_tv_right). The buttons call the screen's
 * onViewClick.
 */
public class TitleView extends RelativeLayout {
    private TextView mTitleTV = null;
    private ImageView mRightIV = null;
    private TextView mRightTV = null;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the bar's views directly to this RelativeLayout, so
        // the lookups below search the inflated bar.
        LayoutInflater.from(context).inflate(R.layout.qt_layout_titlebar, this);
        mTitleTV = (TextView) findViewById(R.id.titlebar_tv_title);
        mRightIV = (ImageView) findViewById(R.id.titlebar_iv_right);
        mRightTV = (TextView) findViewById(R.id.titlebar_tv_right);
    }

    public void setTitleText(String text) {
        mTitleTV.setText(text);
    }

    /**
     * The right image button: a drawable resource shows that image, -1 shows the bar's own
     * image, 0 hides the button.
     */
    public void setRightBtnImgResId(int resId) {
        // 0 hides the button and returns before the image is touched, so the previous image stays
        // for a later call with -1.
        if (resId == 0) {
            mRightIV.setVisibility(View.GONE);
            return;
        }
        // Any negative value, such as -1, keeps whatever image the button already has and only
        // makes it visible.
        if (resId > 0) {
            mRightIV.setImageResource(resId);
        }
        mRightIV.setVisibility(View.VISIBLE);
    }

    /**
     * The right text button; null or "" hides it.
     */
    public void setRightBtnText(String text) {
        // The text is set even when it is hidden, so a later setRightBtnText call fully replaces
        // what was there.
        mRightTV.setText(text);
        mRightTV.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
