/*
 * get and recycle share the object's lock. push and poll both act on the deque's head, so the most
 * recently recycled object is handed out first.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Hands out pooled objects, making new ones with its creator when none is kept, and keeps
 * recycled ones for reuse up to its maximum.
 */
class ObjectPool<T> {
  interface Creator<T> extends Factory<T> {
  }

  private final ArrayDeque<T> pool = new ArrayDeque<>();
  private final int maxSize;
  private final Creator<T> creator;

  ObjectPool(int maxSize, Creator<T> creator) {
    this.maxSize = maxSize;
    this.creator = creator;
  }

  synchronized T get() {
    T object = pool.poll();
    return object != null ? object : creator.create();
  }

  synchronized void recycle(T object) {
    if (pool.size() < maxSize) {
      // An object past maxSize is dropped, and a maxSize of 0 keeps nothing; ArrayDeque rejects
      // null with NullPointerException.
      pool.push(object);
    }
  }
}
