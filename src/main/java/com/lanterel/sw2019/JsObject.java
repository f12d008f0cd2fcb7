/*
 * Exposes native Android features to a game page running in a WebView. Each @JavascriptInterface
 * method is called from page script, moves onto the UI thread with runOnUiThread, and does the
 * work: analytics, clipboard, sharing, ads, Facebook binding or store rating. Where the page waits
 * for a result, the reply is script that calls kx._onMessage(code, payload) in the same WebView.
 * The integer codes at the end of the class tell the page which request a reply belongs to.
 * MainActivity is shared state: methods write its showAd, isMain and Verify fields and hand work
 * to its methods.
 */
package com.lanterel.sw2019;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lanterel.sw2019.advert.AdItem;
import com.lanterel.sw2019.advert.Advert;
import com.lanterel.sw2019.bean.BindingBean;
import com.lanterel.sw2019.http.RetrofitHelper;
import com.lanterel.sw2019.util.FirebaseLogEvent;
import com.lanterel.sw2019.util.IsNotification;
import com.lanterel.sw2019.util.LogUtil;
import com.lanterel.sw2019.util.SharedPreferencesUtil;
import com.lanterel.sw2019.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsObject {
    private WebView _webView;
    /**
     * The hosting activity. Every bridge call is posted to its UI thread, and its showAd, isMain,
     * Verify and callbackManager members are read or written here.
     */
    private MainActivity _mainActivity;
    /**
     * Taken from the WebView. It is used for system services, package info and starting
     * activities.
     */
    private Context _context;

    /**
     * Screen size in density-independent pixels, set once by the constructor. Each field stays 0
     * if measuring throws before it is assigned.
     */
    private int _screenWidth;
    private int _screenHeight;

    /**
     * The WebView passed in must be the one the page runs in, because every reply is evaluated
     * there and the context comes from it.
     */
    JsObject(MainActivity mainActivity, WebView webView) {
        _mainActivity = mainActivity;
        _webView = webView;
        _context = _webView.getContext();
        
        // Any failure here, such as a null window service, is swallowed, so construction goes on
        // and the size is simply left at 0.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) Objects.requireNonNull(_context.getSystemService(Context.WINDOW_SERVICE));
            wm.getDefaultDisplay().getMetrics(metrics);
            // Dividing by density turns physical pixels into dp. For example, 1080 px wide at
            // density 3.0 gives 360.
            _screenWidth = (int) (metrics.widthPixels / metrics.density);
            _screenHeight = (int) (metrics.heightPixels / metrics.density);
        } catch(Exception ignored) {}
    }

    /**
     * Sends one page event to both Firebase and AppsFlyer under the same name. The parameters are
     * built twice, as a Bundle for Firebase and as a Map for AppsFlyer.
     */
    @JavascriptInterface
    public void log(final String name, final String params) {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    Bundle bundle = new Bundle();

                    // params is a flat array of key, value pairs
                    JSONArray array = new JSONArray(params);
                    // Steps by two, reading the key at i and the value at i + 1. For example,
                    // ["level","3","mode","pvp"] gives level=3 and mode=pvp. If the array has an
                    // odd length, getString(i + 1) throws and the catch below drops the whole
                    // event.
                    for(int i = 0; i < array.length(); i += 2) {
                        bundle.putString(array.getString(i), array.getString(i + 1));
                        map.put(array.getString(i), array.getString(i + 1));
                    }
                    // The installed package's versionCode is added last as appver, so it replaces
                    // any appver the page sent.
                    PackageInfo pInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
                    map.put("appver", pInfo.versionCode);
                    bundle.putInt("appver", pInfo.versionCode);

                    // For the loading event, first_start is 1 when no loading key is stored yet
                    // and 0 when the stored value is 0. Both branches store 0, so only the first
                    // such event reports 1. Any other stored value leaves first_start unset.
                    if("loading".equals(name)) {
                        String loadTime = SharedPreferencesUtil.getInstance(_mainActivity).getString("loading");
                        if(TextUtils.isEmpty(loadTime)) {
                            SharedPreferencesUtil.getInstance(_mainActivity).putString("loading", "0");
                            bundle.putString("first_start", "1");
                        } else if("0".equals(loadTime)) {
                            SharedPreferencesUtil.getInstance(_mainActivity).putString("loading", "0");
                            bundle.putString("first_start", "0");
                        }
                    }

                    new FirebaseLogEvent().LogEvent(name, bundle, _mainActivity);
                    AppsFlyerLib.getInstance().trackEvent(_context.getApplicationContext(), name, map);
                } catch (Exception ignored) {}
            }
        });
    }

    /**
     * Sends its answer back as a message instead of a return value: code OnIsNotificationEnabled
     * with a bare 1 or 0.
     */
    @JavascriptInterface
    public void isNotificationEnabled() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isNotificationEnabled = IsNotification.isNotificationEnabled(_context);
                String script = "kx._onMessage(" + String.valueOf(OnIsNotificationEnabled) + "," + (isNotificationEnabled ? "1" : "0") + ")";
                _webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Hands off to IsNotification.StartNotification. No reply is sent to the page.
     */
    @JavascriptInterface
    public void openNotification() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IsNotification.StartNotification(_context);
            }
        });
    }

    /**
     * Echoes the call back to the page as an OnShowKeyboard message with no payload.
     */
    @JavascriptInterface
    public void onShowKeyboard() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String s = "kx._onMessage(" + String.valueOf(OnShowKeyboard) + ")";
                _webView.evaluateJavascript(s, null);
            }
        });
    }

    /**
     * Echoes the call back as an OnHideKeyboard message with no payload.
     */
    @JavascriptInterface
    public void onHideKeyboard() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String s = "kx._onMessage(" + String.valueOf(OnHideKeyboard) + ")";
                _webView.evaluateJavascript(s, null);
            }
        });
    }

    /**
     * Copies data as plain text under the label "text". It reports 1 on success, or 0 if the
     * clipboard service is missing or setting the clip throws.
     */
    @JavascriptInterface
    public void setClipboardData(final String data) {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(_context.getSystemService(Context.CLIPBOARD_SERVICE));
                    ClipData clip = ClipData.newPlainText("text", data);
                    clipboard.setPrimaryClip(clip);
                    String script = "kx._onMessage(" + String.valueOf(OnSetClipboardData) + ",1)";
                    _webView.evaluateJavascript(script, null);
                } catch (Exception ignored) {
                    String script = "kx._onMessage(" + String.valueOf(OnSetClipboardData) + ",0)";
                    _webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    /**
     * Unlike the other bridge methods, this one returns its value directly and runs on the thread
     * WebView uses for interface calls, not the UI thread. It only reads the fields set in the
     * constructor. Values are strings, e.g. {"screenWidth":"360","screenHeight":"640"}, and an
     * empty string is returned if building the JSON fails.
     */
    @JavascriptInterface
    public String getSystemInfoSync() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("screenWidth", String.valueOf(_screenWidth))
                    .put("screenHeight", String.valueOf(_screenHeight));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return ret.toString();
    }

    /**
     * Hands off to MainActivity.SplashMethod on the UI thread. Nothing is reported back to the
     * page.
     */
    @JavascriptInterface
    public void logout() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _mainActivity.SplashMethod();                                    //切换登出
            }
        });
    }

    /**
     * Hands off to MainActivity.startGame on the UI thread, with no reply.
     */
    @JavascriptInterface
    public void startGame() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _mainActivity.startGame();
            }
        });
    }

    /**
     * Opens this app's store listing through the market: scheme. If starting that activity throws,
     * for instance because no app handles market: URIs, it opens the web store page for the same
     * package instead.
     */
    @JavascriptInterface
    public void rate() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            try{
                Uri uri = Uri.parse("market://details?id=" + _context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_DOCUMENT exists only from Lollipop, so older versions get the
                // same flags without it. NO_HISTORY keeps the store screen out of the back stack
                // once the user leaves it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                } else {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                _context.startActivity(goToMarket);
            } catch (Exception e) {
                _context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + _mainActivity.getPackageName())));

            }
            }
        });
    }

    /**
     * Passes the three counters from the page unchanged to MainActivity.notifyData. No reply is
     * sent.
     */
    @JavascriptInterface
    public void notify(final int card, final int cash, final int token) {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _mainActivity.notifyData(card, cash, token);
            }
        });
    }

    /**
     * Shares an image and text through the system chooser. The image is decoded, written as PNG to
     * action_send.png in the cache directory (each call overwrites it), and exposed through
     * MyFileProvider. Any failure, such as no comma in image or bytes that cannot be decoded, is
     * only logged, and the page gets no reply.
     */
    @JavascriptInterface
    public void actionSend(final String title, final String image, final String text) {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(_context.getCacheDir(), "action_send.png");
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // image is a data URL; decode the part after the comma
                        byte[] decodedString = Base64.decode(image.split(",")[1], Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        // The quality value is ignored for PNG, which is lossless, so the bitmap
                        // is stored at full fidelity whatever its source format.
                        decodedByte.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } finally {
                        // Closing in finally releases the file even when decoding or compressing
                        // throws. The outer catch then logs the error.
                        fos.close();
                    }

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    // getUriForFile throws if this authority does not match a provider declared
                    // for the file's location. In that case the share ends in the logging catch.
                    Uri contentUri = MyFileProvider.getUriForFile(_context, "com.lanterel.luckygamedom2019.my", file);
                    share.putExtra(Intent.EXTRA_STREAM, contentUri);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    // This grant lets the receiving app read the content URI for as long as it
                    // handles the intent.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    _mainActivity.startActivity(Intent.createChooser(share, title));
                } catch (Exception ae) {
                    LogUtil.e("test", "actionSend:" + ae.toString());
                }
            }
        });
    }

    /**
     * Reports whether an interstitial is ready as code OnInterstitialAdLoaded. Here the payload is
     * the quoted string '1' or '0', while isNotificationEnabled sends a bare number.
     */
    @JavascriptInterface
    public void interstitialAdLoaded() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean ret = Advert.instance().interstitialAdLoaded();
                String script = "kx._onMessage(" + String.valueOf(OnInterstitialAdLoaded) + (ret ? ", '1')" : ", '0')");
                _webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Same reply shape as interstitialAdLoaded. The ad type from the page is passed to Advert, and
     * the answer comes back as OnRewardedVideoAdLoaded.
     */
    @JavascriptInterface
    public void rewardedVideoAdLoaded(final int type) {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean ret = Advert.instance().rewardedVideoAdLoaded(type);
                String script = "kx._onMessage(" + String.valueOf(OnRewardedVideoAdLoaded) + (ret ? ", '1')" : ", '0')");
                _webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Sets showAd before asking Advert to show the ad and clears it in both listener outcomes, so
     * MainActivity can tell an ad is on screen. Each callback posts back to the UI thread before
     * touching showAd or the WebView, whichever thread Advert calls it from.
     */
    @JavascriptInterface
    public void showInterstitialAd() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _mainActivity.showAd = true;
                Advert.instance().showInterstitialAd(new Advert.Listener() {
                    @Override
                    public void onAdClosed(final AdItem item) {
                        _mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The payload is a JSON array [status, type, ad, clicked,
                                // template], with status 1 for closed and 0 for error. With a null
                                // item it becomes [1,"","",0,0]. It is wrapped in single quotes,
                                // so the page receives it as a string it has to parse.
                                String ret = new JSONArray()
                                        .put(1)
                                        .put(item != null ? String.valueOf(item.type()) : "")
                                        .put(item != null ? item.ad() : "")
                                        .put(item != null ? (item.clicked() ? 1 : 0) : 0)
                                        .put(item != null ? item.template() : 0)
                                        .toString();
                                _mainActivity.showAd = false;
                                _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnShowInterstitialAd) + ", '" + ret + "')", null);
                            }
                        });
                    }
                    @Override
                    public void onAdError(final AdItem item) {
                        _mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same layout as the close reply, with status 0 and the same
                                // OnShowInterstitialAd code, so the page tells the two apart by
                                // the first element.
                                String ret = new JSONArray()
                                        .put(0)
                                        .put(item != null ? String.valueOf(item.type()) : "")
                                        .put(item != null ? item.ad() : "")
                                        .put(item != null ? (item.clicked() ? 1 : 0) : 0)
                                        .put(item != null ? item.template() : 0)
                                        .toString();
                                _mainActivity.showAd = false;
                                _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnShowInterstitialAd) + ", '" + ret + "')", null);
                            }
                        });
                    }
                });
            }
        });
    }
    
    /**
     * Same flow and payload layout as showInterstitialAd. The page's ad type is passed through,
     * and the replies are sent as OnShowRewardedVideoAd.
     */
    @JavascriptInterface
    public void showRewardedVideoAd(final int type) {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _mainActivity.showAd = true;
                Advert.instance().showRewardedVideoAd(type, new Advert.Listener() {
                    @Override
                    public void onAdClosed(final AdItem item) {
                        _mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String ret = new JSONArray()
                                        .put(1)
                                        .put(item != null ? String.valueOf(item.type()) : "")
                                        .put(item != null ? item.ad() : "")
                                        .put(item != null ? (item.clicked() ? 1 : 0) : 0)
                                        .put(item != null ? item.template() : 0)
                                        .toString();
                                _mainActivity.showAd = false;
                                _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnShowRewardedVideoAd) + ", '" + ret + "')", null);
                            }
                        });
                    }
                    @Override
                    public void onAdError(final AdItem item) {
                        _mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String ret = new JSONArray()
                                        .put(0)
                                        .put(item != null ? String.valueOf(item.type()) : "")
                                        .put(item != null ? item.ad() : "")
                                        .put(item != null ? (item.clicked() ? 1 : 0) : 0)
                                        .put(item != null ? item.template() : 0)
                                        .toString();
                                _mainActivity.showAd = false;
                                _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnShowRewardedVideoAd) + ", '" + ret + "')", null);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * When sourceType is album (compared ignoring case), this calls MainActivity.getHead. Any
     * other value calls getCameras.
     */
    @JavascriptInterface
    public void chooseImage(final String sourceType) {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sourceType.equalsIgnoreCase("album")) {
                    _mainActivity.getHead();
                } else {
                    _mainActivity.getCameras();
                }
            }
        });
    }

    /**
     * Links a Facebook account. It registers a login callback on MainActivity's callbackManager
     * and then starts a login asking for public_profile and email. The callback is registered
     * first so the login result reaches it. isMain is false while login runs and is set back to
     * true by each of the three outcomes.
     */
    @JavascriptInterface
    public void binding(final String verify, final boolean forceLogin) {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _mainActivity.isMain = false;
                LoginManager.getInstance().registerCallback(_mainActivity.callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                _mainActivity.isMain = true;
                                String accessToken = loginResult.getAccessToken().getToken();
                                String userId = loginResult.getAccessToken().getUserId();
                                long expires = loginResult.getAccessToken().getExpires().getTime();

                                // Sends the access token, user id and expiry in epoch
                                // milliseconds, together with verify and either force_login or an
                                // empty string. The request runs on the io scheduler, and its
                                // result is handled on the main thread, where the WebView can be
                                // used.
                                RetrofitHelper.getInstance().getApiManager().binding(accessToken, "fb", userId, String.valueOf(expires), verify, forceLogin ? "force_login" : "", "102", "1")
                                        .subscribeOn(Schedulers.io())
                                        .unsubscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<BindingBean>() {
                                            @Override
                                            public void accept(BindingBean bindingBean) {
                                                // On succ, the new verify value is kept on
                                                // MainActivity and saved along with token, source
                                                // and openid, and the page gets ["0", verify].
                                                // Otherwise the page gets the server's errorno, e.g.
                                                // '["3"]' for errorno 3.
                                                if ("succ".equals(bindingBean.getStatus())) {
                                                    _mainActivity.Verify = bindingBean.getVerify();
                                                    SharedPreferencesUtil.getInstance(_mainActivity).putString("Verify", bindingBean.getVerify());
                                                    SharedPreferencesUtil.getInstance(_mainActivity).putString("token", bindingBean.getToken());
                                                    SharedPreferencesUtil.getInstance(_mainActivity).putString("source", bindingBean.getSource());
                                                    SharedPreferencesUtil.getInstance(_mainActivity).putString("openid", bindingBean.getOpenid());
                                                    _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnBinding) + ",'[\"0\", \"" + _mainActivity.Verify + "\"]')", null);
                                                } else {
                                                    _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnBinding) + ",'[\"" + String.valueOf(bindingBean.getErrorno()) + "\"]')", null);
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            // A failed request reports -1, the same code a
                                            // cancelled or failed Facebook login sends, so the
                                            // page sees all three alike.
                                            @Override
                                            public void accept(Throwable throwable) {
                                                _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnBinding) + ",'[\"-1\"]')", null);
                                            }
                                        });
                            }

                            @Override
                            public void onCancel() {
                                _mainActivity.isMain = true;
                                _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnBinding) + ",'[\"-1\"]')", null);
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                // A login error is logged and shown to the user as a toast, then
                                // reported to the page as -1.
                                Log.e("FacebookException", exception.toString());
                                _mainActivity.isMain = true;
                                ToastUtils.show(_mainActivity, "Network Error");
                                _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnBinding) + ",'[\"-1\"]')", null);
                            }
                        });

                LoginManager.getInstance().logInWithReadPermissions(_mainActivity, Arrays.asList("public_profile", "email"));
            }
        });
    }

    /**
     * Called from native code rather than the page, to send OnShow to the page. It does not switch
     * threads, so the caller must already be on the UI thread for evaluateJavascript.
     */
    void onResume() {
        _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnShow) + ")", null);
    }

    /**
     * Sends OnHide to the page. Like onResume, it runs on the caller's thread.
     */
    void onPause() {
        _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnHide) + ")", null);
    }

    /**
     * Delivers an image to the page as code OnChooseImage. The base64 text is placed inside single
     * quotes exactly as given, with no escaping.
     */
    void OnChooseImage(final String base64image) {
        _webView.evaluateJavascript("kx._onMessage(" + String.valueOf(OnChooseImage) + ",'" + base64image + "')", null);
    }

    /**
     * Message codes shared with the page's kx._onMessage handler. The first argument of every
     * reply is one of these, so the values must stay in step with the page script.
     */
    private static final int OnShow = 1;
    private static final int OnHide = 2;

    private static final int OnRewardedVideoAdLoad = 3;
    private static final int OnRewardedVideoAdError = 4;
    private static final int OnRewardedVideoAdClosed = 8;

    private static final int OnInterstitialAdLoad = 5;
    private static final int OnInterstitialAdError = 6;
    private static final int OnInterstitialAdClosed = 7;

    private static final int OnShowKeyboard = 9;
    private static final int OnHideKeyboard = 10;

    private static final int OnSetClipboardData = 11;

    private static final int OnInterstitialAdOpend = 12;

    private static final int OnChooseImage = 13;

    /**
     * Used for both the close and the error result of showInterstitialAd.
     */
    private static final int OnShowInterstitialAd = 14;

    private static final int OnIsNotificationEnabled = 15;

    private static final int OnInterstitialAdLoaded = 16;
    /**
     * OnShowRewardedVideoAd replies use the same five-element array as interstitial replies.
     */
    private static final int OnShowRewardedVideoAd = 17;
    private static final int OnRewardedVideoAdLoaded = 18;

    /**
     * OnBinding replies carry a JSON array of strings. The first element is "0" on success, the
     * server's errorno when the server refuses, or "-1" for any login or request failure.
     */
    private static final int OnBinding = 19;
}
