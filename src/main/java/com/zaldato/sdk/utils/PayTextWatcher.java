package com.zaldato.sdk.utils;

import android.text.TextWatcher;

/**
 * 支付界面输入框监听基类，子类实现三个回调
 */
public abstract class PayTextWatcher implements TextWatcher {
    
}
