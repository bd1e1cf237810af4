/*
 * Keeps the state that owner.c needs across a suspension: an owner, an SsoToken and a Closeable.
 */
package sdk.deferred;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableTokenContinuation extends k5.c_2 {
   public g0_2 savedOwner;
   public SsoToken savedToken;
   public Closeable savedResource;
   public Object result;
   public int label;
   public final g0_2 owner;

   public CloseableTokenContinuation(g0_2 owner, k5.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Saves the resumed value, sets the sign bit of label and re-enters owner.c with a null token
    * and this object.
    */
   public final Object invokeSuspend(Object result) throws IOException {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.c((SsoToken)null, this);
   }
}
