package com.dralavan.tiantianzhengchong.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.fragment.MineFragmentTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F6: my listings in four tabs; pause one and resume it. */
public class MyFaBuActivityTest extends AppTestBase {

    private static TextView pauseButton(ListView list, String name) {
        return (TextView) MineFragmentTest.row(list, R.id.item_myfabu_name, name).findViewById(R.id.item_my_myfabu_wancheng);
    }

    @Test
    public void pauseAListingAndResumeIt() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MyFaBuActivity mine = MineFragmentTest.openRow(MineFragmentTest.mineTab(), 4, MyFaBuActivity.class);
        ListView all = MineFragmentTest.shownList(mine);
        assertEquals(5, all.getAdapter().getCount());
        TextView pause = pauseButton(all, "小明摄影");
        assertEquals("暂停", pause.getText().toString());
        click(pause);
        assertEquals("操作成功", toast());
        assertEquals("恢复", pauseButton(all, "小明摄影").getText().toString());

        click(mine, R.id.myfabu_yiyuyue);
        String reviewed = MineFragmentTest.rows(MineFragmentTest.shownList(mine));
        assertFalse(reviewed, reviewed.contains("小明摄影"));
        assertEquals(4, MineFragmentTest.shownList(mine).getAdapter().getCount());
        click(mine, R.id.myfabu_yiwancheng);
        assertEquals(0, MineFragmentTest.shownList(mine).getAdapter().getCount());

        click(mine, R.id.myfabu_yiquxiao);
        ListView paused = MineFragmentTest.shownList(mine);
        assertEquals(1, paused.getAdapter().getCount());
        assertTrue(MineFragmentTest.rows(paused).startsWith("[小明摄影, 摄影,"));
        click(pauseButton(paused, "小明摄影"));
        assertEquals(0, paused.getAdapter().getCount());

        click(mine, R.id.myfabu_yiyuyue);
        assertEquals(5, MineFragmentTest.shownList(mine).getAdapter().getCount());
    }
}
