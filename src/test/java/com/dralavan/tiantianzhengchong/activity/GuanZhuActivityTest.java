/*
 * Works on the follow screen opened from row 1 of tab 4 as member 1. It unfollows one followed
 * member, switches to the fans list to follow another back, then returns to the following list to
 * check both changes. The button helper looks a row up by nickname each time rather than keeping a
 * reference across list switches.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The people I follow and my fans; unfollow and follow back. */
public class GuanZhuActivityTest extends AppTestBase {

    /** The follow button of the row showing {@code nickname}. */
    private static TextView button(GuanZhuActivity screen, String nickname) {
        ListView list = (ListView) screen.findViewById(R.id.zhaohaoyou_listview);
        return (TextView) row(list, R.id.sq_zhaohaoyou_nickname, nickname).findViewById(R.id.sq_zhaohaoyou_guanzhu);
    }

    @Test
    public void unfollowAndFollowBackAFan() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        GuanZhuActivity friends = openMineRow(mainOnTab(4), 1, GuanZhuActivity.class);
        ListView list = (ListView) friends.findViewById(R.id.zhaohaoyou_listview);
        assertEquals(Arrays.asList("花花 已关注", "王医生 已关注"), rows(list));
        TextView huahua = button(friends, "花花");
        click(huahua);
        assertEquals("关注", huahua.getText().toString());

        click(friends, R.id.gz_tv_fs);
        // The fans list reflects the unfollow made on the following list.
        assertEquals("关注", button(friends, "花花").getText().toString());
        TextView ahuang = button(friends, "阿黄的主人");
        assertEquals("关注", ahuang.getText().toString());
        click(ahuang);
        assertEquals("已关注", ahuang.getText().toString());

        click(friends, R.id.gz_tv_gz);
        // The list is looked up again after the switch before its rows are read.
        list = (ListView) friends.findViewById(R.id.zhaohaoyou_listview);
        assertEquals(Arrays.asList("王医生 已关注", "阿黄的主人 已关注"), rows(list));
    }
}
