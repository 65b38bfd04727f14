/*
 * Turns outgoing WebSocket payloads into complete frames and writes them to the connection from a
 * dedicated writer thread. Callers of sendFrame build each frame on their own thread and add it to
 * an unbounded queue. runWriteLoop runs on the thread returned by getThread, takes one frame at a
 * time and writes it to the channel, so setOutputStream has to be called before that thread
 * starts. Once close sets the shared flag, sendFrame lets through one close frame and rejects
 * everything else, and the loop writes out what was already queued and then ends.
 */
package cn.belreren.etb.websocket;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class FrameWriter {
    /**
     * Holds built, flipped frames: sendFrame callers add to it, and the writer thread is the only
     * one that takes from it.
     */
    private BlockingQueue<ByteBuffer> queue;
    private WritableByteChannel channel;
    private WebSocket webSocket;

    private final Random random = new Random ();
    /**
     * Declared volatile because close runs on a caller thread while the writer loop reads the
     * flag; closeSent is only touched inside synchronized sendFrame.
     */
    private volatile boolean closed = false;
    private boolean closeSent = false;
    /**
     * Created here but not started in this class; it runs runWriteLoop.
     */
    private final Thread thread = WebSocket.getThreadFactory().newThread(new Runnable() {
        @Override
        public void run() {
            FrameWriter.this.runWriteLoop();
        }
    });

    FrameWriter(WebSocket webSocket, String socketName, int writerNum) {
        // With socketName "Main" and writerNum 2, the thread is named "MainWriter-2".
        WebSocket.getThreadInitializer().setName(getThread(), socketName + "Writer-" + writerNum);

        this.webSocket = webSocket;
        queue = new LinkedBlockingQueue<ByteBuffer>();
    }

    void setOutputStream(OutputStream stream) {
        channel = Channels.newChannel(stream);
    }

    private ByteBuffer buildFrame(byte opcode, boolean isMasked, byte[] data)
            throws IOException
    {
        // 2 header bytes, plus 4 bytes of masking key when masked
        int headerSize = isMasked ? 6 : 2;
        int bodySize = data.length;

        // Bodies up to 125 bytes fit the 7-bit length field, 126 to 65535 add a 2-byte extended
        // length, and larger bodies add 8 bytes. For example, a masked 300-byte body gets 6 + 2 =
        // 8 header bytes and a 308-byte buffer.
        if (bodySize >= 126)
            headerSize += (bodySize <= 65535)
                    ? 2
                    : 8;

        ByteBuffer outputBuffer = ByteBuffer.allocate(headerSize + data.length);
        // FIN bit set, opcode in the low bits
        outputBuffer.put((byte) (0x80 | opcode));

        if (bodySize < 126) {
            outputBuffer.put((byte) (isMasked ? (bodySize | 0x80) : bodySize));
        }

        else if (bodySize <= 65535) {
            outputBuffer.put((byte) (isMasked
                    ? (126 | 0x80)
                    : 126));
            // ByteBuffer writes big-endian. A length of 65535 casts to short -1, but its bits are
            // still 0xFFFF, which reads back as 65535 unsigned.
            outputBuffer.putShort((short)bodySize);
        }

        else {
            outputBuffer.put((byte) (isMasked
                    ? (127 | 0x80)
                    : 127));
            // A Java array length always fits in an int, so the upper four bytes of the 64-bit
            // length are zero.
            outputBuffer.putInt(0);
            outputBuffer.putInt(bodySize);
        }

        if (isMasked) {
            byte[] maskingKey = createMaskingKey();

            outputBuffer.put(maskingKey);

            // Each payload byte is XORed with the key byte at index i % 4.
            for (int i = 0; i < data.length; i++)
                outputBuffer.put((byte) (data[i] ^ maskingKey[i % 4]));

        } else
            outputBuffer.put(data);

        ((Buffer) outputBuffer).flip();

        // The buffer was flipped just above, so its position is 0 and its limit is the last byte
        // written, and channel.write sends exactly the frame.
        return outputBuffer;
    }

    private byte[] createMaskingKey() {
        byte[] randomBytes = new byte[4];

        random.nextBytes(randomBytes);

        return randomBytes;
    }

    synchronized void sendFrame(byte opcode, boolean isMasked, byte[] data)
            throws IOException
    {
        // The closed check and the closeSent update share this method's lock. After close, the
        // first close frame passes and sets closeSent; a second close frame, or any other opcode,
        // throws.
        ByteBuffer frame = buildFrame(opcode, isMasked, data);

        // after closing only a single close frame (opcode 8) may still be sent
        if (closed && (closeSent || opcode != 8))
            throw new WebSocketException("Shouldn't be sending");

        if ((opcode == 8))
            closeSent = true;

        queue.add(frame);
    }

    private void writeNextFrame()
            throws InterruptedException, IOException
    {
        ByteBuffer frame = queue.take();

        channel.write(frame);
    }

    void close() {
        closed = true;
    }

    private void reportError(WebSocketException ex) {
        webSocket.handleError(ex);
    }

    private void runWriteLoop() {
        try {

            // closed is only checked between frames, so a loop blocked in take notices it only
            // when another frame arrives or the thread is interrupted.
            while (!closed && !Thread.interrupted())
                writeNextFrame();

            // The size is read once, so exactly the frames already waiting, such as the close
            // frame, are written before the thread ends.
            int remainingFrames = queue.size();

            for (int i = 0; i < remainingFrames; i++)
                writeNextFrame();

        } catch (IOException e) {
            // I/O failures go to the WebSocket's error handler; an interruption ends the thread
            // without a report.
            reportError(new WebSocketException("IO Exception", e));
        } catch (InterruptedException e) {
            // Exit the write thread
        }
    }

    Thread getThread() {
        return thread;
    }
}
