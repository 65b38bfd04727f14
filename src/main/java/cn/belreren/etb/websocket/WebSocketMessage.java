package cn.belreren.etb.websocket;

import java.nio.charset.Charset;

/**
 * One received message: the payload of a frame, or of all frames of a fragmented message.
 */
public class WebSocketMessage {
    private final byte[] data;

    WebSocketMessage(byte[] data) {
        this.data = data;
    }

    /**
     * The payload as UTF-8 text.
     */
    public String getText() {
        return new String(data, Charset.forName("UTF-8"));
    }
}
