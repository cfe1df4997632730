/*
 * Video display sizes; each ordinal is written beside its constant and is stored as an int.
 */
package com.norravo.crminterface.model;

public enum VIDEO_SHOW_SIZE {
    VIDEO_SS_1M,	//0
    VIDEO_SS_5M,	//1
    VIDEO_SS_13M,	//2
    VIDEO_SS_2,		//3
    VIDEO_SS_4,		//4
    VIDEO_SS_9,		//5
    VIDEO_SS_16,	//6
    VIDEO_SS_25,	//7
    VIDEO_SS_36,	//8
    VIDEO_SS_64,	//9
    VIDEO_SS_100,	//10
    VIDEO_SS_BUTT	//11
}
