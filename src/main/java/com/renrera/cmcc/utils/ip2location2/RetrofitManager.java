/*
 * Holds one shared Retrofit client that parses JSON with Gson and returns RxJava Observables.
 */
package com.renrera.cmcc.utils.ip2location2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    /**
     * The property is read once, when the class loads, so ip.server must be set before first use,
     * as the test does. Retrofit rejects a base URL that does not end in a slash.
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("ip.server", "http://ip.taobao.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
