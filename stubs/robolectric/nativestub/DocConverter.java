/*
 * Part of the native stand-in (see README, "Stand-ins"): the document converter that turns a
 * shared file into the pages of a document board. A picture is one page showing the picture. A PDF
 * gives as many pages as it has, each of its own size, but without a page picture: rendering PDF
 * pages to pictures is the converter's renderer, which the stand-in doesn't have. Other files
 * (Office documents and the like) can't be converted here and fail as a failed conversion.
 */
package nativestub;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.norravo.crminterface.MeetingUICommon;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.TabID;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

final class DocConverter {
    /** Where the pages of converted documents lie on the meeting disk. */
    static final String DOC_DIR = "/DocFile/";

    static final class Result {
        int width;
        int height;
        final List<PageData> pages = new ArrayList<>();
        /** The page pictures, by page, as files beside the program (null for a page without one). */
        final List<File> pictures = new ArrayList<>();
    }

    private DocConverter() {
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Converts src into the pages of board wID, the page pictures put where the program looks for
     * them (MeetingUICommon.getLocDocPathName); null when the file can't be converted.
     */
    static Result convert(File src, TabID wID) {
        if (src == null || !src.isFile()) {
            return null;
        }
        String ext = extension(src.getName());
        try {
            if (ext.equals("pdf")) {
                return pdf(src, wID);
            }
            BufferedImage img = ImageIO.read(src);
            if (img == null) {
                return null;
            }
            Result r = new Result();
            r.width = img.getWidth();
            r.height = img.getHeight();
            File dir = new File(MeetingUICommon.getLocDocPathName(wID));
            dir.mkdirs();
            File page = new File(dir, "page_0." + ext);
            Files.copy(src.toPath(), page.toPath(), StandardCopyOption.REPLACE_EXISTING);
            PageData p = newPage(wID, 0);
            p.imgResourceID = DOC_DIR + wID + "/" + page.getName();
            p.imgFilePath = page.getAbsolutePath();
            p.imgPercent = 100;
            r.pages.add(p);
            r.pictures.add(page);
            return r;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Result pdf(File src, TabID wID) throws IOException {
        PdfReader reader = new PdfReader(src.getAbsolutePath());
        try {
            int count = reader.getNumberOfPages();
            if (count <= 0) {
                return null;
            }
            Result r = new Result();
            Rectangle first = reader.getPageSizeWithRotation(1);
            r.width = Math.round(first.getWidth());
            r.height = Math.round(first.getHeight());
            for (int i = 0; i < count; i++) {
                r.pages.add(newPage(wID, i));
                r.pictures.add(null);
            }
            return r;
        } finally {
            reader.close();
        }
    }

    private static PageData newPage(TabID wID, int pageNo) {
        PageData p = new PageData();
        p.tabID = wID;
        p.pageNo = pageNo;
        return p;
    }
}
