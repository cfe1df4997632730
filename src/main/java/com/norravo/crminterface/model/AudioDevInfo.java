/*
 * An audio device identified by devID alone: entries that share an ID are equal whatever their
 * names.
 */
package com.norravo.crminterface.model;

public class AudioDevInfo {
    public String devID = "";     //设备标识符
    public String devName = "";   //设备名称

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AudioDevInfo) {
            AudioDevInfo adi = (AudioDevInfo) obj;
            return devID.equals(adi.devID);
        }
        return super.equals(obj);
    }
}
