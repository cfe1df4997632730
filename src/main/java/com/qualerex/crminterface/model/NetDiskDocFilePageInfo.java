/*
 * Page layout of a converted document: a page width and height plus the list of page file names.
 */
package com.qualerex.crminterface.model;

import java.util.ArrayList;

public class NetDiskDocFilePageInfo {
    /**
     * 文档页面的宽,初始为0
     */
    public int width = 0;
    /**
     * 文档页面的高,初始为0
     */
    public int height = 0;
    /**
     * 文档页面集合(页面文件名,不包括路径)
     */
    public ArrayList<String> fileList = new ArrayList<String>();

    private int NetDiskDocPageInfo_getWidth() {
        return width;
    }
    private void NetDiskDocPageInfo_setWidth(int width) {
        this.width = width;
    }
    private int NetDiskDocPageInfo_getHeight() {
        return height;
    }
    private void NetDiskDocPageInfo_setHeight(int height) {
        this.height = height;
    }

    /**
     * Hands out the same list instance, so callers that change it change this object.
     */
    private ArrayList<String> NetDiskDocPageInfo_getFileList() {
        return fileList;
    }
}
