package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the generated view bindings: butterknife's debouncing listener.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
