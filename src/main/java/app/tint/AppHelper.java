/*
 * Collects static helpers and instance wrappers: a deletion around the cursor that grows to whole
 * EmojiSpans, getters and setters for recognizer values in the default SharedPreferences, a
 * two-point Path builder, and thin calls into PackageManager, Cipher and MediaCodecList. Every
 * preference accessor reaches the same store through AppContextHolder, so a setter's value is what
 * the matching getter returns afterwards. Codec enumeration needs getCodecCount and getCodecInfoAt
 * used together, with each index below the count.
 */
package app.tint;

import app.context.AppContextHolder;
import android.preference.PreferenceManager;



import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.viewsintegration.EmojiInputConnection;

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



import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.time.Instant;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class AppHelper {
    public static AppHelper instance;
    /**
     * Set once at construction: the int constructor stores its argument, and the Context
     * constructor always stores 22.
     */
    public final int kind;

    public AppHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Returns -1 when the key has never been written.
     */
    public static int getRecognizerTitleId() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getInt("evx_hm_recognizer_info_title_id", -1);
    }

    // Deletes text around a collapsed selection and widens the range to cover every EmojiSpan it touches.
    public static boolean deleteSpanRange(EmojiInputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        // A null Editable or a negative length rejects the request before the selection is read.
        if (editable == null) {
            return false;
        } else if (beforeLength < 0 || afterLength < 0) {
            return false;
        } else {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Selection offsets are -1 when the Editable has no selection, so no range can be
            // measured from them.
            if (selectionStart == -1 || selectionEnd == -1) {
                return false;
            }
            // Only a collapsed cursor is handled; a non-empty selection falls through to return
            // false.
            if (selectionStart == selectionEnd) {
                if (inCodePoints) {
                    int max = Math.max(beforeLength, 0);
                    int length = editable.length();
                    if (selectionStart < 0 || length < selectionStart || max < 0) {
                        selectionStart = -1;
                    } else {
                        // Walks backwards counting code points, not chars. A low surrogate opens a
                        // pair that a high surrogate must close before the count drops, and the
                        // labelled continue restarts the outer loop so inSurrogatePair resets for
                        // the next code point. Example: in chars a, high, low, b with the cursor
                        // at 3 and beforeLength 1, the walk reads the low surrogate at 2, then the
                        // high one at 1, drops the count to 0 and stops with selectionStart 1.
                        findStart: while (true) {
                            boolean inSurrogatePair = false;
                            while (max != 0) {
                                selectionStart--;
                                // Reaching the start of text clamps to 0 after a whole code point,
                                // but a dangling low surrogate makes the range invalid (-1).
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
                                            // A high surrogate met first has no low surrogate
                                            // after it inside the range, so the text is treated as
                                            // malformed.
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
                        // Mirrors the backward walk: a high surrogate must be followed by a low
                        // one, and each complete code point lowers maxAfter. rangeEnd starts as
                        // the text length, so running out of text without a split pair leaves the
                        // end clamped there.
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
                            // Reached only once maxAfter hits 0; the end is where the walk
                            // stopped.
                            rangeEnd = selectionEnd;
                            break;
                        }
                    }
                    // A broken surrogate pair found by either walk cancels the whole deletion.
                    if (selectionStart == -1) {
                        return false;
                    }
                    if (rangeEnd == -1) {
                        return false;
                    }
                    selectionEnd = rangeEnd;
                } else {
                    // Char mode only clamps to the text bounds, e.g. cursor 2 with beforeLength 5
                    // gives start 0.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    selectionEnd = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Text is deleted only when an EmojiSpan overlaps the range; with no such span the
                // method returns false and the text is unchanged.
                EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    int deleteStart = selectionStart;
                    int deleteEnd = selectionEnd;
                    // Grows the range to the union of every overlapping span so no emoji is half
                    // deleted; e.g. range [3,4) touching a span at [1,5) deletes [1,5).
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        deleteStart = Math.min(spanStart, deleteStart);
                        deleteEnd = Math.max(spanEnd, deleteEnd);
                    }
                    // Clamps again because the span offsets, not the checked range, now set the
                    // bounds.
                    int max = Math.max(deleteStart, 0);
                    int min = Math.min(deleteEnd, editable.length());
                    // Bracketing the delete in a batch makes the input connection report it as one
                    // edit.
                    inputConnection.beginBatchEdit();
                    editable.delete(max, min);
                    inputConnection.endBatchEdit();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * apply() writes to disk asynchronously, while getDetectTime sees the new value at once
     * through the same in-memory preferences.
     */
    public static void setDetectTime(long time) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
        edit.putLong("evx_hm_recognizer_info_detect_time", time);
        edit.apply();
    }

    /**
     * Narrowed to float for storage, so getContentTimestamp returns float precision; e.g. 0.1
     * comes back as about 0.10000000149.
     */
    public static void setContentTimestamp(double timestamp) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
        edit.putFloat("evx_hm_recognizer_info_content_timestamp", (float) timestamp);
        edit.apply();
    }

    /**
     * Returns 0.0 when no timestamp has been stored.
     */
    public static double getContentTimestamp() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getFloat("evx_hm_recognizer_info_content_timestamp", 0.0F);
    }

    /**
     * Returns 0 when setDetectTime has never run.
     */
    public static long getDetectTime() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getLong("evx_hm_recognizer_info_detect_time", 0L);
    }

    /**
     * Builds an open path with one straight segment from the start point to the end point.
     */
    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * 64 is the PackageManager.GET_SIGNATURES flag, without which the signatures field is not
     * filled; an unknown package name throws NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws android.content.pm.PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * Maps 7 to 6 and every other value, including 6, to 3.
     */
    public int getMappedType(int n) {
        return n == 7 ? 6 : 3;
    }

    public boolean isSpanned(CharSequence charSequence) {
        return false;
    }

    /**
     * A null provider lets Cipher pick the first installed provider supporting the transformation;
     * otherwise only the given provider is used.
     */
    public Object getCipher(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (provider == null) {
            return Cipher.getInstance(transformation);
        }
        return Cipher.getInstance(transformation, provider);
    }

    public MediaCodecInfo getCodecInfoAt(int index) {
        // index must be between 0 and getCodecCount() - 1, the count reported by MediaCodecList.getCodecCount.
        return MediaCodecList.getCodecInfoAt(index);
    }

    public void e() {
        throw new UnsupportedOperationException();
    }

    public void f() {
    }

    public void g() {
    }

    public boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    /**
     * Pair with getCodecInfoAt, looping index from 0 to this count minus one.
     */
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    /**
     * True only for the secure-playback feature with the video/avc MIME type; capabilities is not
     * consulted.
     */
    public boolean isFeatureSupported(String s, String s2, MediaCodecInfo.CodecCapabilities capabilities) {
        return "secure-playback".equals(s) && "video/avc".equals(s2);
    }

    public boolean secureDecodersExplicit() {
        return false;
    }

    public void t(int n, Object object) {
        if (n != 6 && n != 7 && n != 8) {
            return;
        } else {
            Throwable throwable;
            throwable = (Throwable) object;
        }
    }

    /**
     * kind is set to 22 whatever context is passed.
     */
    public AppHelper(Context context) {
        this.kind = 22;
        context.getApplicationContext();
    }
}
