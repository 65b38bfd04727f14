package cn.belreren.etb.glide;

/**
 * Image loading; loadResource is GlideUtils' own.
 */
public class GlideHelper extends GlideUtils {
}
