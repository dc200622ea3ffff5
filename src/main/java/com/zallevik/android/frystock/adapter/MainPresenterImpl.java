package com.zallevik.android.frystock.adapter;

/**
 * Switches the MainView to the screen of a navigation id: 0 images, 1 news, 2 weather, 3 about.
 */
public class MainPresenterImpl implements MainPresenter {
    private MainView mainView;

    public MainPresenterImpl(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void switchNavigation(int id) {
        switch (id) {
            case 0:
                mainView.switch2Images();
                break;
            case 1:
                mainView.switch2News();
                break;
            case 2:
                mainView.switch2Weather();
                break;
            case 3:
                mainView.switch2About();
                break;
        }
    }
}
