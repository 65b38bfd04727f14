/*
 * Lombok @Data gives both the frame and its nested data setters and getters; the nested fields
 * carry the token, the client credentials and the timestamp.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

/**
 * The login frame sent over the websocket once it opens: {"action":"TOKEN","data":{...}}.
 */
@Data
public class WebSocketLoginBean {

    private String action;
    private DataBean data;

    @Data
    public static class DataBean {

        private String accessToken;
        private String clientId;
        /**
         * Seconds.
         */
        private long timestamp;
        private String clientSecret;
    }
}
