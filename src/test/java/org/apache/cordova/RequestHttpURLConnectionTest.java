/*
 * Checks RequestHttpURLConnection.request against a real JDK HTTP server on a loopback port. serve
 * records the method, Content-type and body of the request in fields the tests then assert on, and
 * stop shuts the server after each test. A true first argument sends POST and false sends PUT; a
 * status other than 200 makes request return null.
 */
package org.apache.cordova;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHttpURLConnectionTest {
    private HttpServer server;
    /**
     * Written by the server's handler thread for the last request; the tests read them after
     * request has returned.
     */
    private String method, contentType, body;

    /** Starts a server on this machine that answers every request with status and text; returns its URL. */
    private String serve(final int status, final String text) throws IOException {
        // Port 0 makes the system choose a free port, which the returned URL reads back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                method = exchange.getRequestMethod();
                contentType = exchange.getRequestHeaders().getFirst("Content-type");
                body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
                byte[] bytes = text.getBytes(UTF_8);
                // Headers must go out before the body; a nonzero length sets a fixed
                // Content-Length.
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/score";
    }

    @After
    public void stop() {
        // Delay 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void postSendsTheJsonAndReturnsTheResponse() throws Exception {
        String url = serve(200, "{\"ok\":true}");
        JSONObject json = new JSONObject().put("score", 42);

        assertEquals("{\"ok\":true}", new RequestHttpURLConnection().request(true, url, json));
        assertEquals("POST", method);
        assertEquals("application/json", contentType);
        assertEquals(json.toString(), body);
    }

    @Test
    public void putAnsweredWithAnotherStatusThan200ReturnsNull() throws Exception {
        String url = serve(404, "not found");

        assertNull(new RequestHttpURLConnection().request(false, url, new JSONObject().put("score", 42)));
        assertEquals("PUT", method);
    }
}
