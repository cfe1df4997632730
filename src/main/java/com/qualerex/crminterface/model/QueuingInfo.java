/*
 * A queuing record: queue id, queuing time and position, with private accessors for the first two.
 */
package com.qualerex.crminterface.model;

public class QueuingInfo {
    public int queID;
    public int queuingTime;
    public int position;

    private void QueuingInfo_setQueID(int queID) {
        this.queID = queID;
    }

    private int QueuingInfo_getQueID() {
        return this.queID;
    }

    private int QueuingInfo_getQueuingTime() {
        return this.queuingTime;
    }

    private void QueuingInfo_setQueuingTime(int queuingTime) {
        this.queuingTime = queuingTime;
    }

}
