/*
 * Main screen after login: a four-page ViewPager showing all meetings, the meetings hosted by the
 * logged-in account, local recorded videos and a settings page, switched by tab buttons in a
 * container that also drives the title. onCreate registers two manager callbacks whose
 * asynchronous results (login, meeting list, start/destroy meeting, record-file state and upload
 * progress) update the shared lists mAllMeetings, mPMeetings and mRecordFiles and push them into
 * their adapters. Clicks, pop menus and pull-to-refresh call the manager singletons, and the
 * answers come back through those callbacks. Pressing back twice within three seconds terminates
 * the app.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_common.MD5Util;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.CRMgrExtraCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.RecordFile2TXCShow;
import com.qualerex.cloudroomvideosdk.model.STRING;
import com.qualerex.commonui.CRListView;
import com.qualerex.commonui.InfoItem;
import com.qualerex.commonui.TabBtnView;
import com.qualerex.commonui.TitleActivity;
import com.qualerex.commonui.UITool;
import com.qualerex.popmenu.DropPopMenu;
import com.qualerex.popmenu.MenuItem;
import com.qualerex.swipemenulistview.SwipeMenuLayout;
import com.qualerex.uitool.IconToast;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MgrActivity  extends TitleActivity
{
	/**
	 * Besides logging, TAG is sent as the user object with several manager requests, and the login
	 * and start-meeting callbacks drop results whose user object is not TAG.
	 */
	private static final String		TAG		= "MgrActivity";
	//---------------------page ids of the main view pager----------
	private static final int		PAGE_ENTERPRISE_MEETINGS			= 0;//全部会议
	/**
	 * The page IDs double as pager indexes and tab-container child indexes because initViews adds
	 * the pages in this order; onViewClick, CROnRefreshListener and CRTextWatcher compare against
	 * them.
	 */
	private static final int		PAGE_PERSON_MEETINGS				= 1;//个人会议
	private static final int		PAGE_VIDEO_REC						= 2;//会议视频
	private static final int		PAGE_PERSION_CENTER					= 3;//个人设置
	
	//---------------------menuid for meet pop menu----------
	private static final int		MENU_ID_MEET_CREATE					= 100;
	/**
	 * Meeting and video menu IDs are handled by one shared switch, so a new ID must not collide
	 * with either set.
	 */
	private static final int		MENU_ID_MEET_JOIN					= 101;
	private static final int		MENU_ID_MEET_INFO					= 102;
	private static final int		MENU_ID_MEET_SHARE					= 103;
	private static final int		MENU_ID_MEET_DELETE					= 104;
	
	//---------------------menuid for video rec pop menu----------
	private static final int		MENU_ID_VIDEO_UPLOAD_ALL			= 0;
	/**
	 * The video IDs skip 2; any added ID has to stay clear of 100–104 as well.
	 */
	private static final int		MENU_ID_VIDEO_CLEAR_ALL				= 1;
	private static final int		MENU_ID_VIDEO_UPLOAD				= 3;
	private static final int		MENU_ID_VIDEO_PAUSE					= 4;
	private static final int		MENU_ID_VIDEO_PLAY					= 5;
	private static final int		MENU_ID_VIDEO_DELETE				= 6;
	
    /**
     * Static, so it is shared by all instances; set by loginSuccess and compared with
     * MeetInfo.hostName to decide hosting, filter personal meetings and pass as the nickname to
     * startMeeting.
     */
    static String		mAccountNickName			= "";
	
	/**
	 * Indexed by the child position in the tab container (see initTabBtn), so tab buttons must sit
	 * at child indexes 0–3 in page order.
	 */
	private static final STRING[]	TAB_BTN_TESXS					= new STRING[]{
		STRING.ALL_MEETING, STRING.PERSON_MEETING, STRING.MEETING_VIDEO, STRING.SETTING};
	
    /**
     * Full result of the last meeting-list fetch, kept so the search watcher can refilter from it.
     */
    private ArrayList<MeetInfo>		mAllMeetings				= new ArrayList<MeetInfo>();
    /**
     * Meetings whose host is the current account, plus meetings created here, which are inserted
     * at the front.
     */
    private ArrayList<MeetInfo>		mPMeetings					= new ArrayList<MeetInfo>();
	/**
	 * Null until initRecVideoPage fills it from the extra manager; replaced wholesale by
	 * reflushAllRecordFiles.
	 */
	private ArrayList<RecordFile2TXCShow> mRecordFiles			= null;
    
    private ViewPager				mMainPager					= null;
	/**
	 * Filled by the init*Page methods, one view per page, in PAGE_* order; the pager adapter
	 * serves these views directly.
	 */
	private ArrayList<View>			mMainPagerViewList			= new ArrayList<View>();
	private LinearLayout			mTabBtnContainer			= null;
	private ArrayList<TabBtnView>   mTabBtns					= new ArrayList<TabBtnView>();
	
    private CRListView				mAllLV						= null;
    private CRListView				mPersonLV					= null;
	private CRListView				mRecVideoLV					= null;
    private MeetingAdapter			mAllAdapter					= null;
    private MeetingAdapter			mPersonAdapter				= null;
	private RecVideoAdapter			mRecVideoAdapter			= null;
	
	private InfoItem				mAboutItem					= null;
	private InfoItem				mRecordUploadItem			= null;

	private static final int REQUEST_MODEFY_MEETINFO = 0;
	
	/**
	 * Used by both meeting lists for the list's two header actions; the record list installs its
	 * own listener instead.
	 */
	private CRListView.OnItemClickListener		mCRListViewOnItemClickListener = new CRListView.OnItemClickListener()
	{
		@Override
		public void onEnterMeeting()
		{
			Intent intent = new Intent(MgrActivity.this, JoinMeetActivity.class);
			startActivity(intent);
		}
		
		@Override 
		public void onCreateMeeting()
		{
			Intent intent = new Intent(MgrActivity.this, CreateMeetActivity.class);
			startActivity(intent);
		}
	};
	
	private MeetingAdapter.OnMeetClickListener	mOnMeetClickListener = new MeetingAdapter.OnMeetClickListener()
	{
		@Override
		public void onMeetInfoClick(MeetInfo info)
		{
			// Only the host may edit the meeting in MeetInfoActivity.
			boolean isHost = info.hostName.equals(mAccountNickName);
			showMeetInfo(info, isHost);
		}
		
		@Override
		public void onMeetItemClick(MeetInfo info)
		{
			// A fresh attempt starts with no password prompt shown, so a first auth failure asks
			// for the password once.
			mHasEnterPswd = false;
			
			// The host sends the MD5 of the stored password; others send an empty string and are
			// asked for a password if startMeetingFail reports an auth error.
			String PSWD = info.hostName.equals(mAccountNickName) ? MD5Util.MD5(info.pswd) : "";
			
			startMeeting(info.ID, PSWD);
		}
	};
	
	/**
	 * Remembered so the password dialog's retry starts the same meeting.
	 */
	private int						mStartingMeetID				= 0;
	private DropPopMenuItemClickListener mOnItemClickListener	= new DropPopMenuItemClickListener();
	/**
	 * One instance serves every pop menu; the per-item cases cast mOPtionObj to MeetInfo or
	 * RecordFile2TXCShow, so it must be set to that item before its menu is shown.
	 */
	private class DropPopMenuItemClickListener implements DropPopMenu.OnMenuItemClickListener
	{
		private Object	mOPtionObj			= null;//目前的option对象
		
		@Override
		public void onMenuItemClick(DropPopMenu menu, MenuItem item)
		{
			switch(item.itemId)
			{
				case MENU_ID_MEET_CREATE:{
					Intent intent = new Intent(MgrActivity.this, CreateMeetActivity.class);
					startActivity(intent);
				}
				break;
				case MENU_ID_MEET_JOIN:{
					Intent intent = new Intent(MgrActivity.this, JoinMeetActivity.class);
					startActivity(intent);
				}
				break;
				case MENU_ID_MEET_INFO:{
					MeetInfo info = (MeetInfo)mOPtionObj;
					boolean isHost = info.hostName.equals(mAccountNickName);
					showMeetInfo(info, isHost);
				}
				break;
				case MENU_ID_MEET_SHARE:{
					MeetInfo info = (MeetInfo)mOPtionObj;
					MeetingApp.getInstance().shareMeetingInfo(MgrActivity.this, info);
				}
				break;
				case MENU_ID_MEET_DELETE:{
					MeetInfo info = (MeetInfo)mOPtionObj;
					destroyMeeting(info);
				}
				break;
				
				// The two bulk actions only open a confirm dialog; the manager is called on OK.
				case MENU_ID_VIDEO_UPLOAD_ALL:
					uploadAllRecordFiles();
				break;
				case MENU_ID_VIDEO_CLEAR_ALL:
					removeAllRecordFiles();
				break;
				case MENU_ID_VIDEO_UPLOAD:{
					RecordFile2TXCShow record = (RecordFile2TXCShow)mOPtionObj;
					// Uploads and pauses are addressed by file name; state and percent changes
					// come back through mMgrExtraCallback.
					QualerexVideoMgrExtra.getInstance().uploadRecordFile(record.fileName);
				}
				break;
				case MENU_ID_VIDEO_PAUSE:{
					RecordFile2TXCShow record = (RecordFile2TXCShow)mOPtionObj;
					QualerexVideoMgrExtra.getInstance().pauseUploadRecordFile(record.fileName);
				}
				break;
				case MENU_ID_VIDEO_PLAY:{
					RecordFile2TXCShow record = (RecordFile2TXCShow)mOPtionObj;
					playVideo(record);
				}
				break;
				case MENU_ID_VIDEO_DELETE:{
					RecordFile2TXCShow record = (RecordFile2TXCShow)mOPtionObj;
					deleteVideo(record);
				}
				break;
				default:
					Log.w(TAG, "unknow item id:" + item.itemId);
				break;
			}
		}
	}
	
	/**
	 * Time of the first back press waiting for a second; zero means none pending.
	 */
	private long					mLastBackClickTime			= 0;
	
	private boolean					mHasEnterPswd				= false;//是否已经输入过密码确认

	
	//接收和处理各个需要响应的回调
    private CRMgrCallback		mMgrCallback				= new CRMgrCallback()
	{
    	// The login callbacks hide the progress dialog only for requests tagged with TAG.
    	@Override
    	public void loginFail(CRVIDEOSDK_ERR_DEF err, String userObj)
		{
			if (!TAG.equals(userObj))
			{
				return;
			}

			UITool.hideProcessDialog(MgrActivity.this);
			IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.LOGIN_FAIL, err));
			
		}
		
    	@Override
    	public void loginSuccess(String accountNickName, String userObj)
    	{			
			if (!TAG.equals(userObj))
			{
				return;
			}
			
			// Only stores the name; lists already loaded are not refiltered here.
			mAccountNickName = accountNickName;
			UITool.hideProcessDialog(MgrActivity.this);
		}
		
		@Override
		public void lineOff(CRVIDEOSDK_ERR_DEF e)
		{			
			Log.d(TAG, "lineOff");
			// The login screen is started on top; this activity is not finished here.
			LoginActivity.mShowLogin = true;
			
			Intent intent = new Intent(MgrActivity.this, LoginActivity.class);
			startActivity(intent);
		}
		
		@Override
		public void getMeetingSuccess(ArrayList<MeetInfo> meetInfos, String userObj)
		{
			// No user-object check here, so a meeting-list result from any request refreshes both
			// lists.
			UITool.hideProcessDialog(MgrActivity.this);
			
			// Both lists stop their refresh indicator whichever page started the refresh.
			mAllLV.onRefreshComplete();
			mPersonLV.onRefreshComplete();
			
			//filter out my datas
			mAllMeetings.clear();
			mAllMeetings.addAll(meetInfos);
			
			mPMeetings.clear();
			// Example: with meetings hosted by A, B, A and account A, mPMeetings gets the first
			// and third, in list order.
			for (MeetInfo info : meetInfos)
			{
				if (info.hostName.equals(mAccountNickName))
				{
					mPMeetings.add(info);
				}
			}

			mAllAdapter.updateMeetings(mAllMeetings);
			mPersonAdapter.updateMeetings(mPMeetings);
		}
		
		@Override
		public void getMeetingFailed(CRVIDEOSDK_ERR_DEF err, String userObj)
		{
			Log.d(TAG, "getMeetingFailed");
			UITool.hideProcessDialog(MgrActivity.this);
			
			mAllLV.onRefreshComplete();
			mPersonLV.onRefreshComplete();
			
			IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.LOAD_MEETING_LIST_FAIL, err));
			
		}
		
    	@Override
		public void createMeetingSuccess(MeetInfo meetInfo, String userObj)
    	{
			// Only the personal list gets the new meeting; start time is set in seconds and the
			// host to this account before the adapter redraws.
			mPMeetings.add(0, meetInfo);
			meetInfo.startTime = System.currentTimeMillis() / 1000;
			meetInfo.hostName = mAccountNickName;
			
			mPersonAdapter.updateMeetings(mPMeetings);
		}
		
		@Override
		public void startMeetingFail(CRVIDEOSDK_ERR_DEF err, String userObj)
    	{
			if (!TAG.equals(userObj))
			{
				return;
			}
			
			Log.d(TAG, "startMeetingFail:" + err);
			UITool.hideProcessDialog(MgrActivity.this);
			
			// First auth failure of an attempt opens the password dialog; a failure after that, or
			// any other error, shows a toast and resets the flag, so one wrong password ends in a
			// toast, not a loop.
			if (err == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_AUTHERROR && !mHasEnterPswd)
			{
				mHasEnterPswd = true;
				showInputMeetPswd();

			}
			else
			{
				mHasEnterPswd = false;
				IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.JOIN_MEETING_FAIL, err));
			}
		}
		
		@Override
		public void startMeetingSuccess(String linkUrlStr, String userObj)
    	{
			if (!TAG.equals(userObj))
			{
				return;
			}
			
			// The flag is reset so the next meeting starts with no prompt pending; the link URL
			// reaches MainActivity as the intent data.
			mHasEnterPswd = false;
			Intent intent = new Intent(MgrActivity.this, MainActivity.class);
			intent.setData(Uri.parse(linkUrlStr));
			startActivity(intent);
			
			UITool.hideProcessDialog(MgrActivity.this);
		}
		
		@Override
    	public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF err, String userObj)
    	{
			UITool.hideProcessDialog(MgrActivity.this);

			if (err != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR)
			{
				IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.DELETE_MEET_FAIL, err));
				return;
			}
			
			// userObj is the meeting ID as decimal text (see destroyMeeting), e.g. "42" gives 42;
			// text that does not parse leaves 0 and, like any ID ≤ 0, is ignored.
			int meetingID = 0;
			try
			{
				meetingID = Integer.parseInt(userObj);
			}
			catch (Exception e)
			{
			}
			
			if (meetingID <= 0)
			{
				return;
			}
			
			MeetInfo meetInfo = null;
			// Only the personal list is searched and updated; mAllMeetings keeps the entry until
			// the next fetch.
			for(MeetInfo tmp : mPMeetings)
			{
				if (meetingID == tmp.ID)
				{
					meetInfo = tmp;
					break;
				}
			}
			
			if (meetInfo == null)
			{
				return;
			}
			
			//-------------------remove meeting from local send meeting array------------
			mPMeetings.remove(meetInfo);

			//刷新显示
			mPersonAdapter.updateMeetings(mPMeetings);
    	}
    	
	};
	
	private CRMgrExtraCallback		mMgrExtraCallback			= new CRMgrExtraCallback()
	{
		// Returns the element of mRecordFiles that indexOf reports equal to a probe carrying only
		// the given file name, or null when none matches.
		private RecordFile2TXCShow findRecordFile(String recordFileName)
		{
			RecordFile2TXCShow record = new RecordFile2TXCShow();
			record.fileName = recordFileName;
			int pos = mRecordFiles.indexOf(record);
			if (pos >= 0)
			{
				return mRecordFiles.get(pos);
			}
			return null;
		}
		
		@Override
		public void notifyRecordFileStateChanged(String recordFilePath, int state)
		{
			RecordFile2TXCShow recordShow = findRecordFile(recordFilePath);
			if (null == recordShow)
			{
				return;
			}
			
			recordShow.state = state;
			
			// Only the row on screen is redrawn; getViewByPosition yields null when the row is
			// scrolled out of view.
			int pos = mRecVideoAdapter.getPosition(recordShow);
			View view = getViewByPosition(pos, mRecVideoLV);
			mRecVideoAdapter.updateItem(view, recordShow);
		}
		
		@Override
		public void notifyRecordFileUploadProgress(String recordFilePath, int percent)
		{
			RecordFile2TXCShow recordShow = findRecordFile(recordFilePath);
			if (null == recordShow)
			{
				return;
			}
			
			recordShow.percent = percent;

			int pos = mRecVideoAdapter.getPosition(recordShow);
			View view = getViewByPosition(pos, mRecVideoLV);
			mRecVideoAdapter.updateItem(view, recordShow);
		}
		
		@Override
		public void uploadRecordFileErr(String recordFilePath, int errCode)
		{
			RecordFile2TXCShow recordShow = findRecordFile(recordFilePath);
			if (null == recordShow)
			{
				return;
			}
			
			Log.d(TAG, "uploadRecordFileErr:" + recordFilePath + " errcode:" + errCode);
		}
		
		@Override
		public void notifyRecordFileRemoved(String recordFileName)
		{
			RecordFile2TXCShow record = findRecordFile(recordFileName);
			if (null == record)
			{
				return;
			}
			
			// Removed from both the activity's list and the adapter so the two stay in step.
			mRecordFiles.remove(record);

			mRecVideoAdapter.remove(record);
		}
		
		@Override
		public void notifySupportRecordUpload(boolean bSupport)
		{
			Log.d(TAG, "notifySupportRecordUpload:" + bSupport);
			// Child 2 of the tab container is the video tab (PAGE_VIDEO_REC); the settings entry
			// for video upload is shown or hidden with it.
			mTabBtnContainer.getChildAt(2).setVisibility(bSupport ? View.VISIBLE : View.GONE);
			mRecordUploadItem.setVisibility(bSupport ? View.VISIBLE : View.GONE);
		}
	};
	
	/**
	 * Pages are fixed views kept in mMainPagerViewList; instantiateItem returns the view itself as
	 * the key, so isViewFromObject is an identity test.
	 */
	private PagerAdapter mMainPagerAdapter = new PagerAdapter()
	{
		//显示的view的个数
		@Override
		public int getCount()
		{
			return mMainPagerViewList.size();
		}
		
		//判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{

			container.removeView(mMainPagerViewList.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{

			container.addView(mMainPagerViewList.get(position), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			return mMainPagerViewList.get(position);
		}
	};

	@Override
	protected void onCreate(Bundle arg0)
	{
		setContentView(R.layout.activity_mgr);
		super.onCreate(arg0);

		//-----------注册接收回调-------------------
    	QualerexVideoMgr.getInstance().registerCallback(mMgrCallback);
		// Registered before the MainActivity check, so onDestroy's unregister also pairs with the
		// early finish below.
		QualerexVideoMgrExtra.getInstance().registerCallback(mMgrExtraCallback);
		
		// With no MainActivity instance, that activity is launched and this one finishes without
		// building views or fetching meetings.
		if (MainActivity.getInstance() == null)
		{
			Log.i(TAG, "step to MainActivity");
			startActivity(new Intent(MgrActivity.this, MainActivity.class));
			MgrActivity.this.finish();
			return;
		}
		
		// Views and adapters must exist before getMeetings, because its callbacks write into
		// mAllLV, mPersonLV and both adapters.
		initViews();
		
		//-------------获取all会议列表----------
		QualerexVideoMgr.getInstance().getMeetings();
		// Hidden again by getMeetingSuccess or getMeetingFailed.
		UITool.showProcessDialog(this, QualerexVideoMgrExtra.Translate(STRING.LOADING_MEETING_LIST));
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// A new intent to the existing instance reloads the record list.
		reflushAllRecordFiles();
	}
	
	private void reflushAllRecordFiles()
	{
		// Takes a new list from the manager and shows it with no search text.
		mRecordFiles = QualerexVideoMgrExtra.getInstance().getAllRecordFiles();
		mRecVideoAdapter.updateRecordFiles(mRecordFiles, null);
	}

	@SuppressLint("InflateParams")
	private void initViews()
	{
		mTabBtnContainer = (LinearLayout)findViewById(R.id.view_tabbtn);
		// The init*Page calls append pages in PAGE_* order; changing their order breaks the page
		// and tab indexes.
		mMainPager = (ViewPager)findViewById(R.id.vp_mgr);
		
		//初始化各个page
		initEMeetPage();
		initPMeetPage();
		initRecVideoPage();
		// Must run before initTabBtn, which sets the visibility of mRecordUploadItem created here.
		initSettingPage();
		
		//button
		initTabBtn();
		
		// Set after all pages are added so getCount reports all four.
		mMainPager.setAdapter(mMainPagerAdapter);
	}
	
	private void initEMeetPage()
	{
		View emeetView = getLayoutInflater().inflate(R.layout.page_enterprise_meet, null);
		mMainPagerViewList.add(emeetView);
		
		mAllLV = (CRListView)emeetView.findViewById(R.id.lv_enterprise_meet);
		mAllAdapter = new MeetingAdapter(this, true);
		mAllLV.setAdapter(mAllAdapter);
		mAllAdapter.setOnMeetClickListener(mOnMeetClickListener);
		
		mAllLV.setOnItemClickListener(mCRListViewOnItemClickListener);
		// The page ID tells the shared listener classes which list to reload or filter.
		mAllLV.setonRefreshListener(new CROnRefreshListener(PAGE_ENTERPRISE_MEETINGS));
		mAllLV.addSearchTextChangedListener(new CRTextWatcher(PAGE_ENTERPRISE_MEETINGS));
		
	}
	
	private void initPMeetPage()
	{
		View pmeetView = getLayoutInflater().inflate(R.layout.page_person_meet, null);
		mMainPagerViewList.add(pmeetView);
		
		mPersonLV = (CRListView)pmeetView.findViewById(R.id.lv_person_meet);
		mPersonAdapter = new MeetingAdapter(this, false);
		mPersonLV.setAdapter(mPersonAdapter);
		mPersonAdapter.setOnMeetClickListener(mOnMeetClickListener);
		
		mPersonLV.setOnItemClickListener(mCRListViewOnItemClickListener);
		mPersonLV.setonRefreshListener(new CROnRefreshListener(PAGE_PERSON_MEETINGS));
		mPersonLV.addSearchTextChangedListener(new CRTextWatcher(PAGE_PERSON_MEETINGS));
	}
	
	private void initRecVideoPage()
	{
		View pmeetView = getLayoutInflater().inflate(R.layout.page_rec_video, null);
		mMainPagerViewList.add(pmeetView);
		
		mRecVideoLV = (CRListView)pmeetView.findViewById(R.id.lv_rec_video);
		mRecVideoAdapter = new RecVideoAdapter(this);
		mRecVideoLV.setAdapter(mRecVideoAdapter);
		mRecVideoLV.setListRecordType();
		
		// The record list reuses the two header hooks: the join hook clears all records, the
		// create hook uploads all.
		mRecVideoLV.setOnItemClickListener(new CRListView.OnItemClickListener()
		{
			@Override
			public void onEnterMeeting()
			{
				removeAllRecordFiles();
			}
			
			@Override 
			public void onCreateMeeting()
			{
				uploadAllRecordFiles();
			}
		});
		
		mRecVideoAdapter.setOnItemClickListener(new RecVideoAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position) {
				RecordFile2TXCShow record = mRecVideoAdapter.getItem(position);
				playVideo(record);
			}
			
			@Override
			public void onItemLongClick(View view, int position)
			{
				RecordFile2TXCShow record = mRecVideoAdapter.getItem(position);
				// Stored before the menu opens so the listener's video cases act on this record.
				mOnItemClickListener.mOPtionObj = record;
				showListPopMenu(view, getVideoPopMenuList(record), mOnItemClickListener);
			}
		});
		
		mRecVideoLV.setonRefreshListener(new CROnRefreshListener(PAGE_VIDEO_REC));
		
		//first reflush list
		mRecordFiles = QualerexVideoMgrExtra.getInstance().getAllRecordFiles();
		mRecVideoAdapter.updateRecordFiles(mRecordFiles, null);
		
		mRecVideoLV.addSearchTextChangedListener(new CRTextWatcher(PAGE_VIDEO_REC));
	}
	
	@SuppressLint("InflateParams")
	private void initSettingPage()
	{
		View setView = getLayoutInflater().inflate(R.layout.layout_person_setting, null);
		mMainPagerViewList.add(setView);
		
		((Button)setView.findViewById(R.id.btn_logout)).setText(QualerexVideoMgrExtra.Translate(STRING.LOGOUT));
		
		mAboutItem = (InfoItem)setView.findViewById(R.id.item_about);
		mAboutItem.setLeftText(QualerexVideoMgrExtra.Translate(STRING.ABOUT));
		
		mRecordUploadItem = (InfoItem)setView.findViewById(R.id.item_video_upload);
		mRecordUploadItem.setLeftText(QualerexVideoMgrExtra.Translate(STRING.MEETING_VIDEO));
	}
	
	/**
	 * The second argument carries the hashed password or an empty string; TAG goes as the user
	 * object so the start callbacks accept the reply.
	 */
	private void startMeeting(int meetID, String userObj)
	{
		QualerexVideoMgr.getInstance().startMeeting(
			meetID, userObj, MgrActivity.mAccountNickName, TAG);
		
		mStartingMeetID = meetID;
		UITool.showProcessDialog(this, QualerexVideoMgrExtra.Translate(STRING.STARTING_MEETING));
	}
	
	private void deleteVideo(RecordFile2TXCShow videoShow)
	{
		// The local list and adapter change only when the manager returns 0.
		if (0 == QualerexVideoMgrExtra.getInstance().removeFromFileMgr(videoShow.fileName))
		{
			mRecordFiles.remove(videoShow);
			
			mRecVideoAdapter.updateRecordFiles(mRecordFiles);
		}
	}
	
	private void playVideo(RecordFile2TXCShow videoShow)
	{
		try{
			// The path is handed to VideoPlayActivity through a static field before launch;
			// exceptions from starting it are dropped.
			VideoPlayActivity.mVideoFilePathName = videoShow.fullFilePath;
			startActivity(new Intent(MgrActivity.this, VideoPlayActivity.class));
		}catch(Exception e){
		}
	}
	
	//不含header,footer，paratent
	private View getViewByPosition(int pos, ListView listView)
	{
		// Maps an adapter position to a visible child. Example: first visible 5, one header gives
		// 4; with 6 children the last is 9; position 7 gives child 3, and 3 or 10 give null.
		final int firstListItemPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		final int childIndex;

		if (pos < firstListItemPosition || pos > lastListItemPosition )
		{
			return null;
		}
		else
		{
			childIndex = pos - firstListItemPosition;
		}

		View view = listView.getChildAt(childIndex);
		// Rows wrapped in a swipe layout return their inner content view for updateItem.
		if (view instanceof SwipeMenuLayout)
		{
			return ((SwipeMenuLayout)view).getContentView();
		}
		
		return view;
	}

	private void showMeetInfo(MeetInfo info, boolean canModify)
	{
		// Meeting data and edit permission go to MeetInfoActivity through static fields; the
		// result returns in onActivityResult.
		MeetInfoActivity.mMeetInfo = info;
		MeetInfoActivity.mBHasOPtionPermit = canModify;
		Intent intent = new Intent(this, MeetInfoActivity.class);
		startActivityForResult(intent, REQUEST_MODEFY_MEETINFO);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_MODEFY_MEETINFO)
		{
			
			if (resultCode == RESULT_OK)
			{
				// On OK only the personal list is told to redraw.
				if (null != MeetInfoActivity.mMeetInfo)
				{
					//刷新显示
					mPersonAdapter.notifyDataSetChanged();
				}
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void destroyMeeting(MeetInfo meetInfo)
	{
		// The ID is also sent as the user object so destroyMeetingRslt can find the meeting to
		// remove.
		QualerexVideoMgr.getInstance().destroyMeeting(meetInfo.ID, "" + meetInfo.ID);
		UITool.showProcessDialog(this, QualerexVideoMgrExtra.Translate(STRING.DELETING_MEET));
	}
	
	public void onViewClick(View v)
	{
		int resId = v.getId();
		
		// The title's right button opens the bulk video menu on the video page and the create/join
		// menu elsewhere.
		if (resId == R.id.titlebar_iv_right)
		{
			if (mMainPager.getCurrentItem() == PAGE_VIDEO_REC)
			{
				showMorePopMenu(v, getRecPopMenuList(), mOnItemClickListener);
			}
			else
			{
				showMorePopMenu(v, getMeetPopMenuList(), mOnItemClickListener);
			}
		}
		else if (resId == R.id.btn_logout)
		{
			logout();
		}
		else if (resId == R.id.item_about)
		{
			startActivity(new Intent(this, AboutActivity.class));
		}
		else if (resId == R.id.item_video_upload)
		{
			startActivity(new Intent(this, RecSetActivity.class));
		}
		else if (resId == R.id.item_feedfack)
		{
			startActivity(new Intent(this, FeedfackActivity.class));
		}
		
	}
	
	private void logout()
	{
		QualerexVideoMgr.getInstance().logout();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
	
	private void showMorePopMenu(View anchor, List<MenuItem> menus,
								DropPopMenu.OnMenuItemClickListener listener)
	{
		DropPopMenu dropPopMenu = new DropPopMenu(this);
		dropPopMenu.setIsShowIcon(true);
		dropPopMenu.setOnMenuItemClickListener(listener);
		dropPopMenu.setMenuList(menus);
		dropPopMenu.show(anchor);
	}
	
	private void showListPopMenu(View anchor, List<MenuItem> menus,
								 DropPopMenu.OnMenuItemClickListener listener)
	{
		// Row menus show no icons and use list-item styling; the top-right menu shows icons.
		DropPopMenu dropPopMenu = new DropPopMenu(this, false);
		dropPopMenu.setIsShowIcon(false);
		dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_shap1);
		dropPopMenu.setItemTextColor(getResources().getColor(R.color.base_text_color));
		dropPopMenu.setOnMenuItemClickListener(listener);
		dropPopMenu.setMenuList(menus);
		dropPopMenu.show(anchor, new int[]{R.drawable.list_item_bg, R.color.list_item_split_color});
	}
	
	//right top menu
	private List<MenuItem> getRecPopMenuList()
	{
		List<MenuItem> menus = new ArrayList<MenuItem>();
		menus.add(new MenuItem(R.drawable.upload, MENU_ID_VIDEO_UPLOAD_ALL, QualerexVideoMgrExtra.Translate(STRING.UPLOAD_All_VIDEO)));
		menus.add(new MenuItem(R.drawable.remove, MENU_ID_VIDEO_CLEAR_ALL, QualerexVideoMgrExtra.Translate(STRING.REMOVE_ALL_VIDEO)));
		
		return menus;
	}

	//right top menu
	private List<MenuItem> getMeetPopMenuList()
	{
		List<MenuItem> menus = new ArrayList<MenuItem>();
		menus.add(new MenuItem(R.drawable.create, MENU_ID_MEET_CREATE, QualerexVideoMgrExtra.Translate(STRING.CREATE_MEETING)));
		menus.add(new MenuItem(R.drawable.join, MENU_ID_MEET_JOIN, QualerexVideoMgrExtra.Translate(STRING.JOIN_MEETING)));
		
		return menus;
	}
	
	//list item menu
	private List<MenuItem> getMeetPopMenuList(boolean hasPermit)
	{
		List<MenuItem> menus = new ArrayList<MenuItem>();
		menus.add(new MenuItem(R.drawable.create, MENU_ID_MEET_INFO, QualerexVideoMgrExtra.Translate(STRING.INFO)));
		menus.add(new MenuItem(R.drawable.join, MENU_ID_MEET_SHARE, QualerexVideoMgrExtra.Translate(STRING.SHARE)));
		
		if (hasPermit) {
			menus.add(new MenuItem(R.drawable.join, MENU_ID_MEET_DELETE, QualerexVideoMgrExtra.Translate(STRING.DELETE)));
		}
		return menus;
	}
	
	private List<MenuItem> getVideoPopMenuList(RecordFile2TXCShow item)
	{
		List<MenuItem> menus = new ArrayList<MenuItem>();
		
		//states 1 and 2: upload in progress; states 0, 5 and 3: upload can be started
		if (item.state == 1 || item.state == 2)
		{
			menus.add(new MenuItem(R.drawable.join, MENU_ID_VIDEO_PAUSE, QualerexVideoMgrExtra.Translate(STRING.Pause)));
		}
		else if (item.state == 0 || item.state == 5 || item.state == 3)
		{
			menus.add(new MenuItem(R.drawable.join, MENU_ID_VIDEO_UPLOAD, QualerexVideoMgrExtra.Translate(STRING.UPLOAD)));
			menus.add(new MenuItem(R.drawable.join, MENU_ID_VIDEO_PLAY, QualerexVideoMgrExtra.Translate(STRING.PLAY)));
		}
		
		// Delete is always present; a state outside the listed ones, e.g. 4, gets only delete.
		menus.add(new MenuItem(R.drawable.join, MENU_ID_VIDEO_DELETE, QualerexVideoMgrExtra.Translate(STRING.DELETE)));
		
		return menus;
	}
	
	private void uploadAllRecordFiles()
	{
		// Nothing is uploaded unless the user confirms; cancel does nothing.
		UITool.showConfirmDialog(this,
			QualerexVideoMgrExtra.Translate(STRING.UPLOAD_All_VIDEO_PROMPT),
			QualerexVideoMgrExtra.Translate(STRING.UPLOAD),
			new UITool.ConfirmDialogCallback()
			{
				@Override
				public void onOk()
				{
					QualerexVideoMgrExtra.getInstance().uploadAllRecordFiles();
				}
				
				@Override
				public void onCancel()
				{
				}
			}, false);													
	}
	
	private void removeAllRecordFiles()
	{
		UITool.showConfirmDialog(this,
			QualerexVideoMgrExtra.Translate(STRING.REMOVE_ALL_VIDEO_PROMPT),
			QualerexVideoMgrExtra.Translate(STRING.REMOVE_ALL),
			new UITool.ConfirmDialogCallback()
			{
				@Override
				public void onOk()
				{
					QualerexVideoMgrExtra.getInstance().removeAllRecordFiles();
				}
				
				@Override
				public void onCancel()
				{
				}
			}, false);
	}
	
    @Override
    protected void onDestroy()
    {
		// Pairs with the registrations in onCreate so the managers stop calling into this
		// activity.
		QualerexVideoMgr.getInstance().unregisterCallback(mMgrCallback);
		QualerexVideoMgrExtra.getInstance().unregisterCallback(mMgrExtraCallback);

        super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// Back is consumed on key down so the default back handling never runs; the decision
			// is made in onKeyUp.
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				//3s内连续点击两下退出程序
				long curTime = System.currentTimeMillis();
				// Example: a press at 10000 ms is stored; a second at 12500 ms gives 2500 and
				// terminates the app, one at 14000 ms gives 4000, shows the prompt again and
				// restarts the window.
				long timeOffset = curTime - mLastBackClickTime;
				if (timeOffset > 0 && timeOffset <= 3000)
				{
					mLastBackClickTime = 0;
					MeetingApp.getInstance().terminalApp();
				}
				else
				{
					String productName = QualerexVideoMgrExtra.Translate(STRING.CLICK_QUIT_PROMPT);
					IconToast.getInstance().showToast(productName);
					mLastBackClickTime = curTime;
				}
				return true;
			default:
				// Any other key cancels a pending first back press.
				mLastBackClickTime = 0;
				return super.onKeyUp(keyCode, event);
		}
	}

	private void showInputMeetPswd()
	{
		//some reset for func
		mHasEnterPswd = true;
		
		// Empty input sends an empty string rather than a hash; the retry targets mStartingMeetID,
		// and because the flag is set, a second auth failure ends in a toast.
		UITool.showInputDialog(this, QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_MEET_PASSWORD),
							   4096,
							   new UITool.InputDialogCallback()
		{
			@Override
			public void onInput(String text)
			{
				String PSWD = TextUtils.isEmpty(text) ? "" : MD5Util.MD5(text);
				startMeeting(mStartingMeetID, PSWD);
			}
			
			@Override
			public void onCancel(){
			}
		});
	}
	
	private void initTabBtn()
	{		
		View firstBtn = null;
		
		//get and add tab btns
		int count = mTabBtnContainer.getChildCount();
		// The loop runs over every child, but only TabBtnView children are wired up and collected.
		for (int i = 0; i < count; i++)
		{
			View v = mTabBtnContainer.getChildAt(i);
			if (!(v instanceof TabBtnView))
			{
				continue;
			}
			
			if (null == firstBtn)
			{
				firstBtn = v;
			}
			
			TabBtnView tabBtn = (TabBtnView)v;
			tabBtn.setOnClickListener(mTabBtnClickListener);
			// The text comes from the child index i, not a count of buttons, matching
			// TAB_BTN_TESXS to container positions.
			tabBtn.setText(QualerexVideoMgrExtra.Translate(TAB_BTN_TESXS[i]));
			
			mTabBtns.add(tabBtn);
		}
		
		//default select first
		if (null != firstBtn)
		{
			selectTabBtn(firstBtn);
		}
		
		// Initial visibility of the video tab and its settings item; later changes arrive through
		// notifySupportRecordUpload.
		boolean supportVideoRec = QualerexVideoMgrExtra.getInstance().supportRecordUpload();
		mTabBtnContainer.getChildAt(2).setVisibility(supportVideoRec ? View.VISIBLE : View.GONE);
		mRecordUploadItem.setVisibility(supportVideoRec ? View.VISIBLE : View.GONE);
	}

	private View.OnClickListener	mTabBtnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			selectTabBtn(v);
		}
	};
	
	//---------------------------------------------------------
	private void selectTabBtn(View selectBtn)
	{
		if (!(selectBtn instanceof TabBtnView))
		{
			return;
		}
		
		final TabBtnView tabBtnView = (TabBtnView)selectBtn;
		
		//select view pager
		int selectIndex = mTabBtnContainer.indexOfChild(tabBtnView);
		if (selectIndex >= 0)
		{
			mMainPager.setCurrentItem(selectIndex);
		}
		
		//--------------btnview-------------
		tabBtnView.setSelected(true);
		for(TabBtnView tmp : mTabBtns)
		{
			if (tmp != tabBtnView)
			{
				tmp.setSelected(false);
			}
		}
		
		
		//--------------title view,icon---------------
		mTitleView.setTitleText(tabBtnView.getText());
		mTitleView.setRightBtnImgResId(-1);

	}

	
	private class CROnRefreshListener implements CRListView.OnRefreshListener
	{
		private int mPageID = 0;
		CROnRefreshListener(int pageID)
		{
			mPageID = pageID;
		}
		
		@Override
		public void onRefresh()
		{
			// Both meeting pages refetch the whole list tagged with TAG; the video page reloads
			// locally and posts the end of the refresh to the UI thread.
			if (mPageID != PAGE_VIDEO_REC)
			{
				QualerexVideoMgr.getInstance().getMeetings(MgrActivity.TAG);
				UITool.showProcessDialog(MgrActivity.this,
										 QualerexVideoMgrExtra.Translate(STRING.LOADING_MEETING_LIST));
			}
			else
			{
				//reflush all record list
				reflushAllRecordFiles();
				MgrActivity.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						mRecVideoLV.onRefreshComplete();
					}
				});
			}
		}
	}
	
	private class CRTextWatcher implements TextWatcher
	{
		private int mPageID = 0;
		CRTextWatcher(int pageID)
		{
			mPageID = pageID;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Each keystroke refilters from the full stored list of that page with the current
			// search text.
			switch (mPageID)
			{
				case PAGE_ENTERPRISE_MEETINGS:
					mAllAdapter.updateMeetings(mAllMeetings, s.toString());
					break;
				case PAGE_PERSON_MEETINGS:
					mPersonAdapter.updateMeetings(mPMeetings, s.toString());
					break;
				case PAGE_VIDEO_REC:
					mRecVideoAdapter.updateRecordFiles(mRecordFiles, s.toString());
				default:
					break;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
