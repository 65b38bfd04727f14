/*
 * Public-field holder for one category entry, with ids, name, parent id, an untyped count, sort
 * order and a selection flag.
 */
package cn.belreren.etb.bean.mine;

public class BuyerShowTypeBean {

    public String dictid;
    public String seqid;
    public String extend3;
    public String extend2;
    public String extend1;
    public String name;
    public String parentid;
    public Object count;
    public int sort;
    public boolean isSelect;
}
