/*
 * Loads one document page image from a file and draws it scaled onto a canvas. The public init
 * opens the file, wraps it in a WBDataInputStream and hands it to the private init, which checks a
 * signature and version, then either composes a slideshow page from slide backgrounds and shape
 * pictures or reads a single bitmap. The result is kept in bitmap, which drawImg paints and
 * release recycles along with the parsed slides. A static counter, logged on creation and on
 * finalization, tracks how many instances exist.
 */
package com.norravo.crminterface.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.norravo.tool.CRLog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class DocImgModel {
    private static final int PRIVATE_DATA_SIGNATURE = 0x88888888; // 文档图片私有数据体的签名
    private static final int PRIVATE_DATA_CUR_VER = 0x0101; // 文档图片私有数据体的当前版本号
    private static int docImgModelCount = 0;
    int signature = 0; // 数据体签名
    short version = 0; // 数据体当前版本号
    public Bitmap bitmap = null;
    public String imgFilePath = null;
    DOC_PAGE_FORMAT_DEF type;
    private PPTFileHead Header;
    private ArrayList<PPTPage> slides = new ArrayList<>();

    public DocImgModel() {
        CRLog.i("DocImgModel create:%d", ++docImgModelCount);
    }

    private boolean init(DataInputStream dis) throws Exception {
        // The cast requires a WBDataInputStream; the public init always supplies one.
        WBDataInputStream wdis = (WBDataInputStream) dis;
        signature = wdis.readInt();

        version = wdis.readShort();
        // Both header fields must match the expected constants, or the file is rejected before
        // anything else is read.
        if (version != PRIVATE_DATA_CUR_VER || signature != PRIVATE_DATA_SIGNATURE) {
            return false;
        }
        // Read little-endian and compared against DOC_PAGE_FORMAT_DEF ordinals, so reordering that
        // enum changes which files load.
        int sizeImage = wdis.readLitteEndianInt(); // 页面数据格式
        // EME and EMF pages are not supported and make init return false.
        if (sizeImage == DOC_PAGE_FORMAT_DEF.PFD_EME.ordinal() || sizeImage == DOC_PAGE_FORMAT_DEF.PFD_EMF.ordinal()) {
            return false;
        }

        if (sizeImage == DOC_PAGE_FORMAT_DEF.PFD_PPTANIM.ordinal()) {
            dis.skipBytes(4);
            Header = new PPTFileHead(wdis);
            // Every page is painted onto this one canvas, sized from the header, so later pages
            // cover earlier ones.
            Bitmap bmp = Bitmap.createBitmap((int) (Header.width), (int) (Header.height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint p = new Paint();
            int nPageNum = dis.readInt();
            for (int i = 0; i < nPageNum; i++) {
                PPTPage page = new PPTPage(wdis);
                slides.add(page);
                // A page whose transition marks it hidden gives no background, though its shapes
                // below are still drawn.
                if (page.slideShowTransition.Hidden == 0)
                    canvas.drawBitmap(page.bgImage, 0, 0, p);
                for (PPTShape s : page.shapes) {
                    boolean out = false;
                    // A shape is left out when the first effect carrying its ID has a non-zero
                    // Exit; a shape with no effect is drawn.
                    for (PPTEffect e : page.effects) {
                        if (s.ID == e.PPTShapeID) {
                            out = e.Exit != 0;
                            break;
                        }
                    }
                    if (!out)
                        canvas.drawBitmap(s.picImage, (int) (s.Left), (int) (s.Top), p);
                }
            }
            canvas.save();
            // Recycles any earlier bitmap and releases the parsed pages before the composed image
            // is stored.
            release();
            this.bitmap = bmp;
        } else {
            // Any other format is read directly as a single bitmap.
            this.bitmap = wdis.readBitmap(true);
        }

        return true;
    }

    /**
     * Returns true only when the file exists and parses; read errors are printed and yield false,
     * and imgFilePath is set only on success.
     */
    public boolean init(String imgFilePath) throws Exception {
        if (TextUtils.isEmpty(imgFilePath)) {
            return false;
        }
        File file = new File(imgFilePath);
        if (!file.isFile() || !file.exists()) {
            return false;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            DataInputStream dis = new WBDataInputStream(fis);
            if (init(dis)) {
                this.imgFilePath = imgFilePath;
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Draws the page image at the canvas origin, its size multiplied by scale; nothing is drawn
     * before a successful init.
     */
    public void drawImg(Canvas canvas, float scale) {
        if (bitmap == null) {
            return;
        }
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Safe to call repeatedly: bitmap is nulled after recycling, so a second call skips it.
     */
    public void release() {
        try {
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap = null;
        for (PPTPage page : slides) {
            page.release();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        release();

        super.finalize();
        // Clamped at zero so an extra finalization cannot push the logged count negative.
        --docImgModelCount;
        if (docImgModelCount < 0) {
            docImgModelCount = 0;
        }
        CRLog.i("DocImgModel finalize:%d", docImgModelCount);
    }
}
