/*
 * A service queue's id, name, description and priority, with private accessors for the id and
 * name.
 */
package com.qualerex.crminterface.model;

public class QueueInfo {
    public int queID;						// 业务队列id
    public String name;					// 队列名称
    public String desc;				// 队列描述
    public int prio;						// 队列优先级

    private void QueueInfo_setQueID(int queID) {
        this.queID = queID;
    }

    private int QueueInfo_getQueID() {
        return this.queID;
    }

    private String QueueInfo_getName() {
        return this.name;
    }

    private void QueueInfo_setName(String name) {
        this.name = name;
    }

}
