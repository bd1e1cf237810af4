/*
 * Immutable token record: an access token and expiration, plus optional refresh data, client
 * credentials, registration expiry, region and start URL. equals, hashCode and toString all cover
 * all eight fields.
 */
package sdk.deferred;

public final class SsoToken implements g3.a_2 {
   public final String clientId;
   public final String clientSecret;
   public final String refreshToken;
   public final String region;
   public final D3.c_2 registrationExpiresAt;
   public final String startUrl;
   public final D3.c_2 expiration;
   public final String token;

   /**
    * token goes through s5.h.e before super(). The other seven arguments are stored as given.
    */
   public SsoToken(String token, D3.c_2 expiration, String refreshToken, String clientId, String clientSecret, D3.c_2 registrationExpiresAt, String region, String startUrl) {
      s5.h.e("token", token);
      super();
      this.token = token;
      this.expiration = expiration;
      this.refreshToken = refreshToken;
      this.clientId = clientId;
      this.clientSecret = clientSecret;
      this.registrationExpiresAt = registrationExpiresAt;
      this.region = region;
      this.startUrl = startUrl;
   }

   /**
    * Compares the eight fields in declaration-independent order, from token through startUrl, with
    * s5.h.a. It stops at the first field that differs.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SsoToken)) {
         return false;
      } else {
         other = (SsoToken)other;
         if (!s5.h.a(this.token, ((SsoToken)other).token)) {
            return false;
         } else if (!s5.h.a(this.expiration, ((SsoToken)other).expiration)) {
            return false;
         } else if (!s5.h.a(this.refreshToken, ((SsoToken)other).refreshToken)) {
            return false;
         } else if (!s5.h.a(this.clientId, ((SsoToken)other).clientId)) {
            return false;
         } else if (!s5.h.a(this.clientSecret, ((SsoToken)other).clientSecret)) {
            return false;
         } else if (!s5.h.a(this.registrationExpiresAt, ((SsoToken)other).registrationExpiresAt)) {
            return false;
         } else if (!s5.h.a(this.region, ((SsoToken)other).region)) {
            return false;
         } else {
            return s5.h.a(this.startUrl, ((SsoToken)other).startUrl);
         }
      }
   }

   /**
    * Hashes the eight fields in the same order as equals, using the standard 31 multiplier. token
    * is hashed and expiration.f is read without null checks. The six other fields contribute 0
    * when null.
    */
   public int hashCode() {
      int tokenHash = this.token.hashCode();
      int expirationHash = this.expiration.f.hashCode();
      String text = this.refreshToken;
      int startUrlHash = 0;
      int refreshTokenHash;
      if (text == null) {
         refreshTokenHash = 0;
      } else {
         refreshTokenHash = text.hashCode();
      }

      text = this.clientId;
      int clientIdHash;
      if (text == null) {
         clientIdHash = 0;
      } else {
         clientIdHash = text.hashCode();
      }

      text = this.clientSecret;
      int clientSecretHash;
      if (text == null) {
         clientSecretHash = 0;
      } else {
         clientSecretHash = text.hashCode();
      }

      D3.c_2 registration = this.registrationExpiresAt;
      int registrationHash;
      if (registration == null) {
         registrationHash = 0;
      } else {
         registrationHash = registration.f.hashCode();
      }

      String regionValue = this.region;
      int regionHash;
      if (regionValue == null) {
         regionHash = 0;
      } else {
         regionHash = regionValue.hashCode();
      }

      String startUrlValue = this.startUrl;
      if (startUrlValue != null) {
         startUrlHash = startUrlValue.hashCode();
      }

      // With every optional field null, the result is tokenHash*31^7 + expirationHash*31^6,
      // wrapping on int overflow.
      return (((((((tokenHash * 31 + expirationHash) * 31 + refreshTokenHash) * 31 + clientIdHash) * 31 + clientSecretHash) * 31 + registrationHash) * 31 + regionHash) * 31) + startUrlHash;
   }

   /**
    * Lists all eight fields in declaration-independent order, ending with startUrl and ')' through
    * MiscUtilsKt.appendCharAndGet.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("SsoToken(token=");
      builder.append(this.token);
      builder.append(", expiration=");
      builder.append(this.expiration);
      builder.append(", refreshToken=");
      builder.append(this.refreshToken);
      builder.append(", clientId=");
      builder.append(this.clientId);
      builder.append(", clientSecret=");
      builder.append(this.clientSecret);
      builder.append(", registrationExpiresAt=");
      builder.append(this.registrationExpiresAt);
      builder.append(", region=");
      builder.append(this.region);
      builder.append(", startUrl=");
      return MiscUtilsKt.appendCharAndGet(builder, this.startUrl, ')');
   }
}
