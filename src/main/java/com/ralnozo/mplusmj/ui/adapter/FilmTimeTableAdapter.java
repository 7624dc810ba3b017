/*
 * Binds one row per screening in a cinema timetable list: start and end time, language, hall,
 * seats, price, an activity badge and a day or night strip whose sun or moon icon shows only on
 * the first screening of each time band. bindData resets the seat button and price color, then
 * branches on the event type (QIANG, JU, or any other value) to set the prices, badge, activity
 * time and button, and finally picks the band from the start hour. The first-position markers are
 * adapter state written during binding and reset only by replaceAll, so which row carries each
 * icon depends on which row of a band is bound first.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.FilmTimetable;

import java.util.List;

/**
 * 描    述：电影时光表起始场次的时段配图
 */
public class FilmTimeTableAdapter extends SimpleBaseAdapter<FilmTimetable> {
    /**
     * Each flag stays true until the first row of its band is bound; from then until replaceAll
     * the matching position is fixed.
     */
    private boolean isFirstMoon = true; //标识属否是第一个月时段
    private boolean isFirstSun = true;  //是否是第一个白天时段
    private boolean isFirstEarly = true; //是否是第一个早上
    public static final String TYPE_JU = "0";//聚的类型
    public static final String TYPE_QIANG = "1";//抢的类型
    public static final String TYPE_COMMON = "2";//普通的状态
    /**
     * List positions that show the band's icon; each is written only while its flag is still true.
     */
    private int posMoon = 0;           //月亮的显示位置
    private int posSun = 0;            //太阳的显示位置
    private int posEarly = 0;
    /**
     * Loaded once in the constructor from the font_time.ttf asset and applied only to the start
     * time.
     */
    Typeface fontFace;


    public FilmTimeTableAdapter(Context context, List<FilmTimetable> mDatas) {
        super(context, mDatas);
        // Reading the font from assets in the constructor means every bind reuses one Typeface.
        fontFace = Typeface.createFromAsset(context.getAssets(), "font_time.ttf");
    }

    @Override
    public int getItemResource() {
        return R.layout.item_film_timetable;
    }

