/*
 * Hosts the game's HTML page in a WebView and gets the player signed in before loading it. Startup
 * reads a stored verify string: if one exists getSplashVerify checks it with the server,
 * otherwise, or when that check fails, LoginMethod shows guest and Facebook buttons that call
 * getLogin. Either successful path ends in initView, which requests the ad list and loads
 * index.html with the verify string as uid. The page calls back through a JsObject bridge, which
 * this activity serves with photo picking, avatar upload and loading or splash control. The isMain
 * flag, set by both login paths, decides where activity results are routed.
 */
package com.lanterel.sw2019;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lanterel.sw2019.advert.Advert;
import com.lanterel.sw2019.bean.AdvertBean;
import com.lanterel.sw2019.bean.HeadBean;
import com.lanterel.sw2019.bean.LoginBean;
import com.lanterel.sw2019.bean.PushTokenBean;
import com.lanterel.sw2019.bean.RegisterBean;
import com.lanterel.sw2019.http.RetrofitHelper;
import com.lanterel.sw2019.util.FirebaseLogEvent;
import com.lanterel.sw2019.util.LogUtil;
import com.lanterel.sw2019.util.MacAddress;
import com.lanterel.sw2019.util.Md5Util;
import com.lanterel.sw2019.util.SharedPreferencesUtil;
import com.lanterel.sw2019.util.ToastUtils;
import com.lanterel.sw2019.util.VersionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MainActivity extends AppCompatActivity implements InvokeListener, TakePhoto.TakeResultListener {
    /**
     * Loading overlay switched by loading(); shown while a login request is in flight and hidden
     * when either of its consumers runs.
     */
    private View _loading;
	WebView _webView;
	JsObject _jsObject;
	String device = "android";
	/**
	 * Session string from the server. It is read from preferences at startup and replaced on a
	 * successful login. It is then sent as uid to the page, as the verify form field on avatar
	 * upload and alongside the push token.
	 */
	String Verify;
	/**
	 * Receives Facebook login results through onActivityResult while isMain is false.
	 */
	CallbackManager callbackManager = CallbackManager.Factory.create();
	/**
	 * True once a login has succeeded and false while the login buttons are shown;
	 * onActivityResult uses it to choose between the photo helper and the Facebook callback
	 * manager.
	 */
	public boolean isMain = true;
	/**
	 * Read only in onKeyDown; while true, the back key opens no exit dialog.
	 */
	public boolean showAd = false;
	private FirebaseLogEvent firebaseLogEvent;
	private String account_login;
	/**
	 * Each subscription is kept so onDestroy can dispose it. This field is shared by verify, login
	 * and upload, so it holds only the latest of those.
	 */
	private Disposable disposable;
	private Disposable disposableAdvert;
	private Disposable disposablePushToken;

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "NewApi"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		_loading = this.findViewById(R.id.loading);
		ImageView _ivloading = this.findViewById(R.id.loading_imageView);
		// The layout's drawable must be an AnimationDrawable or this cast throws; start() runs the
		// spinner frames.
		AnimationDrawable ad = (AnimationDrawable)_ivloading.getDrawable();
		ad.start();

		_webView = this.findViewById(R.id.webView);
        // One bridge instance is added as the JavaScript interface below and is also notified in
        // onResume and onPause.
        _jsObject = new JsObject(this, _webView);
		WebSettings settings = _webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setAllowUniversalAccessFromFileURLs(true);
        // The page reaches the bridge under the global name __KaixinJSContext.
        _webView.addJavascriptInterface(_jsObject, "__KaixinJSContext");
        _webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Sends page console output to logcat, using its level name such as LOG or ERROR
                // as the tag.
                Log.d(consoleMessage.messageLevel().toString(), consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		RegisterBroadcast();

		// Advert is initialized with this activity before googleAdvert hands it any ad list.
		Advert.instance().initialize(this);

		// Prompts the user to install or update Google Play services when they are missing or out
		// of date.
		GoogleApiAvailability
				.getInstance()
				.makeGooglePlayServicesAvailable(this);

		//初始化方法
		SplashMethod();

		//隐藏底部虚拟按键
		hideBottomUIMenu();
    }

	//初始化方法
    public void SplashMethod(){
		// An empty Verify means no earlier login was stored, which sends startup to the login
		// buttons.
		Verify = SharedPreferencesUtil.getInstance(this).getString("Verify");
		//第几次启动app
		firebaseLogEvent = new FirebaseLogEvent();
		Bundle bundle = new Bundle();
		// Tracing client_open: when unset, "0" is stored and first_start=1 is logged; when "0",
		// first_start=0 is logged. Any other stored value logs nothing.
		String client_open = SharedPreferencesUtil.getInstance(this).getString("client_open");
		if (TextUtils.isEmpty(client_open)){
			SharedPreferencesUtil.getInstance(this).putString("client_open","0");
			bundle.putString("first_start","1");
			firebaseLogEvent.LogEvent("client_open",bundle, this);
		}else if ("0".equals(client_open)){
			SharedPreferencesUtil.getInstance(this).putString("client_open","0");
			bundle.putString("first_start","0");
			firebaseLogEvent.LogEvent("client_open",bundle, this);
		}

		if (TextUtils.isEmpty(Verify)){
			//游客登录
			LoginMethod();
		}else {
			// Credentials that getLogin saved on its last success are sent back to the server to
			// renew the session.
			String source = SharedPreferencesUtil.getInstance( this).getString("source");
			String openid = SharedPreferencesUtil.getInstance(this).getString("openid");
			String token = SharedPreferencesUtil.getInstance(this).getString("token");
			getSplashVerify(token,source,openid);
		}
	}

	//调用好server/api识别用户，是否登陆
	private void getSplashVerify(String token,String source,String openid) {
		SharedPreferencesUtil.getInstance(this).putString("source",source);
		String device_version = VersionUtil.getEquipmentModel();
		String operating_system = VersionUtil.getSystemVersion();
		// The MAC address is sent both as an MD5 hash and raw.
		String md5_mac = Md5Util.md5(MacAddress.getMac(this));
		String origin_mac = MacAddress.getMac(this);
		String app_version = VersionUtil.packageName(this);
		loading(true);
		// Work runs on the io scheduler and results arrive on the main thread, so the consumers
		// may touch views.
		disposable = RetrofitHelper.getInstance()
				.getApiManager()
				.getLoginMethod(token,
						source,
						openid,
						device,
						device_version,
						operating_system,
						md5_mac,
						origin_mac,
						"-1",
						app_version,
						"102",
						"1")
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<LoginBean>() {
					@Override
					public void accept(LoginBean loginBean) {
						loading(false);
						// Only status "succ" counts. The returned verify string replaces the
						// stored one before the page loads.
						if ("succ".equals(loginBean.getStatus())) {
							isMain = true;
							SharedPreferencesUtil.getInstance(MainActivity.this).putString("Verify",loginBean.getVerify());
							Verify = loginBean.getVerify();
							initView();
						} else {
							// Any other status, like a request error in the second consumer, falls
							// back to the login buttons.
							LoginMethod();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						loading(false);
						LoginMethod();
					}
				});
	}

	//游客和facebook
    public void LoginMethod(){
		// Cleared so that onActivityResult forwards results to the Facebook callback manager while
		// login is pending.
		isMain = false;
		findViewById(R.id.login).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_facebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback is registered again on each tap, before the login is started.
				LoginManager.getInstance().registerCallback(callbackManager,
						new FacebookCallback<LoginResult>() {
							@Override
							public void onSuccess(LoginResult loginResult) {
								// The access token and user id are sent as token and openid, with
								// source "fb".
								String token = loginResult.getAccessToken().getToken();
								String openid = loginResult.getAccessToken().getUserId();
								String source = "fb";
								getLogin(token,source,openid);
							}
							@Override
							public void onCancel() {

							}

							@Override
							public void onError(FacebookException error) {
								Log.e("FacebookException",error.toString());
								ToastUtils.show(MainActivity.this, "Network Error");
							}

						});
				// Asks for public_profile and email; the result comes back through
				// onActivityResult into callbackManager.
				LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("public_profile", "email"));
			}
		});

		findViewById(R.id.iv_guest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guest login sends the same fixed string as both token and openid, with source
				// "guest".
				String guest = "sw_app_guest";
				getLogin(guest,"guest",guest);
			}
		});
	}

	//游客登陆,facebook登陆
	private void getLogin(String token,String source,String openid) {
		SharedPreferencesUtil.getInstance(this).putString("source",source);
		// The Firebase instance token is read at once and can be null if none exists yet; it is
		// both stored and sent.
		String fcmToken = FirebaseInstanceId.getInstance().getToken();
		SharedPreferencesUtil.getInstance(this).putString("fcmtoken",fcmToken);
		// Logs only whether a token was present, not the token itself.
		Log.e("test","fcmtoken received="+!TextUtils.isEmpty(fcmToken));
		String device_version = VersionUtil.getEquipmentModel();
		String operating_system = VersionUtil.getSystemVersion();
		String md5_mac = Md5Util.md5(MacAddress.getMac(this));
		String origin_mac = MacAddress.getMac(this);
		String app_version = VersionUtil.packageName(this);
		loading(true);
		disposable = RetrofitHelper.getInstance()
				.getApiManager()
				.getRegisterMethod(token,
						source,
						openid,
						fcmToken,
						"android",
						device_version,
						operating_system,
						md5_mac,
						origin_mac,
						"-1",
						app_version,
						"102",
						"1")
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<RegisterBean>() {
					@Override
					public void accept(RegisterBean registerBean) {
						loading(false);
						if ("succ".equals(registerBean.getStatus())) {
							// Set before the registered check, so later activity results go to the
							// photo helper whatever registered holds.
							isMain = true;
							//进入游戏内
							//是不是第一次玩这个游戏
							firebaseLogEvent = new FirebaseLogEvent();
							Bundle bundle = new Bundle();
							// account_login follows the client_open scheme: when unset, "0" is
							// stored and first_start=1 is logged; when "0", first_start=0 is
							// logged.
							account_login = SharedPreferencesUtil.getInstance(MainActivity.this).getString("account_login");
							if (TextUtils.isEmpty(account_login)){
								SharedPreferencesUtil.getInstance(MainActivity.this).putString("account_login","0");
								bundle.putString("first_start","1");
								firebaseLogEvent.LogEvent("account_login",bundle, MainActivity.this);
							}else if ("0".equals(account_login)){
								SharedPreferencesUtil.getInstance(MainActivity.this).putString("account_login","0");
								bundle.putString("first_start","0");
								firebaseLogEvent.LogEvent("account_login",bundle, MainActivity.this);
							}

							int registered = registerBean.getRegistered();
							// Only registered == 1 saves verify, token and openid, which
							// SplashMethod reads on the next start, and then opens the page.
							if (registered == 1){
								Verify = registerBean.getVerify();
								SharedPreferencesUtil.getInstance(MainActivity.this).putString("Verify",registerBean.getVerify());
								SharedPreferencesUtil.getInstance(MainActivity.this).putString("token",registerBean.getToken());
								SharedPreferencesUtil.getInstance(MainActivity.this).putString("openid",registerBean.getOpenid());
								initView();
							}
						} else {
							// The login buttons stay on screen, so the user can try again.
							ToastUtils.show(MainActivity.this, "Login failure");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						loading(false);
						ToastUtils.show(MainActivity.this, "Login failure");
					}
				});
	}

    //加载交互H5视图
    protected void initView() {
		// Logs only whether Verify is set.
		Log.e("lcq","Verify set="+!TextUtils.isEmpty(Verify));
		findViewById(R.id.login).setVisibility(View.GONE);
		loading(false);

		// 这里发起广告
		googleAdvert(Verify);

		// If the package lookup fails this stays empty, so the appver parameter is empty.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		String url = "file:///android_asset/" + "index.html" + "?uid=" + Verify + "&build=" + BuildConfig.BUILD.toLowerCase() + "&appver=" + version;
		_webView.loadUrl(url);
	}

	/**
	 * Kept so onDestroy can unregister it.
	 */
	private MyBroadcastReceiver mBroadcastReceiver;

	//Receive广播
	private void RegisterBroadcast(){
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("push");
		// Only senders that hold the app's ".permission.PUSH" permission can deliver the "push"
		// action here.
		registerReceiver(mBroadcastReceiver, intentFilter, getPackageName() + ".permission.PUSH", null);
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			// A non-empty "token" extra is sent to the server; intents without one are ignored.
			String push_token = intent.getStringExtra("token");
			if (!TextUtils.isEmpty(push_token)){
				googlePushToken(push_token);
			}
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Re-applied on every resume because the system bars can come back while the activity is
		// away.
		hideBottomUIMenu();
		_jsObject.onResume();
		Advert.instance().onResume();
	}

	@Override
	protected void onPause(){
		// Teardown runs in the reverse order of onResume, with super called last.
		Advert.instance().onPause();
		_jsObject.onPause();
		super.onPause();
	}

    private File file;
    public void getHead() {
        // getTakePhoto returns the cached wrapper after the first call.
        takePhoto = getTakePhoto();
        // Each pick gets a new file under /temp on external storage, named by the current time in
        // milliseconds, as its crop output. The parent folders are created first if missing.
        file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);

        configCompress(takePhoto);
        CropOptions cropOptions = getCropOptions();
        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    /**
     * Same steps as getHead, but a new camera photo is taken instead of a gallery pick.
     */
    public void getCameras() {
        takePhoto = getTakePhoto();
        file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);

        configCompress(takePhoto);
        CropOptions cropOptions = getCropOptions();
        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    private InvokeParam invokeParam;
    private Uri imageUri;
    private TakePhoto takePhoto;
    /**
     * Lazily wraps TakePhotoImpl in the library's invocation handler so each call passes through
     * invoke for a permission check first; later calls reuse the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void configCompress(TakePhoto takePhoto) {
        // Compresses results to at most 100 * 1024 bytes with a pixel limit of 800; true shows the
        // library's progress dialog.
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), true);
    }
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Crops to an 800 by 800 output using the library's own crop screen rather than the system
        // cropper.
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);
        CropOptions cropOptions = builder.create();
        return cropOptions;
    }
    @Override
    public void takeSuccess(TResult result) {
		LogUtil.e("lcq","takeSuccess："+result.getImage().getCompressPath());
        // The compressed file, not the picked original, is uploaded.
        upLoudFile(result.getImage());
    }
    @Override
    public void takeFail(TResult result, String msg) {
       // An empty string tells the page that no image came back; cancel and failed uploads do the
       // same.
       _jsObject.OnChooseImage("");
    }
    @Override
    public void takeCancel() {
        _jsObject.OnChooseImage("");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When permission still has to be requested (WAIT), the call is saved so
        // onRequestPermissionsResult can resume it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the photo helper keep its pending state if the activity is recreated while the
        // camera or gallery is open.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with APP_REQUEST_CODE are taken with no action. Others go to the photo helper
        // after login, or to Facebook before it.
        if (requestCode == APP_REQUEST_CODE) {
		} else if (isMain) {
			getTakePhoto().onActivityResult(requestCode, resultCode, data);
		} else {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the user's answer to the library along with the saved invokeParam so it can go on
        // with or end that call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

	//监听返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens an exit confirmation unless showAd is set: "Sure" finishes the activity and
		// "cancel" only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!showAd){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Click confirm to exit App");
				builder.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MainActivity.this.finish();
					}
				});
				builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
		// Returns false for every key without calling super, whether or not the dialog was shown.
		return false;
	}

    //头像上传
    private void upLoudFile(TImage tImage) {
        // The form carries the verify field plus the compressed file under the field name
        // "upload".
        String compressPath = tImage.getCompressPath();
        File file = new File(compressPath);
		MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("verify", Verify);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("upload", file.getName(), requestBody);
        // getUploadavatar takes the parts rather than the built body.
        List<MultipartBody.Part> parts = builder.build().parts();
        // Reuses the shared disposable field, so any earlier subscription it held is no longer
        // tracked.
        disposable = RetrofitHelper.getInstance()
                .getApiManager()
                .getUploadavatar(parts)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HeadBean>() {
                    @Override
                    public void accept(HeadBean headBean) {
                        String status = headBean.getStatus();
                        // On "succ" the page receives the new avatar URL. Any other status, or an
                        // error, gives it an empty string.
                        if ("succ".equals(status)) {
                            String avatarUrl = headBean.getAvatarUrl();
							Log.e("lcq","成功头像:"+avatarUrl);
                            _jsObject.OnChooseImage(avatarUrl);
                        }else {
							Log.e("lcq","失败");
							_jsObject.OnChooseImage("");
						}
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        _jsObject.OnChooseImage("");
                    }
                });
    }

    /**
     * Request code whose results onActivityResult takes with no action.
     */
    public static int APP_REQUEST_CODE = 99;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposing stops any pending result from reaching an activity that is gone; the receiver
		// is unregistered last.
		if(disposable != null) disposable.dispose();
		if(disposableAdvert != null) disposableAdvert.dispose();
		if(disposablePushToken != null) disposablePushToken.dispose();
		if (mBroadcastReceiver != null) unregisterReceiver(mBroadcastReceiver);
	}

	private void googleAdvert(String verify){
		disposableAdvert = RetrofitHelper.getInstance()
				.getApiManager()
				.getAdvert(verify,"102","1")
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<AdvertBean>() {
					@Override
					public void accept(AdvertBean advertBean) {
						// Only a "succ" response hands its data, copied into a new list, to
						// Advert; failures are just logged.
						if ("succ".equals(advertBean.getStatus())){
							Advert.instance().setAdList(new ArrayList<>(advertBean.getData()));
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						Log.e("lcq","视频失败");
					}
				});
	}

	/**
	 * Ends the startup screens by hiding the loading overlay and the splash view.
	 */
	public void startGame(){
		loading(false);
    	findViewById(R.id.splash).setVisibility(View.GONE);
	}

	public void loading(boolean show){
		if(show){
			_loading.setVisibility(View.VISIBLE);
		}else{
			_loading.setVisibility(View.GONE);
		}
	}

	private void googlePushToken(String push_token){
		// Sends the push token with whatever Verify holds at that moment; the outcome is only
		// logged.
		disposablePushToken = RetrofitHelper.getInstance()
				.getApiManager()
				.getPushToken(push_token,Verify)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PushTokenBean>() {
					@Override
					public void accept(PushTokenBean pushTokenBean) {
						String status = pushTokenBean.getStatus();
						if ("succ".equals(status)){
							Log.e("lcq","PushToken成功");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						Log.e("lcq","PushToken失败");
					}
				});
	}

	//隐藏底部虚拟按键
	protected void hideBottomUIMenu() {
		// From KitKat on, immersive sticky mode hides both bars and a swipe shows them only
		// briefly. Older versions hide just the navigation bar, which returns on the next touch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			View decorView = getWindow().getDecorView();
			// Hide the navigation bar and the status bar.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		} else {
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

    /*
        card:         手牌数量, -1=不修改
        cash:         现金数量, -1=不修改
        token:        体力值,   -1=不修改
     */
    void notifyData(int card, int cash, int token){
        // Example: with stored values 3, 10 and 5, notifyData(-1, 20, -1) keeps card at 3 and
        // token at 5 and sets cash to 20.
        if( card < 0 ) card = this.card;
        if( cash < 0 ) cash = this.cash;
        if( token < 0 ) token = this.token;
        if (card != this.card || cash != this.cash || token != this.token){
            this.card = card;
            this.cash = cash;
            this.token = token;
        }
    }
    /**
     * All three start at -1 until the first notifyData call gives them values.
     */
    private int card = -1, cash = -1, token = -1;
}
