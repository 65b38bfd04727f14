/*
 * Holds an empty interface that declares no endpoint methods or constants.
 */
package cn.belreren.etb.api;

public interface UnusedApi {
}
