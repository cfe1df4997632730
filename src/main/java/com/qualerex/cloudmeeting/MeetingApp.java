package com.qualerex.CloudMeeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.STRING;

import java.util.ArrayList;

/**
 * The program as a whole: the activities that hold it open (MainActivity registers itself), ending
 * it, sharing a meeting's invitation, and the text of a failure.
 */
final class MeetingApp {
    private static MeetingApp mInstance = null;
    private final ArrayList<Activity> mActivities = new ArrayList<>();

    private MeetingApp() {
    }

    static synchronized MeetingApp getInstance() {
        if (mInstance == null) {
            mInstance = new MeetingApp();
        }
        return mInstance;
    }

    void onActivityCreate(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    void onActivityDestroy(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Ends the program: its activities are finished and the process ends.
     */
    void terminalApp() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Offers the meeting's invitation (subject, link and password) to the apps that send text.
     */
    void shareMeetingInfo(Context context, MeetInfo meetInfo) {
        StringBuilder text = new StringBuilder();
        text.append(QualerexVideoMgrExtra.Translate(STRING.MEET_SUBJECT)).append(" : ")
                .append(meetInfo.subject == null ? "" : meetInfo.subject);
        if (!TextUtils.isEmpty(meetInfo.pubMeetUrl)) {
            text.append('\n').append(meetInfo.pubMeetUrl);
        }
        if (!TextUtils.isEmpty(meetInfo.pswd)) {
            text.append('\n').append(QualerexVideoMgrExtra.Translate(STRING.MEET_PASSWORD)).append(" : ")
                    .append(meetInfo.pswd);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, meetInfo.subject);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, QualerexVideoMgrExtra.Translate(STRING.SHARE));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * What failed, with the SDK's error code: "Login failed (3)".
     */
    static String getErrStr(STRING what, CRVIDEOSDK_ERR_DEF err) {
        return QualerexVideoMgrExtra.Translate(what) + " (" + err.ordinal() + ")";
    }
}
