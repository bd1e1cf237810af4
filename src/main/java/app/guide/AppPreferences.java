/*
 * Keeps app-wide settings in two stores: an encrypted PrefsState built once during class
 * initialisation, and plain values in the default SharedPreferences. The static block gets the
 * AES256-GCM master key from the Android keystore. It builds two Tink keysets, wrapped by that key
 * and stored in the "hm_secret_prefs" file, and pairs a deterministic AEAD for preference names
 * with an AEAD for values. If the key alias is null, or setup throws GeneralSecurityException or
 * IOException, encryptedPrefs stays null and callers must handle that. The static setters write
 * with apply, which updates memory at once and disk in the background.
 */
package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.MasterKeys;

import app.tint.AppHelper;
import appstate.PrefsState;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.RegistryConfiguration;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.rentetix.hellomovie.TopApplication;

import java.io.IOException;
import java.security.GeneralSecurityException;
import app.context.AppContextHolder;
import android.preference.PreferenceManager;

public abstract class AppPreferences {
    // Encrypted preferences; stays null when no keystore key is available
    public static PrefsState encryptedPrefs;
    /**
     * Mirrors the last value passed to setContacted, held in memory for this process.
     */
    public static boolean contactedFlag;
    public static boolean audioInputSet;
    public static boolean performanceModeSet;
    public static boolean initialized;
    public static final AppHelper lock;

    static {
        try {
        String keyUri = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        if (keyUri != null) {
            TopApplication app = TopApplication.instance;
            Context ctx = AppContextHolder.getContext();
            KeyTemplate aesSivScheme = KeyTemplates.get("AES256_SIV");
            KeyTemplate aesGcmScheme = KeyTemplates.get("AES256_GCM");
            // Both Tink configs must be registered before the keysets are built and the primitives
            // obtained, because the key templates and getPrimitive depend on the registered key
            // managers.
            DeterministicAeadConfig.register();
            AeadConfig.register();

            // Keyset used to encrypt preference keys
            AndroidKeysetManager.Builder keyPrefsBuilder = new AndroidKeysetManager.Builder();
            // AES256-SIV is deterministic, so the same preference name always encrypts to the same
            // stored key and can be found again on later reads.
            keyPrefsBuilder.withKeyTemplate(aesSivScheme);
            // The keyset sits in the same "hm_secret_prefs" file as the data, under its own entry
            // name, and is itself encrypted by the keystore master key given below.
            keyPrefsBuilder.withSharedPref(ctx, "__androidx_security_crypto_encrypted_prefs_key_keyset__", "hm_secret_prefs");
            keyPrefsBuilder.withMasterKeyUri("android-keystore://" + keyUri);
            KeysetHandle keysetHolder = keyPrefsBuilder.build().getKeysetHandle();

            // Keyset used to encrypt preference values
            AndroidKeysetManager.Builder valPrefsBuilder = new AndroidKeysetManager.Builder();
            valPrefsBuilder.withKeyTemplate(aesGcmScheme);
            valPrefsBuilder.withSharedPref(ctx, "__androidx_security_crypto_encrypted_prefs_value_keyset__", "hm_secret_prefs");
            valPrefsBuilder.withMasterKeyUri("android-keystore://" + keyUri);
            KeysetHandle valHolder = valPrefsBuilder.build().getKeysetHandle();

            DeterministicAead keyDetAead = keysetHolder.getPrimitive(RegistryConfiguration.get(), DeterministicAead.class);
            Aead valAead = valHolder.getPrimitive(RegistryConfiguration.get(), Aead.class);

            SharedPreferences sp = ctx.getSharedPreferences("hm_secret_prefs", 0);
            encryptedPrefs = new PrefsState(sp, valAead, keyDetAead);
        } else {
            encryptedPrefs = null;
        }
        } catch (GeneralSecurityException | IOException e) {
            encryptedPrefs = null;
        }
        // Assigned after the try block, so lock is set whether or not the encryption setup
        // succeeded.
        lock = new AppHelper(4);
    }

    /**
     * Static initialisers run in textual order, so both copies take whatever value the static
     * block left in encryptedPrefs, null included. A later change to encryptedPrefs would not
     * reach them.
     */
    public static final PrefsState prefsState = encryptedPrefs;
    public static final PrefsState state = encryptedPrefs;

    public static String getLocale() {
        TopApplication app = TopApplication.instance;
        // Returns null when no locale has been saved. These settings go to the preferences from
        // PreferenceManager's default file, not to encryptedPrefs.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
        return sp.getString("evx_hm_locale", null);
    }

    public static void setPinningId(int id) {
        TopApplication app = TopApplication.instance;
        Context ctx = AppContextHolder.getContext();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        // Stored as a plain int in the default preferences, not in the encrypted store.
        editor.putInt("evx_hm_pinning_id", id);
        editor.apply();
    }

    public static void setContacted(boolean contacted) {
        TopApplication app = TopApplication.instance;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
        editor.putBoolean("evx_hm_contacted", contacted);
        editor.apply();
        // Setting the field after apply lets readers of contactedFlag see the new value at once,
        // without reading preferences.
        contactedFlag = contacted;
    }

    public static void setLocale(String locale) {
        TopApplication app = TopApplication.instance;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
        // Per SharedPreferences, putting a null locale removes the entry, after which getLocale
        // returns null again.
        editor.putString("evx_hm_locale", locale);
        editor.apply();
    }
}
