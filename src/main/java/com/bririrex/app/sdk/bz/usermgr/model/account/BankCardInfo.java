/*
 * Maps a bank card object from server JSON. Only bankName is kept, and any other key is ignored.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A bank card of the user, as the server sends it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BankCardInfo {

    public String bankName;

    public String getBankName() {
        return bankName;
    }
}
