/*
 * Gathers the SDK's shared constants. These include the version and log tag, the key names used in
 * request and response parameter maps, REST path prefixes, payment-channel field names, and int
 * codes for response flags and check types. No logic runs here, so changing a key string changes
 * what the other side must send or expect. TAG is built once at class load from Version, giving
 * zaldatoSDK2.2.0; because Version is not final, a later write to it changes Version but not TAG.
 */
package com.zaldato.sdk.constant;

public class SPayConstant {
    
    /**
     * 版本号
     */
    public static String Version = "2.2.0";
    
    /**
     * APP_ID, WECHAT_APPID and APPLICATION_APP_ID all hold appid, so they address the same map
     * entry.
     */
    public static final String APP_ID = "appid";
    
    /**
     * key名称：postPrams中返回值的标记
     */
    public static final String RESULT_CODE = "result_code";
    
    public static final String RESULT_FLAG = "result_flag";
    
    /**
     * key名称：postPrams中返回值的标记为成功
     */
    public static final int RESPONSE_SUCCESS = 1;
    
    /**
     * key名称：postPrams中返回值的标记为错误
     */
    public static final int RESPONSE_FAIL = 0;
    
    /**
     * 标签
     */
    public static final String TAG = "zaldatoSDK" + SPayConstant.Version;
    
    /**
     * Msg:服务器端返回错误信息,不过key名称要跟java的Msg有区别
     */
    public static final String Msg = "Msg";
    
    /**
     * 身份证号
     */
    public static final String USER_ID = "id_card";
    
    /**
     * 用户姓名
     */
    public static final String USER_NAME = "real_name";
    
    /**
     * 匿名id
     */
    public static final String CHECK_GUEST_ID = "guest_id";
    
    /**
     * Key for the user id; USER_ID, despite its name, holds the key id_card.
     */
    public static final String COMMON_USER_ID = "user_id";
    
    /**
     * The key string is is_first_pay, not a name matching this constant.
     */
    public static final String IS_REAL_NAME = "is_first_pay";
    
    public static final String IS_CARD_EXIST = "is_card_exist";
    
    /**
     * Holds the same value, id, as POPGAME_USERID, so both read and write the same map entry.
     */
    public static final String REQUEST_OBJECT_ID = "id";
    
    public static final String PHONE_IMSI_NUM = "imsi";
    
    public static final String PHONE_SN_NUM = "imsn";
    
    /**
     * 向服务端返回的参数名称
     */
    public static final String POPGAME_INTERFACE_FLAG = "a";
    
    public static final String POPGAME_USERID = "id";
    
    public static final String POPGAME_SESSIONID = "ss_id";
    
    public static final String POPGAME_SHOW_PASSWORD = "show_password";
    
    /**
     * 系统给出的参数
     */
    public static final String UA = "ua";
    
    public static final String CHECK_ID = "check_id";
    
    public static final String CHECK_NAME = "check_name";
    
    public static final String CHECK_PASS = "check_pass";
    
    public static final String CARD_TYPE = "bank_card_type";
    
    public static final String CARD_NAME = "card_name";
    
    /**
     * Holds bank_card_no, while CRAD_NUM further down holds card_num; they address different
     * fields.
     */
    public static final String CARD_NUM = "bank_card_no";
    
    public static final String CARD_EXPIRED_DATE = "card_expired_date";
    
    public static final String USER_PHONE = "phone_no";
    
    public static final String CARD_CVV2 = "card_cvv2";
    
    public static final String PACKAGE_CODE = "package_code";
    
    /**
     * Holds the same value, card_id, as CRAD_ID below.
     */
    public static final String CARD_ID = "card_id";
    
    public static final String PAY_ORDER_INFO = "order_info";
    
    public static final String BANK_NO = "bank_no";
    
    public static final String PAY_TIME = "pay_time";
    
    public static final String PAY_AMOUNT = "pay_amount";
    
    public static final String PAY_SUBJECT = "pay_subject";
    
    public static final String PAY_CALL_BACK_PAGE = "call_back_page";
    
    public static final String GOODS_ID = "goods_id";
    
    public static final String GOODS_NAME = "goods_name";
    
    public static final String ORDER_ID = "order_id";
    
    /**
     * 银联：密钥验证和加密
     */
    public static final String SIGN_VALUE = "sign_value";
    
