/*
 * Declares each server request a screen can start. Every method is void, so results must reach the
 * caller some other way; ManPaiImpl sends them through its view. Unlike IZhihuPresenter, this
 * interface does not extend BasePresenter.
 */
package com.zallevik.android.frystock.presenter;

public interface MainPresenter {


    void HSG();

    void SanBan();

    void Login(String username, String password);

    void KanPai(String page, String rows, String marketType);

    void JinGu(String marketType, String page, String rows);

    void YuJing(String page, String rows, boolean sortByCode, boolean toDay, boolean ascending);

    void YuJing_Details(String page, String rows, String code);

    void YuJing_Details_Image(String code);

    void YuJingSetting();

    void addYujing(String codes);

    void removeYujing(String codes);

    void YanZhengMa(String u_telephone);

    void unDataAPK();

}
