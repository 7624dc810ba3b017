/*
 * Static helpers with no shared state apart from an identifier built once at class loading: "35"
 * followed by twelve digits, each a Build field's length modulo 10. The encrypt and decrypt pair
 * derive the same DES key and IV from SPayConstant, so each only reverses the other.
 * getWechatAppid reads its value through SharePreUtils.
 */
package com.zaldato.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.zaldato.sdk.constant.SPayConstant;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * SDK工具：按名称取资源id、网络检查、DES加解密、随机串、设备标识、应用key
 */
public class UtilTools {
    
    /** 由设备信息拼成的伪设备号，作为 X-Spay-User-Agent */
    public static String m_szDevIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
            + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
            + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
            + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
            + Build.USER.length() % 10;
    
    /**
     * 62 characters, letters of both cases and digits, each picked with equal chance by
     * getRandomChar.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    
    /** 按类型和名称取应用包中的资源id，如 getR(ctx, "layout", "sn_web") */
    public static int getR(Context context, String type, String name) {
        // getIdentifier returns 0 when the app package has no resource of that type and name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
    
    /** 网络是否可用 */
    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    
    /** DES加密，结果Base64 */
    public static String encryptDES(String text) throws Exception {
        Cipher cipher = getDESCipher(Cipher.ENCRYPT_MODE);
        // Plaintext is encoded as UTF-8 and the ciphertext Base64-encoded on one line; decryptDES
        // undoes both steps in reverse.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
    
    /** DES解密，输入为Base64 */
    public static String decryptDES(String text) throws Exception {
        Cipher cipher = getDESCipher(Cipher.DECRYPT_MODE);
        // DEFAULT decoding also accepts Base64 with line breaks; ciphertext that does not match
        // the key makes doFinal throw.
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }
    
    private static Cipher getDESCipher(int mode) throws Exception {
        // DESKeySpec takes the first 8 key bytes and throws if there are fewer; DES in CBC mode
        // also needs an 8-byte IV, or init throws.
        DESKeySpec keySpec = new DESKeySpec(SPayConstant.SECRET_KEY.getBytes("UTF-8"));
        IvParameterSpec iv = new IvParameterSpec(SPayConstant.SECRET_IV.getBytes("UTF-8"));
        // A new Cipher per call means callers never share cipher state.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec), iv);
        return cipher;
    }
    
    /** 指定长度的随机字母数字串 */
    public static String getRandomChar(int length) {
        // A length of 0 or less returns an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
    
    /** 应用key：清单 application 下的 meta-data "appkey"，没有时返回"" */
    public static String getAPPKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // The value goes through toString, so numeric meta-data also comes back as text; a
            // missing entry falls through to the empty string.
            if (meta != null && meta.get(SPayConstant.APP_KEY) != null) {
                return meta.get(SPayConstant.APP_KEY).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /** 微信appid：下单返回后保存在参数 "appid" 中 */
    public static String getWechatAppid(Context context) {
        // The empty default keeps toString from running on null when nothing has been saved.
        return SharePreUtils.getParam(context, SPayConstant.WECHAT_APPID, "").toString();
    }
    
    /** 数组中是否有该字符串 */
    public static boolean contains(String[] array, String s) {
        for (String item : array) {
            // Each element must be non-null since equals is called on it; the first match returns
            // early.
            if (item.equals(s)) {
                return true;
            }
        }
        return false;
    }
    
}
