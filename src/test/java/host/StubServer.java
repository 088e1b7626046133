// The game's servers (*.example, which never resolve) stood in for on this machine: the JVM's proxy
// settings send every http:// and https:// request here. It answers from what the test gave it, and
// keeps each request it received.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {
    /** "METHOD url body" of each request, oldest first. */
    public final List<String> requests = new ArrayList<>();
    /**
     * Maps a URL fragment to {status, body}. Insertion order is kept, so in handle the first-added
     * fragment that matches wins; putting a fragment again replaces its answer but keeps its place
     * in that order.
     */
    private final Map<String, Object[]> answers = new LinkedHashMap<>();
    private final HttpServer http;
    private final HttpsServer https;
    /**
     * Accepts CONNECT requests from HTTPS clients; its port becomes https.proxyPort.
     */
    private final ServerSocket tunnel;

    public StubServer() throws Exception {
        // Port 0 lets the system pick free loopback ports, which are read back later through
        // getAddress and getLocalPort.
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        http = HttpServer.create(loopback, 0);
        http.createContext("/", this::handle);
        http.start();

        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // One key store serves both as the server's key and as the trust store, so clients that
        // use this context accept the stub's own certificate.
        keys.load(StubServer.class.getResourceAsStream("/host/stub-server.p12"), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Applies to every HttpsURLConnection created afterwards in this JVM, which is how the
        // game's HTTPS requests come to trust the stub.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        https = HttpsServer.create(loopback, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.start();

        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptTunnels);
        acceptor.setDaemon(true);
        acceptor.start();

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + http.getAddress().getPort());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + tunnel.getLocalPort());
    }

    /** Answers requests whose URL contains the given text with this status and body. */
    public synchronized void answer(String urlPart, int status, String body) {
        // answer[0] is read back as an Integer status and answer[1] as a String body in handle.
        answers.put(urlPart, new Object[] {status, body});
    }

    /**
     * Returns the oldest recorded request that contains the text, or null when none does.
     */
    public synchronized String requestTo(String urlPart) {
        for (String request : requests) {
            if (request.contains(urlPart)) {
                return request;
            }
        }
        return null;
    }

    /**
     * Clearing the host properties is enough to stop proxying; the port properties are left set.
     */
    public void stop() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("https.proxyHost");
        http.stop(0);
        https.stop(0);
        tunnel.close();
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String url = exchange.getRequestURI().toString();
        if (!url.startsWith("http")) {
            url = "https://" + exchange.getRequestHeaders().getFirst("Host") + url;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        // Used when no fragment matches: a 404 with an empty body.
        Object[] answer = {404, ""};
        // Server threads share the request log and answer map with the synchronized methods and
        // with tests that lock on this object, so both reads and writes happen under this lock.
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + url + " " + body);
            for (Map.Entry<String, Object[]> entry : answers.entrySet()) {
                if (url.contains(entry.getKey())) {
                    answer = entry.getValue();
                    break;
                }
            }
        }
        byte[] bytes = ((String) answer[1]).getBytes("UTF-8");
        // A length of -1 tells HttpExchange that no body follows; 0 would mean a chunked body
        // instead.
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A CONNECT proxy that hands each https:// request to the TLS server. */
    private void acceptTunnels() {
        // Handles one client at a time: it skips the CONNECT request, replies, then joins the
        // client to the HTTPS server with two copy threads. Closing tunnel in stop makes accept
        // throw, which ends the loop.
        try {
            while (true) {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                int last = 0;
                // Reads single bytes until a blank line; carriage returns are not stored in last,
                // so both "\n\n" and "\r\n\r\n" end the headers. Reading unbuffered leaves every
                // later byte in the stream for pipe. The host named in the CONNECT line is not
                // used: each tunnel goes to the local HTTPS server.
                for (int c; (c = in.read()) >= 0 && !(c == '\n' && last == '\n'); ) {
                    last = c == '\r' ? last : c;
                }
                Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
                // The client starts its TLS handshake only after this reply, and the pipes carry
                // it to the HTTPS server.
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                pipe(in, server.getOutputStream());
                pipe(server.getInputStream(), client.getOutputStream());
            }
        } catch (Exception closed) {
            // the server was stopped
        }
    }

    /**
     * Copies on a daemon thread until from ends, then closes to, which for a socket stream also
     * closes that socket; an exception from either side just ends the thread.
     */
    private static void pipe(InputStream from, OutputStream to) {
        Thread copier = new Thread(() -> {
            try {
                from.transferTo(to);
                to.close();
            } catch (Exception ended) {
                // one side closed the tunnel
            }
        });
        copier.setDaemon(true);
        copier.start();
    }
}
