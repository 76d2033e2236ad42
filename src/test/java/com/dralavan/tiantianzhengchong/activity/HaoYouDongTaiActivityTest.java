package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends' feed, opened from the pet-show square of the community tab. */
public class HaoYouDongTaiActivityTest extends AppTestBase {

    @Test
    public void friendsFeedOpenShareDeleteAndOffline() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(1);
        click(main, R.id.cx_haoyoudongtai_rl);
        HaoYouDongTaiActivity feed = next(main, HaoYouDongTaiActivity.class);
        ListView list = (ListView) feed.findViewById(R.id.dongtai_listview);
        // the user's own posts and those of the members followed (花花; 王医生 has none), newest first
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("[花花, 2小时前, 我家喵喵今天又萌翻了，谁能抵挡这个眼神！, 浙江省·杭州市, 3, 2, 分享]",
                texts(row(list, 0)).toString());

        // a post opens its comments page, with whether the user liked it
        tapRow(list, 0);
        Intent detail = shadowOf(feed).getNextStartedActivity();
        assertEquals(PingLunXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
        assertEquals("1", detail.getStringExtra("result"));

        click(row(list, 0).findViewById(R.id.item_dongtai_ll_fenxiang));
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(panel.findViewById(R.id.shape_weixin));
        assertEquals("分享成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the user likes 豆豆's bath: its count goes up and shows it liked
        click(row(list, 2).findViewById(R.id.item_dongtai_ll_dianzan));
        assertEquals("[小明, 2天前, 删除, 豆豆第一次洗澡，全程乖巧。, 浙江省·杭州市, 2, 0, 分享]", texts(row(list, 2)).toString());

        // the user deletes their own post (a friend's has no delete button)
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_dongtai_delete).getVisibility());
        assertTrue(texts(row(list, 1)).contains("周末带豆豆去西湖边散步，天气太好了。"));
        click(row(list, 1).findViewById(R.id.item_dongtai_delete));
        assertEquals(5, list.getAdapter().getCount());
        assertFalse(texts(row(list, 1)).contains("周末带豆豆去西湖边散步，天气太好了。"));
        // drawn from the new list, each post shows its own likes, not those of the one that stood there before
        assertEquals("[小明, 2天前, 删除, 豆豆第一次洗澡，全程乖巧。, 浙江省·杭州市, 2, 0, 分享]", texts(row(list, 1)).toString());
        assertEquals("[花花, 3天前, 和女儿一起给咪咪做了个小窝。, 浙江省·杭州市, 0, 0, 分享]", texts(row(list, 2)).toString());
        assertEquals(feed.getResources().getColor(R.color.color_black),
                ((TextView) row(list, 2).findViewById(R.id.item_dongtai_tv_dianzan)).getCurrentTextColor());

        // without the network the feed shows the last one it got
        connect(false);
        HaoYouDongTaiActivity offline = start(HaoYouDongTaiActivity.class, new Intent());
        assertEquals(5, ((ListView) offline.findViewById(R.id.dongtai_listview)).getAdapter().getCount());
    }
}
