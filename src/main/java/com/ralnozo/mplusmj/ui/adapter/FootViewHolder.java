/*
 * Holds the footer row's hint text and progress spinner, looked up by id once per inflated footer;
 * FilmAdapter writes the load state text and spinner visibility into them on each bind.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;

public class FootViewHolder extends RecyclerView.ViewHolder {
    public TextView foot_hint; //加载上拉刷新
    public ProgressBar foot_progressBar; //上拉刷新时的环形进度条

    public FootViewHolder(View itemView) {
        super(itemView);
        foot_hint = (TextView) itemView.findViewById(R.id.listview_foot_more);
        foot_progressBar = (ProgressBar) itemView.findViewById(R.id.listview_foot_progress);
    }

}
