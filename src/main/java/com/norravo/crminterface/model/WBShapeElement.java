/*
 * Adds the stroke color, line width and style shared by shape elements to the base element record.
 * They are read and written in the order color, one-byte width, one-byte style, so subclasses call
 * super first and then append their own fields.
 */
package com.norravo.crminterface.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class WBShapeElement extends WBElementData {
	public int pixel = 0;
	public int style = 0;	
	@Override
	protected boolean parseData(DataInputStream input){
		try {
			WBDataInputStream datain = (WBDataInputStream)input;
			color = datain.readColor();
			pixel = datain.readByte();
			style = datain.readByte();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	@Override
	protected boolean fillData(DataOutputStream output){
		try {
			WBDataOutputStream dataout = (WBDataOutputStream)output;
			dataout.writeColor(color);
			dataout.writeByte(pixel);
			dataout.writeByte(style);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	public WBShapeElement(){
	}
	public WBShapeElement(int x, int y){
		super(x,y);
	}
}
