/*
 * The hub's link to the instruments on the network (Nidek / Tianle refractometer, AL-scan
 * biometer, eye-suit). connect() opens a TCP connection to the address and port saved in the
 * socket settings, on a thread of its own, and shows its state on the home screen through
 * com.eyevision.action.zhuye.socketstates ("已连接" once connected, "未连接" when the connection
 * cannot be made, "连接断开" when it ends). disconnect() closes it; connect() replaces an earlier
 * connection. Nothing reconnects by itself: confirming the socket settings again does.
 *
 * Message format (the same is written at the top of the stand-in, stubs/server/InstrumentServer):
 * one JSON object per line, UTF-8. "machineId" names the instrument and is compared with the
 * saved machine ids; the other keys are the field names of the reading's model class, with string
 * values (a List field takes an array of objects keyed by the element class's field names):
 *   refractometer id -> model.ARKData, e.g. {"machineId":"M1","ballOd":"-1.25","clinicalOd":"-0.50",
 *                       "axesOd":"180","ballOs":"-1.00","clinicalOs":"-0.25","axesOs":"90"};
 *                       a Tianle reading says "type":"tianle" and carries the Tianle keys instead
 *                       (right_/left_ s_avg, c_avg, a_avg, right_/left_ r1_/r2_ mm, d, ax, pd),
 *                       which the forms read from the line's text;
 *   AL-scan id       -> model.ScanData, e.g. {"machineId":"A1","alOd":"23.50","snrOd":"8.1",
 *                       "alscanDataOd":[{"AxialLength":"23.50","snr":"8.1"}], ...} or the nidek*
 *                       fields for the special-screening form; jsonStr, when absent, is the line;
 *   eye-suit id      -> model.EyesuitData, e.g. {"machineId":"E1","left_k1":"43.25", ...}.
 * A reading goes to the form on screen (MainActivity.getCurrentFragment()): a refractometer
 * reading to GuoshaiFragment, LaonianiFragment or ZhuanshaiFragment, an AL-scan reading to
 * AlCheckFragment or, on ZhuanshaiFragment, as nidekscan; an eye-suit reading always goes out, for
 * ZhuanEyeSuitActivity, which is opened over MainActivity. Other readings are dropped.
 */
package com.renvania.mx.eyevision.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.model.ARKData;
import com.renvania.mx.eyevision.model.EyesuitData;
import com.renvania.mx.eyevision.model.ScanData;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SocketLink {

    public static final String ACTION_STATE = "com.eyevision.action.zhuye.socketstates";
    public static final String CONNECTED = "已连接";
    public static final String NOT_CONNECTED = "未连接";
    public static final String LOST = "连接断开";
    private static final String ACTION = "com.mx.eye.action.";

    private final MainActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The socket of the current connection; null after disconnect(). */
    private volatile Socket socket;

    public SocketLink(MainActivity activity) {
        this.activity = activity;
    }

    /** (Re)connects to the saved address and port. */
    public void connect() {
        disconnect();
        final Socket s = new Socket();
        socket = s;
        final SharedPreferenceTools tools = SharedPreferenceTools.getInstance();
        final String address = tools.getsocketaddress(activity);
        final String port = tools.getsocketport(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(s, address, port);
            }
        }, "SocketLink").start();
    }

    public void disconnect() {
        Socket s = socket;
        socket = null;
        close(s);
    }

    private void read(Socket s, String address, String port) {
        boolean connected = false;
        try {
            s.connect(new InetSocketAddress(address, Integer.parseInt(port.trim())), 5000);
            connected = true;
            post(s, null, CONNECTED);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                post(s, line, null);
            }
        } catch (Exception e) {
            Log.e("SocketLink", "socket " + address + ":" + port, e);
        }
        close(s);
        post(s, null, connected ? LOST : NOT_CONNECTED);
    }

    /** Hands a line or a state to the main thread, unless a later connect() or disconnect() came. */
    private void post(final Socket s, final String line, final String state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (socket != s) {
                    return;
                }
                if (state != null) {
                    activity.sendInApp(new Intent(ACTION_STATE).putExtra("socketstates", state));
                } else {
                    deliver(line);
                }
            }
        });
    }

    private void deliver(String line) {
        try {
            JSONObject message = new JSONObject(line);
            String action = action(message, activity.getCurrentFragment());
            if (action == null) {
                return;
            }
            Intent intent = new Intent(action);
            if (action.startsWith(ACTION + "tianle")) {
                intent.putExtra("data", line);
            } else if (action.startsWith(ACTION + "nidekdiopter")) {
                intent.putExtra("arkdata", fill(ARKData.class, message));
            } else if (action.equals(ACTION + "eyesuit")) {
                intent.putExtra("eyesuitdata", fill(EyesuitData.class, message));
            } else {
                ScanData scan = fill(ScanData.class, message);
                if (scan.getJsonStr() == null) {
                    scan.setJsonStr(line);
                }
                intent.putExtra("scandata", scan);
            }
            activity.sendInApp(intent);
        } catch (Exception e) {
            Log.e("SocketLink", "reading not understood: " + line, e);
        }
    }

    /** The broadcast for a message while this screen is shown, or null when no form takes it. */
    public String action(JSONObject message, Fragment screen) {
        SharedPreferenceTools tools = SharedPreferenceTools.getInstance();
        String id = message.optString("machineId");
        if ("".equals(id)) {
            return null;
        }
        if (id.equals(tools.getsocketMechineId(activity))) {
            String kind = "tianle".equals(message.optString("type")) ? "tianlediopter" : "nidekdiopter";
            String form = MainActivity.formName(screen);
            if (form != null) {
                // The Nidek special-screening action is spelt "zhuan".
                return ACTION + kind + ("nidekdiopter".equals(kind) && "zhuanshai".equals(form) ? "zhuan" : form);
            }
        } else if (id.equals(tools.getsocketMechineIdAlscan(activity))) {
            if (screen instanceof AlCheckFragment) {
                return ACTION + "alscanfragment.alscan";
            } else if (screen instanceof ZhuanshaiFragment) {
                return ACTION + "nidekscan";
            }
        } else if (id.equals(tools.getsocketMechineIdEyesuit(activity))) {
            return ACTION + "eyesuit";
        }
        return null;
    }

    /** A model object whose String and List fields are set from the keys of the same names. */
    static <T extends Serializable> T fill(Class<T> type, JSONObject json) throws Exception {
        T object = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            if (field.getType() == String.class) {
                field.set(object, json.getString(field.getName()));
            } else if (field.getType() == List.class) {
                @SuppressWarnings("unchecked")
                Class<Serializable> element = (Class<Serializable>)
                        ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                JSONArray array = json.getJSONArray(field.getName());
                List<Serializable> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(fill(element, array.getJSONObject(i)));
                }
                field.set(object, list);
            }
        }
        return object;
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
