/*
 * Object pool of BufferInfoHolder items, each created on demand with a fresh
 * MediaCodec.BufferInfo.
 */
package unnamed;

import android.media.MediaCodec;

class BufferInfoPool extends ObjectPool<BufferInfoHolder> {
  BufferInfoPool(int id) {
    // The creator captures id, so every holder this pool creates carries the same id.
    super(Integer.MAX_VALUE, new ObjectPool.Creator<BufferInfoHolder>() {
      @Override
      public BufferInfoHolder create() {
        return createBufferInfo();
      }

      private BufferInfoHolder createBufferInfo() {
        BufferInfoHolder holder = new BufferInfoHolder();
        holder.id = id;
        holder.info = new MediaCodec.BufferInfo();
        return holder;
      }
    });
  }
}
