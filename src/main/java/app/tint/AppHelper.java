package app.tint;

import app.context.AppContextHolder;
import app.core.ClipInfoSource;
import app.prefs.PreferenceStore;

import C0.C_2;

import D3.B_2;
import D3.w_2;
import D3.y_2;
import D3.z_2;

import X.x_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.rentetix.hellomovie.TopApplication;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.time.Instant;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class AppHelper implements ClipInfoSource, C0.q_2, Z4.o_2, g3.EndpointResolver, m1.a_2, n1.c_2, E3.h, n6.a_2, t0.u_2, i5.h {
    public static AppHelper instance;
    public final int kind;

    public AppHelper(int kind) {
        this.kind = kind;
    }

    public static int getRecognizerTitleId() {
        TopApplication topApplication;
        topApplication = TopApplication.instance;
        // Returns -1 when no title id has been stored.
        return PreferenceStore.getPreferences(AppContextHolder.getContext()).getInt("evx_hm_recognizer_info_title_id", -1);
    }

    // Deletes text around a collapsed selection and widens the range to cover every x_2 span it touches.
    public static boolean deleteSpanRange(Z.b_2 inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null) {
            return false;
        } else if (beforeLength < 0 || afterLength < 0) {
            return false;
        } else {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart == -1 || selectionEnd == -1) {
                return false;
            }
            // Only a collapsed selection is handled; a non-empty selection skips all of this and
            // returns false without deleting.
            if (selectionStart == selectionEnd) {
                // In code-point mode the lengths count whole characters, so a surrogate pair
                // counts as one and is never split; any unpaired surrogate met on the way makes
                // the call return false.
                if (inCodePoints) {
                    int max = Math.max(beforeLength, 0);
                    int length = editable.length();
                    if (selectionStart < 0 || length < selectionStart || max < 0) {
                        selectionStart = -1;
                    } else {
                        // Walks left from the cursor. A low surrogate must have a high one before
                        // it to count as one code point, and a high surrogate met first is
                        // unpaired. Reaching index 0 in the middle of a pair fails; otherwise the
                        // start clamps to 0. Example: text "a" plus one emoji (length 3), cursor
                        // at 3, beforeLength 1: the walk steps over both surrogates and stops at
                        // 1.
                        findStart: while (true) {
                            boolean inSurrogatePair = false;
                            while (max != 0) {
                                selectionStart--;
                                if (selectionStart < 0) {
                                    if (inSurrogatePair) {
                                        selectionStart = -1;
                                    } else {
                                        selectionStart = 0;
                                    }
                                    break findStart;
                                }
                                char charAt = editable.charAt(selectionStart);
                                if (!inSurrogatePair) {
                                    if (Character.isSurrogate(charAt)) {
                                        if (Character.isHighSurrogate(charAt)) {
                                            selectionStart = -1;
                                            break findStart;
                                        }
                                        inSurrogatePair = true;
                                    } else {
                                        max--;
                                    }
                                } else if (Character.isHighSurrogate(charAt)) {
                                    max--;
                                    continue findStart;
                                } else {
                                    selectionStart = -1;
                                    break findStart;
                                }
                            }
                            break;
                        }
                    }
                    int maxAfter = Math.max(afterLength, 0);
                    int rangeEnd = editable.length();
                    if (selectionEnd < 0 || rangeEnd < selectionEnd || maxAfter < 0) {
                        rangeEnd = -1;
                    } else {
                        // Walks right, mirroring the left walk: a high surrogate must be followed
                        // by a low one. Running off the end clamps to the text length unless a
                        // pair is still open, which fails.
                        findEnd: while (true) {
                            boolean inSurrogatePair = false;
                            while (maxAfter != 0) {
                                if (selectionEnd >= rangeEnd) {
                                    if (inSurrogatePair) {
                                        rangeEnd = -1;
                                    }
                                    break findEnd;
                                }
                                char nextChar = editable.charAt(selectionEnd);
                                if (!inSurrogatePair) {
                                    if (Character.isSurrogate(nextChar)) {
                                        if (Character.isLowSurrogate(nextChar)) {
                                            rangeEnd = -1;
                                            break findEnd;
                                        }
                                        selectionEnd++;
                                        inSurrogatePair = true;
                                    } else {
                                        maxAfter--;
                                        selectionEnd++;
                                    }
                                } else if (Character.isLowSurrogate(nextChar)) {
                                    selectionEnd++;
                                    maxAfter--;
                                    continue findEnd;
                                } else {
                                    rangeEnd = -1;
                                    break findEnd;
                                }
                            }
                            rangeEnd = selectionEnd;
                            break;
                        }
                    }
                    // Both ends must have resolved; nothing is deleted if either walk hit an
                    // unpaired surrogate.
                    if (selectionStart == -1) {
                        return false;
                    }
                    if (rangeEnd == -1) {
                        return false;
                    }
                    selectionEnd = rangeEnd;
                } else {
                    // Char mode counts UTF-16 units and only clamps to the text bounds, so here a
                    // surrogate pair can be cut.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    selectionEnd = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Text is deleted only when an x_2 span overlaps the range; with no such span the
                // method returns false and the text is unchanged.
                x_2[] spans = editable.getSpans(selectionStart, selectionEnd, x_2.class);
                if (spans != null && spans.length > 0) {
                    int deleteStart = selectionStart;
                    int deleteEnd = selectionEnd;
                    // Widens the range to the union of itself and every overlapping span, so a
                    // span goes whole and is never left partly cut. Example: range 5..6 touching a
                    // span at 2..8 deletes 2..8.
                    for (x_2 span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        deleteStart = Math.min(spanStart, deleteStart);
                        deleteEnd = Math.max(spanEnd, deleteEnd);
                    }
                    int max = Math.max(deleteStart, 0);
                    int min = Math.min(deleteEnd, editable.length());
                    // The delete sits inside a batch edit so the input connection treats it as a
                    // single change.
                    inputConnection.beginBatchEdit();
                    editable.delete(max, min);
                    inputConnection.endBatchEdit();
                    return true;
                }
            }
            return false;
        }
    }

    public static j6.m_2 hexToBytes(String str) {
        // Odd length is rejected up front, since every byte needs two characters.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: "
                    .concat(str).toString());
        } else {
            int length = str.length() / 2;
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                // The first character of each pair supplies the high four bits. Example: if the
                // two characters give 1 and 15, the byte is 1 * 16 + 15 = 31.
                int high = k6.b_2.a(str.charAt(index * 2)) << 4;
                int lowIndex = (index * 2) + 1;
                bytes[index] = (byte) (k6.b_2.a(str.charAt(lowIndex)) + high);
            }
            return new j6.m_2(bytes);
        }
    }

    public static void setDetectTime(long time) {
        TopApplication topApplication;
        topApplication = TopApplication.instance;
        SharedPreferences.Editor edit = PreferenceStore.getPreferences(AppContextHolder.getContext()).edit();
        edit.putLong("evx_hm_recognizer_info_detect_time", time);
        edit.apply();
    }

    /**
     * The double is stored as a float, so precision is lost: 123456.789 reads back from
     * getContentTimestamp as 123456.7890625.
     */
    public static void setContentTimestamp(double timestamp) {
        TopApplication topApplication;
        topApplication = TopApplication.instance;
        SharedPreferences.Editor edit = PreferenceStore.getPreferences(AppContextHolder.getContext()).edit();
        edit.putFloat("evx_hm_recognizer_info_content_timestamp", (float) timestamp);
        edit.apply();
    }

    public static j6.m_2 toByteString(String str) {
        s5.h.e("<this>", str);
        byte[] bytes = str.getBytes(z5.a_2.a);
        s5.h.d("getBytes(...)", bytes);
        j6.m_2 byteString = new j6.m_2(bytes);
        byteString.q = str;
        return byteString;
    }

    public static D3.c_2 now() {
        Object companion = D3.c_2.p;
        Instant instant = Instant.now();
        s5.h.d("now(...)", instant);
        return new D3.c_2(instant);
    }

    /**
     * The argument order is nanos first, then seconds. Instant.ofEpochSecond carries surplus nanos
     * into the seconds, so nanos 1500000000 with seconds 10 gives 11.5 seconds past the epoch.
     */
    public static D3.c_2 fromEpochSecond(int nanos, long seconds) {
        Object companion = D3.c_2.p;
        Instant instant = Instant.ofEpochSecond(seconds, nanos);
        s5.h.d("ofEpochSecond(...)", instant);
        return new D3.c_2(instant);
    }

    public static D3.c_2 parseIsoTimestamp(String str) {
        s5.h.e("ts", str);
        z5.l_2 pattern = B_2.a;
        D3.h dateResult = (D3.h) D3.r_2.t.invoke(str, 0);
        int position = dateResult.a;
        D3.i date = (D3.i) dateResult.b;
        D3.k_2 time;
        // When the date part consumes the whole string there is no time part; otherwise parsing
        // goes on after a separator drawn from "Tt".
        if (position == str.length()) {
            // Date only: midnight
            time = new D3.k_2(0, 0, 0, 0, 0);
        } else {
            r5.p_2 separator = new D3.p_2("Tt", 0);
            time = (D3.k_2) ((D3.h) D3.r_2.u.invoke(str, ((D3.h) separator.invoke(str, position)).a)).b;
        }
        return D3.d_2.b(new D3.j_2(date.a, date.b, date.c, time.a, time.b, time.c, time.d, time.e));
    }

    public static D3.c_2 parseHttpDate(String str) {
        s5.h.e("ts", str);
        z5.l_2 pattern = B_2.a;
        Integer start = 0;
        D3.h weekdayResult;
        weekday: {
            // Optional leading day-of-week name, only when the text doesn't start with a digit
            if (!z5.n_2.s0(str)) {
                char first = str.charAt(0);
                // ':' is the character right after '9', so this tests for a first character that
                // is not a digit.
                if ('0' > first || first >= ':') {
                    r5.p_2[] dayNames = {new D3.p_2("Mon", 1), new D3.p_2("Tue", 1), new D3.p_2("Wed", 1),
                            new D3.p_2("Thu", 1), new D3.p_2("Fri", 1), new D3.p_2("Sat", 1), new D3.p_2("Sun", 1)};
                    D3.l_2 anyDayName = new D3.l_2(0, dayNames);
                    D3.m_2 comma = new D3.m_2(',');
                    D3.q_2 dayWithComma = new D3.q_2(anyDayName, comma, 1);
                    D3.v_2 whitespace = D3.v_2.w;
                    r5.p_2 prefixParser = new D3.q_2(dayWithComma, whitespace, 1);
                    r5.l_2 mapper = w_2.q;
                    D3.h prefixResult = (D3.h) prefixParser.invoke(str, start);
                    int position = prefixResult.a;
                    Object value = mapper.b(prefixResult.b);
                    weekdayResult = new D3.h(position, value);
                    break weekday;
                }
            }
            weekdayResult = new D3.h(0, null);
        }
        // The day of month must lie in the range 1 to 31.
        w5.f_2 dayRange = new w5.f_2(1, 31, 1);
        D3.h dayResult = (D3.h) new D3.o_2(1, dayRange).invoke(str, weekdayResult.a);
        int afterDay = dayResult.a;
        int day = ((Number) dayResult.b).intValue();
        r5.p_2 daySeparator = D3.x_2.w;
        D3.h monthResult = (D3.h) D3.r_2.s.invoke(str, ((D3.h) daySeparator.invoke(str, afterDay)).a);
        int afterMonth = monthResult.a;
        int month = ((Number) monthResult.b).intValue();
        r5.p_2 monthSeparator = y_2.w;
        D3.r_2 digits = D3.r_2.q;
        D3.h yearResult = (D3.h) new D3.t_2(4, 4, digits).invoke(str, ((D3.h) monthSeparator.invoke(str, afterMonth)).a);
        int afterYear = yearResult.a;
        int year = ((Number) yearResult.b).intValue();
        r5.p_2 yearSeparator = z_2.w;
        D3.k_2 time = (D3.k_2) ((D3.h) D3.r_2.v.invoke(str, ((D3.h) yearSeparator.invoke(str, afterYear)).a)).b;
        return D3.d_2.b(new D3.j_2(year, month, day, time.a, time.b, time.c, time.d, time.e));
    }

    public static double getContentTimestamp() {
        TopApplication topApplication;
        topApplication = TopApplication.instance;
        // Returns 0.0 when no content timestamp has been stored.
        return PreferenceStore.getPreferences(AppContextHolder.getContext()).getFloat("evx_hm_recognizer_info_content_timestamp", 0.0F);
    }

    // Joins the parameters with "&", prefixed with "?" unless the sequence is empty and no prefix is forced.
    public static final String toQueryString(y5.c_2 parameters, boolean alwaysPrefix) {
        int initFlag = l3.j_2.q;
        l3.h initInstance = l3.h.v;
        String prefix;
        if (!alwaysPrefix) {
            s5.h.e("<this>", parameters);
            if (!parameters.iterator().hasNext()) {
                prefix = "";
            } else {
                prefix = "?";
            }
        } else {
            prefix = "?";
        }
        return y5.e.J(parameters, "&", prefix, new l3.i(1), 28);
    }

    public static long getDetectTime() {
        TopApplication topApplication;
        topApplication = TopApplication.instance;
        // Returns 0 when no detect time has been stored.
        return PreferenceStore.getPreferences(AppContextHolder.getContext()).getLong("evx_hm_recognizer_info_detect_time", 0L);
    }

    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws android.content.pm.PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES, which fills the signatures array; a package name
        // that is not installed throws NameNotFoundException.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    /**
     * 7 maps to 6; every other value, negatives included, maps to 3.
     */
    public int getMappedType(int n) {
        return n == 7 ? 6 : 3;
    }

    public boolean isSpanned(CharSequence charSequence) {
        return false;
    }

    @Override
    public Object a(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider makes Cipher pick the first installed provider that supports the
        // transformation.
        if (provider == null) {
            return Cipher.getInstance(str);
        }
        return Cipher.getInstance(str, provider);
    }

    @Override
    public MediaCodecInfo b(int n) {
        // n must be between 0 and i() - 1, the count reported by MediaCodecList.getCodecCount.
        return MediaCodecList.getCodecInfoAt(n);
    }

    @Override
    public n6.b_2 c(String str) {
        return p6.b_2.f;
    }

    @Override
    public Object d(r5.l_2 block) {
        // Only kind 21 takes the first branch; every other kind, including 22 from the Context
        // constructor, takes the default.
        switch (kind) {
            case 21:
                {
                    Object companion = n3.g_2.d;
                    n3.b_2 config = new n3.b_2();
                    // The block must run on config before config is wrapped, so its changes reach
                    // the engine configuration.
                    block.b(config);
                    n3.c_2 engineConfig = new n3.c_2(config);
                    return new n3.g_2(engineConfig);
                }
            default:
                {
                    Object companion = o3.r_2.e;
                    Object argumentCompanion = P3.g_2.p;
                    block.b(new o3.l_2());
                    P3.g_2 argument = new P3.g_2(23);
                    return new o3.r_2(argument);
                }
        }
    }

    @Override
    public void e() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void f() {
    }

    @Override
    public void g() {
    }

    @Override
    public boolean h(String str, MediaCodecInfo.CodecCapabilities CodecCapabilities) {
        return false;
    }

    @Override
    public int i() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public g3.c_2 getDecoderInfo(String str) {
        s5.h.e("it", str);
        return W2.d_2.f;
    }

    @Override
    public boolean k(String s, String s2, MediaCodecInfo.CodecCapabilities capabilities) {
        return "secure-playback".equals(s) && "video/avc".equals(s2);
    }

    @Override
    public CharSequence l(Preference preference) {
        EditTextPreference editText;
        editText = (EditTextPreference) preference;
        return TextUtils.isEmpty(null) ? ((Preference)editText).f.getString(2131886376) : null;
    }

    @Override
    public boolean m() {
        return false;
    }

    @Override
    public void p(C_2 value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public C0.I_2 r(int n, int n2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void t(int n, Object object) {
        if (n != 6 && n != 7 && n != 8) {
            return;
        } else {
            Throwable throwable;
            throwable = (Throwable) object;
        }
    }

    public AppHelper(Context context) {
        // A helper built from a Context always has kind 22.
        this.kind = 22;
        context.getApplicationContext();
    }
}
