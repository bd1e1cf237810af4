// Stand-in for the app's cookie signer, CloudFront CDN and Firehose analytics collector (their hosts are not part of the project): one small local HTTP server.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signer and the CDN the app's SecureDownloader talks to, and the collector its analytics go to, on the loopback
 * interface.
 * <ul>
 * <li>POST /app_signer with header IdentityId ("region:id", as the identity pool hands out) answers
 * the three CloudFront-* headers: a policy naming the identity and an expiry one hour ahead, its
 * HMAC-SHA256 signature under the signing key, and the key's id; the body carries the client's
 * address. Like a signer's key pair the key outlives a restart: by default one key per JVM.</li>
 * <li>GET or HEAD /&lt;key&gt; serves the file &lt;content folder&gt;/&lt;key&gt; to a request whose
 * cookie verifies (403 otherwise), with a quoted MD5 ETag; 404 when there is no such file, 410 when the key was
 * withdrawn: a file &lt;key&gt;.gone stands in its place (an expired passcode). With a multipart part size set, a
 * larger file gets the ETag S3 gives a multipart upload instead: the MD5 of its parts' MD5s, "-", the number of
 * parts.</li>
 * <li>POST / with X-Amz-Target Firehose_20150804.PutRecord (Firehose's JSON 1.1 protocol) keeps the record's data,
 * decoded, for {@link #records()}, and answers its record id; 400 for a request without a delivery stream's name or
 * data.</li>
 * </ul>
 * Start: {@code java stubserver.SignerCdnServer <content folder> [port]} (port 8765 by default,
 * the one res/values/moviemanager.xml names).
 */
public final class SignerCdnServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String SIGNER_PATH = "/app_signer";

    private static final long COOKIE_SECONDS = 3600;
    private static final Pattern IDENTITY_ID = Pattern.compile("[a-z]{2}(-[a-z]+)+-\\d:[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}");
    private static final byte[] JVM_KEY = randomKey();
    private static final Pattern POLICY = Pattern.compile("\\{\"IdentityId\":\"([^\"]+)\",\"Expires\":(\\d+)\\}");
    private static final String PUT_RECORD = "Firehose_20150804.PutRecord";
    private static final Pattern STREAM_NAME = Pattern.compile("\"DeliveryStreamName\"\\s*:\\s*\"([^\"]+)\"");
    private static final Pattern DATA = Pattern.compile("\"Data\"\\s*:\\s*\"([A-Za-z0-9+/=]+)\"");

    private final Path contentRoot;
    private final byte[] signingKey;
    private final String keyPairId;
    private final HttpServer server;
    private final List<String> records = new ArrayList<>();
    private volatile boolean signing = true;
    private volatile int multipartPartSize;

    public SignerCdnServer(File contentFolder, int port) throws IOException {
        this(contentFolder, port, JVM_KEY);
    }

    public SignerCdnServer(File contentFolder, int port, byte[] signingKey) throws IOException {
        this.contentRoot = contentFolder.getCanonicalFile().toPath();
        this.signingKey = signingKey.clone();
        this.keyPairId = "K" + hex(md5(signingKey)).substring(0, 12).toUpperCase();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public SignerCdnServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** While false the signer refuses every request (403), as it does for an unknown identity. */
    public void setSigning(boolean signing) {
        this.signing = signing;
    }

    /** The data of the records put so far, oldest first. */
    public List<String> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    /** Files larger than this many bytes are served as if uploaded in parts of this size; 0 turns it off. */
    public void setMultipartPartSize(int bytes) {
        this.multipartPartSize = bytes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (SIGNER_PATH.equals(path)) {
                if ("POST".equals(method)) {
                    sign(exchange);
                } else {
                    send(exchange, 405, null);
                }
            } else if ("POST".equals(method) && "/".equals(path)
                    && PUT_RECORD.equals(exchange.getRequestHeaders().getFirst("X-Amz-Target"))) {
                putRecord(exchange);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                serve(exchange, path, "HEAD".equals(method));
            } else {
                send(exchange, 405, null);
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            send(exchange, 500, null);
        } finally {
            exchange.close();
        }
    }

    private void sign(HttpExchange exchange) throws IOException, GeneralSecurityException {
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        String identityId = exchange.getRequestHeaders().getFirst("IdentityId");
        if (!signing || identityId == null || !IDENTITY_ID.matcher(identityId).matches()) {
            send(exchange, 403, null);
            return;
        }
        long expires = System.currentTimeMillis() / 1000 + COOKIE_SECONDS;
        String policy = base64(("{\"IdentityId\":\"" + identityId + "\",\"Expires\":" + expires + "}").getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("CloudFront-Policy", policy);
        exchange.getResponseHeaders().set("CloudFront-Signature", base64(hmac(policy)));
        exchange.getResponseHeaders().set("CloudFront-Key-Pair-Id", keyPairId);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        String clientIp = exchange.getRemoteAddress().getAddress().getHostAddress();
        send(exchange, 200, ("{\"client_ip\":\"" + clientIp + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private void putRecord(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher data = DATA.matcher(body);
        if (!STREAM_NAME.matcher(body).find() || !data.find()) {
            send(exchange, 400, null);
            return;
        }
        int recordId;
        synchronized (records) {
            records.add(new String(Base64.getDecoder().decode(data.group(1)), StandardCharsets.UTF_8));
            recordId = records.size();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        send(exchange, 200, ("{\"RecordId\":\"" + recordId + "\",\"Encrypted\":false}").getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange, String path, boolean head) throws IOException, GeneralSecurityException {
        if (!cookieVerifies(exchange.getRequestHeaders().getFirst("Cookie"))) {
            send(exchange, 403, null);
            return;
        }
        Path file = contentRoot.resolve(path.replaceFirst("^/+", "")).normalize();
        if (file.startsWith(contentRoot) && Files.isRegularFile(Path.of(file + ".gone"))) {
            send(exchange, 410, null);
            return;
        }
        if (!file.startsWith(contentRoot) || !Files.isRegularFile(file)) {
            send(exchange, 404, null);
            return;
        }
        byte[] data = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("ETag", "\"" + etag(data) + "\"");
        exchange.getResponseHeaders().set("Content-Type",
                file.getFileName().toString().endsWith(".json") ? "application/json" : "application/octet-stream");
        if (head) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            send(exchange, 200, data);
        }
    }

    private String etag(byte[] data) {
        int partSize = multipartPartSize;
        if (partSize <= 0 || data.length <= partSize) {
            return hex(md5(data));
        }
        ByteArrayOutputStream partDigests = new ByteArrayOutputStream();
        int parts = 0;
        for (int from = 0; from < data.length; from += partSize, parts++) {
            partDigests.writeBytes(md5(Arrays.copyOfRange(data, from, Math.min(data.length, from + partSize))));
        }
        return hex(md5(partDigests.toByteArray())) + "-" + parts;
    }

    private boolean cookieVerifies(String cookieHeader) throws GeneralSecurityException {
        if (cookieHeader == null) {
            return false;
        }
        Map<String, String> cookies = new HashMap<>();
        for (String part : cookieHeader.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String policy = cookies.get("CloudFront-Policy");
        String signature = cookies.get("CloudFront-Signature");
        if (policy == null || signature == null || !keyPairId.equals(cookies.get("CloudFront-Key-Pair-Id"))) {
            return false;
        }
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(signature);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (!MessageDigest.isEqual(hmac(policy), given)) {
            return false;
        }
        Matcher m = POLICY.matcher(new String(Base64.getUrlDecoder().decode(policy), StandardCharsets.UTF_8));
        return m.matches() && Long.parseLong(m.group(2)) > System.currentTimeMillis() / 1000;
    }

    private byte[] hmac(String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private static byte[] randomKey() {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: SignerCdnServer <content folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        SignerCdnServer server = new SignerCdnServer(new File(args[0]), port).start();
        System.out.println("signer: http://localhost:" + server.getPort() + SIGNER_PATH);
        System.out.println("cdn:    http://localhost:" + server.getPort() + "/ <- " + args[0]);
    }
}
