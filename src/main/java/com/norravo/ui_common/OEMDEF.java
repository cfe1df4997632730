/*
 * OEM build identifiers; OEMInfo.isOEM matches their names exactly against the configured OEM
 * name.
 */
package com.norravo.ui_common;

public enum  OEMDEF {
    QUALEREX,
    DMB,
    UCON,
    NCONF,
    ZRHD,
    ECS,
    SMAJ,
    SAIDA
}
