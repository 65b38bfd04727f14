package cn.belreren.etb.bean.buy;

import cn.belreren.etb.bean.product.ProductBeanV4;

/**
 * Holds a cart entry built on ProductBeanV4, with the same cart fields and value methods as the
 * ProductBean-based cart bean: cart id, quantity, a checked flag defaulting to false and a modify
 * flag defaulting to true. Equality needs both objects to be ShoppingCartBeanV4 instances, equal
 * inherited state from ProductBeanV4 and then equal cart fields; the hash mixes the inherited hash
 * with those fields using multiplier 59.
 */
public class ShoppingCartBeanV4 extends ProductBeanV4 {
    private String cartId;
    private int productQty;
    private boolean isCheck = false;
    private boolean modify = true;

    protected boolean canEqual(Object o) {
        return o instanceof ShoppingCartBeanV4;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShoppingCartBeanV4)) {
            return false;
        }
        ShoppingCartBeanV4 other = (ShoppingCartBeanV4) o;
        // Fails when a subclass on the other side refuses this object, keeping a.equals(b) and
        // b.equals(a) in step.
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        String thisCartId = getCartId();
        String otherCartId = other.getCartId();
        // A null cart id equals only another null cart id.
        if (thisCartId == null ? otherCartId != null : !thisCartId.equals(otherCartId)) {
            return false;
        }
        if (getProductQty() != other.getProductQty()) {
            return false;
        }
        if (getisCheck() != other.getisCheck()) {
            return false;
        }
        return isModify() == other.isModify();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        String thisCartId = getCartId();
        // Example: inherited hash 1, null cartId, quantity 0, checked and not modifiable gives
        // 102, then 6018, then 355141, then 20953416.
        result = result * 59 + (thisCartId == null ? 43 : thisCartId.hashCode());
        result = result * 59 + getProductQty();
        result = result * 59 + (getisCheck() ? 79 : 97);
        result = result * 59 + (isModify() ? 79 : 97);
        return result;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setProductQty(int productQty) {
        this.productQty = productQty;
    }

    @Override
    public String toString() {
        return "ShoppingCartBeanV4(cartId=" + getCartId() + ", productQty=" + getProductQty() + ", isCheck="
                + getisCheck() + ", modify=" + isModify() + ")";
    }

    public String getCartId() {
        return cartId;
    }

    public int getProductQty() {
        return productQty;
    }

    public boolean isModify() {
        return modify;
    }

    /**
     * setsiCheck and setCheck both write isCheck; getisCheck reads it.
     */
    public void setsiCheck(boolean isCheck){
        this.isCheck = isCheck;
    }

    public boolean getisCheck(){
        return isCheck;
    }
}
