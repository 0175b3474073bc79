/*
 * Abstract field-access strategy over the play_billing node and future types, which a subclass
 * implements. Node fields get plain writes, while a future's head, next and value change only
 * through compare-and-set, and waiter and tail are read back from a future.
 */
package app.core;

public abstract class FutureSynchronizer {

  public abstract void setThread(com.google.android.gms.internal.play_billing.d0_2 node, Thread newVal);

  public abstract void setNext(com.google.android.gms.internal.play_billing.d0_2 node, com.google.android.gms.internal.play_billing.d0_2 val);

  /**
   * Each cas method takes an expected and a new value and returns a boolean, leaving any retry to
   * the caller.
   */
  public abstract boolean casHead(
      com.google.android.gms.internal.play_billing.e0_2 future,
      com.google.android.gms.internal.play_billing.Y_2 expect,
      com.google.android.gms.internal.play_billing.Y_2 update);

  public abstract boolean casNext(com.google.android.gms.internal.play_billing.e0_2 future, com.google.android.gms.internal.play_billing.d0_2 expect, com.google.android.gms.internal.play_billing.d0_2 update);

  public abstract boolean casValue(com.google.android.gms.internal.play_billing.e0_2 future, Object expect, Object update);

  public abstract com.google.android.gms.internal.play_billing.Y_2 getWaiter(com.google.android.gms.internal.play_billing.q0 future);

  public abstract com.google.android.gms.internal.play_billing.d0_2 getTail(com.google.android.gms.internal.play_billing.q0 future);
}
