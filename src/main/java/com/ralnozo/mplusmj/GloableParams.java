package com.ralnozo.mplusmj;

import com.ralnozo.mplusmj.bean.User;

/**
 * 全局状态: 当前影院、登录会员
 */
public class GloableParams {

    /** 当前影院编码 (SelectCinemaActivity 选择, 启动时从 SPUtils 读取) */
    public static String cinema_code = "";

    /** 当前影院名称 */
    public static String cinema = "";

    /** 影院所属院线编码 */
    public static String movieCode = "MPLUS";

    /** 登录会员, 未登录为 null */
    public static User user;

    /**
     * Returns null while no member is logged in, so callers must handle a null code.
     */
    public static String getMemberCode() {
        return user == null ? null : user.getMemberCode();
    }
}
