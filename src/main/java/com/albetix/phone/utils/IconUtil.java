/*
 * Maps a sex code to its drawable; only 2 selects the female resource, and any other value falls
 * back to male.
 */
package com.albetix.phone.utils;

import com.albetix.phone.R;

/**
 * Drawables of the user's sex (1 male, 2 female).
 */
public class IconUtil {

    public static int getSexIcon(int sex) {
        return sex == 2 ? R.drawable.infra_sex_female : R.drawable.infra_sex_male;
    }

    public static int getSexBg(int sex) {
        return sex == 2 ? R.drawable.infra_bg_sex_female : R.drawable.infra_bg_sex_male;
    }
}
