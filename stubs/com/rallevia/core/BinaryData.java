/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a block of bytes handed to the engine. */
package com.rallevia.core;

public class BinaryData {
    private final byte[] data;

    public BinaryData(byte[] data) { this.data = data != null ? data : new byte[0]; }

    public byte[] getData() { return data; }
}
