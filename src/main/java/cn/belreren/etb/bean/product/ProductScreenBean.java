/*
 * Holds one product category node with its path, selection state and the key/value tags listed
 * under it. Lombok supplies the accessors, equals, hashCode and toString, and both this class and
 * its nested tag type implement Serializable.
 */
package cn.belreren.etb.bean.product;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter

@Setter
@ToString
@EqualsAndHashCode
public class ProductScreenBean implements Serializable {

    public final static int SINGLE_WITCH = 0;
    public final static int DOUBLE_SWITCH = 1;

    private int count;
    private String etaoProductType;
    private String id;
    private String name;
    private String parentId;
    private String path;
    private Object sceneLists;
    private Object subset;
    private String type;
    /**
     * Because this boolean field already starts with is, Lombok names its accessors isSelected()
     * and setSelected().
     */
    private boolean isSelected = false; //是否处于选中状态
    private int paraSwitch; //参数选择方式，0: 单选，1: 多选
    /**
     * Stays at -1 until a tag index is selected.
     */
    private int selectedPosition = -1; //选中下标
    private List<String> pathList;
    public List<ParaBean> para; //该分类下的标签
    private int position;
    private int isSelect = 0; //是否已经选中。0未选中 1选中

    /**
     * 单选属性
     */
    @Setter
    @Getter
    @ToString
    @EqualsAndHashCode
    public class ParaBean implements Serializable {
        /**
         * ParaBean is a non-static inner class, so each instance needs an enclosing
         * ProductScreenBean, and serializing it also serializes that outer object.
         */
        public String key;
        public String value;
    }


}
