// Stand-in for the Hyphenate chat SDK's EMGroup, which can't be had here: the real SDK is native
// code for Android devices and needs Hyphenate's servers. See EMClient.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat group of the in-process chat service (EMGroupManager keeps them). */
public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    private final boolean membersOnly;
    /** The owner first, then the others in the order they joined. */
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner, boolean membersOnly) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.membersOnly = membersOnly;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    String getOwner() {
        return owner;
    }

    /** Whether joining needs the owner's approval (applyJoinToGroup) instead of joinGroup. */
    public boolean isMembersOnly() {
        return membersOnly;
    }

    /** A copy of the member list, owner included. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    synchronized void addMember(String user) {
        if (!members.contains(user)) {
            members.add(user);
        }
    }
}
