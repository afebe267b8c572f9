package dispatch;

/** Factory class for creating {@link Dispatcher}. */
public abstract class DispatcherFactory {

  /** Creates a new {@link Dispatcher}. */
  public static final Dispatcher create() {
    // Each call returns a new DefaultDispatcher, so no instance is shared between callers.
    return new DefaultDispatcher();
  }
}
