/*
 * Keeps the state that provider.f needs across a suspension.
 */
package sdk.deferred;

public final class ProviderContinuation extends k5.c_2 {
   public Object result;
   public int label;
   public final P3.g_2 provider;

   public ProviderContinuation(P3.g_2 provider, k5.c_2 completion) {
      super(completion);
      this.provider = provider;
   }

   /**
    * Saves the resumed value, sets the sign bit of label and re-enters provider.f with null and
    * this object.
    */
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.provider.f(null, this);
   }
}
