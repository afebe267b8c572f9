package injection;

import javax.inject.Provider;

/**
 * The provider type of the app/di factories: a javax.inject.Provider under the name they use.
 */
public interface AccountApiContract<T> extends Provider<T> {
}
