/*
 * Base screen for a paged list that can show swipe actions. It injects a MySlideListView plus
 * title and footer frames, wires the list to subclass hooks for item layout, binding, deletion and
 * loading, and forwards data edits and status changes to that list. Subclasses supply
 * BindItemData, getItemLayoutID and LastData, and may override IsRefresh, IsSlide, IsLastData and
 * deleteItem. initViewsAndEvents uses msvListView without a null check, so it must run after the
 * views are injected.
 */
package com.ralnozo.mplusmj.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.slide.MySlideListView;
import com.ralnozo.mplusmj.widget.slide.SlideListView;

import java.util.List;

public abstract class SlideActivity<T> extends BaseActivity implements
        MySlideListView.LastData, AdapterView.OnItemClickListener {
    /**
     * Page counter shared with subclasses; this class only ever sets it to 1, in Refresh, and
     * advancing it is left to the code that loads pages.
     */
    public int pageNo = 1;// 当前页码
    @InjectView(R.id.msvListView)
    MySlideListView<T> msvListView;
    @InjectView(R.id.fl_title)
    FrameLayout fl_title;
    @InjectView(R.id.fl_footer)
    FrameLayout fl_footer;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_slide;
    }

    @Override
    protected void initViewsAndEvents() {
        // The three hooks are evaluated here, once per initViewsAndEvents call, and their results
        // are pushed into the list before init runs.
        msvListView.setIsRefresh(IsRefresh());
        msvListView.setIsSlide(IsSlide());
        msvListView.setIsLastData(IsLastData());
        // Both adapter callbacks delegate to the abstract methods, so each row's layout and
        // binding come from the subclass.
        msvListView.init(new MySlideListView.BindData<T>() {
            @Override
            public void BindData(View converView, T data, int position) {
                BindItemData(converView, data, position);
            }

            @Override
            public int getItemLayout() {
                return getItemLayoutID();
            }
        });
        msvListView.setOnItemClickListener(this);
        // Registers this as the LastData callback for the list; Refresh also calls the same
        // LastData method directly.
        msvListView.setLastData(this);
        msvListView.setDeleteListener(new MySlideListView.DeleteListener() {
            @Override
            public void delete(int index) {
                deleteItem(index);
            }
        });
        // Clicks on the empty-data view reach a listener that does nothing.
        msvListView.setDataEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setLoading() {
        msvListView.getTipInfo().setLoading();
    }

    public void setLoadError() {
        msvListView.getTipInfo().setLoadError();
    }

    public boolean IsSlide() {// 是否滑动删除按钮
        return true;
    }

    public boolean IsLastData() {// 是否加载更多
        return true;
    }

    /**
     * Receives the index passed to the list's delete listener; the default ignores it, and a
     * subclass can drop the row with reMoveData(index).
     */
    public void deleteItem(int index) {
    }

    /**
     * 获取列表数据
     */
    public List<T> getData() {
        // Returns null instead of throwing when the list has not been injected yet, so callers
        // must handle a null list.
        return msvListView != null ? msvListView.getData() : null;
    }

    /**
     * 添加列表数据
     *
     * @param item
     */
    public void addData(int location, T item) {
        if (msvListView != null) {
            msvListView.addData(location, item);
        }
    }

    public void addData(T item) {
        if (msvListView != null) {
            msvListView.addData(item);
        }
    }

    /**
     * 添加列表数据
     *
     * @param items
     */
    public void addData(int location, List<T> items) {
        if (msvListView != null) {
            msvListView.addData(location, items);
        }
    }

    public void addData(List<T> items) {
        if (msvListView != null) {
            msvListView.addData(items);
        }
    }

    /**
     * 删除列表数据
     *
     * @param index
     */
    public void reMoveData(int index) {
        if (msvListView != null) {
            msvListView.reMoveData(index);
        }
    }

    public void reMoveData(T t) {
        if (msvListView != null) {
            msvListView.reMoveData(t);
        }
    }

    /**
     * 删除列表数据
     */
    public void clearData() {
        if (msvListView != null) {
            msvListView.clearData();
        }
    }

    /**
     * 所有数据读取完毕
     */
    public void stopLastData() {
        if (msvListView != null) {
            msvListView.stopLastData();
        }
    }

    /**
     * 还有数据可以加载更多
     */
    public void LoadAll() {
        if (msvListView != null) {
            msvListView.LoadAll();
        }
    }

    /**
     * 空数据
     */
    public void setEmpty(String Msg) {
        if (msvListView != null) {
            msvListView.setEmpty(Msg);
        }
    }

    /**
     * Unlike setEmpty(String), there is no null check here, so call this only after injection.
     */
    public void setEmpty(int ImgResources, String Msg) {
        msvListView.setEmpty(ImgResources, Msg);
    }

    public void setEmpty(int ImgResources) {
        msvListView.setEmpty(ImgResources);
    }

    /**
     * 加载失败
     */
    public void setLoadError(String Msg) {
        if (msvListView != null) {
            msvListView.setLoadError(Msg);
        }
    }

    /**
     * 获取listview
     */
    public SlideListView getListView() {
        // Dereferences msvListView directly, so it throws if called before the views are injected.
        return msvListView.getListView();
    }

    public MySlideListView<T> getMsvListView() {
        return msvListView;
    }

    @Override
    public void Refresh() {
        msvListView.Refresh();
        // pageNo is reset after the list's own Refresh and before LastData, so a LastData that
        // reads pageNo sees 1.
        pageNo = 1;
        LastData();
    }

    public void addTitle(View view) {
        // Clearing first keeps at most one view in the title frame; passing null just empties it.
        fl_title.removeAllViews();
        if (view != null) {
            fl_title.addView(view);
        }
    }

    public void addFooter(View view) {
        fl_footer.removeAllViews();
        if (view != null) {
            fl_footer.addView(view);
        }
    }

    public void notifyDataSetChanged() {
        // Has no null check, so it is valid only after injection.
        msvListView.notifyDataSetChanged();
    }

    public abstract void BindItemData(View converView, T data, int position);

    public abstract int getItemLayoutID();

    public boolean IsRefresh() {// 是否刷新
        // Pull-to-refresh is off by default, while IsSlide and IsLastData default to true in this
        // class.
        return false;
    }
}
