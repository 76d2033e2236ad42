// Stand-in for the Hyphenate chat SDK's EMGroupManager, which can't be had here: the real SDK is
// native code for Android devices and needs Hyphenate's servers. See EMClient.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat service's groups (each with owner and members), the pending requests to join them,
 * and the groups loaded on this device for its user. The calls answer at once (the service is in
 * this process); a refused call throws HyphenateException.
 */
public class EMGroupManager {

    private final EMClient client;
    /** Every group of the service, by id. */
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    /** Applications and invitations not yet answered. */
    private final List<EMGroupRequest> requests = new ArrayList<>();
    /** The groups of this device's user, as loadAllGroups and the user's own calls left them. */
    private final Map<String, EMGroup> local = new LinkedHashMap<>();
    private long nextId;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Seed "groups": [{id, name, description, owner, members[], membersOnly}], "groupRequests": [{group, from, to, reason, invitation}]. */
    synchronized void start(JSONObject seed) {
        groups.clear();
        requests.clear();
        local.clear();
        nextId = System.currentTimeMillis();
        JSONArray list = seed.optJSONArray("groups");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            EMGroup group = new EMGroup(o.optString("id"), o.optString("name"), o.optString("description"),
                    o.optString("owner"), o.optBoolean("membersOnly"));
            JSONArray members = o.optJSONArray("members");
            for (int j = 0; members != null && j < members.length(); j++) {
                group.addMember(members.optString(j));
            }
            groups.put(group.getGroupId(), group);
        }
        list = seed.optJSONArray("groupRequests");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            EMGroup group = groups.get(o.optString("group"));
            if (group != null) {
                requests.add(new EMGroupRequest(group.getGroupId(), group.getGroupName(), o.optString("from"),
                        o.optString("to"), o.optString("reason"), o.optBoolean("invitation")));
            }
        }
    }

    synchronized void clearLocal() {
        local.clear();
    }

    /** Loads the groups that this device's user is a member of. */
    public void loadAllGroups() {
        String me = client.getCurrentUser();
        synchronized (this) {
            local.clear();
            for (EMGroup group : groups.values()) {
                if (me != null && group.getMembers().contains(me)) {
                    local.put(group.getGroupId(), group);
                }
            }
        }
    }

    /** A group of this device's user (loaded, created or joined here), or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return local.get(groupId);
    }

    /** Asks the service for a group. Throws for an unknown id or when no user is logged in. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        requireUser();
        synchronized (this) {
            return find(groupId);
        }
    }

    /** Creates an open group (anyone may join) owned by this device's user. */
    public EMGroup createGroup(String groupName, String desc) throws HyphenateException {
        String me = requireUser();
        if (TextUtils.isEmpty(groupName)) {
            throw new HyphenateException("group name is empty");
        }
        synchronized (this) {
            while (groups.containsKey(String.valueOf(nextId))) {
                nextId++;
            }
            EMGroup group = new EMGroup(String.valueOf(nextId++), groupName, desc, me, false);
            groups.put(group.getGroupId(), group);
            local.put(group.getGroupId(), group);
            return group;
        }
    }

    /** Joins an open group. A group that needs approval takes applyJoinToGroup instead. */
    public void joinGroup(String groupId) throws HyphenateException {
        String me = requireUser();
        synchronized (this) {
            EMGroup group = find(groupId);
            if (group.isMembersOnly()) {
                throw new HyphenateException("group " + groupId + " needs the owner's approval");
            }
            group.addMember(me);
            local.put(groupId, group);
        }
    }

    /** Sends the owner a request to join; it waits among the owner's received requests. */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        String me = requireUser();
        synchronized (this) {
            EMGroup group = find(groupId);
            if (group.getMembers().contains(me)) {
                throw new HyphenateException("already a member of group " + groupId);
            }
            if (take(groupId, me, group.getOwner(), false, false) == null) {
                requests.add(new EMGroupRequest(groupId, group.getGroupName(), me, group.getOwner(), reason, false));
            }
        }
    }

    /** The applications to this user's groups and the invitations to this user, not yet answered. */
    public List<EMGroupRequest> getReceivedRequests() {
        String me = client.getCurrentUser();
        List<EMGroupRequest> out = new ArrayList<>();
        synchronized (this) {
            for (EMGroupRequest request : requests) {
                if (request.getTo().equals(me)) {
                    out.add(request);
                }
            }
        }
        return out;
    }

    /** The owner lets an applicant in. */
    public void acceptApplication(String username, String groupId) throws HyphenateException {
        String me = requireUser();
        synchronized (this) {
            answer(groupId, username, me, false);
            find(groupId).addMember(username);
        }
    }

    public void declineApplication(String username, String groupId) throws HyphenateException {
        String me = requireUser();
        synchronized (this) {
            answer(groupId, username, me, false);
        }
    }

    /** This user takes up an invitation and becomes a member. */
    public EMGroup acceptInvitation(String groupId, String inviter) throws HyphenateException {
        String me = requireUser();
        synchronized (this) {
            answer(groupId, inviter, me, true);
            EMGroup group = find(groupId);
            group.addMember(me);
            local.put(groupId, group);
            return group;
        }
    }

    public void declineInvitation(String groupId, String inviter) throws HyphenateException {
        String me = requireUser();
        synchronized (this) {
            answer(groupId, inviter, me, true);
        }
    }

    /** The service's group with this id, or null (for EMChatManager). */
    synchronized EMGroup serverGroup(String groupId) {
        return groups.get(groupId);
    }

    private String requireUser() throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException("no user is logged in");
        }
        return me;
    }

    private EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new HyphenateException("group " + groupId + " does not exist");
        }
        return group;
    }

    /** Removes the pending request and returns; throws if there is none. */
    private void answer(String groupId, String from, String to, boolean invitation) throws HyphenateException {
        if (take(groupId, from, to, invitation, true) == null) {
            throw new HyphenateException("no such request for group " + groupId);
        }
    }

    private EMGroupRequest take(String groupId, String from, String to, boolean invitation, boolean remove) {
        for (Iterator<EMGroupRequest> it = requests.iterator(); it.hasNext(); ) {
            EMGroupRequest r = it.next();
            if (r.getGroupId().equals(groupId) && r.getFrom().equals(from) && r.getTo().equals(to)
                    && r.isInvitation() == invitation) {
                if (remove) {
                    it.remove();
                }
                return r;
            }
        }
        return null;
    }
}
