/*
 * Lets the user browse device storage for a file to share, shown as a breadcrumb trail above a
 * seven-column grid. pathList holds the trail. Its first entry is either the "root" marker, when
 * several storage roots exist, or the single root path, and each later entry is a full directory
 * path. Tapping a directory appends to the trail and reloads the grid, while tapping a crumb cuts
 * the trail back to that crumb. Choosing a file starts a media share or opens StartShareDocDialog,
 * depending on curType, and the dialog closes after a choice or when the local share state becomes
 * SS_NULL.
 */
package com.qualerex.meeting.main

import android.content.DialogInterface
import androidx.recyclerview.widget.GridLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.ShareState
import com.norravo.meeting.MeetDataCache
import com.norravo.meeting.kwhiteboard.StartShareDocDialog
import com.norravo.meeting.main.DocumentRvAdapter
import com.norravo.tool.AndroidTool
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_common.FileUtil
import com.norravo.ui_common.bean.DocumentBean
import com.norravo.ui_common.getStorgrPath
import com.qualerex.ui_controls.BaseDialogFragment
import java.io.File

class DocumentDialog : BaseDialogFragment(R.layout.dialog_document, intArrayOf(), false, 0.6, 0.7, 0, R.id.iv_close, 0, 0, 0, false, "DocumentDialog") {

    companion object {
        /**
         * These values pick which extension list getFileList filters by and what choosing a file
         * does.
         */
        const val doc_video = 0
        const val doc_file = 1
    }

    private val rv_document by lazy { findViewById<RecyclerView>(R.id.rv_document) }
    private val tv_tip by lazy { findViewById<TextView>(R.id.tv_tip) }
    private val container_path by lazy { findViewById<LinearLayout>(R.id.container_path) }
    private val hsl_path by lazy { findViewById<HorizontalScrollView>(R.id.hsl_path) }

    private val pathList = ArrayList<String>()
    private var curType = doc_file

    private val mAdapter by lazy {
        DocumentRvAdapter(requireContext()) {
            clickDir(it)
        }
    }

    override fun init() {
        rv_document.layoutManager = GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false)
        rv_document.adapter = mAdapter

        val storgrPath = context.getStorgrPath()
        // With several storage roots the grid first lists the roots themselves; with exactly one
        // root it opens that root directly.
        if (storgrPath.size > 1) {
            pathList.add("root")
            showRootData(storgrPath)
        } else {
            // Indexes element 0, so getStorgrPath must return at least one entry here.
            pathList.add(storgrPath[0])
            mAdapter.setData(getFileList(storgrPath[0]));
        }
        if (curType == doc_file) {
            tv_tip.text = getString(R.string.document_select_doc)
        } else {
            tv_tip.text = getString(R.string.document_select_video)
        }
        refreshPathView()
    }

    private fun showRootData(storgrPath: ArrayList<String>) {
        val list = ArrayList<DocumentBean>()
        storgrPath.forEach {
            val fName = File(it).name
            // Roots are listed as directories (isFile false), so tapping one goes through
            // clickDir's directory branch.
            list.add(DocumentBean(fName, it, false))
        }
        mAdapter.setData(list)
    }


    /**
     * Rebuilds the whole crumb row from pathList on every change. The last entry, the current
     * directory, is drawn in base_text_color and all others in base_color.
     */
    private fun refreshPathView() {
        container_path.removeAllViews()
        pathList.forEachIndexed { index, s ->
            val pathView = TextView(context)
            // Entry 0 always reads "root", even when it holds the single storage path. Later
            // entries show only their last segment, so "/sdcard/Docs" shows "Docs".
            if (index == 0) {
                pathView.text = "root"
            } else {
                val list = s.split("/")
                pathView.text = list.last()
            }
            pathView.gravity = Gravity.CENTER_VERTICAL
            pathView.includeFontPadding = false
            pathView.compoundDrawablePadding = 10
            pathView.setPadding(0, 0, 10, 0)
            val drawable = resources.getDrawable(R.drawable.arrow_right);
            drawable.setBounds(0, 0, AndroidTool.dip2px(context, 8F), AndroidTool.dip2px(context, 6F));//设置边界
            pathView.setCompoundDrawables(null, null, drawable, null);
            if (index == pathList.size - 1) {
                pathView.setTextColor(resources.getColor(R.color.base_text_color))
            } else {
                pathView.setTextColor(resources.getColor(R.color.base_color))
            }
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // For example, tapping index 2 of a four-entry trail keeps entries 0 to 2, redraws the
            // crumbs and reloads that directory's files.
            pathView.setOnClickListener {

                // keep only the path entries up to the clicked one
                val kept = ArrayList<String>()
                pathList.forEachIndexed { i, s ->
                    if (i <= index) {
                        kept.add(s)
                    }
                }
                pathList.clear()
                pathList.addAll(kept)
                refreshPathView()
                val storgrPath = context.getStorgrPath()
                // Index 0 with several roots shows the root list again instead of listing a
                // directory.
                if (index == 0 && storgrPath.size > 1) {
                    showRootData(storgrPath)
                } else {
                    mAdapter.setData(getFileList(s));
                }
            }
            container_path.addView(pathView, params)
        }

        // Posted so the scroll runs after the new crumbs are laid out, keeping the deepest crumb
        // visible.
        hsl_path.post {
            hsl_path.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
        }
    }


    private fun getFileList(path: String): ArrayList<DocumentBean> {
        // Any type other than doc_video uses the document formats.
        return if (curType != doc_video) {
            FileUtil.getFilesFromPath(path, MeetDataCache.fileFormat)
        } else {
            FileUtil.getFilesFromPath(path, MeetDataCache.videoFormat)
        }
    }

    private fun clickDir(bean: DocumentBean) {
        // A file ends the dialog after starting a share; a directory is pushed onto the trail and
        // opened.
        if (bean.isFile) {
            when (curType) {
                doc_video -> {
                    ShareStateMgr.startShareMedia(bean.path, 0L)
                    dismiss()
                }
                doc_file -> {
                    // The hosting activity must be a BaseActivity for this cast to succeed.
                    StartShareDocDialog(activity as BaseActivity).setLocFilePath(bean.path).show()
                    dismiss()
                }
            }
        } else {
            pathList.add(bean.path)
            mAdapter.setData(getFileList(bean.path));
            refreshPathView()
        }
    }

    /**
     * Call before the dialog is shown, because init reads curType once to choose the tip text.
     */
    fun setType(type: Int) {
        curType = type
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun createMeetingCallBack() = object : CRMeetingCallback() {
        override fun locShareStateChanged(shareState: ShareState) {
            if (shareState == ShareState.SS_NULL) dismiss()
        }
    }

}
