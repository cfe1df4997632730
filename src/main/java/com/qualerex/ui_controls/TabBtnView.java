/*
 * A tab button made of a label and an icon inflated from layout_tabbtn. It is filled from the
 * TabBtnView styleable, index 1 as text and index 0 as image, each only when present. Selecting
 * the button also selects the label. When the tag holds a View, that view is shown while the
 * button is selected and hidden otherwise.
 */
package com.qualerex.ui_controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;

/** Define a new begin(text) and end(image)... for button
 */
public class TabBtnView extends LinearLayout {

    private TextView mTabTV = null;
    private ImageView mTabIV = null;

    public TabBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_tabbtn, this);

        mTabTV = this.findViewById(R.id.tabbtn_tv);
        mTabIV = this.findViewById(R.id.tabbtn_iv);
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.TabBtnView);
        if( attrArray!=null ) {
            int resId = attrArray.getResourceId(1, 0);
            if(resId > 0 ) {
                mTabTV.setText(resId);
            }
            resId = attrArray.getResourceId(0, 0);
            if(resId > 0) {
                mTabIV.setImageResource(resId);
            }
            attrArray.recycle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        mTabTV.setSelected(selected);
        Object obj = getTag();
        // A View stored as the tag is toggled with the selection, VISIBLE when selected and GONE
        // when not. Any other tag is ignored.
        if( obj!=null && obj instanceof View) {
            View newView = (View)obj;
            newView.setVisibility(selected? VISIBLE : GONE);
        }
    }

    public void setText(String text) {
        mTabTV.setText(text);
    }

    public String getText() {
        // Returns the label's CharSequence as a String by cast.
        return (String)mTabTV.getText();
    }
}
