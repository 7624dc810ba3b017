/*
 * Shows films in a RecyclerView with a trailing footer row that reports load state, and lets a
 * logged-in user follow or unfollow a film. onCreateViewHolder picks the film or footer layout by
 * view type, and onBindViewHolder fills a film row from the base class's data set and wires its
 * follow icon to followOrCancel. That method posts the film's current follow state; on success it
 * flips the film's isCare flag, moves its follower count by one and refreshes the list. Tapping a
 * row's root layout opens the film detail screen.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class FilmAdapter extends BaseStateRecyclerAdapter<Film> {

    public FilmAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM rows get the film layout and every other view type gets the footer; inflating
        // with the parent and false takes layout params from the RecyclerView while leaving
        // attachment to it.
        if (viewType == TYPE_ITEM) {
            return new FilmViewHolder(LayoutInflater.from(context).inflate(R.layout.item_film, parent, false));
        } else {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.include_foot_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilmViewHolder) {
            FilmViewHolder filmHolder = (FilmViewHolder) holder;
            // Film holders use the adapter position directly as the index into the data set.
            final Film film = getDataSet().get(position);
            // The poster field is appended to a fixed resource host prefix, and ImageLoader fills
            // the poster view from that address.
            ImageLoader.getInstance().displayImage("http://resource.cinema.example/" + film.getFilmPoster(), filmHolder.iv_film_poster);
            filmHolder.tv_film_name.setText(film.getFilmName());
            filmHolder.tv_film_sight.setText(film.getFilmSight());
            filmHolder.tv_film_regisseur.setText(film.getFilmRegisseur());
            filmHolder.tv_film_sight.setText(film.getFilmSight());
            filmHolder.tv_film_lang.setText(film.getFilmLang());
            filmHolder.tv_film_deartion.setText(film.getFilmDeartion());
            filmHolder.tv_film_showdate.setText(film.getFilmShowDate());
            // The follower count is shown as the number followed by a fixed suffix text.
            filmHolder.tv_film_care.setText(film.getFilmCare() + "人想看");
            filmHolder.tv_film_type.setText(film.getFilmType());
            final ImageView iv_follow = filmHolder.iv_follow;
            // isCare "0" means not followed and shows the unchecked icon; any other value, null
            // included, shows the checked one.
            iv_follow.setImageResource("0".equals(film.getIsCare()) ? R.drawable.detail_follow_uncheck : R.drawable.detail_follow_checked);
            iv_follow.setTag(position);
            // A new listener is attached on every bind, replacing the one from the holder's
            // earlier film, so the captured film matches the row being shown.
            iv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followOrCancel(iv_follow, film);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.foot_hint.setText(getStateDescription());
            footViewHolder.foot_progressBar.setVisibility(getProgressBarVisiable());
        }
    }

    /**
     * 关注与取消
     */
    private void followOrCancel(final ImageView iv_follow, final Film film) {
        // With no logged-in user, the login screen opens with request code 2 and no request is
        // sent; the cast requires this adapter's context to be a MainActivity.
        if (GloableParams.user == null) {
            UIHelper.toLoginActivity((MainActivity) getContext(), 2);
            return;
        }
        // The request identifies the member, the cinema from GloableParams and the film.
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("filmCode", film.getFilmCode());
        // flag sends the state before the toggle: "0" while the film is not followed and "1"
        // otherwise.
        params.put("flag", "0".equals(film.getIsCare()) ? "0" : "1");
        RequestUtils.executeRequest("https://api.cinema.example/api//app/film/attention", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // isCare flips first, so the count, toast and icon below all read the new state.
                // Example: not followed with count 10 gives isCare "1" and count 11; repeating
                // gives "0" and 10. Any value other than "0" flips to "0".
                film.setIsCare("0".equals(film.getIsCare()) ? "1" : "0");
                int filmCare = film.getFilmCare();
                film.setFilmCare("0".equals(film.getIsCare()) ? filmCare - 1 : filmCare + 1);
                ToastUtil.show("0".equals(film.getIsCare()) ? "取消关注" : "关注成功");
                iv_follow.setImageResource("0".equals(film.getIsCare()) ? R.drawable.detail_follow_uncheck : R.drawable.detail_follow_checked);
                // Rebinding redraws the changed count text, which is not set directly here.
                FilmAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                // On failure the film's flag, count and icon are left as they were.
                ToastUtil.show("关注失败");
            }
        });
    }

    /**
     * An inner class, so onClick can read the adapter's context and data set; the annotated fields
     * are filled by ButterKnife from the listed ids.
     */
    class FilmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.iv_film_poster)
        ImageView iv_film_poster;          //电影海报
        @InjectView(R.id.tv_film_name)
        TextView tv_film_name;             //电影名称
        @InjectView(R.id.tv_film_sight)
        TextView tv_film_sight;            //观影
        @InjectView(R.id.tv_film_regisseur)
        TextView tv_film_regisseur;        //导演名
        @InjectView(R.id.tv_film_type)
        TextView tv_film_type;             //电影类型
        @InjectView(R.id.tv_film_lang)
        TextView tv_film_lang;             //电影语言
        @InjectView(R.id.tv_film_deartion)
        TextView tv_film_deartion;         //电影片长
        @InjectView(R.id.tv_film_showdate)
        TextView tv_film_showdate;         //电影上映时间
        @InjectView(R.id.tv_film_care)
        TextView tv_film_care;             //关注人数
        @InjectView(R.id.ll_root)
        LinearLayout ll_root;
        @InjectView(R.id.ll_follow)
        LinearLayout ll_follow;            //关注
        @InjectView(R.id.iv_follow)
        ImageView iv_follow;               //关注状态

        public FilmViewHolder(View itemView) {
            super(itemView);
            // inject must run before ll_root is used below, since until then every annotated field
            // is null.
            ButterKnife.inject(this, itemView);
            /**
             * ButterKnife.inject(this, convertView)，其中的this表示当前的ViewHolder类，
             * convertView对应的是findviewbyId中的参数view，即convertView包含的部分UI控件。
             */
            ll_root.setOnClickListener(this);
        }

        /**
         * Only ll_root is registered with this listener, so only that id has a case.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_root:
                    // The film is looked up by the holder's position at click time, not captured
                    // at bind time.
                    UIHelper.toFilmDetailActivity(context, getDataSet().get(getPosition()));
                    break;
            }
        }
    }

}
