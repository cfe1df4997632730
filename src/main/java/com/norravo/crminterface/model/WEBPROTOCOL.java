package com.norravo.crminterface.model;

/**
 * Protocol used to reach the web server. Callers store and pass the ordinal as an int, so the
 * order must not change.
 */
public enum WEBPROTOCOL {
    WEBP_HTTP,              // http
    WEBP_HTTPS,             // https
    WEBP_HTTPS_NOVERIFY,    // https，不校验证书
}
