// Stand-in for a request to join a Hyphenate group (an application to its owner or an invitation
// from it), which can't be had here: the real SDK is native code for Android devices and needs
// Hyphenate's servers. The real service announces these as events; the in-process stand-in keeps
// them until they are answered, and EMGroupManager.getReceivedRequests lists them. See EMClient.
package com.hyphenate.chat;

public class EMGroupRequest {

    private final String groupId;
    private final String groupName;
    private final String from;
    private final String to;
    private final String reason;
    private final boolean invitation;

    EMGroupRequest(String groupId, String groupName, String from, String to, String reason, boolean invitation) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.from = from;
        this.to = to;
        this.reason = reason;
        this.invitation = invitation;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The applicant, or for an invitation the inviter. */
    public String getFrom() {
        return from;
    }

    /** The user who answers it: the group's owner for an application, the invitee otherwise. */
    String getTo() {
        return to;
    }

    public String getReason() {
        return reason;
    }

    /** true: an invitation to join; false: an application to join. */
    public boolean isInvitation() {
        return invitation;
    }
}
