/*
 * Declares no fields or methods, so its instances carry no data.
 */
package cn.belreren.etb.bean.other;

public class NoBodyEntity {
}
