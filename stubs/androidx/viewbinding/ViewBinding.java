// Stand-in for androidx.viewbinding's runtime (served by Google's repository only): the interface
// that the generated binding classes in databinding/ implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
