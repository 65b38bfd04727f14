// Stand-in for the shop's backend (which cannot be had here): the device websocket the app opens
// (HomeData.deviceWebSocketUrl + "?etbCode=..."). A small RFC 6455 server on its own ServerSocket:
// handshake, text frames both ways (client frames masked), ping/pong and close.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs a loopback-only websocket server on a free port, where an accept thread starts one daemon
 * thread per connection, and serve answers the handshake with the SHA-1/Base64 accept value,
 * records the path and etbCode, and adds the Client to the shared clients list. Incoming frames
 * are unmasked: pings get pongs, a close is echoed with its code before the loop ends, binary
 * frames are read and dropped, and text fragments are joined into whole messages for onText.
 * onText stores each message and sets token only for a TOKEN action whose accessToken has a
 * session in state and whose clientSecret passes the md5 check. push and the reader both write
 * frames while holding the Client's lock, so their frames never interleave.
 */
public class WsServer {
    public static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** One connected device. */
    public static class Client {
        public final Socket socket;
        public volatile String etbCode, path, token;
        public final List<String> received = new CopyOnWriteArrayList<>();

        Client(Socket s) {
            socket = s;
        }

        public synchronized void send(String text) throws IOException {
            writeFrame(socket.getOutputStream(), 0x1, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ServerSocket server;
    volatile ShopState state;
    public final List<Client> clients = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;

    public WsServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "stub-ws-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        running = false;
        try { server.close(); } catch (IOException ignored) { }
        for (Client c : clients) try { c.socket.close(); } catch (IOException ignored) { }
        clients.clear();
    }

    /** Sends a text message to every connected client; returns how many got it. */
    public int push(String text) {
        int n = 0;
        for (Client c : new ArrayList<>(clients)) {
            try { c.send(text); n++; } catch (IOException e) { clients.remove(c); }
        }
        return n;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stub-ws-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket s) {
        Client c = new Client(s);
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String request = readHead(in);
            String[] lines = request.split("\r\n");
            String key = null;
            for (String l : lines) {
                int i = l.indexOf(':');
                if (i > 0 && l.substring(0, i).trim().equalsIgnoreCase("Sec-WebSocket-Key")) key = l.substring(i + 1).trim();
            }
            String[] first = lines[0].split(" ");
            if (key == null || first.length < 2) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.close();
                return;
            }
            String target = first[1];
            int q = target.indexOf('?');
            c.path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) for (String kv : target.substring(q + 1).split("&")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2 && p[0].equals("etbCode")) c.etbCode = URLDecoder.decode(p[1], "UTF-8");
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            clients.add(c);
            DataInputStream din = new DataInputStream(in);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (running) {
                int b0 = din.readUnsignedByte(), b1 = din.readUnsignedByte();
                boolean fin = (b0 & 0x80) != 0, masked = (b1 & 0x80) != 0;
                int opcode = b0 & 0x0f;
                long len = b1 & 0x7f;
                if (len == 126) len = din.readUnsignedShort();
                else if (len == 127) len = din.readLong();
                byte[] mask = new byte[4];
                if (masked) din.readFully(mask);
                byte[] payload = new byte[(int) len];
                din.readFully(payload);
                if (masked) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 0x8) {
                    synchronized (c) { writeFrame(out, 0x8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]); }
                    break;
                } else if (opcode == 0x9) {
                    synchronized (c) { writeFrame(out, 0xA, payload); }
                } else if (opcode == 0x1 || opcode == 0x0) {
                    message.write(payload);
                    if (fin) {
                        String text = new String(message.toByteArray(), StandardCharsets.UTF_8);
                        message.reset();
                        onText(c, text);
                    }
                }
            }
        } catch (Exception ignored) {
            // connection dropped
        } finally {
            clients.remove(c);
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    /** The app sends one TOKEN frame on open; it ties the socket to that session. */
    private void onText(Client c, String text) {
        c.received.add(text);
        try {
            com.google.gson.JsonObject o = new com.google.gson.JsonParser().parse(text).getAsJsonObject();
            if ("TOKEN".equals(ShopState.str(o, "action")) && o.has("data") && o.get("data").isJsonObject()) {
                com.google.gson.JsonObject d = o.getAsJsonObject("data");
                String ts = ShopState.str(d, "timestamp");
                if (state != null && state.session(ShopState.str(d, "accessToken")) != null
                        && ShopState.md5("YOUR_CLIENT_SECRET" + ts).equals(ShopState.str(d, "clientSecret")))
                    c.token = ShopState.str(d, "accessToken");
            }
        } catch (RuntimeException ignored) {
            // not JSON: kept in received only
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int state = 0, ch;
        while ((ch = in.read()) != -1) {
            b.write(ch);
            if ((state == 0 || state == 2) && ch == '\r') state++;
            else if ((state == 1 || state == 3) && ch == '\n') state++;
            else state = ch == '\r' ? 1 : 0;
            if (state == 4) break;
        }
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | opcode);
        if (payload.length < 126) f.write(payload.length);
        else if (payload.length < 65536) { f.write(126); f.write(payload.length >> 8); f.write(payload.length & 0xff); }
        else { f.write(127); for (int i = 7; i >= 0; i--) f.write((int) ((long) payload.length >> (8 * i)) & 0xff); }
        f.write(payload);
        out.write(f.toByteArray());
        out.flush();
    }
}
