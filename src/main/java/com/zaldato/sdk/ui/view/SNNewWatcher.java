/*
 * Keeps a shared count of valid input fields in the static EdtCheckEntity.checkNum, and each
 * watcher remembers whether its own field is currently counted. A field adds one when it becomes
 * valid and gives it back when it stops being valid. The phone field is valid at 11 characters or
 * more, the ID field at exactly 15 or 18, any other field when non-empty. The next button is blue
 * and enabled when checkNum equals SNQuickPayCardInfoActivity.EditTextCount, pale and disabled
 * otherwise.
 */
package com.zaldato.sdk.ui.view;

import android.graphics.Color;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import com.zaldato.sdk.R;
import com.zaldato.sdk.beans.EdtCheckEntity;
import com.zaldato.sdk.ui.activity.SNQuickPayCardInfoActivity;
import com.zaldato.sdk.utils.PayTextWatcher;

public class SNNewWatcher extends PayTextWatcher {

    private boolean check = false;
    /**
     * True while this field is not counted in checkNum; starts true because no field begins valid.
     */
    private boolean uncounted = true;
    private EditText editText;
    private Button bt_next;

    public SNNewWatcher(EditText editText, Button bt_next) {
        this.editText = editText;
        this.bt_next = bt_next;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        System.out.println(check+"---"+EdtCheckEntity.checkNum);
        // Snapshot taken before any branch changes uncounted, so the decrement paths know whether
        // this field had been counted.
        boolean counted = !uncounted;// 本输入框此前已计入 checkNum
        if (editText.getId() == R.id.et_phone) {
            if (s.length() == 0) {
                uncounted = true;
                check = false;
            }else
            if (s.length() ==11) {
                check = true;
                // Enables early when the count is already full, e.g. an already counted number
                // retyped to 11 characters.
                if (EdtCheckEntity.checkNum == SNQuickPayCardInfoActivity.EditTextCount) {
                    bt_next.setBackgroundColor(Color.parseColor("#7790e0"));
                    bt_next.setEnabled(true);
                }
            } else if (s.length() < 11) {
                // Partial input leaves through return, so the counting code at the end is skipped.
                if (counted) {// 完整的号码被改短，不再计入
                    EdtCheckEntity.checkNum--;
                    uncounted = true;
                }
                bt_next.setBackgroundColor(Color.parseColor("#bbc8f0"));
                bt_next.setEnabled(false);
                return;
            }

            if (s.length() > 10) {
                check = true;
            } else if (s.length() < 11) {
                uncounted = true;
                check = false;
            }
        } else if (editText.getId() == R.id.et_id) {
            System.out.println(check+"---"+EdtCheckEntity.checkNum);
            // Lengths 1 to 14, 16 and 17 are partial and handled like a short phone number.
            if (s.length() != 18 && s.length() != 15) {
                if (s.length() == 0) {
                    uncounted = true;
                    check = false;
                }
                else {// 不足15位或16、17位
                    if (counted) {// 完整的证件号被改短，不再计入
                        EdtCheckEntity.checkNum--;
                        uncounted = true;
                    }
                    bt_next.setBackgroundColor(Color.parseColor("#bbc8f0"));
                    bt_next.setEnabled(false);
                    return;
                }
            }else {
                check = true;
                if (EdtCheckEntity.checkNum == SNQuickPayCardInfoActivity.EditTextCount) {
                    bt_next.setBackgroundColor(Color.parseColor("#7790e0"));
                    bt_next.setEnabled(true);
                }
            }
            System.out.println(check+"---"+EdtCheckEntity.checkNum);
        } else {
            if (s.length() > 0) {
                check = true;
            } else if (s.length() == 0) {
                uncounted = true;
                check = false;
            }
        }
        // Counts a newly valid field once; e.g. with EditTextCount 3 and checkNum 2, a third field
        // turning valid makes checkNum 3 and enables the button.
        if (check) {
            System.out.println(check+"---"+EdtCheckEntity.checkNum);
            if (uncounted) {
                System.out.println(uncounted+"---"+EdtCheckEntity.checkNum);
                EdtCheckEntity.checkNum++;
                uncounted = false;
                if (EdtCheckEntity.checkNum == SNQuickPayCardInfoActivity.EditTextCount) {
                    bt_next.setBackgroundColor(Color.parseColor("#7790e0"));
                    bt_next.setEnabled(true);
                }
            }
        } else {
            // Reached when a field is emptied; a field that was counted gives its unit back.
            if (counted) {
                EdtCheckEntity.checkNum--;
            }
            if (EdtCheckEntity.checkNum < SNQuickPayCardInfoActivity.EditTextCount) {
                bt_next.setBackgroundColor(Color.parseColor("#bbc8f0"));
                bt_next.setEnabled(false);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {

    }
}
