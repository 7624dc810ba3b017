/*
 * Shows the member's watch history grouped by month. LastData fetches FilmHistory groups, and each
 * row shows a year and month above a nested grid of that month's films. initData adds a header
 * with the user's name and a tappable footer, and sets the screen colours. The footer and the
 * title-bar button both call share. share counts the films in all loaded groups and hands a
 * ShareModel with a link and a bundled image path to ShareSDKUtils. Tapping a row does nothing.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.base.SlideActivity;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmHistory;
import com.ralnozo.mplusmj.bean.ResultArrayData;
import com.ralnozo.mplusmj.bean.ShareModel;
import com.ralnozo.mplusmj.util.DensityUtils;
import com.ralnozo.mplusmj.util.ShareSDKUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineHistoryActivity extends SlideActivity<FilmHistory> {

    private View mHeaderView;
    private View mFooterView;
    /**
     * Header label for the user's name, set once in initData.
     */
    TextView tv_name;
    @Override
    public int getItemLayoutID() {
        return R.layout.item_mine_history;
    }

    @Override
    public void BindItemData(View itemView, FilmHistory data, int position) {
        View view_line = itemView.findViewById(R.id.view_line);

        GridView gv_content = (GridView) itemView.findViewById(R.id.gv_content);
        TextView tv_year = (TextView) itemView.findViewById(R.id.tv_year);
        TextView tv_month = (TextView) itemView.findViewById(R.id.tv_month);
        // The year and month numbers get the Chinese unit characters for year and month appended.
        tv_year.setText(data.getYear()+"年");
        tv_month.setText(data.getMonth()+"月");

        // Only the first group hides its connector line; INVISIBLE rather than GONE keeps the
        // space so every row lays out the same.
        if (position==0){
            view_line.setVisibility(View.INVISIBLE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }

        // A new ItemAdapter is built on every bind, so a reused row rebinds all of that month's
        // films.
        gv_content.setAdapter(new ItemAdapter(mContext,data.getFilms()));
    }

    @Override
    protected void initData() {
        setTitleName("我的影迹");
        // Inflating with a null parent drops the root's layout params, which is why the footer
        // gets explicit params below.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.include_mine_head,null);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.include_history_footer,null);


        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 6dp top and bottom and 24dp side margins are converted to pixels for the current screen.
        lp.bottomMargin = DensityUtils.dp2px(mContext, 6);
        lp.topMargin = DensityUtils.dp2px(mContext, 6);
        lp.leftMargin = DensityUtils.dp2px(mContext, 24);
        lp.rightMargin = DensityUtils.dp2px(mContext, 24);
        tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
        // GloableParams.user must already be set when this screen opens, or this line throws.
        tv_name.setText(GloableParams.user.getName());
        mFooterView.setLayoutParams(lp);
        addFooter(mFooterView);

        // The header shifts the positions ListView reports to click listeners by one; onItemClick
        // is empty, so nothing depends on that.
        getListView().addHeaderView(mHeaderView);

        ((ViewGroup)getMsvListView().getParent()).setBackgroundResource(R.color.carnation);
        // The list's parent, its tip view and the list itself all get the same colour so no other
        // background shows through.
        getMsvListView().getTipInfo().setBackgroundResource(R.color.carnation);
        getListView().setBackgroundResource(R.color.carnation);
        // A zero divider height lets the month rows join into one continuous timeline.
        getListView().setDividerHeight(0);
        setTitleRightIcon(R.drawable.share);
        setTitleRightWord("分享");
        // Tapping the footer shares exactly as the title-bar button does.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               share();
            }
        });
    }

    @Override
    public void LastData() {
        Map<String,String> params = new HashMap<>();
        params.put("cinemaCode",GloableParams.cinema_code);
        params.put("memberCode",GloableParams.getMemberCode());

        executeRequest("https://api.cinema.example/mplus//app/member/films",params,new CallbackListener(){
            @Override
            public void onSuccess(String data) {
                ResultArrayData<FilmHistory> resultArrayData = new ResultArrayData<FilmHistory>(data);
                if (resultArrayData.isSucess()){
                    addData(resultArrayData.getResultData(FilmHistory.class));
                    setEmpty("您还没有影迹信息");

                }else{

                    setLoadError(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                setLoadError(null);
            }
        });
    }

    @Override
    public boolean IsLastData() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }



    /**
     * Static, so it holds no reference to the activity; it keeps its own reference to the month's
     * film list for bindData.
     */
    private static class ItemAdapter extends SimpleBaseAdapter<Film>{

        private List<Film> data;

        public ItemAdapter(Context context, List<Film> mItemData) {
            super(context, mItemData);
            this.data = mItemData;
        }

        @Override
        public int getItemResource() {
            return R.layout.item_mine_history_item;
        }

        @Override
        public void bindData(int position, View convertView, ViewHolder holder) {
            // The poster field may hold several comma-separated paths, and only the first is used:
            // "a.jpg,b.jpg" loads "a.jpg".
            ImageLoader.getInstance().displayImage("http://resource.cinema.example/"+data.get(position).getFilmPoster().split(",")[0], (ImageView) convertView.findViewById(R.id.filmPoster));
            ((TextView)convertView.findViewById(R.id.filmName)).setText(data.get(position).getFilmName());
        }
    }

    @Override
    public boolean IsSlide() {
        return false;
    }

    @OnClick(R.id.title_right)
    public void share(){
        ShareModel shareModel = new ShareModel();
        shareModel.title  = "光影的行迹";
        int num = 0;
        // The count sums films across loaded groups, for example groups of 3 and 2 films give 5;
        // before any data loads it stays 0.
        for (int i = 0; i < getData().size(); i++) {
            num += getData().get(i).getFilms().size();
        }
        shareModel.text = "我已经看过了"+num+"部电影，快来看看都有哪些你也看过？";
        shareModel.url = "http://resource.cinema.example//mplus/app/member/filmMarks?memberCode="+ GloableParams.user.memberCode+"&cinemaCode="+GloableParams.cinema_code;
        // The asset is copied again on every share, overwriting any earlier copy.
        shareModel.imagePath =getAssetsCacheFile(mContext,"share_movies.png");
        ShareSDKUtils.getInstance().share(this,shareModel);
    }
    // Copies the asset into the cache dir and returns the copy's path
    public  String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte buf[] = new byte[1024];
                    int len;
                    // read returns -1 at the end of the stream, which stops the loop; data moves
                    // in chunks of up to 1024 bytes.
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    // The nested finally blocks close the output before the input, and each runs
                    // even if the copy throws.
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            // On an IOException only the stack trace is printed, and the path is still returned
            // even if the file is missing or only partly written.
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }
}
