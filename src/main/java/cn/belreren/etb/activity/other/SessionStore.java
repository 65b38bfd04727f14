/*
 * Holds mutable session values as public fields, read and written directly by whoever shares the
 * instance; it has no logic of its own.
 */
package cn.belreren.etb.activity.other;

/**
 * Values of the phone-to-TV session: the home uuid and the last random codes the polling checks
 * received.
 */
public class SessionStore {
    public String uuid;
    /** last random of the picture-search check (product list) and of the pay check */
    public String random = "";
    /** last random of the input check (product list) */
    public String tv_random = "";
    /** last random of the picture-search check (search screen) */
    public String randomCode = "";
    /** last random of the input check (search screen) */
    public String tvRandomCode = "";
    public int mode;
}
