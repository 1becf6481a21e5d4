package android.viewbinding;

import android.view.View;

/**
 * Replacement for the view-binding library's ViewBinding interface, which is not served on Maven
 * Central and which the data-binding library's ViewDataBinding implements.
 */
public interface ViewBinding {

    /** The outermost view of the bound layout. */
    View getRoot();
}
