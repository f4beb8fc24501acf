/*
 * Runs one micro ATM card session on behalf of a calling activity and returns the outcome through
 * setResult and finish. After onCreate, the view model works on the launch extras and reports back
 * through the callbacks this class implements. passData stores the InputDataModel, and
 * dataReceived then shows a progress dialog, connects the Google location client, and gathers
 * permissions, a device ID and the location. initialize then connects the Bluetooth card reader,
 * reads its serial number and firmware, and looks up the external IP. Server requests go through
 * callServer to the view model, passApiData encrypts and posts request bodies with Volley, and
 * successCallback hands each reply to receiveresponse, which picks a branch by service type. The
 * shared state in inputDataModel, bluetoohPojo, readCardModal and barProgressDialog1 is filled in
 * step by step, and ending paths set RESULT_OK or the codes -2, -3, -4 or -5 with a "Responce"
 * extra.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.activity

import android.Manifest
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
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.ConnectionDetector
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.ENCRYPT_MATM
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.GetDeviceInfo
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.LOADBITMAP
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.PairDevice
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.PermissionUtil
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.RSA
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.Utils
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig
import com.dralelix.rapipaymatm10arr.rapipaymatm100.viewmodel.ArrViewModel
import com.dralelix.rapipaymatm10arr.repository.AarRepository

import java.io.IOException
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is itself the listener for the location client, permissions, network replies and
 * view-model events, so the ViewModel, ExternalIP and the repository all report back to this
 * instance. Most methods assume that fields set earlier in the flow already exist. For example,
 * every receiveresponse branch needs inputDataModel, and the post_readcard_data branch also needs
 * the readCardModal stored by finalSuccess.
 */
class NewMatmArrActivity : AppCompatActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, PermissionUtil.PermissionsCallBack, NetworkCallbacks, ValidateUpdate, ipCallBack, ErrorListener {

