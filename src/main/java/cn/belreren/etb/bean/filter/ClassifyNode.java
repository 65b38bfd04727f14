/*
 * Describes one node of a classification tree, with its name, type, images, scene and parameter
 * maps, and its child nodes in subset.
 */
package cn.belreren.etb.bean.filter;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ClassifyNode {
    private String name;
    private String type;//节点类型
    private String picUri;
    private String bannerUri;
    private String scene;
    private Map<String, String> params;
    private Map<String, String> rankParams;
    private List<ClassifyNode> subset;
    private String selectCondition;
}
