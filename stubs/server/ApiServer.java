/*
 * Stand-in for the app's API server, which can't be had here. Start it with
 * `java stubs/server/ApiServer.java PORT` (the app's TMServerConfig.BASE_URL is
 * http://localhost:8080/ unless the system property tm.base_url says otherwise).
 *
 * POST /report (form: note_id, type, content) records the report and answers in BaseEntity's
 * shape: {"code":1,"msg":..,"data":<report count>}, or code 500 when note_id is missing.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    private static final List<Map<String, String>> reports = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/report", ApiServer::report);
        server.start();
        System.out.println("API server on port " + args[0]);
    }

    private static synchronized void report(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String answer;
        if (form.getOrDefault("note_id", "").isEmpty()) {
            answer = "{\"code\":500,\"msg\":\"缺少笔记id\",\"data\":null}";
        } else {
            reports.add(form);
            System.out.println("report " + form);
            answer = "{\"code\":1,\"msg\":\"举报成功\",\"data\":" + reports.size() + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
