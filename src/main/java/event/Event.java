package event;

/**
 * رویداد با کد، داده، اولویت و دادهٔ محصول.
 *
 * <p>(Integer code, Object payload, Priority priority, ProductData productData)</p>
 */
public abstract class Event {

    /**
     * ساخت یک رویداد با اولویت پیش‌فرض.
     *
     * @param payload داده پیام.
     * @param productData دادهٔ محصول مرتبط.
     */
    public static Event create(Object payload, ProductData productData) {
        // Events made here always have a null code and Priority.DEFAULT. A null payload throws
        // NullPointerException.
        return new EventValue(null, payload, Priority.DEFAULT, productData);
    }

    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();

    public abstract ProductData getProductData();

}
