/*
 * A ListView with two header rows: a pull-to-refresh bar hidden above the list by negative top
 * padding, and a search bar with two action entries. Touch events drive a state machine held in
 * mState. The header opens by the drag distance divided by RADIO, changeHeaderViewByState swaps
 * the arrow animation and tip text, and the OnRefreshListener is called when the user releases
 * past the header's height. onScroll records the first visible position so that a pull is tracked
 * only from the top. The owner calls onRefreshComplete when loading ends, which hides the header
 * again.
 */
package com.qualerex.commonui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.STRING;

import java.util.Date;

@SuppressLint("InflateParams")
public class CRListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * 下拉刷新
	 */
	private final static int PULL_TO_REFRESH = 1;
	/**
	 * 放开刷新
	 */
	private final static int RELEASE_TO_REFRESH = 0;
	/**
	 * 正在刷新
	 */
	private final static int REFRESHING = 2;
	/**
	 * 刷新完成
	 */
	private final static int DONE = 3;
	/**
	 * 加载中
	 */
	private final static int LOADING = 4;
	/**
	 * 下拉距离与头部偏移的比例
	 */
	private final static int RADIO = 3;
	private LayoutInflater mInflater;
	private View mHeadReflushBar;
	private View mHeadSearchBar;
	/**
	 * 头部高度
	 */
	private int mHeadContentHeight;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mTipsTextView;
	private TextView mLastUpdatedTextView;
	private OnRefreshListener mRefreshListener;

	/**
	 * Starts as DONE in init. Only onTouchEvent and onRefreshComplete change it, and
	 * changeHeaderViewByState renders it.
	 */
	private int mState;

	/**
	 * Set when a drag crosses into RELEASE_TO_REFRESH. The next switch back to PULL_TO_REFRESH
	 * then plays the reverse arrow rotation once. It is cleared by that switch and on ACTION_UP.
	 */
	private boolean mIsBack;

	RotateAnimation mAnimation;
	RotateAnimation mReverseAnimation;
	public interface OnItemClickListener{
		void onCreateMeeting();
		void onEnterMeeting();
	}
	
	/**
	 * 判断第一个条目的索引
	 */
	private int mFirstItemIndex;

	/**
	 * True while a drag is being tracked; mStartY holds the Y at which tracking began.
	 */
	private boolean mIsRecored;

	/**
	 * Gates all pull handling in onTouchEvent. It is set true in init and again by
	 * setonRefreshListener.
	 */
	private boolean mISRefreshable;

	private int mStartY;
	
	private EditText mSearchET = null;
	
	private LinearLayout mCreateMeeting = null;
	private LinearLayout mEnterMeeting = null;
	
	private OnItemClickListener onItemClickListener;

	public CRListView(Context context) {
		super(context);
		init(context);
	}

	public CRListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CRListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
    public CRListView(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

	/**
	 * Both headers are inflated with a null parent, so they have no layout params yet. measureView
	 * supplies default params so the refresh bar's height is known before the first layout pass.
	 */
	private void init(Context context) {

		mInflater = LayoutInflater.from(context);
		mHeadReflushBar = mInflater.inflate(R.layout.layout_reflush_header,
				null);
		
		mArrowImageView = (ImageView) mHeadReflushBar
				.findViewById(R.id.head_arrowImageView);
		mProgressBar = (ProgressBar) mHeadReflushBar
				.findViewById(R.id.head_progressBar);
		mTipsTextView = (TextView) mHeadReflushBar
				.findViewById(R.id.tv_head_tips);
		mLastUpdatedTextView = (TextView) mHeadReflushBar
				.findViewById(R.id.tv_head_last_update);

		measureView(mHeadReflushBar);
		mHeadContentHeight = mHeadReflushBar.getMeasuredHeight();
		mHeadReflushBar.getMeasuredWidth();
		
		// Padding of minus the measured height pushes the bar's content above the list top. A 60px
		// header gets padding -60, and a pull reduces that value.
		mHeadReflushBar.setPadding(0, -1 * mHeadContentHeight, 0, 0);
		mHeadReflushBar.invalidate();
		setOnScrollListener(this);

		// The arrow turns 180 degrees about its centre in 250ms. fillAfter keeps the final angle
		// until clearAnimation is called. mReverseAnimation turns it back.
		mAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setDuration(250);
		mAnimation.setFillAfter(true);
		mReverseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseAnimation.setInterpolator(new LinearInterpolator());
		mReverseAnimation.setDuration(250);
		mReverseAnimation.setFillAfter(true);
		mState = DONE;
		mISRefreshable = true;

		/*添加搜索条*/
		mHeadSearchBar = mInflater.inflate(R.layout.layout_list_search_bar, null);
		mCreateMeeting = (LinearLayout)mHeadSearchBar.findViewById(R.id.layout_create_meeting);
		mEnterMeeting = (LinearLayout)mHeadSearchBar.findViewById(R.id.layout_enter_meeting);
		mSearchET = (EditText)mHeadSearchBar.findViewById(R.id.et_list_search);
		mSearchET.setHint(QualerexVideoMgrExtra.Translate(STRING.SEARCH));
		
		TextView joinMeet = (TextView)mHeadSearchBar.findViewById(R.id.tv_enter_meeting);
		joinMeet.setText(QualerexVideoMgrExtra.Translate(STRING.JOIN_MEET));
		TextView create = (TextView)mHeadSearchBar.findViewById(R.id.tv_create_meeting);
		create.setText(QualerexVideoMgrExtra.Translate(STRING.CREATE));
		
		// The refresh bar goes in first as a non-selectable row at position 0. The search bar
		// follows as a selectable row at position 1.
		addHeaderView(mHeadReflushBar ,null, false);
		addHeaderView(mHeadSearchBar ,null, true);
		
		mCreateMeeting.setOnClickListener(this);
		mEnterMeeting.setOnClickListener(this);
		//互动教育去掉创建会议按钮
		if("INTERACTIONEDU".equals(context.getString(R.string.OEMNAME))){
			mCreateMeeting.setVisibility(GONE);
		}else{
			mCreateMeeting.setVisibility(VISIBLE);
		}
	}
	
	
	/**
	 * Only relabels the two search-bar entries and swaps their icons. The click listeners and the
	 * callbacks they fire stay as init set them.
	 */
	public void setListRecordType(){
		TextView upload = (TextView)mHeadSearchBar.findViewById(R.id.tv_create_meeting);
		upload.setText(QualerexVideoMgrExtra.Translate(STRING.UPLOAD));
		TextView removeAll = (TextView)mHeadSearchBar.findViewById(R.id.tv_enter_meeting);
		removeAll.setText(QualerexVideoMgrExtra.Translate(STRING.REMOVE_ALL));
		ImageView first = (ImageView)mHeadSearchBar.findViewById(R.id.iv_title_first);
		first.setImageResource(R.drawable.icon_upload);
		ImageView second = (ImageView)mHeadSearchBar.findViewById(R.id.iv_title_second);
		second.setImageResource(R.drawable.icon_clear);
	}

	/**
	 * A parent spec of 0 is UNSPECIFIED, so the width measures unconstrained. The height is
	 * EXACTLY only for a fixed positive height; otherwise it is UNSPECIFIED and the content picks
	 * it.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Only the first visible position is kept. onTouchEvent starts tracking a pull only while
		// it is 0, that is, while the refresh header is the top row.
		mFirstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by the clicked view's id. onItemClickListener is expected to have been set
		// through setOnItemClickListener before these entries are tapped.
		switch (v.getId()) {
		case R.id.layout_create_meeting:
			onItemClickListener.onCreateMeeting();
			break;
		case R.id.layout_enter_meeting:
			onItemClickListener.onEnterMeeting();
			break;
		default:
			break;
		}

	}

	private void onRefresh() {
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	/**
	 * 刷新完成
	 */
	public void onRefreshComplete() {
		// A repeat call while already DONE returns early, so the last-updated text keeps the time
		// of the first completion.
		if (mState == DONE) {
			return;
		}
		mState = DONE;
		mLastUpdatedTextView.setText(QualerexVideoMgrExtra.Translate
				(STRING.PULL_LOADED) + " : " + new Date().toLocaleString());
		changeHeaderViewByState();
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
		// Registering a listener also turns pull handling back on.
		mISRefreshable = true;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pull handling runs in addition to the list's own handling. super.onTouchEvent always
		// receives the event, so normal scrolling continues.
		if (mISRefreshable) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:

				if (mFirstItemIndex == 0 && !mIsRecored) {
					mIsRecored = true;
					mStartY = (int) ev.getY();
				}

				break;

			case MotionEvent.ACTION_UP:

				// A pull short of the threshold (PULL_TO_REFRESH) collapses to DONE. A pull past
				// it (RELEASE_TO_REFRESH) becomes REFRESHING, opens the header fully and notifies
				// the listener. The first branch sets DONE, so at most one of the two runs.
				if (mState != REFRESHING && mState != LOADING) {
					if (mState == PULL_TO_REFRESH) {
						mState = DONE;
						changeHeaderViewByState();
					}
					if (mState == RELEASE_TO_REFRESH) {
						mState = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				// Resetting tracking makes the next gesture record a fresh start point.
				mIsBack = false;
				mIsRecored = false;

				break;

			case MotionEvent.ACTION_MOVE:

				int tempY = (int) ev.getY();

				// If the list reaches its top partway through a drag, tracking starts from the
				// current Y. Pull distance counts only from there.
				if (!mIsRecored && mFirstItemIndex == 0) {
					mIsRecored = true;
					mStartY = tempY;
				}
				// Distances are divided by RADIO, so the header opens one pixel per three of
				// finger travel. With a 60px header, a 150px drag gives 50: PULL_TO_REFRESH with
				// padding -10. A 180px drag gives 60: RELEASE_TO_REFRESH with padding 0. A 240px
				// drag gives padding +20, stretching the header past its content.
				if (mState != REFRESHING && mIsRecored && mState != LOADING) {
					if (mState == RELEASE_TO_REFRESH) {

						// Pinning the list to row 0 makes the drag enlarge the header instead of
						// scrolling the list.
						setSelection(0);

						// 往上拉推
						if (((tempY - mStartY) / RADIO < mHeadContentHeight)
								&& (tempY - mStartY) > 0) {
							mState = PULL_TO_REFRESH;
							changeHeaderViewByState();
						}
						// 上推到顶了
						else if (tempY - mStartY <= 0) {
							mState = DONE;
							changeHeaderViewByState();
						}
					}
					// The state checks run in sequence on the updated state, so one move event can
					// pass through several states. A RELEASE_TO_REFRESH that drops to
					// PULL_TO_REFRESH is then re-checked against the threshold in this block.
					if (mState == PULL_TO_REFRESH) {

						setSelection(0);
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - mStartY) / RADIO >= mHeadContentHeight) {
							mState = RELEASE_TO_REFRESH;
							mIsBack = true;
							changeHeaderViewByState();
						}
					}
					// 上推到顶了
					else if (tempY - mStartY <= 0) {
						mState = DONE;
						changeHeaderViewByState();
					}
					// done 状态
					if (mState == DONE) {
						if (tempY - mStartY > 0) {
							mState = PULL_TO_REFRESH;
							changeHeaderViewByState();
						}
					}

					// 更新headView size
					if (mState == PULL_TO_REFRESH) {
						mHeadReflushBar.setPadding(0, -1 * mHeadContentHeight
								+ (tempY - mStartY) / RADIO, 0, 0);
					}
					// 更新headView paddingTop
					if (mState == RELEASE_TO_REFRESH) {
						mHeadReflushBar.setPadding(0, (tempY - mStartY) / RADIO
								- mHeadContentHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 当状态改变时候，调用该方法，以更新界面
	 */
	private void changeHeaderViewByState() {
		// Padding is set here only for REFRESHING (fully shown) and DONE (hidden). The two drag
		// states get their padding from onTouchEvent.
		switch (mState) {
		case RELEASE_TO_REFRESH:
			mTipsTextView.setVisibility(View.VISIBLE);
			mLastUpdatedTextView.setVisibility(View.VISIBLE);
			// The arrow is cleared before starting so the rotation restarts from its from-angle.
			mArrowImageView.clearAnimation();
			mArrowImageView.startAnimation(mAnimation);

			mTipsTextView.setText(QualerexVideoMgrExtra.Translate
					(STRING.PULL_RELEASE_REFLUSH));

			break;
		case PULL_TO_REFRESH:
			mTipsTextView.setVisibility(View.VISIBLE);
			mLastUpdatedTextView.setVisibility(View.VISIBLE);
			mArrowImageView.clearAnimation();
			// The reverse rotation plays only when coming back from RELEASE_TO_REFRESH, not on the
			// first entry from DONE.
			if (mIsBack) {
				mIsBack = false;
				mArrowImageView.clearAnimation();
				mArrowImageView.startAnimation(mReverseAnimation);

			}
			mTipsTextView.setText(QualerexVideoMgrExtra.Translate
					(STRING.PULL_REFLUSH));
			break;

		case REFRESHING:
			mHeadReflushBar.setPadding(0, 0, 0, 0);
			mArrowImageView.clearAnimation();
			mTipsTextView.setText(QualerexVideoMgrExtra.Translate
					(STRING.PULL_LOADING));
			break;
		case DONE:
			mHeadReflushBar.setPadding(0, -1 * mHeadContentHeight, 0, 0);
			mArrowImageView.clearAnimation();
			mArrowImageView.setImageResource(R.mipmap.ic_launcher);
			mTipsTextView.setText(QualerexVideoMgrExtra.Translate
					(STRING.PULL_LOAD_FINISHED));
			mLastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void addSearchTextChangedListener(TextWatcher textWatcher){
		// Each call adds another watcher, and every added watcher receives edits to the search
		// field.
		mSearchET.addTextChangedListener(textWatcher);
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}


	
}
