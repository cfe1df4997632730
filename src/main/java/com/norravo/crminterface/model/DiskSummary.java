/*
 * Meeting disk quota and usage, held as two plain int counts.
 */
package com.norravo.crminterface.model;

public class DiskSummary {
    //会议磁盘上限
    public int confDiskLimit;
    //会议磁盘已用量
    public int confDiskUsed;
}
