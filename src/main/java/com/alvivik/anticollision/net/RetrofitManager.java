/*
 * Hands out Retrofit instances. One lazily created singleton owns a single OkHttpClient, with a 15
 * s connect and 30 s read timeout, and a map caching one Retrofit per base URL. Each Retrofit uses
 * the RxJava2 call adapter and Gson conversion. Both methods are synchronized, so concurrent
 * callers get the same singleton and the same instance per URL.
 */
package com.alvivik.anticollision.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static RetrofitManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * The key is the exact string, so URLs that differ only by a trailing slash get separate
     * entries. If Retrofit rejects the base URL it throws before put, and nothing is cached.
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
