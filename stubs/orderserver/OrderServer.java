/*
 * Replacement for the order server behind http://pay.example/single_m4399net/order, which can't be
 * had here. It runs on this machine as the HTTP proxy that http.proxyHost and http.proxyPort name,
 * so the URL in the code stays, and makes a new order at each call.
 */
package orderserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicLong;

public class OrderServer {
    private static final AtomicLong ORDERS = new AtomicLong();

    public static HttpServer start() throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("http.proxyPort"));
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/single_m4399net/order", exchange -> {
            String orderId = System.currentTimeMillis() + "-" + ORDERS.incrementAndGet();
            byte[] body = ("{\"status\":1,\"data\":{\"orderId\":\"" + orderId + "\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
