/*
 * Packs several unrelated roles into one class, with kind recording which constructor ran. The
 * roles are a subtitle layout binding (0), a font request description (1), an HTTP request builder
 * (3), a timed-text subtitle timeline (5) and a deferred log record (6). The five Object fields
 * change meaning per role, and most methods cast them to the types their own role stored, so
 * methods only work on an instance built by the matching constructor. The timeline role sorts its
 * event times once at construction and builds cues on demand. The log role pushes its collected
 * fields into the diagnostic context only around the single log call.
 */
package app.binding;

import app.features.Helpers;

import errors.UnknownStateException;

import functions.BoundFunctionRef;

import http.HeadersBuilder;
import http.RequestContent;
import http.UrlBuilder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.session.b_2;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import context.ContextMapAdapter;

import cues.CueBuilder;
import cues.TextCue;

import models.CacheEntry;

import lazy.LazyValue;

import logging.LogEntryBuilder;
import logging.LogLevel;

import loggers.FieldMaps;
import loggers.LevelLogger;

import maps.EmptyMapHolder;

import mdc.MdcHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import search.BinarySearch;

import lambdas.Callback0;
import lambdas.Callback2;

import checks.NullChecks;

import sdk.deferred.MiscUtilsKt;

import subtitles.CueTimeline;

import targets.TargetSpec;

import text.StringChecks;

import timedtext.RemovableSpan;
import timedtext.TextNode;
import timedtext.TextRegion;

public final class RequestHolder implements CueTimeline, LogEntryBuilder {
    /** Selects the role this instance plays; toString depends on it. */
    public final int kind;
    /**
     * The meaning of each field depends on kind. For example, values holds the sorted long[] event
     * times for kind 5, a LogLevel for kind 6 and the method string for kind 3.
     */
    public Object extras;
    public Object values;
    public Object payload;
    public Object target;
    public Object cache;

    /**
     * Sets only kind, and every role field stays null until a setter fills it.
     */
    public RequestHolder(int kind) {
        this.kind = kind;
    }

    /**
     * Layout-binding role: the views are stored by position, not by name, so for example the info
     * button ends up in cache and the info text view in extras.
     */
    public RequestHolder(ConstraintLayout root, ConstraintLayout layoutDefaultSubtitles, ConstraintLayout layoutAutoTranslation, Button copySubtitlesButton, Button infoButton, TextView textViewInfo) {
        this.kind = 0;
        this.target = layoutDefaultSubtitles;
        this.values = layoutAutoTranslation;
        this.payload = copySubtitlesButton;
        this.cache = infoButton;
        this.extras = textViewInfo;
    }

    @Override
    public int nextEventIndex(long timeUs) {
        // Searches the sorted times built by the kind-5 constructor. An index past the end means
        // no event lies at or after timeUs, which is reported as -1. For example, times {0, 500,
        // 900} with timeUs 1000 yield -1.
        int index = BinarySearch.ceilIndex((long[]) this.values, timeUs, false);
        if (index < ((long[]) this.values).length) {
            return index;
        }
        return -1;
    }

