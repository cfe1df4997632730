/*
 * Draws a span of text in a chosen colour, with or without underline, and passes taps to a
 * listener. The static helper puts one such span on every regex match in a string and sets up the
 * TextView so taps reach the spans.
 */
package com.qualerex.commonui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CRClickSpan extends ClickableSpan {

	private View.OnClickListener mClickListener;
	
	/**
	 * Default colour for the one-argument constructor, which also leaves mUnderLine false.
	 */
	private int mHighLightColor = Color.rgb(0, 176, 240);
	
	private boolean mUnderLine = false;
	
	public CRClickSpan(int highLightColor, boolean underLine,
			View.OnClickListener listener) {
		mHighLightColor = highLightColor;
		mUnderLine = underLine;
		mClickListener = listener;
	}
	
	
	public CRClickSpan(View.OnClickListener listener) {
		mClickListener = listener;
	}
	

	@Override
	public void onClick(View v) {
		// With a null listener the span still draws highlighted but a tap does nothing.
		if (mClickListener != null) {
			mClickListener.onClick(v);
		}
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
	    // The framework calls this whenever the span's text is drawn. Because super is not called,
	    // the default link colour and underline never apply; only these two settings do.
	    ds.setColor(mHighLightColor);
	    ds.setUnderlineText(mUnderLine);
	    
	}
	
	public static void setTextHighLightWithClick(TextView textView, String str, 
			String regex, View.OnClickListener listener) {
		// LinkMovementMethod is what routes taps to ClickableSpan.onClick. The transparent
		// highlight colour hides the tint the TextView would show while a span is pressed.
		textView.setClickable(true);
		textView.setHighlightColor(Color.TRANSPARENT);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		
		SpannableString spanstr = new SpannableString(str);
		Pattern p = Pattern.compile(regex);  
		Matcher m = p.matcher(spanstr);
		
		// Each non-overlapping match gets its own span with the default colour. For example, regex
		// "\\d+" on "call 12 or 34" puts spans on 5..7 and 11..13.
		while(m.find()){  
			int start = m.start();
			int end = m.end();
			CRClickSpan span = new CRClickSpan(listener);
			spanstr.setSpan(span, start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		}   
		
		textView.setText(spanstr);
	}
}
