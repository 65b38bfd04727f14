package cn.belreren.etb.websocket;

/**
 * Events of one WebSocket, called on the socket's reader thread (onError also on its writer
 * thread).
 */
public interface WebSocketListener {

    /** The opening handshake succeeded; messages can be sent. */
    void onOpen();

    /** A complete text or binary message arrived. */
    void onMessage(WebSocketMessage message);

    /** The connection has ended. */
    void onClose();

    void onError(WebSocketException e);
}
