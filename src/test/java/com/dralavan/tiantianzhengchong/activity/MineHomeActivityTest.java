/*
 * Tests MineHomeActivity as other screens open it, with the member id in the "uid" extra. The page
 * is a single ListView whose row 0 is a header carrying the name, the follow button and the
 * follower count, followed by the member's posts. Following and unfollowing change what a fresh
 * load shows, so the test reopens the page after each click. The message button starts
 * ChatActivity for that member, and both buttons are hidden on one's own page.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile page: follow and unfollow, message them, their posts. */
public class MineHomeActivityTest extends AppTestBase {

    /** The page as the app opens it for a member (rankings, member lists, listings: "uid"). */
    private static MineHomeActivity profile(int mid) {
        // The key is "uid" even though the value is the member shown, not the logged-in member.
        return start(MineHomeActivity.class, new Intent().putExtra("uid", mid));
    }

    /** The text of view {@code id} in the page's header (the list's first row). */
    private static String header(MineHomeActivity home, int id) {
        // The header is adapter row 0, so header fields are found inside that row, not on the
        // activity.
        return ((TextView) row((ListView) home.findViewById(R.id.minehome_listview), 0).findViewById(id)).getText().toString();
    }

    @Test
    public void followMessageAndPostsOfAMember() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MineHomeActivity home = profile(3);
        assertEquals("阿黄的主人", header(home, R.id.minehome_user_name));
        assertEquals("关注", header(home, R.id.minehome_tv_jgz));
        assertEquals("0", header(home, R.id.minehome_tv_fs));
        ListView list = (ListView) home.findViewById(R.id.minehome_listview);
        // Row 0 is the header and rows 1 and 2 are member 3's posts.
        assertEquals(1 + 2, list.getAdapter().getCount());  // header and member 3's two posts

        click(home.findViewById(R.id.minehome_tv_jgz));
        // Reopened so the button text and follower count come from a new load. Following moves the
        // count from "0" to "1", and unfollowing moves it back.
        home = profile(3);
        assertEquals("已关注", header(home, R.id.minehome_tv_jgz));
        assertEquals("1", header(home, R.id.minehome_tv_fs));
        click(home.findViewById(R.id.minehome_tv_jgz));
        home = profile(3);
        assertEquals("关注", header(home, R.id.minehome_tv_jgz));
        assertEquals("0", header(home, R.id.minehome_tv_fs));

        list = (ListView) home.findViewById(R.id.minehome_listview);
        // Row 1 is the first post below the header.
        tapRow(list, 1);
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(PingLunXiangQingActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(3, post.getIntExtra("id", 0));  // the newest post first

        click(home.findViewById(R.id.minehome_tv_fsx));
        ChatActivity chat = next(home, ChatActivity.class);
        // The chat id is "ttzc" followed by the member id, the same form as "ttzc1" for member 1.
        assertEquals("ttzc3", chat.getIntent().getStringExtra("userId"));
        assertEquals("阿黄的主人", chat.getIntent().getStringExtra("toChatName"));
    }

    @Test
    public void ownPageHasNoFollowOrMessage() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // With uid equal to the logged-in member, both the follow and the message buttons are
        // GONE.
        MineHomeActivity home = profile(1);
        assertEquals("小明", header(home, R.id.minehome_user_name));
        assertEquals(View.GONE, home.findViewById(R.id.minehome_tv_jgz).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.minehome_tv_fsx).getVisibility());
    }
}
