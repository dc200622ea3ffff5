/*
 * Declares one method, unsubscribe, which extending presenter interfaces inherit.
 */
package com.zallevik.android.frystock.presenter;

public interface BasePresenter {
    void unsubscribe();
}
