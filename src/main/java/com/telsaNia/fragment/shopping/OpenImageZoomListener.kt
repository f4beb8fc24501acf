package com.telsaNia.fragment.shopping

import android.app.Dialog
import android.view.View

/**
 * Closes the image zoom dialog of the product detail screen.
 */
class OpenImageZoomListener(private var dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
