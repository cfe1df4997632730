/*
 * Renders QR codes with QRCodeUtil and reads them back with ZXing, so each test checks the picture
 * a scanner would see. One test covers a link under a logo; the other covers a plain code's
 * colours and its null results for empty content or a negative size.
 */
package com.norravo.ui_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The meeting QR screen shows QRCodeUtil's code of the meeting link; a scanner must read the link back. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {
    /**
     * Turns a bitmap into the text it encodes. Its ARGB pixels, row by row with stride w, become
     * luminance, HybridBinarizer makes them black and white, and QRCodeReader decodes them,
     * throwing if it finds no code.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(binary,
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    @Test
    public void meetingLinkWithLogoDecodesBack() throws Exception {
        // A solid red square serves as the logo; the decode only succeeds if the code stays
        // readable with it drawn on.
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        String link = "https://meet.example.com/join?id=12345678&pswd=4321";
        Bitmap qr = QRCodeUtil.INSTANCE.createQRCodeWithLogo(link, 400, logo);
        assertEquals(400, qr.getWidth());
        assertEquals(link, decode(qr));
    }

    @Test
    public void plainCodeKeepsColoursAndRejectsEmptyContent() throws Exception {
        Bitmap qr = QRCodeUtil.INSTANCE.createQRCodeBitmap("12345678", 300, 300, "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE);
        assertEquals("12345678", decode(qr));
        // The top-left pixel must be the last colour given, white.
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        assertNull(QRCodeUtil.INSTANCE.createQRCodeBitmap("", 300, 300, null, null, null, Color.BLACK, Color.WHITE));
        assertNull(QRCodeUtil.INSTANCE.createQRCodeBitmap("x", -1, 300, null, null, null, Color.BLACK, Color.WHITE));
    }
}
