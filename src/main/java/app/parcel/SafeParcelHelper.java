/*
 * Gathers static helpers: readers for a parcel format in which each field starts with an int
 * header carrying its size, a step that merges an endpoint's URL parts into an outgoing request,
 * view and window flag toggles across Android API levels, credential and log printer builders, and
 * small string, host and arithmetic utilities. The parcel readers share one pattern: readFieldSize
 * decodes the size, the reader notes the position, reads the value, then seeks to that position
 * plus the size. A caller opens an object with readObjectHeader, reads its fields, and checks the
 * returned end with enforceEndPosition. Subclasses supply onEvent and onError, and the kind given
 * to the constructor chooses how toString and hashCode behave.
 */
package app.parcel;

import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.account.AccountKeys;

import app.attributes.AttributesBuilder;
import app.attributes.AttributesHolder;
import app.attributes.EndpointAttributes;

import app.auth.UserInfoBuilder;

import app.binding.Event;

import app.bytes.ByteArrayPayload;

import app.callback.Callback;

import app.codec.RequestData;

import app.compat.WindowApi30;

import app.context.ContextMap;
import app.context.CoroutineElement;

import app.credentials.BasicCredentials;
import app.credentials.CredentialsFactory;

import app.encoding.EncodedValue;
import app.encoding.EncodingRules;

import app.endpoint.Endpoint;

import app.engine.EngineScope;

import app.execution.ExecutionContext;

import app.features.ResponseFactory;
import app.features.ResultFailure;

import app.functions.UnaryFunction;

import app.headers.HeaderMap;

import app.host.Host;
import app.host.IpHost;
import app.host.NamedHost;
import app.host.Protocol;

import app.jobs.JobCompleter;
import app.jobs.JobKey;
import app.jobs.ResumableHandle;
import app.jobs.SuspendMarker;
import app.jobs.SuspendableFunction;
import app.jobs.UnknownStateException;

import app.keys.AttributeKeys;

import app.modules.DefaultModule;

import app.net.IpAddress;
import app.net.Timestamp;

import app.path.PathSegmentsBuilder;

import app.payload.EmptyPayload;
import app.payload.LogLevel;
import app.payload.Payload;

import app.printer.LogPrinter;
import app.printer.LogPrinterBuilder;
import app.printer.LogSerializerFactory;
import app.printer.PrintMode;
import app.printer.PrinterConfig;

import app.reflect.ClassTypeHandle;
import app.reflect.TypeRegistry;

import app.request.PrefsHelper;
import app.request.Request;
import app.request.RequestKeys;

import app.response.RawResponse;

import app.spec.HostSpec;

import app.support.AppContextHolder;

import app.suspend.SuspendState;

import app.tags.HostTag;

import app.text.ByteTables;
import app.text.StringUtils;

import app.tint.AppHelper;

import app.types.TypeHandle;

import app.unit.UnitValue;

import app.url.EndpointUrl;
import app.url.PathSpec;
import app.url.QueryBuilder;
import app.url.QueryParams;
import app.url.UrlBuilder;
import app.url.UserInfo;

import app.urlutil.UrlUtils;

import app.views.ViewGroupFlags;

public abstract class SafeParcelHelper {

    /**
     * Fixed at construction; the value 6 switches toString and hashCode to the registry-name based
     * forms, and any other value keeps the Object defaults.
     */
    public final int kind;

    public SafeParcelHelper(int kind) {
        this.kind = kind;
    }

    public static final void setHostTag(View view, HostTag hostTag) {
        view.setTag(2131362496, hostTag);
    }

    /**
     * Shared by every caller of setViewGroupFlag; once a pre-Q call fails with NoSuchMethodError
     * it stays false, so later calls on older devices skip the call entirely.
     */
    public static boolean viewApiAvailable = true;
    public static ParcelLogger sharedLogger;

