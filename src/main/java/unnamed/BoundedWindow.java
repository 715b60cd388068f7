package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class BoundedWindow<T extends Object> {
  public int capacity = 1;
  public Queue<T> window = new LinkedList<T>();
  public BoundedWindow(int capacity) {
    this.capacity = capacity;
  }

  /**
   * Adds t after evicting the oldest entry if the window is full, and returns that entry or null.
   */
  public T offerEvict(T t) {
    T evicted = null;

    if (window.size() == capacity) {
      evicted = window.poll();
    }

    window.add(t);

    return evicted;
  }

  public Object[] snapshot() {
    return window.toArray();
  }

}
