/*
 * A labelled input row with a title on the left, an EditText, and a right-hand icon that by
 * default clears the field. The icon shows only while the field has focus and either holds text or
 * a custom icon has been set through setRightIV. Both the focus listener and the text watcher
 * recompute this through needShowClear. On focus the background swaps between a normal and a
 * selected drawable, unless a background came from XML, which then stays fixed. setFocus and
 * hideKeyboard drive the soft keyboard through InputMethodManager.
 */
package com.qualerex.ui_controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.qualerex.tool.AndroidTool;

/**
 * 左边一个标题，右边编辑框，支持一个图标
 */

public class InputItem extends LinearLayout{
    /**
     * Created on the thread that builds the view, so the delayed focus request in setFocus runs on
     * that thread's looper.
     */
    private Handler handler = new Handler();

    private TextView mLeftTV = null;
    private EditText mEditText = null;
    private ImageView mRightIV = null;

    /**
     * Non-zero once setRightIV has been called; it keeps the icon visible on focus even when the
     * field is empty.
     */
    private int mClearResID = 0;
    /**
     * Background resource from XML attribute index 0. When it is non-zero, the focus listener
     * leaves the background alone.
     */
    private int mBackoundResID = 0;

    public InputItem(Context context) {
        super(context);
        initView(context);
    }

    public InputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    public InputItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InputItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_input, this);

        mLeftTV = findViewById(R.id.item_input_tv);
        mEditText = findViewById(R.id.item_input_et);
        mRightIV = findViewById(R.id.item_input_iv);
        mRightIV.setVisibility(GONE);
        mRightIV.setOnClickListener(mIVClickListener);

        // 设置edittext监听
        mEditText.addTextChangedListener(mETTextWatcher);
        // Default background. initAttrs runs after initView and replaces it when XML gives a
        // background.
        setBackgroundResource(R.drawable.et_common_normal_bg);
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                mRightIV.setVisibility(needShowClear() ? VISIBLE : GONE);
                if(mBackoundResID == 0) {
                    setBackgroundResource(isFocus ? R.drawable.et_common_select_bg :  R.drawable.et_common_normal_bg);
                }
            }
        });
        mEditText.setFocusable(true);
    }

    /**
     * Example: a focused field with empty text and no custom icon gives false, and the same field
     * after one typed character gives true. Without focus the result is always false.
     */
    private boolean needShowClear() {
        return mEditText.hasFocus() && (mEditText.getText().length() > 0 || mClearResID != 0);
    }

    public void setRightIV(int imgRes, OnClickListener l) {
        mClearResID = imgRes;
        mRightIV.setImageResource(imgRes);
        mRightIV.setOnClickListener(l);

        // With the watcher detached, text edits no longer toggle the icon. From here on only focus
        // changes and this call update its visibility.
        mEditText.removeTextChangedListener(mETTextWatcher);
        mRightIV.setVisibility(needShowClear() ? VISIBLE : GONE);
    }

    public void setFocus() {
        // 请求焦点
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditText.requestFocus();
                // 开启键盘
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the EditText's application window token, and only when the
        // input method reports an active view.
        if(manager.isActive()) {
            manager.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        if (attrArray != null) {
            int textRes = attrArray.getResourceId(2, 0);
            if (textRes > 0) {
                mLeftTV.setText(textRes);
            }
            mBackoundResID = attrArray.getResourceId(0, 0);

            attrArray.recycle();
        }

        if(mBackoundResID != 0)
            setBackgroundResource(mBackoundResID);
    }

    public void setLeftText(String text) {
        mLeftTV.setText(text);
        mLeftTV.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setEditHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setEditText(String text) {
        AndroidTool.setEditText(mEditText, text);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }

    /**
     * Default icon action that empties the field, which hides the icon again through the watcher
     * while it is attached. setRightIV replaces this listener.
     */
    private View.OnClickListener mIVClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mEditText.setText("");
        }
    };

    private TextWatcher mETTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            mRightIV.setVisibility(needShowClear() ? VISIBLE : GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
