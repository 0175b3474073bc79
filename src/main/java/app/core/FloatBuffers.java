/*
 * Copies a float array into a direct, native-order FloatBuffer positioned at 0, so reading starts
 * at the first element.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class FloatBuffers {
  public static FloatBuffer toFloatBuffer(final float[] floatArray) {
    // Four bytes per float: a 3-element array allocates 12 bytes.
    final ByteBuffer byteBuffer =
        ByteBuffer.allocateDirect(floatArray.length * 4).order(ByteOrder.nativeOrder());
    final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
    floatBuffer.put(floatArray);
    ((Buffer) floatBuffer).position(0);
    return floatBuffer;
  }
}
