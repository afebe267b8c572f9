/*
 * Result callback that forwards only the reply's Status with the e0.i object to E.m_2.a, and on
 * cancellation calls e() on the W.l0_2 given at construction.
 */
package location;

final class StatusResultHolder
    extends ResultCallbackStub {

  StatusResultHolder(e0.i taskCompletionSource, W.l0_2 cancellable) {
    this.holder = taskCompletionSource;
    this.callback = cancellable;
  }

  @Override
  public final void onResult(StatusResult result) {
    E.m_2.a(((StatusResult) result).getStatus(), this.holder);
  }

  @Override
  public final void onCancel() {
    this.callback.e();
  }

  final e0.i holder;
  final W.l0_2 callback;
}
