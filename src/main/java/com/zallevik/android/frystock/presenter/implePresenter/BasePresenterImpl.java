/*
 * Gathers the presenter's Rx subscriptions in one CompositeSubscription, so that unsubscribe ends
 * every pending request at once.
 */
package com.zallevik.android.frystock.presenter.implePresenter;

import com.zallevik.android.frystock.presenter.BasePresenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the presenter's requests so that unsubscribe() can end them all.
 */
public class BasePresenterImpl implements BasePresenter {
    private CompositeSubscription compositeSubscription;

    protected void addSubscription(Subscription subscription) {
        // Created lazily here, and created again after unsubscribe has nulled it, so requests can
        // still be added after an unsubscribe.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void unsubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            // Needed because a CompositeSubscription that is already unsubscribed immediately
            // unsubscribes anything added to it later. The next addSubscription therefore starts a
            // fresh one.
            compositeSubscription = null;
        }
    }
}
