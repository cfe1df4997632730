/*
 * Holds an interpreter's source and target language, both empty by default.
 */
package com.norravo.crminterface.model;

public class InterpreterInfo {
    public String from = "";
    public String to = "";
}
