package taxi;

/**
 * The transaction screen's taxi service field type; the screen holds one but reads nothing from it.
 */
public interface TaxiService {
}
