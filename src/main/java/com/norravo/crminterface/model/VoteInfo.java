/*
 * Identifies one vote by its id and carries its title.
 */
package com.norravo.crminterface.model;

public class VoteInfo {
    public String voteId;
    public String title;
}
