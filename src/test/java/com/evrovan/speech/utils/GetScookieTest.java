/*
 * Checks that GetScookie.getScookie returns sixteen ampersand-joined pairs keyed a to p, with the
 * package name, a version, the screen size and fixed values in known places, and that
 * getWholeScookie appends a numeric r pair.
 */
package com.evrovan.speech.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetScookieTest {

    @Test
    public void cookieListsKeysAToPInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        String cookie = GetScookie.getScookie(context, null, null);
        String[] pairs = cookie.split("&");
        assertEquals(16, pairs.length);
        for (int i = 0; i < pairs.length; i++) {
            // Pair i must start with the letter i places after a, so index 1 is b and index 15 is
            // p.
            assertTrue(pairs[i], pairs[i].startsWith((char) ('a' + i) + "="));
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        assertEquals("b=" + context.getPackageName(), pairs[1]);
        assertEquals("c=1.0.0", pairs[2]);
        // The short side comes first, so a 1080 by 1920 screen gives h=1080x1920 in either
        // orientation.
        assertEquals("h=" + Math.min(dm.widthPixels, dm.heightPixels) + "x"
                + Math.max(dm.widthPixels, dm.heightPixels), pairs[7]);
        assertEquals("l=310260000000000", pairs[11]);
        assertEquals("p=0", pairs[15]);

        String whole = GetScookie.getWholeScookie(cookie);
        assertTrue(whole.startsWith(cookie + "&r="));
        // Skipping the cookie and the three characters of &r= leaves only the appended digits.
        assertTrue(whole.substring(cookie.length() + 3).matches("\\d+"));
        assertEquals("", GetScookie.getWholeScookie(null));
    }
}
