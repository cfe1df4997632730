/*
 * Holds typed references to the views of the activity_appointment layout, so callers can reach
 * them without their own findViewById calls. Either inflate overload creates the layout from
 * R.layout.activity_appointment and hands its root to bind, or a caller passes an already inflated
 * root straight to bind. bind looks up 33 child IDs in a fixed alphabetical order and wraps the
 * included title subtree in ItemTitleBinding. Only when every lookup succeeds does it build the
 * instance through the private constructor. If any view is absent it throws a NullPointerException
 * naming the first missing ID, so a layout edit that removes or renames a view fails at bind time
 * rather than later when the view is used.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;
import com.norravo.ui_controls.MultiBtnText;
import com.norravo.ui_controls.MultiSwitch;

/**
 * Every reference is a public final field set once in the constructor and never null, because bind
 * builds no object unless each lookup returned a view. Holding the binding keeps all of these
 * views reachable for as long as it is held.
 */
public final class ActivityAppointmentBinding implements ViewBinding {

    /**
     * Cast from the View given to bind, so the layout's top element must be a LinearLayout;
     * otherwise that cast throws ClassCastException. Kept private and exposed only through
     * getRoot.
     */
    private final LinearLayout rootView;

    /**
     * 自动录制
     */
    public final MultiBtnText btnAutoRecord;

    /**
     * Resolved from R.id.btnAutoTrans and typed as MultiSwitch; if a view with this ID were of
     * another class, the implicit cast in bind would throw ClassCastException.
     */
    public final MultiSwitch btnAutoTrans;

    /**
     * 合流录制
     */
    public final MultiBtnText btnConfluenceRecord;

    /**
     * 会议结束时间
     */
    public final MultiBtnText btnEndTime;

    /**
     * 周期频率
     */
    public final MultiBtnText btnFrequency;

    public final MultiSwitch btnJoinAdv;

    /**
     * 时长
     */
    public final MultiBtnText btnKeepTime;

    /**
     * 会议号
     */
    public final MultiSwitch btnMeetNum;

    /**
     * 开启参会人数上限
     */
    public final MultiSwitch btnMemLimit;

    /**
     * 成员可自行修改昵称
     */
    public final MultiSwitch btnModifyName;

    /**
     * 多流录制
     */
    public final MultiBtnText btnMultiStreamRecord;

    /**
     * 周期性会议
     */
    public final MultiSwitch btnPeriod;

    /**
     * 成员会中截屏
     */
    public final MultiSwitch btnScreenshot;

    /**
     * 会议开始时间
     */
    public final MultiBtnText btnStartTime;

    /**
     * 会议投票
     */
    public final MultiBtnText btnVote;

    public final MultiSwitch btnWait;

    /**
     * 水印
     */
    public final MultiSwitch btnWaterMark;

    /**
     * 会议号
     */
    public final EditText etMeetNum;

    /**
     * 参会人数
     */
    public final EditText etMemLimit;

    /**
     * 密码
     */
    public final EditText etPwd;

    /**
     * Required like the other EditText fields; a view hidden in the layout still satisfies the
     * lookup, but one with its ID removed makes bind throw.
     */
    public final EditText etScreenshot;

    /**
     * 会议主题
     */
    public final EditText etSubject;

    /**
     * ConstraintLayout Group, so a visibility change made on it is applied to every view it
     * references; callers can toggle that set through this one field.
     */
    public final Group gPwd;

    /**
     * Second Group, resolved from R.id.groupPeriod; like gPwd, it passes visibility changes on to
     * the views it references.
     */
    public final Group groupPeriod;

    public final ImgTextView ivClear;

    /**
     * 入会密码
     */
    public final MultiSwitch pwdSwitch;

    /**
     * Scrolling container; other fields may sit inside it, because the lookups in bind search the
     * whole tree under the root and not only its direct children.
     */
    public final ScrollView svAptm;

    /**
     * 同步添加入系统日历
     */
    public final MultiSwitch syncCalendar;

