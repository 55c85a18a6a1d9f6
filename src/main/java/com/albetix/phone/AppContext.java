package com.albetix.phone;

import android.app.Application;

/**
 * The app's Application (declared in the manifest). It hands everything to MyApplicationAssistant,
 * which needs its DifferenceClass before onCreate.
 */
public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplicationAssistant assistant = MyApplicationAssistant.getInstance();
        assistant.setDifferenceClass(new MDifferenceClass());
        assistant.onCreate(this);
    }

    @Override
    public void onTerminate() {
        MyApplicationAssistant.getInstance().onTerminate();
        super.onTerminate();
    }
}
