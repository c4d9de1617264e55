/*
 * Groups one geeks record with a single long value.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

public class markets {

    public geeks admins;
    public long rationale;
}