    /**
     * 微信支付参数
     */
    public static final String WECHAT_PREPAYID = "prepayId";
    
    public static final String WECHAT_APPID = "appid";
    
    public static final String PAY_WAY = "pay_way";
    
    public static final String VERSIONSDK = "sdkversion";
    
    public static final String USERID = "userid";
    
    public static final String WARES_ID = "waresid";
    
    public static final String EXORDERNO = "exorderno";
    
    public static final String NOTIFY_URL = "notifyurl";
    
    public static final String AUTH_CODE = "auth_code";
    
    public static final String CPPRIVATEINFO = "cpprivateinfo";
    
    public static final String WECHAT_NONCESTR = "nonceStr";
    
    public static final String WECHAT_PACKAGE_VALUE = "package_value";
    
    public static final String WECHAT_PARTENTID = "partnerId";
    
    public static final String WECHAT_TIMESTAMP = "timeStamp";
    
    public static final String WECHAT_SIGN = "sign";
    
    public static final String ACTION_APP_ROAD = "action";
    
    public static final String PACKAGE_ROAD = "package";
    
    public static final String HTTP_TIME = "http_time";
    
    public static final String HTTP_URL = "http_url";
    
    public static final String HTTP_RANDOM = "http_random";
    
    public static final String HTTP_PARAM = "http_param";
    
    public static final String HTTP_SIGN = "http_sign";
    
    public static final String HTTP_IMEI = "http_imei";
    
    /**
     * These are relative path prefixes rather than map keys; CHECK_CRAD_LIST and CHECK_REAL_NAME
     * hold the identical string v3/users/.
     */
    public static final String CHECK_CRAD = "v3/";
    
    public static final String CHECK_CRAD_LIST = "v3/users/";
    
    public static final String CHECK_REAL_NAME = "v3/users/";
    
    public static final String UNBIND_CRAD = "unbind_card";
    
    public static final String CRAD_ID = "card_id";
    
    public static final String CRAD_NUM = "card_num";
    
    /**
     * 该定时器发出的消息标记
     */
    public static final String TIMER_MESSAGE_SERVER = "com.zaldato.sdk";
    
    public static final String MESSAGE_TIME_NOW = "timer";
    
    public static final String INT_EDITTEXT = "int_edittext";
    
    /**
     * Unlike most keys here, this is not final, so any code can reassign it at runtime and every
     * later reader sees the new value.
     */
    public static String URL_ADDRESS = "url_address";
    
    /**
     * This is an int default of 1, whereas QUANTITY below is the string key name.
     */
    public static final int QUANTITYNUM = 1;
    
    public static final String QUANTITY = "quantity";
    
    public static final String PRICE = "price";
    
    public static final String CARD_START_NUM = "card_start_num";
    
    /**
     * These are check-type codes: 3 for email, 2 for phone and 1 for all. Compare against the int
     * values, not against key strings.
     */
    public static final int CHECK_EMAIL_TYPE_DATA = 3;
    
    public static final int CHECK_PHONE_TYPE_DATA = 2;
    
    public static final int CHECK_ALL_TYPE_DATA = 1;
    
    public static final String PHONE_TOKEN = "phone_token";
    
    public static final String APPLICATION_APP_ID = "appid";
    
    public static final String APPLICATION_APP_KEY = "appkey";
    
    /**
     * Holds cd_id, while APPLICATION_PAY_CPID below holds cp_id, so they are different keys.
     */
    public static final String APPLICATION_APP_CPID = "cd_id";
    
    public static final String APPLICATION_APP_INFO = "appinfo";
    
    /**
     * Holds the same value, order_id, as ORDER_ID.
     */
    public static final String APPLICATION_APP_ORDERID = "order_id";
    
    public static final String APPLICATION_PAY_MONEY = "money";
    
    public static final String APPLICATION_PAY_STATUS = "status";
    
    public static final String APPLICATION_PAY_CPID = "cp_id";
    
    /**
     * Holds appkey, the same value as APPLICATION_APP_KEY, so both address one entry.
     */
    public static final String APP_KEY = "appkey";
    
    public static final String SECRET_KEY = "CHANGEME";
    
    public static final String SECRET_IV = "CHANGEME";
    
}
