package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rankings, 红宠榜 from the home tab and 红人榜 from the community tab, and their rules. */
public class HongChongBangActivityTest extends AppTestBase {

    /** Taps {@code id} in {@code from}; the screen started must be {@code cls} with int extra {@code key}. */
    private static int opened(Activity from, int id, Class<?> cls, String key) {
        click(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(key, 0);
    }

    @Test
    public void weeklyRankingOpensTheRankedPosts() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.hongchongbang_rl);
        HongChongBangActivity ranking = next(main, HongChongBangActivity.class);
        // the week's posts by likes: post 1 by 花花 (3), then 小明's post 2 and 阿黄的主人's post 6 (2 each)
        assertEquals("花花", text(ranking, R.id.zhoub_tv_one_title));
        assertEquals("小明", text(ranking, R.id.zhoub_tv_two_title));
        assertEquals("阿黄的主人", text(ranking, R.id.zhoub_tv_three_title));
        assertEquals(1, opened(ranking, R.id.zhoub_one, PingLunXiangQingActivity.class, "id"));
        assertEquals(6, opened(ranking, R.id.zhoub_three, PingLunXiangQingActivity.class, "id"));

        ListView list = (ListView) ranking.findViewById(R.id.zhoub_lv);
        assertEquals(7, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("我家喵喵今天又萌翻了，谁能抵挡这个眼神！"));
        tapRow(list, 1);
        Intent post = shadowOf(ranking).getNextStartedActivity();
        assertEquals(PingLunXiangQingActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getIntExtra("id", 0));

        click(ranking, R.id.hongchongbang_guize);
        assertEquals("红宠榜规则", text(next(ranking, GuiZeActivity.class), R.id.common_center_textView));
    }

    @Test
    public void popularMembersRankingOpensTheirPages() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(1);
        click(main, R.id.cx_hongrenbang_rl);
        HongRenBangActivity ranking = next(main, HongRenBangActivity.class);
        // members by the likes of their posts: 花花 4, 小明 3, 阿黄的主人 3
        assertEquals("花花", text(ranking, R.id.zhoub_tv_one_title));
        assertEquals(2, opened(ranking, R.id.zhoub_one, MineHomeActivity.class, "uid"));
        assertEquals(1, opened(ranking, R.id.zhoub_two, MineHomeActivity.class, "uid"));

        click(ranking, R.id.hongchongbang_guize);
        assertEquals("红人榜规则", text(next(ranking, GuiZeHRBActivity.class), R.id.common_center_textView));
    }
}
