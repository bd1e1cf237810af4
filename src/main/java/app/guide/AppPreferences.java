package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetix.hellomovie.TopApplication;

public abstract class AppPreferences {
    // Encrypted preferences; stays null when no keystore key is available
    public static final r1.g_2 encryptedPrefs;
    public static boolean contactedFlag;
    public static boolean audioInputSet;
    public static boolean performanceModeSet;
    public static boolean initialized;
    public static final E4.e lock;

    static {
        // Without a key URI nothing below runs, and every user of encryptedPrefs must cope with
        // null.
        String keyUri = r1.h.a(r1.h.a);
        if (keyUri != null) {
            TopApplication app = TopApplication.instance;
            Context ctx = Y2.b_2.n();
            r1.e aesSivScheme = r1.e.AES256_SIV;
            r1.f_2 aesGcmScheme = r1.f_2.AES256_GCM;
            int configValue = T4.a_2.a;
            R4.d_2[] bindings = {new R4.d_2(9, Q4.c_2.class)};
            Q4.j_2.e(new R4.f_2(X4.I_2.class, bindings, 8), true);
            Q4.j_2.f(new T4.c_2());
            R4.a_2.a();

            // Keyset used to encrypt preference keys
            G3.a_2 keyPrefsBuilder = new G3.a_2(5);
            // Preference names use AES256_SIV, a deterministic scheme, so the same name always
            // encrypts the same way and stays findable.
            keyPrefsBuilder.t = aesSivScheme.f;
            // Both keysets are stored in hm_secret_prefs under fixed names; renaming either leaves
            // existing entries unreadable.
            keyPrefsBuilder.A("__androidx_security_crypto_encrypted_prefs_key_keyset__", "hm_secret_prefs", ctx);
            // Both keysets are wrapped by the same Android Keystore key.
            keyPrefsBuilder.z("android-keystore://" + keyUri);
            A0.d_2 keysetHolder = keyPrefsBuilder.e().h();

            // Keyset used to encrypt preference values
            G3.a_2 valPrefsBuilder = new G3.a_2(5);
            // Values use AES256_GCM, which is randomized, so equal values encrypt differently.
            valPrefsBuilder.t = aesGcmScheme.f;
            valPrefsBuilder.A("__androidx_security_crypto_encrypted_prefs_value_keyset__", "hm_secret_prefs", ctx);
            valPrefsBuilder.z("android-keystore://" + keyUri);
            A0.d_2 valHolder = valPrefsBuilder.e().h();

            Q4.c_2 keyDetAead = (Q4.c_2) keysetHolder.p(Q4.c_2.class);
            Q4.a_2 valAead = (Q4.a_2) valHolder.p(Q4.a_2.class);

            // Mode 0 is MODE_PRIVATE; this is the same file that holds the keysets.
            SharedPreferences sp = ctx.getSharedPreferences("hm_secret_prefs", 0);
            encryptedPrefs = new r1.g_2(sp, valAead, keyDetAead);
        } else {
            encryptedPrefs = null;
        }
        lock = new E4.e(4);
    }

    public static String getLocale() {
        TopApplication app = TopApplication.instance;
        // Returns null when no locale has been saved. These settings go to the preferences from
        // e6.l_2.k, not to encryptedPrefs.
        SharedPreferences sp = e6.l_2.k(Y2.b_2.n());
        return sp.getString("evx_hm_locale", null);
    }

    public static void setPinningId(int id) {
        TopApplication app = TopApplication.instance;
        Context ctx = Y2.b_2.n();
        SharedPreferences.Editor editor = e6.l_2.k(ctx).edit();
        editor.putInt("evx_hm_pinning_id", id);
        editor.apply();
    }

    public static void setContacted(boolean contacted) {
        TopApplication app = TopApplication.instance;
        SharedPreferences.Editor editor = e6.l_2.k(Y2.b_2.n()).edit();
        editor.putBoolean("evx_hm_contacted", contacted);
        editor.apply();
    }

    public static void setLocale(String locale) {
        TopApplication app = TopApplication.instance;
        SharedPreferences.Editor editor = e6.l_2.k(Y2.b_2.n()).edit();
        editor.putString("evx_hm_locale", locale);
        editor.apply();
    }
}
