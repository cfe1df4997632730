/*
 * Checks the file calls that the document screens make, with no screen at all: uploads to the user
 * disk and the meeting disk, directory listings, and page pictures fetched through PageData.
 * enter() creates a meeting, initialises CRMeeting, registers the listing recorder and logs in,
 * and leave() undoes these steps in reverse. The two callbacks append to lists that the tests
 * compare by index after idling the main looper, so the order of the requests fixes the expected
 * order of the entries.
 */
package com.norravo.meeting.kwhiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norravo.crminterface.CRFileTransfer;
import com.norravo.crminterface.CRMeeting;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.model.DirNode;
import com.norravo.crminterface.model.ERR_TYPE;
import com.norravo.crminterface.model.FileInfo;
import com.norravo.crminterface.model.NETDISK_TYPE;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.TabID;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nativestub.Meetings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Document files on the disks, through the calls the document screens make: a PDF saved
 * to the user's disk (DocSaveHelper) is listed by the disk screen (NetdiskActivity), and a page
 * picture uploaded to the meeting disk (DocBoardControl.createDoc) is fetched by a page (PageData).
 */
@RunWith(RobolectricTestRunner.class)
public class NetdiskFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds entries of the form "finish:<fileID>:<size>" or "fail:<fileID>:<error>", in the order
     * the callbacks arrive.
     */
    private final List<String> transfers = new ArrayList<>();
    /**
     * Holds one tree per listDirTreeRsp, so index 0 answers the first request.
     */
    private final List<DirNode> listings = new ArrayList<>();

    /**
     * Only the listing response is overridden; every other meeting callback keeps its default.
     */
    private final CRMeetingCallback recorder = new CRMeetingCallback() {
        @Override
        public void listDirTreeRsp(NETDISK_TYPE type, String req, DirNode dirTree, String cookie) {
            listings.add(dirTree);
        }
    };

    private final CRFileTransfer.FileTransferEventCallback transferRecorder = new CRFileTransfer.FileTransferEventCallback() {
        @Override
        public void transferProgress(String fileID, int percent, boolean isUploadType, String cookie) {
        }

        @Override
        public void transferFail(String fileID, ERR_TYPE etype, String cookie) {
            transfers.add("fail:" + fileID + ":" + etype);
        }

        @Override
        public void transferFinish(String fileID, boolean isUploadType, String cookie, String md5, long originSize,
                                   long size, String FSIOSessionPrx, String fileUrl) {
            transfers.add("finish:" + fileID + ":" + size);
        }
    };

    private void enter() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "host", "Host");
        CRMeeting.init(RuntimeEnvironment.getApplication(), new SdkInitDat(), null);
        CRMeeting.registerCallback(recorder);
        // The login uses a meeting-login structure built for this meeting and Alice's terminal.
        CRMeetingLogin.login(Meetings.crmt(m, "pc-alice", "Alice", "", 0, true), null, "Alice");
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so the callbacks have arrived before the
        // asserts read the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void leave() {
        // Unregistering first means the logout and uninit calls deliver nothing to the recorder.
        CRMeeting.unregisterCallback(recorder);
        CRMeetingLogin.logout();
        CRMeeting.uninit();
    }

    @Test
    public void aSavedPdfIsListedInTheUsersDisk() throws Exception {
        enter();
        File pdf = tmp.newFile("Board 1.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 board".getBytes(StandardCharsets.UTF_8));
        CRFileTransfer.sendFile(NETDISK_TYPE.NDISK_USER, transferRecorder, "/userFile/Board 1.pdf", pdf.getPath(), 2,
                new HashMap<>(), "");
        // The second source path is never created in the temp folder, so that upload must end in
        // TRANS_FAILED. The expected list also fixes the order: the finish first, then the fail.
        CRFileTransfer.sendFile(NETDISK_TYPE.NDISK_USER, transferRecorder, "/userFile/gone.pdf",
                new File(tmp.getRoot(), "gone.pdf").getPath(), 2, new HashMap<>(), "");
        idle();
        assertEquals(List.of("finish:/userFile/Board 1.pdf:" + pdf.length(), "fail:/userFile/gone.pdf:" + ERR_TYPE.TRANS_FAILED),
                transfers);

        // Three requests are made: the user disk root, its /userFile folder and the company disk
        // root. Their responses land at indexes 0, 1 and 2.
        CRFileTransfer.listDirTree(NETDISK_TYPE.NDISK_USER, "", "");
        CRFileTransfer.listDirTree(NETDISK_TYPE.NDISK_USER, "/userFile", "");
        CRFileTransfer.listDirTree(NETDISK_TYPE.NDISK_COMPANY, "", "");
        idle();
        assertEquals(3, listings.size());
        // The root holds only the userFile folder, and the saved PDF appears inside that folder
        // with its uploaded byte size.
        assertEquals("userFile", listings.get(0).subDirs.get(0).name);
        assertTrue(listings.get(0).files.isEmpty());
        FileInfo saved = listings.get(1).files.get(0);
        assertEquals("Board 1.pdf", saved.name);
        assertEquals(pdf.length(), saved.size);
        // The company disk root is expected to start with a "Handbook" folder.
        assertEquals("Handbook", listings.get(2).subDirs.get(0).name);
    }

    @Test
    public void aPageFetchesItsPictureFromTheMeetingDisk() throws Exception {
        enter();
        File picture = tmp.newFile("page_0.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // The picture goes to the meeting disk at the exact path that the page's imgResourceID
        // names below.
        CRFileTransfer.sendFile(NETDISK_TYPE.NDISK_CONF, null, "/DocFile/3.1/page_0.png", picture.getPath(), 1,
                new HashMap<>(), "");

        PageData page = new PageData();
        page.tabID = new TabID();
        page.imgResourceID = "/DocFile/3.1/page_0.png";
        // The "member" folder does not exist yet, so the file check below shows that the fetch
        // creates missing folders.
        File local = new File(tmp.getRoot(), "member/page_0.png");
        // getFile returns 0 even for a resource that was never uploaded; the outcome shows only in
        // imgPercent and the local file after idling.
        assertEquals(0, page.getFile(local.getPath()));
        PageData missing = new PageData();
        missing.imgResourceID = "/DocFile/3.1/page_1.png";
        assertEquals(0, missing.getFile(new File(tmp.getRoot(), "member/page_1.png").getPath()));
        idle();

        assertEquals(100, page.imgPercent);
        assertTrue(local.isFile());
        // The missing page stays at 0 percent and writes no file.
        assertEquals(0, missing.imgPercent);
        assertFalse(new File(tmp.getRoot(), "member/page_1.png").exists());
    }
}
