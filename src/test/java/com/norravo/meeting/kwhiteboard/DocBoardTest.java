/*
 * Drives the meeting screen under Robolectric to check the three ways a document board starts
 * sharing: a whiteboard from the share dialog, a picked picture, and a PDF chosen on a network
 * disk. Each test creates a meeting, often joins a second member whose inbox records every message
 * the local side sends, and enters the screen as host. It then acts through taps, dialog entries
 * and touch events, and checks ShareStateMgr, the board list in DocBoardControl.INSTANCE and that
 * inbox. Every action is followed by InMeeting.idle so queued work has run before anything is
 * asserted, and the shared screen field lets the @After method leave the meeting even when a test
 * fails midway.
 */
package com.norravo.meeting.kwhiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRFileTransfer;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.ShareStateMgr;
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF;
import com.norravo.crminterface.model.NETDISK_TYPE;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.ShareState;
import com.norravo.crminterface.model.WB_BOARD_TYPE;
import com.norravo.crminterface.model.WhiteBoardDescribe;
import com.norravo.meeting.InMeeting;
import com.norravo.ui_common.MD5Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import javax.imageio.ImageIO;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the meeting screen: a whiteboard opened from the share button and drawn on, a picked
 * picture shared as a document, a PDF of the user's disk opened from the disk screen as a
 * document of its pages; the others see them.
 */
@RunWith(RobolectricTestRunner.class)
public class DocBoardTest {
    /**
     * Gives each test a fresh directory, removed afterwards, for the picture, the PDF and the
     * fetched page files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by each test as it enters the meeting, and read by leave() afterwards.
     */
    private InMeeting screen;

    @After
    public void leave() {
        // The field stays null when InMeeting.enter throws, and leave() must then not be called on
        // it.
        if (screen != null) {
            screen.leave();
        }
    }

