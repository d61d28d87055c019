/*
 * Deprecated callback interface with start, stop, create and destroy notifications.
 */
package unnamed;

@Deprecated
public interface StateListener {
    void onStart();

    void onStop();

    void onCreate();

    void onDestroy();
}
