package cn.belreren.etb.data.api;

/**
 * Product filter service of the random-heart product screen; it declares no endpoints, as the
 * screen calls none.
 */
public interface FilterApi {
}
