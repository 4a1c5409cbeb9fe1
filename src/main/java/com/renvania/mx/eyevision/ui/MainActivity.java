/*
 * The hub that every login opens. It hosts all screens as fragments in one container: the bottom
 * bar switches the top-level screens (home, screening menu, quick screening menu, special
 * screening, sync, settings), and the menu entries reach the forms and the history list through
 * the app's navigation broadcasts. A screen is created once and then shown or hidden, so its
 * receivers live as long as its views; only the three forms that all hear the same instrument
 * readings (vision/refraction, elderly, special screening) are removed when another screen is shown,
 * so that a reading fills the form on screen alone. The hub also opens the socket settings dialog
 * that the home screen asks for, and runs the instrument links (network socket, BLE vision chart,
 * Bluetooth and USB refractometer) that turn readings into broadcasts for the form on screen.
 */
package com.renvania.mx.eyevision.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.SocketSettingDialog;
import com.renvania.mx.eyevision.view.SocketSettingDialogClicklistener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    public static final String ACTION_PREFIX = "com.renvania.mx.eyevision.action.";

    private static final List<Class<? extends Fragment>> DEVICE_FORMS = Arrays.asList(
            GuoshaiFragment.class, LaonianiFragment.class, ZhuanshaiFragment.class);

    private final Map<Class<? extends Fragment>, Fragment> fragments = new HashMap<>();
    private Fragment current;
    private Button[] navButtons;
    private NavReceiver navReceiver;
    private BleChartLink bleChartLink;
    private SppRefractometerLink sppRefractometerLink;
    private UsbRefractometerLink usbRefractometerLink;
    private final SocketLink socketLink = new SocketLink(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navButtons = new Button[]{findViewById(R.id.btn_nav_home), findViewById(R.id.btn_nav_shaicha),
                findViewById(R.id.btn_nav_changgui), findViewById(R.id.btn_nav_zhuanshai),
                findViewById(R.id.btn_nav_tongbu), findViewById(R.id.btn_nav_setting)};
        for (Button button : navButtons) {
            button.setOnClickListener(this);
        }
        navReceiver = new NavReceiver();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"gotoguoshai", "gotoguoshaihis", "visioncheck", "laoniancheck",
                "alscancheck", "yanyacheck", "socketsettingshow", "pcyanguang.deviceback"}) {
            filter.addAction(ACTION_PREFIX + action);
        }
        ContextCompat.registerReceiver(this, navReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        showFragment(ZhuyeFragment.class);
        markNav(R.id.btn_nav_home);
        // Started once home is there to hear their status.
        bleChartLink = new BleChartLink(this);
        bleChartLink.start();
        sppRefractometerLink = new SppRefractometerLink(this);
        usbRefractometerLink = new UsbRefractometerLink(this);
        usbRefractometerLink.start();
        if (SharedPreferenceTools.getInstance().getsocketaddress(this) != null) {
            socketLink.connect();
        }
    }

    @Override
    protected void onDestroy() {
        socketLink.disconnect();
        unregisterReceiver(navReceiver);
        bleChartLink.stop();
        sppRefractometerLink.stop();
        usbRefractometerLink.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_nav_home) {
            showFragment(ZhuyeFragment.class);
        } else if (id == R.id.btn_nav_shaicha) {
            showFragment(ShaichaFragment.class);
        } else if (id == R.id.btn_nav_changgui) {
            showFragment(ShaichaZhuanxiangFragment.class);
        } else if (id == R.id.btn_nav_zhuanshai) {
            showFragment(ZhuanshaiFragment.class);
        } else if (id == R.id.btn_nav_tongbu) {
            showFragment(TongbuFragment.class);
        } else if (id == R.id.btn_nav_setting) {
            showFragment(SettingFragment.class);
        }
        markNav(id);
    }

    /** The fragment on screen; device readings go to the form it names. */
    public Fragment getCurrentFragment() {
        return current;
    }

    /**
     * The name of a device form as the forms' actions spell it ("guoshai", "laonian",
     * "zhuanshai"), or null for any other screen.
     */
    static String formName(Fragment screen) {
        if (screen instanceof GuoshaiFragment) {
            return "guoshai";
        } else if (screen instanceof LaonianiFragment) {
            return "laonian";
        } else if (screen instanceof ZhuanshaiFragment) {
            return "zhuanshai";
        }
        return null;
    }

    /** Sends a broadcast that only this app's receivers hear. */
    void sendInApp(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /** Shows the one instance of the given screen, creating it the first time. */
    public Fragment showFragment(Class<? extends Fragment> type) {
        Fragment fragment = fragments.get(type);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null && current != fragment) {
            if (DEVICE_FORMS.contains(current.getClass())) {
                fragments.remove(current.getClass());
                transaction.remove(current);
            } else {
                transaction.hide(current);
            }
        }
        if (fragment == null) {
            try {
                fragment = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            fragments.put(type, fragment);
            transaction.add(R.id.main_container, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNow();
        current = fragment;
        return fragment;
    }

    private void markNav(int selectedId) {
        for (Button button : navButtons) {
            button.setBackgroundColor(button.getId() == selectedId ? 0xFF0D2F6B : 0xFF1565C0);
        }
    }

    private void showSocketSetting() {
        new SocketSettingDialog(this, new SocketSettingDialogClicklistener() {
            @Override
            public void doConfirm(String address, String port, String type, String machineId,
                                  String machineIdEyesuit, String machineIdAlscan) {
                SharedPreferenceTools tools = SharedPreferenceTools.getInstance();
                tools.setsocketaddress(address, MainActivity.this);
                tools.setsocketport(port, MainActivity.this);
                tools.setsocketMechineId(machineId, MainActivity.this);
                tools.setsocketMechineIdEyesuit(machineIdEyesuit, MainActivity.this);
                tools.setsocketMechineIdAlscan(machineIdAlscan, MainActivity.this);
                socketLink.connect();
            }

            @Override
            public void doCancel() {
            }
        }).show();
    }

    class NavReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().substring(ACTION_PREFIX.length());
            switch (action) {
                case "gotoguoshai":
                    showFragment(GuoshaiFragment.class);
                    break;
                case "gotoguoshaihis":
                    showFragment(GuoshaiListFragment.class);
                    break;
                case "visioncheck":
                    showFragment(VisionFragment.class);
                    break;
                case "laoniancheck":
                    showFragment(LaonianiFragment.class);
                    break;
                case "alscancheck":
                    showFragment(AlCheckFragment.class);
                    break;
                case "yanyacheck":
                    showFragment(YanyaFragment.class);
                    break;
                case "socketsettingshow":
                    showSocketSetting();
                    break;
                case "pcyanguang.deviceback":
                    sppRefractometerLink.connect();
                    break;
                default:
                    break;
            }
        }
    }
}
