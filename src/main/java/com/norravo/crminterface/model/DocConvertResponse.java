/*
 * Contains no fields or methods, so instances carry nothing.
 */
package com.norravo.crminterface.model;

public class DocConvertResponse {
}
