/*
 * Declares an interface with no methods, so it defines no endpoints.
 */
package cn.belreren.etb.api;

public interface ReservedApi {
}
