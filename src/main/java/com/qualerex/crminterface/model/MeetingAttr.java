package com.qualerex.crminterface.model;

/**
 * Holds no fields.
 */
public class MeetingAttr {
}
