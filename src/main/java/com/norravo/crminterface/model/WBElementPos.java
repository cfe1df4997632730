/*
 * Holds an element's identifier and its integer left/top position, and makes equality depend only
 * on the identifier, matching either another position object or a bare ElementID.
 */
package com.norravo.crminterface.model;

//WhiteBoard Element position data;
public class WBElementPos {
	public ElementID eID;
	public int left, top;
	
	public WBElementPos(){
		eID = null;
		left = top = 0;
	}
	
	public boolean equals(Object o){
		if(o == null ){
			return false;
		}
		if(o instanceof ElementID){
			return ((ElementID) o).equals(eID);
		}else if(o instanceof WBElementPos){
			WBElementPos e = (WBElementPos)o;
			if(e.eID == null)
				return false;
			return e.eID.equals(eID);
		}else 
			return false;
	}
}
