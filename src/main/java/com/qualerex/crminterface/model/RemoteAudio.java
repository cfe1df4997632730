package com.qualerex.crminterface.model;

/**
 * 远端音频数据
 */
public class RemoteAudio {
}
