package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F5 my account data, from the mine tab; A4 editing the profile from there. */
public class MineMessageActivityTest extends AppTestBase {

    @Test
    public void myDataShowsAndEditsTheProfile() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        LoginActivityTest.mineTab(main);
        click(main, R.id.mine_user_head);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MineMessageActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MineMessageActivity> controller = Robolectric.buildActivity(MineMessageActivity.class, opened).setup();
        await();
        MineMessageActivity data = controller.get();
        List<String> shown = texts(data.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小明", "男", "12", "13800000001")));

        click(data, R.id.mine_msg_rl_head);
        LoginMessageActivity form = next(data, LoginMessageActivity.class);
        EditText nickname = (EditText) form.findViewById(R.id.login_msg_nickname);
        assertEquals("小明", nickname.getText().toString());
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.login_msg_phone)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.login_msg_nan)).isChecked());
        nickname.setText("小明同学");
        ((RadioButton) form.findViewById(R.id.login_msg_nv)).setChecked(true);
        click(form, R.id.common_right_textView);
        assertEquals("保存成功", toast());
        assertTrue(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());

        // back on my data, which reloads
        controller.pause().resume();
        await();
        shown = texts(data.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小明同学", "女", "13800000001")));
    }
}
