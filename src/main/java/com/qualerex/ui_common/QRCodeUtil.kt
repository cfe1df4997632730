/*
 * Builds QR code bitmaps with ZXing: text is encoded into a BitMatrix, each cell becomes a colour
 * in an int pixel array, and the array is copied into an ARGB_8888 bitmap. createQRCodeBitmap
 * takes optional charset, correction level and margin as strings plus custom colours.
 * createQRCodeWithLogo fixes UTF-8 and level H, paints black on white, and pastes a scaled logo
 * square over the centre. Both return null for null or empty text and print any caught exception,
 * then return null.
 */
package com.qualerex.ui_common

import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

/**
 * 二维码生成工具类
 *
 */

object QRCodeUtil {

    /**
     * 生成二维码Bitmap
     *
     * @param content                  内容
     * @param width                    宽度
     * @param height                   高度
     * @param character_set            编码方式
     * @param error_correction_level   容错级别
     * @param margin                   空白边距
     * @param color_black              黑色色块
     * @param color_white              白色色块
     * @return 二维码Bitmap，失败时为null
     */
    fun createQRCodeBitmap(
        content: String?, width: Int, height: Int,
        character_set: String?, error_correction_level: String?,
        margin: String?, color_black: Int, color_white: Int
    ): Bitmap? {
        /** 1.参数合法性判断  */
        if (TextUtils.isEmpty(content)) { // 为空
            return null
        }

        // A width or height of 0 passes here, but Bitmap.createBitmap later rejects 0 with
        // IllegalArgumentException, which the catch turns into null.
        if (width < 0 || height < 0) { // 宽/高小于0
            return null
        }

        try {
            /** 2.设置二维码相关配置,生成BitMatrix(位矩阵)对象  */
            val hints = Hashtable<EncodeHintType, String>()

            // Each hint is added only when its string is non-empty, so omitted ones keep ZXing's
            // defaults.
            if (!TextUtils.isEmpty(character_set)) {
                hints[EncodeHintType.CHARACTER_SET] = character_set!! // 字符转码格式设置
            }

            if (!TextUtils.isEmpty(error_correction_level)) {
                hints[EncodeHintType.ERROR_CORRECTION] = error_correction_level!! // 容错级别设置
            }

            if (!TextUtils.isEmpty(margin)) {
                hints[EncodeHintType.MARGIN] = margin!! // 空白边距设置
            }

            // The requested width and height go to the encoder, and the loops below read the
            // matrix over exactly that range.
            val bitMatrix =
                QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)


            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值  */
            val pixels = IntArray(width * height)

            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Pixels are row-major: with width 300, cell (x=5, y=2) goes to index 2*300+5
                    // = 605.
                    if (bitMatrix.get(x, y)) { // 判断是否需要黑色色块
                        pixels[y * width + x] = color_black // 设置黑色色块
                    } else {
                        pixels[y * width + x] = color_white // 设置白色色块
                    }
                }
            }


            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象  */
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because the pixel array has no row padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Half the side length of the logo square in pixels; it is shared and overwritten on every
     * createQRCodeWithLogo call.
     */
    private var MY_WIDTH = 50

    fun createQRCodeWithLogo(text: String?, size: Int, mBitmap: Bitmap): Bitmap? {
        var bitmap: Bitmap? = null
        if (TextUtils.isEmpty(text)) { // 为空
            return null
        }
        try {
            // For example, a size of 400 gives 40, so the logo is scaled to about 80x80 around the
            // centre.
            MY_WIDTH = size / 10
            val hst = Hashtable<EncodeHintType, Any>()
            hst[EncodeHintType.CHARACTER_SET] = "utf-8"

            //容错率 最大容错  黑色的块越多  容错率越大
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            val matrix =
                QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hst)
            val width = matrix.width
            val height = matrix.height
            // heightWidth and heightHeight hold the centre coordinates of the matrix.
            val heightWidth = width / 2
            val heightHeight = height / 2
            val matrix1 = Matrix()

            //生成二维码图中的logo图像
            matrix1.setScale(2 * MY_WIDTH / mBitmap.width.toFloat(), 2 * MY_WIDTH / mBitmap.height.toFloat())


            // The logo is resampled through the scale matrix without filtering.
            val bitmapLogo = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.width, mBitmap.height, matrix1, false)
            val data = IntArray(size * size)
            for (y in 0 until size)
                for (x in 0 until size) {
                    // The inequalities are strict: with centre 200 and half-width 40, x runs
                    // 161..239, so the logo is read at offsets 1..79 and its column and row 0 are
                    // never copied.
                    if (x > heightWidth - MY_WIDTH && x < heightWidth + MY_WIDTH && y > heightHeight - MY_WIDTH && y < heightHeight + MY_WIDTH) {//该位置用于存放图片信息
                        //记录图片每个像素信息
                        data[y * size + x] =
                            bitmapLogo.getPixel(x - heightWidth + MY_WIDTH, y - heightHeight + MY_WIDTH)
                    } else {
                        if (matrix.get(x, y)) {
                            // -0x1000000 is 0xFF000000, opaque black; -0x1 below is 0xFFFFFFFF,
                            // opaque white.
                            data[y * size + x] = -0x1000000
                        } else {
                            data[y * size + x] = -0x1
                        }
                    }
                }
            // bitmap is assigned only after the whole loop succeeds, so any earlier exception
            // leaves the result null.
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(data, 0, size, 0, 0, size, size)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

}
