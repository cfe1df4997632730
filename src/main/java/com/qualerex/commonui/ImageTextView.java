/*
 * A RelativeLayout that inflates layout_image_text and exposes chainable setters for the title's
 * text and colour, the image, and the orientation of the LinearLayout holding them.
 */
package com.qualerex.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;

public class ImageTextView extends RelativeLayout {

	private ImageView image;
	private TextView title;
	private Context mContext;
	private LinearLayout layoutImage = null;
	
	public ImageTextView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	private void init(){
		// With this as the root, the layout is attached and this view is returned, so
		// view.findViewById searches this layout's children.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_image_text, this);
		title = (TextView)view.findViewById(R.id.tv_title);
		image = (ImageView)view.findViewById(R.id.iv_img);
		layoutImage = (LinearLayout)view.findViewById(R.id.layout_image_title);
	}
	
	/**
	 * Returning this allows chained calls, such as setImage(id).setText("Title").
	 */
	public ImageTextView setText(String text){
		title.setText(text);
		return this;
	}
	
	public ImageTextView setTextColor(int color){
		title.setTextColor(color);
		return this;
	}
	
	public ImageTextView setImage(int resId){
		image.setImageResource(resId);
		return this;
	}
	
	/**
	 * v goes straight to LinearLayout.setOrientation, so pass LinearLayout.HORIZONTAL or
	 * LinearLayout.VERTICAL.
	 */
	public ImageTextView set0rientation(int v){
		layoutImage.setOrientation(v);
		return this;
	}
}