    /**
     * Every branch sets the views it changes, since recycled rows keep whatever an earlier
     * screening left on them.
     */
    @Override
    public void bindData(final int position, View convertView, ViewHolder holder) {
        final FilmTimetable timetable = getItem(position);

        ImageView iv_timetable_icon = (ImageView) holder.findView(R.id.iv_timetable_icon);
        ImageView iv_show_line = (ImageView) holder.findView(R.id.iv_show_line);
        TextView tv_timetable_starttime = (TextView) holder.findView(R.id.tv_timetable_starttime);
        tv_timetable_starttime.setTypeface(fontFace);
        TextView tv_timetable_endtime = (TextView) holder.findView(R.id.tv_timetable_endtime);
        TextView tv_timetable_lang = (TextView) holder.findView(R.id.tv_timetable_lang);
        TextView tv_timetable_hall = (TextView) holder.findView(R.id.tv_timetable_hall);
        TextView tv_timetable_event_icon = (TextView) holder.findView(R.id.tv_timetable_event_icon);
        TextView tv_timetable_eventprice = (TextView) holder.findView(R.id.tv_timetable_eventprice);
        TextView tv_timetable_originalprice = (TextView) holder.findView(R.id.tv_timetable_originalprice);
        TextView tv_seat_select = (TextView) holder.findView(R.id.tv_seat_select);
        TextView tv_timetable_seats = (TextView) holder.findView(R.id.tv_timetable_seats);
        TextView tv_timetable_event_time = (TextView) holder.findView(R.id.tv_timetable_event_time);
        ImageView iv_limit_icon = (ImageView) holder.findView(R.id.iv_limit_icon);
        LinearLayout ll_event_time = (LinearLayout) holder.findView(R.id.ll_event_time);
        LinearLayout layout = (LinearLayout) holder.findView(R.id.ll_root);

        // Defaults come first because the QIANG branches restyle the button and price color and a
        // reused row could keep them.
        showSelectBtn(tv_seat_select, "选座购票", R.drawable.oval_timetable_common, R.color.timetable_btn_common);
        tv_timetable_eventprice.setTextColor(getContext().getResources().getColor(R.color.black1));
        // QIANG shows the film price struck through, the event price as the current price and the
        // activity time window.
        if (TYPE_QIANG.equals(timetable.getEventType())) {//1：抢
            //原价
            showOriginalPrice(tv_timetable_originalprice, timetable.getFilmPrice());
            //活动价
            String eventPrice = timetable.getEventPrice();
            tv_timetable_eventprice.setText("¥" + eventPrice);

            // Before the activity starts the badge, button and time use the not-started styles and
            // the time shows the start clock.
            if (!timetable.getEventIsSatart()) {//抢活动未开抢
                showEventIcon(tv_timetable_event_icon, "抢", R.drawable.bg_wkq, R.color.timetable_wkq);
                //活动时间
                iv_limit_icon.setImageResource(R.drawable.iv_time_limit_unstart);
                // The clock is the part after the first space, cut to five characters: "<date>
                // 14:30:00" gives "14:30" and then the start suffix. An empty or null start time
                // falls back to the fixed 12:00 text.
                showEventTime(ll_event_time, tv_timetable_event_time, TextUtils.isEmpty(timetable.getEventStartTime()) ? "12:00开抢" : timetable.getEventStartTime().split(" ")[1].substring(0, 5) + "开抢", R.color.grey_color);
                showSelectBtn(tv_seat_select, "选座购票", R.drawable.oval_timetable_wkq, R.color.timetable_btn_wkq);
            } else {
                showEventIcon(tv_timetable_event_icon, "抢", R.drawable.bg_kq, R.color.white);
                //活动时间
                iv_limit_icon.setImageResource(R.drawable.iv_time_limit);
                showSelectBtn(tv_seat_select, "限时抢票", R.drawable.oval_timetable_kq, R.color.timetable_kq);
                // The end time is cut the same way; an empty or null end time shows an empty label
                // while the time layout stays visible.
                showEventTime(ll_event_time, tv_timetable_event_time,
                        TextUtils.isEmpty(timetable.getEventEndTime()) ? "" : timetable.getEventEndTime().split(" ")[1].substring(0, 5) + "结束", R.color.red);

                // Started activities color the current price to match the button.
                tv_timetable_eventprice.setTextColor(getContext().getResources().getColor(R.color.timetable_kq));
            }

        } else if (TYPE_JU.equals(timetable.getEventType())) {//0：聚
            //原价
            tv_timetable_originalprice.setVisibility(View.INVISIBLE);
            // JU shows only the event price, with no struck-through price and no activity time.
            tv_timetable_eventprice.setText("¥" + timetable.getEventPrice());
            ll_event_time.setVisibility(View.INVISIBLE); //活动时间
            showEventIcon(tv_timetable_event_icon, "聚", R.drawable.bg_ju, R.color.timetable_ju);
            hideEventTime(ll_event_time);
            hideOriginalPrice(tv_timetable_originalprice);
        } else {
            // Any other event type, null included, shows no badge and no activity time.
            hideEventTime(ll_event_time);
            hideEventIcon(tv_timetable_event_icon);

            tv_timetable_eventprice.setTextColor(getContext().getResources().getColor(R.color.black1));
            // A platform price of "0", or one equal to the film price as text, shows the film
            // price alone. Otherwise the film price is struck through and the platform price is
            // current: film "45" and platform "35" give a struck "¥45" and "¥35". The comparison
            // is by string, so "45" and "45.0" count as different.
            if ("0".equals(timetable.getTerraceFilmPrice()) || (timetable.getFilmPrice().equals(timetable.getTerraceFilmPrice()))) {//应该隐藏原价信息
                hideOriginalPrice(tv_timetable_originalprice);
                tv_timetable_eventprice.setText("¥" + timetable.getFilmPrice());
            } else {//展示原价信息
                showOriginalPrice(tv_timetable_originalprice, timetable.getFilmPrice());
                tv_timetable_eventprice.setText("¥" + timetable.getTerraceFilmPrice());
            }
        }
        tv_timetable_starttime.setText(timetable.getStartTime());
        tv_timetable_endtime.setText("结束" + timetable.getEndTime());
        tv_timetable_lang.setText(timetable.getFilmLang() + timetable.getFilmSight());
        tv_timetable_hall.setText(timetable.getHallName());
        // Example: 80 free of 120 seats shows "余80/120座".
        tv_timetable_seats.setText("余" + timetable.getAvailableSeats() + "/" + timetable.getHallSeats() + "座");

        // The hour is the text before the first colon of the start time, so "09:30" gives 9; it
        // then falls into under 6, under 18 or under 24.
        String hour = timetable.getStartTime().split(":")[0]; //小时
        if (Integer.parseInt(hour) < 6) {//晚上
            iv_show_line.setBackgroundResource(R.drawable.cinema_film_show_night_bg);//设置背景图
            iv_timetable_icon.setImageResource(R.drawable.cinema_film_show_moon_cion);  //设置时间背景
            // The first row of this band bound after replaceAll records its position, and only
            // that position shows the moon; the flag is cleared right after.
            if (isFirstEarly) { //标识是否是凌晨的第一个月亮icon
                posEarly = position;
            }
            //显示月亮icon
            iv_timetable_icon.setVisibility(posEarly == position ? View.VISIBLE : View.GONE);
            isFirstEarly = false;

        } else if (Integer.parseInt(hour) < 18) {//白天
            iv_show_line.setBackgroundResource(R.drawable.cinema_film_show_day_bg);//设置背景图
            iv_timetable_icon.setImageResource(R.drawable.cinema_film_show_sun_icon);  //设置时间背景
            if (isFirstSun) { //标识是否是白天的第一个太阳icon
                posSun = position;
            }
            //显示太阳icon
            iv_timetable_icon.setVisibility(posSun == position ? View.VISIBLE : View.GONE);
            isFirstSun = false;

        } else if (Integer.parseInt(hour) < 24) {//晚上
            iv_show_line.setBackgroundResource(R.drawable.cinema_film_show_night_bg);//设置背景图
            iv_timetable_icon.setImageResource(R.drawable.cinema_film_show_moon_cion);  //设置时间背景
            if (isFirstMoon) { //标识是否是晚上的第一个月亮icon
                posMoon = position;
            }
            //显示月亮icon
            iv_timetable_icon.setVisibility(posMoon == position ? View.VISIBLE : View.GONE);
            isFirstMoon = false;
        }
    }

