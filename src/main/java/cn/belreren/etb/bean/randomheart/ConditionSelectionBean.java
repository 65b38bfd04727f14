/*
 * Lombok data holder for one selectable entry with string attributes, an int sort, an int queryAll
 * and a flag; Lombok names the flag's accessors isSelect() and setSelect().
 */
package cn.belreren.etb.bean.randomheart;

import lombok.Data;

@Data
public class ConditionSelectionBean {
    private String extend3;
    private String extend2;
    private String name;
    private String dictid;
    private String extend1;
    private int sort;
    private String params;
    private String lgmDictContentId;
    private String parentid;
    private boolean isSelect;
    private int queryAll;
}
