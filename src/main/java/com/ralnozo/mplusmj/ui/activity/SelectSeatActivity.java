/*
 * Shows the seat map for one film showing, keeps the buyer's seat picks, works out the total
 * price, and turns the picks into an order. getBundleExtras reads the showing, film and date from
 * the launching intent. initViewsAndEvents wires the views and applies the event-type price rules,
 * and initData fills the header and requests the seat list. Each seat request clears all state
 * through init, rebuilds a per-row condition grid and hands it to SSView, then posts toMap to
 * build the seat JSON map that seat clicks and confirmSeat read. The confirm button runs check,
 * sends a guest to login, then calls confirmSeat, whose success leads to loadMealData and the next
 * screen.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmTimetable;
import com.ralnozo.mplusmj.bean.Meal;
import com.ralnozo.mplusmj.bean.Order;
import com.ralnozo.mplusmj.bean.Seat;
import com.ralnozo.mplusmj.bean.SeatInfo;
import com.ralnozo.mplusmj.bean.SeatInfoJson;
import com.ralnozo.mplusmj.bean.SeatInfoResult;
import com.ralnozo.mplusmj.bean.SeatListResult;
import com.ralnozo.mplusmj.database.manager.NotifyDbManager;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.model.Notify;
import com.ralnozo.mplusmj.service.CountDownService;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.L;
import com.ralnozo.mplusmj.util.PopupWindowHelper;
import com.ralnozo.mplusmj.util.ScreenUtils;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.MovieTimeTable1;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.countdownview.CountdownView;
import com.ralnozo.mplusmj.widget.seatselect.OnSeatClickListener;
import com.ralnozo.mplusmj.widget.seatselect.SSThumView;
import com.ralnozo.mplusmj.widget.seatselect.SSView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SelectSeatActivity extends BaseActivity {
    /**
     * Every grid cell starts as STATE_WAY and is overwritten by the integer parsed from the
     * server's seat status, so the other three constants are compared against those server status
     * codes.
     */
    private static final int STATE_WAY = -1;
    private static final int STATE_OPTIONAL = 1;
    private static final int STATE_SOLD = 2;
    private static final int STATE_LOCKED = 3;

    @InjectView(R.id.tv_seat_select_film_name)
    TextView tv_seat_select_film_name;
    @InjectView(R.id.tv_seat_select_hall_name)
    TextView tv_seat_select_hall_name;
    @InjectView(R.id.tv_seat_select_date)
    TextView tv_seat_select_date;
    @InjectView(R.id.tv_seat_select_limit_price)
    TextView tv_seat_select_limit_price;
    @InjectView(R.id.tv_seat_select_original_price)
    TextView tv_seat_select_original_price;
    @InjectView(R.id.tv_select_seat)
    TextView tv_select_seat;
    @InjectView(R.id.gv_selected)
    GridView gv_selected;

    /**
     * The showing being sold; it comes from the extras and is replaced when a 1009 event carries a
     * different FilmTimetable.
     */
    FilmTimetable timetable;
    /**
     * Read from the extras under "from_tag"; the value 8 makes doBack open the main activity
     * before the normal back handling.
     */
    int fromTag;

    Film film;
    /**
     * Holds the dialog last built by showDialog; the group icon click shows it again.
     */
    AlertDialog dialog;

    @InjectView(R.id.tv_sum)
    TextView tv_sum;
    @InjectView(R.id.tv_sum_ori)
    TextView tv_sum_ori;
    @InjectView(R.id.tv_time_tip)
    TextView tv_time_tip;

    /**
     * Static, so one value is shared by every instance. It starts at 4, is set to 0 by init and
     * then to the server's limit, and caps how many seats selectSeat accepts.
     */
    private static int max_pay = 4;

    private SSView mSSView;
    private SSThumView mSSThumView;

    @InjectView(R.id.cv_countdownView)
    CountdownView cv_countdownView;

    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;

    /**
     * Built once by initDialog and reused; the title-bar button shows it, and a 1009 event
     * dismisses it.
     */
    private Dialog seletorDialog;

    /**
     * Set by loadMealData: true when the goods list has entries, false when the flow skips
     * straight to order confirmation.
     */
    public static boolean isExitMeal = true;
    @InjectView(R.id.rl_select_seat_xs)
    View rl_select_seat_xs;

    @InjectView(R.id.tv_ju_tip)
    TextView tv_ju_tip;
    @InjectView(R.id.iv_seat_select_ju)
    ImageView iv_seat_select_ju;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Event 1002 only shows a toast with the film code. Event 1009 switches the showing in place:
     * it resets the header, selection and price through initTextView, toggles the event banner,
     * restarts the countdown and reloads seats. initLayout is not re-run, so the event price
     * dialogs are not shown again.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 1002) {
            Film film = (Film) eventCenter.getData();
            showToast("filmCode = " + film.getFilmCode());
        } else if (eventCenter.getEventCode() == 1009) {
            timetable = (FilmTimetable) eventCenter.getData();
            seletorDialog.dismiss();
            initTextView();
            // The banner is shown only for event type "1", which matches the branch initLayout
            // uses.
            rl_select_seat_xs.setVisibility("1".equals(timetable.getEventType()) ? View.VISIBLE : View.GONE);
            startCountdown();

            // Reloading is needed because the grid, limits and seat map in memory all belong to
            // the previous showing.
            requestSeatInfos();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_seat_select;
    }

    /**
     * Called once at startup. initSSView must run before initData, because requestSeatInfos and
     * init work on mSSView. initDialog needs film, which getBundleExtras has already set.
     */
    @Override
    protected void initViewsAndEvents() {
        setTitleName("选座购票");
        // The button starts disabled and stays so until selectSeat accepts a seat.
        canSelect(getString(R.string.btn_select_seat_0), false);
        setTitleRightName("换一场", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.show();
            }
        });

        // setFlags replaces every paint flag with strike-through alone, so both original-price
        // labels draw crossed out.
        tv_seat_select_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_sum_ori.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tv_select_seat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stale true flag from an earlier pick cannot let an empty selection reach check
                // or the order request.
                if (list_seat_selected.size() <= 0){
                    canSelect = false;
                }
                // check runs only when canSelect is true, because && short-circuits. It can stop
                // the order with a toast about seat spacing.
                if (canSelect && check()) {
                    if (GloableParams.user == null) {
                        Bundle b = new Bundle();
                        b.putInt("from_tag", 1);
                        // The login screen is started with request code 0 and from_tag 1;
                        // onActivityResult continues with confirmSeat when it gets result code 1.
                        startActivityForResult(LoginActivity.class, 0, b);
                    } else {
                        showProgressDialog();
                        // Progress is shown here. confirmSeat hides it in both of its callbacks.
                        confirmSeat();
                    }
                }
            }
        });

        iv_seat_select_ju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows again the dialog from the last showDialog call. For event type "0" that is
                // the minimum group size notice, the same case that makes this icon visible.
                dialog.show();
            }
        });
        initSSView();
        initDialog();
        initLayout();

        // After a load error the tip layout doubles as a retry button: it switches to loading and
        // requests the seat list again.
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipInfoLayout.setLoading();
                requestSeatInfos();
            }
        });

        // Reaching zero only shows a toast; selection and pricing do not change.
        cv_countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                Toast.makeText(SelectSeatActivity.this, "倒计时结束", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog is created only while the field is null, but the film is passed to its
     * MovieTimeTable1 on each call.
     */
    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = PopupWindowHelper.showDialog(this, R.layout.dialog_selector);
        }
        MovieTimeTable1 timetable = (MovieTimeTable1) seletorDialog.findViewById(R.id.timetable);
        timetable.setFilm(film);
    }

    /**
     * Animates from 0 to offx over 1000 ms through SSViewProperty. For example move(-160) feeds
     * values from 0 down to -160 into the seat offset, shifting the map left.
     */
    private void move(int offx) {
        ObjectAnimator.ofInt(mSSView, new SSViewProperty(), new int[]{0, offx}).setDuration(1000).start();
    }

    /***********************座位控件开始**********************************/

    private int rows = 0;
    /**
     * Grid size from the server's max row and max column; both are set to 0 by init before each
     * reload.
     */
    private int columns = 0;

    /**
     * One SeatInfo per row, in row order 1..rows, each holding only that row's seats.
     */
    private ArrayList<SeatInfo> list_seatInfos = new ArrayList<>();
    /**
     * Condition grid indexed [row - 1][column - 1]. Each cell is STATE_WAY or a parsed seat
     * status, and check reads it to judge seat gaps.
     */
    private ArrayList<ArrayList<Integer>> list_seat_conditions = new ArrayList<>();
    /**
     * Labels shown in gv_selected, built from each seat's row and column ids. The adapter is bound
     * to this list, so every change is followed by notifyDataSetChanged.
     */
    private List<String> list_seat_selected = new ArrayList<>();
    /**
     * Labels built from 1-based grid positions in the order seats were picked. They are the keys
     * into map_seatInfoJsons, check parses them back to grid indexes, and confirmSeat prices by
     * their position.
     */
    private List<String> list_seat_selected_check = new ArrayList<>();

    ArrayAdapter<String> adapterSelected;

    /**
     * Rebuilt from the map on each confirmSeat and sent as the order's seatInfo JSON.
     */
    private List<SeatInfoJson> list_seatInfoJsons = new ArrayList<>();
    /**
     * Keyed by "<rowNum>排<colNum>座" and filled by toMap; every seat click looks its key up here.
     */
    private Map<String, SeatInfoJson> map_seatInfoJsons = new HashMap<>();

    /**
     * Mirrors the confirm button's enabled state; canSelect(String, boolean) is the only place
     * that sets it together with the button.
     */
    boolean canSelect;

    /**
     * Keeps the flag and the button in step by passing the same flag to the three-argument
     * overload with tv_select_seat.
     */
    private void canSelect(String text, boolean flag) {
        canSelect = flag;
        canSelect(tv_select_seat, text, flag);
    }

    /**
     * price is the working unit price that initLayout and resetPrice overwrite. The other three
     * are string snapshots of the timetable prices; a strategy price of "0" or one equal to
     * filmPrice means the film price is used.
     */
    String price = "0";
    String filmPrice = "0";
    String eventPrice = "0";
    String strategyPrice = "0";

    /**
     * Picks the unit price and prompts by event type. For example, with film "45" and terrace
     * "39.9" the fallback price is "39.9"; with terrace "0" or "45" it is "45". Type "1" uses the
     * event price only while the event has started and not ended, type "0" shows the group notice,
     * and any other type uses the fallback.
     */
    private void initLayout() {
        price = timetable.getFilmPrice();
        filmPrice = timetable.getFilmPrice();
        eventPrice = timetable.getEventPrice();
        strategyPrice = timetable.getTerraceFilmPrice();

        if ("1".equals(timetable.getEventType())) {
            rl_select_seat_xs.setVisibility(View.VISIBLE);
            // Started and ended: the fallback price applies. Started and running: the event price
            // applies.
            if (timetable.getEventIsSatart()) {
                tv_time_tip.setText("抢票倒计时");
                if (checkIsEnded()) {
                    if (!"0".equals(strategyPrice) && !strategyPrice.equals(filmPrice)) {
                        price = strategyPrice;
                    } else {
                        price = filmPrice;
                    }
                } else {
                    price = timetable.getEventPrice();
                }
            } else {
                // Not yet started: the label depends on whether the end time has passed, and the
                // fallback price applies in both cases.
                if (checkIsEnded()) {
                    tv_time_tip.setText("抢票倒计时");
                } else {
                    tv_time_tip.setText("距离抢购");
                }
                if (!"0".equals(strategyPrice) && !strategyPrice.equals(filmPrice)) {
                    price = strategyPrice;
                } else {
                    price = filmPrice;
                }
                // Only the not-ended case passes true, so only that dialog's confirm button saves
                // a Notify and starts CountDownService.
                if (checkIsEnded()) {
                    showDialog(false, "抢购已经结束,将以正常价格购票");
                } else {
                    showDialog(true, "限时抢：当前场次活动未开始，购票价格为" + price + "元，限时抢活动时间" + timetable.getStartTime() + "，每人限购" + max_pay + "张，届时" + timetable.getEventPrice() + "元即可抢票观影哦！");
                }
            }
            // Only type "1" starts the countdown here; the 1009 event path calls startCountdown
            // for every type.
            startCountdown();
        } else if ("0".equals(timetable.getEventType())) {
            // The group price applies from getEventGroupNum tickets up. The icon and tip text
            // shown next let the buyer reopen this notice.
            showDialog(false, "至少购买" + timetable.getEventGroupNum() + "张才可享受" + timetable.getEventPrice() + "元购票哦");
            tv_ju_tip.setVisibility(View.VISIBLE);
            tv_ju_tip.setText(timetable.getEventGroupNum() + "人同行立享聚便宜");
            iv_seat_select_ju.setVisibility(View.VISIBLE);
        } else {
            // Types other than "1" and "0" use the same fallback: a real, different strategy
            // price, else the film price.
            if (!"0".equals(strategyPrice) && !strategyPrice.equals(filmPrice)) {
                price = strategyPrice;
            } else {
                price = filmPrice;
            }
        }
    }

    /**
     * An empty end time counts as not ended. Otherwise the event counts as ended once now reaches
     * the parsed end, so an end exactly equal to now already returns true.
     */
    private boolean checkIsEnded() {
        if (!TextUtils.isEmpty(timetable.getEventEndTime())) {
            long end = CommonUtils.getMillionSeconds2(timetable.getEventEndTime());
            long dif = end - System.currentTimeMillis();
            if (dif <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds from now to the event end, recomputed on each startCountdown call.
     */
    private long interval;

    private void startCountdown() {
        // The result is end minus now, so an event that has already ended gives zero or a negative
        // value.
        interval = CommonUtils.getMillionSeconds2(timetable.getEventEndTime()) - System.currentTimeMillis();
        cv_countdownView.start(interval);
    }

    /**
     * How many tickets at the start of the selection get the event price; the server sets it and
     * init resets it to 0.
     */
    private int eventLimitTicketAmount;

    /**
     * Builds the order from list_seat_selected_check in pick order. With eventLimitTicketAmount 2
     * and three seats, the third seat's JSON gets event price "0". The change is made on the
     * object stored in map_seatInfoJsons, so it stays there until toMap rebuilds the map.
     */
    private void confirmSeat() {
        // The button is disabled while the request is in flight, so it cannot be sent twice; both
        // callbacks turn it back on.
        canSelect(getString(R.string.btn_select_seat_2), false);

        list_seatInfoJsons.clear();
        SeatInfoJson seatInfoJson;
        for (int i = 0; i < list_seat_selected_check.size(); i++) {
            seatInfoJson = map_seatInfoJsons.get(list_seat_selected_check.get(i));
            if (i >= eventLimitTicketAmount) {
                seatInfoJson.setEventPrice("0");
            }
            list_seatInfoJsons.add(seatInfoJson);
        }

        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.user.memberCode);
        params.put("showCode", timetable.getShowCode());
        params.put("filmCode", timetable.getFilmCode());
        params.put("filmNo", timetable.getFilmNo());
        params.put("payType", "0");
        params.put("recvpPhone", GloableParams.user.getMemberPhone());
        params.put("seatInfo", JSON.toJSONString(list_seatInfoJsons));
        // Joins the date string from the extras with the showing's start time.
        params.put("showTime", showDate + " " + timetable.getStartTime());
        params.put("hallCode", timetable.getHallCode());
        // The event code is sent for a non-empty code, except for type "1" before the event has
        // started, when the seats were priced without the event.
        if (!TextUtils.isEmpty(timetable.getEventCode())) {
            if (!"1".equals(timetable.getEventType()) || timetable.getEventIsSatart()) {
                params.put("eventCode", timetable.getEventCode());
            }
        }

        executeRequest("https://api.ticketing.example/ticketing//app/trade/createOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                canSelect(getString(R.string.btn_select_seat_1), true);
                dismissDialog();
                Order order = JSONUtils.string2Bean2(data, Order.class);
                // The created order's number is carried on to the goods lookup and the next
                // screen.
                loadMealData(order.getOrderNo());
            }

            @Override
            public void onFailure(final String data) {
                dismissDialog();
                canSelect(getString(R.string.btn_select_seat_1), true);
                // Any non-empty failure text is used as the number of a pending order. The second
                // button passes that text to cancelOrder, which then retries confirmSeat. Empty
                // failure text reloads the seat map instead.
                if (!TextUtils.isEmpty(data)) {
                    AlertDialog alertDialog = DialogHelp.getConfirmDialog(SelectSeatActivity.this, "提醒", "有待支付订单", "去支付", "支付本单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(MineOrderListActivity.class);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder(data);
                        }
                    }).create();
                    // Touching outside does not close it, so the buyer has to pick one of the two
                    // buttons.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } else {
                    requestSeatInfos();
                }
            }
        });
    }

    /**
     * Decides the next screen. If goods exist, the meal screen opens and this activity stays in
     * the back stack. If not, order confirmation opens and this activity finishes.
     */
    private void loadMealData(final String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);

        executeRequest("https://api.ticketing.example/ticketing//app/goods/goods", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                List<Meal> meals = JSONUtils.string2Array2(data, Meal.class);
                if (meals != null && meals.size() > 0) {
                    UIHelper.toSelectMealActivity(SelectSeatActivity.this, orderNo);
                    isExitMeal = true;
                } else {
                    isExitMeal = false;
                    UIHelper.toConfirmOrderActivity(mContext, orderNo);
                    finish();
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed goods lookup is shown only on the tip layout; the order already created
                // is not touched.
                mTipInfoLayout.setLoadError();
            }
        });
    }

    /**
     * The order number is the failure text from confirmSeat. A successful cancel re-runs
     * confirmSeat with the current selection; a failed one only hides progress.
     */
    private void cancelOrder(String orderNo) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);

        executeRequest("https://api.ticketing.example/ticketing//app/trade/cancelOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                confirmSeat();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    /**
     * Reads the condition grid to decide whether the picked seats may be ordered. It returns true
     * at once when three or fewer STATE_OPTIONAL cells remain in the whole hall. Otherwise each
     * picked seat is checked in turn, and the loop stops at the first one that fails.
     */
    private boolean check() {
        boolean isOk = true;

        int num = 0;
        for (int i = 0; i < list_seat_conditions.size(); i++) {
            for (int j = 0; j < list_seat_conditions.get(i).size(); j++) {
                if (list_seat_conditions.get(i).get(j) == STATE_OPTIONAL) {
                    num++;
                }
            }
        }

        if (num > 3) {
            for (int i = 0; i < list_seat_selected_check.size(); i++) {
                // Turns a label back into zero-based grid indexes; for example "5排12座" gives row 4
                // and column 11.
                int row = Integer.parseInt(list_seat_selected_check.get(i).substring(0, list_seat_selected_check.get(i).indexOf("排"))) - 1;
                int column = Integer.parseInt(list_seat_selected_check.get(i).substring(list_seat_selected_check.get(i).indexOf("排") + 1, list_seat_selected_check.get(i).indexOf("座"))) - 1;
                L.i(row + ":" + column);

                // Column 0 has no left neighbour and always passes. Seats whose left neighbour is
                // STATE_WAY or STATE_LOCKED match none of the checks below and pass as well.
                if (column > 0) {
                    int states = list_seat_conditions.get(row).get(column - 1);
                    // A sold seat on the left leaves no gap, so this seat passes.
                    if (states == STATE_SOLD) {
                        continue;
                    } else if (states == STATE_OPTIONAL) {
                        // With columns 10 and column 3: left 2 is optional, 1 is sold and right 4
                        // is optional, so the check fails. A sold or STATE_WAY right side, or the
                        // last column, passes.
                        if (column > 1) {
                            int states1 = list_seat_conditions.get(row).get(column - 2);
                            if (states1 == STATE_SOLD || states1 == STATE_WAY) {
                                if (column < columns - 1) {
                                    int states2 = list_seat_conditions.get(row).get(column + 1);
                                    if (states2 == STATE_SOLD || states2 == STATE_WAY) {
                                        continue;
                                    } else if (states2 == STATE_OPTIONAL) {
                                        isOk = false;
                                        break;
                                    }
                                } else {
                                    continue;
                                }
                            }
                        } else {
                            // At column 1 an optional left neighbour has only the hall edge past
                            // it, so the selection is refused.
                            isOk = false;
                            break;
                        }
                    }
                    // Two optional seats on the left. A sold seat on the right passes, and so does
                    // the last column. An optional seat on the right passes only when the seat two
                    // to the right is also optional.
                    if (states == STATE_OPTIONAL && column > 1) {
                        int states1 = list_seat_conditions.get(row).get(column - 2);
                        if (states1 == STATE_OPTIONAL) {
                            if (column < columns - 1) {
                                int states2 = list_seat_conditions.get(row).get(column + 1);
                                if (states2 == STATE_SOLD) {
                                    continue;
                                } else if (states2 == STATE_OPTIONAL) {
                                    if (column < columns - 2) {
                                        int states3 = list_seat_conditions.get(row).get(column + 2);
                                        if (states3 == STATE_SOLD || states3 == STATE_WAY) {
                                            isOk = false;
                                            break;
                                        } else if (states3 == STATE_OPTIONAL) {
                                            continue;
                                        }
                                    } else {
                                        // The optional right neighbour is the second-to-last
                                        // column, with nothing past it, so the selection is
                                        // refused.
                                        isOk = false;
                                        break;
                                    }
                                }
                            } else {
                                continue;
                            }
                        } else if (states1 == STATE_WAY) {
                            // Reaching here with STATE_WAY two to the left means the right
                            // neighbour was neither sold, STATE_WAY nor optional, so the selection
                            // is refused.
                            isOk = false;
                            break;
                        }
                    }
                    // An optional left neighbour next to a locked seat also refuses the selection.
                    if (states == STATE_OPTIONAL && column > 1) {
                        int states1 = list_seat_conditions.get(row).get(column - 2);
                        if (states1 == STATE_LOCKED) {
                            isOk = false;
                            break;
                        }
                    }
                } else {
                    isOk = true;
                }
            }

            // A single error toast is shown for the first failing seat, and the order does not
            // proceed.
            if (!isOk) {
                showToast(R.string.error_select_seat);
            }
            return isOk;
        }

        return true;
    }

    /***********************座位控件结束**********************************/

    String showDateStr;
    /**
     * showDate is sent as the seat request's showDate and forms the order's showTime; showDateStr
     * is passed on to CountDownService.
     */
    String showDate;
    String shows;

    /**
     * Reads the keys "timetable", "film", "dateStr", "date", "shows" and "from_tag" that the
     * launching intent supplies.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        timetable = (FilmTimetable) extras.getSerializable("timetable");
        film = (Film) extras.getSerializable("film");
        showDateStr = extras.getString("dateStr");
        showDate = extras.getString("date");
        shows = extras.getString("shows");
        fromTag = extras.getInt("from_tag");
    }

    NotifyDbManager notifyDbManager;

    /**
     * Runs after the views are wired. The adapter is bound to list_seat_selected before the first
     * seat request, because init and the seat callbacks call notifyDataSetChanged on it.
     */
    @Override
    protected void initData() {
        notifyDbManager = new NotifyDbManager();

        initTextView();
        adapterSelected = new ArrayAdapter<>(this, R.layout.item_select_seat, list_seat_selected);
        gv_selected.setAdapter(adapterSelected);
        requestSeatInfos();
    }

    /**
     * Refreshes the price snapshots and header from the current timetable, and clears the display
     * list. It then zeroes the totals and disables the button, so a show switch starts with
     * nothing picked.
     */
    private void initTextView() {
        price = timetable.getFilmPrice();
        filmPrice = timetable.getFilmPrice();
        eventPrice = timetable.getEventPrice();
        strategyPrice = timetable.getTerraceFilmPrice();

        tv_seat_select_film_name.setText(film.getFilmName() + "(" + timetable.getFilmLang() + timetable.getFilmSight() + ")");
        tv_seat_select_hall_name.setText(timetable.getHallName() + "银幕");
        tv_seat_select_date.setText(timetable.getShowDateStr() + "  " + timetable.getStartTime() + "放映");
        tv_seat_select_limit_price.setText("¥" + timetable.getEventPrice());
        tv_seat_select_original_price.setText("¥" + timetable.getFilmPrice());
        list_seat_selected.clear();
        // With an empty list the total is 0, so resetPrice hides the struck original total.
        resetPrice();
        canSelect(getString(R.string.btn_select_seat_0), false);
    }

    /**
     * A 1 ms overshoot translation whose end listener commits the shift. With startX 0 and endX
     * 100, the view is laid out 100 px further right. The animation is cleared first so the offset
     * is not applied twice.
     */
    public void slideview(final float startX, final float endX) {
        TranslateAnimation animation = new TranslateAnimation(startX, endX, 0,
                0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(1);
        animation.setStartOffset(1);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int left = mSSView.getLeft() + (int) (endX - startX);
                int top = mSSView.getTop();
                int width = mSSView.getWidth();
                int height = mSSView.getHeight();

                mSSView.clearAnimation();
                mSSView.layout(left, top, left + width, top + height);
            }
        });
        mSSView.startAnimation(animation);
    }

    /**
     * Lets ObjectAnimator drive the seat map's horizontal offset. move always passes both a start
     * and an end value, so the constant returned by get is not used as a start value.
     */
    class SSViewProperty extends Property<SSView, Integer> {
        public SSViewProperty() {
            super(Integer.class, "");
        }

        @Override
        public Integer get(SSView object) {
            return 1;
        }

        /**
         * Applies the value to mSSView itself, not to the object argument. The seat offset gets
         * value and the row-number distance gets its negation, and invalidate redraws with both.
         */
        @Override
        public void set(SSView object, Integer value) {
            SSView.setSeatOffsetX(mSSView, value.intValue());
            SSView.setDistanceBetweenRowNumberAndSeat(mSSView, -value.intValue());
            mSSView.invalidate();
        }
    }

    /**
     * Hides the seat map behind the tip layout until the response arrives. memberCode is sent only
     * when a user is logged in.
     */
    private void requestSeatInfos() {
        hideContent(true);

        Map<String, String> params = new HashMap<>();
        if (GloableParams.user != null) {
            params.put("memberCode", GloableParams.getMemberCode());
        }
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("showCode", timetable.getShowCode());
        params.put("hallCode", timetable.getHallCode());
        params.put("eventCode", timetable.getEventCode());
        params.put("filmCode", timetable.getFilmCode());
        params.put("filmNo", timetable.getFilmNo());
        params.put("showDate", showDate);
        params.put("startTime", timetable.getStartTime());

        executeRequest("https://api.ticketing.example/ticketing//app/film/seats", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                hideContent(false);
                // init clears the grid, selections and map first, so a reload or show switch does
                // not append rows to the old data.
                init();
                SeatInfoResult resultData = (JSONUtils.string2Bean(data, SeatListResult.class)).getResultData();
                rows = Integer.parseInt(resultData.getMaxRow());
                columns = Integer.parseInt(resultData.getMaxCol());
                // The server's per-showing ticket limit replaces the static default and caps
                // selectSeat.
                max_pay = resultData.getLimitTicketAmount();

                eventLimitTicketAmount = resultData.getEventLimitTicketAmount();
                ArrayList<Seat> seats = resultData.getSeats();
                SeatInfo seatInfo;
                ArrayList<Seat> seat_per_row;
                ArrayList<Integer> condition_per_row;
                Seat seat;
                // Builds row by row: all columns start as STATE_WAY, then every seat whose rowNum
                // equals the 1-based row string sets its cell. For example rowNum "3", colNum "7"
                // and status "2" set list_seat_conditions[2][6] to STATE_SOLD.
                for (int i = 0; i < rows; i++) {

                    seatInfo = new SeatInfo();
                    seat_per_row = new ArrayList<>();
                    condition_per_row = new ArrayList<>();
                    for (int k = 0; k < columns; k++) {
                        condition_per_row.add(STATE_WAY);
                    }

                    for (int j = 0; j < seats.size(); j++) {
                        seat = seats.get(j);
                        if (String.valueOf(i + 1).equals(seat.getRowNum())) {
                            seat_per_row.add(seat);
                            condition_per_row.set(Integer.parseInt(seat.getColNum()) - 1, Integer.parseInt(seat.getSeatStatus()));
                        }
                    }

                    seatInfo.setDesc(String.valueOf(i + 1));
                    seatInfo.setRow(String.valueOf(i + 1));
                    seatInfo.setSeatList(seat_per_row);

                    list_seatInfos.add(seatInfo);
                    list_seat_conditions.add(condition_per_row);
                }

                // SSView gets the grid, the rows, the thumbnail view, the purchase cap and the
                // server's getNos value.
                mSSView.init(columns, rows, list_seatInfos, list_seat_conditions, mSSThumView, max_pay, resultData.getNos());
                // toMap posts its work, so map_seatInfoJsons is filled only after this callback
                // returns, and seat clicks depend on that posted run.
                toMap();

                // Zero rows or zero columns give an empty grid; the map is hidden and the buyer is
                // asked to choose another showing.
                if (rows <= 0 || columns <= 0) {
                    showToast("座位信息有误,请选择其他场次");
                    mSSView.setVisibility(View.GONE);
                }
                // Half of the overflow. With a view width of 1400 and a screen width of 1080, offx
                // is 160 and move(-160) centres the map.
                int offx = (mSSView.getViewWidth(columns) - ScreenUtils.getScreenWidth()) / 2;
                L.i("ViewWidth = " + mSSView.getViewWidth(columns) + "\nScreenWidth = " + ScreenUtils.getScreenWidth());
                if (mSSView.getViewWidth(columns) > ScreenUtils.getScreenWidth()) {
                    move(-offx);
                }
            }

            // The tip layout stays visible from hideContent(true) and now shows the error, and its
            // click retries.
            @Override
            public void onFailure(String message) {
                if (mTipInfoLayout != null) {
                    mTipInfoLayout.setLoadError();
                }
            }
        });
    }

    /**
     * Clears every piece of per-showing state together, since the grid, both selection lists and
     * the map must stay in step with one seat list.
     */
    private void init() {
        rows = 0;
        columns = 0;
        max_pay = 0;
        eventLimitTicketAmount = 0;
        list_seatInfos.clear();
        list_seat_conditions.clear();
        list_seat_selected.clear();
        list_seat_selected_check.clear();
        map_seatInfoJsons.clear();
        mSSView.clear();

        adapterSelected.notifyDataSetChanged();
    }

    /**
     * The seat map and the tip layout are always toggled oppositely.
     */
    private void hideContent(boolean hide) {
        mSSView.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (mTipInfoLayout != null) {
            mTipInfoLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs later on the same thread and makes one SeatInfoJson per seat, keyed in the same
     * "<row>排<col>座" form that the seat click handlers build. The prices are read at run time, so
     * they reflect the timetable at that moment.
     */
    private void toMap() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                for (SeatInfo info : list_seatInfos) {
                    for (int i = 0; i < info.getSeatList().size(); i++) {
                        Seat s = info.getSeatList().get(i);
                        String key = s.getRowNum() + "排" + s.getColNum() + "座";

                        SeatInfoJson json = new SeatInfoJson();
                        json.setSeatNo(s.getSeatNo());
                        json.setHandlingFee("0");
                        // Column and row ids fill both the plain and the Id fields of the JSON.
                        json.setSeatCol(s.getColId());
                        json.setSeatRow(s.getRowId());
                        json.setSeatRowId(s.getRowId());
                        json.setSeatColId(s.getColId());
                        json.setSectionId(s.getSectionId());

                        // The ticket price is always the film price; only the event or strategy
                        // fields change with the event state.
                        json.setTicketPrice(filmPrice);
                        // An event price is set only for type "1" that has started and not ended.
                        // Every other case gets event price "0" plus the strategy price.
                        if ("1".equals(timetable.getEventType())) {
                            if (timetable.getEventIsSatart()) {//开始
                                if (!checkIsEnded()) {
                                    json.setEventPrice(eventPrice);
                                } else {
                                    json.setEventPrice("0");
                                    json.setStrategyPrice(strategyPrice);
                                }
                            } else {
                                json.setEventPrice("0");
                                json.setStrategyPrice(strategyPrice);
                            }
                        } else {
                            json.setEventPrice("0");
                            json.setStrategyPrice(strategyPrice);
                        }
                        map_seatInfoJsons.put(key, json);
                    }
                }
            }
        });
    }

    /**
     * Binds the seat views and the click callbacks; it must run before any seat request, because
     * init calls mSSView.clear.
     */
    private void initSSView() {
        mSSView = (SSView) findViewById(R.id.mSSView);
        mSSThumView = (SSThumView) findViewById(R.id.ss_ssthumview);

        mSSView.setOnSeatClickListener(new OnSeatClickListener() {
            @Override
            public boolean selectSeat(int column_num, int row_num, boolean isLoveSeat) {
                // At the cap the pick is refused with a toast and both lists stay unchanged.
                if (list_seat_selected.size() == max_pay) {
                    Toast.makeText(SelectSeatActivity.this, "本场次最多购买" + max_pay + "张票", Toast.LENGTH_SHORT).show();
                } else {
                    // The label uses 1-based positions and is the key into map_seatInfoJsons.
                    String seat_selected = ((row_num + 1) + "排" + (column_num + 1) + "座");
                    list_seat_selected_check.add(seat_selected);
                    SeatInfoJson seatInfoJson = map_seatInfoJsons.get(seat_selected);
                    // The displayed label comes from the seat's own row and column ids, so it can
                    // differ from the grid key.
                    seat_selected = (seatInfoJson.getSeatRowId() + "排" + seatInfoJson.getSeatColId() + "座");

                    L.i("seat_selected : " + seat_selected);
                    list_seat_selected.add(seat_selected);
                    adapterSelected.notifyDataSetChanged();
                    resetPrice();
                    canSelect(getString(R.string.btn_select_seat_1), true);
                }
                return false;
            }

            @Override
            public boolean cancelSelect(int column_num, int row_num, boolean isLoveSeat) {
                String seat_unselected = ((row_num + 1) + "排" + (column_num + 1) + "座");
                // List.remove(Object) drops the first equal label, so the check list and the
                // display list each lose one entry.
                list_seat_selected_check.remove(seat_unselected);
                SeatInfoJson seatInfoJson = map_seatInfoJsons.get(seat_unselected);
                seat_unselected = (seatInfoJson.getSeatRowId() + "排" + seatInfoJson.getSeatColId() + "座");
                list_seat_selected.remove(seat_unselected);
                adapterSelected.notifyDataSetChanged();
                resetPrice();

                // The button is disabled only when the last seat is removed.
                if (list_seat_selected.isEmpty()) {
                    canSelect(getString(R.string.btn_select_seat_0), false);
                }
                return false;
            }

            @Override
            public void onSeatClickEnd() {
            }
        });
    }

    /**
     * The total after discounts, and the event-priced part of it, both recomputed by resetPrice.
     */
    double sum = 0.0;
    double sum_event = 0.0;
    /**
     * Prices the current selection. Up to eventLimitTicketAmount seats use one unit price. Seats
     * past that split into event-priced and fallback-priced parts. Types other than "1" reuse
     * whatever price already holds for the first part.
     */
    private void resetPrice() {
        sum = 0.0;
        sum_event = 0.0;
        if (list_seat_selected.size() <= eventLimitTicketAmount) {
            if ("1".equals(timetable.getEventType())) {
                if (timetable.getEventIsSatart() && !checkIsEnded()) {
                    price = timetable.getEventPrice();
                } else if (!"0".equals(strategyPrice) && !strategyPrice.equals(filmPrice)) {
                    price = strategyPrice;
                } else {
                    price = filmPrice;
                }
            }
            // With zero seats this branch gives 0 whenever the limit is not negative.
            sum = Double.parseDouble(price) * list_seat_selected.size();
        } else {
            int num = list_seat_selected.size();
            // With limit 2, event price "9.9", film "45", strategy "0" and three seats on a
            // running type "1" event, sum_event is 19.8 and the total is 45 + 19.8 = 64.8.
            if (eventLimitTicketAmount > 0) {
                if ("1".equals(timetable.getEventType())) {
                    if (timetable.getEventIsSatart() && !checkIsEnded()) {
                        price = timetable.getEventPrice();
                    } else if (!"0".equals(strategyPrice) && !strategyPrice.equals(filmPrice)) {
                        price = strategyPrice;
                    } else {
                        price = filmPrice;
                    }
                }
                sum_event = Double.parseDouble(price) * eventLimitTicketAmount;
                num = list_seat_selected.size() - eventLimitTicketAmount;
            }
            if (!"0".equals(strategyPrice) && !strategyPrice.equals(filmPrice)) {
                price = strategyPrice;
            } else {
                price = filmPrice;
            }
            // num is the whole selection when the limit is 0, so every seat uses the fallback
            // price.
            sum = Double.parseDouble(price) * num + sum_event;
        }

        tv_sum.setText("¥" + CommonUtils.format(sum));

        // The list price is the film price times the seat count; in the example above that is 135,
        // shown struck through.
        double sum_ori = Double.parseDouble(timetable.getFilmPrice()) * list_seat_selected.size();
        if (sum_ori != sum) {
            tv_sum_ori.setVisibility(View.VISIBLE);
            tv_sum_ori.setText("¥" + CommonUtils.format(sum_ori));
        }
        // An empty selection hides the original total whatever it was.
        if (sum == 0) {
            tv_sum_ori.setVisibility(View.GONE);
        }
    }

    /**
     * Both ends are included; randInt(1, 3) returns 1, 2 or 3. A new Random is created on each
     * call.
     */
    public int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown view is stopped after the base class has been torn down.
        stopCountdown();
    }

    private void stopCountdown() {
        if (cv_countdownView != null) {
            cv_countdownView.stop();
        }
    }

    /**
     * Replaces the dialog field and shows the new dialog. With flag true, the confirm button
     * records a Notify for the show code and starts CountDownService with the showing, film and
     * both date strings.
     */
    private void showDialog(final boolean flag, String message) {
        dialog = DialogHelp.getConfirmDialog(this, "提示", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (flag) {
                    notifyDbManager.insert(new Notify(timetable.getShowCode(), true));
                    Intent intent = new Intent(SelectSeatActivity.this, CountDownService.class);
                    intent.putExtra("timetable", timetable);
                    intent.putExtra("film", film);
                    intent.putExtra("dateStr", showDateStr);
                    intent.putExtra("date", showDate);
                    startService(intent);
                }
            }
        }).create();
        dialog.show();
    }

    /**
     * Only the result code is checked; result code 1, as after login, continues straight to
     * confirmSeat.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            confirmSeat();
        }
    }

    @Override
    public void doBack() {
        // from_tag 8 opens the main activity first, then the normal back handling runs.
        if (fromTag == 8) {
            UIHelper.toMainActivity(SelectSeatActivity.this);
        }
        super.doBack();
    }
}
