/*
 * Groups two public string lists, imgs and tips, without logic.
 */
package com.ralnozo.mplusmj.bean;

import java.util.List;

public class BannerModel {
    public List<String> imgs;
    public List<String> tips;
}
