// Stand-in for androidx.security.crypto.EncryptedSharedPreferences (androidx security-crypto, not served), under the
// name the app's code gives it: names are sealed with a deterministic AEAD, values with an AEAD bound to their name.
package appstate;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PrefsState implements SharedPreferences {
    private static final String KEY_KEYSET_ALIAS = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
    private static final String VALUE_KEYSET_ALIAS = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
    private static final String NULL_VALUE = "__NULL__";
    private static final int STRING = 0, STRING_SET = 1, INT = 2, LONG = 3, FLOAT = 4, BOOLEAN = 5;

    private final SharedPreferences sharedPreferences;
    private final Aead aead;
    private final DeterministicAead deterministicAead;
    private final List<OnSharedPreferenceChangeListener> listeners = new CopyOnWriteArrayList<>();

    public PrefsState(SharedPreferences sharedPreferences, Aead aead, DeterministicAead deterministicAead) {
        this.sharedPreferences = sharedPreferences;
        this.aead = aead;
        this.deterministicAead = deterministicAead;
    }

    private static boolean isReserved(String key) {
        return KEY_KEYSET_ALIAS.equals(key) || VALUE_KEYSET_ALIAS.equals(key);
    }

    String encryptKey(String key) {
        if (key == null) {
            key = NULL_VALUE;
        }
        if (isReserved(key)) {
            throw new SecurityException(key + " is a reserved key for the encryption keyset.");
        }
        try {
            byte[] sealed = deterministicAead.encryptDeterministically(key.getBytes(StandardCharsets.UTF_8), new byte[0]);
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt key. " + e.getMessage(), e);
        }
    }

    String decryptKey(String encryptedKey) {
        try {
            byte[] plain = deterministicAead.decryptDeterministically(Base64.decode(encryptedKey, Base64.NO_WRAP), new byte[0]);
            String key = new String(plain, StandardCharsets.UTF_8);
            return NULL_VALUE.equals(key) ? null : key;
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not decrypt key. " + e.getMessage(), e);
        }
    }

    private Object read(String key) {
        String encryptedKey = encryptKey(key);
        String stored = sharedPreferences.getString(encryptedKey, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] plain = aead.decrypt(Base64.decode(stored, Base64.NO_WRAP), encryptedKey.getBytes(StandardCharsets.UTF_8));
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain));
            switch (in.readInt()) {
                case STRING:
                    return in.readUTF();
                case STRING_SET:
                    int size = in.readInt();
                    Set<String> set = new HashSet<>();
                    for (int i = 0; i < size; i++) {
                        set.add(in.readUTF());
                    }
                    return set;
                case INT:
                    return in.readInt();
                case LONG:
                    return in.readLong();
                case FLOAT:
                    return in.readFloat();
                case BOOLEAN:
                    return in.readBoolean();
                default:
                    return null;
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new SecurityException("Could not decrypt value. " + e.getMessage(), e);
        }
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (String encryptedKey : sharedPreferences.getAll().keySet()) {
            if (!isReserved(encryptedKey)) {
                String key = decryptKey(encryptedKey);
                all.put(key, read(key));
            }
        }
        return all;
    }

    @Override
    public String getString(String key, String defValue) {
        Object value = read(key);
        return value instanceof String ? (String) value : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object value = read(key);
        return value instanceof Set ? (Set<String>) value : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        Object value = read(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object value = read(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object value = read(key);
        return value instanceof Float ? (Float) value : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object value = read(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String key) {
        return !isReserved(key) && sharedPreferences.contains(encryptKey(key));
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    private final class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor = sharedPreferences.edit();
        private final List<String> changedKeys = new ArrayList<>();
        private boolean clearRequested;

        private SharedPreferences.Editor put(String key, int type, Object value) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(type);
                switch (type) {
                    case STRING:
                        out.writeUTF((String) value);
                        break;
                    case STRING_SET:
                        Set<?> set = (Set<?>) value;
                        out.writeInt(set.size());
                        for (Object item : set) {
                            out.writeUTF((String) item);
                        }
                        break;
                    case INT:
                        out.writeInt((Integer) value);
                        break;
                    case LONG:
                        out.writeLong((Long) value);
                        break;
                    case FLOAT:
                        out.writeFloat((Float) value);
                        break;
                    default:
                        out.writeBoolean((Boolean) value);
                        break;
                }
                String encryptedKey = encryptKey(key);
                byte[] sealed = aead.encrypt(bytes.toByteArray(), encryptedKey.getBytes(StandardCharsets.UTF_8));
                editor.putString(encryptedKey, Base64.encodeToString(sealed, Base64.NO_WRAP));
                changedKeys.add(key);
                return this;
            } catch (GeneralSecurityException | IOException e) {
                throw new SecurityException("Could not encrypt data: " + e.getMessage(), e);
            }
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            return value == null ? remove(key) : put(key, STRING, value);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            return values == null ? remove(key) : put(key, STRING_SET, values);
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            return put(key, INT, value);
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            return put(key, LONG, value);
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            return put(key, FLOAT, value);
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            return put(key, BOOLEAN, value);
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            editor.remove(encryptKey(key));
            changedKeys.add(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            clearRequested = true;
            return this;
        }

        private void clearEntries() {
            if (clearRequested) {
                for (String encryptedKey : sharedPreferences.getAll().keySet()) {
                    if (!isReserved(encryptedKey) && !changedKeys.contains(decryptKey(encryptedKey))) {
                        editor.remove(encryptedKey);
                    }
                }
            }
        }

        private void notifyListeners() {
            for (OnSharedPreferenceChangeListener listener : listeners) {
                for (String key : changedKeys) {
                    listener.onSharedPreferenceChanged(PrefsState.this, key);
                }
            }
        }

        @Override
        public boolean commit() {
            clearEntries();
            boolean committed = editor.commit();
            notifyListeners();
            return committed;
        }

        @Override
        public void apply() {
            clearEntries();
            editor.apply();
            notifyListeners();
        }
    }
}
