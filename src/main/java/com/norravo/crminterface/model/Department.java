/*
 * Department tree node: child departments and member users are held in lists, and pId names the
 * parent.
 */
package com.norravo.crminterface.model;

import java.util.ArrayList;

public class Department {
    public int departId;//部门id
    public String departName;//	String	部门名称
    public String departDesc;//String	部门描述
    public int pId;//	父部门id

    public ArrayList<Department> departs = new ArrayList<>();//子部门节点集合
    public ArrayList<User> users = new ArrayList<>();//成员
}