    /**
     * 标题栏
     */
    public final ItemTitleBinding titleLayout;

    /**
     * 日历同步提示
     */
    public final TextView tvCalendarTip;

    /**
     * view1, view2 and view3 are typed only as View, so bind accepts any view class for them, yet
     * each one is still required.
     */
    public final View view1;

    public final View view2;

    public final View view3;

    /**
     * Private, so bind is the only way to get an instance. The parameters are positional and must
     * stay in the same order as the argument list in bind, because many share a type (for example
     * the five EditText parameters sit side by side), and a swap would still compile but wire the
     * wrong views.
     */
    private ActivityAppointmentBinding(LinearLayout rootView, MultiBtnText btnAutoRecord,
                                       MultiSwitch btnAutoTrans, MultiBtnText btnConfluenceRecord,
                                       MultiBtnText btnEndTime, MultiBtnText btnFrequency,
                                       MultiSwitch btnJoinAdv, MultiBtnText btnKeepTime,
                                       MultiSwitch btnMeetNum, MultiSwitch btnMemLimit,
                                       MultiSwitch btnModifyName, MultiBtnText btnMultiStreamRecord,
                                       MultiSwitch btnPeriod, MultiSwitch btnScreenshot,
                                       MultiBtnText btnStartTime, MultiBtnText btnVote,
                                       MultiSwitch btnWait, MultiSwitch btnWaterMark,
                                       EditText etMeetNum, EditText etMemLimit, EditText etPwd,
                                       EditText etScreenshot, EditText etSubject, Group gPwd,
                                       Group groupPeriod, ImgTextView ivClear, MultiSwitch pwdSwitch,
                                       ScrollView svAptm, MultiSwitch syncCalendar,
                                       ItemTitleBinding titleLayout, TextView tvCalendarTip, View view1,
                                       View view2, View view3) {
        // Plain assignments with no checks; the fields are non-null only because bind verified
        // each value before calling.
        this.rootView = rootView;
        this.btnAutoRecord = btnAutoRecord;
        this.btnAutoTrans = btnAutoTrans;
        this.btnConfluenceRecord = btnConfluenceRecord;
        this.btnEndTime = btnEndTime;
        this.btnFrequency = btnFrequency;
        this.btnJoinAdv = btnJoinAdv;
        this.btnKeepTime = btnKeepTime;
        this.btnMeetNum = btnMeetNum;
        this.btnMemLimit = btnMemLimit;
        this.btnModifyName = btnModifyName;
        this.btnMultiStreamRecord = btnMultiStreamRecord;
        this.btnPeriod = btnPeriod;
        this.btnScreenshot = btnScreenshot;
        this.btnStartTime = btnStartTime;
        this.btnVote = btnVote;
        this.btnWait = btnWait;
        this.btnWaterMark = btnWaterMark;
        this.etMeetNum = etMeetNum;
        this.etMemLimit = etMemLimit;
        this.etPwd = etPwd;
        this.etScreenshot = etScreenshot;
        this.etSubject = etSubject;
        this.gPwd = gPwd;
        this.groupPeriod = groupPeriod;
        this.ivClear = ivClear;
        this.pwdSwitch = pwdSwitch;
        this.svAptm = svAptm;
        this.syncCalendar = syncCalendar;
        this.titleLayout = titleLayout;
        this.tvCalendarTip = tvCalendarTip;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
    }

