/*
 * Lets the user pick a device from the phone's bonded Bluetooth devices and returns its address to
 * the calling activity as a result. onCreate sets up the Bluetooth link through PairDevice, builds
 * the list and calls refeshList. refeshList fills the adapter from the bonded devices, then starts
 * either a Controler device search or plain adapter discovery, depending on searchuseapi. The
 * Connect button reads the selected row and returns it; refresh relaunches this screen, and back
 * asks for confirmation before leaving.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.activity

import android.app.Dialog
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.mf.mpos.pub.CommEnum
import com.mf.mpos.pub.Controler
import com.dralelix.rapipaymatm10arr.R
import com.dralelix.rapipaymatm10arr.rapipaymatm100.Adapter.BluetoothListAdapter
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.BluetoothItem
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.CustomProgessDialog
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.MyApplication
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.PairDevice

class BluetoothList_Activty : AppCompatActivity() {

    var mListView: ListView? = null
    var btAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    var mAdapter: BluetoothListAdapter? = null
    var openBtn: Button? = null
    var Connect: Button? = null
    lateinit var home: ImageView
    lateinit var refreshBtn: ImageView
    var waitDialog: ProgressDialog? = null
    /**
     * Starts false. Only when true does refeshList use the Controler search, which also disables
     * openBtn for ten seconds.
     */
    var searchuseapi: Boolean = false
    var rv: View? = null
    var mac1: String? = null
    var barProgressDialog: ProgressDialog? = null
    /**
     * Message what 1 and 3 both show msg.obj as text in waitDialog, 2 dismisses it and 4 shows it
     * again; other values do nothing. refeshList also posts its delayed stop through this handler.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    showResult(msg.obj as String)
                }
                2 -> {
                    waitDialog!!.dismiss()
                }
                3 -> {
                    showResult(msg.obj as String)
                }
                4 -> {
                    waitDialog!!.show()
                }
            }
        }
    }

    private val mListClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Only records the chosen row; no connection is attempted until Connect is pressed.
            mAdapter!!.setSelected(position)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bluetooth_list__activty)
        PairDevice.intilizeBTOnCreate(this@BluetoothList_Activty, CommEnum.CONNECTMODE.BLUETOOTH, 4)
        waitDialog = ProgressDialog(this@BluetoothList_Activty)
        setSupportActionBar(findViewById<Toolbar>(R.id.bluetooth_Toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false);
        initialize()


    }

    private fun initialize() {
        mAdapter = BluetoothListAdapter(this)
        mListView = findViewById(R.id.listview)
        mListView!!.adapter = mAdapter
        mListView!!.setFastScrollEnabled(true)

        mListView!!.setOnItemClickListener(mListClickListener)
        Connect = findViewById(R.id.saveBtn)
        home = findViewById(R.id.bluetoothcancle)
        refreshBtn = findViewById(R.id.bluetoothRefresh)
        // Stops any discovery still running before refeshList lists devices and starts a search
        // again.
        btAdapter!!.cancelDiscovery()
        refeshList()
        Connect!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = CustomProgessDialog(this@BluetoothList_Activty, "Connecting Bluetoooth");


                // A negative selection means no row has been clicked yet, so a toast is shown
                // instead of returning.
                if (mAdapter!!.getSelected() >= 0) {
                    (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).getAdapter().cancelDiscovery();
                    mac1 = (mAdapter!!.getItem(mAdapter!!.getSelected()) as BluetoothItem).getAddress();
                    val intent = Intent()
                    // Data you need to pass to activity
                    intent.putExtra("bloothstatus", "connected")
                    intent.putExtra("mac1", mac1)
                    // Result code 202 with the "bloothstatus" and "mac1" extras is the only path
                    // that returns an address. Home and back finish without setting a result, so
                    // the caller gets the default cancelled result.
                    setResult(202, intent)
                    dialog.hide_progress()
                    finish()
                }else
                {
                    Toast.makeText(MyApplication.getInstance(), "Choosedevices",Toast.LENGTH_LONG).show()
                }

            }


        })

        // Back to the waiting session without a choice.
        home.setOnClickListener {
            finish()
        }

        refreshBtn.setOnClickListener {
            // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's caller on to the new instance, so
            // a later Connect there still delivers 202 to the original caller. This instance then
            // finishes so only the fresh list remains.
            startActivity(Intent(this@BluetoothList_Activty, BluetoothList_Activty::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            finish()
        }
    }




    /**
     * Clears the list and refills it from the bonded set, each row unselected. For example, two
     * bonded devices give exactly two rows before any search results. In the startDiscovery
     * branch, nothing here adds newly found devices to the list.
     */
    protected fun refeshList() {
        val devices: Set<BluetoothDevice>
        devices = btAdapter!!.getBondedDevices()
        mAdapter!!.clear()
        for (device in devices) {
            mAdapter!!.addItem(BluetoothItem(device.getName(), device.getAddress(), false))
        }
        mAdapter!!.notifyDataSetChanged()
        if (searchuseapi) {
            openBtn!!.setEnabled(false)
            Controler.startSearchDev(object : Controler.IonSearchDev {
                override fun onSearchDev(bluetoothDevice: BluetoothDevice) {

                    // Each device found by the Controler search is appended and the list redrawn
                    // at once; the same address can appear twice if it is also bonded.
                    mAdapter!!.addItem(BluetoothItem(bluetoothDevice.getName(), bluetoothDevice.getAddress(), false))
                    mAdapter!!.notifyDataSetChanged()

                }
            })
            // After 10000 ms (ten seconds) the Controler search is stopped and openBtn is
            // re-enabled.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    openBtn!!.setEnabled(true)
                    Controler.stopSearchDev()
                }
            }, 10000)
        }
        else {
            btAdapter!!.startDiscovery()
        }
    }

    /**
     * Posts to the UI thread so handler messages or other threads can call it. The span doubles
     * the text size across the whole message, and the dialog stays open until a what 2 message
     * dismisses it.
     */
    private fun showResult(msg: String) {
        runOnUiThread(object : Runnable {
            override fun run() {
                val spanText = SpannableString(msg)
                spanText.setSpan(RelativeSizeSpan(2.0f), 0, spanText.length, 0)
                waitDialog!!.setMessage(spanText)
                waitDialog!!.show()
            }
        })
    }

    /**
     * Back does not close the screen directly; it opens the confirmation dialog.
     */
    override fun onBackPressed() {
        backdialog()
    }

    private fun backdialog() {
        val backDialog = Dialog(this)
        backDialog.setContentView(R.layout.exitapp_layout);
        val alertMsg = backDialog.findViewById(R.id.alertmsg) as TextView
        alertMsg.text = "Are you sure you want to Back ?"
        val alertbuttoncancle = backDialog.findViewById(R.id.alertbuttoncancle) as Button
        val alertbutton = backDialog.findViewById(R.id.alertbutton) as Button

        alertbuttoncancle.setOnClickListener {
            backDialog.dismiss()
        }
        // Confirming finishes without calling setResult.
        alertbutton.setOnClickListener {
            backDialog.dismiss()
            finish()
        }


        backDialog.show()
    }

}
