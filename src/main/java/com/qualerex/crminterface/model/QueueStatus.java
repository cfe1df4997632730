/*
 * Status counters for one service queue, keyed by queID, with private id accessors.
 */
package com.qualerex.crminterface.model;

public class QueueStatus {

    public int queID;						// 业务队列id
    public int wait_num;
    public int srv_num;
    public int agent_num;

    private void QueueStatus_setQueID(int queID) {
        this.queID = queID;
    }

    private int QueueStatus_getQueID() {
        return this.queID;
    }
}
