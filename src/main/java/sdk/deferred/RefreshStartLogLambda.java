/*
 * Builds log messages about the token for the session named by owner.f.
 */
package sdk.deferred;

public final class RefreshStartLogLambda extends s5.i implements r5.a_2 {
   public final int kind;
   public final g0_2 owner;

   public RefreshStartLogLambda(g0_2 owner, int kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }

   /**
    * Kind 0 announces a refresh attempt, and every other kind announces use of the cached token.
    */
   public final Object d() {
      switch (this.kind) {
      case 0:
         StringBuilder refreshBuilder = new StringBuilder("attempting to refresh token for sso-session: ");
         refreshBuilder.append(this.owner.f);
         return refreshBuilder.toString();
      default:
         StringBuilder builder = new StringBuilder("using cached token for sso-session: ");
         builder.append(this.owner.f);
         return builder.toString();
      }
   }
}
