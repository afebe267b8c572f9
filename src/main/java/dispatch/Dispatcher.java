/*
 * Combines Element and Startable into one type, with a helper whose start simply delegates to the
 * Startable helper.
 */
package dispatch;

import base.Element;
import base.Startable;

public interface Dispatcher extends Element, Startable {

  abstract class DispatcherHelper {
    public static void start(Dispatcher dispatcher) {
      Startable.StartableHelper.start(dispatcher);
    }
  }
}
