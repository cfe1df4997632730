/*
 * Builds a labelled input row by inflating item_input into itself, with a text label on the left
 * and an EditText on the right. The ItemView left-text attribute sets the label, and the public
 * methods set the hint, text and input type and read back what was typed. setFocus waits 500 ms
 * through the view's own Handler before focusing the field and toggling the soft keyboard, while
 * hideKeyboard closes it at once.
 */
package com.qualerex.commonui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.qualerex.tool.AndroidTool;

/**
 * 显示通用化Item View
 *
 */
@SuppressLint("NewApi")
public class InputItem extends LinearLayout {
	private TextView mLeftTV = null;
	private EditText mRightET = null;
	 
	 
	/**
	 * Built from code without attributes, so initAttrs is skipped and the label keeps the layout's
	 * text.
	 */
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

	public InputItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
		initAttrs(context, attrs);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.item_input, this);

		mLeftTV = (TextView) this.findViewById(R.id.item_input_tv);
		mRightET = (EditText) this.findViewById(R.id.item_input_et);
		mRightET.setFocusable(true);
	}
	
	public void setFocus(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRightET.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current state, so it opens the keyboard
				// only if the keyboard is closed when the delayed task runs.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, 500);
	}
	public void hideKeyboard(){ 
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The EditText's window token tells the input method which window's keyboard to close.
		if(imm.isActive()){ 
			imm.hideSoftInputFromWindow(mRightET.getApplicationWindowToken() , 0);  
		}
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
		if (ta != null) {
			// 用户已设置左侧文字
			final int leftTVId = ta.getResourceId(R.styleable.ItemView_InfoItemLeftText, 0); 
			if (leftTVId > 0) {
				mLeftTV.setText(leftTVId);
			}  

			ta.recycle();
		}
	}

	public void setLeftText(String text) {
		mLeftTV.setText(text);
		// Unlike the label setter in InfoItem, an empty or null label hides the label view here.
		mLeftTV.setVisibility(TextUtils.isEmpty(text)?GONE:VISIBLE);
	}

	public void setEditHint(String text) {
		mRightET.setHint(text);
	}
	
	public void setEditText(String text) {
		AndroidTool.setEditText(mRightET, text);
	}
	public void setInputType(int type){
		mRightET.setInputType(type);
	}
	public String getEditText() {
		// Returns an empty string, not null, when nothing has been typed.
		return mRightET.getText().toString();
	}
	
	/**
	 * Created during field initialisation; a Handler made with no arguments is bound to the looper
	 * of the thread that creates this view.
	 */
	MainHandler handler = new MainHandler();
	class MainHandler extends Handler {
		
	}
}
