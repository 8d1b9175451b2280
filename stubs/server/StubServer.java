// Stand-in for the server-list API (https://www.service.example/api/getAccessKeys), which can't be
// had here, and for the VPN servers it lists. Written from ServerListManager and CBCCryptography:
// a POST to /api/getAccessKeys answers {code, message, sl}, sl being the profiles of
// profiles.json, encrypted the way CBCCryptography.decrypt reads them; /generate_204 answers 204
// for the connection test. It listens on each profile's port, echoing what a tunnel sends, except
// where the profile says "closed": true, to show an unreachable server.
// Run: mvn -q compile exec:java -Dexec.mainClass=server.StubServer [-Dexec.args="<port> <profiles file>"]
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer implements Closeable {
    /** The key, also the IV, that CBCCryptography decrypts with: its 16-byte placeholder. */
    private static final byte[] KEY = new byte[16];

    private final HttpServer http;
    private final List<Closeable> sockets = new ArrayList<>();

    public StubServer(int port, Path profilesFile) throws IOException {
        JsonArray profiles = JsonParser.parseString(Files.readString(profilesFile)).getAsJsonArray();
        for (JsonElement element : profiles) {
            JsonObject profile = element.getAsJsonObject();
            JsonElement closed = profile.remove("closed");
            if (closed == null || !closed.getAsBoolean()) {
                echo(profile.get("remotePort").getAsInt());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "success");
        reply.addProperty("sl", encrypt(profiles.toString()));
        byte[] answer = reply.toString().getBytes(StandardCharsets.UTF_8);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/getAccessKeys", exchange -> {
            exchange.getRequestBody().readAllBytes();
            if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            respond(exchange, 200, answer);
        });
        http.createContext("/generate_204", exchange -> respond(exchange, 204, null));
        http.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18390;
        new StubServer(port, Path.of(args.length > 1 ? args[1] : "stubs/server/profiles.json"));
        System.out.println("Stub server-list API on http://127.0.0.1:" + port + "/api/getAccessKeys");
        Thread.currentThread().join();
    }

    private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accepts connections on the port and sends back what each one sends. */
    private void echo(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        sockets.add(server);
        daemon(() -> {
            while (!server.isClosed()) {
                Socket socket = server.accept();
                synchronized (sockets) {
                    sockets.add(socket);
                }
                daemon(() -> socket.getInputStream().transferTo(socket.getOutputStream()));
            }
            return null;
        });
    }

    private interface Task {
        Object run() throws IOException;
    }

    private static void daemon(Task task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (IOException ignored) {
                // the socket was closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() throws IOException {
        http.stop(0);
        synchronized (sockets) {
            for (Closeable socket : sockets) socket.close();
        }
    }
}