    /**
     * Depth-first pre-order search that returns the first WhiteBoardUIView in the subtree, or
     * null. A view that is itself a WhiteBoardUIView is returned without its children being
     * searched.
     */
    private static WhiteBoardUIView findBoardView(View view) {
        if (view instanceof WhiteBoardUIView) {
            return (WhiteBoardUIView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WhiteBoardUIView found = findBoardView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drawn across the view through the given points. */
    private static void stroke(View view, float... xy) {
        // One down time is shared by every event, so the view treats the events as a single
        // gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The values are read in x,y pairs, so an even count is required. For eight values
            // (four points), i=0 gives DOWN, i=2 and i=4 give MOVE and i=6 gives UP; a single
            // point gives only a DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The event comes from the MotionEvent pool with meta state 0, and it is recycled once
            // dispatch returns.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
            // The pause gives each following event a later event time than the one before it.
            SystemClock.sleep(60);
        }
        // Lets the work posted by the gesture run before the caller asserts on the board.
        InMeeting.idle();
    }

    @Test
    public void hostOpensAWhiteboardAndDraws() {
        // Bob joins before Alice enters, so his inbox gets every message Alice sends from the
        // start.
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        Room.Member bob = Room.of(m.info.ID).join("pc-bob", "Bob");
        screen = InMeeting.enter(m, "pc-alice", "Alice", true);

        // The share button opens a dialog, and tvWb is the whiteboard entry in it.
        screen.tap(R.id.ivShare);
        InMeeting.tapInDialog(R.id.tvWb);

        // Alice's terminal id is the last field of each message that Bob's inbox must hold.
        short me = CRMeetingMember.getMyTermId();
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value(), ShareStateMgr.getCurMainTab().localID);
        assertEquals(1, DocBoardControl.INSTANCE.getWBDecs().size());
        WhiteBoardDescribe board = DocBoardControl.INSTANCE.getWBDecs().get(0);
        // The first board's name is the whiteboard string with "1" appended.
        assertEquals(screen.activity().getString(R.string.whiteboard) + "1", board.name);
        // Inbox entries have the forms "create:<wID>:<termId>" and "importPage:<wID>:1:<termId>".
        assertTrue(bob.inbox.contains("create:" + board.wID + ":" + me));
        assertTrue(bob.inbox.contains("importPage:" + board.wID + ":1:" + me));

        // The board view is found by walking the whole window's view tree, starting from the decor
        // view.
        WhiteBoardUIView page = findBoardView(screen.activity().getWindow().getDecorView());
        assertNotNull(page);
        // The stroke goes to the last child, which is drawn on top of its siblings.
        View drawn = page.getChildAt(page.getChildCount() - 1);
        // Four points give DOWN, MOVE, MOVE, UP, and the asserts below require that this adds
        // exactly one element to page 0.
        stroke(drawn, 40, 20, 80, 40, 120, 70, 160, 100);
        assertEquals(1, board.pageDatas.get(0).elementList.size());
        // The addElement message carries the board, page index 0, the new element's eID and the
        // sender.
        String added = "addElement:" + board.wID + ":0:" + board.pageDatas.get(0).elementList.get(0).eID + ":" + me;
        // On failure the inbox's contents become the assertion message.
        assertTrue(bob.inbox.toString(), bob.inbox.contains(added));
    }

    /** The user picks this file in the system's picker that the share dialog's photo entry opens. */
    private void pick(File file) {
        // The photo entry starts an activity for result. The shadow captures it, and the test
        // answers with RESULT_OK and the file's file Uri, as the system picker would.
        screen.tap(R.id.ivShare);
        InMeeting.tapInDialog(R.id.tvPhoto);
        ShadowActivity.IntentForResult picker = shadowOf(screen.activity()).getNextStartedActivityForResult();
        assertNotNull(picker);
        shadowOf(screen.activity()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        InMeeting.idle();
    }

    @Test
    public void aPickedPictureBecomesADocumentTheOthersCanFetch() throws Exception {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        Room.Member bob = Room.of(m.info.ID).join("pc-bob", "Bob");
        screen = InMeeting.enter(m, "pc-alice", "Alice", true);
        // Both the newer media-images permission and the older storage permission are granted, so
        // the read passes whichever one the app checks at the running SDK level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = tmp.newFile("photo.png");
        // The picture is 64 by 48 pixels, and those sizes must come back as the document's width
        // and height.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);

        pick(photo);

        short me = CRMeetingMember.getMyTermId();
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_BOARD_DOC.value(), ShareStateMgr.getCurMainTab().localID);
        WhiteBoardDescribe doc = DocBoardControl.INSTANCE.getWBDecs().get(0);
        assertEquals(WB_BOARD_TYPE.WB_DOC, doc.wType);
        assertEquals("photo.png", doc.name);
        assertEquals(64, doc.width);
        assertEquals(48, doc.height);
        assertEquals(1, doc.pageCount);
        assertTrue(bob.inbox.contains("importPage:" + doc.wID + ":1:" + me));

        // Bob's side is imitated by a fresh PageData that holds only the resource id of Alice's
        // page.
        PageData bobsPage = new PageData();
        bobsPage.imgResourceID = doc.pageDatas.get(0).imgResourceID;
        File fetched = tmp.newFile("bob_page_0.png");
        // Deleting the file leaves a unique path with no file behind it, so the fetch must create
        // the file itself.
        fetched.delete();
        bobsPage.getFile(fetched.getPath());
        InMeeting.idle();
        // After idling, imgPercent at 100 and an equal byte count show that the page was stored as
        // the picked file unchanged.
        assertEquals(100, bobsPage.imgPercent);
        assertEquals(photo.length(), fetched.length());
    }

    @Test
    public void aFileTheConverterCantReadSharesNothing() throws Exception {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        screen = InMeeting.enter(m, "pc-alice", "Alice", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file has a document extension but holds only plain text.
        File notes = tmp.newFile("notes.docx");
        Files.write(notes.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));

        pick(notes);

        // A failed conversion leaves no share, no board, and the main tab on the videos tab.
        assertEquals(ShareState.SS_NULL, ShareStateMgr.getLocShareState());
        assertTrue(DocBoardControl.INSTANCE.getWBDecs().isEmpty());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_VIDEOS.value(), ShareStateMgr.getCurMainTab().localID);
    }

