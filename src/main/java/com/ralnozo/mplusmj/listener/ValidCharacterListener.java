/*
 * TextWatcher that strips every character in the SPECIAL set from an EditText after each change.
 * setEditText attaches it, and afterTextChanged rewrites the text only when something was removed.
 */
package com.ralnozo.mplusmj.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 过滤特殊符号: 输入时去掉 EditText 中的特殊字符
 */
public class ValidCharacterListener implements TextWatcher {
    /**
     * The class lists both ASCII and full-width punctuation, so Chinese input symbols are removed
     * too.
     */
    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？《》]");

    private EditText editText;

    /**
     * Must be called before typing, since afterTextChanged uses editText; each call adds one more
     * listener.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Removes all matches at once, e.g. "ab#c!" becomes "abc".
        String valid = SPECIAL.matcher(str).replaceAll("");
        // setText fires afterTextChanged again, but the second pass finds nothing to remove, so
        // this guard ends the recursion.
        if (!str.equals(valid)) {
            editText.setText(valid);
            // Puts the caret after the cleaned text, e.g. at 3 for "abc", because setText would
            // otherwise move it to the start.
            editText.setSelection(valid.length());
        }
    }
}
