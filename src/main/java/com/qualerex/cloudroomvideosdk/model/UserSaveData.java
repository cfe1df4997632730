/*
 * Plain record of a saved account name and its md5Pswd value.
 */
package com.qualerex.cloudroomvideosdk.model;

public class UserSaveData {
	public String account;
	public String md5Pswd;
}
