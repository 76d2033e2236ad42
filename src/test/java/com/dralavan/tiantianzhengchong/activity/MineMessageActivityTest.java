/*
 * Opens the account data screen from the avatar on tab 4 and checks the seeded profile values.
 * Tapping the head row reuses the sign-up form LoginMessageActivity, prefilled with the stored
 * nickname, phone and gender. Saving there closes the form without starting anything, and the data
 * screen then shows the edited nickname and gender.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.widget.EditText;
import android.widget.RadioButton;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account data, from the mine tab; editing the profile from there. */
public class MineMessageActivityTest extends AppTestBase {

    @Test
    public void myDataShowsAndEditsTheProfile() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(4);
        click(main, R.id.mine_user_head);
        MineMessageActivity data = next(main, MineMessageActivity.class);
        List<String> shown = texts(data);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小明", "男", "12", "13800000001")));

        // This is the same form as sign-up, here prefilled with the saved values.
        click(data, R.id.mine_msg_rl_head);
        LoginMessageActivity form = next(data, LoginMessageActivity.class);
        EditText nickname = (EditText) form.findViewById(R.id.login_msg_nickname);
        assertEquals("小明", nickname.getText().toString());
        assertEquals("13800000001", text(form, R.id.login_msg_phone));
        assertTrue(((RadioButton) form.findViewById(R.id.login_msg_nan)).isChecked());
        nickname.setText("小明同学");
        ((RadioButton) form.findViewById(R.id.login_msg_nv)).setChecked(true);
        click(form, R.id.common_right_textView);
        assertEquals("保存成功", toast());
        assertTrue(form.isFinishing());
        // Unlike sign-up, a save from here opens no new screen and only returns.
        assertNull(shadowOf(form).getNextStartedActivity());

        // back on my data, which reloads
        back(data);
        // Read again after back, because the screen reloads its data.
        shown = texts(data);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小明同学", "女", "13800000001")));
    }
}
