/*
 * A mutable pair of fields with no methods; users read and set both directly.
 */
package unnamed;

import android.media.MediaCodec;

/**
 * A pooled MediaCodec.BufferInfo with the id of its pool's owner.
 */
class BufferInfoHolder {
  int id;
  MediaCodec.BufferInfo info;
}
