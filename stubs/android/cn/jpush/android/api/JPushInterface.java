package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush push service (cn.jpush.android.api.JPushInterface): no push server is reached.
 * It keeps a registration id (made once per install) and the alias the app sets, in its own SharedPreferences.
 * Messages reach the app as the broadcast ACTION_MESSAGE_RECEIVED with the JSON under EXTRA_MESSAGE.
 */
public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final String PREFS = "jpush_stand_in";

    public static void setDebugMode(boolean debug) {
        // no push SDK log to switch
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    /** Binds the device to an alias ("" clears it) and answers the callback with code 0. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).commit();
        if (callback != null) {
            // Answers at once on the caller's thread with code 0; JPush answers later, after its
            // server replies.
            callback.gotResult(0, alias, null);
        }
    }

    /** The alias last set (stand-in only, not a JPush call). */
    public static String getAlias(Context context) {
        return prefs(context).getString("alias", "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
