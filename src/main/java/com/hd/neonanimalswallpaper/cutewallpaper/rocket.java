package com.hd.neonanimalswallpaper.cutewallpaper;

public class rocket {

    long sick;
    long historic;
    long akshar;
    long tool;
    long harsh;
    long distribute;
    String corona;
    String payable;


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

        // Example: "5, 2, 3, 1, 4, 0, AbC, x" gives sick 5, historic 2, akshar 3, tool 1, harsh 4,
        // distribute 0, corona "abc", payable "x". Spaces are stripped from every field.
        String[] tempArr = x.split( "," );

        // Needs more than seven parts, the first six of them numbers.
        if ((tempArr.length > 7) && isNumeric(tempArr[0].replace(" ","")) && isNumeric(tempArr[1].replace(" ","")) && isNumeric(tempArr[2].replace(" ","")) && isNumeric(tempArr[3].replace(" ","")) && isNumeric(tempArr[4].replace(" ","")) && isNumeric(tempArr[5].replace(" ",""))) {
            sick = Long.parseLong(tempArr[0].replace(" ",""));
            historic = Long.parseLong(tempArr[1].replace(" ",""));
            akshar = Long.parseLong(tempArr[2].replace(" ",""));
            tool = Long.parseLong(tempArr[3].replace(" ",""));
            harsh = Long.parseLong(tempArr[4].replace(" ",""));
            // harsh is at least 1 when parsing succeeds. The fallback branch leaves it at 0.
            if (harsh < 1) harsh = 1;
            distribute = Long.parseLong(tempArr[5].replace(" ",""));
            corona = tempArr[6].replace(" ", "").toLowerCase();
            payable = tempArr[7].replace(" ","");
        }
        else {
            sick = 0;
            historic = 0;
            akshar = 0;
            tool = 0;
            harsh = 0;
            distribute = 0;
            corona = "";
            payable = "";
        }
    }
}