    @Override
    public void emit() {
        // Sends the stored message lambda to the logger method matching the stored level, passing
        // the stored cause (possibly null) as the throwable.
        LazyValue fields = (LazyValue) this.extras;
        LevelLogger loggingResult = (LevelLogger) this.target;
        Callback0 lambda = (Callback0) this.payload;
        // setMessage must have been called before emitting.
        if (lambda == null) {
            throw new IllegalArgumentException("no message provided to LogRecordBuilder");
        }
        Callback2 logMsg;
        // LogLevel ordinals 0 to 4 select error, warn, info, debug and trace, and any other
        // ordinal throws UnknownStateException.
        switch (((LogLevel) this.values).ordinal()) {
            case 0:
                logMsg = new BoundFunctionRef(2, loggingResult, LevelLogger.class, "error", "error(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0, 0, 1);
                break;
            case 1:
                logMsg = new BoundFunctionRef(2, loggingResult, LevelLogger.class, "warn", "warn(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0, 0, 2);
                break;
            case 2:
                logMsg = new BoundFunctionRef(2, loggingResult, LevelLogger.class, "info", "info(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0, 0, 3);
                break;
            case 3:
                logMsg = new BoundFunctionRef(2, loggingResult, LevelLogger.class, "debug", "debug(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0, 0, 4);
                break;
            case 4:
                logMsg = new BoundFunctionRef(2, loggingResult, LevelLogger.class, "trace", "trace(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0, 0, 5);
                break;
            default:
                throw new UnknownStateException(0);
        }
        // The diagnostic context is touched only when fields were added; with no fields, the
        // message is logged directly at the end.
        if (!((Map) fields.getValue()).isEmpty()) {
            ContextMapAdapter contextAdapter = MdcHolder.adapter;
            if (contextAdapter == null) {
                throw new IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
            }
            // The current context is captured first so that the finally block can put it back even
            // if logging throws.
            Map originalContextMap = contextAdapter.snapshot();
            try {
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) fields.getValue()).entrySet()) {
                    String str = entry.getKey();
                    // Values enter the context as their toString form, and a field overrides any
                    // context entry with the same key until the restore.
                    String objToString = entry.getValue().toString();
                    if (str == null) {
                        throw new IllegalArgumentException("key parameter cannot be null");
                    }
                    ContextMapAdapter mdcAdapter = MdcHolder.adapter;
                    if (mdcAdapter == null) {
                        throw new IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
                    }
                    mdcAdapter.put(str, objToString);
                }
                logMsg.invoke((Throwable) this.cache, lambda);
            } finally {
                // Put back the context map that was active before the fields were added
                if (originalContextMap == null) {
                    // A null snapshot means there was no prior context, so the context is cleared
                    // instead of restored.
                    ContextMapAdapter mdcAdapter = MdcHolder.adapter;
                    if (mdcAdapter == null) {
                        throw new IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
                    }
                    mdcAdapter.clear();
                } else {
                    ContextMapAdapter mdcAdapter2 = MdcHolder.adapter;
                    if (mdcAdapter2 == null) {
                        throw new IllegalStateException("MDCAdapter cannot be null. See also http://www.slf4j.org/codes.html#null_MDCA");
                    }
                    mdcAdapter2.restore(originalContextMap);
                }
            }
            // Returning here keeps the message from being logged a second time by the direct call
            // below.
            return;
        }
        logMsg.invoke((Throwable) this.cache, lambda);
    }

    @Override
    public void setMessage(Callback0 message) {
        NullChecks.requireParam("message", message);
        this.payload = message;
    }

    @Override
    public void addField(String key, Object value) {
        // Both key and value must be non-null. Because Map.put is used, a later field with the
        // same key replaces the earlier one.
        NullChecks.requireParam("key", key);
        NullChecks.requireParam("value", value);
        ((Map) ((LazyValue) this.extras).getValue()).put(key, value);
    }

    @Override
    public void setCause(Throwable ex) {
        NullChecks.requireParam("ex", ex);
        // The cause becomes the throwable argument of the log call made in emit.
        this.cache = ex;
    }

    @Override
    public long eventTime(int index) {
        // Index must be between 0 and eventCount() - 1; outside that range the array access
        // throws.
        return ((long[]) this.values)[index];
    }

    /**
     * Appends without removing earlier values of the same name, so a header can repeat. setHeader
     * differs only in removing existing values first.
     */
    public final void addHeader(String str, String value) {
        NullChecks.requireParam("value", value);
        HeadersBuilder headersBuilder = (HeadersBuilder) this.payload;
        // getClass() throws if no header builder exists, which is the case on any instance not
        // made by the no-arg constructor.
        headersBuilder.getClass();
        Helpers.checkHeaderName(str);
        Helpers.checkHeaderValue(value, str);
        Helpers.addHeader(headersBuilder, str, value);
    }

    public final void setHeader(String str, String value) {
        NullChecks.requireParam("value", value);
        HeadersBuilder headersBuilder = (HeadersBuilder) this.payload;
        headersBuilder.getClass();
        Helpers.checkHeaderName(str);
        Helpers.checkHeaderValue(value, str);
        // Removing before adding leaves exactly the one new value for this name.
        headersBuilder.removeAll(str);
        Helpers.addHeader(headersBuilder, str, value);
    }

    /**
     * An empty method is rejected. Without a body, POST, PUT, PATCH, PROPPATCH and REPORT throw;
     * with a body, a method failing the b_2.C check throws. For example, ("GET", null) passes and
     * ("POST", null) throws.
     */
    public final void setMethod(String method, RequestContent body) {
        NullChecks.requireParam("method", method);
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        } else {
            if (body == null) {
                if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                    throw new IllegalArgumentException(MiscUtilsKt.concatThree("method ", method, " must have a request body.").toString());
                }
            } else if (!b_2.C(method)) {
                throw new IllegalArgumentException(MiscUtilsKt.concatThree("method ", method, " must not have a request body.").toString());
            }
            // Method and body are assigned together only after validation, so a rejected call
            // leaves the previous pair in place.
            this.values = method;
            this.cache = body;
        }
    }

