/*
 * Declares four no-argument switch methods for a view to implement.
 */
package com.zallevik.android.frystock.adapter;

public interface MainView {

    void switch2Images();
    void switch2News();
    void switch2Weather();
    void switch2About();
}
