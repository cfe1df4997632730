/*
 * Plain record for one listing entry, with public mutable fields preset to sample values and a
 * toString that prints every field.
 */
package com.norravo.crminterface;

public class DirListFile {
    public String FileId = "221439476814188540";
    public int UserId = 1;
    public String FileName = "文件1.docx";
    public String FileSignature = "";
    public int FileSize = 12097;
    /**
     * FileType is an int category code listed in the trailing comment; DirListPath carries a field
     * of the same form.
     */
    public int FileType = 0;	// Unknown	timDoc:	timPdf:	timExcel;timPpt timImg:	timAudio:	timOthers:	timMeetingDoc:
    public String VersionId = "141786608360886350";
    public boolean IsFolder = false;
    public boolean IsShared = false;
    public boolean HasSecurityConfiguration = false;
    /**
     * The time fields are longs, while FileId and VersionId are kept as Strings and ParentFileId
     * as an int.
     */
    public long LastModifyTime = 1683250173;
    public long CreateTime = 1683250173;
    public int ParentFileId = 0;
    public boolean IsCollected = false;
    public long UploadTime = 1683250173;
    public long RowUpdatedAt = 1683250173;
    public String Hash = "";

    @Override
    public String toString() {
        // Quotes the String fields and leaves numbers and booleans bare, so the defaults print as
        // FileId='221439476814188540', UserId=1, FileSize=12097 and so on.
        return "DirListFile{" +
                "FileId='" + FileId + '\'' +
                ", UserId=" + UserId +
                ", FileName='" + FileName + '\'' +
                ", FileSignature='" + FileSignature + '\'' +
                ", FileSize=" + FileSize +
                ", FileType=" + FileType +
                ", VersionId='" + VersionId + '\'' +
                ", IsFolder=" + IsFolder +
                ", IsShared=" + IsShared +
                ", HasSecurityConfiguration=" + HasSecurityConfiguration +
                ", LastModifyTime=" + LastModifyTime +
                ", CreateTime=" + CreateTime +
                ", ParentFileId=" + ParentFileId +
                ", IsCollected=" + IsCollected +
                ", UploadTime=" + UploadTime +
                ", RowUpdatedAt=" + RowUpdatedAt +
                ", Hash='" + Hash + '\'' +
                '}';
    }
}
