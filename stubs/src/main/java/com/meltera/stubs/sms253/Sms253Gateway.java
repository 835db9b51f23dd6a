package com.meltera.stubs.sms253;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the HTTP gateway of the 253 cloud SMS platform, which cannot be reached from here.
 * It listens on 127.0.0.1 and takes POST /msg/send/json with {"account", "password", "msg",
 * "phone"}; it answers {"code", "msgId", "time", "errorMsg"}: code "0" with a fresh msgId for an
 * accepted message, which it prints, and a non-zero code with errorMsg for wrong credentials or a
 * missing field. Arguments: port account password.
 */
public final class Sms253Gateway {

    private final HttpServer server;

    private final String account;

    private final String password;

    private final List<JSONObject> accepted = new CopyOnWriteArrayList<>();

    private final AtomicLong lastMsgId = new AtomicLong(System.currentTimeMillis());

    private Sms253Gateway(int port, String account, String password) throws IOException {
        this.account = account;
        this.password = password;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/msg/send/json", this::handle);
    }

    /**
     * Starts a gateway; port 0 takes a free port.
     */
    public static Sms253Gateway start(int port, String account, String password) throws IOException {
        Sms253Gateway gateway = new Sms253Gateway(port, account, password);
        gateway.server.start();
        return gateway;
    }

    public static void main(String[] args) throws IOException {
        Sms253Gateway gateway = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("253 gateway stand-in: http://127.0.0.1:" + gateway.port() + "/msg/send/json");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The requests accepted so far, oldest first.
     */
    public List<JSONObject> accepted() {
        return accepted;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject(true);
        String code = "0";
        String errorMsg = "";
        if (request == null || !account.equals(request.getString("account")) || !password.equals(request.getString("password"))) {
            code = "101";
            errorMsg = "账号或密码错误";
        } else if (isBlank(request.getString("phone"))) {
            code = "102";
            errorMsg = "手机号码不能为空";
        } else if (isBlank(request.getString("msg"))) {
            code = "103";
            errorMsg = "短信内容不能为空";
        }
        reply.put("code", code);
        reply.put("msgId", "0".equals(code) ? String.valueOf(lastMsgId.incrementAndGet()) : "");
        reply.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        reply.put("errorMsg", errorMsg);
        if ("0".equals(code)) {
            accepted.add(request);
            System.out.println("253 gateway stand-in: to " + request.getString("phone") + ": " + request.getString("msg"));
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
