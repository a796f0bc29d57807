/*
 * Integer request codes, each named after its own value. All 23 values are distinct, so any two
 * can be told apart by equality, and a new code should not reuse an existing number.
 */
package app.clean.constant;

public class RequestCodes {

    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;
    public static final int CODE_10005 = 10005;
    public static final int CODE_10006 = 10006;
    public static final int CODE_10007 = 10007;
    public static final int CODE_10008 = 10008;
    public static final int CODE_10009 = 10009;
    public static final int CODE_10010 = 10010;
    public static final int CODE_10011 = 10011;
    public static final int CODE_10012 = 10012;
    public static final int CODE_10013 = 10013;
    public static final int CODE_10014 = 10014;
    /**
     * These two four-digit codes sit among the five-digit ones but do not clash with 10002 or
     * 10003.
     */
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003  = 1003;
    public static final int CODE_10015 = 10015;
    public static final int CODE_10016 = 10016;
    public static final int CODE_10017 = 10017;
    public static final int CODE_10018 = 10018;
    public static final int CODE_10019 = 10019;
    public static final int CODE_10020 = 10020;
    public static final int CODE_10021  = 10021;


}
