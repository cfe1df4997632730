package com.norravo.crminterface.model;

/**
 * 远端音频数据
 */
public class RemoteAudio {
}
