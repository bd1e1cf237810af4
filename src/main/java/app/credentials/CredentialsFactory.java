/*
 * Builds BasicCredentials, using defaultMask bits to drop the expiration (8) or the attributes
 * (0x20), and to skip (0x10) stamping the "IMDSv2" version into the attributes under key g3.b_2.a.
 */
package app.credentials;

public final class CredentialsFactory {
    public static BasicCredentials create(String accessKeyId, String secretAccessKey, String sessionToken, D3.c_2 expiration, Q2.b_2 attributes, int defaultMask) {
        if ((defaultMask & 8) != 0) {
            expiration = null;
        }
        String setVersion;
        if ((defaultMask & 0x10) != 0) {
            setVersion = null;
        } else {
            setVersion = "IMDSv2";
        }
        if ((defaultMask & 0x20) != 0) {
            attributes = null;
        }

        s5.h.e("accessKeyId", accessKeyId);
        s5.h.e("secretAccessKey", secretAccessKey);

        Q2.c_2 builder;
        // The attributes are kept as they are when no version is wanted, or when the value under
        // g3.b_2.a already matches it per s5.h.a. Otherwise a builder is made from them (or an
        // empty one) and given the version. For example, mask 0x30 drops the attributes and skips
        // stamping, so Q2.g_2.f is used.
        if (setVersion == null || s5.h.a((String) (attributes != null ? attributes.c(g3.b_2.a) : null), setVersion)) {
            if (attributes == null) {
                attributes = Q2.g_2.f;
            }
        } else {
            if (attributes != null) {
                builder = Y2.b_2.O(attributes);
            } else {
                builder = Y2.b_2.C();
            }
            attributes = builder;
            Y2.b_2.L(builder, g3.b_2.a, setVersion);
        }
        return new BasicCredentials(accessKeyId, secretAccessKey, sessionToken, expiration, attributes);
    }
}
