/*
 * Saved login entry: an account and its password digest. equals compares only account, so entries
 * that differ only in md5Pswd are equal. toString renders "account,md5Pswd;".
 */
package com.norravo.crminterface.model;

import java.util.Objects;

public class UserSaveData {
    public String account;
    public String md5Pswd;

    public UserSaveData() {

    }

    public UserSaveData(String account, String md5Pswd) {
        this.account = account;
        this.md5Pswd = md5Pswd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserSaveData that = (UserSaveData) o;
        return Objects.equals(account, that.account);
    }

    @Override
    public String toString() {
        return String.format("%s,%s;", account, md5Pswd);
    }
}
