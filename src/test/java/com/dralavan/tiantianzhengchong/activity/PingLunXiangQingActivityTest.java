/*
 * Exercises a post's detail screen reached from the first category of the square's feed. The feed
 * activity is kept in a field so a second post can be opened from it and its rows recounted after
 * a delete. The first test toggles a like twice, posts a comment, shares to a chat app and deletes
 * the member's own post. The second checks that delete controls show only on the member's own
 * items and that deleting a comment updates the count.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail, opened from the square's 一萌倾城 feed: like, comment, share, delete. */
public class PingLunXiangQingActivityTest extends AppTestBase {

    /**
     * Set by the first openPost and reused, so both posts come from one feed instance and the feed
     * can be reread after back.
     */
    private GuangChangItemActivity feed;

    private AdapterView<?> posts() {
        return (AdapterView<?>) feed.findViewById(R.id.guangchangitem_listview);
    }

    /** Opens the square's first category and there the post in row {@code row}. */
    private PingLunXiangQingActivity openPost(int row) {
        // Opens the feed only once per test. JUnit creates a new test instance for each test
        // method, so every test starts with null here.
        if (feed == null) {
            feed = squareCategory(community(R.id.tv_hcb_zhoub), 0);
        }
        tapRow(posts(), row);
        return next(feed, PingLunXiangQingActivity.class);
    }

    private static AdapterView<?> detailList(PingLunXiangQingActivity detail) {
        return (AdapterView<?>) detail.findViewById(R.id.pinglun_listview);
    }

    @Test
    public void likeCommentShareAndDelete() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        PingLunXiangQingActivity detail = openPost(0);                // 花花's post, which 小明 likes
        AdapterView<?> list = detailList(detail);
        assertTrue(rows(list).get(0).contains("我家喵喵今天又萌翻了"));
        View post = row(list, 0);
        TextView likes = (TextView) post.findViewById(R.id.item_dongtai_tv_dianzan);
        // The like is a toggle. 小明 already likes this post, so the first tap takes 3 to 2 and the
        // second restores 3.
        assertEquals("3", likes.getText().toString());
        click(post.findViewById(R.id.item_dongtai_ll_dianzan));
        assertEquals("2", likes.getText().toString());
        click(post.findViewById(R.id.item_dongtai_ll_dianzan));
        assertEquals("3", likes.getText().toString());

        type(detail, R.id.pinglun_fabiaopinglun_et, "好萌啊");
        click(detail, R.id.pinglun_fabiaopinglun_send);
        assertEquals("评论成功", toast());
        List<String> rows = rows(list);
        // Row 1 is the comment header, which now counts 3. The new comment is appended as the last
        // row, addressed to the post's author and carrying 删除 because 小明 wrote it.
        assertEquals("评论（3）", rows.get(1));
        assertEquals("小明 刚刚 @花花: 好萌啊 删除", rows.get(rows.size() - 1));

        click(row(list, 0).findViewById(R.id.item_dongtai_ll_fenxiang));
        // Sharing opens a popup window whose content holds the share targets. The result is read
        // from the alert dialog raised after one is picked.
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(share.findViewById(R.id.shape_weixin));
        assertEquals("分享成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // 小明's own post: delete it, and it is gone from the feed
        PingLunXiangQingActivity own = openPost(1);
        assertTrue(rows(detailList(own)).get(0).contains("豆豆第一次洗澡"));
        // Deleting finishes the detail. Back on the feed, one post remains and the deleted one is
        // gone.
        click(row(detailList(own), 0).findViewById(R.id.item_dongtai_delete));
        assertTrue(own.isFinishing());
        back(feed);
        assertEquals(1, rows(posts()).size());
        assertFalse(rows(posts()).get(0).contains("豆豆第一次洗澡"));
    }

    @Test
    public void onlyTheAuthorDeletes() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        PingLunXiangQingActivity detail = openPost(0);
        AdapterView<?> list = detailList(detail);
        // 花花's post and 阿黄的主人's comment show no delete; 小明's comment does, and deleting removes it
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_dongtai_delete).getVisibility());
        // Rows are 0 the post, 1 the comment header, 2 小明's comment, 3 the other member's comment.
        // After row 2 is deleted the header reads 1 and the other comment moves up to row 2.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.item_pinglun_delete).getVisibility());
        click(row(list, 2).findViewById(R.id.item_pinglun_delete));
        assertEquals(Arrays.asList("评论（1）", "阿黄的主人 1小时前 @小明: 同意楼上，眼神杀。"), rows(list).subList(1, 3));
    }
}
