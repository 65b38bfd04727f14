/*
 * Pairs a favorites category name with its item count and a selection flag.
 */
package cn.belreren.etb.bean.product;

import lombok.Data;

@Data
public class FavoritesTypeBean {
    private String name;
    private int count;
    private boolean isSelect;
}
