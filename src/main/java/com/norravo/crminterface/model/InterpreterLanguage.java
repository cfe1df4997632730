package com.norravo.crminterface.model;

/**
 * Display names are kept per UI language beside the code.
 */
public class InterpreterLanguage {
    public String code = "";        // 语言代号,如: 英语为 EN-US, 中文为 ZH-CN
    public String en_US = "";
    public String zh_CN = "";
}
