/*
 * Walks the lost-pet flow from the services tab: the notice list, publishing a notice, and the
 * notice's detail screen. Publishing goes through the my-pets screen, where a pet must be chosen
 * before the form opens, and that screen finishes once the form starts. The form refuses to send
 * without a picture. Once sent, the list shows the new notice first on resume, and its detail
 * repeats the chosen pet, the poster and the values the form collected.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lost pets — the list, a notice's detail, and publishing a notice for one's own pet. */
public class XunChongActivityTest extends AppTestBase {

    @Test
    public void publishedNoticeListsAndOpens() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(3);
        click(main, R.id.fuwu_xunchong_rl);
        XunChongActivity list = next(main, XunChongActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.listView);
        assertEquals(Arrays.asList("黄色田园犬，脖子上有红色项圈，很亲人。", "柯基，尾巴短，听到名字会回头。"),
                Arrays.asList(texts(row(listView, 0)).get(0), texts(row(listView, 1)).get(0)));

        // 发布: pick one's pet, then the form
        click(list, R.id.send);
        MyPetsActivity pets = next(list, MyPetsActivity.class);
        click(pets, R.id.next);
        // Next with no pet selected only shows a toast. Tapping row 0 selects that pet and puts
        // its name in the message view.
        assertEquals("请选择宠物", toast());
        tapRow((ListView) pets.findViewById(R.id.mypet_listview), 0);
        assertEquals("豆豆", text(pets, R.id.message));
        click(pets, R.id.next);
        FaBuXunChongActivity form = next(pets, FaBuXunChongActivity.class);
        assertTrue(pets.isFinishing());

        type(form, R.id.content, "金毛，戴蓝色项圈");
        type(form, R.id.address_message_textView, "西溪湿地南门");
        // The region and the date come from dialogs whose confirmed values the test does not set,
        // so it reads them back from the form and reuses them in the later checks.
        confirmDialog(form, R.id.address_rl);
        String region = text(form, R.id.address_textView);
        confirmDialog(form, R.id.time_rl);
        String lostDate = text(form, R.id.time_textView);
        type(form, R.id.phone_textView, "13800000001");
        click(form, R.id.common_right_textView);
        assertEquals("请选择宠物图片", toast());
        putPicture("pet.png");
        pickPictures(form, 1);
        click(form, R.id.common_right_textView);
        assertTrue(form.isFinishing());

        // back on the list, the new notice comes first and opens in the detail screen
        back(list);
        List<String> first = texts(row(listView, 0));
        // The list row prefixes the date and the place with their labels, and writes the typed
        // address and the dialog region as one string.
        assertEquals(Arrays.asList("金毛，戴蓝色项圈", "走失时间：" + lostDate, "走失地点：西溪湿地南门" + region), first);
        // The two seeded notices plus the new one.
        assertEquals(3, listView.getAdapter().getCount());
        tapRow(listView, 0);
        XunChongXQActivity detail = next(list, XunChongXQActivity.class);
        assertEquals("豆豆", text(detail, R.id.pet_name));
        assertEquals("小明", text(detail, R.id.sheying_xiangqing_name));
        assertEquals("金毛，戴蓝色项圈", text(detail, R.id.pet_content));
        assertEquals("西溪湿地南门" + region, text(detail, R.id.sheying_xiangqing_address));
        assertEquals(lostDate, text(detail, R.id.sheying_xiangqing_time));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xq_image_1).getVisibility());
        // One picture was uploaded, so only the first image slot shows.
        assertFalse(detail.findViewById(R.id.xq_image_2).getVisibility() == View.VISIBLE);

        // its owner's page and the phone number
        click(detail, R.id.sheying_xiangqing_yuyue);
        // The call button dials the number typed in the form, and the owner row starts a screen
        // with uid 1, the poster's member id.
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getData().toString());
        click(detail, R.id.sheying_xiangqing_rl);
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("uid", 0));
    }
}
