/*
 * A node of a network-disk document tree: its name, its files and its child directories, which use
 * the same type, so the tree can nest to any depth.
 */
package com.qualerex.crminterface.model;

import com.norravo.crminterface.model.FileInfo;
import java.util.ArrayList;

public class NetDiskDocDir {
    public String name = null;
    public ArrayList<FileInfo> files = new ArrayList<FileInfo>();
    public ArrayList<NetDiskDocDir> subDirs = new ArrayList<NetDiskDocDir>();

    private String NetDiskDocDir_getName(){
        return name;
    }

    private void NetDiskDocDir_setName(String name){
        this.name = name;
    }

    /**
     * Returns the live list, not a copy.
     */
    private ArrayList<FileInfo> NetDiskDocDir_getFiles(){
        return files;
    }

    private ArrayList<NetDiskDocDir> NetDiskDocDir_getSubDirs(){
        return subDirs;
    }
}
