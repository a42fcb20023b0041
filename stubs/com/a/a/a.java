/*
 * Stand-in for an outside helper library under an unreadable name (com.a.a.a), of which the editor
 * only calls the constructor with itself; it does nothing.
 */
package com.a.a;

import android.app.Activity;

public class a {

    public a(Activity activity) {
    }
}
