package com.android.tedcoder.wkvideoplayer.view;

/**
 * Stand-in for wkvideoplayer's MediaController (com.android.tedcoder.wkvideoplayer.view): only its PageType is used,
 * the player's two sizes (EXPAND = full screen, SHRINK = in the page).
 */
public class MediaController {

    public enum PageType {
        EXPAND, SHRINK
    }
}
