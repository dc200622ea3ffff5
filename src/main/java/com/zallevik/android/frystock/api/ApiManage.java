package com.zallevik.android.frystock.api;

import android.content.Context;

import com.zallevik.android.frystock.config.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the back end. Each base URL comes from the Java system property
 * named like its Config field (ZhihuUrl, HANGQING_URL), else from Config.
 */
public class ApiManage {
    private static ApiManage apiManage;
    private ZhihuApi zhihuApi;
    private ZhihuApi zhihuApiZhiShu;

    public static synchronized ApiManage getInstance(Context context) {
        if (apiManage == null) {
            apiManage = new ApiManage();
        }
        return apiManage;
    }

    public synchronized ZhihuApi getZhihuApiService() {
        if (zhihuApi == null) {
            zhihuApi = create(System.getProperty("ZhihuUrl", Config.ZhihuUrl));
        }
        return zhihuApi;
    }

    /**
     * 行情: the index calls.
     */
    public synchronized ZhihuApi getZhihuApiService_ZHISHU() {
        if (zhihuApiZhiShu == null) {
            zhihuApiZhiShu = create(System.getProperty("HANGQING_URL", Config.HANGQING_URL));
        }
        return zhihuApiZhiShu;
    }

    private static ZhihuApi create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ZhihuApi.class);
    }
}
