package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.fragment.MineFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F2: my pets, adding a pet, its page, editing it. */
public class MyPetsActivityTest extends AppTestBase {

    @Test
    public void addedPetShowsInMyPetsAndEditShowsOnItsPage() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MyPetsActivity pets = MineFragmentTest.openRow(MineFragmentTest.mineTab(), 0, MyPetsActivity.class);
        ListView list = (ListView) pets.findViewById(R.id.mypet_listview);
        assertEquals(2, list.getAdapter().getCount());

        click(pets, R.id.mypet_tianjia);
        ChongWuMessageActivity add = next(pets, ChongWuMessageActivity.class);
        ((EditText) add.findViewById(R.id.pet_msg_name)).setText("小白");
        ((EditText) add.findViewById(R.id.pet_msg_variety)).setText("萨摩耶");
        ((EditText) add.findViewById(R.id.pet_msg_weight)).setText("20");
        click(add, R.id.common_right_textView);
        assertEquals("请将信息填写完整", toast());
        click(add, R.id.pet_msg_state);
        answer(add, 10, new Intent().putExtra("bq_flag", "狗"));
        click(add, R.id.pet_msg_birthday);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(add, R.id.common_right_textView);
        assertEquals("请选择图片", toast());
        click(add, R.id.pet_msg_head);
        CameraSdkParameterInfo picked = new CameraSdkParameterInfo();
        picked.setImage_list(new ArrayList<>(Arrays.asList(putPicture("pet.png").getPath())));
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", picked);
        answer(add, Activity.RESULT_OK, new Intent().putExtras(b));
        click(add, R.id.common_right_textView);
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());

        MineFragmentTest.back(pets);
        assertEquals(3, list.getAdapter().getCount());
        String rows = MineFragmentTest.rows(list);
        assertTrue(rows, rows.contains("小白") && rows.contains("体重：20kg"));

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        PetHomeActivity home = next(pets, PetHomeActivity.class);
        assertEquals("小白", ((TextView) home.findViewById(R.id.pethome_name)).getText().toString());
        assertEquals("萨摩耶", ((TextView) home.findViewById(R.id.pet_home_type)).getText().toString());
        assertEquals("0天", ((TextView) home.findViewById(R.id.pet_home_age)).getText().toString());

        click(home, R.id.pet_home_bianjiziliao);
        ChongWuMessageActivity edit = next(home, ChongWuMessageActivity.class);
        assertEquals("小白", ((EditText) edit.findViewById(R.id.pet_msg_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.pet_msg_weight)).setText("22");
        click(edit, R.id.common_right_textView);
        assertEquals("保存成功", toast());
        MineFragmentTest.back(home);
        assertEquals("22kg", ((TextView) home.findViewById(R.id.pet_home_weight)).getText().toString());
        assertEquals("小白", ((TextView) home.findViewById(R.id.pethome_name)).getText().toString());
    }
}
