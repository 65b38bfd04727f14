/*
 * Callback pair for a request outcome: success carries a JSON string, and failure carries a code
 * and a message.
 */
package cn.belreren.etb.player;

public interface ResultListener {
    void onSuccess(String json);
    void onFailure(int code, String msg);
}
