/*
 * Adds one request method, getTheDaily, to the unsubscribe contract it inherits from
 * BasePresenter.
 */
package com.zallevik.android.frystock.presenter;

public interface IZhihuPresenter extends BasePresenter {

    void getTheDaily();

}
