/*
 * Models a classification tree: each top-level entry has a name, type and id plus SubsetBean
 * children.
 */
package cn.belreren.etb.bean.product;

import cn.belreren.etb.bean.design.SceneListsBean;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ClassifyBean {
    private String name;
    private String type;
    private String id;
    private List<SubsetBean> subset;

    @Data
    public static class SubsetBean {
        String name;
        private String id;
        //分类的分值列表
        Map<String, Object> rankParams;
        //分类参数列表
        Map<String, Object> params;
        /**
         * Children reuse SubsetBean, so the tree can nest to any depth.
         */
        List<SubsetBean> subset;
        //父级分类的名称
        String classifyName;
        //父级分类的类型
        String classifyType;
        //场景下的要用TAG样式展示
        List<SceneListsBean> sceneLists;
        //标记二级分类是否被选中
        private boolean isCheck = false;

        /**
         * Boxed Long, so count stays null until set, while isCheck defaults to false; Lombok
         * exposes that flag as isCheck() and setCheck().
         */
        public Long count;
    }
}
