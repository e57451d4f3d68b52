/*
 * Stand-in for the Alipay gateway, not part of sell and not the real service. It answers alipay.trade.pay only:
 * the trade waits for the buyer (code 10003), it never reports a payment as made. The answer carries the request's
 * out_trade_no and total_amount and a new trade_no, and is signed (RSA2) with the stand-in's own private key,
 * whose public half is sell's alipay.alipay-public-key setting.
 */
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class AlipayGateway {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final AtomicLong TRADES = new AtomicLong();

    public static HttpServer start(String host, int port, String privateKeyFile) throws Exception {
        byte[] der = Base64.getDecoder().decode(new String(Files.readAllBytes(Paths.get(privateKeyFile))).trim());
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/gateway.do", exchange -> handle(exchange, privateKey));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, PrivateKey privateKey) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        // Requests are answered without checking their sign or app_id, whereas the real gateway
        // verifies the request signature against the app's public key and rejects a bad one. Any
        // method other than alipay.trade.pay gets a plain-text 404 here instead of the gateway's
        // JSON error response.
        if (!"alipay.trade.pay".equals(params.get("method"))) {
            reply(exchange, 404, "unsupported method: " + params.get("method"));
            return;
        }
        JsonNode biz = MAPPER.readTree(params.getOrDefault("biz_content", "{}"));
        Map<String, String> response = new LinkedHashMap<>();
        response.put("code", "10003");
        response.put("msg", "等待用户付款");
        response.put("out_trade_no", biz.path("out_trade_no").asText());
        response.put("total_amount", biz.path("total_amount").asText());
        response.put("trade_no", System.currentTimeMillis() + String.format("%06d", TRADES.incrementAndGet()));
        String json = MAPPER.writeValueAsString(response);
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(json.getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            reply(exchange, 200, "{\"alipay_trade_pay_response\":" + json + ",\"sign\":\"" + sign + "\"}");
        } catch (Exception e) {
            reply(exchange, 500, e.toString());
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
