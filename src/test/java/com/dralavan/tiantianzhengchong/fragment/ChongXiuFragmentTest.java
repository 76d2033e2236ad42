package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.GuangChangItemActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: the pet-show square on the community tab, a category's feed, share and delete. */
public class ChongXiuFragmentTest extends AppTestBase {

    /** Row {@code pos} of a feed list, drawn by its adapter (its buttons are live). */
    public static View row(ListView list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }

    @Test
    public void squareCategoryFeedShareAndDelete() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        MainActivity.tabHost.setCurrentTab(1);
        await();
        GridView grid = (GridView) main.findViewById(R.id.cx_gridview);
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        GuangChangItemActivity feed = next(main, GuangChangItemActivity.class);

        ListView list = (ListView) feed.findViewById(R.id.guangchangitem_listview);
        List<String> texts = texts(feed.getWindow().getDecorView());
        assertEquals("一萌倾城", texts.get(0));
        // the category's posts: 花花's and the user's own
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts.contains("我家喵喵今天又萌翻了，谁能抵挡这个眼神！"));

        // share 花花's post to QQ: the share panel, then the platform's answer
        click(row(list, 0).findViewById(R.id.item_dongtai_ll_fenxiang));
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(panel.findViewById(R.id.shape_qq));
        assertEquals("分享成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // only the user's own post can be deleted; deleting it reloads the feed
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_dongtai_delete).getVisibility());
        click(row(list, 1).findViewById(R.id.item_dongtai_delete));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(texts(feed.getWindow().getDecorView()).contains("豆豆第一次洗澡，全程乖巧。"));
    }
}
