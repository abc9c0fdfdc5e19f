/*
 * Sends Wi-Fi credentials to a device by one-shot UDP smart config, then waits for the device's
 * UDP reply. init must run first, because it creates oneshotConfig and stores the context that
 * start, stopConfig and both workers use; the context must be an Activity, since the workers cast
 * it. start launches a listener thread (UdpHelper) and a config thread (UDPReqThread). Both report
 * through Handler h, with message 11 carrying the reply as hex and 12 carrying an error, and each
 * report calls stopConfig, which ends the listener by setting the flag and closing its socket.
 */
package com.galmera.meijing.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.winnermicro.smartconfig.ConfigType;
import com.winnermicro.smartconfig.IOneShotConfig;
import com.winnermicro.smartconfig.SmartConfigFactory;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class DeviceConnectUtil {
    private SmartConfigFactory factory = null;
    private IOneShotConfig oneshotConfig = null;
    private Context context;
    private Thread tReceived;
    private volatile Boolean isThreadDisable = false; // 指示监听线程是否终止
    /**
     * Volatile because the listener thread sets it while stopConfig closes it from the handler's
     * thread.
     */
    private volatile DatagramSocket listenSocket;

    private boolean isStart = false;
    /**
     * getWifiApState uses the constant order as an index, so the order must match the integer
     * states returned by the reflected call.
     */
    public enum WIFI_AP_STATE {
        WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
    }


    private UdpHelper udphelper;
    public void init(Context context) {
        factory = new SmartConfigFactory();
        oneshotConfig = factory.createOneShotConfig(ConfigType.UDP);
        this.context = context;
    }


    private String ssid;
    private String pwd;


    public interface ConnectResult {
        void success(String res);
        void error(String errorMsg);
    }

    private ConnectResult result;

    public void start(final String ssid, final String pwd, final ConnectResult result) {
        this.result = result;
        this.ssid = ssid;
        this.pwd = pwd;
        isStart = true;
        isThreadDisable = false;
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        udphelper = new UdpHelper(manager);
        tReceived = new Thread(udphelper);
        tReceived.start();
        new Thread(new UDPReqThread()).start();


    }

    public void stopConfig() {
        isThreadDisable = true;
        if (isStart) {
            isStart = false;
        }
        if (listenSocket != null) {
            listenSocket.close();
        }
        oneshotConfig.stop();
    }

    private Runnable confPost = new Runnable() {
        @Override
        public void run() {
            // Marks the run as finished without reporting anything to result; the listener stops
            // only after its current receive returns.
            isStart = false;
            isThreadDisable = true;
        }
    };
    private Runnable notifyPost = new Runnable() {
        @Override
        public void run() {

        }
    };
    /**
     * Built with no Looper argument, so it delivers on the thread that created this object; both
     * workers post here instead of calling result directly.
     */
    Handler h = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                result.success((String) msg.obj);
                stopConfig();
            } else if (msg.what == 12) {
                result.error((String) msg.obj);
                stopConfig();

            }
        }
    };

    class UDPReqThread implements Runnable{

        @Override
        public void run() {
            try{
                WifiManager manager  = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // When neither Wi-Fi nor the hotspot is on, nothing is sent and no error reaches
                // result; only the finally block runs.
                if (manager.isWifiEnabled() || isWifiApEnabled()) {

                    int timeout = 60;   //超时控制
                    oneshotConfig.start((String) ssid,(String) pwd, timeout, context);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                sendFailMess(ex.toString());
            }
            finally
            {
                // Runs whatever the outcome. confPost then sets isThreadDisable, so the listener
                // leaves its loop once its current receive returns or times out.
                oneshotConfig.stop();
                ((Activity) context).runOnUiThread(confPost);
            }
        }

    }

    public boolean isWifiApEnabled() {
        return getWifiApState() == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED;
    }

    private WIFI_AP_STATE getWifiApState() {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = mWifiManager.getClass().getMethod("getWifiApState");
            // 部分系统返回的状态值偏移了10
            int tmp = ((Integer) method.invoke(mWifiManager)).intValue();
            // Example: 13 becomes 3, which is WIFI_AP_STATE_ENABLED. A value that falls outside 0
            // to 4 after the shift, such as 10, throws and is reported as WIFI_AP_STATE_FAILED.
            if (tmp > 10) {
                tmp = tmp - 10;
            }
            return WIFI_AP_STATE.class.getEnumConstants()[tmp];
        } catch (Exception e) {
            e.printStackTrace();
            return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
        }
    }

    @SuppressLint("DefaultLocale")
    class UdpHelper implements Runnable {
        InetAddress mInetAddress;
        private WifiManager.MulticastLock lock;

        public UdpHelper(WifiManager manager) {
            // The multicast lock lets broadcast packets reach the app; it is taken before each
            // receive and released after it.
            lock = manager.createMulticastLock("UDPwifi");
        }

        public void StartListen() {
            // UDP服务器监听的端口
            Integer port = 65534;
            // 侦听 to the broadcast 用的缓冲区
            byte[] message = new byte[100];
            try {
                // 建立Socket
                DatagramSocket datagramSocket = new DatagramSocket(port);
                listenSocket = datagramSocket;
                datagramSocket.setBroadcast(true);
                // Each receive waits up to 35 seconds. A timeout sends error 12, whose handler
                // calls stopConfig and so ends the loop.
                datagramSocket.setSoTimeout(35000);
                DatagramPacket datagramPacket = new DatagramPacket(message,
                        message.length);
                try {
                    while (!isThreadDisable) {
                        lock.acquire();

                        try {
                            // 准备接收数据
                            // 数据包将被填充数据
                            datagramSocket.receive(datagramPacket);
                            String strMsg = "";
                            // 将byte[] To String
                            int count = datagramPacket.getLength();
                            // Each byte becomes two lowercase hex digits, negative bytes included:
                            // 0x0A, 0xFF gives "0aff", which is then uppercased to "0AFF". Packets
                            // longer than the 100-byte buffer arrive cut to 100 bytes.
                            for (int i = 0; i < count; i++) {
                                strMsg += String.format("%02x",
                                        datagramPacket.getData()[i]);
                            }

                            ((Activity) context).runOnUiThread(notifyPost);

                            Message mess = new Message();
                            mess.what = 11;
                            mess.obj = strMsg.replace(";", "").toUpperCase();
                            h.sendMessage(mess);

                        } catch (SocketTimeoutException ex) {
                            sendFailMess(ex.toString());
                            Log.e("ddd",ex.toString());

                        }
                        lock.release();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (lock.isHeld()) {
                        lock.release();
                    }
                    // stopConfig closes the socket to unblock receive, which lands here; the
                    // isClosed check keeps that intended stop from being reported as an error.
                    if (!datagramSocket.isClosed()) {
                        sendFailMess(e.toString());
                    }
                    Log.e("cccc",e.toString());

                }
                datagramSocket.close();
            } catch (SocketException e) {
                e.printStackTrace();
                Log.e("bbbbb",e.toString());
                sendFailMess(e.toString());

            }finally {
                // If the loop ended without the flag being set, as when the socket could not be
                // created, confPost still marks the run as finished.
                if (!isThreadDisable) {
                    ((Activity) context).runOnUiThread(confPost);

                }
            }
        }

        @Override
        public void run() {
            StartListen();
        }
    }


    /**
     * Called from both worker threads; the message is handled on h's thread, where result.error
     * and stopConfig run.
     */
    private void sendFailMess(String message) {
        Message mess = new Message();
        mess.what = 12;
        mess.obj = message;
        h.sendMessage(mess);
    }

}
