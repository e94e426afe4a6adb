/*
 * Drives the main VPN screen, turning user taps, broadcast status updates and stored settings into
 * a connect flow, navigation and on-screen state. onResume binds to OpenVPNService and onPause
 * unbinds it, and the binder is held in vpnService while bound. A connect tap in
 * handleConnectClick checks the network and data age, may show an interstitial ad, then picks a
 * stored server and fetches its config from Firestore or posts client data to the API. The server
 * that is picked is passed to launchVpn. Status and uptime broadcasts come back through
 * ActionReceiver objects registered in onCreate, which route status to updateStatus and redraw the
 * connected, connecting or disconnected views.
 */
package app.swift.uaevpn.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.swift.uaevpn.MyApp;
import app.swift.uaevpn.R;
import app.swift.uaevpn.firebase.NotificationService;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

import app.util.UserStatus;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import app.vpn.ads.InterstitialAdManager;
import app.vpn.ads.SecondaryInterstitialAdManager;
import app.vpn.base.ActionReceiver;
import app.vpn.base.BaseActivity;
import app.vpn.shared.callbacks.ExitListener;
import app.ui.callbacks.FeedbackClickListener;
import app.ui.callbacks.FirestoreConfigListener;
import app.ui.callbacks.FirestoreSnapshotListener;
import app.ui.callbacks.HomeStatusReceiver;
import app.ui.callbacks.HomeUptimeReceiver;
import app.ui.callbacks.HomeViewImpl;
import app.ui.callbacks.NoopBoolListener;
import app.ui.callbacks.VpnClickListener;
import app.model.AdConfig;
import app.model.ClientInfo;
import app.model.NoticeInfo;
import app.model.ServerConfig;
import app.network.HomeResultCallback;
import app.network.JsonUtils;
import app.prefs.PrefsHelper;
import app.rate.RateUsDialog;
import app.util.AppUtils;
import app.util.PrefsStore;
import app.util.StringConstants;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action string for connection status broadcasts; onCreate registers a receiver filtered on it
     * and backed by HomeStatusReceiver.
     */
    public final static String statusAction =
            UserStatus.decode(new byte[]{}, new byte[]{});
    /**
     * Action string for uptime broadcasts, handled by a HomeUptimeReceiver-backed receiver
     * registered in onCreate.
     */
    public final static String uptimeAction =
            UserStatus.decode(new byte[]{}, new byte[]{});
    /**
     * Binder interface to the VPN service, set when the bind from onResume completes and cleared
     * in onServiceDisconnected, so it can be null whenever the service is not bound.
     */
    public IOpenVPNServiceInternal vpnService;

    public RelativeLayout actionButton;
    public LottieAnimationView connectAnimation;
    public ImageView connectIcon;
    public TextView timeText, statusText;
    public RelativeLayout countryLayout;
    public ImageView countryFlag;
    public TextView countryName;

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public LinearLayout contactUsLayout;
    public LinearLayout rateUsLayout;
    public LinearLayout shareLayout;
    /**
     * Set to the newest HomeActivity in onCreate so code outside this class can reach the live
     * screen; it is not cleared here.
     */
    public static HomeActivity instance;
    /**
     * Guards the one-time Firestore document fetch in connect; getAndSet lets only the first call
     * on this activity register the listener.
     */
    public final AtomicBoolean snapshotRegistered = new AtomicBoolean(false);

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the bind made in onResume, so every resume/pause pair binds and unbinds exactly
        // once.
        unbindService(serviceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE starts the service if needed; the START_SERVICE action is what the
        // service checks to decide which binder to return.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other setup so receivers and callbacks created below can already reach
        // this instance.
        instance = this;
        setContentView(R.layout.activity_home);
        MyApp.firebaseAnalytics = FirebaseAnalytics.getInstance(HomeActivity.this);
        drawerLayout = findViewById(R.id.drawer);
        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Context.getColor exists only from API 23; older devices fall back to the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.colorWhite));
        } else {
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorWhite));
        }
        statusText = findViewById(R.id.tvStatus);
        timeText = findViewById(R.id.tvTime);
        connectAnimation = findViewById(R.id.animationViewConnect);
        connectIcon = findViewById(R.id.ImageViewConnect);
        actionButton = findViewById(R.id.btnAction);
        // The connect button is handled by VpnClickListener and not by this class's onClick, which
        // only sees the country, drawer and restart views.
        actionButton.setOnClickListener(new VpnClickListener(this));
        countryLayout = findViewById(R.id.layoutCountry);
        countryFlag = findViewById(R.id.imgCountry);
        countryName = findViewById(R.id.txtCountry);
        countryLayout.setOnClickListener(this);
        contactUsLayout = findViewById(R.id.llContactUs);
        contactUsLayout.setOnClickListener(this);
        rateUsLayout = findViewById(R.id.llRateUs);
        rateUsLayout.setOnClickListener(this);
        TextView appVersion = findViewById(R.id.app_v);
        appVersion.setText("");
        shareLayout = findViewById(R.id.llShare);
        shareLayout.setOnClickListener(this);
        findViewById(R.id.btnRestartApp).setOnClickListener(this);
        LinearLayout bannerContainer = findViewById(R.id.banner_ad_container);
        UserStatus.loadBanner(this, bannerContainer, AdConfig.HOME_BANNER);
        HomeStatusReceiver statusCallback = new HomeStatusReceiver(this);
        ActionReceiver statusReceiver = new ActionReceiver(this, statusAction, statusCallback);
        // Receivers are also kept in the inherited receivers list, so the base activity can reach
        // each one after registration.
        receivers.add(statusReceiver);
        registerReceiver(statusReceiver, new IntentFilter(statusAction));
        HomeUptimeReceiver uptimeCallback = new HomeUptimeReceiver(this);
        ActionReceiver uptimeReceiver = new ActionReceiver(this, uptimeAction, uptimeCallback);
        receivers.add(uptimeReceiver);
        registerReceiver(uptimeReceiver, new IntentFilter(uptimeAction));
        // The connected look is restored only when a tunnel is active and the last level is
        // LEVEL_CONNECTED; any other mix draws the disconnected state.
        boolean isConnected = VpnStatus.isVPNActive()
                && VpnStatus.mLastLevel == ConnectionStatus.LEVEL_CONNECTED;
        if (isConnected) {
            connectIcon.setVisibility(View.VISIBLE);
            connectAnimation.setVisibility(View.GONE);
            try {
                // pauseAnimation is wrapped so a failure in the Lottie view cannot stop the rest
                // of the screen from being set up.
                connectAnimation.pauseAnimation();
            } catch (Exception ignore) {
            }
            connectIcon.setImageResource(R.drawable.icon_connected);
            timeText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.connected);
            statusText.setTextColor(Color.rgb(0xFF, 0xD5, 0x4F));
            NotificationService.startConnect(MyApp.instance);
        } else {
            // showDisconnected also resets VpnStatus.mLastLevel and the notification, not just the
            // views.
            showDisconnected();
        }
        updateCountry(false);
        ClientInfo clientInfo = PrefsHelper.getClientInfo();
        // Build number of this app; a stored client info reporting a higher code means an update
        // is available.
        int verCode = 128;
        if (clientInfo.getVersionCode() > verCode) {
            // updateMode 1 marks a required update: autoDismiss is then false, so tapping the
            // button opens the store but leaves the dialog in place. For example, code 130 with
            // mode 1 keeps the dialog up, while mode 0 closes it on tap.
            boolean mandatory = clientInfo.updateMode == 1;
            MaterialDialog.Builder info = new MaterialDialog.Builder(HomeActivity.this);
            info.title(UserStatus.decode(new byte[]{}, new byte[]{}));
            info.content(clientInfo.getUserMark());
            info.positiveText(UserStatus.decode(new byte[]{}, new byte[]{}));
            // Back presses and outside taps are both disabled, so the button is the only way out.
            info.cancelable(false);
            info.canceledOnTouchOutside(false);
            info.autoDismiss(!mandatory);
            info.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog messageDialog, DialogAction dialogAction) {
                    AppUtils.openPlayStore(getApplicationContext());
                }
            });
            info.show();
        }
        NoticeInfo noticeInfo;
        try {
            String key =
                    UserStatus.decode(new byte[]{}, new byte[]{});
            // A missing or unreadable notice falls back to a default NoticeInfo, so the type check
            // below never sees a null.
            noticeInfo = (NoticeInfo) PrefsHelper.getPrefs().getObject(key, NoticeInfo.class);
        } catch (Exception e) {
            noticeInfo = new NoticeInfo();
        }
        int isActive = noticeInfo.getType();
        // Only type 1 shows the notice; its button opens the stored link in a viewer.
        if (isActive == 1) {
            MaterialDialog.Builder info = new MaterialDialog.Builder(HomeActivity.this);
            info.title(noticeInfo.getTitle());
            info.content(noticeInfo.getMessage());
            info.positiveText(UserStatus.decode(new byte[]{}, new byte[]{}));
            info.cancelable(false);
            info.canceledOnTouchOutside(false);
            final NoticeInfo notice = noticeInfo;
            info.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog messageDialog, DialogAction dialogAction) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notice.getLink()));
                    startActivity(intent);
                }
            });
            info.show();
        }
    }

    public final void closeDrawer() {
        try {
            // Errors are swallowed so a drawer call on a missing or detached layout does not crash
            // the click handlers.
            drawerLayout.closeDrawer(Gravity.LEFT);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.layoutCountry) {
            // Navigation to the country list lives in this listener so it runs whether an ad was
            // shown or skipped; adDisplayed is ignored.
            InterstitialAdManager.AdResultListener listener = new InterstitialAdManager.AdResultListener() {
                @Override
                public void onResult(boolean adDisplayed) {
                    openActivity(CountryActivity.class);
                }
            };
            try {
                // An ad is tried only when the app is initialized, the user is eligible and not
                // restricted, and the country slot priority is exactly 1; any other value goes
                // straight to the country list.
                if (MyApp.initialized && UserStatus.isEligible() && !UserStatus.isRestricted()) {
                    int count = PrefsHelper.getAdConfig().getPriority(AdConfig.COUNTRY_INT);
                    if (count == 1) {
                        if (InterstitialAdManager.isReady()) {
                            InterstitialAdManager.show(this, listener);
                            // After handing the listener to an ad manager the method returns,
                            // leaving navigation to that manager instead of also opening the
                            // screen here.
                            return;
                        } else if (SecondaryInterstitialAdManager.isReady()) {
                            SecondaryInterstitialAdManager.show(this, listener);
                            return;
                        } else {
                            // With no ad ready, both managers start loading for a later tap and
                            // the user is not kept waiting.
                            InterstitialAdManager.loadAd(this);
                            SecondaryInterstitialAdManager.loadAd(this);
                        }
                    }
                }
                listener.onResult(false);
            } catch (Exception e) {
                // Any error in the ad checks still opens the country list.
                listener.onResult(false);
            }
        } else if (id == R.id.llContactUs) {
            closeDrawer();
            openActivity(FeedbackActivity.class);
        } else if (id == R.id.llRateUs) {
            closeDrawer();
            RateUsDialog rateUsDialog = new RateUsDialog(
                    HomeActivity.this,
                    new RateUsDialog.Callback() {
                        @Override
                        public void onRated() {
                            // A completed rating continues to the feedback screen.
                            openActivity(FeedbackActivity.class);
                        }
                    }
            );
            rateUsDialog.show();
        } else if (id == R.id.llShare) {
            closeDrawer();
            String msg = String.format(
                    UserStatus.decode(new byte[]{}, new byte[]{}),
                    UserStatus.decode(new byte[]{}, new byte[]{}) + ""
            );
            String title = getString(R.string.app_name);
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        } else if (id == R.id.btnRestartApp) {
            // Resetting is refused while a tunnel is active, so stored data is never cleared under
            // a live connection.
            if (VpnStatus.isVPNActive()) {
                showToast(UserStatus.decode(new byte[]{}, new byte[]{}));
            } else {
                InterstitialAdManager.AdResultListener listener = new InterstitialAdManager.AdResultListener() {
                    @Override
                    public void onResult(boolean adDisplayed) {
                        // Eight stored keys are removed before the splash screen starts again, so
                        // it rebuilds them rather than reusing old values.
                        PrefsHelper.removeKey(
                                UserStatus.decode(new byte[]{}, new byte[]{})
                        );
                        PrefsHelper.removeKey(
                                UserStatus.decode(new byte[]{}, new byte[]{})
                        );
                        PrefsHelper.removeKey(
                                UserStatus.decode(new byte[]{}, new byte[]{})
                        );
                        PrefsHelper.removeKey(
                                UserStatus.decode(new byte[]{}, new byte[]{})
                        );
                        PrefsHelper.removeKey(
                                UserStatus.decode(new byte[]{}, new byte[]{}));
                        PrefsHelper.removeKey(
                                UserStatus.decode(new byte[]{}, new byte[]{})
                        );
                        PrefsHelper.removeKey(
                                UserStatus.decode(new byte[]{}, new byte[]{}));
                        PrefsHelper.removeKey(
                                UserStatus.decode(new byte[]{}, new byte[]{})
                        );
                        openActivity(SplashActivity.class);
                        // finish removes this screen so the user cannot go back to the state from
                        // before the reset.
                        finish();
                    }
                };
                try {
                    if (MyApp.initialized && UserStatus.isEligible() && !UserStatus.isRestricted()) {
                        // The reset path reads ad priority slot 5 and, like the country path,
                        // shows an ad only when it equals 1.
                        int count = PrefsHelper.getAdConfig().getPriority(5);
                        if (count == 1) {
                            if (InterstitialAdManager.isReady()) {
                                InterstitialAdManager.show(this, listener);
                                return;
                            } else if (SecondaryInterstitialAdManager.isReady()) {
                                SecondaryInterstitialAdManager.show(this, listener);
                                return;
                            } else {
                                InterstitialAdManager.loadAd(this);
                                SecondaryInterstitialAdManager.loadAd(this);
                            }
                        }
                    }
                    listener.onResult(false);
                } catch (Exception e) {
                    listener.onResult(false);
                }
            }
        }
    }

    public final void launchVpn(final ServerConfig item) {
        // A null server shows a toast and never reaches LaunchVPN.
        if (item != null) {
            // The connecting state is drawn before LaunchVPN starts, so the button reacts at once
            // while the VPN activity handles permission and startup.
            showConnecting();
            Intent launchIntent = new Intent(getApplicationContext(), LaunchVPN.class);
            launchIntent.putExtra(LaunchVPN.EXTRA_NAME, UserStatus.decode(new byte[]{}, new byte[]{}));
            // The server travels as an encoded config string plus its address, with log display
            // turned off for the launcher.
            launchIntent.putExtra(LaunchVPN.EXTRA_CONFIG, item.toEncodedConfig());
            launchIntent.putExtra(LaunchVPN.EXTRA_SERVER, item.getIp());
            launchIntent.putExtra(LaunchVPN.EXTRA_HIDELOG, true);
            launchIntent.setAction(Intent.ACTION_MAIN);
            startActivity(launchIntent);
        } else {
            showToast(UserStatus.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void updateCountry(boolean startup) {
        try {
            // The stored country is read twice, once for the flag and once for the name; any error
            // leaves the previous flag and name in place.
            countryFlag.setImageResource(PrefsHelper.getCountry().getImageId());
            countryName.setText(PrefsHelper.getCountry().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 2 draws the connected view and may follow up with an ad or rating prompt, state 1
     * draws connecting, and every other value draws disconnected.
     */
    public final void updateStatus(int connectionState) {
        boolean shouldAskForRating = false;
        timeText.setVisibility(View.VISIBLE);
        if (connectionState == 2) {
            connectIcon.setVisibility(View.VISIBLE);
            connectAnimation.setVisibility(View.GONE);
            try {
                connectAnimation.pauseAnimation();
            } catch (Exception ignore) {
            }
            connectIcon.setImageResource(R.drawable.icon_connected);
            timeText.setVisibility(View.VISIBLE);
            // The uptime text is cleared on each new connection so no old value shows before the
            // next uptime update.
            timeText.setText("");
            statusText.setText(R.string.connected);
            statusText.setTextColor(Color.rgb(0xFF, 0xD5, 0x4F));
            NotificationService.startConnect(MyApp.instance);
            NoopBoolListener listener = new NoopBoolListener(this);
            try {
                if (MyApp.initialized && UserStatus.isEligible() && !UserStatus.isRestricted()) {
                    // After connecting, an ad is tried only when the connection slot priority
                    // equals 2, and here the secondary manager is checked before the primary one.
                    int count = PrefsHelper.getAdConfig().getPriority(AdConfig.CONN_INT);
                    if (count == 2) {
                        if (SecondaryInterstitialAdManager.isReady()) {
                            SecondaryInterstitialAdManager.show(this, listener);
                        } else if (InterstitialAdManager.isReady()) {
                            InterstitialAdManager.show(this, listener);
                        } else {
                            InterstitialAdManager.loadAd(this);
                            SecondaryInterstitialAdManager.loadAd(this);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // A retry interval of 0 turns the rating prompt off completely.
            int interval = PrefsHelper.getClientInfo().getRetryInterval();
            if (interval != 0) {
                int limit = interval;
                int index;
                String key =
                        UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8";
                Boolean access = null;
                try {
                    access = (Boolean) PrefsHelper.getPrefs().getObject(key, Boolean.class);
                } catch (Exception e) {
                }
                try {
                    PrefsStore prefsStore = PrefsHelper.getPrefs();
                    String key2 =
                            UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8";
                    try {
                        index = prefsStore.prefs.getInt(key2, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        index = 0;
                    }
                    // Cycle the counter so the rating dialog comes up once every "limit" connections
                    if (limit > 0) {
                        PrefsStore counterStore = PrefsHelper.getPrefs();
                        String key3 =
                                UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8";
                        // With limit 3 the stored counter goes 0, 1, 2 and back to 0; the prompt
                        // fires on the connection where the value read was 2, so once every third
                        // connection.
                        int next = (index + 1) % limit;
                        counterStore.prefs.edit().putInt(key3, next).apply();
                    }
                } catch (Exception e) {
                    // Any error while reading or storing the counter counts as index 0, which only
                    // triggers the prompt when limit is 1.
                    index = 0;
                }
                if (index == limit - 1) {
                    shouldAskForRating = true;
                }
            }
            if (shouldAskForRating) {
                RateUsDialog rateUsDialog = new RateUsDialog(this,
                        new FeedbackClickListener(this));
                rateUsDialog.show();
            }
        } else if (connectionState == 1) {
            showConnecting();
        } else {
            showDisconnected();
        }
    }

    public final void showConnecting() {
        // The static icon is hidden and the Lottie animation is restarted from frame 0, so each
        // attempt plays from the beginning.
        connectIcon.setVisibility(View.GONE);
        connectAnimation.setVisibility(View.VISIBLE);
        try {
            connectAnimation.setProgress(0.0f);
            connectAnimation.playAnimation();
        } catch (Exception e) {
        }
        statusText.setText(R.string.connecting);
        statusText.setTextColor(Color.rgb(0xDE, 0xDE, 0xDE));
        // The uptime text is hidden until the connected state shows it again.
        timeText.setVisibility(View.GONE);
    }

    public final void showDisconnected() {
        connectIcon.setVisibility(View.VISIBLE);
        connectAnimation.setVisibility(View.GONE);
        try {
            connectAnimation.pauseAnimation();
        } catch (Exception ignore) {
        }
        connectIcon.setImageResource(R.drawable.icon_disconnected);
        timeText.setVisibility(View.GONE);
        statusText.setText(R.string.disconnected);
        statusText.setTextColor(Color.rgb(0xA5, 0xD6, 0xA7));
        // Resetting the shared level keeps later checks of VpnStatus.mLastLevel, such as the one
        // in onCreate, from reading an old connected state.
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        // The ongoing notification is switched to its disconnected form along with the views.
        NotificationService.startDisconnect(MyApp.instance);
    }

    public static void sendClientInfo(HomeActivity activity) {
        // Progress is shown here and is not hidden in this method; hiding it is left to the result
        // path through HomeResultCallback.
        activity.showProgress();
        final Context context = activity.getApplicationContext();
        final HomeViewImpl homeView = new HomeViewImpl(activity);
        // The request body collects a token (created if missing), three stored preference values,
        // fixed number strings, the device model, the SDK level, the package name and the signing
        // hash, then serializes the map to JSON.
        HashMap<String, String> map = new HashMap<>();
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), StringConstants.thirdKey);
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getOrCreateToken());
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getStoredValue());
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getStoredString());
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getStoredData());
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), "102");
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), Build.MODEL);
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT + "");
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), "128");
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(AppUtils.getAppPackageName(context)).toString());
        map.put(UserStatus.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(AppUtils.getSignatureHash(context)).toString());
        String jsonString = JsonUtils.toJson(map);
        // The call is queued asynchronously, and HomeResultCallback passes its result to the
        // screen through HomeViewImpl.
        UserStatus.getApi(StringConstants.apiUrl).postParam(jsonString)
                .enqueue(new HomeResultCallback(homeView));
    }

    public static void showExitDialog(HomeActivity activity) {
        MaterialDialog.Builder settingsInfo = new MaterialDialog.Builder(activity);
        settingsInfo.title(UserStatus.decode(new byte[]{}, new byte[]{}));
        settingsInfo.content(UserStatus.decode(new byte[]{}, new byte[]{}));
        settingsInfo.positiveText(UserStatus.decode(new byte[]{}, new byte[]{}));
        // Like the other dialogs, this one can only be closed with its button, which ExitListener
        // handles.
        settingsInfo.cancelable(false);
        settingsInfo.canceledOnTouchOutside(false);
        settingsInfo.onPositive(new ExitListener(activity));
        settingsInfo.show();
    }

    public static void connect(final HomeActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getOrCreateToken());
        bundle.putString(UserStatus.decode(new byte[]{}, new byte[]{}), Build.MODEL);
        bundle.putString(UserStatus.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT + "");
        bundle.putString(UserStatus.decode(new byte[]{}, new byte[]{}), "128");
        bundle.putString(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getStoredValue());
        bundle.putString(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getStoredString());
        bundle.putString(UserStatus.decode(new byte[]{}, new byte[]{}), PrefsHelper.getStoredData());
        // The same device and stored values also go into an analytics event before the tunnel
        // starts.
        MyApp.firebaseAnalytics.logEvent(UserStatus.decode(new byte[]{}, new byte[]{}), bundle);
        // getAndSet marks the flag and returns its old value in one atomic step, so repeated
        // connects fetch the document only once per activity.
        if (!activity.snapshotRegistered.getAndSet(true)) {
            UserStatus.getDocument().get().addOnCompleteListener(new FirestoreSnapshotListener(activity));
        }
        // A freshly built ServerConfig is never null, so launchVpn always takes its connecting
        // branch from here.
        activity.launchVpn(new ServerConfig());
    }

    public final void handleConnectClick() {
        boolean isOnline = false;
        ConnectivityManager connManager =
                (ConnectivityManager) MyApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
            // isConnectedOrConnecting treats a network that is still coming up as online.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                isOnline = true;
            }
        }
        if (!isOnline) {
            MaterialDialog.Builder info = new MaterialDialog.Builder(HomeActivity.this);
            info.title(getText(R.string.app_name));
            info.content(UserStatus.decode(new byte[]{}, new byte[]{}));
            info.positiveText(getText(R.string.string_ok));
            info.show();
        }
        // The offline dialog has no callback, so returning here ends the tap and the user must try
        // again.
        if (!isOnline) {
            return;
        }
        long lastRefreshSecs = 0;
        try {
            String key =
                    UserStatus.decode(new byte[]{}, new byte[]{});
            // The last refresh time is in seconds; a missing key reads as 0, which always looks
            // older than ten minutes and sends the user to the splash screen.
            lastRefreshSecs = PrefsHelper.getPrefs().prefs.getLong(key, 0L);
        } catch (Exception e) {
        }
        long curSecs = System.currentTimeMillis() / 1000;
        // Server data older than ten minutes is reloaded through the splash screen
        if (curSecs - lastRefreshSecs > 10 * 60) {
            openActivity(SplashActivity.class);
            finish();
            return;
        }
        // The server list is refreshed before the ad step, so the selection below reads the stored
        // list at that point.
        AppUtils.refreshServerList();
        InterstitialAdManager.AdResultListener listener = new InterstitialAdManager.AdResultListener() {
            @Override
            public void onResult(boolean adDisplayed) {
                String srv = null;
                try {
                    String key =
                            UserStatus.decode(new byte[]{}, new byte[]{});
                    PrefsStore prefsStore = PrefsHelper.getPrefs();
                    String data = prefsStore.prefs.getString(key, "");
                    // The stored string is split into a list and one entry is chosen at random; an
                    // empty list or any read error leaves srv null.
                    ArrayList<String> servers = new ArrayList<>(Arrays.asList(TextUtils.split(data, "")));
                    int size = servers.size();
                    if (size != 0) srv = servers.get(new Random().nextInt(size));
                } catch (Exception ignore) {
                }
                // With no server chosen, client info is posted to the API instead of reading
                // Firestore.
                if (TextUtils.isEmpty(srv)) {
                    sendClientInfo(HomeActivity.this);
                } else {
                    HomeActivity activity = HomeActivity.this;
                    activity.showProgress();
                    // Firestore is created once and shared through UserStatus, with disk
                    // persistence turned off before the first query so reads are not served from
                    // an on-disk cache.
                    if (UserStatus.firestore == null) {
                        UserStatus.firestore = FirebaseFirestore.getInstance();
                        FirebaseFirestoreSettings.Builder builder = new FirebaseFirestoreSettings.Builder();
                        builder.setPersistenceEnabled(false);
                        UserStatus.firestore.setFirestoreSettings(builder.build());
                    }
                    // The chosen server names a document, and FirestoreConfigListener takes the
                    // fetched config from there.
                    UserStatus.firestore.collection(UserStatus.decode(new byte[]{}, new byte[]{})).document(srv)
                            .get().addOnCompleteListener(new FirestoreConfigListener(activity));
                }
            }
        };
        try {
            // The connect ad runs for any slot priority of 1 or more, checking the primary manager
            // first, whereas updateStatus uses exactly 2 and the secondary manager first.
            if (MyApp.initialized && UserStatus.isEligible() && !UserStatus.isRestricted()
                    && PrefsHelper.getAdConfig().getPriority(AdConfig.CONN_INT) >= 1) {
                if (InterstitialAdManager.isReady()) {
                    InterstitialAdManager.show(this, listener);
                    return;
                } else if (SecondaryInterstitialAdManager.isReady()) {
                    SecondaryInterstitialAdManager.show(this, listener);
                    return;
                } else {
                    InterstitialAdManager.loadAd(this);
                    SecondaryInterstitialAdManager.loadAd(this);
                }
            }
            listener.onResult(false);
        } catch (Exception e) {
            // Errors in the ad checks fall through to the server selection, so connecting still
            // goes ahead without an ad.
            listener.onResult(false);
        }
    }
}
