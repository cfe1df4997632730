/*
 * One step of a listing's folder path, holding an ID, a display name and a type code, with preset
 * sample values and a toString over all three.
 */
package com.norravo.crminterface;

public class DirListPath {
    public String Id = "221439442504781820";
    public String Name = "具体的文件夹";
    public int FileType = 0;	// Unknown	timDoc:	timPdf:	timExcel;timPpt timImg:	timAudio:	timOthers:	timMeetingDoc:

    @Override
    public String toString() {
        return "DirListPath{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", FileType=" + FileType +
                '}';
    }
}
