package com.qualerex.crminterface.model;

public class OutputInfo {
}
