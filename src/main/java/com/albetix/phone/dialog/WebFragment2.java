package com.albetix.phone.dialog;

import android.os.Bundle;

/**
 * The lottery rules page in a taller bottom panel. Its "web_url" already carries the language
 * and the user's parameters, so it is loaded unchanged.
 */
public class WebFragment2 extends WebFragment {

    @Override
    protected float getHeightRatio() {
        return 0.75f;
    }

    @Override
    protected String getUrl(Bundle args) {
        return args.getString("web_url", "");
    }
}
