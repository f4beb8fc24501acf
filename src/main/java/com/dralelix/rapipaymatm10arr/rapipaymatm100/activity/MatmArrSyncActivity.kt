/*
 * Runs a device sync for a Bluetooth card reader and reports the outcome to the calling activity
 * through setResult. It first hands the launch extras to ArrSyncViewModel.localAuthenticate, then
 * collects a device id and a GPS fix, connects the reader, looks up the external IP, and downloads
 * and loads the AID list. The steps are chained through callbacks: passData starts dataReceived,
 * the permission path and the Google API client path meet in myLocation, startWithLocation runs
 * initialize, ExternalIP answers in ipAsync, and server replies reach receiveresponse through
 * successCallback. Requests go through callServer, and passApiData encrypts a JSON body with a
 * fresh random key before AarRepository posts it. inputDataModel, bluetoohPojo and
 * barProgressDialog1 are shared state filled in along the way, and the error_msg and
 * update*Response exits each dismiss the dialog and finish with their own result code.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.ParseError
import com.android.volley.RequestQueue
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.mf.mpos.pub.CommEnum
import com.dralelix.rapipaymatm10arr.R
import com.dralelix.rapipaymatm10arr.rapipaymatm100.aiddata.LoadAID
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks.ExternalIP
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorCallBack
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ErrorListener
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.NetworkCallbacks
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ValidateUpdate
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.callChecks
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ipCallBack
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.BluetoohPojo
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LanguageList
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LoadDukptModel
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.ReadCardModal
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.ENCRYPT_MATM
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.GetDeviceInfo
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.PairDevice
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.PermissionUtil
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.RSA
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig
import com.dralelix.rapipaymatm10arr.rapipaymatm100.viewmodel.ArrSyncViewModel
import com.dralelix.rapipaymatm10arr.repository.AarRepository

import java.io.IOException
import java.security.GeneralSecurityException
import java.security.SecureRandom

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity implements the listener interfaces itself, so the view model, repository,
 * ExternalIP and Google API client all report back into this one instance; the interface methods
 * are the re-entry points of the sync chain.
 */
class MatmArrSyncActivity : AppCompatActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, PermissionUtil.PermissionsCallBack, NetworkCallbacks, ValidateUpdate, ipCallBack, ErrorListener {

    /**
     * This field is created only in dataReceived, and the other uses dereference it with !!, so
     * those paths assume dataReceived has already run.
     */
    var barProgressDialog1: ProgressDialog? = null
    /**
     * Holds the reader's MAC, serial number, firmware version and external IP; callServer passes
     * it along with every request, so it must be filled before updateAID is sent.
     */
    var bluetoohPojo: BluetoohPojo? = null
    /**
     * Set by passData; it later receives the IMEI, latitude and longitude, and the chosen
     * Bluetooth ID as the flow advances.
     */
    var inputDataModel: InputDataModel? = null
    var aarviewViewModel: ArrSyncViewModel? = null
    private val TAG = "CalcMac"
    var languageLists = ArrayList<LanguageList>()
    var readCardModal: ReadCardModal? = null

