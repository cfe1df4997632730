/*
 * Says whether a uid list includes or excludes the listed uids, encoded as ordinals.
 */
package com.norravo.crminterface.model;

public enum AUDIO_UIDLIST_TYPE {
    AUDIO_LST_INCLUDE,  //!< uids指定的uid包含
    AUDIO_LST_EXCLUDE,  //!< uids指定的uid不包含

    ;
    public int value(){
        return this.ordinal();
    }
    /**
     * Reverses value(): 1 gives AUDIO_LST_EXCLUDE, and any other value, e.g. 2, gives
     * AUDIO_LST_INCLUDE.
     */
    public static AUDIO_UIDLIST_TYPE valueOf(int nValue) {
        AUDIO_UIDLIST_TYPE enObj = AUDIO_LST_INCLUDE;
        AUDIO_UIDLIST_TYPE[] enList = AUDIO_UIDLIST_TYPE.values();

        for(AUDIO_UIDLIST_TYPE en : enList){
            if(en.value() == nValue){
                enObj = en;
                break;
            }
        }

        return enObj;
    }

}
