/*
 * Header of a PPT animation stream: it checks an ID and a version, then reads the slide width and
 * height.
 */
package com.norravo.crminterface.model;

class PPTFileHead {
    public int ID = 0 ;  ///uint32
    public int Ver = 0;  ///uint32
    public double width = 0;
    public double height = 0;

    static final private int PPTAnimFileHeader_ID = 0x5054414D;///"PTAM"
    static final private int PPTAnimFileHeader_VER = 0x02;


    public PPTFileHead(WBDataInputStream stream) throws Exception {
        ID = stream.readInt();
        Ver = stream.readInt();

        // Both values must equal the constants exactly; otherwise construction fails before width
        // and height are read.
        if ((ID != PPTAnimFileHeader_ID) || (Ver != PPTAnimFileHeader_VER)) {
            throw new Exception( "invaild data");
        }

        width = stream.readDouble();
        height = stream.readDouble();
    }
}
