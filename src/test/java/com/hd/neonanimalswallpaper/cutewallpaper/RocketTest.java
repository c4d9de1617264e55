/*
 * Checks how rocket splits a comma-separated string into its eight fields: spaces are removed
 * everywhere, the network is lower-cased, and any malformed input gives zeros and empty strings.
 * Plain JUnit is enough here, since no Android object is built.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RocketTest {

    private static void assertRocket(rocket r, long maxShows, long preScreenMillis, long maxClicks, long startFrom, long showEvery,
                                     long maxOrigin, String network, String placement) {
        assertEquals(maxShows, r.maxShows);
        assertEquals(preScreenMillis, r.preScreenMillis);
        assertEquals(maxClicks, r.maxClicks);
        assertEquals(startFrom, r.startFrom);
        assertEquals(showEvery, r.showEvery);
        assertEquals(maxOrigin, r.maxOrigin);
        assertEquals(network, r.network);
        assertEquals(placement, r.placement);
    }

    @Test
    public void parsesEightFieldsWithoutSpacesAndTheNetworkInLowerCase() {
        // Spaces inside a field are removed too, so " x y" becomes "xy".
        assertRocket(new rocket("5, 2, 3, 1, 4, 0, AbC, x y"), 5, 2, 3, 1, 4, 0, "abc", "xy");
        // an interval below one becomes one
        assertRocket(new rocket("5,2,3,1,0,0,n,p"), 5, 2, 3, 1, 1, 0, "n", "p");
    }

    @Test
    public void fallsBackToZerosAndEmptyStrings() {
        // Too few fields, a non-number, or a field left empty once its spaces are removed resets
        // every field, not only the bad one.
        for (String bad : new String[] {"", "1,2,3,4,5,6,n", "1,x,3,4,5,6,n,p", "1,2,3, ,5,6,n,p", "1,2,3,4,,6,n,p",
                "1,2,3,x,5,6,n,p", "1,2,3,4,x,6,n,p", "1,2,3,4,5,,n,p"}) {
            assertRocket(new rocket(bad), 0, 0, 0, 0, 0, 0, "", "");
        }
    }
}
