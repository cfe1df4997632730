/*
 * Uploads files to the cloud disk and checks what the callback reports. Each upload returns a
 * request id at once; progress and the final result arrive after MgrEvents.idle(), tagged with
 * that id. A readable file reports half and full progress and then success; a missing file reports
 * only a file-open error.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;

import com.norravo.crminterface.CRCloudDisk;
import com.norravo.crminterface.CRCloudDiskCallback;
import com.norravo.crminterface.CloudDiskErr;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saving a document to the cloud disk (DocSaveHelper uploads it with CRCloudDisk). */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskTest {
    @Test
    public void uploadReportsProgressAndItsEnd() throws Exception {
        // A small real file is needed, since the upload reads it from disk.
        File pdf = File.createTempFile("board", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 board".getBytes(StandardCharsets.UTF_8));
        List<String> events = new ArrayList<>();
        CRCloudDiskCallback cb = new CRCloudDiskCallback() {
            @Override
            public void reqRslt(int transfType, int cloudDiskErr, String reqID, String dirListRslt) {
                events.add(reqID + ":" + cloudDiskErr);
            }

            @Override
            public void reqProgress(int transfType, String reqID, long pos, long size) {
                // Integer percentage of bytes sent: with pos at half of size this gives 50, and at
                // pos equal to size it gives 100. A size of 0 would throw, as long division by
                // zero does.
                events.add(reqID + ":" + (100 * pos / size) + "%");
            }
        };
        CRCloudDisk.registerCallback(cb);

        String saved = CRCloudDisk.upload("/docs", pdf.getPath());
        // Names a file that does not exist beside the temp file, so opening it fails.
        String missing = CRCloudDisk.upload("/docs", new File(pdf.getParentFile(), "gone.pdf").getPath());
        MgrEvents.idle();
        // Unregistered only after draining, so both uploads' results are caught.
        CRCloudDisk.unregisterCallback(cb);

        assertEquals("[" + saved + ":50%, " + saved + ":100%, " + saved + ":" + CloudDiskErr.CDE_Success + ", "
                + missing + ":" + CloudDiskErr.CDE_FILEOPEN + "]", events.toString());
    }
}
