/*
 * Adds cart state to a product: a cart id, a quantity, a checked flag that starts false and a
 * modify flag that starts true. equals and hashCode first defer to ProductBean and then fold in
 * these four fields, so two entries for the same product differ once quantity or flags differ.
 * toString prints only the four cart fields.
 */
package cn.belreren.etb.bean.buy;

import cn.belreren.etb.bean.product.ProductBean;

public class ShoppingCartBean extends ProductBean {
    private String cartId;
    private int productQty;
    private boolean isCheck = false;
    private boolean modify = true;

    protected boolean canEqual(Object o) {
        return o instanceof ShoppingCartBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShoppingCartBean)) {
            return false;
        }
        ShoppingCartBean other = (ShoppingCartBean) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass narrows what
        // it accepts.
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        String thisCartId = getCartId();
        String otherCartId = other.getCartId();
        // Two null cart ids count as equal.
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
        // Example: if super.hashCode() gave 0, with cartId null, quantity 2, unchecked and modify
        // true, the running result is 43, then 2539, then 149898, then 8844061.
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
        return "ShoppingCartBean(cartId=" + getCartId() + ", productQty=" + getProductQty() + ", isCheck="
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
     * Writes the same field as setCheck.
     */
    public void setsiCheck(boolean isCheck){
        this.isCheck = isCheck;
    }

    public boolean getisCheck(){
        return isCheck;
    }
}