    /**
     * Covariant return: the ViewBinding contract only asks for a View, so narrowing the type to
     * LinearLayout saves callers a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater cannot build LayoutParams, so the root's layout_ attributes
     * have no effect until the view is placed in a parent.
     */
    public static ActivityAppointmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; with null, parent.addView throws
     * NullPointerException after inflation has already run.
     */
    public static ActivityAppointmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attachToParent is true. With true,
        // inflate would return the parent rather than the layout's own root, and bind would then
        // search and cast the wrong view. Passing parent still lets the inflater build the root's
        // LayoutParams from it.
        View root = inflater.inflate(R.layout.activity_appointment, parent, false);
        if (attachToParent) {
            // The root is attached by hand after inflation, so it is added once and the variable
            // still refers to the layout root.
            parent.addView(root);
        }
        // bind searches only beneath root, so views elsewhere in parent can never satisfy its
        // lookups.
        return bind(root);
    }

    /**
     * Works on any root view, including one inflated elsewhere; it does no inflation of its own.
     */
    public static ActivityAppointmentBinding bind(View rootView) {
        // id is reassigned before each lookup. When a check fails and control drops out of the
        // nested ifs, id still holds the ID that came back null, so the error can name it.
        int id = R.id.btnAutoRecord;
        // findChildViewById searches the root's descendants and returns null when nothing matches.
        // Its generic return type makes this assignment an implicit cast, so a view with the right
        // ID but another class throws ClassCastException here instead of counting as missing.
        MultiBtnText btnAutoRecord = ViewBindings.findChildViewById(rootView, id);
        // Lookups run in alphabetical ID order and stop at the first miss. For example, if etPwd
        // and view2 were both absent, the exception would name etPwd; only after that was fixed
        // would the next run report view2.
        if (btnAutoRecord != null) {
            id = R.id.btnAutoTrans;
            MultiSwitch btnAutoTrans = ViewBindings.findChildViewById(rootView, id);
            if (btnAutoTrans != null) {
                id = R.id.btnConfluenceRecord;
                MultiBtnText btnConfluenceRecord = ViewBindings.findChildViewById(rootView, id);
                if (btnConfluenceRecord != null) {
                    id = R.id.btnEndTime;
                    MultiBtnText btnEndTime = ViewBindings.findChildViewById(rootView, id);
                    if (btnEndTime != null) {
                        id = R.id.btnFrequency;
                        MultiBtnText btnFrequency = ViewBindings.findChildViewById(rootView, id);
                        if (btnFrequency != null) {
                            id = R.id.btnJoinAdv;
                            MultiSwitch btnJoinAdv = ViewBindings.findChildViewById(rootView, id);
                            if (btnJoinAdv != null) {
                                id = R.id.btnKeepTime;
                                MultiBtnText btnKeepTime = ViewBindings.findChildViewById(rootView, id);
                                if (btnKeepTime != null) {
                                    id = R.id.btnMeetNum;
                                    MultiSwitch btnMeetNum = ViewBindings.findChildViewById(rootView, id);
                                    if (btnMeetNum != null) {
                                        id = R.id.btnMemLimit;
                                        MultiSwitch btnMemLimit = ViewBindings.findChildViewById(rootView, id);
                                        if (btnMemLimit != null) {
                                            id = R.id.btnModifyName;
                                            MultiSwitch btnModifyName = ViewBindings.findChildViewById(rootView, id);
                                            if (btnModifyName != null) {
                                                id = R.id.btnMultiStreamRecord;
                                                MultiBtnText btnMultiStreamRecord = ViewBindings.findChildViewById(rootView, id);
                                                if (btnMultiStreamRecord != null) {
                                                    id = R.id.btnPeriod;
                                                    MultiSwitch btnPeriod = ViewBindings.findChildViewById(rootView, id);
                                                    if (btnPeriod != null) {
                                                        id = R.id.btnScreenshot;
                                                        MultiSwitch btnScreenshot = ViewBindings.findChildViewById(rootView, id);
                                                        if (btnScreenshot != null) {
                                                            id = R.id.btnStartTime;
                                                            MultiBtnText btnStartTime = ViewBindings.findChildViewById(rootView, id);
                                                            if (btnStartTime != null) {
                                                                id = R.id.btnVote;
                                                                MultiBtnText btnVote = ViewBindings.findChildViewById(rootView, id);
                                                                if (btnVote != null) {
                                                                    id = R.id.btnWait;
                                                                    MultiSwitch btnWait = ViewBindings.findChildViewById(rootView, id);
                                                                    if (btnWait != null) {
                                                                        id = R.id.btnWaterMark;
                                                                        MultiSwitch btnWaterMark = ViewBindings.findChildViewById(rootView, id);
                                                                        if (btnWaterMark != null) {
                                                                            id = R.id.etMeetNum;
                                                                            EditText etMeetNum = ViewBindings.findChildViewById(rootView, id);
                                                                            if (etMeetNum != null) {
                                                                                id = R.id.etMemLimit;
                                                                                EditText etMemLimit = ViewBindings.findChildViewById(rootView, id);
                                                                                if (etMemLimit != null) {
                                                                                    id = R.id.etPwd;
                                                                                    EditText etPwd = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (etPwd != null) {
                                                                                        id = R.id.etScreenshot;
                                                                                        EditText etScreenshot = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (etScreenshot != null) {
                                                                                            id = R.id.etSubject;
                                                                                            EditText etSubject = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (etSubject != null) {
                                                                                                id = R.id.gPwd;
                                                                                                Group gPwd = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (gPwd != null) {
                                                                                                    id = R.id.groupPeriod;
                                                                                                    Group groupPeriod = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (groupPeriod != null) {
                                                                                                        id = R.id.ivClear;
                                                                                                        ImgTextView ivClear = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (ivClear != null) {
                                                                                                            id = R.id.pwdSwitch;
                                                                                                            MultiSwitch pwdSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (pwdSwitch != null) {
                                                                                                                id = R.id.svAptm;
                                                                                                                ScrollView svAptm = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (svAptm != null) {
                                                                                                                    id = R.id.syncCalendar;
                                                                                                                    MultiSwitch syncCalendar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (syncCalendar != null) {
                                                                                                                        id = R.id.titleLayout;
                                                                                                                        // The included title layout is fetched as a plain
                                                                                                                        // View and is never stored in that form; only its
                                                                                                                        // subtree is used, as input to the nested binding.
                                                                                                                        View titleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (titleLayout != null) {
                                                                                                                            // ItemTitleBinding.bind runs on that subtree as soon
                                                                                                                            // as it is found, before tvCalendarTip and the three
                                                                                                                            // views after it are checked. Its result, not the
                                                                                                                            // raw view, is what the constructor receives as
                                                                                                                            // titleLayout.
                                                                                                                            ItemTitleBinding binding = ItemTitleBinding.bind(titleLayout);
                                                                                                                            id = R.id.tvCalendarTip;
                                                                                                                            TextView tvCalendarTip = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tvCalendarTip != null) {
                                                                                                                                id = R.id.view1;
                                                                                                                                View view1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (view1 != null) {
                                                                                                                                    id = R.id.view2;
                                                                                                                                    View view2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (view2 != null) {
                                                                                                                                        id = R.id.view3;
                                                                                                                                        View view3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (view3 != null) {
                                                                                                                                            // Reached only when all 33 lookups succeeded. The
                                                                                                                                            // cast of rootView happens here, after every child
                                                                                                                                            // check, so a wrong root type shows up as
                                                                                                                                            // ClassCastException only for a layout whose
                                                                                                                                            // children are all present.
                                                                                                                                            return new ActivityAppointmentBinding((LinearLayout) rootView, btnAutoRecord, btnAutoTrans, btnConfluenceRecord, btnEndTime, btnFrequency, btnJoinAdv, btnKeepTime, btnMeetNum, btnMemLimit, btnModifyName, btnMultiStreamRecord, btnPeriod, btnScreenshot, btnStartTime, btnVote, btnWait, btnWaterMark, etMeetNum, etMemLimit, etPwd, etScreenshot, etSubject, gPwd, groupPeriod, ivClear, pwdSwitch, svAptm, syncCalendar, binding, tvCalendarTip, view1, view2, view3);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed int ID into its package:type/entry name, so the message
        // identifies the view by its XML ID instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