    /**
     * Holds ANDROID_ID on API 26 and above and the telephony device id below that; either value is
     * stored in inputDataModel as the IMEI.
     */
    protected var imei: String? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.newmatmarrsync_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        bluetoohPojo = BluetoohPojo()
        aarviewViewModel = ViewModelProviders.of(this).get(ArrSyncViewModel::class.java)
        // Passing this lets the view model report back through the callback methods this class
        // implements, such as success, passData and failure.
        aarviewViewModel!!.localAuthenticate(intent.extras!!, this)
    }

    /**
     * Starts the Google API client and the permission/IMEI path side by side. Both later converge
     * on myLocation, which proceeds only once the client is connected and the permissions are
     * held.
     */
    fun dataReceived() {
        barProgressDialog1 = ProgressDialog(this)
        barProgressDialog1!!.setTitle("Micro ATM ...")
        barProgressDialog1!!.setMessage("Communication with device")
        barProgressDialog1!!.setCancelable(false)
        barProgressDialog1!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        barProgressDialog1!!.show()
        setUpGClient()
        loadIMEI()
    }

    /**
     * The IP is stored in bluetoohPojo before updateAID, because that object goes with every
     * request made through callServer.
     */
    override fun ipAsync(extip: String) {
        bluetoohPojo!!.setIp(extip)
        updateAID()
    }

    /**
     * The checks object receives the same launch extras that onCreate gave to localAuthenticate,
     * together with the application.
     */
    override fun success(checks: callChecks) {
        checks.updateData(intent.extras!!, application)
    }

    /**
     * Entry point for the actual sync. The model is stored before dataReceived because every later
     * step reads it through !!.
     */
    override fun passData(inputDataModel: InputDataModel) {
        this.inputDataModel = inputDataModel
        dataReceived()
    }

    /**
     * Ends the activity without setting a result, so the caller receives the default cancelled
     * result.
     */
    override fun failure() {
        finish()
    }

    override fun successCallback(jsonObject: JSONObject, servicetype: String) {
        receiveresponse(jsonObject, servicetype)
    }

    /**
     * Runs once a location is known. A stored bluetoothID is tried directly. Without one, an
     * already connected reader is reused, or the user is sent to BluetoothList_Activty, whose
     * reply continues in onActivityResult. Only a successful connection leads on to updateIP.
     */
    private fun initialize() {

        if (inputDataModel!!.bluetoothID != null && inputDataModel!!.bluetoothID!!.isNotEmpty()) {
            PairDevice.intilizeBTOnCreate(this, CommEnum.CONNECTMODE.BLUETOOTH, 4)
            if (PairDevice.BTConnectDevice(inputDataModel!!.bluetoothID)) {
                // The MAC is stored before deviceInfo because deviceInfo reads it back from
                // bluetoohPojo.
                bluetoohPojo!!.setDeviceMAC(inputDataModel!!.bluetoothID)
                deviceInfo()
                updateIP()
            }
        } else {
            val checkBTConnectionStatus = checkConnectionStatus()
            if (checkBTConnectionStatus) {
                updateIP()
            }
        }
    }

    private fun updateIP() {
        // ExternalIP reports the address through ipAsync, which continues with updateAID.
        ExternalIP(this, this).execute()
    }

    override fun permissionsGranted() {
        Toast.makeText(this, "Permissions granted!", Toast.LENGTH_SHORT).show()
    }

    override fun permissionsDenied() {
        Toast.makeText(this, "Permissions Denied!", Toast.LENGTH_SHORT).show()
    }

    /**
     * All three permissions must already be held to skip the request; a single missing one
     * re-requests the whole set.
     */
    fun loadIMEI() {
        if (ActivityCompat.checkSelfPermission(applicationContext,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(applicationContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(applicationContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestReadPhoneStatePermission()
        } else {
            doPermissionGrantedStuffs()
        }
    }

    private fun requestReadPhoneStatePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            val message = getString(R.string.permission_read_phone_state_rationale)
            alertPerm(message, DialogInterface.OnClickListener { dialog, which ->
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSIONS_REQUEST_READ_PHONE_STATE)
                // This runs right after the request is issued. It rechecks all three grants and
                // does nothing if they are not held yet, leaving onRequestPermissionsResult to
                // continue the flow.
                doPermissionGrantedStuffs()
            })

        } else {
            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSIONS_REQUEST_READ_PHONE_STATE)
        }
    }

    /**
     * Acts only on PERMISSIONS_REQUEST_READ_PHONE_STATE; a result for
     * REQUEST_ID_MULTIPLE_PERMISSIONS from checkPermissions takes no action here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            // Received permission result for READ_PHONE_STATE permission.
            // Check if all three requested permissions have been granted
            if (grantResults.size == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                doPermissionGrantedStuffs()
            } else {
                val notGranted = getString(R.string.permissions_not_granted_read_phone_state)
                // Any denial shows the explanation again and restarts loadIMEI on OK, so the
                // prompt returns after every refusal.
                alertPerm(notGranted, DialogInterface.OnClickListener { dialog, which -> loadIMEI() })
            }

        }
    }

    /**
     * The dialog is not cancelable, so the only way out is the positive button and its listener.
     */
    private fun alertPerm(msg: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
                .setTitle("Permission Request")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, okListener)
                .setIcon(R.mipmap.ic_launcher_round)
                .show()
    }

    /**
     * Rechecks the grants because it is also called immediately after a request is issued; if any
     * of the three is missing, it returns without doing anything.
     */
    private fun doPermissionGrantedStuffs() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = Settings.Secure.getString(contentResolver,
                        Settings.Secure.ANDROID_ID)
                inputDataModel!!.setIMEI(imei!!)
                myLocation()
            } else {
                imei = tm.deviceId
                inputDataModel!!.setIMEI(imei!!)
                myLocation()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * The queue exists only after passApiData has run, which is why a safe call is used here.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        super.onDestroy()
    }

    /**
     * Returns true when the reader is already connected, after reading its info. Otherwise it
     * dismisses the spinner and opens BluetoothList_Activty, returning false so the caller waits
     * for onActivityResult. Any exception disconnects the reader and yields false. The bluetooth
     * menu item also calls this method.
     */
    fun checkConnectionStatus(): Boolean {
        return try {
            var deviceConnectionStatus = false
            deviceConnectionStatus = if (PairDevice.checkBTConnectionStatus()) {
                deviceInfo()
                Toast.makeText(this, "Device Connected", Toast.LENGTH_SHORT).show()
                true
            } else {
                barProgressDialog1!!.dismiss()
                val i = Intent(this, BluetoothList_Activty::class.java)
                startActivityForResult(i, L3_AEPS_Resposne)
                false
            }
            deviceConnectionStatus
        } catch (ex: Exception) {
            PairDevice.disconnectBTDevice()
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The GPS settings reply reruns myLocation whatever its resultCode, so a declined dialog
        // leads to another settings check.
        if (requestCode == REQUEST_CHECK_SETTINGS_GPS) {
            myLocation()
            return
        }
        // Without a data intent, as when the list is closed without a choice, nothing further
        // happens.
        if (data != null) {
            when (requestCode) {
                L3_AEPS_Resposne -> {
                    showResult("Connecting Bluetoooth")
                    PairDevice.intilizeBTOnCreate(this, CommEnum.CONNECTMODE.BLUETOOTH, 4)
                    // The chosen reader's MAC arrives as the "mac1" extra and replaces any stored
                    // bluetoothID.
                    inputDataModel!!.bluetoothID = data.getStringExtra("mac1")
                    if (PairDevice.BTConnectDevice(inputDataModel!!.bluetoothID)) {
                        bluetoohPojo!!.setDeviceMAC(inputDataModel!!.bluetoothID)
                        deviceInfo()
                        updateIP()
                    } else {
                        Log.d("Bluetooth", "Device not connected")
                    }
                }
            }
        }
    }

    /**
     * enableAutoManage ties the client to this activity's lifecycle and routes unresolved
     * connection failures to onConnectionFailed; onConnected then continues with checkPermissions.
     */
    @Synchronized private fun setUpGClient() {
        googleApiClient = GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        googleApiClient!!.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onConnectionSuspended(i: Int) {
    }

    /**
     * Updates keep arriving every 3 s after requestLocationUpdates. Only the first one after a
     * missing cached fix starts the sync, because startWithLocation clears awaitingFix.
     */
    override fun onLocationChanged(location: Location) {
        mylocation = location
        if (awaitingFix) {
            startWithLocation(location)
        }
    }

    /**
     * Coordinates are stored as decimal strings, so 12.9716 becomes "12.9716"; initialize then
     * connects the reader.
     */
    private fun startWithLocation(location: Location) {
        awaitingFix = false
        inputDataModel!!.latitude = location.latitude.toString()
        inputDataModel!!.logitude = location.longitude.toString()
        initialize()
    }

    override fun onConnected(bundle: Bundle?) {
        checkPermissions()
    }

    /**
     * When fine location is missing, the request is issued and this method returns. myLocation is
     * then reached through doPermissionGrantedStuffs once the phone-state request succeeds.
     */
    protected fun checkPermissions() {
        val permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
        val listPermissionsNeeded = ArrayList<String>()
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            }
        } else {
            myLocation()
        }
    }

    /**
     * Returns silently unless the client is connected and both fine location and phone-state
     * permissions are held, since either caller may arrive before the other condition is met. The
     * settings check is asynchronous: success reads the cached fix or waits for an update, and
     * RESOLUTION_REQUIRED shows the system dialog, whose answer returns in onActivityResult.
     */
    fun myLocation() {
        if (googleApiClient != null) {
            if (googleApiClient!!.isConnected) {
                val permissionLocation = ContextCompat
                        .checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                if (permissionLocation == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi
                            .getLastLocation(googleApiClient)
                    // Asks for high-accuracy updates every 3000 ms and never faster than that;
                    // they are delivered to onLocationChanged.
                    val locationRequest = LocationRequest()
                    locationRequest.interval = 3000
                    locationRequest.fastestInterval = 3000
                    locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    val builder = LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest)
                    builder.setAlwaysShow(true)

                    LocationServices.FusedLocationApi
                            .requestLocationUpdates(googleApiClient, locationRequest, this)
                    val result = LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient,
                                    builder.build())
                    result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
                        override fun onResult(result: LocationSettingsResult) {
                            val status = result.status
                            when (status.statusCode) {
                                // All location settings are satisfied. The client can
                                // initialize location requests here.
                                LocationSettingsStatusCodes.SUCCESS ->
                                    if (ContextCompat.checkSelfPermission(this@MatmArrSyncActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this@MatmArrSyncActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient)
                                        // With no cached fix, awaitingFix lets the next
                                        // onLocationChanged start the sync instead.
                                        if (mylocation != null) {
                                            startWithLocation(mylocation!!)
                                        } else {
                                            awaitingFix = true
                                        }
                                    }

                                // Location settings are not satisfied, but this can be fixed
                                // by showing the user a dialog
                                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                                    // Show the dialog by calling
                                    // startResolutionForResult().
                                    status.startResolutionForResult(this@MatmArrSyncActivity, REQUEST_CHECK_SETTINGS_GPS)
                                } catch (e: IntentSender.SendIntentException) {
                                    // If the settings dialog cannot be launched, the activity ends
                                    // with result -4.
                                    error_msg(e.message)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Ends with result -2, carrying both the message and the server's error code.
     */
    override fun errorMsg(string: String, error_code: String, errorCallBack: ErrorCallBack) {
        error_msg(string, error_code)
    }

    private fun iniTransaction(inputDataModel: InputDataModel?) {
        aarviewViewModel!!.initCall(inputDataModel!!, this)
    }

    /**
     * Sends the prepared JSON as an updateAID request, so its reply is handled as an AID download
     * in receiveresponse.
     */
    override fun initJson(jsonObject: JSONObject) {
        callServer(jsonObject, "updateAID", WebConfig.Syc_Device)
    }

    /**
     * Hands the failure back to the ErrorCallBack together with the input model and this activity
     * as the listener.
     */
    override fun loadFailure(string: String, errorCallBack: ErrorCallBack) {
        errorCallBack.loadfailureUpdate(inputDataModel!!, string, this)
    }

    /**
     * This method and readCardUpdate only choose the service type and endpoint; the JSON is sent
     * exactly as the caller built it.
     */
    override fun loadCallBack(jsonObject: JSONObject) {
        callServer(jsonObject, "postPayLoadFaliure", WebConfig.postPayLoadFaliure)
    }

    override fun readCardUpdate(jsonObject: JSONObject) {
        callServer(jsonObject, "post_readcard_data", WebConfig.postPayLoad)
    }

    /**
     * Requires the MAC to be set and the reader connected. The serial number and firmware version
     * are copied into bluetoohPojo, so callServer passes them along with later requests.
     */
    fun deviceInfo() {
        val deviceInfo = GetDeviceInfo(bluetoohPojo!!.getDeviceMAC())
        bluetoohPojo!!.setDeviceSerialNumber(deviceInfo.getserialNo())
        bluetoohPojo!!.setDeviceFirmwareVersion(deviceInfo.posVersion)
        Log.d("bluethoothlog", bluetoohPojo.toString())
    }

    override fun finalSuccess(readCardModal: ReadCardModal) {
    }

    override fun showResults(string: String) {
        showResult(string)
    }

    override fun cancelDialog() {
        barProgressDialog1!!.dismiss()
    }

    /**
     * Progress callbacks may come off the main thread, so the dialog update is posted with
     * runOnUiThread. The message is shrunk to 90 % size with RelativeSizeSpan, and show() brings
     * the dialog back if checkConnectionStatus had dismissed it.
     */
    private fun showResult(result: String) {
        Log.d(TAG, result)
        this@MatmArrSyncActivity.runOnUiThread(object : Runnable {
            override fun run() {
                barProgressDialog1!!.setMessage(result)
                val spannable = SpannableString(result)
                spannable.setSpan(RelativeSizeSpan(0.9f), 0, spannable.length, 0)
                barProgressDialog1!!.setMessage(spannable)
                barProgressDialog1!!.show()
            }
        })
    }

    private var menu: Menu? = null

    /**
     * The icon is chosen from the reader's connection state at the moment the menu is created.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu, menu)
        this.menu = menu
        if (PairDevice.checkBTConnectionStatus()) {
            menu.findItem(R.id.bluetooth).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_bluetooth_connected))
        } else {
            menu.findItem(R.id.bluetooth).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_bluetooth))
        }
        return true
    }

    /**
     * The bluetooth item may open BluetoothList_Activty. The updateAid item sends the AID request
     * and then falls through to super instead of returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.bluetooth) {
            checkConnectionStatus()
            return true
        }
        if (id == R.id.Languagesetting) {
            Call_Languagelist()
            return true
        }
        if (id == R.id.updateAid) {
            updateAID()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The reply comes back as "Call_LanguageList", which receiveresponse treats like any other
     * unmatched type: the activity ends with result 122.
     */
    private fun Call_Languagelist() {
        val json = JSONObject()
        try {
            callServer(json, "Call_LanguageList", WebConfig.setLanguage)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an empty JSON body, to which callServer adds the input model and bluetoohPojo; the
     * reply is handled under "updateAID" in receiveresponse.
     */
    private fun updateAID() {
        val json = JSONObject()
        try {
            callServer(json, "updateAID", WebConfig.Syc_Device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The exits use these result codes: -2 here with ResponseCode, -4 for local and network
     * errors, 121 for a completed sync, 122 for a failed sync, and RESULT_OK or -3 from the update
     * responses. Each one puts its message under the "Responce" key.
     */
    fun error_msg(msg: String, responseCode: String) {
        barProgressDialog1!!.dismiss()
        val intent = Intent()
        intent.putExtra("Responce", msg)
        intent.putExtra("ResponseCode", responseCode)
        setResult(-2, intent)
        finish()
    }

    fun error_msg(msg: String?) {
        barProgressDialog1!!.dismiss()
        val intent = Intent()
        intent.putExtra("Responce", msg)
        setResult(-4, intent)
        finish()
    }

    /**
     * Reports the key-load outcome: the client reference as userTxnId, plus the check value and
     * RKI response from the model. Exceptions are only logged, in which case no request is sent.
     */
    private fun registerDeviceStatusUpdate(loadDukptModel: LoadDukptModel?) {
        val json = JSONObject()
        try {
            json.put("userTxnId", inputDataModel!!.clientRefID)
            json.put("checkValue", loadDukptModel!!.getResCheckValue())
            json.put("rkiResponse", loadDukptModel.getRkiResponse())
            callServer(json, "registerDeviceStatusUpdate", WebConfig.Register_Device)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the Volley error class to a user message and ends with result -4; unknown error types
     * get a generic message.
     */
    override fun failure(activity: Application, error: VolleyError) {
        barProgressDialog1!!.dismiss()
        Log.d("AGENTBALANCEerror", error.toString())
        when (error) {
            is NetworkError -> error_msg("Cannot connect to Internet...Please check your connection!")
            is ServerError -> error_msg("Server Error ! Please try again later")
            is AuthFailureError -> error_msg("AuthFailure...Please enter valid Username and Password.")
            is ParseError -> error_msg("Parsing error! Please try again after some time!!")
            is TimeoutError -> error_msg("CConnection TimeOut! Please check your internet connection.")
            else -> error_msg("Internal Saver Error")
        }
    }

    override fun commApiCall(jsonObject: JSONObject, url: String) {
        TODO("Not yet implemented")
    }

    /**
     * Builds the encrypted request. A new payload key for each call encrypts the JSON text with
     * ENCRYPT_MATM, and the key itself is RSA-encrypted and Base64-encoded without line breaks.
     * The repository posts {"bodyData": ...} with the merchant ids and this activity as the
     * callback. A null url throws at url!!.
     */
    @Throws(IOException::class, GeneralSecurityException::class, JSONException::class)
    override fun passApiData(request: JSONObject, inputDataModel: InputDataModel, servicetype: String, url: String?) {
        // One Volley request queue is shared by all calls and stopped in onDestroy.
        val requestQueue = this.requestQueue ?: Volley.newRequestQueue(this).also { this.requestQueue = it }
        // a fresh random value is the payload key; it is sent RSA-encrypted
        val timekey = newPayloadKey()
        val encrptedkey = Base64.encodeToString(RSA().encrypt(timekey), Base64.NO_WRAP)
        val repository = AarRepository()
        repository.networkPostCall(application, url!!, requestQueue,
                JSONObject().put("bodyData", ENCRYPT_MATM().encode(request.toString(), timekey)),
                inputDataModel.merchantId, inputDataModel.subMerchantId, encrptedkey, barProgressDialog1!!, this, servicetype)
    }

    /**
     * Sixteen random bytes encoded URL-safe without padding give a 22-character key: five full
     * 3-byte groups make 20 characters, and the one leftover byte makes 2.
     */
    private fun newPayloadKey(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    @Throws(Exception::class)
    fun callServer(request: JSONObject, servicetype: String, url: String?) {
        aarviewViewModel!!.requestCallJson(request, inputDataModel!!, this, bluetoohPojo!!, servicetype, url)
    }

    override fun deviceRegSuccess(loadDukptModel: LoadDukptModel) {
        registerDeviceStatusUpdate(loadDukptModel)
    }

    /**
     * Only two service types continue the flow: an updateAID reply loads the AIDs and reports the
     * result through updateAIDResponse, and an updateAIDresponse reply ends with result 121. Any
     * other type ends with result 122.
     */
    fun receiveresponse(response: JSONObject?, servicetype: String) {
        // The comparison is by reference (===), not by content, so servicetype must be the same
        // String instance that was passed to callServer as a literal.
        if (servicetype === "updateAID") {
            // A 200 reply, compared ignoring case, must carry an "array" of JSON strings, each
            // holding AID data in field F001. The stored AIDs are cleared before loading, so the
            // new list replaces the old one.
            if (response!!.optString("ResponseCode").equals("200", true)) {
                Log.d("response", response.toString())
                LoadAID.AidClear()
                var status = false
                val jsonArray = response.optJSONArray("array")!!
                val count = jsonArray.length()
                for (j in 0 until count) {
                    val aidres = jsonArray.getString(j)
                    val json = JSONObject(aidres)
                    val aiddata = json.optString("F001")
                    Log.d("aiddata", aiddata)
                    // Every AID is loaded; status stays true only while each one has loaded, so
                    // results true, false, true report "150".
                    status = LoadAID.Loadaid(aiddata, "ADD") && (j == 0 || status)
                }
                when {
                    status -> updateAIDResponse("200")
                    else -> updateAIDResponse("150")
                }
            } else {
                barProgressDialog1!!.dismiss()
                error_msg2("Device Sync Faild. Please try again")
            }
        } else if (servicetype === "updateAIDresponse") {
            error_msg1("Device Sync Successfully.")
        } else {
            error_msg2("Device Sync Faild. Please try again")
        }
    }

    /**
     * Sends the load outcome, whose reply arrives as "updateAIDresponse". The Boolean return is
     * always false and the caller does not read it.
     */
    private fun updateAIDResponse(stausecode: String): Boolean {
        val json = JSONObject()
        try {
            json.put("status", stausecode)
            callServer(json, "updateAIDresponse", WebConfig.UPDATEAID_RESPONSE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun error_msg1(msg: String) {
        barProgressDialog1!!.dismiss()
        val intent = Intent()
        intent.putExtra("Responce", msg)
        setResult(121, intent)
        finish()
    }

    fun error_msg2(msg: String) {
        barProgressDialog1!!.dismiss()
        val intent = Intent()
        intent.putExtra("Responce", msg)
        setResult(122, intent)
        finish()
    }

    companion object {
        /**
         * Request code for BluetoothList_Activty, matched in onActivityResult.
         */
        const val L3_AEPS_Resposne = 202
        protected const val REQUEST_CHECK_SETTINGS_GPS = 0x5
        protected const val REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2
        /**
         * Id to identify READ_PHONE_STATE permission request.
         */
        private const val PERMISSIONS_REQUEST_READ_PHONE_STATE = 0
    }

    /**
     * finish only schedules the close, so the dialog can still be dismissed after it.
     */
    override fun updateSuccessResponse(string: String) {
        val intent = Intent()
        intent.putExtra("Responce", string)
        setResult(Activity.RESULT_OK, intent)
        finish()
        barProgressDialog1!!.dismiss()
    }

    /**
     * Ends with result -3 and the message under "Responce".
     */
    override fun updateFailResponse(string: String) {
        val intent = Intent()
        intent.putExtra("Responce", string)
        setResult(-3, intent)
        finish()
        barProgressDialog1!!.dismiss()
    }

    /**
     * Latest fix, taken from getLastLocation or from onLocationChanged.
     */
    protected var mylocation: Location? = null
    /**
     * Built in setUpGClient; myLocation does nothing until the client exists and is connected.
     */
    protected var googleApiClient: GoogleApiClient? = null
    /**
     * Guards startWithLocation so the sync starts once rather than on every 3 s update.
     */
    private var awaitingFix = false
    /**
     * Stays null until the first passApiData call.
     */
    private var requestQueue: RequestQueue? = null
}
