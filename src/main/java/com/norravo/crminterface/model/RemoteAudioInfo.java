package com.norravo.crminterface.model;

//对端音频流的信息
public class RemoteAudioInfo {
}
