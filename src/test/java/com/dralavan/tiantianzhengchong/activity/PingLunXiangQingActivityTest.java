package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.fragment.FaXianFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivityTest.comeBack;
import static com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivityTest.nextScreen;
import static com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivityTest.rows;
import static com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: a post's detail, opened from the square's 一萌倾城 feed: like, comment, share, delete. */
public class PingLunXiangQingActivityTest extends AppTestBase {

    private ActivityController<GuangChangItemActivity> feed;

    private AdapterView<?> posts() {
        return (AdapterView<?>) feed.get().findViewById(R.id.guangchangitem_listview);
    }

    /** Opens the square's first category and there the post in row {@code row}. */
    private PingLunXiangQingActivity openPost(int row) {
        if (feed == null) {
            ActivityController<MainActivity> main = FaXianFragmentTest.community(R.id.tv_hcb_zhoub);
            tapRow((AdapterView<?>) main.get().findViewById(R.id.cx_gridview), 0);
            feed = nextScreen(main.get(), GuangChangItemActivity.class);
        }
        tapRow(posts(), row);
        return next(feed.get(), PingLunXiangQingActivity.class);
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
        View post = list.getAdapter().getView(0, null, list);
        TextView likes = (TextView) post.findViewById(R.id.item_dongtai_tv_dianzan);
        assertEquals("3", likes.getText().toString());
        click(post.findViewById(R.id.item_dongtai_ll_dianzan));
        assertEquals("2", likes.getText().toString());
        click(post.findViewById(R.id.item_dongtai_ll_dianzan));
        assertEquals("3", likes.getText().toString());

        ((EditText) detail.findViewById(R.id.pinglun_fabiaopinglun_et)).setText("好萌啊");
        click(detail, R.id.pinglun_fabiaopinglun_send);
        assertEquals("评论成功", toast());
        List<String> rows = rows(list);
        assertEquals("评论（3）", rows.get(1));
        assertEquals("小明 刚刚 @花花: 好萌啊 删除", rows.get(rows.size() - 1));

        click(list.getAdapter().getView(0, null, list).findViewById(R.id.item_dongtai_ll_fenxiang));
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(share.findViewById(R.id.shape_weixin));
        assertEquals("分享成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // 小明's own post: delete it, and it is gone from the feed
        PingLunXiangQingActivity own = openPost(1);
        assertTrue(rows(detailList(own)).get(0).contains("豆豆第一次洗澡"));
        click(detailList(own).getAdapter().getView(0, null, detailList(own)).findViewById(R.id.item_dongtai_delete));
        assertTrue(own.isFinishing());
        comeBack(feed);
        assertEquals(1, rows(posts()).size());
        assertFalse(rows(posts()).get(0).contains("豆豆第一次洗澡"));
    }

    @Test
    public void onlyTheAuthorDeletes() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        PingLunXiangQingActivity detail = openPost(0);
        AdapterView<?> list = detailList(detail);
        // 花花's post and 阿黄的主人's comment show no delete; 小明's comment does, and deleting removes it
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_dongtai_delete).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.item_pinglun_delete).getVisibility());
        click(list.getAdapter().getView(2, null, list).findViewById(R.id.item_pinglun_delete));
        assertEquals(Arrays.asList("评论（1）", "阿黄的主人 1小时前 @小明: 同意楼上，眼神杀。"), rows(list).subList(1, 3));
    }
}
