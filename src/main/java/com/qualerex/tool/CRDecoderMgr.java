/*
 * Process-wide registry mapping string keys to H.264 decoders, so a decoder created under a key
 * can later be found by a render using the same key. createH264Decoder must run before getDecoder
 * returns anything for that key, and removal destroys the decoder and drops its entry. Every
 * method that touches the map is synchronized on the single instance.
 */
package com.qualerex.tool;

import com.norravo.tool.CRLog;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

public class CRDecoderMgr {
    private final static String TAG = CRDecoderMgr.class.getSimpleName();
    private static CRDecoderMgr mInstance = null;
    private HashMap<String, CRH264Decoder> mH264Decoders = new HashMap<>();
    private boolean bSupportDecToSurface = false;
    private CRDecoderMgr(){
        // MediaCodec.setOutputSurface needs API 23 (Android M); this flag records whether the
        // device has it.
        bSupportDecToSurface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    static public synchronized CRDecoderMgr getInstance(){
        if(mInstance == null) {
            mInstance = new CRDecoderMgr();
        }

        return mInstance;
    }

    public void init(){

    }


    public synchronized boolean supportDecToSurface(){
        return bSupportDecToSurface;
    }


    public synchronized boolean hasDecRenderder(String decRenderKey){
        return mH264Decoders.containsKey(decRenderKey);
    }

    public synchronized CRH264Decoder getDecoder(String decRenderKey){
        return mH264Decoders.get(decRenderKey);
    }


    /**
     * For a known key the existing decoder is returned and the new size is ignored. If creation
     * fails, null is stored under the key, so later calls keep returning null until the key is
     * removed.
     */
    public synchronized CRH264Decoder createH264Decoder(String decRenderKey, int videoWidth, int videoHeight){
        if(!mH264Decoders.containsKey(decRenderKey)) {
            CRLog.i("createH264Decoder key:" + decRenderKey + " size:" + videoWidth + "x" + videoHeight);
            CRH264Decoder crh264Decoder = CRH264Decoder.createH264Decoder(videoWidth, videoHeight);
            mH264Decoders.put(decRenderKey, crh264Decoder);
        }

        return mH264Decoders.get(decRenderKey);
    }


    protected synchronized void removeDecRenderder(String decRenderKey){
        CRH264Decoder decoder = mH264Decoders.get(decRenderKey);
        if(decoder != null){
            // destroy only queues the codec release on the decoder's thread, so the entry is gone
            // from the map before the codec is actually released.
            decoder.destroy();
        }

        mH264Decoders.remove(decRenderKey);
    }

    public synchronized void removeAllDecRenderder(){
        // iterate over a copy, entries are removed from the map inside the loop
        for (String decRenderKey : new ArrayList<>(mH264Decoders.keySet()) ){
            removeDecRenderder(decRenderKey);
        }
    }
}
