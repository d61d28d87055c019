package unnamed;

import android.media.MediaCodec;

class BufferInfoPool extends ObjectPool<BufferInfoHolder> {
  BufferInfoPool(int id) {
    super(Integer.MAX_VALUE, new ObjectPool.Creator() {
      @Override
      public BufferInfoHolder create() {
        return createBufferInfo();
      }

      private BufferInfoHolder createBufferInfo() {
        BufferInfoHolder o = new BufferInfoHolder();
        o.id = id;
        o.info = new MediaCodec.BufferInfo();
        return o;
      };
    });
  }
}
