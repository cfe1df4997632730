/*
 * Turns matches in a text into tappable, coloured spans and reports taps through a callback.
 * setTextHighLightWithClick wraps each regex match of each key in a CRClickSpan that carries that
 * key. It also installs LinkMovementMethod so that taps reach onClick, which passes the key to the
 * listener. updateDrawState paints each span with its stored colour and underline setting.
 */
package com.norravo.ui_controls;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CRClickSpan extends ClickableSpan {
    private CRSpanClickListener mClickListener;
    /**
     * Default colour, with underline off, for spans from the two-argument constructor, which
     * includes every span the static helper creates.
     */
    private int mHighLightColor = Color.rgb(0x00, 0xb0, 0xf0);
    private boolean mUnderLine = false;
    private String keyWord = "";

    public interface CRSpanClickListener {
        void onCRSpanClick(String keyWord);
    }

    public CRClickSpan(int highLightColor, boolean underLine, CRSpanClickListener listener) {
        super();
        mHighLightColor = highLightColor;
        mUnderLine = underLine;
        mClickListener = listener;
    }

    public CRClickSpan(CRSpanClickListener listener, String keyWord) {
        super();
        this.mClickListener = listener;
        this.keyWord = keyWord;
    }

    @Override
    public void onClick(View widget) {
        if (mClickListener != null)
            mClickListener.onCRSpanClick(keyWord);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mHighLightColor);
        ds.setUnderlineText(mUnderLine);
    }

    public static void setTextHighLightWithClick(TextView view, String text, ArrayList<String> keyList, CRSpanClickListener listener) {
        view.setClickable(true);
        // The transparent highlight hides the background painted behind a pressed span.
        view.setHighlightColor(Color.TRANSPARENT);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spString = new SpannableString(text);
        for (String key : keyList) {
            // Keys are compiled as regular expressions, so characters such as '.' or '(' act as
            // regex syntax; the listener receives the key itself, not the matched text.
            Pattern pattern = Pattern.compile(key);
            Matcher matcher = pattern.matcher(spString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                CRClickSpan clickSpan = new CRClickSpan(listener, key);
                spString.setSpan(clickSpan, start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(spString);
    }
}
