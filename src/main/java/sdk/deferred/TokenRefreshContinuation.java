/*
 * Keeps an owner, token and extra value across a suspension of owner.b.
 */
package sdk.deferred;

public final class TokenRefreshContinuation extends k5.c_2 {
   public g0_2 savedOwner;
   public SsoToken savedToken;
   public Object savedValue;
   public Object result;
   public int label;
   public final g0_2 owner;

   public TokenRefreshContinuation(g0_2 owner, k5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Saves the resumed value, sets the sign bit of label and re-enters owner.b with a null token
    * and this object.
    */
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.b((SsoToken)null, this);
   }
}
