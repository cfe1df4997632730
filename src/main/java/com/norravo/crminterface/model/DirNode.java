/*
 * One directory in a tree, with its name, path, string attributes, child directories and files;
 * the collections start empty rather than null.
 */
package com.norravo.crminterface.model;

import java.util.ArrayList;
import java.util.HashMap;

public class DirNode {
    public String name = "";
    public String pathName = "";
    public HashMap<String, String> attributes = new HashMap<>();
    public ArrayList<DirNode> subDirs = new ArrayList<>();
    public ArrayList<FileInfo> files = new ArrayList<>();
}
