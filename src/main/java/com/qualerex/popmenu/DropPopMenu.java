/*
 * The setters only store settings. show clears the layout and rebuilds every row from mMenus each
 * time, so changes made while the menu is open take effect on the next show. The PopupWindow is
 * focusable and outside-touchable with a transparent background, so a tap outside or Back closes
 * it. A title menu drops from the anchor's lower left corner; a row menu is shifted to the
 * anchor's centre.
 */
package com.qualerex.popmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that drops down under a view: one row per MenuItem (icon and text); a tap closes it and
 * tells the listener which item it was.
 */
public class DropPopMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(DropPopMenu menu, MenuItem item);
    }

    /**
     * Used to inflate rows and dividers and to resolve the divider colour resource.
     */
    private final Context mContext;
    /** A menu of the title bar (true) or of a list row (false). */
    private final boolean mTitleMenu;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mMenuLayout;
    /**
     * Holds its own copy, so later changes to the list given to setMenuList do not reach the menu.
     */
    private final List<MenuItem> mMenus = new ArrayList<>();
    private boolean mShowIcon = true;
    /**
     * 0 keeps the row layout's own text colour, so the colour value 0 itself cannot be chosen.
     */
    private int mItemTextColor = 0;
    private OnMenuItemClickListener mListener = null;

    public DropPopMenu(Context context) {
        this(context, true);
    }

    public DropPopMenu(Context context, boolean titleMenu) {
        mContext = context;
        mTitleMenu = titleMenu;
        // Inflated with no parent; the PopupWindow becomes its container, and its layout
        // parameters are set below.
        mMenuLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.qt_layout_drop_pop_menu, null);
        // The true argument makes the window focusable, so it receives key events and Back closes
        // it.
        mPopupWindow = new PopupWindow(mMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent, is what lets the PopupWindow react to
        // outside touches and Back on older Android versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setIsShowIcon(boolean show) {
        mShowIcon = show;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public void setMenuList(List<MenuItem> menus) {
        mMenus.clear();
        mMenus.addAll(menus);
    }

    public void setBackgroundResource(int resId) {
        mMenuLayout.setBackgroundResource(resId);
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
    }

    public void show(View anchor) {
        show(anchor, null);
    }

    /**
     * itemBgAndSplit: the row background drawable and the colour of the line between rows.
     */
    public void show(View anchor, int[] itemBgAndSplit) {
        // Without this, each show would add another full set of rows under the ones from the
        // previous show.
        mMenuLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < mMenus.size(); i++) {
            final MenuItem item = mMenus.get(i);
            // Dividers go only between rows and need an array of at least two entries; three items
            // give two 1-pixel lines. The second entry is a colour resource id, not a colour
            // value.
            if (i > 0 && itemBgAndSplit != null && itemBgAndSplit.length > 1) {
                View split = new View(mContext);
                split.setBackgroundColor(mContext.getResources().getColor(itemBgAndSplit[1]));
                mMenuLayout.addView(split, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            View row = inflater.inflate(R.layout.qt_item_drop_pop_menu, mMenuLayout, false);
            ImageView icon = (ImageView) row.findViewById(R.id.iv_menu_icon);
            TextView text = (TextView) row.findViewById(R.id.tv_menu_text);
            // The icon shows only when icons are enabled and the item has a positive resource id;
            // otherwise it is removed from the layout.
            if (mShowIcon && item.iconResId > 0) {
                icon.setImageResource(item.iconResId);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            text.setText(item.itemText);
            if (mItemTextColor != 0) {
                text.setTextColor(mItemTextColor);
            }
            // The first entry is a drawable resource id used as every row's background.
            if (itemBgAndSplit != null && itemBgAndSplit.length > 0) {
                row.setBackgroundResource(itemBgAndSplit[0]);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs, so the listener may open another
                    // menu or dialog at once.
                    mPopupWindow.dismiss();
                    if (mListener != null) {
                        mListener.onMenuItemClick(DropPopMenu.this, item);
                    }
                }
            });
            mMenuLayout.addView(row);
        }
        if (mTitleMenu) {
            mPopupWindow.showAsDropDown(anchor);
        } else {
            // For an anchor 200 by 80 pixels, the menu is moved 100 pixels right and 40 up from
            // the anchor's lower left corner, so its top lies at the anchor's vertical middle.
            mPopupWindow.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2);
        }
    }
}
