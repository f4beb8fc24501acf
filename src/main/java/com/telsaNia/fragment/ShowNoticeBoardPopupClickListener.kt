/*
 * Holds one Dialog so that any view given this listener acts as its close control.
 */
package com.telsaNia.fragment

import android.app.Dialog
import android.view.View

class ShowNoticeBoardPopupClickListener(private var dialog: Dialog) :
    View.OnClickListener {

    // Closes the notice board popup
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
