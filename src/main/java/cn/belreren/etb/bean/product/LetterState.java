/*
 * Pairs a single letter with whether it is selected.
 */
package cn.belreren.etb.bean.product;

import lombok.Data;

@Data
public class LetterState {
    private String letter;
    private boolean isSelect;
}