    /**
     * Created in onCreate and then dereferenced with !! by every later step, so it must never be
     * reset to null.
     */
    var aarviewViewModel: ArrViewModel? = null
    lateinit var cd: ConnectionDetector
    /**
     * Grows by one entry for each successful language-list reply, and only index 0 is ever read
     * back.
     */
    var languageLists: ArrayList<LanguageList> = arrayListOf()
    /**
     * Tag under which showResult logs every progress message.
     */
    private val TAG = "CalcMac"
    /**
     * Null until passData runs, and nearly every later step dereferences it with !!. It also
     * collects IMEI, Latitude, logitude and bluetoothID as the flow goes on.
     */
    var inputDataModel: InputDataModel? = null
    private var menu: Menu? = null
    /**
     * Created only in dataReceived. Error paths dismiss it, showResult shows it again, and it is
     * handed to the repository on each post, so any error_msg call made before dataReceived would
     * throw.
     */
    var barProgressDialog1: ProgressDialog? = null
    /**
     * Stays null until setUpGClient runs. myLocation treats a null client as a location failure
     * and ends the activity with -4.
     */
    protected var googleApiClient: GoogleApiClient? = null
    protected var mylocation: Location? = null
    /**
     * Set by finalSuccess; the post_readcard_data reply branch dereferences it, so that reply must
     * come after finalSuccess.
     */
    var readCardModal: ReadCardModal? = null
    /**
     * Created in onCreate and filled with deviceMAC, serial number, firmware version and ip. It
     * travels with every callServer request.
     */
    private var bluetoohPojo: BluetoohPojo? = null
    /**
     * Set true when myLocation starts a settings check and cleared in onResult and onConnected. It
     * keeps checks from overlapping, since myLocation can be reached from onResume,
     * checkPermissions and doPermissionGrantedStuffs in quick succession.
     */
    private var locationCheckPending = false
    /**
     * Created on the first passApiData call, reused for every later post, and stopped in
     * onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    fun getBluetoohPojo(): BluetoohPojo? {
        return this.bluetoohPojo
    }

    fun setBluetoohPojo(newBluetoohPojo: BluetoohPojo?) {
        this.bluetoohPojo = newBluetoohPojo
    }

    companion object {
        /**
         * Request code used to launch and match BluetoothList_Activty.
         */
        const val L3_AEPS_Resposne = 202
        /**
         * Request code for the three-permission request (phone state, coarse and fine location).
         * It is the only code that onRequestPermissionsResult acts on.
         */
        private const val PERMISSIONS_REQUEST_READ_PHONE_STATE = 0
        private const val REQUEST_CODE = 101
        /**
         * Used by checkPermissions for the fine-location-only request. onRequestPermissionsResult
         * ignores this code, so the flow picks up again when onResume reruns myLocation.
         */
        protected const val REQUEST_ID_MULTIPLE_PERMISSIONS = 2
        /**
         * Used when the location-settings dialog is shown. onActivityResult ignores this code too,
         * and the next onResume retries myLocation.
         */
        protected const val REQUEST_CHECK_SETTINGS_GPS = 5
    }

    /**
     * Only prepares state here. The card session itself begins when the view model calls passData,
     * which leads to dataReceived.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.newmatmarr_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        bluetoohPojo = BluetoohPojo()
        cd = ConnectionDetector()
        // The connectivity result is discarded here. Each network step checks it again before
        // sending.
        cd.isConnectingToInternet(this)
        aarviewViewModel = ViewModelProviders.of(this).get(ArrViewModel::class.java)
        // The activity must be started with extras, otherwise the !! throws before any callback
        // can run.
        aarviewViewModel!!.localAuthenticate(intent.extras!!, this)
    }

    /**
     * Reached from onConnected. With fine location already granted it goes straight to myLocation;
     * otherwise it asks for that permission alone.
     */
    protected fun checkPermissions() {
        val permissionLocation = ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION)
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (listPermissionsNeeded.isNotEmpty())
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(),
                    REQUEST_ID_MULTIPLE_PERMISSIONS)
        } else {
            myLocation()
        }
    }

    /**
     * The order matters here. The dialog has to exist first, because every error path dismisses it
     * with !!. The location client is built next and loadIMEI comes last. setUpGClient registers
     * auto-manage id 0, so this may run only once per activity instance.
     */
    fun dataReceived() {
        barProgressDialog1 = ProgressDialog(this@NewMatmArrActivity)
        barProgressDialog1!!.setTitle("Micro ATM ...")
        barProgressDialog1!!.setMessage("Communication with device")
        barProgressDialog1!!.setCancelable(false)
        barProgressDialog1!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        barProgressDialog1!!.show()
        setUpGClient()
        loadIMEI()
    }

    /**
     * Called after the lookup started in updateIP(). The IP is stored on bluetoohPojo before the
     * transaction starts, and bluetoohPojo goes with every callServer() call.
     */
    override fun ipAsync(extip: String) {
        // ExternalIP delivers its answer here, and only then does the init request go out.
        bluetoohPojo!!.ip = extip
        iniTransaction(inputDataModel)
    }

    override fun success(checks: callChecks) {
        // Passes the launch extras and the Application to the supplied callChecks; what happens
        // next depends on that implementation.
        checks.updateData(getIntent().extras!!, getApplication())
    }

    override fun passData(inputDataModel: InputDataModel) {
        // Stored before dataReceived, because the permission, location and connection steps all
        // read this field.
        this.inputDataModel = inputDataModel
        dataReceived()
    }

    override fun failure() {
        // Ends with result -5 without touching barProgressDialog1, which may not exist yet at this
        // stage.
        error_msg_Saltdata("Invalid salt data.")
    }

    override fun successCallback(jsonObject: JSONObject, servicetype: String) {
        // Each reply comes with the service type it was sent under, and that string selects the
        // branch in receiveresponse.
        receiveresponse(jsonObject, servicetype)
    }

    /**
     * With a stored bluetoothID, the reader is connected directly, its serial and firmware are
     * read, and the external IP lookup starts; the transaction then begins from ipAsync(). Without
     * one, an already connected reader starts the transaction at once; otherwise the reader picker
     * opens and its answer decides (onActivityResult, then onResume).
     */
    private fun initialize() {
        // A null bluetoothID and an empty one both count as having no stored reader.
        if (inputDataModel!!.bluetoothID != null && inputDataModel!!.bluetoothID!!
                .length != 0
        ) {
            // The reader SDK is set up in Bluetooth mode before each connect attempt;
            // onActivityResult does the same before its own attempt.
            PairDevice.intilizeBTOnCreate(this,
                CommEnum.CONNECTMODE.BLUETOOTH,
                4)
            if (PairDevice.BTConnectDevice(inputDataModel!!.bluetoothID)) {
                // deviceMAC must be set before deviceInfo, which builds GetDeviceInfo from it.
                bluetoohPojo!!.deviceMAC = inputDataModel!!.bluetoothID
                deviceInfo()
                updateIP()
            } else {
                error_msg("Your Bluetooth device is not enable please pair your device and try again !")
            }
        } else {
            // checkConnectionStatus returns false when it opens the picker or hits an exception,
            // and then no transaction starts here.
            if (checkConnectionStatus()) iniTransaction(inputDataModel)
        }
    }

    private fun updateIP() {
        if (cd.isConnectingToInternet(this@NewMatmArrActivity))
            // The activity is passed twice, once as the context and once as the ipCallBack, so the
            // looked-up address arrives in ipAsync.
            ExternalIP(
                this@NewMatmArrActivity,
                this@NewMatmArrActivity
            ).execute() else error_msg("Please check your internet connection ")
    }

    override fun permissionsGranted() {
        Toast.makeText(this, "Permissions granted!", Toast.LENGTH_SHORT).show()
    }

    override fun permissionsDenied() {
        Toast.makeText(this, "Permissions Denied!", Toast.LENGTH_SHORT).show()
    }

    /**
     * All three permissions are needed. If any one is missing the request path runs; if all are
     * granted it goes straight to reading the device ID and then the location.
     */
    fun loadIMEI() {
        // Check if the READ_PHONE_STATE permission is already available.
        val applicationContext = this.applicationContext
        if (ActivityCompat.checkSelfPermission(applicationContext,
                Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission()
        } else {
            // READ_PHONE_STATE permission is already been granted.

            doPermissionGrantedStuffs()
        }
    }

    /**
     * Requests the READ_PHONE_STATE permission.
     * If the permission has been denied previously, a dialog will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    private fun requestReadPhoneStatePermission() {
        // Android returns true here only after the user has already refused READ_PHONE_STATE once,
        // so the rationale dialog appears only on a repeat request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.READ_PHONE_STATE
            )
        ) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // For example if the user has previously denied the permission.

            val requestPermissionText = getString(R.string.permission_read_phone_state_rationale)
            alertPerm(requestPermissionText,
                DialogInterface.OnClickListener { dialog, which ->
                    // Request the permission. The result will be received in onRequestPermissionResult().
                    ActivityCompat.requestPermissions(this@NewMatmArrActivity,
                        arrayOf(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSIONS_REQUEST_READ_PHONE_STATE)
                    // Runs right after the request is made, before any answer arrives. It checks
                    // all three permissions again and does nothing while they are pending, so the
                    // real continuation comes from onRequestPermissionsResult.
                    doPermissionGrantedStuffs()
                })
        } else {
            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSIONS_REQUEST_READ_PHONE_STATE)
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray,
    ) {
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            // A size of 3 matches the three permissions requested under code 0. A cancelled
            // request returns an empty array and falls into the denial branch.
            if (grantResults.size == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // permission has been granted, continue as usual
                doPermissionGrantedStuffs()
            } else {
                // permission was not granted
                val denyPermissionText: String =
                    getString(R.string.permissions_not_granted_read_phone_state)
                // The dialog cannot be cancelled, and its only button reruns loadIMEI, which asks
                // again for whatever is still missing.
                alertPerm(denyPermissionText,
                    DialogInterface.OnClickListener { dialog, which ->
                        // Keep asking for permission until it's granted
                        loadIMEI()
                    })
            }
        }
    }

    /**
     * Because setCancelable(false) is set, the dialog can only be closed through its positive
     * button, which always runs okListener.
     */
    private fun alertPerm(msg: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this@NewMatmArrActivity)
            .setTitle("Permission Request")
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(android.R.string.yes, okListener)
            .setIcon(R.mipmap.ic_launcher_round)
            .show()
    }

    /**
     * Once READ_PHONE_STATE permission has been granted, the actual TelephonyManager can be used.
     */
    private fun doPermissionGrantedStuffs() {
        //Have an  object of TelephonyManager
        val tm: TelephonyManager
        // The checks repeat here because this method is also called from the rationale dialog
        // before any grant has come back.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
            tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // From Android O on the ANDROID_ID is used, before that the IMEI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID)
                // The !! requires a non-null ID. The value is stored on inputDataModel, which goes
                // with later server requests.
                inputDataModel!!.IMEI = imei!!
                // With an ID stored, the flow moves on to the location check.
                myLocation()
            } else {
                imei = tm.deviceId
                inputDataModel!!.IMEI = imei!!
                myLocation()
            }
        }
    }

    protected var imei: String? = null
    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        // Every resume reruns the location check. This is how the flow continues after the
        // Bluetooth picker, a permission dialog or the location-settings dialog closes, and it is
        // skipped once finish has been called.
        if (!isFinishing) myLocation()
        super.onResume()
    }

    override fun onDestroy() {
        // Stopping the shared queue halts its dispatchers, so queued requests are not sent after
        // the activity is gone.
        requestQueue?.stop()
        super.onDestroy()
    }

    /**
     * Also used by the Bluetooth menu item, which ignores the return value. It returns true only
     * when the reader is already connected and its details have been read.
     */
    fun checkConnectionStatus(): Boolean {
        var connected = false
        try {
            if (PairDevice.checkBTConnectionStatus()) {
                deviceInfo()
                Toast.makeText(this@NewMatmArrActivity, "Device Connected", Toast.LENGTH_SHORT)
                    .show()
                connected = true
            } else {
                // The progress dialog is closed while the picker is in front; showResult in
                // onActivityResult shows it again.
                barProgressDialog1!!.dismiss()
                startActivityForResult(Intent(this@NewMatmArrActivity,
                    BluetoothList_Activty::class.java), L3_AEPS_Resposne)
            }
        } catch (ex: Exception) {
            // Any exception disconnects the reader, and the method returns false.
            PairDevice.disconnectBTDevice()
        }
        return connected
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only request code 202; resultCode is not checked. The chosen MAC arrives in the
        // "mac1" extra and becomes deviceMAC once the connection succeeds; onResume() then starts
        // again with it. Leaving the picker without a choice ends the session.
        if (data == null && requestCode == L3_AEPS_Resposne) {
            error_msg("Your Bluetooth device is not enable please pair your device and try again !")
        } else if (data != null && requestCode == L3_AEPS_Resposne) {
            showResult("Connecting Bluetoooth")
            PairDevice.intilizeBTOnCreate(this,
                CommEnum.CONNECTMODE.BLUETOOTH,
                4)
            // bluetoothID is replaced even when the connect attempt fails. The next initialize,
            // reached from onResume, will then try that address again and end the session if it
            // still fails.
            inputDataModel!!.bluetoothID = data.getStringExtra("mac1")
            if (PairDevice.BTConnectDevice(inputDataModel!!.bluetoothID)) {
                bluetoohPojo!!.deviceMAC = inputDataModel!!.bluetoothID
            } else {
                Log.d("Bluetooth", "Device not connected")
            }
        }
    }

    /*To call google Services...*/
    @Synchronized
    private fun setUpGClient() {
        // enableAutoManage with id 0 ties the client to this activity's lifecycle, and the
        // play-services library allows only one auto-managed client per id per activity.
        googleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, 0, this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        // A successful connection calls onConnected, which continues to checkPermissions.
        googleApiClient!!.connect()
    }

    /*Called on every location Changes*/
    override fun onLocationChanged(location: Location) {
        // Keeps only the most recent fix on this field. The coordinates sent to the server come
        // from getLastLocation inside myLocation's settings callback.
        mylocation = location
    }

    /*To call on Location changes...*/
    override fun onConnected(connectionHint: Bundle?) {
        // Clears the guard so that a check interrupted by a lost connection does not block the
        // next one.
        locationCheckPending = false
        checkPermissions()
    }

    override fun onConnectionFailed(result: ConnectionResult) {}
    override fun onConnectionSuspended(cause: Int) {}
    /**
     * Proceeds only when the client is connected and both fine location and phone state are
     * granted. On a successful settings check it saves the coordinates and calls initialize. A
     * null client ends the session, while a disconnected client or missing permission just returns
     * and waits for the next call.
     */
    fun myLocation() {
        if (googleApiClient != null) {
            if (googleApiClient!!.isConnected) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // A settings check is already in flight, so this call leaves the outcome to
                    // that check's callback.
                    if (locationCheckPending) return
                    locationCheckPending = true
                    mylocation =
                        LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    val mLocationRequest = LocationRequest()
                    // Both the normal and the fastest update interval are 3000 ms, so
                    // high-accuracy fixes arrive about every three seconds.
                    mLocationRequest.interval = 3000
                    mLocationRequest.fastestInterval = 3000
                    mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    val builder = LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest)
                    // setAlwaysShow(true) shows the settings dialog without the option to turn it
                    // down for good.
                    builder.setAlwaysShow(true)
                    // These updates feed onLocationChanged for as long as the client stays
                    // connected.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                        mLocationRequest,
                        this)
                    val result = LocationServices.SettingsApi
                        .checkLocationSettings(googleApiClient, builder.build())
                    result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
                        override fun onResult(result: LocationSettingsResult) {
                            // Cleared first, so any later call can start a new check whatever
                            // status arrives.
                            locationCheckPending = false
                            val status = result.status
                            val statusCode: Int = status.statusCode
                            when (statusCode) {
                                // Permissions are checked again because this callback runs some
                                // time after the request was made.
                                LocationSettingsStatusCodes.SUCCESS -> if (ContextCompat
                                        .checkSelfPermission(this@NewMatmArrActivity,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat
                                        .checkSelfPermission(this@NewMatmArrActivity,
                                            Manifest.permission.READ_PHONE_STATE) ==
                                    PackageManager.PERMISSION_GRANTED) {
                                    // getLastLocation can return null when no fix is available
                                    // yet, and that case ends the session with -4.
                                    if (LocationServices.FusedLocationApi
                                            .getLastLocation(googleApiClient) != null) {
                                        mylocation =
                                            LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                                        inputDataModel!!.Latitude =
                                            mylocation!!.latitude.toString()
                                        inputDataModel!!.logitude =
                                            mylocation!!.longitude.toString()
                                        Log.d("latitude",
                                            mylocation!!.latitude.toString())
                                        Log.d("Longitude",
                                            mylocation!!.longitude.toString())
                                        // Called once per successful settings check, so each
                                        // resume that gets this far runs initialize again with the
                                        // current bluetoothID.
                                        initialize()
                                    } else {
                                        error_msg("Unable to find your location... Please try again")
                                    }
                                }
                                // Opens the system dialog for turning location on. Status codes
                                // other than SUCCESS and RESOLUTION_REQUIRED lead to no action at
                                // all.
                                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                                    try { // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                                        status.startResolutionForResult(this@NewMatmArrActivity,
                                            REQUEST_CHECK_SETTINGS_GPS)
                                    } catch (e: IntentSender.SendIntentException) {
                                        e.printStackTrace()
                                    }
                            }
                        }
                    })
                } else {
                    Log.d("Permission", "Permission denied...Please Check your application setting")
                }
            }
        } else {
            error_msg("Unable to find your location... Please trun on your location")
        }
    }

    override fun errorMsg(string: String, error_code: String, errorCallBack: ErrorCallBack) {
        // Forwards the error code, so the caller receives result -2 with "ResponseCode" set.
        error_msg(string, error_code)
    }

    private fun iniTransaction(inputDataModel: InputDataModel?) {
        // The view model is expected to answer through initJson with the request body.
        aarviewViewModel!!.initCall(inputDataModel!!, this)
    }


    override fun initJson(jsonObject: JSONObject) {
        if (cd.isConnectingToInternet(this@NewMatmArrActivity)) {
            // Sent under the service type "iniTransaction", which receiveresponse matches to
            // handle the reply.
            callServer(jsonObject, "iniTransaction", WebConfig.initTransaction)
        } else {
            error_msg("Please check your internet connection ")
        }
    }

    override fun loadFailure(string: String, errorCallBack: ErrorCallBack) {
        // Passes the current inputDataModel and this activity, as the listener, to the supplied
        // ErrorCallBack.
        errorCallBack.loadfailureUpdate(inputDataModel!!, string, this)
    }

    override fun loadCallBack(jsonObject: JSONObject) {
        if (cd.isConnectingToInternet(this@NewMatmArrActivity))
            // Sent under "postPayLoadFaliure"; the matching branch in receiveresponse does not end
            // the activity.
            callServer(jsonObject, "postPayLoadFaliure", WebConfig.postPayLoadFaliure)
        else
            error_msg("Please check your internet connection ")
    }


    override fun readCardUpdate(jsonObject: JSONObject) {
        if (cd.isConnectingToInternet(this@NewMatmArrActivity))
            // The reply is handled by the view model's successResponse in the "post_readcard_data"
            // branch.
            callServer(jsonObject, "post_readcard_data", WebConfig.postPayLoad)
        else
            error_msg("Please check your internet connection ")
    }


    /**
     * Reads the serial number and firmware from the reader at deviceMAC, so a connected reader and
     * a set deviceMAC are preconditions.
     */
    fun deviceInfo() {
        val deviceInfo: GetDeviceInfo = GetDeviceInfo(bluetoohPojo!!.deviceMAC)
        bluetoohPojo!!.deviceSerialNumber = deviceInfo.getserialNo()
        bluetoohPojo!!.deviceFirmwareVersion = deviceInfo.getPosVersion()
        Log.d("bluethoothlog", bluetoohPojo.toString())
    }

    override fun showResults(string: String) {
        showResult(string)
    }

    override fun cancelDialog() {
        barProgressDialog1!!.dismiss()
    }

    /**
     * The !! on result throws before any UI work if result is null. runOnUiThread lets callers on
     * other threads update the dialog safely.
     */
    private fun showResult(result: String?) {
        Log.d(TAG, result!!)
        runOnUiThread {
            barProgressDialog1!!.setMessage(result)
            val spannable = SpannableString(result)
            // The span scales the whole text to 90 percent, and this second setMessage replaces
            // the plain text set just above.
            spannable.setSpan(RelativeSizeSpan(0.9f), 0, spannable.length, 0)
            barProgressDialog1!!.setMessage(spannable)
            // Shows the dialog again even if an earlier step dismissed it.
            barProgressDialog1!!.show()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        this.menu = menu
        // The icon reflects the reader state at the moment the menu is built.
        if (PairDevice.checkBTConnectionStatus()) {
            menu.findItem(R.id.bluetooth)
                .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_bluetooth_connected))
        } else {
            menu.findItem(R.id.bluetooth).setIcon(
                ContextCompat.getDrawable(this, R.drawable.ic_bluetooth))
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.bluetooth) {
            checkConnectionStatus()
            return true
        } else if (id == R.id.Languagesetting) {
            Call_Languagelist()
            return true
        } else if (id == R.id.updateAid) {
            // This branch does not return true, so the method returns whatever the superclass
            // returns.
            updateAID()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun Call_Languagelist() {
        val jsonObject = JSONObject()
        try {
            // Sent with an empty body. Exceptions thrown by callServer are only printed, and the
            // activity stays open.
            callServer(jsonObject, "Call_LanguageList", WebConfig.setLanguage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateAID() {
        val jsonObject = JSONObject()
        try {
            // Sent with an empty body. Both possible replies end the activity through error_msg.
            callServer(jsonObject, "updateAID", WebConfig.updateaid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ends the session with result -2, carrying both the message and the response code.
     */
    fun error_msg(msg: String?, responseCode: String?) {
        barProgressDialog1!!.dismiss()
        val intent = Intent()
        intent.putExtra("Responce", msg)
        intent.putExtra("ResponseCode", responseCode)
        setResult(-2, intent)
        finish()
    }

    /**
     * Ends the session with result -4, carrying the message only.
     */
    fun error_msg(msg: String?) {
        barProgressDialog1!!.dismiss()
        val intent = Intent()
        intent.putExtra("Responce", msg)
        setResult(-4, intent)
        finish()
    }

    fun error_msg_Saltdata(msg: String?) {
        val intent = Intent()
        intent.putExtra("Responce", msg)
        setResult(-5, intent)
        finish()
    }

    /**
     * The reply arrives as "registerDeviceStatusUpdate", and both outcomes end the activity with
     * -2 and the server's code.
     */
    private fun registerDeviceStatusUpdate(loadDukp: LoadDukptModel) {
        val jsonObject = JSONObject()
        try {
            // userTxnId is taken from inputDataModel.clientRefID, and the other two fields come
            // from the LoadDukptModel passed in.
            jsonObject.put("userTxnId", inputDataModel!!.clientRefID)
            jsonObject.put("checkValue", loadDukp.resCheckValue)
            jsonObject.put("rkiResponse", loadDukp.rkiResponse)
            callServer(jsonObject, "registerDeviceStatusUpdate", WebConfig.Register_Device)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Callback for volley failures
    override fun failure(activity: Application, error: VolleyError) {
        barProgressDialog1!!.dismiss()
        Log.d("AGENTBALANCEerror", error.toString())
        // The first matching subclass decides the message. Every branch, including unknown error
        // types, ends with result -4.
        if (error is NetworkError) {
            error_msg("Cannot connect to Internet...Please check your connection!")
        } else if (error is ServerError) {
            error_msg("Server Error ! Please try again later")
        } else if (error is AuthFailureError) {
            error_msg("AuthFailure...Please enter valid Username and Password.")
        } else if (error is ParseError) {
            error_msg("Parsing error! Please try again after some time!!")
        } else if (error is TimeoutError) {
            error_msg("CConnection TimeOut! Please check your internet connection.")
        } else {
            error_msg("Internal Saver Error")
        }
    }

    override fun commApiCall(jsonObject: JSONObject, url: String) {
        TODO("Not yet implemented")
    }

    @Throws(IOException::class, GeneralSecurityException::class, JSONException::class)
    override fun passApiData(request: JSONObject, inputDataModel: InputDataModel, servicetype: String, url: String?) {
        // The first call creates the queue and stores it, and later calls reuse the same queue.
        val queue = requestQueue ?: Volley.newRequestQueue(this@NewMatmArrActivity).also { requestQueue = it }
        // hh is the 12-hour field with no AM/PM marker. A time of 14:05:09 therefore appears as
        // 02-05-09, just like 02:05:09.
        val sdf = SimpleDateFormat("dd-MM-yyyy-hh-mm-ss")
        val currentDateandTime = sdf.format(Date())
        // Trims characters at or below a space from both ends; this format never produces any.
        val timeKeyRequest = currentDateandTime.trim { it <= ' ' }
        // The same timeKeyRequest string is both RSA-encrypted here and passed to ENCRYPT_MATM
        // below, so the key and the body must be built from one value.
        val encrptedkey =
            Base64.encodeToString(RSA().encrypt(timeKeyRequest),
                Base64.NO_WRAP)
        val aepsRepo = AarRepository()
        // The encoded request is wrapped as {"bodyData": ...}. It is posted with the merchant IDs,
        // the encrypted key, the progress dialog and the service type, and this activity is the
        // callback.
        aepsRepo.networkPostCall(application,
            url!!,
            queue,
            JSONObject().put("bodyData",
                ENCRYPT_MATM().encode(request.toString(), timeKeyRequest)),
            inputDataModel.merchantId,
            inputDataModel.subMerchantId,
            encrptedkey,
            barProgressDialog1!!,
            this@NewMatmArrActivity,
            servicetype)
    }


    @Throws(Exception::class)
    fun callServer(request: JSONObject, servicetype: String, url: String) {
        // Every request carries the current inputDataModel and bluetoohPojo, so both must be set
        // before any call, including the menu-driven ones.
        aarviewViewModel!!.requestCallJson(request,
            inputDataModel!!,
            this@NewMatmArrActivity,
            bluetoohPojo!!,
            servicetype,
            url)
    }

    override fun deviceRegSuccess(loadDukptModel: LoadDukptModel) {
        // Turns the loaded key result into a status post back to the server.
        registerDeviceStatusUpdate(loadDukptModel)
    }

    override fun finalSuccess(readCardModal: ReadCardModal) {
        // Stored before the worker thread starts, because the later "post_readcard_data" reply
        // reads this field.
        this.readCardModal = readCardModal
        Log.d("timere", readCardModal.timeStamp)
        // The timestamp must contain at least two colons, and the parts after them must join into
        // an Int. For "yyyy-MM-dd HH:mm:ss", the minutes 07 and seconds 45 join into "0745", which
        // is logged as 745.
        val timeStamp = readCardModal.timeStamp!!.split(":").toTypedArray()
        Log.d("timeStamp", timeStamp[1].plus(timeStamp[2]).toInt().toString())

        if (inputDataModel!!.transactionType == "Balance Enquiry") {
            // The card read runs on a worker thread. The else branch repeats the same sequence for
            // every other transaction type.
            Thread {
                // amount must parse as a Long, or toLong throws inside the thread.
                if (aarviewViewModel!!.getCarddata(readCardModal,
                        inputDataModel!!.amount.toLong(),
                        inputDataModel!!,
                        this@NewMatmArrActivity,
                        bluetoohPojo?.deviceSerialNumber!!,
                        this@NewMatmArrActivity)
                ) {
                    ///success start
                    if (readCardModal.reponseMessage == "Success") {
                        Log.d("time",
                            "${
                                Utils.diffrenceInseconds(readCardModal.timeStamp,
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                        .format(Date())).toInt()
                            }")

                        // The value Utils.diffrenceInseconds returns for the card timestamp and
                        // the current time must lie strictly between 0 and 180. A value of 45
                        // passes, while 0, 180 and any negative value all decline.
                        if (Utils.diffrenceInseconds(readCardModal.timeStamp,
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(Date())).toInt() > 0
                            && Utils.diffrenceInseconds(readCardModal.timeStamp,
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(Date())).toInt() < 180) {
                            // Only a successful read inside the time window moves on to sending
                            // the card data.
                            aarviewViewModel!!.readCardData(readCardModal,
                                this@NewMatmArrActivity,
                                inputDataModel!!)
                        } else {
                            error_msg("Transaction Declined  By Time")
                        }///Timer check end
                    } else {
                        error_msg("Card read failure...Please try again")
                    }
                    ///Success end
                } else {
                    error_msg("Unable to read card...Please try again")
                }
            }.start()
        } else {
            Thread {
                // Same card-read, status and time-window steps as the balance-enquiry branch.
                if (aarviewViewModel!!.getCarddata(readCardModal,
                        inputDataModel!!.amount.toLong(),
                        inputDataModel!!,
                        this@NewMatmArrActivity,
                        bluetoohPojo?.deviceSerialNumber!!,
                        this@NewMatmArrActivity)
                ) {
                    ///success start
                    if (readCardModal.reponseMessage == "Success") {
                        Log.d("time",
                            "${
                                Utils.diffrenceInseconds(readCardModal.timeStamp,
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                        .format(Date())).toInt()
                            }")

                        if (Utils.diffrenceInseconds(readCardModal.timeStamp,
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())).toInt() > 0
                            && Utils.diffrenceInseconds(readCardModal.timeStamp,
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())).toInt() < 180) {
                            aarviewViewModel!!.readCardData(readCardModal,
                                this@NewMatmArrActivity,
                                inputDataModel!!)
                        } else {
                            error_msg("Transaction Declined  By Time")
                        }///Timer check end
                    } else {
                        error_msg("Card read failure...Please try again")
                    }
                    ///Success end
                } else {
                    error_msg("Unable to read card...Please try again")
                }
            }.start()
        }
    }

    fun receiveresponse(response: JSONObject?, servicetype: String) {
        // Service types are compared with ===, by reference. The literals passed to callServer()
        // are interned constants, so they match. An equal string built at runtime would not match
        // and would fall through to the final timeout branch.
        if (servicetype === "Call_LanguageList") {
            // optString returns "" for a missing key, so a reply without responseCode takes the
            // else branch; the comparison ignores case.
            if (response!!.optString("responseCode").equals("200", ignoreCase = true)) {
                var languagename: String? = ""
                // Only the key "1" is read, and each successful reply appends a new entry.
                val languageList = LanguageList("1", response.optString("1"))
                languageLists.add(languageList)

                languagename = languageLists[0].languagename
                Log.d("langname", "LanguageName$languagename")
            } else {
                error_msg("Something Went wrong in language setting")
            }
        } else if (servicetype === "updateAID") {
            if (response!!.optString("responseCode").equals("200", ignoreCase = true)) {
                error_msg("AID Updated Successfullly")
            } else {
                error_msg("AID Not Updated")
            }
        } else if (servicetype === "Call_Language_image") {
            Log.d("SetLanguageImageres", "$response")
            if (response!!.optString("responseCode").equals("200", ignoreCase = true)) {
                // LoadBitmap's boolean result picks between the two messages, and either way the
                // activity ends with -4.
                val b = LOADBITMAP.LoadBitmap(response)
                if (b) {
                    error_msg("Language set successfuly")
                } else {
                    error_msg("Language not set successfuly")
                }
            } else {
                error_msg("Language not set successfuly", response.optString("responseCode"))
            }
        } else if (servicetype === "iniTransaction") {
            Log.d("inittransactionres", "$response")
            if (response != null) {
                // 201 sends the reply on to deviceCall; 200 continues with the EMV setup through
                // call200.
                if (response.optString("responseCode").equals("201", ignoreCase = true)) {
                    aarviewViewModel!!.deviceCall(response, this@NewMatmArrActivity)
                } else if (response.optString("responseCode").equals("200", ignoreCase = true)) {
                    try {
                        // imageData holds JSON as a string and is parsed here. A parse failure is
                        // only printed, and the flow continues.
                        LOADBITMAP.LoadBitmap(JSONObject(response.optString("imageData")))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // The reader is checked again, since the connection may have dropped during
                    // the round trip.
                    if (PairDevice.checkBTConnectionStatus()) {
                        response.optString("SetEmvParamTLV")
                        aarviewViewModel!!.call200(response, inputDataModel!!, this@NewMatmArrActivity)
                    } else {
                        error_msg("Card Not Read")
                    }
                } else {
                    error_msg(response.optString("responseMessage")
                            + " " + response.optString("responseCode"))
                }
            } else {
                error_msg("Unable to start transaction... Please try again")
            }
        } else if (servicetype === "post_readcard_data") {
            // The view model gets the reply together with the stored card data and input model to
            // finish the transaction.
            aarviewViewModel!!.successResponse(response!!,
                readCardModal!!,
                inputDataModel!!,
                this@NewMatmArrActivity)
        } else if (servicetype === "Reversal_process") {
            Log.d("resResponse", "$response")
            // "000" counts as a successful reversal and returns -4. Any other code returns -2 with
            // the fixed code "250".
            if (response!!.optString("responseCode")
                    .equals("000", ignoreCase = true)
            ) {
                error_msg(" Reversal done successfuly")
            } else {
                error_msg("Transaction Decline", "250")
            }
        } else if (servicetype === "registerDeviceStatusUpdate") {
            Log.d("jsonchannelresponse", "$response")
            // Only "210" counts as registered. Both outcomes return the server's code through
            // result -2.
            if (response!!.optString("responseCode")
                    .equals("210", ignoreCase = true)
            ) {
                error_msg("Device Register Successfully", response.optString("responseCode"))
            } else {
                error_msg("Device Register Unsuccessful", response.optString("responseCode"))
            }
        } else if (servicetype === "postPayLoadFaliure") {
            response!!.optString("ResponseCode").equals("200", ignoreCase = true)
        } else {
            // Any service type not matched above ends here, as do equal strings that are not the
            // same object.
            error_msg("Transaction timeout... Please try again")
        }
    }

    /**
     * finish() only schedules the close, so the dismiss after it still runs.
     */
    override fun updateSuccessResponse(string: String) {
        val intent = Intent()
        intent.putExtra("Responce", string)
        // This is the only path in this class that returns RESULT_OK.
        setResult(RESULT_OK, intent)
        finish()
        barProgressDialog1!!.dismiss()
    }

    override fun updateFailResponse(string: String) {
        val intent = Intent()
        intent.putExtra("Responce", string)
        // An update failure returns -3 with the message in "Responce".
        setResult(-3, intent)
        finish()
        barProgressDialog1!!.dismiss()
    }
}
