package cn.belreren.etb.utils;

/**
 * Mode status and price label helpers; the methods are EtaoSettings' own.
 */
public class PriceSettings extends EtaoSettings {
}
