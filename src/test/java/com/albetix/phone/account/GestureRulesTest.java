/*
 * Drives PatternHelper directly, with no screens, through its rules for setting and for checking.
 * Setting needs at least 4 points and a second drawing that matches the first. Checking allows 5
 * wrong tries before it ends. Each case reads the helper's isOk, isFinish and getMessage after one
 * validate call.
 */
package com.albetix.phone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.albetix.phone.AppTestBase;
import com.albetix.phone.R;
import com.albetix.phone.utils.PatternHelper;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

import java.util.Arrays;

/** The pattern checks: at least 4 points, the second drawing must match the first, 5 tries. */
public class GestureRulesTest extends AppTestBase {

    @Test
    public void lengthMatchAndTries() {
        PatternHelper setting = new PatternHelper(app());
        // Three points are refused, and the message is the minimum-points text filled in with 4.
        setting.validateForSetting(Arrays.asList(0, 1, 2));
        assertFalse(setting.isOk());
        assertEquals(String.format(WordUtil.getString(R.string.activity_patternsettings_minpoint), 4), setting.getMessage());
        setting.validateForSetting(Arrays.asList(0, 1, 2, 5));
        assertTrue(setting.isOk());
        // The reversed order counts as a different pattern, so it does not match the first 0,1,2,5
        // drawing.
        setting.validateForSetting(Arrays.asList(5, 2, 1, 0));
        assertFalse(setting.isOk());
        assertEquals(WordUtil.getString(R.string.activity_patternsettings_pattern3), setting.getMessage());
        // After the mismatch, the next drawing counts as a new first one, so two equal drawings
        // are needed to finish.
        setting.validateForSetting(Arrays.asList(0, 1, 2, 5));
        setting.validateForSetting(Arrays.asList(0, 1, 2, 5));
        assertTrue(setting.isFinish());

        PatternHelper checking = new PatternHelper(app());
        // A two-point drawing does not use a try: after it, four wrong tries still leave one.
        checking.validateForChecking(Arrays.asList(0, 1));
        assertFalse(checking.isFinish());
        for (int i = 1; i <= 4; i++) {
            checking.validateForChecking(Arrays.asList(8, 7, 6, 3));
            assertFalse(checking.isFinish());
        }
        assertEquals(String.format(WordUtil.getString(R.string.activity_patternsettings_wrong), 1), checking.getMessage());
        checking.validateForChecking(Arrays.asList(8, 7, 6, 3));
        assertTrue(checking.isFinish());
        assertFalse(checking.isOk());

        // A fresh helper accepts 0,1,2,5, the pattern finished above, on the first try.
        PatternHelper unlock = new PatternHelper(app());
        unlock.validateForChecking(Arrays.asList(0, 1, 2, 5));
        assertTrue(unlock.isOk() && unlock.isFinish());
    }
}
