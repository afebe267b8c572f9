package app.result;

/**
 * Interface for handling results.
 */
public interface ResultHandler {

    /**
     * Accepts any type that implements the empty Result marker. The marker itself declares nothing
     * to call.
     */
    void handle(Result result);

    /**
     * Marker interface for possible result types.
     */
    interface Result {}
}
