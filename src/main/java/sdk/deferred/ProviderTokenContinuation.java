/*
 * Keeps the state that g0_2.a needs across a suspension.
 */
package sdk.deferred;

public final class ProviderTokenContinuation extends k5.c_2 {
   public g0_2 savedOwner;
   public Object result;
   public int label;
   public final g0_2 owner;

   public ProviderTokenContinuation(g0_2 owner, k5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Saves the resumed value, sets the sign bit of label and re-enters the static g0_2.a with
    * owner and this object.
    */
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return g0_2.a(this.owner, this);
   }
}
