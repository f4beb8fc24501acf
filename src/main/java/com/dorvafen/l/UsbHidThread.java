/*
 * Runs a background thread that keeps calling the device object from f.f() with a buffer size of
 * 64 and appends every returned byte, in order, to a shared concurrent queue that other threads
 * can drain. start() sets the running flag before starting the reader, and stop() only clears that
 * flag.
 */
package com.dorvafen.l;

import android.util.Log;

import com.mf.mpos.util.Misc;
import com.dorvafen.k.f;

import java.util.concurrent.ConcurrentLinkedQueue;

public class UsbHidThread {
    private static final String TAG = "com.dorvafen.l.c";
    /**
     * Written by the caller's thread and read by the reader loop; volatile makes a stop() call
     * visible to the loop.
     */
    private volatile boolean running;
    public ConcurrentLinkedQueue<Byte> receivedBytes;
    private ReadThread readThread;
    private final int bufferSize = 64;

    private b hidDevice = f.f();



    public UsbHidThread() {
        receivedBytes = new ConcurrentLinkedQueue<Byte>();
        Log.d(TAG, "UsbHidThread Init");
        this.readThread = new ReadThread();
    }

    public void start() {
        Log.d(TAG, "UsbHidThread start");
        this.running = true;
        if (this.readThread != null) {
            // A Thread can be started only once, so a second start() call throws
            // IllegalThreadStateException.
            this.readThread.start();
        }
    }

    public void stop() {
        // The thread is not interrupted, so the loop ends only when it next checks the flag after
        // its current read returns.
        this.running = false;
    }

    public class ReadThread extends Thread {

        @Override
        public void run() {
            Log.d(TAG, "UsbHidThread run1");

            // Bytes left over from earlier use are dropped when the reader begins.
            receivedBytes.clear();
            while (running) {
                if (hidDevice != null) {
                    try {
                        byte[] recvData = hidDevice.a(bufferSize);
                        if (recvData != null) {
                            String msg = "hid recv:" + Misc.hex2asc(recvData);
                            Log.d(TAG, msg);
                            for(int i=0; i<recvData.length; i++){
                                receivedBytes.add(recvData[i]);
                            }
                        }
                    }
                    catch (NullPointerException ex){
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
