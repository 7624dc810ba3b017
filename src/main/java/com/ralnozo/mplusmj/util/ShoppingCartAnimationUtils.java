/*
 * Plays an add-to-cart effect. doAnim copies the drawable of a tapped ImageView into a new view
 * placed over the same spot on a full-window FrameLayout attached to the Activity's decor view. It
 * then animates that copy toward the centre of the cart view, shrinking and fading it, and removes
 * the copy when the animation ends. getAnimLayer creates the layer on first use and later calls
 * reuse it; onLowMemory detaches and forgets it, so the next doAnim builds a fresh one.
 */
package com.ralnozo.mplusmj.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车动画: 商品图从点击处飞向购物车图标
 */
public class ShoppingCartAnimationUtils {

    /**
     * Length of the flight in milliseconds, handed to the view animator.
     */
    private static final long DURATION = 500;

    private final Context context;
    /**
     * Overlay added to the decor view; null until the first doAnim and again after onLowMemory.
     */
    private FrameLayout animLayer;

    public ShoppingCartAnimationUtils(Context context) {
        this.context = context;
    }

    /** from 为 null (无图) 时不做动画 */
    public void doAnim(ImageView from, View cartTarget) {
        // An Activity context is required because getAnimLayer casts it to reach the window's
        // decor view.
        if (from == null || cartTarget == null || from.getDrawable() == null || !(context instanceof Activity)) {
            return;
        }
        FrameLayout layer = getAnimLayer();
        int[] layerPos = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        // All three positions are window coordinates, so subtracting the layer's origin turns the
        // start point into margins inside the layer.
        layer.getLocationInWindow(layerPos);
        from.getLocationInWindow(start);
        cartTarget.getLocationInWindow(end);

        final ImageView flying = new ImageView(context);
        // When the drawable has a constant state, a new drawable is made from it so the flying
        // copy is a separate object; otherwise the same drawable instance is shown in both views.
        flying.setImageDrawable(from.getDrawable().getConstantState() == null
                ? from.getDrawable() : from.getDrawable().getConstantState().newDrawable());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(from.getWidth(), from.getHeight());
        lp.leftMargin = start[0] - layerPos[0];
        lp.topMargin = start[1] - layerPos[1];
        layer.addView(flying, lp);

        // Offsets between the two views' centres; e.g. a source at x=100 with width 200 has centre
        // 200, and a cart at x=600 with width 40 has centre 620, so dx is 420.
        float dx = end[0] + cartTarget.getWidth() / 2f - (start[0] + from.getWidth() / 2f);
        float dy = end[1] + cartTarget.getHeight() / 2f - (start[1] + from.getHeight() / 2f);
        flying.animate().translationX(dx).translationY(dy).scaleX(0.2f).scaleY(0.2f).alpha(0.5f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the copy after the flight keeps repeated taps from piling views
                        // up in the layer.
                        ViewGroup parent = (ViewGroup) flying.getParent();
                        if (parent != null) {
                            parent.removeView(flying);
                        }
                    }
                });
    }

    /** 释放动画层 */
    public void onLowMemory() {
        if (animLayer != null) {
            ViewGroup parent = (ViewGroup) animLayer.getParent();
            if (parent != null) {
                parent.removeView(animLayer);
            }
            animLayer = null;
        }
    }

    private FrameLayout getAnimLayer() {
        if (animLayer == null) {
            ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            animLayer = new FrameLayout(context);
            animLayer.setClickable(false);
            // MATCH_PARENT covers the whole window, so any on-screen start or end point lies
            // inside the layer.
            decor.addView(animLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return animLayer;
    }
}
