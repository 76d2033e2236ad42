package com.dralavan.tiantianzhengchong.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

/** The pet-show square on the community tab, a category's feed, share and delete. */
public class ChongXiuFragmentTest extends AppTestBase {

    @Test
    public void squareCategoryFeedShareAndDelete() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(1);
        assertEquals(6, ((GridView) main.findViewById(R.id.cx_gridview)).getAdapter().getCount());
        GuangChangItemActivity feed = squareCategory(main, 0);

        ListView list = (ListView) feed.findViewById(R.id.guangchangitem_listview);
        List<String> texts = texts(feed);
        assertEquals("一萌倾城", texts.get(0));
        // the category's posts: 花花's and the user's own
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts.contains("我家喵喵今天又萌翻了，谁能抵挡这个眼神！"));

        // share 花花's post to QQ: the share panel, then the platform's answer
        click(row(list, 0).findViewById(R.id.item_dongtai_ll_fenxiang));
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(panel.findViewById(R.id.shape_qq));
        assertEquals("分享成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // like 花花's post, then draw it into the other post's row view: it shows its own counts
        View liked = row(list, 0);
        String comments = ((TextView) liked.findViewById(R.id.item_dongtai_tv_pinglun)).getText().toString();
        click(liked.findViewById(R.id.item_dongtai_ll_dianzan));
        String likes = ((TextView) liked.findViewById(R.id.item_dongtai_tv_dianzan)).getText().toString();
        View reused = list.getAdapter().getView(0, row(list, 1), list);
        assertEquals(likes, ((TextView) reused.findViewById(R.id.item_dongtai_tv_dianzan)).getText().toString());
        assertEquals(comments, ((TextView) reused.findViewById(R.id.item_dongtai_tv_pinglun)).getText().toString());

        // only the user's own post can be deleted; deleting it reloads the feed
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_dongtai_delete).getVisibility());
        click(row(list, 1).findViewById(R.id.item_dongtai_delete));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(texts(feed).contains("豆豆第一次洗澡，全程乖巧。"));
    }
}
