/*
 * An IM message as delivered, adding a sequence index and the sender to the incoming fields.
 */
package com.norravo.crminterface.model;

public class OutIMMsgInfo extends InIMMsgInfo {
    public int index = -1;                // IM消息index编号,gl根据index确认是否收到该消息
    public short srcTermId = 0;                // IM消息发送端evContentTerm id
    public String srcNickname = "";                // IM消息发送端显示名称

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OutIMMsgInfo omi = (OutIMMsgInfo) o;
        return !(index != omi.index ||
                srcTermId != omi.srcTermId ||
                targetTermId != omi.targetTermId ||
                sendTime != omi.sendTime);
    }
}
