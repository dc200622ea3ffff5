package com.zallevik.android.frystock.api;

import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.bean.KanPaiBean;
import com.zallevik.android.frystock.bean.LoginBean;
import com.zallevik.android.frystock.bean.UnDataAPK;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.zallevik.android.frystock.bean.YuJingGSBean;
import com.zallevik.android.frystock.bean.ZhiSHuBean;
import com.zallevik.android.frystock.bean.ZiJinBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit service for the back end. Every call is a GET with its arguments sent as query
 * parameters, the add and delete calls included. The returned Observable starts the request only
 * when subscribed.
 */
public interface ZhihuApi {
    /**
     * A path starting with "/" resolves against the host root of the base URL and drops any path
     * the base URL has.
     */
    @GET("/web/front/alert/page")
    Observable<YuJingBean> getYuJing(@QueryMap Map<String, String> params);

    @GET("/web/front/fdxctrl/fs")
    Observable<LoginBean> getYanZhengMa(@QueryMap Map<String, String> params);

    @GET("/web/front/login")
    Observable<LoginBean> getLogin(@QueryMap Map<String, String> params);

    @GET("/web/front/kanpan/pagelist")
    Observable<KanPaiBean> getKanPai(@QueryMap Map<String, String> params);

    @GET("/web/front/alert/history")
    Observable<YuJingBean> getYuJingDetails(@QueryMap Map<String, String> params);

    @GET("/web/front/formula/find")
    Observable<YuJingGSBean> getYuJingDetails_Image(@QueryMap Map<String, String> params);

    @GET("/web/front/user/formula/all")
    Observable<YuJingGSBean> getYuJing_GS(@QueryMap Map<String, String> params);

    @GET("/web/front/user/userformula/add")
    Observable<YuJingGSBean> getYuJing_GS_ADD(@QueryMap Map<String, String> params);

    @GET("/web/front/user/userformula/delete")
    Observable<YuJingGSBean> getYuJing_GS_R(@QueryMap Map<String, String> params);

    @GET("/web/securityCount/tsecurityCountMarket")
    Observable<ZhiSHuBean.SanBan> getSan(@QueryMap Map<String, String> params);

    @GET("/web/globalindex/list")
    Observable<ZhiSHuBean.HSGZHiSHu> getHSG(@QueryMap Map<String, String> params);

    @GET("/web/workingCapital/page")
    Observable<ZiJinBean> getTheDaily(@QueryMap Map<String, String> params);

    @GET("/web/front/jingu/pagelist")
    Observable<JinGuBean> getJinGu(@QueryMap Map<String, String> params);

    /**
     * The fixed devicePlatform query stays, and the map's entries are appended after it.
     */
    @GET("/web/front/app/new_version?devicePlatform=Android")
    Observable<UnDataAPK> getUnDataAPK(@QueryMap Map<String, String> params);





}
