/*
 * Value object holding three strings: an ident, a message and a favorites id, set through setters
 * and read through getters. Its equals and hashCode cover all three fields, treating two nulls as
 * equal, so two messages with the same three values match in sets and maps. toString prints the
 * three fields.
 */
package cn.belreren.etb.bean.product;

public class ProductFavoritesMessage {
    private String ident;
    private String message;
    private String favoritesId;

    /**
     * Checks reference, type and the other object's canEqual first. It then compares ident,
     * message and favoritesId in that order with null-aware equality, and the first difference
     * returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductFavoritesMessage)) return false;
        ProductFavoritesMessage other = (ProductFavoritesMessage) o;
        if (!other.canEqual(this)) return false;
        Object this$ident = this.getIdent();
        Object other$ident = other.getIdent();
        if (this$ident == null ? other$ident != null : !this$ident.equals(other$ident))
            return false;
        Object this$message = this.getMessage();
        Object other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals
                (other$message))
            return false;
        Object this$favoritesId = this.getFavoritesId();
        Object other$favoritesId = other.getFavoritesId();
        if (this$favoritesId == null ? other$favoritesId != null : !this$favoritesId
                .equals(other$favoritesId))
            return false;
        return true;
    }

    /**
     * Called on the other object during equals, so a subclass that overrides it can decline
     * equality with this base type and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ProductFavoritesMessage;
    }

    /**
     * Starts at 1, then for each field multiplies by 59 and adds that field's hash, or 43 when it
     * is null. Example with all three null: 102, then 6061, then 6061*59+43 = 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $ident = this.getIdent();
        result = result * PRIME + ($ident == null ? 43 : $ident.hashCode());
        Object $message = this.getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        Object $favoritesId = this.getFavoritesId();
        result = result * PRIME + ($favoritesId == null ? 43 : $favoritesId
                .hashCode());
        return result;
    }

    public void setFavoritesId(String favoritesId) {
        this.favoritesId = favoritesId;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ProductFavoritesMessage(ident=" + this.getIdent() + ", message=" + this
                .getMessage() + ", favoritesId=" + this.getFavoritesId() + ")";
    }

    public String getIdent() {
        return this.ident;
    }

    public String getMessage() {
        return this.message;
    }

    public String getFavoritesId() {
        return this.favoritesId;
    }
}
