/*
 * A vertical block built in code: a title above a list that measures all of its rows, whose
 * adapter draws each card as one text row showing name and price and highlights at most one
 * selected row. Row taps reach the outer listener only as a position. The selection changes only
 * through getAdapter().setSeclection, and setData resets it to none.
 */
package com.ralnozo.mplusmj.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 购卡页的一类卡片：标题 + 卡片列表(单选)
 */
public class CardListView extends LinearLayout {
    private TextView tv_title;
    /**
     * Measures every row, so the whole card list is laid out at once inside a scrolling parent.
     */
    private NoScrollListView lv_cards;
    private CardAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public CardListView(Context context) {
        this(context, null);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(10);
        tv_title = new TextView(context);
        tv_title.setPadding(pad, pad, pad, pad);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTextColor(getResources().getColor(R.color.black));
        addView(tv_title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lv_cards = new NoScrollListView(context);
        addView(lv_cards, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAdapter = new CardAdapter(context);
        lv_cards.setAdapter(mAdapter);
        // Forwards only the position; the listener field is read on each click, so a listener set
        // later still takes effect.
        lv_cards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setData(Activity activity, String title, List<Card> cards) {
        tv_title.setText(title);
        mAdapter.setData(cards);
        // Also makes the block visible, in case it had been hidden earlier.
        setVisibility(VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public CardAdapter getAdapter() {
        return mAdapter;
    }

    private int dp(int dp) {
        // Converts dp to pixels for the current density; e.g. 10 dp at density 3.0 is 30 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class CardAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * The adapter's own list; setData replaces its contents instead of holding on to the
         * caller's list.
         */
        private List<Card> mDataList = new ArrayList<Card>();
        /**
         * Index of the highlighted row, or -1 when no row is selected.
         */
        private int mSelection = -1;

        CardAdapter(Context context) {
            mContext = context;
        }

        void setData(List<Card> cards) {
            mDataList.clear();
            if (cards != null) {
                mDataList.addAll(cards);
            }
            // The selection is dropped on every reload, so an old index cannot point at a
            // different card.
            mSelection = -1;
            notifyDataSetChanged();
        }

        public List<Card> getDataList() {
            // Returns the live internal list, so any changes a caller makes appear after the next
            // notify.
            return mDataList;
        }

        /** 选中的位置，-1 为不选 */
        public void setSeclection(int position) {
            mSelection = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as TextViews. Padding, gravity and size are set only when a
            // row is created, while text, colour and background are set on every call because a
            // recycled row may still carry another card's state.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(mContext);
                int pad = dp(12);
                tv.setPadding(pad, pad, pad, pad);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            Card card = mDataList.get(position);
            // The price is shown with two decimals using the default locale; e.g. 99.5 shows as
            // ¥99.50.
            tv.setText(card.getCardName() + "    ¥" + String.format("%.2f", card.getCardPriceShow()));
            boolean selected = position == mSelection;
            tv.setTextColor(getResources().getColor(selected ? R.color.orange : R.color.black));
            // Resource 0 clears the background, so unselected rows lose an earlier highlight.
            tv.setBackgroundResource(selected ? R.drawable.rect_orange : 0);
            return tv;
        }
    }
}
