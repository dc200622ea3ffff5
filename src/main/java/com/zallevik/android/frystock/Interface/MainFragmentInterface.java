/*
 * Single-method callback through which an implementer is handed one int value.
 */
package com.zallevik.android.frystock.Interface;

public interface MainFragmentInterface {
   void  MyCallBack(int add);
}
