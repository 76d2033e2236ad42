/*
 * Shows the activity_liu_yan layout and nothing else. It holds no state, reads no extras and
 * registers no handlers.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralavan.tiantianzhengchong.R;

public class LiuYanActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liu_yan);
	}
}
