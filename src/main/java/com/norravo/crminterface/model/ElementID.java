/*
 * Identifies an element by uploader ID and element ID; two are equal when both shorts match, and
 * one prints as owner.id, for example 3.17.
 */
package com.norravo.crminterface.model;

public class ElementID {
    public short ownerID; 		//上传者ID
    public short ID;			//元素ID

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof ElementID) {
            ElementID eid = (ElementID) obj;
            return (ownerID == eid.ownerID && ID == eid.ID);
        }

        return false;
    }

    @Override
    public String toString() {
        return String.format("%d.%d", ownerID, ID);
    }
}
