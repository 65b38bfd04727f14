/*
 * Fixed URL prefixes for QR-code and goods-drop images, plus a request timeout.
 */
package cn.belreren.etb.sys;

public class Constants {
   public static final class UrlConstants {
      public static String    qrCodeUrlPrefix    = "http://browser.store.example/webimg?size=440px*440px&url=http://m.store.example/goods/drop/code/";
      public static String    goodsDropUrlPrefix = "http://browser.store.example/webimg?url=http://m.store.example/goods/drop/";
      /**
       * 300000 ms is five minutes.
       */
      public static int       timeoutMillis      = 300000;
   }
}
