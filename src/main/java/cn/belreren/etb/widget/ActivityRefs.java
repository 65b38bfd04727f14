/*
 * Keeps static weak references to the current instances of several screens, so other code can
 * reach them without holding them in memory. Each setter wraps a non-null activity in a new
 * WeakReference and clears the slot on null. Each getter returns null if the slot was never set,
 * was cleared, or its activity has been garbage collected, so callers must null-check every
 * result.
 */
package cn.belreren.etb.widget;

import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.design.DesignActivityV2;
import cn.belreren.etb.activity.design.DesignSaveProjectListActivity;
import cn.belreren.etb.activity.other.PersonalCenterActivity;

import java.lang.ref.WeakReference;

public class ActivityRefs {
    /**
     * The slots are static and outlive the activities. Weak wrapping lets a destroyed activity be
     * collected even if its setter is never called with null.
     */
    private static WeakReference<DesignActivity> designRef;
    private static WeakReference<DesignActivityV2> designV2Ref;
    private static WeakReference<PersonalCenterActivity> personalCenterRef;
    private static WeakReference<ShoppingCartActivity> cartRef;
    private static WeakReference<DesignSaveProjectListActivity> saveProjectListRef;

    public static void setDesignV2Activity(DesignActivityV2 ref) {
        if (ref == null) {
            designV2Ref = null;
            return;
        }
        designV2Ref = new WeakReference<>(ref);
    }

    /**
     * For example, after setDesignActivity(a) and a is then collected, this returns null even
     * though designRef itself is still non-null.
     */
    public static DesignActivity getDesignActivity() {
        if (designRef == null) {
            return null;
        }
        return designRef.get();
    }

    /**
     * Passing null drops the reference instead of storing an empty wrapper; either way the getter
     * then returns null.
     */
    public static void setDesignActivity(DesignActivity ref) {
        if (ref == null) {
            designRef = null;
            return;
        }
        designRef = new WeakReference<>(ref);
    }


    public static DesignSaveProjectListActivity getSaveProjectListActivity() {
        if (saveProjectListRef == null) {
            return null;
        }
        return saveProjectListRef.get();
    }

    public static void setSaveProjectListActivity(DesignSaveProjectListActivity ref) {
        if (ref == null) {
            saveProjectListRef = null;
            return;
        }
        saveProjectListRef = new WeakReference<>(ref);
    }

    public static PersonalCenterActivity getPersonalCenterActivity() {
        if (personalCenterRef == null) {
            return null;
        }
        return personalCenterRef.get();
    }

    public static void setPersonalCenterActivity(PersonalCenterActivity ref) {
        if (ref == null) {
            personalCenterRef = null;
            return;
        }
        personalCenterRef = new WeakReference<>(ref);
    }


    public static ShoppingCartActivity getShoppingCartActivity() {
        if (cartRef == null) {
            return null;
        }
        return cartRef.get();
    }

    public static void setShoppingCartActivity(ShoppingCartActivity ref) {
        if (ref == null) {
            cartRef = null;
            return;
        }
        cartRef = new WeakReference<>(ref);
    }

}
