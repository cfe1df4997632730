/*
 * Plain record of proxy settings: type (default 0), host, port as text, and credentials.
 */
package com.qualerex.cloudroomvideosdk.model;

/**
 * 代理信息<br>
 */
public class ProxyCfg {
	public int type = 0;
	public String host;
	public String port;
	public String usrName;
	public String pswd;
}
