/*
 * Shows a ZXing camera scanner and first makes sure the camera and external-storage permissions
 * are granted, starting the camera right away if they already are. After the user grants both in
 * the dialog, onRequestPermissionsResult starts the camera. The camera is stopped in onPause and
 * onDestroy and restarted in onResume. The first decoded text is trimmed and handed to
 * MainActivity to open the QR fund-transfer screen, after which the history tab is selected.
 */
package com.telsaNia.fragment

import android.Manifest.permission
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.zxing.Result
import com.telsaNia.R
import com.telsaNia.activity.MainActivity
import com.telsaNia.utils.Constants

import me.dm7.barcodescanner.zxing.ZXingScannerView

class QRscanFragment : Fragment(), ZXingScannerView.ResultHandler {
    lateinit var mScannerView: ZXingScannerView
    lateinit var mainActivity: MainActivity
    companion object {
        fun newInstance(): QRscanFragment {
            return QRscanFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_scan_qr, container, false)
        // handleResult later uses this reference to navigate.
        mainActivity = activity as MainActivity
        initView(view)
        return view

    }

    private fun initView(view: View) {
        mScannerView = view.findViewById(R.id.scannerView)
        checkPermissions()
    }


    private fun checkPermissions() {
        val list = ArrayList<String>()
        // Missing permissions are collected so that a single request dialog covers both of them.
        if (ActivityCompat.checkSelfPermission(activity!!, permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            list.add(permission.CAMERA)

        if (ActivityCompat.checkSelfPermission(activity!!, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            list.add(permission.WRITE_EXTERNAL_STORAGE)


        if (list.size > 0)
            // The request goes through the activity with request code 0, so the grant result is
            // delivered to the activity's callback.
            ActivityCompat.requestPermissions(activity!!, list.toTypedArray(), 0)
        else
            initiateRequest()

    }

    private fun initiateRequest() {
        setCamera()
    }

    internal fun setCamera() {
        mScannerView.setResultHandler(this) // Register ourselves as a handler for scan mResults.
        mScannerView.startCamera() // Start the camera
    }

    /**
     * The camera starts only if every requested permission is granted; for example, with 2
     * requested and 1 granted, nothing happens. An empty grantResults array, as on a cancelled
     * dialog, is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.size > 0) {
            var permissionCount = 0
            for (permission in grantResults) {
                if (permission == PackageManager.PERMISSION_GRANTED)
                    permissionCount++

            }
            if (permissionCount == permissions.size)
                initiateRequest()
        }
    }

    override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    override fun handleResult(rawResult: Result?) {

        // A null rawResult throws here. Leading and trailing characters at or below the space
        // character are stripped.
        val result = rawResult!!.getText().toString().trim { it <= ' ' }

        Log.d("QR Code", result)
        // The camera is stopped before navigating so that no further scan results arrive.
        mScannerView.stopCamera()

        mainActivity.fundRequestIntent(Constants.FundTransferWithQRFragment, result)
        mainActivity.setHistoryTab()
    }

    override fun onDestroy() {
        super.onDestroy()
        mScannerView.stopCamera()
    }


}
