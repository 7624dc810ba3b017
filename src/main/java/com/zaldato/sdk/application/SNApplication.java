/*
 * Declares an Android Application subclass whose onCreate override has an empty body.
 */
package com.zaldato.sdk.application;

import android.app.Application;

public class SNApplication extends Application {
    
    @Override
    public void onCreate() {
    }
}
