package event;

/**
 * دادهٔ محصول مرتبط با رویداد
 * <p>(Integer <b>productId</b>)</p>
 */
public abstract class ProductData {

    /**
     * No check is made, so a null productId is accepted.
     */
    public static ProductData of(Integer productId) {
        return new ProductDataValue(productId);
    }

    public abstract Integer getProductId();

}
