package com.albetix.phone.main;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.albetix.phone.AppTestBase;

import org.junit.After;

/** Ends each screen a test opened as leaving the app does (onDestroy), so no screen keeps listening (EventBus, broadcasts) into the next test class. */
public abstract class MainTestBase extends AppTestBase {

    @After
    public void destroyScreens() {
        for (Activity a : opened) {
            try {
                if (!a.isDestroyed()) {
                    a.finish();
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
                }
            } catch (RuntimeException ignored) {
            }
        }
    }
}
