/*
 * Immutable value behind Event with code, payload, priority and product data. Construction rejects
 * a null payload or priority. equals, hashCode and toString are derived field by field, and equals
 * accepts any Event by comparing through its getters.
 */
package event;

final class EventValue extends Event {

    private final Integer code;
    private final Object payload;
    private final Priority priority;
    private final ProductData productData;

    /**
     * Code and productData may be null; a null payload or priority throws NullPointerException, so
     * equals and hashCode can call those two without null checks.
     */
    EventValue(Integer code, Object payload, Priority priority, ProductData productData) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public ProductData getProductData() {
        return productData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any Event subclass, not just EventValue, by reading the other side through its
        // getters.
        if (o instanceof Event) {
            Event that = (Event) o;
            return ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
                    && (this.payload.equals(that.getPayload()))
                    && (this.priority.equals(that.getPriority()))
                    && ((this.productData == null) ? (that.getProductData() == null) : this.productData.equals(that.getProductData()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in the field's hash,
        // with a null field adding 0; equal fields give equal hashes in line with equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (code == null) ? 0 : code.hashCode();
        h$ *= 1000003;
        h$ ^= payload.hashCode();
        h$ *= 1000003;
        h$ ^= priority.hashCode();
        h$ *= 1000003;
        h$ ^= (productData == null) ? 0 : productData.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Null code or productData print as "null".
        return "Event{"
                + "code=" + code + ", "
                + "payload=" + payload + ", "
                + "priority=" + priority + ", "
                + "productData=" + productData
                + "}";
    }

}
