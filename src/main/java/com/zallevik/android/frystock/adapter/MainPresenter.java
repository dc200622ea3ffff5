/*
 * Declares one callback that receives an int id to switch navigation.
 */
package com.zallevik.android.frystock.adapter;

public interface MainPresenter {

    void switchNavigation(int id);
}
