// Stand-in for the bank's NetPayment service (China Merchants Bank), which is not rebuilt: a plain
// HTTP server on this machine that speaks the reply format cmb.netpayment.Settle reads, opens
// sessions and logs in, and answers every order as unpaid (settle, part settle and refund fail).
// Point Settle at it with SetOptions(standIn.host()) after Settle.testit() (plain HTTP).
package cmb.netpayment.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BankServiceStandIn {
    private static final Charset GB2312 = Charset.forName("GB2312");

    private final HttpServer server;
    private final AtomicInteger sessions = new AtomicInteger();
    /** clientNo -> serialNo of the sessions opened by DirectEnter. */
    private final Map<String, String> openSessions = new HashMap<>();
    /** clientNo of the sessions that logged in. */
    private final Map<String, String> loggedIn = new HashMap<>();

    public BankServiceStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port to hand to Settle.SetOptions. */
    public String host() {
        return "localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String command = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        String reply = answer(command == null ? "" : command, form);
        byte[] body = reply.getBytes(GB2312);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String command, Map<String, String> form) {
        String clientNo = form.get("ClientNo");
        switch (command) {
            case "DirectEnter": {
                int n = sessions.incrementAndGet();
                String client = "C" + n;
                String serial = "S" + n;
                openSessions.put(client, serial);
                return "Y\n" + client + "\n" + serial + "\n";
            }
            case "DirectLogonC":
                if (clientNo != null && form.get("SerialNo") != null
                        && form.get("SerialNo").equals(openSessions.get(clientNo))
                        && !isEmpty(form.get("CoNo")) && !isEmpty(form.get("Pwd"))) {
                    loggedIn.put(clientNo, form.get("CoNo"));
                    return "Y";
                }
                return "NLogin refused.";
            case "DirectExit":
                loggedIn.remove(clientNo);
                openSessions.remove(clientNo);
                return "Y";
            default:
                break;
        }
        if (clientNo == null || !loggedIn.containsKey(clientNo)) {
            return "R";   // session gone: the client logs in again
        }
        if (command.startsWith("DirectQuery")) {
            return "Y\n0\nN\n";   // an empty last page: no paid orders
        }
        if (command.startsWith("DirectSettle") || command.equals("DirectRefund")) {
            return "NOrder not paid.";
        }
        return "NUnknown command.";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), GB2312);
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GB2312"));
            }
        }
        return form;
    }
}
