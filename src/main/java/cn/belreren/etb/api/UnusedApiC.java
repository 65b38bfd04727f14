package cn.belreren.etb.api;

/**
 * Declares no endpoints; the not-logged-in dialog creates it but calls nothing on it.
 */
public interface UnusedApiC {
}
