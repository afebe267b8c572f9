/*
 * Immutable value behind ProductData holding one nullable product id, with equals, hashCode and
 * toString based on that id.
 */
package event;

final class ProductDataValue extends ProductData {

    private final Integer productId;

    ProductDataValue(Integer productId) {
        this.productId = productId;
    }

    @Override
    public Integer getProductId() {
        return productId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ProductData) {
            ProductData that = (ProductData) o;
            // Two nulls are equal; otherwise Integer.equals compares the values, so any
            // ProductData with the same id matches.
            return (this.productId == null) ? (that.getProductId() == null) : this.productId.equals(that.getProductId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 1 times 1000003, XORed with the id's hash (0 when null); a null id gives 1000003.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (productId == null) ? 0 : productId.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "ProductData{"
                + "productId=" + productId
                + "}";
    }

}
