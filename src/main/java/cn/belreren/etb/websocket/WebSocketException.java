package cn.belreren.etb.websocket;

import java.io.IOException;

/**
 * A failure of the websocket connection: connecting, the opening handshake, reading or writing.
 */
public class WebSocketException extends IOException {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
