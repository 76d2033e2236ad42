/*
 * Runs a pet from creation to edit. My pets, opened as row 0 of the mine tab, starts with two
 * seeded pets. The add form refuses to save until name, variety, weight, the state (answered as a
 * picked result with request code 10) and the birthday (a confirmed dialog) are set, and then it
 * wants a picture. The new pet appears as the last row. Its page shows the saved fields, and an
 * edit made through the same form shows on that page after back.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My pets, adding a pet, its page, editing it. */
public class MyPetsActivityTest extends AppTestBase {

    @Test
    public void addedPetShowsInMyPetsAndEditShowsOnItsPage() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MyPetsActivity pets = openMineRow(mainOnTab(4), 0, MyPetsActivity.class);
        ListView list = (ListView) pets.findViewById(R.id.mypet_listview);
        assertEquals(2, list.getAdapter().getCount());

        click(pets, R.id.mypet_tianjia);
        ChongWuMessageActivity add = next(pets, ChongWuMessageActivity.class);
        type(add, R.id.pet_msg_name, "小白");
        type(add, R.id.pet_msg_variety, "萨摩耶");
        type(add, R.id.pet_msg_weight, "20");
        // Name, variety and weight alone are still incomplete.
        click(add, R.id.common_right_textView);
        assertEquals("请将信息填写完整", toast());
        click(add, R.id.pet_msg_state);
        // Delivers the result of the state picker that the click above started, with request code
        // 10 and the "bq_flag" extra.
        answer(add, 10, new Intent().putExtra("bq_flag", "狗"));
        confirmDialog(add, R.id.pet_msg_birthday);
        click(add, R.id.common_right_textView);
        // Once every field is filled, the picture is the last check.
        assertEquals("请选择图片", toast());
        choosePicture(add, R.id.pet_msg_head, "pet.png");
        click(add, R.id.common_right_textView);
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());

        back(pets);
        // Back on the list after saving, it holds 3 pets: the 2 seeded and the new one.
        assertEquals(3, list.getAdapter().getCount());
        String rows = rows(list).toString();
        assertTrue(rows, rows.contains("小白") && rows.contains("体重：20kg"));

        // The new pet is the last row, index 2.
        tapRow(list, 2);
        PetHomeActivity home = next(pets, PetHomeActivity.class);
        assertEquals("小白", text(home, R.id.pethome_name));
        assertEquals("萨摩耶", text(home, R.id.pet_home_type));
        // The birthday accepted from the dialog gives an age of "0天".
        assertEquals("0天", text(home, R.id.pet_home_age));

        click(home, R.id.pet_home_bianjiziliao);
        ChongWuMessageActivity edit = next(home, ChongWuMessageActivity.class);
        assertEquals("小白", text(edit, R.id.pet_msg_name));
        type(edit, R.id.pet_msg_weight, "22");
        click(edit, R.id.common_right_textView);
        assertEquals("保存成功", toast());
        back(home);
        // The page shows the weight without the "体重：" prefix that the list row uses.
        assertEquals("22kg", text(home, R.id.pet_home_weight));
        assertEquals("小白", text(home, R.id.pethome_name));
    }
}
