/*
 * Replacement for the view-binding library's ViewBinding interface, which is not served on Maven
 * Central and which the data-binding library's ViewDataBinding implements.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    /** The outermost view of the bound layout. */
    View getRoot();
}