    public final void setCache(CacheEntry cache) {
        NullChecks.requireParam("<set-?>", cache);
        // This writes the same field that setMethod uses for the body, so each call overwrites the
        // other's value.
        this.cache = cache;
    }

    public final void setTarget(TargetSpec target) {
        NullChecks.requireParam("<set-?>", target);
        // setUrl writes this field as well, and whichever call runs last wins.
        this.target = target;
    }

    public final void setUrl(String str) {
        NullChecks.requireParam("url", str);
        String url = str;
        if (StringChecks.startsWith(str, "ws:", true)) {
            String substring = str.substring(3);
            NullChecks.requireResult("substring(...)", substring);
            url = "http:".concat(substring);
        } else if (StringChecks.startsWith(str, "wss:", true)) {
            String substring2 = str.substring(4);
            NullChecks.requireResult("substring(...)", substring2);
            url = "https:".concat(substring2);
        }
        NullChecks.requireParam("<this>", url);

        // The URL is parsed with a null first argument, and the built result replaces target.
        UrlBuilder builder = new UrlBuilder();
        builder.parse(null, url);
        this.target = builder.build();
    }

    @Override
    public List cuesAt(long timeUs) {
        TextNode subtitle = (TextNode) this.target;
        Map globalParentStyle = (Map) this.payload;
        HashMap regionsParenStyle = (HashMap) this.cache;
        HashMap bitmapData = (HashMap) this.extras;
        ArrayList bitmapStyles = new ArrayList<>();
        // Images and text are collected before applyStyles, which receives the filled per-region
        // map. Image cues are then added first and text cues after them.
        subtitle
                .collectImages(timeUs, subtitle.regionId, bitmapStyles);
        // The TreeMap keeps regions in key order, so the text cues come out sorted by region id.
        TreeMap regionTextMap = new TreeMap<>();
        subtitle
                .collectText(timeUs,
                        false,
                        subtitle.regionId,
                        regionTextMap);
        subtitle
                .applyStyles(
                        timeUs,
                        globalParentStyle,
                        regionsParenStyle,
                        subtitle.regionId,
                        regionTextMap
                );
        List cueList = new ArrayList<>();
        for (Object item : bitmapStyles) {
            Pair bitmapStyle = (Pair) item;
            // Each pair holds a region id first and an image id second; the image id looks up
            // base64 data in the image map.
            String base64Bytes = (String) bitmapData.get(
                    bitmapStyle.second);
            // An image without a data entry is skipped instead of failing.
            if (base64Bytes == null) {
                continue;
            }
            byte[] bytes = Base64.decode(base64Bytes, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            TextRegion style = (TextRegion) regionsParenStyle.get(bitmapStyle.first);
            // getClass() throws if the region id has no style entry; the same check is made for
            // text regions below.
            style.getClass();
            // Image cues take line, line anchor, position, width, height and vertical type from
            // the region, and every other argument is fixed.
            cueList.add(new TextCue(
                    null,
                    null,
                    null,
                    bitmap,
                    style.line,
                    0,
                    style.lineAnchor,
                    style.position,
                    0,
                    Integer.MIN_VALUE,
                    -3.4028235E38F,
                    style.width,
                    style.height,
                    false,
                    -16777216,
                    style.verticalType,
                    0.0F
            ));
        }
        Set<Map.Entry> regionTextEntrySet =
                regionTextMap.entrySet();
        for (Map.Entry entry : regionTextEntrySet) {
            TextRegion style = (TextRegion) regionsParenStyle.get(entry.getKey());
            style.getClass();
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();

            CharSequence cueBuilderText = cueBuilder.text;
            cueBuilderText.getClass();
            SpannableStringBuilder spannableStringBuilder =
                    (SpannableStringBuilder) cueBuilderText;

            // Removable spans are deleted together with the text they cover, before whitespace is
            // normalized. Each span's bounds are read just before its removal.
            Object[] spans = spannableStringBuilder
                    .getSpans(
                            0,
                            spannableStringBuilder.length(),
                            RemovableSpan.class
                    );
            for (Object span : spans) {
                int spanStart = spannableStringBuilder.getSpanStart(span);
                int spanEnd = spannableStringBuilder.getSpanEnd(span);
                spannableStringBuilder.replace(spanStart, spanEnd, "");
            }

            // Collapse runs of spaces into a single space
            for (int i = 0; i < spannableStringBuilder.length(); i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    // Only ' ' counts, not tabs or newlines. For "a   b" at i=1, firstSpace is 2
                    // and the scan stops at 4, so two spaces are deleted and "a b" remains.
                    int firstSpace = i + 1;
                    int nextNonWhitespaceIndex;
                    for (nextNonWhitespaceIndex = i + 1;
                         nextNonWhitespaceIndex < spannableStringBuilder.length();
                         nextNonWhitespaceIndex++) {
                        if (spannableStringBuilder
                                .charAt(nextNonWhitespaceIndex) !=
                                ' ') {
                            break;
                        }
                    }
                    int spacesToDelete = nextNonWhitespaceIndex - firstSpace;
                    if (spacesToDelete > 0) {
                        spannableStringBuilder.delete(i,
                                i + spacesToDelete);
                    }
                }
            }
            // Runs are already collapsed, so at most one leading space is left and one deletion
            // suffices.
            if (spannableStringBuilder.length() > 0 &&
                    spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // Removes a single space following each newline, which is enough because space runs
            // were collapsed above.
            for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                if (spannableStringBuilder.charAt(i) == '\n') {
                    int nextIndex = i + 1;
                    if (spannableStringBuilder.charAt(nextIndex) == ' ') {
                        spannableStringBuilder.delete(nextIndex, nextIndex + 1);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 &&
                    spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1,
                        spannableStringBuilder.length());
            }
            // Removes a space just before a newline. The character shifted into position i is the
            // newline, so no space is skipped.
            for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int nextIndex = i + 1;
                    if (spannableStringBuilder.charAt(nextIndex) == '\n') {
                        spannableStringBuilder.delete(i, i + 1);
                    }
                }
            }
            // Only one trailing newline is stripped.
            if (spannableStringBuilder.length() > 0 &&
                    spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1,
                        spannableStringBuilder.length());
            }

