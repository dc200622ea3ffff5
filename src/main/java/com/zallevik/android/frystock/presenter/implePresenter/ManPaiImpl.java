/*
 * Turns screen requests into server calls and hands each reply or failure back to one view. Every
 * request method builds a parameter map, gets a service from ApiManage.getInstance, runs the call
 * on an IO thread and delivers the result on the main thread. It then registers the Subscription
 * with addSubscription from the base class. On success or error the view's progress dialog is
 * hidden first, then updateList or showError is called, sometimes with a string tag that tells
 * replies of one type apart. Signed requests share the timestamp field and add time, sign and key
 * entries built from stored preferences.
 */
package com.zallevik.android.frystock.presenter.implePresenter;

import android.content.Context;
import android.util.Log;

import com.zallevik.android.frystock.api.ApiManage;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.bean.KanPaiBean;
import com.zallevik.android.frystock.bean.LoginBean;
import com.zallevik.android.frystock.bean.UnDataAPK;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.zallevik.android.frystock.bean.YuJingGSBean;
import com.zallevik.android.frystock.bean.ZhiSHuBean;
import com.zallevik.android.frystock.config.Config;
import com.zallevik.android.frystock.presenter.MainPresenter;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.utilly.PreferencesUtils;
import com.zallevik.android.frystock.utilly.Util;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManPaiImpl extends BasePresenterImpl implements MainPresenter {
    /**
     * Log tag used by every onNext; its value is only a label and plays no part in the requests.
     */
    private static final String TAG = "ContentValues";

    /**
     * Sole receiver of results: every onNext and onError in this class calls it, and they run on
     * the main thread.
     */
    private IBaseFragment iBaseFragment;
    /**
     * Passed to ApiManage.getInstance and PreferencesUtils on each call, so the stored userId and
     * token are read fresh for every request rather than cached here.
     */
    private Context content;

    /** Set again by each signed request, so that its time and signature are current. */
    String timestamp = System.currentTimeMillis() + "";

    /**
     * The view argument is not checked; if it is null, the failure shows up only when the first
     * reply or error arrives.
     */
    public ManPaiImpl(Context context, IBaseFragment iBaseFragment) {
        this.iBaseFragment = iBaseFragment;
        this.content = context;
    }

    /**
     * 更新地址
     */
    @Override
    public void unDataAPK() {
        // Sends an empty map, so this request carries no parameters and is not signed.
        Map map = new HashMap<String, String>();
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings the callbacks back to it. The view
        // methods below touch the UI, so dropping observeOn would run them on a background thread.
        // Every request method repeats this chain.
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getUnDataAPK(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UnDataAPK>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure the progress dialog is hidden before the message is shown;
                    // getMessage() can be null for some exceptions, and that null is passed on as
                    // is.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(UnDataAPK UnDataAPK) {
                        Log.e(TAG, "onNext() returned: " + UnDataAPK.toString());
                        iBaseFragment.hideProgressDialog();
                        // Passed on without a tag, so the view must tell this reply apart by its
                        // type.
                        iBaseFragment.updateList(UnDataAPK);
                    }
                });
        // Each request method ends by handing its Subscription to addSubscription from the base
        // class; without this call the subscription is held nowhere once the method returns.
        addSubscription(subscription);
    }

    /**
     * 看盘数据
     */
    @Override
    public void KanPai(String page, String rows, String marketType) {
        // Unsigned request: page, rows and marketType are sent as given, with no check for empty
        // or null values.
        Map map = new HashMap<String, String>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("marketType", marketType);

        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getKanPai(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KanPaiBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(KanPaiBean zhihuDaily) {
                        Log.e(TAG, "onNext() returned: " + zhihuDaily.toString());
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.updateList(zhihuDaily);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 金股
     */
    @Override
    public void JinGu(String marketType, String page, String rows) {
        // The parameter order here is marketType, page, rows, unlike KanPai's page, rows,
        // marketType, so callers must match it.
        Map map = new HashMap<String, String>();
        // An empty page drops both page and rows, so JinGu(m, "", "20") sends only marketType and
        // ignores the 20. A null page throws NullPointerException here, before any request is
        // made.
        if (!page.equals("")) {
            map.put("page", page);
            map.put("rows", rows);
        }
        map.put("marketType", marketType);

        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getJinGu(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JinGuBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(JinGuBean JinGuBean) {
                        Log.e(TAG, "onNext() returned: " + JinGuBean.toString());
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.updateList(JinGuBean);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 3板
     */
    @Override
    public void SanBan() {
        Map map = new HashMap<String, String>();
        // Uses the _ZHISHU service rather than the one the other requests use, and sends an empty
        // parameter map.
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService_ZHISHU().getSan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhiSHuBean.SanBan>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(ZhiSHuBean.SanBan sanBan) {
                        Log.e(TAG, "onNext() returned: " + sanBan.toString());
                        iBaseFragment.hideProgressDialog();
                        // The "SANBAN" tag, like "HSG" in the next method, lets one view tell
                        // these two replies apart; both come from the same _ZHISHU service.
                        iBaseFragment.updateList(sanBan, "SANBAN");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * HSG 指数
     */
    @Override
    public void HSG() {
        Map map = new HashMap<String, String>();
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService_ZHISHU().getHSG(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhiSHuBean.HSGZHiSHu>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(ZhiSHuBean.HSGZHiSHu sanBan) {
                        Log.e(TAG, "onNext() returned: " + sanBan.toString());
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.updateList(sanBan, "HSG");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 预警
     */

    @Override
    public void YuJing(String page, String rows, boolean sortByCode, boolean istoday, boolean ascending) {
        // page and rows are sent as given; the three booleans shape the rest of the map.
        Map map = new HashMap<String, String>();
        map.put("page", page);
        map.put("rows", rows);
        // Sent as the text "true" or "false" through string concatenation.
        map.put("istoday", istoday + "");
        // Sort keys are added only when sortByCode is true, so ascending has no effect otherwise.
        // For example, sortByCode true with ascending false adds dir=desc and sort=stockCode,
        // while sortByCode false adds neither.
        if (sortByCode) {
            if (ascending) {
                map.put("dir", "asc");
            } else {
                map.put("dir", "desc");
            }
            map.put("sort", "stockCode");
        }
        //签名
        timestamp = System.currentTimeMillis() + "";
        // The signature input joins the Config.YU_JING constant, the fresh timestamp and the
        // stored userId into one string, which Util.getMD5Value then hashes. The same timestamp
        // goes into the time entry, so both values describe one moment. The other signed methods
        // differ only in the constant.
        String sign = Config.YU_JING + timestamp + PreferencesUtils.getString(content, "userId");
        Log.e("sign-MD5", sign);
        sign = Util.getMD5Value(sign);
        // time, sign and key are added after the request's own parameters; key holds the stored
        // token, not the userId used inside the hash.
        map.put("time", timestamp);
        map.put("sign", sign);
        map.put("key", PreferencesUtils.getString(content, "token"));
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getYuJing(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YuJingBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(YuJingBean yuJingBean) {
                        Log.e(TAG, "onNext() returned: " + yuJingBean.toString());
                        iBaseFragment.hideProgressDialog();
                        // Before the view sees the list, each entry's alertTime is turned into a
                        // date string by getNormalTimeS and stored with setTime; an empty list
                        // skips the loop and is passed on unchanged.
                        for (int i = 0; i < yuJingBean.getPage().getDatas().size(); i++) {
                            yuJingBean.getPage().getDatas().get(i).setTime(getNormalTimeS(yuJingBean.getPage().getDatas().get(i).getAlertTime()));
                        }
                        iBaseFragment.updateList(yuJingBean);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Formats milliseconds since the epoch as year-month-day in the device's default time zone and
     * drops the time of day; with a UTC default, 86400000 gives 1970-01-02.
     */
    public static String getNormalTimeS(long value) {
        Date date = new Date();
        date.setTime(value);
        // A new SimpleDateFormat is built per call because instances of that class are not meant
        // for concurrent use, so a shared one would need locking.
        Format format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 获取验证码
     */
    @Override
    public void YanZhengMa(String u_telephone) {
        Map map = new HashMap<String, String>();
        // Unsigned request that carries only the phone number; the reply is a LoginBean, the same
        // type Login returns.
        map.put("u_telephone", u_telephone);
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getYanZhengMa(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(LoginBean LoginBean) {
                        Log.e(TAG, "onNext() returned: " + LoginBean.toString());
                        iBaseFragment.hideProgressDialog();
                        // The tag marks this LoginBean as the reply to this call, since Login
                        // hands the view the same type with no tag.
                        iBaseFragment.updateList(LoginBean, "验证码");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 登录
     */
    @Override
    public void Login(String telephone, String u_test) {
        // The values are sent under the keys telephone and u_test, while the interface names these
        // parameters username and password.
        Map map = new HashMap<String, String>();
        map.put("telephone", telephone);
        map.put("u_test", u_test);
        //签名
        timestamp = System.currentTimeMillis() + "";
        // Signed like the other calls, here with Config.LOGIN, using whatever userId and token are
        // already stored. Nothing new is stored, because onNext only passes the reply to the view.
        String sign = Config.LOGIN + timestamp + PreferencesUtils.getString(content, "userId");
        sign = Util.getMD5Value(sign);
        map.put("time", timestamp);
        map.put("sign", sign);
        map.put("key", PreferencesUtils.getString(content, "token"));

        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(LoginBean LoginBean) {
                        Log.e(TAG, "onNext() returned: " + LoginBean.toString());
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.updateList(LoginBean);
                    }
                });
        addSubscription(subscription);
    }


    /**
     * 预警 公式列表
     */
    @Override
    public void YuJingSetting() {
        // Sends no parameters of its own, only the time, sign and key entries.
        Map map = new HashMap<String, String>();
        //签名
        timestamp = System.currentTimeMillis() + "";
        String sign = Config.YUJING_GONGSHI + timestamp + PreferencesUtils.getString(content, "userId");
        sign = Util.getMD5Value(sign);
        map.put("time", timestamp);
        map.put("sign", sign);
        map.put("key", PreferencesUtils.getString(content, "token"));
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getYuJing_GS(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YuJingGSBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(YuJingGSBean YuJingGSBean) {
                        Log.e(TAG, "onNext() returned: " + YuJingGSBean.toString());
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.updateList(YuJingGSBean);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 添加预警 公式
     */
    @Override
    public void addYujing(String codes) {
        Map map = new HashMap<String, String>();
        //签名
        timestamp = System.currentTimeMillis() + "";
        String sign = Config.YUJING_GONGSHI_ADD + timestamp + PreferencesUtils.getString(content, "userId");
        sign = Util.getMD5Value(sign);
        map.put("time", timestamp);
        map.put("sign", sign);
        // codes is passed through unchanged as one string; its inner format is left to the caller
        // and the server.
        map.put("codes", codes);
        map.put("key", PreferencesUtils.getString(content, "token"));
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getYuJing_GS_ADD(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YuJingGSBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(YuJingGSBean YuJingGSBean) {
                        Log.e(TAG, "onNext() returned: " + YuJingGSBean.toString());
                        iBaseFragment.hideProgressDialog();
                        // Tagged "add" so the view can tell this reply from the untagged
                        // YuJingSetting reply of the same YuJingGSBean type.
                        iBaseFragment.updateList(YuJingGSBean, "add");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 删除预警 公式
     */
    @Override
    public void removeYujing(String codes) {
        Map map = new HashMap<String, String>();
        //签名
        timestamp = System.currentTimeMillis() + "";
        String sign = Config.YUJING_GONGSHI_R + timestamp + PreferencesUtils.getString(content, "userId");
        sign = Util.getMD5Value(sign);
        map.put("time", timestamp);
        map.put("sign", sign);
        map.put("codes", codes);
        map.put("key", PreferencesUtils.getString(content, "token"));
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getYuJing_GS_R(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YuJingGSBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(YuJingGSBean YuJingGSBean) {
                        Log.e(TAG, "onNext() returned: " + YuJingGSBean.toString());
                        iBaseFragment.hideProgressDialog();
                        // Passes an empty tag, the same one YuJing_Details_Image uses for its
                        // YuJingGSBean, so the tag alone does not separate these two replies.
                        iBaseFragment.updateList(YuJingGSBean,"");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 预警 公式 预警详情
     */
    @Override
    public void YuJing_Details(String page, String rows, String code) {
        // page, rows and code are sent as given, without checks.
        Map map = new HashMap<String, String>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("code", code);
        //签名
        timestamp = System.currentTimeMillis() + "";
        // Builds its signature with Config.YU_JING, the same constant YuJing uses, and in the same
        // order.
        String sign = Config.YU_JING + timestamp + PreferencesUtils.getString(content, "userId");
        Log.e("sign-MD5", sign);
        sign = Util.getMD5Value(sign);
        map.put("time", timestamp);
        map.put("sign", sign);
        map.put("key", PreferencesUtils.getString(content, "token"));
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getYuJingDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YuJingBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(YuJingBean yuJingBean) {
                        Log.e(TAG, "onNext() returned: " + yuJingBean.toString());
                        iBaseFragment.hideProgressDialog();
                        // Unlike YuJing, the alertTime values are not converted here, so the view
                        // receives the entries untouched.
                        iBaseFragment.updateList(yuJingBean);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 预警详情 图片
     */
    @Override
    public void YuJing_Details_Image(String code) {
        // Only code is sent, besides the signing entries.
        Map map = new HashMap<String, String>();
        map.put("code", code);
        //签名
        timestamp = System.currentTimeMillis() + "";
        String sign = Config.YU_JING + timestamp + PreferencesUtils.getString(content, "userId");
        Log.e("sign-MD5", sign);
        sign = Util.getMD5Value(sign);
        map.put("time", timestamp);
        map.put("sign", sign);
        map.put("key", PreferencesUtils.getString(content, "token"));
        // The reply type here is YuJingGSBean, not YuJingBean as in YuJing_Details.
        Subscription subscription = ApiManage.getInstance(content).getZhihuApiService().getYuJingDetails_Image(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YuJingGSBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(YuJingGSBean yuJingBean) {
                        Log.e(TAG, "onNext() returned: " + yuJingBean.toString());
                        iBaseFragment.hideProgressDialog();
                        iBaseFragment.updateList(yuJingBean,"");
                    }
                });
        addSubscription(subscription);
    }


}