    @Test
    public void aPdfOnTheUsersDiskIsOpenedAsADocumentOfItsPages() throws Exception {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        screen = InMeeting.enter(m, "pc-alice", "Alice", true);
        // The disks belong to the account, so a manager login is needed before the upload and the
        // disk screen.
        loginToTheManager();
        File pdf = tmp.newFile("plan.pdf");
        // The newPage call between the two paragraphs gives a two-page A4 PDF, and pageCount 2 is
        // asserted against it below.
        com.lowagie.text.Document doc = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4);
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("one"));
        doc.newPage();
        doc.add(new Paragraph("two"));
        doc.close();
        // The PDF is put on the user's disk under /userFile, with no transfer callback and an
        // empty map and cookie.
        CRFileTransfer.sendFile(NETDISK_TYPE.NDISK_USER, null, "/userFile/plan.pdf", pdf.getPath(), 2, new HashMap<>(), "");
        InMeeting.idle();

        // The disk type is set before the activity is built, so the screen opens on the user's
        // disk.
        NetdiskActivity.Companion.setSelectType(NETDISK_TYPE.NDISK_USER);
        ActivityController<NetdiskActivity> disk = Robolectric.buildActivity(NetdiskActivity.class,
                new Intent(screen.activity(), NetdiskActivity.class)).setup();
        InMeeting.idle();
        // The folder entry is opened first, and then the file entry inside it.
        tapText(disk.get(), "userFile");
        tapText(disk.get(), "plan.pdf");

        // Choosing the document finishes the disk screen on its own.
        assertTrue(disk.get().isFinishing());
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_BOARD_DOC.value(), ShareStateMgr.getCurMainTab().localID);
        WhiteBoardDescribe board = DocBoardControl.INSTANCE.getWBDecs().get(0);
        assertEquals("plan.pdf", board.name);
        assertEquals(2, board.pageCount);
        // Each PDF page gets its own PageData.
        assertEquals(2, board.pageDatas.size());
        // The activity is torn down and the manager logged out and uninitialised, in that order,
        // so the next test starts without a login.
        disk.pause().stop().destroy();
        CRMeetingMgr.logout();
        CRMeetingMgr.unInit();
    }

    /** The user is logged in to the meeting manager too (the disks are the account's). */
    private void loginToTheManager() {
        // The OEM id and the login server address come from the app's resources.
        SdkInitDat mgr = new SdkInitDat();
        mgr.oemID = screen.activity().getString(R.string.OEMNAME);
        CRMeetingMgr.init(RuntimeEnvironment.getApplication(), mgr);
        CRMeetingMgr.setLoginServerAddr(screen.activity().getString(R.string.BK_WEBSVRS));
        // The password is sent as its MD5 hash and not as plain text.
        CRMeetingMgr.login("alice", MD5Util.MD5("alice123"), "login");
        InMeeting.idle();
    }

    @Test
    public void theShareSheetOffersBothDisksAndADocumentOfMyDiskOpens() {
        screen = InMeeting.enter(Meetings.create(new NetMeetCreateInfo(), "alice", "Alice"), "pc-alice", "Alice", true);
        loginToTheManager();
        screen.tap(R.id.ivShare);
        // The company-disk entry must be visible in the share dialog once the user is logged in.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tvCompany).getVisibility());
        InMeeting.tapInDialog(R.id.tvPersonal);
        // The disk screen is built from the intent the personal-disk entry started, so it gets the
        // same extras.
        ActivityController<NetdiskActivity> disk = Robolectric.buildActivity(NetdiskActivity.class,
                shadowOf(screen.activity()).getNextStartedActivity()).setup();
        InMeeting.idle();
        // The "Documents" folder and "Agenda.pdf" are not uploaded by this test; the account's
        // disk already holds them.
        tapText(disk.get(), "Documents");
        tapText(disk.get(), "Agenda.pdf");

        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        WhiteBoardDescribe board = DocBoardControl.INSTANCE.getWBDecs().get(0);
        assertEquals("Agenda.pdf", board.name);
        assertEquals(2, board.pageCount);
        disk.pause().stop().destroy();
        CRMeetingMgr.logout();
        CRMeetingMgr.unInit();
    }

    /** Taps the list entry that reads the text. */
    private static void tapText(Activity activity, String text) {
        // The text also serves as the failure message when no view shows it.
        View found = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        // Rows are often clickable only at the row level, so the loop climbs to the nearest
        // clickable ancestor. Some ancestor under the decor view must be clickable, because the
        // decor view's parent is not a View and the cast would fail.
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
        InMeeting.idle();
    }

    private static View findText(View view, String text) {
        // contentEquals compares the exact characters, with case, of any CharSequence, styled text
        // included. The first match in pre-order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
