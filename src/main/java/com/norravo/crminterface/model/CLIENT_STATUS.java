package com.norravo.crminterface.model;

/**
 * Online status of a user (UserStatus.userStatus). No caller names a constant.
 */
public enum CLIENT_STATUS {

}
