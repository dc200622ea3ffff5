/*
 * Declares the Retrofit endpoints the app calls. Each method sends an HTTP GET to a path constant
 * from Config and adds every map entry as a query parameter. The response body is converted to the
 * named bean type and returned as an RxJava 1 Observable. Some endpoints share a response type:
 * YuJingBean serves the alert list and its details, and YuJingGSBean serves four calls.
 */
package com.zallevik.android.frystock.api;

import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.bean.KanPaiBean;
import com.zallevik.android.frystock.bean.LoginBean;
import com.zallevik.android.frystock.bean.UnDataAPK;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.zallevik.android.frystock.bean.YuJingGSBean;
import com.zallevik.android.frystock.bean.ZhiSHuBean;
import com.zallevik.android.frystock.bean.ZiJinBean;
import com.zallevik.android.frystock.config.Config;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ZhihuApi {
    /**
     * Retrofit rejects a null key or value in a QueryMap with IllegalArgumentException, so callers
     * must leave optional parameters out rather than map them to null.
     */
    @GET(Config.YU_JING)
    Observable<YuJingBean> getYuJing(@QueryMap Map<String, String> params);

    @GET(Config.YAN_ZHENG)
    Observable<LoginBean> getYanZhengMa(@QueryMap Map<String, String> params);

    @GET(Config.LOGIN)
    Observable<LoginBean> getLogin(@QueryMap Map<String, String> params);

    @GET(Config.KANPAI)
    Observable<KanPaiBean> getKanPai(@QueryMap Map<String, String> params);

    @GET(Config.YUJING_DETAILS)
    Observable<YuJingBean> getYuJingDetails(@QueryMap Map<String, String> params);

    @GET(Config.YUJING_DETAILS_IMAGE)
    Observable<YuJingGSBean> getYuJingDetails_Image(@QueryMap Map<String, String> params);

    @GET(Config.YUJING_GONGSHI)
    Observable<YuJingGSBean> getYuJing_GS(@QueryMap Map<String, String> params);

    @GET(Config.YUJING_GONGSHI_ADD)
    Observable<YuJingGSBean> getYuJing_GS_ADD(@QueryMap Map<String, String> params);

    @GET(Config.YUJING_GONGSHI_R)
    Observable<YuJingGSBean> getYuJing_GS_R(@QueryMap Map<String, String> params);

    /**
     * Returns an inner class of ZhiSHuBean; the same wrapper also holds the HSGZHiSHu type used by
     * getHSG.
     */
    @GET(Config.SAN_BAN)
    Observable<ZhiSHuBean.SanBan> getSan(@QueryMap Map<String, String> params);

    @GET(Config.HU_S_G)
    Observable<ZhiSHuBean.HSGZHiSHu> getHSG(@QueryMap Map<String, String> params);

    @GET(Config.ZHIHU)
    Observable<ZiJinBean> getTheDaily(@QueryMap Map<String, String> params);

    @GET(Config.JINGU)
    Observable<JinGuBean> getJinGu(@QueryMap Map<String, String> params);

    @GET(Config.UNDATAAPK)
    Observable<UnDataAPK> getUnDataAPK(@QueryMap Map<String, String> params);





}
