package com.hd.neonanimalswallpaper.cutewallpaper;

public class rocket {

    long maxShows;
    long preScreenMillis;
    long maxClicks;
    long startFrom;
    long showEvery;
    long maxOrigin;
    String network;
    String placement;


    /**
     * True only when the whole string fits a long. Empty, signed-overflow or decimal text gives
     * false.
     */
    public boolean isNumeric(String str) {
        try { Long.parseLong(str); }
        catch(NumberFormatException e) { return false; }
        return true;
    }


    // Parses a comma-separated list of at least eight values; falls back to zeros and empty strings
    public rocket( String x ) {

        // Example: "5, 2, 3, 1, 4, 0, AbC, x" gives maxShows 5, preScreenMillis 2, maxClicks 3,
        // startFrom 1, showEvery 4, maxOrigin 0, network "abc", placement "x". Spaces are stripped
        // from every field.
        String[] tempArr = x.split( "," );

        // Needs more than seven parts, the first six of them numbers.
        if ((tempArr.length > 7) && isNumeric(tempArr[0].replace(" ","")) && isNumeric(tempArr[1].replace(" ","")) && isNumeric(tempArr[2].replace(" ","")) && isNumeric(tempArr[3].replace(" ","")) && isNumeric(tempArr[4].replace(" ","")) && isNumeric(tempArr[5].replace(" ",""))) {
            maxShows = Long.parseLong(tempArr[0].replace(" ",""));
            preScreenMillis = Long.parseLong(tempArr[1].replace(" ",""));
            maxClicks = Long.parseLong(tempArr[2].replace(" ",""));
            startFrom = Long.parseLong(tempArr[3].replace(" ",""));
            showEvery = Long.parseLong(tempArr[4].replace(" ",""));
            // showEvery is at least 1 when parsing succeeds. The fallback branch leaves it at 0.
            if (showEvery < 1) showEvery = 1;
            maxOrigin = Long.parseLong(tempArr[5].replace(" ",""));
            network = tempArr[6].replace(" ", "").toLowerCase();
            placement = tempArr[7].replace(" ","");
        }
        else {
            maxShows = 0;
            preScreenMillis = 0;
            maxClicks = 0;
            startFrom = 0;
            showEvery = 0;
            maxOrigin = 0;
            network = "";
            placement = "";
        }
    }
}
