/*
 * Stand-in for the view-binding runtime (androidx.databinding:viewbinding), which the registry
 * does not serve: the one interface that the generated binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
