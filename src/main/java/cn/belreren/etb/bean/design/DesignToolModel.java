/*
 * Pairs a resource id and an integer flag with a value declared as Object, so it may hold a colour
 * or a type; Lombok supplies constructors and accessors.
 */
package cn.belreren.etb.bean.design;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DesignToolModel {
    private int resId;
    private Object colorOrType;
    private int flag;

    @Override
    public String toString() {
        return "DesignToolModel(" +
                "resId=" + getResId() +
                ", colorOrType=" + getColorOrType() +
                ", flag=" + getFlag() +
                ')';
    }
}
