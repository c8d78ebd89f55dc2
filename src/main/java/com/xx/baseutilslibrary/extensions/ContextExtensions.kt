/*
 * Shows a short toast with the given text on this context.
 */
package com.xx.baseutilslibrary.extensions

import android.content.Context
import android.widget.Toast

fun Context.toast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
