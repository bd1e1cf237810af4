/*
 * Keeps a saved name across a suspension of owner.d.
 */
package sdk.deferred;

public final class SessionNameContinuation extends k5.c_2 {
   public String savedName;
   public Object result;
   public int label;
   public final g0_2 owner;

   public SessionNameContinuation(g0_2 owner, k5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Saves the resumed value, sets the sign bit of label and re-enters owner.d with null and this
    * object.
    */
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.d(null, this);
   }
}