    /**
     * Shows the price with a leading ¥ and strike-through.
     */
    private void showOriginalPrice(TextView tv_timetable_originalprice, String price) {
        tv_timetable_originalprice.setVisibility(View.VISIBLE);
        tv_timetable_originalprice.setText("¥" + price);
        // setFlags sets the strike-through flag on the text view's paint.
        tv_timetable_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * INVISIBLE keeps the view's space in the row, unlike hideEventTime, which uses GONE.
     */
    private void hideOriginalPrice(TextView tv_timetable_originalprice) {
        tv_timetable_originalprice.setVisibility(View.INVISIBLE);
    }

    private void showEventTime(View ll_event_time, TextView tv_timetable_event_time, String time, int tvColor) {
        ll_event_time.setVisibility(View.VISIBLE);
        tv_timetable_event_time.setText(time);
        // Colors are read as ColorStateLists, so a color resource and a selector resource both
        // work.
        tv_timetable_event_time.setTextColor(getContext().getResources().getColorStateList(tvColor));
    }

    private void hideEventTime(View ll_event_time) {
        ll_event_time.setVisibility(View.GONE);
    }

    /**
     * Sets the seat button's text, background and text color together, so each state fully
     * restyles it.
     */
    private void showSelectBtn(TextView tv_seat_select, String text, int bgRes, int tvColor) {
        tv_seat_select.setText(text);
        tv_seat_select.setBackgroundResource(bgRes);
        tv_seat_select.setTextColor(getContext().getResources().getColorStateList(tvColor));
    }

    /**
     * Makes the badge visible with its one-character label, background and text color.
     */
    private void showEventIcon(TextView tv_timetable_event_icon, String eventName, int bgRes, int tvColor) {
        tv_timetable_event_icon.setVisibility(View.VISIBLE);
        tv_timetable_event_icon.setText(eventName);
        tv_timetable_event_icon.setBackgroundResource(bgRes);
        tv_timetable_event_icon.setTextColor(getContext().getResources().getColorStateList(tvColor));
    }

    private void hideEventIcon(TextView tv_timetable_event_icon) {
        tv_timetable_event_icon.setVisibility(View.INVISIBLE);
    }


    /**
     * The three flags are reset before the new list goes to the base class, so the first row of
     * each band in the new data claims its icon again; the pos values are then overwritten as each
     * band's first row binds.
     */
    @Override
    public void replaceAll(List<FilmTimetable> elem) {
        isFirstMoon = true;
        isFirstSun = true;
        isFirstEarly = true;
        super.replaceAll(elem);
    }
}
