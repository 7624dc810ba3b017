/*
 * Shows a horizontal row of radio buttons, one per label, each a third of the screen width less
 * padding. setItem reuses, adds or removes buttons to match the labels, unchecks them all and
 * re-checks the remembered index; setSelectItem checks a button by simulating a click. Each check
 * reaches onCheckedChanged, which stores the index in mSelectPosition, calls the
 * ChecdChangeListener and restyles every button so the chosen one is white on orange and the rest
 * grey.
 */
package com.ralnozo.mplusmj.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.util.DensityUtils;

public class SelectRadioGroup extends RadioGroup implements CompoundButton.OnCheckedChangeListener {

    private ChecdChangeListener mListener;
    /**
     * Index of the button that was last checked; starts at 0 and is re-applied by setItem.
     */
    private int mSelectPosition;
    /**
     * Width in px given to each button, fixed once in initView.
     */
    private int mItenWidth;

    public SelectRadioGroup(Context context) {
        this(context, null);
    }

    public SelectRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen width minus 5dp on each side, split in three: if 5dp were 15px on a 1080px-wide
        // screen, each item gets (1080 - 30) / 3 = 350px.
        mItenWidth = (wm.getDefaultDisplay().getWidth() - DensityUtils.dp2px(getContext(), 5) * 2) / 3;
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setPadding(getPx(5), getPx(5), getPx(5), getPx(5));
    }

    public void setItem(String... strings) {
        // Null or empty labels leave the current buttons and selection untouched.
        if (strings == null || strings.length == 0) {
            return;
        }
        // In both branches the existing buttons are reused and relabeled; only the difference in
        // count is added or removed.
        if (getChildCount() < strings.length) {
            // RadioGroup 里面数量少于  数据数量
            for (int i = 0; i < getChildCount(); i++) {
                ((RadioButton) getChildAt(i)).setText(strings[i]);
                ((RadioButton) getChildAt(i)).setChecked(false);
            }
            // New buttons come from getItem, start unchecked and have this group as their
            // listener.
            for (int i = getChildCount(); i < strings.length; i++) {
                addView(getItem(strings[i]));
            }


        } else {
            // RadioGroup 里面数量多于  数据数量
            for (int i = getChildCount() - 1; i >= strings.length; i--) {
                // Removes from the end downward so each index is still valid at the moment it is
                // removed.
                removeViewAt(i);
            }
            for (int i = 0; i < strings.length; i++) {
                ((RadioButton) getChildAt(i)).setText(strings[i]);
                ((RadioButton) getChildAt(i)).setChecked(false);
            }
        }
        // Unchecking above neither restyles nor notifies, because onCheckedChanged ignores
        // unchecks; this re-check does both, and is skipped if the stored index is past the last
        // button.
        setSelectItem(mSelectPosition);
    }

    private RadioButton getItem(String str) {
        // Inflated with no parent, so the width and height are set here from mItenWidth and
        // MATCH_PARENT.
        RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.view_radiobutton, null);
        LayoutParams lp = new LayoutParams(mItenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        radioButton.setLayoutParams(lp);
        // A transparent button drawable hides the radio circle, so only text colour and background
        // show the state.
        radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextSize(16);

        radioButton.setPadding(getPx(5), getPx(5), getPx(5), getPx(5));
        radioButton.setTextColor(getContext().getResources().getColor(R.color.white));
        radioButton.setOnCheckedChangeListener(this);
        radioButton.setText(str);
        return radioButton;
    }

    private int getPx(int dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored; on a check, one pass over all children both finds the new
        // index and restyles every button.
        if (isChecked) {
            for (int i = 0; i < getChildCount(); i++) {
                RadioButton rb = (RadioButton) getChildAt(i);
                if (buttonView == rb) {
                    mSelectPosition = i;
                    if (mListener != null) {
                        // The listener is called before this button is restyled, and
                        // mSelectPosition is already updated when it runs.
                        mListener.seletItem(i);
                    }
                    rb.setTextColor(getContext().getResources().getColor(R.color.white));
                    rb.setBackgroundResource(R.drawable.round_orange);
                } else {
                    rb.setTextColor(getContext().getResources().getColor(R.color.grey_color));
                    rb.setBackgroundColor(getResources().getColor(R.color.bg_def));
                }
            }
        }
    }

    public void setListener(ChecdChangeListener listener) {
        mListener = listener;
    }

    public void setSelectItem(int position) {
        // Out-of-range positions are ignored. performClick checks the button through the normal
        // click path, which fires onCheckedChanged; a RadioButton that is already checked stays
        // checked and fires nothing.
        if (position >= 0 && position < getChildCount()) {
            RadioButton rb = (RadioButton) getChildAt(position);
            rb.performClick();
        }
    }

    public int getSelectIndex() {
        return mSelectPosition;
    }

    public interface ChecdChangeListener {
        void seletItem(int position);
    }
}
