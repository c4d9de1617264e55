/*
 * Data holder that Gson fills by matching JSON keys to field names; absent strings stay null and
 * absent longs stay 0.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

public class geeks {
    public String mitigate;
    public String bhuvanesh;
    public String tolkien;
    public long climb;
    public long breeds;
    public String cancer11;
    public String cancer12;
    public String cancer21;
    public String cancer22;
    public String cancer31;
    public String cancer32;
    public String cancer41;
    public String cancer42;
    public String capable;
    public long flores;
    public long nabhanyu;
    public long lennon;
}
