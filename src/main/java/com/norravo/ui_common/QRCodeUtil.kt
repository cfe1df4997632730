/*
 * Renders text into QR code Bitmaps with ZXing's QRCodeWriter, either with caller-chosen hints and
 * two colours or with a scaled logo pasted into the centre. Both methods fill an int pixel array
 * row by row at index y*width+x from the BitMatrix, then copy it into an ARGB_8888 bitmap. Any
 * exception during encoding or bitmap creation is printed and yields null. MY_WIDTH is
 * object-level state that createQRCodeWithLogo overwrites on each call.
 */
package com.norravo.ui_common

import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

object QRCodeUtil {
    /**
     * Half the side of the logo square in pixels; the logo method replaces it with size/10.
     */
    private var MY_WIDTH = 50

    /**
     * 创建简单二维码（不带Logo）
     * @param content		内容
     * @param width		二维码图片宽度
     * @param height		二维码图片高度
     * @param character_set		字符编码名称
     * @param error_correction_level		误差校正
     * @param margin		二维码图片边框数
     * @param color_black		代替黑色
     * @param color_white		代替白色
     */
    fun createQRCodeBitmap(
        content: String?, width: Int, height: Int,
        character_set: String?, error_correction_level: String?,
        margin: String?, color_black: Int, color_white: Int
    ): Bitmap? {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            // Only negative sizes are rejected here; zero passes through to the encoder.
            return null
        }
        // WriterException and any other failure below end in the catch, which returns null.
        try {
            /** 1.设置二维码相关配置  */
            val hst = Hashtable<EncodeHintType, Any?>()
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // Each hint is added only when non-empty, so ZXing's own defaults apply to the
                // rest; values are stored as the given strings.
                hst[EncodeHintType.CHARACTER_SET] = character_set
            }
            // 容错率设置
            if (!TextUtils.isEmpty(error_correction_level)) {
                hst[EncodeHintType.ERROR_CORRECTION] = error_correction_level
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hst[EncodeHintType.MARGIN] = margin
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象  */
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst)
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值  */
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                // The row-major index y*width+x matches the stride width passed to setPixels.
                for (x in 0 until width) {    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black // 黑
                    } else {
                        pixels[y * width + x] = color_white; // 白
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象  */
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 生成带logo的二维码图片
     * @param text 要生成的内容
     * @param size 二维码size
     * @param mBitmap logo的bitmap
     */
    fun createQRCodeWithLogo(text: String?, size: Int, mBitmap: Bitmap): Bitmap? {
        var qRContent: Bitmap? = null
        try {
            // Example: size 400 gives MY_WIDTH 40, so the logo is scaled to 80x80 around the
            // centre (200,200).
            MY_WIDTH = size / 10
            val qRmap = Hashtable<EncodeHintType, Any>()
            qRmap[EncodeHintType.CHARACTER_SET] = "utf-8"//设置二维码编码样式
            // Level H gives the highest error recovery, which keeps the code readable with its
            // centre modules covered by the logo.
            qRmap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H//容错率设置

            val bitMatrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, qRmap)
            val width = bitMatrix.width
            val height = bitMatrix.height
            val halfW = width / 2
            val halfH = height / 2

            val mMatrix = Matrix()
            // Both axes are scaled independently to 2*MY_WIDTH, so a non-square logo is stretched
            // to a square.
            mMatrix.setScale(MY_WIDTH * 2f / mBitmap.width, MY_WIDTH * 2f / mBitmap.height)

            val bmLogo = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.width, mBitmap.height, mMatrix, false)
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    // The bounds are strict, so with halfW 200 and MY_WIDTH 40, x runs from 161 to
                    // 239 and reads logo columns 1 to 79. Logo row and column 0 are never drawn.
                    if (x > halfW - MY_WIDTH && x < halfW + MY_WIDTH && y > halfH - MY_WIDTH && y < halfH + MY_WIDTH){
                        pixels[y * size + x] = bmLogo.getPixel(x - halfW + MY_WIDTH, y - halfH + MY_WIDTH)
                    } else{
                        if (bitMatrix.get(x, y)) {
                            // Modules outside the logo are fixed opaque black and opaque white.
                            pixels[y * size + x] = 0xff000000.toInt()
                        } else {
                            pixels[y * size + x] = 0xffffffff.toInt()
                        }
                    }
                }
            }
            qRContent = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            qRContent.setPixels(pixels, 0, size, 0, 0, size, size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stays null when anything in the try block threw.
        return qRContent
    }
}
