/*
 * Works through MyFaBuActivity's four tabs, opened as row 4 of the mine tab. Pausing a listing
 * changes its button from "暂停" to "恢复". The paused listing leaves the myfabu_yiyuyue tab and shows
 * under myfabu_yiquxiao, and resuming it there restores the original count of 5.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My listings in four tabs; pause one and resume it. */
public class MyFaBuActivityTest extends AppTestBase {

    /**
     * Finds the row by the listing's name each time, so a rebuilt row is found again instead of
     * reusing an old view.
     */
    private static TextView pauseButton(ListView list, String name) {
        return (TextView) row(list, R.id.item_myfabu_name, name).findViewById(R.id.item_my_myfabu_wancheng);
    }

    @Test
    public void pauseAListingAndResumeIt() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MyFaBuActivity mine = openMineRow(mainOnTab(4), 4, MyFaBuActivity.class);
        ListView all = shownList(mine);
        assertEquals(5, all.getAdapter().getCount());
        TextView pause = pauseButton(all, "小明摄影");
        assertEquals("暂停", pause.getText().toString());
        click(pause);
        assertEquals("操作成功", toast());
        // The row is looked up again after the click, and its button now reads "恢复".
        assertEquals("恢复", pauseButton(all, "小明摄影").getText().toString());

        click(mine, R.id.myfabu_yiyuyue);
        String reviewed = rows(shownList(mine)).toString();
        assertFalse(reviewed, reviewed.contains("小明摄影"));
        // With one of the five paused, this tab shows 4 and none of them is the paused one.
        assertEquals(4, shownList(mine).getAdapter().getCount());
        click(mine, R.id.myfabu_yiwancheng);
        assertEquals(0, shownList(mine).getAdapter().getCount());

        click(mine, R.id.myfabu_yiquxiao);
        ListView paused = shownList(mine);
        assertEquals(1, paused.getAdapter().getCount());
        List<String> pausedRows = rows(paused);
        assertTrue(pausedRows.toString(), pausedRows.get(0).startsWith("小明摄影 摄影 "));
        click(pauseButton(paused, "小明摄影"));
        // Resuming removes the row from the paused list at once, without switching tabs.
        assertEquals(0, paused.getAdapter().getCount());

        click(mine, R.id.myfabu_yiyuyue);
        assertEquals(5, shownList(mine).getAdapter().getCount());
    }
}
