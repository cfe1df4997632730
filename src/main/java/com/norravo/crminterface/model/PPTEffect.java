/*
 * One animation effect of a slide, decoded field by field from a WBDataInputStream when it is
 * constructed. PPTPage builds one of these for each effect, after reading the page's effect count.
 */
package com.norravo.crminterface.model;

class PPTEffect {
    public int Index;        	/// uint16
    public int PPTShapeID;	///uint16
    public int EffectType;		///uint16
    public int Direction;		///uint16
    public int Exit;			/// uchar

    public double Accelerate;
    public int AutoReverse;	///uchar
    public double Decelerate;
    public double Duration;

    public double Speed;
    public int RepeatCount;	///uchar
    public double RepeatDuration;
    public int Restart;  		/// uchar	ppRestartMode

    public int RewindAtEnd;	/// uchar
    public int SmoothStart;	/// uchar
    public int SmoothEnd;		/// uchar
    public double TriggerDelayTime;

    public int TriggerType;	/// uchar

    /**
     * Reads in a fixed order that must match the writer: four unsigned shorts, then doubles and
     * single bytes interleaved. Moving or dropping a read shifts every field after it, and any
     * stream exception propagates, so no partly read effect is returned.
     */
    public PPTEffect(WBDataInputStream stream) throws Exception {
        Index = stream.readUnsignedShort();
        PPTShapeID = stream.readUnsignedShort();
        EffectType = stream.readUnsignedShort();
        Direction = stream.readUnsignedShort();

        // Unlike the other single-byte fields, Exit is read with readByte rather than
        // readUnsignedByte.
        Exit = stream.readByte();

        Accelerate = stream.readDouble();
        AutoReverse = stream.readUnsignedByte();
        Decelerate = stream.readDouble();
        Duration = stream.readDouble();

        Speed = stream.readDouble();
        RepeatCount = stream.readUnsignedByte();
        RepeatDuration = stream.readDouble();
        Restart = stream.readUnsignedByte();

        RewindAtEnd = stream.readUnsignedByte();
        SmoothStart = stream.readUnsignedByte();
        SmoothEnd = stream.readUnsignedByte();
        TriggerDelayTime = stream.readDouble();

        TriggerType = stream.readUnsignedByte();
    }
}
