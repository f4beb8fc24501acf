/*
 * Holds one Dialog so that any view given this listener acts as its close control.
 */
package com.telsaNia.fragment

import android.app.Dialog
import android.view.View

class OpenFullScreenDialogClickListener(private var dialog: Dialog) :
    View.OnClickListener {

    // Closes the full screen dialog
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
