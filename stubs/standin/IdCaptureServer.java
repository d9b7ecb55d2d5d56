// Stand-in for the ID-capture SDK's cloud services (servers that can't be had): the licence,
// activation and card-processing service (HTTPS) and the document (AssureID) service, speaking the
// protocols that the SDK's tasks use. It refuses every licence key, subscription and credential,
// and rejects a request whose form is not what the protocol says with 400.

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class IdCaptureServer implements HttpHandler {

    private static final String CARD_PROCESSOR = "/CSSNService/CardProcessor/";
    private static final String DOCUMENTS = "/AssureIDService";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Every key that the licence service answers, with the values of a key it does not know. */
    private static final String LICENCE_REFUSED = "{\"AccountStatus\":false,\"AddressVerification\":false,"
            + "\"BarcodeAllowed\":false,\"DriversLicenseAllowed\":false,\"InsuranceAllowed\":false,"
            + "\"IsLicenseKeyActivated\":false,\"PassportAllowed\":false,\"FacialAllowed\":false,"
            + "\"AssureIDAllowed\":false,\"BarcodeProcesses\":\"\",\"CompanyName\":\"\",\"CustomerName\":\"\","
            + "\"DriversLicenseProcesses\":\"\",\"Email\":\"\",\"InsuranceProcesses\":\"\",\"PassportProcesses\":\"\","
            + "\"ResponseCodeAuthorization\":\"-1\",\"ResponseMessageAuthorization\":\"Invalid license key\","
            + "\"SoftwareProvider\":\"\",\"WebResponseCode\":\"0\",\"WebResponseDescription\":\"License key not found\"}";
    private static final String ACTIVATION_REFUSED = "{\"IsLicenseKeyActivatedDesc\":\"License key not found\","
            + "\"WebResponseDescription\":\"Activation refused\",\"WebResponseCode\":0,\"IsLicenseKeyActivated\":false}";
    /** A processing answer for a key that is not authorized: every step code is 0 but authorization. */
    private static final String PROCESSING_REFUSED = "{\"ResponseCodeAuthorization\":\"-1\","
            + "\"ResponseMessageAuthorization\":\"Invalid license key\",\"WebResponseCode\":\"0\","
            + "\"WebResponseDescription\":\"Not authorized\",\"ResponseCodeProcBarcode\":\"0\","
            + "\"ResponseCodeAutoDetectState\":\"0\",\"ResponseCodeAutoDetectStateDesc\":\"\","
            + "\"ResponseCodeProcState\":\"0\",\"ResponseCodeProcStateDesc\":\"\","
            + "\"ResponseCodeProcMedicalCard\":\"0\",\"ResponseCodeProcMedicalCardDesc\":\"\","
            + "\"ResponseCodeProcPassport\":\"0\",\"ResponseCodeProcPassportDesc\":\"\","
            + "\"FacialMatch\":false,\"FacialMatchConfidenceRating\":0}";

    private final HttpsServer server;
    /** Each request as "METHOD path -> status", in arrival order. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private IdCaptureServer(HttpsServer server) {
        this.server = server;
    }

    /**
     * Listens on the port with the key and certificate of the PKCS#12 key store.
     */
    public static IdCaptureServer start(int port, String keyStorePath, char[] password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        IdCaptureServer standIn = new IdCaptureServer(server);
        server.createContext("/", standIn);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return standIn;
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: port (443), key store (server.p12), its password (changeit). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String keyStore = args.length > 1 ? args[1] : "target/standin/server.p12";
        char[] password = (args.length > 2 ? args[2] : "changeit").toCharArray();
        start(port, keyStore, password);
        System.out.println("[stand-in] ID-capture services on https://127.0.0.1:" + port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        String[] answer;
        if (path.startsWith(CARD_PROCESSOR)) {
            answer = cardProcessor(method, path.substring(CARD_PROCESSOR.length()).split("/", -1), exchange, body);
        } else if (path.startsWith(DOCUMENTS + "/")) {
            answer = documents(method, path.substring(DOCUMENTS.length()), exchange, body);
        } else {
            answer = new String[]{"404", "Not found"};
        }
        requests.add(method + " " + path + " -> " + answer[0]);
        System.out.println("[stand-in] " + method + " " + exchange.getRequestURI() + " -> " + answer[0]);
        byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer[1].startsWith("{") || answer[1].startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] cardProcessor(String method, String[] segments, HttpExchange exchange, byte[] body) {
        String service = segments[0];
        int values = segments.length - 1;
        if (method.equals("GET") && values == 1 && !segments[1].isEmpty()) {
            if (service.equals("ValidateLicenseKey")) {
                return new String[]{"200", LICENCE_REFUSED};
            }
            if (service.equals("ActivateLicenseKey")) {
                return new String[]{"200", ACTIVATION_REFUSED};
            }
        }
        if (!method.equals("POST")) {
            return new String[]{"400", "Unexpected method"};
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("LicenseKey ") || !isBase64(authorization.substring(11))) {
            return new String[]{"400", "Authorization must be LicenseKey and the key in base64"};
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        boolean formOk;
        switch (service) {
            case "ProcessDLDuplex":
            case "ProcessDLDuplexBS":
                // The front image, and either the back image or the barcode text.
                formOk = values == 9 && hasParts(contentType, body, true, "file", "file2");
                break;
            case "ProcessMedInsuranceCard":
                formOk = values == 4 && (hasParts(contentType, body, false, "file")
                        || hasParts(contentType, body, false, "file", "file2"));
                break;
            case "ProcessPassport":
                formOk = values == 7 && isJpeg(body);
                break;
            case "FacialMatch":
                formOk = values == 0 && hasParts(contentType, body, false, "file", "file2");
                break;
            default:
                return new String[]{"404", "Unknown service " + service};
        }
        return formOk ? new String[]{"200", PROCESSING_REFUSED} : new String[]{"400", "Unexpected form for " + service};
    }

    private static String[] documents(String method, String path, HttpExchange exchange, byte[] body) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ") || !isBase64(authorization.substring(6))) {
            return new String[]{"401", "Basic credentials required"};
        }
        if (!"application/json".equals(exchange.getRequestHeaders().getFirst("Accept"))) {
            return new String[]{"400", "Accept must be application/json"};
        }
        if (method.equals("GET") && path.equals("/Subscriptions")) {
            // The login has no subscription that it may use.
            return new String[]{"200", "[]"};
        }
        if (method.equals("POST") && path.equals("/Document/Instance")) {
            String json = new String(body, StandardCharsets.UTF_8);
            if (!json.contains("\"SubscriptionId\"") || !json.contains("\"Device\"")) {
                return new String[]{"400", "Instance request needs SubscriptionId and Device"};
            }
        } else if (!path.matches("/Document/[^/]+(/Image|/Data)?")) {
            return new String[]{"404", "Not found"};
        }
        return new String[]{"401", "Credentials refused"};
    }

    private static boolean hasParts(String contentType, byte[] body, boolean lastMayBeText, String... names) {
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!contentType.startsWith("multipart/form-data") || !boundary.find()) {
            return false;
        }
        List<String> found = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            found.add(name.group(1));
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            contents.add(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (!found.equals(List.of(names))) {
            return false;
        }
        // The front is always a photo; a later part is a photo or, for a licence, the barcode text.
        for (int i = 0; i < contents.size(); i++) {
            boolean last = i == contents.size() - 1;
            if (i == 0 ? !isJpeg(contents.get(i)) : !(isJpeg(contents.get(i)) || contents.get(i).length == 0 || (last && lastMayBeText))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isJpeg(byte[] data) {
        return data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
    }

    private static boolean isBase64(String value) {
        try {
            return !value.isEmpty() && Base64.getDecoder().decode(value).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
