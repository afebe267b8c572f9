/*
 * Result callback that passes the reply's Status, the object given at construction and the e0.i
 * object to E.m_2.b; cancellation does nothing.
 */
package location;

final class ListenerResultHolder
    extends ResultCallbackStub {

  ListenerResultHolder(Object listener, e0.i taskCompletionSource) {
    this.result = listener;
    this.holder = taskCompletionSource;
  }

  @Override
  public final void onResult(StatusResult result) {
    E.m_2.b(((StatusResult) result).getStatus(), this.result, this.holder);
  }

  @Override
  public final void onCancel() {}

  final e0.i holder;
  final Object result;
}
