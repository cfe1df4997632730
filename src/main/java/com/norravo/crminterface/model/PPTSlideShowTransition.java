/*
 * Slide transition settings read in declaration order. EntryEffect is read as a signed short and
 * Hidden through readByte; the rest are unsigned bytes plus one double.
 */
package com.norravo.crminterface.model;

class PPTSlideShowTransition {
    public int AdvanceOnClick;
    public int AdvanceOnTime;
    public double AdvanceTime;

    public short EntryEffect;   // uint16
    public int Hidden;
    public int Speed;

    public PPTSlideShowTransition(WBDataInputStream stream) throws Exception {

        AdvanceOnClick = stream.readUnsignedByte();
        AdvanceOnTime = stream.readUnsignedByte();
        AdvanceTime = stream.readDouble();

        EntryEffect = stream.readShort();
        Hidden = stream.readByte();
        Speed = stream.readUnsignedByte();
    }
}
