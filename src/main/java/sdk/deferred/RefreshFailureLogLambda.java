/*
 * Builds log messages for a cached token. Each message includes the token's expiration and the
 * owner's f value, which is written after "sso-session: ".
 */
package sdk.deferred;

public final class RefreshFailureLogLambda extends s5.i implements r5.a_2 {
   public final int kind;
   public final SsoToken token;
   public final g0_2 owner;

   public RefreshFailureLogLambda(SsoToken token, g0_2 owner, int kind) {
      super(0);
      this.kind = kind;
      this.token = token;
      this.owner = owner;
   }

   /**
    * Kind 0 reports that a refresh failed but the old token is reused until expiration, finishing
    * the text through o6.c_2.g. Every other kind reports a non-refreshable token that is still
    * valid.
    */
   public final Object d() {
      switch (this.kind) {
      case 0:
         StringBuilder failedBuilder = new StringBuilder("refresh token failed, original token is still valid until ");
         failedBuilder.append(this.token.expiration);
         failedBuilder.append(" for sso-session: ");
         return o6.c_2.g(failedBuilder, this.owner.f, ", re-using");
      default:
         StringBuilder builder = new StringBuilder("cached token is not refreshable but still valid until ");
         builder.append(this.token.expiration);
         builder.append(" for sso-session: ");
         builder.append(this.owner.f);
         return builder.toString();
      }
   }
}
