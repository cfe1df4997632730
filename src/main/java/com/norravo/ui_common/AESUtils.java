/*
 * Encrypts and decrypts strings with AES, turning text into UTF-8 bytes and ciphertext into
 * single-line Base64. Every public method handles its own failures through handleException and
 * returns null, so callers must check for null instead of catching.
 */
package com.norravo.ui_common;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String TAG = "AESUtils";

    private static final String KEY_ALGORITHM = "AES";
    public static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding"; // 默认的加密算法
    public static final String CIPHER_ALGORITHM1 = "AES/CBC/PKCS7Padding";

    //密钥偏移值
    public static final String IV_PARAMETER = "0000000000000000";

    public static final Charset CHARSET_UTF8 =  StandardCharsets.UTF_8;

    /**
     * The password's UTF-8 bytes are used directly as the AES key, so they must be 16, 24 or 32
     * bytes long or init fails and null is returned. Decrypting needs the same password and the
     * same IV constant.
     */
    public static String encrypt(String password,String string){
        try{
            //指定加密的算法、使用的密钥，如果进行解密还需给定与加密相同的密钥
            SecretKeySpec key = new SecretKeySpec(password.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            //获取加密对象
            Cipher c = Cipher.getInstance(CIPHER_ALGORITHM);
            //初始化密码器，第一个参数为加密(Encrypt_mode)或者解密(Decrypt_mode)操作，第二个参数为使用的KEY
            c.init(Cipher.ENCRYPT_MODE,key, new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET_UTF8)));
            //get the bytes and do encrypt(加密数据)
            byte[] b=c.doFinal(string.getBytes(CHARSET_UTF8));
            return base64Encode(b);
        }catch(Exception e){
            handleException("encrypt",e);
        }
        return null;
    }

    /**
     * Reverses encrypt: Base64 text in, UTF-8 text out. Bad Base64, a wrong key or bad padding all
     * end in null.
     */
    public static String decrypt(String password,String string){
        try{
            byte[] b = base64Decode(string);
            SecretKeySpec key = new SecretKeySpec(password.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher c1 = Cipher.getInstance(CIPHER_ALGORITHM);
            c1.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET_UTF8)));
            byte[] b1= c1.doFinal(b);
            return new String(b1, CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt",e);
        }
        return null;
    }

    /**
     * Inside this overload and the next, the IV_PARAMETER parameter hides the class constant, so
     * the caller's IV string is the one used.
     */
    public static String decrypt(String TransformatioN, String IV_PARAMETER, String password,String string){
        try{
            return decrypt(TransformatioN,IV_PARAMETER,password,base64Decode(string));
        } catch (Exception e) {
            handleException("decrypt",e);
        }
        return null;
    }

    public static String decrypt(String TransformatioN, String IV_PARAMETER, String password,byte[] string){
        try{
            SecretKeySpec key = new SecretKeySpec(password.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher c1 = Cipher.getInstance(TransformatioN);
            IvParameterSpec spec = new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET_UTF8));
            // Only transformations whose name contains CBC get the IV; any other mode is
            // initialised with the key alone.
            if (TransformatioN.contains("CBC")) {
                c1.init(Cipher.DECRYPT_MODE, key, spec);
            }else{
                c1.init(Cipher.DECRYPT_MODE, key);
            }
            byte[] b1= c1.doFinal(string);
            return new String(b1, CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt",e);
        }
        return null;
    }

    public static String base64Encode(byte[] src) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(src,Base64.NO_WRAP);
    }
    public static byte[] base64Decode(String dst) {
        return Base64.decode(dst,Base64.NO_WRAP);
    }

    /**
     * Prints the stack trace to standard error and logs the exception to the Android log, prefixed
     * with the caller's label.
     */
    private static void handleException(String tag,Exception e){
        e.printStackTrace();
        Log.e(TAG,tag+"---->" + e);
    }
}
