/*
 * Collects the product and scene images picked for a design as two lists of id/path entries, with
 * the int type choosing which list each call touches. The one-argument setListData reads the
 * staged productId/productPath or bgId/bgPath fields, so those must be set before it is called.
 */
package cn.belreren.etb.bean.design;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@Setter
@EqualsAndHashCode
@NoArgsConstructor
public class DesignModel {
    private String beforeActivity;
    //单品的海报地址
    private String productPath;
    //单品的id
    private String productId;
    //场景背景图片地址
    private String bgPath;
    //场景背景图片的id
    private String bgId;
    /**
     * Both lists start empty, but the Lombok setter can replace them, even with null, which is why
     * removal checks for null.
     */
    private List<Model>productList = new ArrayList<>();
    private List<Model>sceneList = new ArrayList<>();
    /**
     * Records only the type of the last setListData call; addList and removeListData leave it
     * unchanged.
     */
    private int type;
    public void setListData(int type,String id,String path){
        Model model = new Model();
        model.setId(id);
        model.setPath(path);
        this.type = type;
        // Only PRODUCT (1) selects the product list; SCENE (2) or any other value, such as 0, goes
        // to the scene list.
        if (type == PRODUCT){
            productList.add(model);
        }else {
            sceneList.add(model);
        }
    }

    public void setListData(int type){
        Model model = new Model();
        this.type = type;
        if (type == PRODUCT){
            model.setId(productId);
            model.setPath(productPath);
            productList.add(model);
        }else {
            model.setId(bgId);
            model.setPath(bgPath);
            sceneList.add(model);
        }
    }

    public void removeListData(int type,String id){
        if (type == PRODUCT){
            if (productList == null)
                return;
            for (Model model:productList){
                if (model.getId() != null && model.getId().equals(id)){
                    productList.remove(model);
                    // Returning right after remove stops the for-each before it advances, which
                    // would otherwise throw ConcurrentModificationException; it also means only
                    // the first entry with a duplicate id is removed.
                    return;
                }
            }
        }else {
            if (sceneList == null)
                return;
            for (Model model:sceneList){
                if (model.getId() != null &&model.getId().equals(id)){
                    sceneList.remove(model);
                    return;
                }
            }
        }
    }


    public void addList(int type,List<Model>modelList){
        if (type == PRODUCT)
            productList.addAll(modelList);
        else
            sceneList.addAll(modelList);
    }

    @Getter
    @ToString
    @Setter
    @EqualsAndHashCode
    public class Model{
        String path;
        String id;
        boolean isSelect;

        Model() {}

        public Model(String path, String id) {
            this.path = path;
            this.id = id;
            this.isSelect = false;
        }
    }

    public static final int PRODUCT = 1;
    public static final int SCENE = 1 << 1;
}
