/*
 * A horizontal row with an optional text and icon on each side, inflated from item_info into this
 * LinearLayout. Every constructor inflates and caches the four child views first, and the ones
 * given XML attributes then read the ItemView styleable to fill them. The right text and both
 * icons follow one rule: a positive resource id shows the view with that content, and anything
 * else hides it with GONE. The left text is only ever overwritten and is never hidden.
 */
package com.qualerex.ui_controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;

/**
 * 可以设置左右文字，左右图片的控件
 */
public class InfoItem extends LinearLayout {
    /**
     * Child views cached by initView. Every setter relies on a constructor having already run and
     * filled them.
     */
    private TextView mLeftTV = null;
    private TextView mRightTV = null;
    private ImageView mLeftIV = null;
    private ImageView mRightIV = null;

    public InfoItem(Context context) {
        super(context);
        initView(context);
    }

    public InfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public InfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InfoItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        initAttrs(context, attrs);
    }

    /**
     * Inflates item_info with this view as the parent, so the children attach directly to it, then
     * looks them up by id. This must run before initAttrs, which writes into these views.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_info, this);

        mLeftTV = findViewById(R.id.item_tv_left);
        mRightTV = findViewById(R.id.item_tv_right);
        mLeftIV = findViewById(R.id.item_iv_left);
        mRightIV = findViewById(R.id.item_iv_right);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        if (attrArray != null) {
            // Index 2 feeds the left text; a missing attribute gives 0 and leaves whatever the
            // layout set.
            int textRes = attrArray.getResourceId(2, 0);
            if (textRes > 0) {
                mLeftTV.setText(textRes);
            }

            // Indices 4, 1 and 3 go through the setters, so an absent attribute (0) hides that
            // view instead of keeping the layout default.
            textRes = attrArray.getResourceId(4, 0);
            setRightTextResId(textRes);

            int imgRes = attrArray.getResourceId(1, 0);
            setLeftImageResId(imgRes);

            imgRes = attrArray.getResourceId(3, 0);
            setRightImageResId(imgRes);

            // Returns the TypedArray to the system; it must not be read after this.
            attrArray.recycle();
        }
    }

    public void setLeftText(String text) {
        mLeftTV.setText(text);
    }

    /**
     * Null or empty text hides the right label, so the row collapses instead of keeping an empty
     * slot.
     */
    public void setRightText(String text) {
        mRightTV.setText(text);
        mRightTV.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void setRightTextResId(int strRes) {
        if (strRes > 0) {
            mRightTV.setVisibility(VISIBLE);
            mRightTV.setText(strRes);
        } else {
            mRightTV.setVisibility(View.GONE);
            mRightTV.setText(null);
        }
    }

    public void setRightImageResId(int imgRes) {
        if (imgRes > 0) {
            mRightIV.setVisibility(View.VISIBLE);
            mRightIV.setImageResource(imgRes);
        } else {
            mRightIV.setVisibility(View.GONE);
        }
    }

    public void setLeftImageResId(int imgRes) {
        if(imgRes > 0) {
            mLeftIV.setVisibility(View.VISIBLE);
            mLeftIV.setImageResource(imgRes);
        } else {
            mLeftIV.setVisibility(View.GONE);
        }
    }
}
