/*
 * Lets the member edit their nickname, prefilled from GloableParams.user with the cursor at the
 * end and the allowed characters limited by ValidCharacterListener. When the btn_ok id is clicked,
 * it rejects names over 11 characters and closes without a result if the trimmed name is
 * unchanged. Otherwise it returns the trimmed name to the caller under the extra "name" with
 * RESULT_OK.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.ToastUtil;

public class MineChangeNameActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.edit_name)
	EditText edit_name;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_change_name;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("修改昵称");
		ValidCharacterListener listener = new ValidCharacterListener();
		listener.setEditText(edit_name);
		edit_name.setText(GloableParams.user.getName());
        edit_name.setSelection(edit_name.getText().length());
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			String name=edit_name.getText().toString().trim();
			// The limit applies after trimming, so 11 characters are accepted and 12 are not.
			if(name.length()>11){
				ToastUtil.show("昵称过长");
			}else if(name.equals(GloableParams.user.getName())){
				MineChangeNameActivity.this.finish();
			}else{
				Intent data = new Intent();
				data.putExtra("name", edit_name.getText().toString().trim());
				setResult(RESULT_OK, data);
				MineChangeNameActivity.this.finish();
			}
			break;
		}
	}
}
