/*
 * Subscribed camera plus video size; toString prints the inherited text, a dot, then the size.
 */
package com.qualerex.crminterface.model;

public class SubCamInfo extends UsrCamID {
    public int videoSize = 0;

    @Override
    public String toString() {
        return String.format("%s.%d", super.toString(), videoSize);
    }
}