    /**
     * Writes the message, a fixed header line and the stack trace to standard error, in that
     * order.
     */
    public static final void logError(String msg, Throwable error) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        error.printStackTrace();
    }

    public static void setSystemBarsVisible(Window window, boolean visible) {
        // From API 30 the work goes to the window compatibility helper, and the decor view flags
        // below are left untouched.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowApi30.setVisible(window, visible);
            return;
        }
        View rootView = window.getDecorView();
        int flags = rootView.getSystemUiVisibility();
        // 0x700 covers the stable, hide-navigation and fullscreen layout flags
        if (visible) {
            // Clearing only these bits keeps any other system UI flags already set on the decor
            // view.
            flags &= ~0x700;
        } else {
            flags |= 0x700;
        }
        rootView.setSystemUiVisibility(flags);
    }

    /**
     * Merges the endpoint's URL into the request's URL builder in place: protocol, user info, host
     * and port are replaced, path segments and query parameters are combined, the fragment is
     * replaced, and the Host header is then set from the result.
     */
    public static final void prepareRequest(Request req, Endpoint endpoint) {
        RequestData data = (RequestData) req.body;
        ExecutionContext ctx = req.context;
        HeaderMap headers = data.headers;
        UrlBuilder url = data.url;
        EndpointUrl target = endpoint.url;

        String hostPrefix = (String) ctx.getOrNull(RequestKeys.hostKey);
        // With no prefix stored in the request context, the endpoint host string is used
        // unchanged; otherwise the prefix is joined directly in front of it, with no separator
        // added.
        String prefix = hostPrefix == null ? "" : hostPrefix;
        Host targetHost = target.host;
        PathSpec targetPath = target.path;
        String fullHost = prefix + targetHost;

        Protocol protocol = target.protocol;
        url.protocol = protocol;

        UserInfoBuilder userInfo = url.userInfo;
        UserInfo targetUserInfo = target.userInfo;
        userInfo.username = targetUserInfo.username;
        userInfo.password = targetUserInfo.password;

        // parseHost throws IllegalArgumentException if the combined host is neither an IP address
        // nor made of valid labels, so a bad prefix fails here.
        url.host = parseHost(fullHost);
        url.port = target.port;

        // endpoint path segments go in front of the request's own segments
        PathSegmentsBuilder path = url.path;
        boolean trailingSlash = path.trailingSlash;
        List segments = (ArrayList) path.segments;
        // The request keeps its own trailing slash if it had one; the endpoint's trailing slash
        // only carries over when the request added no segments of its own.
        path.trailingSlash = trailingSlash || segments.isEmpty() && targetPath.trailingSlash;
        // Example: endpoint segments [v1] and request segments [users] give [v1, users].
        segments.addAll(0, targetPath.segments);

        QueryBuilder parameters = url.parameters;
        QueryParams targetParameters = target.parameters;
        // Endpoint parameters are appended, so parameters already on the request are kept
        // alongside them.
        parameters.values.appendAll(targetParameters);

        EncodedValue targetFragment = target.fragment;
        EncodedValue fragment = null;
        String encodedFragment;
        if (targetFragment != null) {
            encodedFragment = targetFragment.encoded;
        } else {
            encodedFragment = null;
        }
        if (encodedFragment != null) {
            EncodingRules rules = EncodingRules.DEFAULT;
            fragment = UrlUtils.decode(rules, encodedFragment);
        }
        // The request's fragment is always replaced: it becomes null whenever the endpoint has no
        // fragment or no encoded form of one.
        url.fragment = fragment;

        // Must run after host and port are set above, because the header value is read back from
        // the builder.
        headers.put("Host", url.hostAndPort());
    }

    public static boolean flagSet;

    public static void setViewGroupFlag(ViewGroup view, boolean visible) {
        // On Q and later the call goes straight through; below Q it is tried until the first
        // NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewGroupFlags.setFlag(view, visible);
        } else if (viewApiAvailable) {
            try {
                ViewGroupFlags.setFlag(view, visible);
            } catch (NoSuchMethodError error) {
                viewApiAvailable = false;
            }
        }
    }

    /**
     * Moves the read position past the field's payload without reading it; the position is taken
     * after readFieldSize, which may itself consume an extended size int.
     */
    public static void skipField(Parcel parcel, int field) {
        int currentSize = readFieldSize(parcel, field);
        int currentStart = parcel.dataPosition();
        parcel.setDataPosition(currentStart + currentSize);
    }

    public static int readIntField(Parcel parcel, int field) {
        // Fails with UnknownStateException unless the header declares exactly four bytes, so a
        // wrongly typed field is caught before any value is read.
        enforceFieldSize(parcel, field, 4);
        return parcel.readInt();
    }

    public static void enforceFieldSize(Parcel parcel, int field, int expected) {
        int actual = readFieldSize(parcel, field);

        if (actual != expected) {
            String hex = Integer.toHexString(actual);
            throw new UnknownStateException(
                    "Expected size " + expected + " got " + actual + "" + hex + ")",
                    parcel
            );
        }
    }

    /**
     * Reads the object's header int and size and returns the absolute end position of its data,
     * which the caller later passes to enforceEndPosition.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readFieldSize(parcel, header);
        int dataPosition = parcel.dataPosition();

        // Only the low 16 bits of the header are compared, because the char cast drops the size
        // bits.
        if ((char) header != '\u4f45') {
            String hex = Integer.toHexString(header);
            throw new UnknownStateException("Expected object header. Got 0x".concat(String.valueOf(hex)), parcel);
        }

        int calculatedEnd = size + dataPosition;

        // The first test catches int overflow of start plus size, the second rejects an object
        // claiming more bytes than the parcel holds.
        if (calculatedEnd < dataPosition || calculatedEnd > parcel.dataSize()) {
            String message = "Size read is invalid start=" + dataPosition + " end=" + calculatedEnd;
            throw new UnknownStateException(message, parcel);
        }
        return calculatedEnd;
    }

    /**
     * Called after all fields of an object are read; any position other than the end from
     * readObjectHeader, short or long, throws.
     */
    public static void enforceEndPosition(Parcel parcel, int end) {
        int position = parcel.dataPosition();

        if (position != end) {
            throw new UnknownStateException("Overread allowed size end=" + end, parcel);
        }
    }

    // The size sits in the upper 16 bits of the header unless they are all set,
    // in which case it follows as a separate int.
    public static int readFieldSize(Parcel parcel, int header) {
        // Example: header 0x00080003 yields size 8 from the upper bits; header 0xFFFF0003 has all
        // upper bits set, so the size is the next int in the parcel.
        if ((header & ~0xffff) != -65536) {
            return (char) (header >> 16);
        }
        return parcel.readInt();
    }

    public static Parcelable readParcelableField(Parcel parcel, int field, Parcelable.Creator creator) {
        int size = readFieldSize(parcel, field);
        int position = parcel.dataPosition();

        // A zero-size field stands for null; nothing else is read and the position already sits
        // after the header.
        if (size == 0) {
            return null;
        }

        Parcelable result = (Parcelable) creator.createFromParcel(parcel);

        // Seeking to the recorded end skips any bytes the creator left unread, keeping the next
        // field aligned.
        parcel.setDataPosition(position + size);

        return result;
    }

    public static String readStringField(Parcel parcel, int field) {
        int size = readFieldSize(parcel, field);
        int pos = parcel.dataPosition();

        if (size == 0) {
            return null;
        }

        // As with the other variable-size readers, the value is read and the position then jumps
        // to the declared end of the field.
        String result = parcel.readString();

        parcel.setDataPosition(pos + size);

        return result;
    }

    public static Object[] readTypedArrayField(Parcel parcel, int field, Parcelable.Creator creator) {
        int size = readFieldSize(parcel, field);
        int pos = parcel.dataPosition();

        if (size == 0) {
            return null;
        }

        // The array is built by the parcel using the given creator; the seek afterwards relies on
        // the declared size rather than on how much the creator consumed.
        Object[] array = parcel.createTypedArray(creator);
        parcel.setDataPosition(pos + size);

        return array;
    }

    public static boolean readBooleanField(Parcel parcel, int field) {
        enforceFieldSize(parcel, field, 4);
        // Any non-zero int counts as true.
        return parcel.readInt() != 0;
    }

    public static ArrayList readTypedListField(Parcel parcel, int field, Parcelable.Creator creator) {
        int size = readFieldSize(parcel, field);
        int pos = parcel.dataPosition();

        if (size == 0) {
            return null;
        }

        ArrayList result = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(pos + size);

        return result;
    }

    public static IBinder readBinderField(Parcel parcel, int field) {
        int size = readFieldSize(parcel, field);
        int pos = parcel.dataPosition();

        if (size == 0) {
            return null;
        }

        // Reads the binder reference stored in the field; a zero size skips this step and returns
        // null.
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(pos + size);

        return binder;
    }

    public static long readLongField(Parcel parcel, int field) {
        // Longs must declare exactly eight bytes, otherwise UnknownStateException is thrown before
        // reading.
        enforceFieldSize(parcel, field, 8);
        return parcel.readLong();
    }

    public static final void requireHyphenAt(int pos, String s) {
        // An index outside the string makes charAt throw StringIndexOutOfBoundsException before
        // this check runs.
        if (s.charAt(pos) != '-') {
            String message = new StringBuilder()
                    .append("Expected '-' (hyphen) at index ")
                    .append(pos)
                    .append(", but was '")
                    .append(s.charAt(pos))
                    .append('\'')
                    .toString();

            throw new IllegalArgumentException(message.toString());
        }
    }

    public static final void printErrorLine(String message) {
        System.err.println("" + message);
    }

    /**
     * Looks up the job element in the scope's context; when it is a resumable handle, it is
     * prepared, optionally logged and closed, and then invoked with the callback. Without such a
     * handle the callback is not invoked and the unit value is returned.
     */
    public static final Object executeWithLogging(EngineScope scope, Callback callback) {

        CoroutineElement element = scope.context.get(JobKey.INSTANCE);

        ResumableHandle handle;

        if (element instanceof ResumableHandle) {
            handle = (ResumableHandle) element;
        } else {
            handle = null;
        }

        if (handle != null) {
            ((JobCompleter) handle).prepare();

            SuspendableFunction function = (SuspendableFunction) handle;

            // Only when the function's current result is a suspend marker does the code log
            // through a logger tagged with the scope type's simple name and then close the scope.
            if (function.getResult() instanceof SuspendMarker) {

                ContextMap context = scope.context;

                String loggerName = TypeRegistry.of(EngineScope.class).simpleName();

                if (loggerName == null) {
                    throw new IllegalArgumentException(
                            "logger<T> cannot be used on an anonymous object"
                    );
                }

                PrefsHelper.forTag(context, loggerName).log(
                        null,
                        LogLevel.defaultLevel
                );

                scope.close();
            }

            Object result = function.invoke(callback);

            // A suspended invocation passes the suspended marker back to the caller; any finished
            // result is replaced by the unit value.
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                return result;
            }
        }

        return UnitValue.instance;
    }

    /**
     * Starts a builder from the default factory's configuration and module, lets the caller's
     * function modify it, then freezes the settings into a new PrinterConfig paired with the
     * builder's module.
     */
    public static LogPrinter buildPrinter(UnaryFunction builderInit) {

        LogSerializerFactory from = LogSerializerFactory.DEFAULT;

        LogPrinterBuilder builder = new LogPrinterBuilder();

        PrinterConfig config = from.config;

        builder.printJsonDelimiters = config.printJsonDelimiters;
        builder.ignoreUnknownKeys = config.ignoreUnknownKeys;
        builder.printTypeDiscriminator = config.printTypeDiscriminator;
        builder.indent = config.indent;
        builder.label = config.label;
        builder.printMode = config.printMode;
        builder.prettyPrintIndent = config.prettyPrintIndent;
        builder.module = from.module;

        builderInit.invoke(builder);

        // After the caller's changes, any indent other than exactly four spaces is rejected with
        // IllegalArgumentException.
        if (!Objects.equals(builder.indent, "    ")) {
            throw new IllegalArgumentException("Indent should not be specified when default printing mode is used");
        }

        boolean printJsonDelimiters = builder.printJsonDelimiters;
        boolean printTypeDiscriminator = builder.printTypeDiscriminator;
        boolean ignoreUnknownKeys = builder.ignoreUnknownKeys;
        String indent = builder.indent;
        String label = builder.label;
        boolean prettyPrintIndent = builder.prettyPrintIndent;
        PrintMode printMode = builder.printMode;

        PrinterConfig printerConfig = new PrinterConfig(
                printJsonDelimiters,
                printTypeDiscriminator,
                ignoreUnknownKeys,
                indent,
                label,
                prettyPrintIndent,
                printMode
        );

        AppHelper module = builder.module;

        LogPrinter printer = new LogPrinter(
                printerConfig,
                module
        );

        if (module.equals(DefaultModule.INSTANCE)) {
            return printer;
        }

        PrintMode noneMode = PrintMode.NONE;
        return printer;
    }

    /**
     * Non-primitive classes come back unchanged; primitives map to their box type, for example int
     * gives Integer and void gives Void.
     */
    public static final Class toWrapperClass(TypeHandle box) {
        Class cls = ((ClassTypeHandle) box).getJavaClass();
        if (!cls.isPrimitive()) {
            return cls;
        }

        String name = cls.getName();
        switch (name) {
            case "boolean":
                return Boolean.class;
            case "char":
                return Character.class;
            case "byte":
                return Byte.class;
            case "short":
                return Short.class;
            case "int":
                return Integer.class;
            case "float":
                return Float.class;
            case "long":
                return Long.class;
            case "double":
                return Double.class;
            case "void":
                return Void.class;
            default:
                return cls;
        }
    }

    // Writes the selected bytes of source, highest first, as two table bytes each.
    public static final void writeLongBytes(long source, byte[] targetBytes, int off, int startByte, int endByte) {
        // Byte index n counts from the least significant byte, so the shift by n times 8 picks it
        // out. Example: startByte 0 and endByte 8 run n from 7 down to 0, writing all eight bytes
        // as 16 output bytes starting at off.
        int n = 7 - startByte;
        int last = 8 - endByte;
        // When startByte is not below endByte, last exceeds n and nothing is written.
        if (last <= n) {
            while (true) {
                int value = (int) (source >> (n << 3) & 0xffL);
                int encoded = ByteTables.table[value];
                int next = off + 1;
                // The table entry's high byte goes first and its low byte second, so the target
                // needs two slots per selected byte beyond off.
                targetBytes[off] = (byte) (encoded >> 8);
                off += 2;
                targetBytes[next] = (byte) encoded;
                if (n == last) {
                    return;
                }
                n--;
            }
        }
    }

    /**
     * With neither region nor accountId given, the shared empty attributes are passed; otherwise a
     * fresh attribute set receives both keys, even if one of the values is null.
     */
    public static final BasicCredentials createCredentials(String accessKeyId, String secretAccessKey, String sessionToken, Timestamp expiration, String region, String accountId) {
        EndpointAttributes attributes;
        if (region == null && accountId == null) {
            attributes = AttributesHolder.EMPTY;
        } else {
            AttributesBuilder attrBuilder = AppContextHolder.newAttributes();
            AppContextHolder.putAttribute(attrBuilder, AttributeKeys.REGION, region);
            AppContextHolder.putAttribute(attrBuilder, AccountKeys.ACCOUNT_ID, accountId);
            attributes = attrBuilder;
        }
        return CredentialsFactory.create(accessKeyId, secretAccessKey, sessionToken, expiration, attributes, 16);
    }

    public static BasicCredentials createCredentialsWithDefaults(String accessKeyId, String secretAccessKey, String sessionToken, String region, String accountId, int flags) {
        // When bit 16 of flags is set, the given region is discarded; the expiration is always
        // passed as null from here.
        if ((flags & 16) != 0) {
            region = null;
        }
        return createCredentials(accessKeyId, secretAccessKey, sessionToken, null, region, accountId);
    }

    /**
     * True only when the text contains '=', the split yields exactly two tokens, and the first
     * token is not empty after trimming. Any '=' check failing returns false before splitting.
     */
    public static final boolean isKeyValuePair(String format) {
        List tokens;
        if (!StringUtils.contains(format, '=') || (tokens = StringUtils.split(format, new char[]{}, 2, 2)).size() != 2 || StringUtils.trim((String) tokens.get(0)).toString().length() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public abstract void onEvent(Event event);

    public abstract void onError(Throwable error);

    /**
     * For a positive step, returns the largest value not above target that differs from value by a
     * multiple of step. Example: value 3, target 10, step 4 gives mods 2 and 3, n = -1, adjusted
     * to 3, so the result is 10 - 3 = 7.
     */
    public static final int alignToStep(int value, int target, int step) {
        int m;
        if (step > 0) {
            if (value < target) {
                // Each mod is shifted into 0 to step minus 1, because Java's remainder keeps the
                // sign of a negative dividend.
                int n = (((target % step) < 0 ? (target % step) + step : (target % step)) - ((value % step) < 0 ? (value % step) + step : (value % step))) % step;
                m = target - ((n < 0) ? (n + step) : n);
            } else {
                m = target;
            }
        } else {
            // Reached only for step zero or below; zero throws, a negative step aligns upwards
            // instead.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (value > target) {
                int n2 = -step;
                // For a negative step the result is the smallest value not below target with the
                // same spacing. Example: value 10, target 3, step -4 gives mods 2 and 3, n = -1,
                // adjusted to 3, so the result is 3 + 3 = 6.
                int n = (((value % n2) < 0 ? (value % n2) + n2 : (value % n2)) - ((target % n2) < 0 ? (target % n2) + n2 : (target % n2))) % n2;
                m = ((n < 0) ? (n + n2) : n) + target;
            } else {
                m = target;
            }
        }
        return m;
    }

    /**
     * Anything from the first '#' and then from the first ';' is dropped before trimming. Example:
     * " [::1];x" becomes "[::1]" and gives true.
     */
    public static final boolean isBracketedHost(HostSpec hostSpec) {

        String host = hostSpec.host;

        String substringBefore = UrlUtils.substringBefore(
                UrlUtils.substringBefore(
                        host,
                        "#"
                ),
                ";"
        );

        String trimmed = StringUtils.trim(
                substringBefore
        ).toString();

        boolean startsWith = StringUtils.startsWith(trimmed, '[');
        boolean endsWith = StringUtils.endsWith(trimmed, ']');

        return startsWith && endsWith;
    }

    public static Host parseHost(String host) {
        // An IPv4 parse is tried first and IPv6 only if it fails; either success returns an IP
        // host without any label checks.
        IpAddress address = ResultFailure.parseIpv4Address(host);
        if (address == null) {
            address = ResultFailure.parseIpv6Address(host);
        }

        if (address != null) {
            return new IpHost(address);
        }

        List labels = StringUtils.split(host, new char[]{}, 0, 6);

        if (!labels.isEmpty()) {
            Iterator iterator = labels.iterator();

            while (iterator.hasNext()) {
                String label = (String) iterator.next();

                // A single invalid label rejects the whole host, and the message repeats the host
                // string as given.
                if (!ResultFailure.isValidLabel(label)) {
                    throw new IllegalArgumentException(host.concat(" is not a valid inet host"));
                }
            }
        }

        // The named host keeps the original string, not the split labels.
        return new NamedHost(host);
    }

    public static final RawResponse withBody(RawResponse response, byte[] body) {
        // A null body becomes the shared empty payload; status and headers are copied from the
        // given response into a new one.
        Payload payload = body != null ? new ByteArrayPayload(body) : EmptyPayload.INSTANCE;
        return ResponseFactory.create(response.status, response.headers, payload);
    }

    @Override
    public int hashCode() {
        // Kind 6 hashes the same string toString returns, so the two stay consistent for that
        // kind.
        switch (kind) {
            case 6:
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 6:
                // Kind 6 reports the registered name of the runtime class, so subclasses of one
                // type print the same.
                return TypeRegistry.of(getClass()).name();
            default:
                return super.toString();
        }
    }
}