            // The region style overrides the builder's placement and text-size fields before
            // building, and size takes the region width.
            cueBuilder.line = style.line;
            cueBuilder.lineType = style.lineType;
            cueBuilder.lineAnchor = style.lineAnchor;
            cueBuilder.position = style.position;
            cueBuilder.size = style.width;
            cueBuilder.textSize = style.textSize;
            cueBuilder.textSizeType = style.textSizeType;
            cueBuilder.verticalType = style.verticalType;
            cueList.add(cueBuilder.build());
        }

        return cueList;
    }

    @Override
    public String toString() {
        // Only kind 1 has a custom form: authority, package and query, then each certificate group
        // in brackets as quoted base64 strings. Every other kind uses Object.toString.
        switch (this.kind) {
            case 1:
                List certificatesToStr = (List) this.cache;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("FontRequest {mProviderAuthority: " +
                        (String) this.target +
                        ", mProviderPackage: " +
                        (String) this.values +
                        ", " +
                        "mQuery: " +
                        (String) this.payload +
                        ", mCertificates:");
                for (int i = 0; i < certificatesToStr.size(); i++) {
                    stringBuilder.append(" [");
                    List set = (List) certificatesToStr.get(i);
                    for (int j = 0; j < set.size(); j++) {
                        stringBuilder.append(" \"");
                        // Flag 0 is Base64.DEFAULT, so long certificates may be printed with line
                        // breaks inside the quotes.
                        stringBuilder.append(Base64.encodeToString((byte[]) set.get(j),
                                0));
                        stringBuilder.append("\"");
                    }
                    stringBuilder.append(" ]");
                }
                stringBuilder.append("}");
                stringBuilder.append("mCertificatesArray: " + 0);
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public int eventCount() {
        // Counts distinct event times, because duplicates were dropped when the kind-5 constructor
        // built them.
        return ((long[]) this.values).length;
    }

    public RequestHolder(boolean unused) {
        // Makes a kind-3 instance whose role fields are all null, unlike the no-arg kind-3
        // constructor, which prepares GET with a header builder.
        this.kind = 3;
    }

    public RequestHolder(LevelLogger logger, LogLevel level) {
        this.kind = 6;
        this.target = logger;
        this.values = level;
        // The field map is created from FieldMaps.FACTORY on the first getValue, which happens in
        // addField or in emit.
        this.extras = new LazyValue(FieldMaps.FACTORY);
    }

    public RequestHolder(TextNode root, HashMap globalStyles, HashMap regionMap, HashMap imageMap) {
        this.kind = 5;
        this.target = root;
        this.cache = regionMap;
        this.extras = imageMap;
        // Global styles are wrapped as unmodifiable before cuesAt passes them on.
        this.payload = Collections.unmodifiableMap(globalStyles);
        // A TreeSet sorts the times and drops duplicates, so the copied long[] is strictly
        // ascending, as binary search needs. For example, {500, 0, 500} becomes [0, 500].
        TreeSet eventTimes = new TreeSet<>();
        int i = 0;
        root.collectEventTimes(eventTimes, false);
        long[] times = new long[eventTimes.size()];
        Iterator iterator = eventTimes.iterator();
        while (iterator.hasNext()) {
            times[i] = (Long) iterator.next();
            i++;
        }
        this.values = times;
    }

    public RequestHolder(String authority, String packageName, String query, List certificates) {
        this.kind = 1;
        // getClass() rejects a null authority, package or certificate list, while query may be
        // null.
        authority.getClass();
        this.target = authority;
        packageName.getClass();
        this.values = packageName;
        this.payload = query;
        certificates.getClass();
        this.cache = certificates;
        // The hyphen-joined id, for example authority "a", package "b" and query "q" giving
        // "a-b-q", is stored in extras.
        this.extras = authority + "-" + packageName + "-" + query;
    }

    public RequestHolder() {
        this.kind = 3;
        // Request-builder defaults: method GET, no body, an empty header builder, and
        // EmptyMapHolder.INSTANCE in extras.
        this.extras = EmptyMapHolder.INSTANCE;
        this.values = "GET";
        this.payload = new HeadersBuilder(0);
    }
}
