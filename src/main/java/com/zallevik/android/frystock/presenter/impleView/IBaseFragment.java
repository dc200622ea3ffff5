package com.zallevik.android.frystock.presenter.impleView;

/**
 * The screen a presenter answers: a result comes to updateList, with a key where one screen makes
 * several calls.
 */
public interface IBaseFragment {
    void updateList(Object object);

    void updateList(Object object, String key);

    void hideProgressDialog();

    void showError(String error);
}
