package com.zallevik.android.frystock.presenter;

public interface MainPresenter {


    void HSG();

    void SanBan();

    void Login(String username, String password);

    void KanPai(String page, String rows, String marketType);

    void JinGu(String marketType, String page, String pageCount);

    void YuJing(String startTime, String endTime, boolean isTag, boolean toDay, boolean isDaiXu);

    void YuJing_Details(String startTime, String endTime, String code);

    void YuJing_Details_Image(String code);

    void YuJingSetting();

    void addYujing(String words);

    void removeYujing(String words);

    void YanZhengMa(String u_telephone);

    void unDataAPK();

}
