package com.ralnozo.mplusmj.widget.convenientbanner;

/**
 * 轮播图每一页的 Holder 创建者
 */
public interface CBViewHolderCreator<Holder> {
    /**
     * Called for every page instantiated, so it should return a new holder each time.
     */
    Holder createHolder();
}
