package com.norravo.crminterface.model;

//对端收到的屏幕共享信息
public class ScreenShareInfo {
}
