/*
 * Immutable, value-compared holder for an access key pair plus an optional session token,
 * expiration and attribute set. The constructor passes both key strings to s5.h.e before storing
 * anything. equals and hashCode combine all five fields, and toString renders them under the label
 * CredentialsImpl.
 */
package app.credentials;

public final class BasicCredentials implements g3.a_2 {
    public final String accessKeyId;
    public final String secretAccessKey;
    public final String sessionToken;
    public final D3.c_2 expiration;
    public final Q2.b_2 attributes;

    public BasicCredentials(String accessKeyId, String secretAccessKey, String sessionToken, D3.c_2 expiration, Q2.b_2 attributes) {
        // Only the two required strings go through s5.h.e; sessionToken, expiration and attributes
        // are stored without it.
        s5.h.e("accessKeyId", accessKeyId);
        s5.h.e("secretAccessKey", secretAccessKey);
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.sessionToken = sessionToken;
        this.expiration = expiration;
        this.attributes = attributes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BasicCredentials)) {
            return false;
        }
        BasicCredentials other = (BasicCredentials) obj;
        // Fields are checked in declaration order with s5.h.a, and the first pair it rejects ends
        // the comparison with false.
        if (!s5.h.a(this.accessKeyId, other.accessKeyId)) return false;
        if (!s5.h.a(this.secretAccessKey, other.secretAccessKey)) return false;
        if (!s5.h.a(this.sessionToken, other.sessionToken)) return false;
        if (!s5.h.a(this.expiration, other.expiration)) return false;
        if (!s5.h.a(this.attributes, other.attributes)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a multiply-by-31 chain in which a null sessionToken or expiration adds 0, and the
        // expiration term hashes its f field rather than the object itself.
        int h = A1.h.f(this.accessKeyId.hashCode() * 31, 31, this.secretAccessKey);
        String token = this.sessionToken;
        int h2 = (h + (token == null ? 0 : token.hashCode())) * 31;
        D3.c_2 exp = this.expiration;
        h2 = (h2 + (exp != null ? exp.f.hashCode() : 0)) * 31;
        return h2 + this.attributes.hashCode();
    }

    @Override
    public final String toString() {
        return "CredentialsImpl(accessKeyId=" + this.accessKeyId + ", secretAccessKey=" + this.secretAccessKey + ", sessionToken=" + this.sessionToken + ", expiration=" + this.expiration + ", attributes=" + this.attributes + ")";
    }
}
