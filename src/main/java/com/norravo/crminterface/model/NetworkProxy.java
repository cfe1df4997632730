package com.norravo.crminterface.model;

/**
 * Proxy settings; usrName and pswd mean different things depending on type.
 */
public class NetworkProxy {
    public int type = 0;        // proxy type(see NETWORK_PROXY_TYPE)
    public String host;        // proxy host name or ip
    public String port;        // the port proxy server listening
    public String usrName;    // if proxy type is HTTPHEADER,it indicate used username .If proxy type is ip,it indicate the start ip and end ip
    public String pswd;        // if  proxy type is HTTPHEADER,it indicate user password .If proxy type is ip,it indicate the mask
}
