/*
 * Connects the browser view to native image pickers and scanners. Web file-chooser callbacks and
 * JavaScript scan requests are stored in fields, then an activity is launched with a request code.
 * onActivityResult routes the returned Intent by that code, either back to the stored callback or
 * into a JavaScript call through the view. Each stored callback is cleared once answered, so one
 * launch serves one request. The constructor registers the presenter with the view, and recycle
 * drops that reference. A standalone threeSum routine finds distinct zero-sum triples in an int
 * array.
 */
package com.jalnetro.dolphin.view.browser.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.kernal.plateid.MemoryCameraActivity;
import com.kernal.plateid.RecogService;
import com.kernal.smartvision.ocr.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.view.browser.client.WebViewJavaScriptInterface;
import com.jalnetro.dolphin.view.browser.construct.BrowserConstruct;

import gov.lanrario.lunzi.helper.PermissionRationale;
import gov.lanrario.lunzi.util.LanrarioStringUtils;
import gov.lanrario.pay.LanrarioPay;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BrowserPresenter implements BrowserConstruct.IBrowserPresenter {
    /**
     * Set in the constructor and cleared by recycle; after that, closeLoading returns without
     * doing anything.
     */
    BrowserConstruct.IBrowserView mIBrowserView;
    //webview选图片上传
    public ValueCallback<Uri> mUploadMessage;
    /**
     * The four request codes must stay distinct, because onActivityResult tells the flows apart
     * only by them.
     */
    public final static int FILECHOOSER_RESULTCODE = 138;
    /**
     * Array-form counterpart of mUploadMessage, filled by openImageChooserActivityV5.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 153;

    public final static int REQUEST_CODE_SCAN_CAR_PLATE = 162; // 扫描车牌
    public final static int REQUEST_CODE_SCAN_VIN = 170;// 扫描车架号

    /**
     * Set only from a granted permission action, and cleared whichever way the scan activity
     * returns.
     */
    private String jsCallbackFunctionName;
    /**
     * Created lazily by getPermissionRationale and shared by both scan flows.
     */
    PermissionRationale mPermissionRationale;

    /**
     * The Bundle argument is not read.
     */
    public BrowserPresenter(BrowserConstruct.IBrowserView iBrowserView, Bundle savedInstanceState) {
        mIBrowserView = iBrowserView;
        iBrowserView.setPresenter(this);
    }

    @Override
    public void recycle() {
        mIBrowserView = null;
    }

    @Override
    public void onDestroy() {
        recycle();
    }

    @Override
    public RxAppCompatActivity getRxAppCompatActivity() {
        return mIBrowserView.getRxAppCompatActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code that matches no case falls to default and is ignored.
        switch (requestCode) {
            case FILECHOOSER_RESULTCODE:
                // With no pending callback there is nothing to answer, so the result is dropped.
                if (null == mUploadMessage) {
                    return;
                }
                // A cancelled or empty pick still answers the callback with null, and the field is
                // cleared so a later result cannot reach a stale callback.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                    return;
                }
                // This path uses only the first selected item, preferring its compressed file when
                // the selector produced one.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() >= 1) {
                    LocalMedia param = selectList.get(0);
                    String path;
                    if (param.isCompressed()) {
                        path = param.getCompressPath();
                    } else {
                        path = param.getPath();
                    }
                    Uri result = Uri.fromFile(new File(path));
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                break;
            case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
                if (null == mUploadMessageForAndroid5) {
                    return;
                }
                if (resultCode != Activity.RESULT_OK || data == null) {
                    mUploadMessageForAndroid5.onReceiveValue(null);
                    mUploadMessageForAndroid5 = null;
                    return;
                }

                // Each selected item becomes one Uri, in order, taking its compressed path when
                // present; imageSelector caps selection at one image, so the array holds at most
                // that many picks.
                List<LocalMedia> selectListA = PictureSelector.obtainMultipleResult(data);
                if (selectListA != null && selectListA.size() >= 1){
                    Uri[] result = new Uri[selectListA.size()];
                    for (int i = 0; i < selectListA.size(); i++) {
                        LocalMedia paramA = selectListA.get(i);
                        String pathA;
                        if (paramA.isCompressed()) {
                            pathA = paramA.getCompressPath();
                        } else {
                            pathA = paramA.getPath();
                        }
                        result[i] = Uri.fromFile(new File(pathA));
                    }
                    mUploadMessageForAndroid5.onReceiveValue(result);
                    mUploadMessageForAndroid5 = null;
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(null);
                    mUploadMessageForAndroid5 = null;
                }
                break;
            case REQUEST_CODE_SCAN_CAR_PLATE: // 扫描车牌
                // The plate is read from the carPlate extra. A cancelled, missing or blank result
                // calls no JavaScript. For callback onPlate and plate AB12, the view receives
                // javascript:onPlate('AB12').
                if (resultCode == Activity.RESULT_OK && data != null && !LanrarioStringUtils.isBlank(data.getStringExtra("carPlate"))) {
                    mIBrowserView.writeJsToWebView("javascript:" + jsCallbackFunctionName + "(" + toJsStringLiteral(data.getStringExtra("carPlate")) + ")");
                    jsCallbackFunctionName = null;
                }else {
                    jsCallbackFunctionName = null;
                }
                break;
            case REQUEST_CODE_SCAN_VIN:
                // Same flow for the VIN, read from the recogResult extra.
                if (resultCode == Activity.RESULT_OK && data != null && !LanrarioStringUtils.isBlank(data.getStringExtra("recogResult"))) {
                    mIBrowserView.writeJsToWebView("javascript:" + jsCallbackFunctionName + "(" + toJsStringLiteral(data.getStringExtra("recogResult")) + ")");
                    jsCallbackFunctionName = null;
                }else {
                    jsCallbackFunctionName = null;
                }
                break;
            default:
                break;
        }
    }

    // 将字符串转为单引号 JS 字符串字面量，非 ASCII 字母数字的字符以 \\uXXXX 表示
    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                // Four hex digits fit any char, since a Java char is at most 0xFFFF. A surrogate
                // pair is written as two escapes, which JavaScript joins back into one character.
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    @Override
    public void openImageChooserActivity(ValueCallback<Uri> uploadFile) {
        // The callback must be stored before the selector opens, because onActivityResult reads it
        // when the pick returns.
        mUploadMessage = uploadFile;
        imageSelector(getRxAppCompatActivity(), FILECHOOSER_RESULTCODE);
    }

    @Override
    public void openImageChooserActivityV5(ValueCallback<Uri[]> uploadFile) {
        mUploadMessageForAndroid5 = uploadFile;
        imageSelector(getRxAppCompatActivity(), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    // 打开图片选择器，结果以 returnCode 回传到 onActivityResult
    private void imageSelector(RxAppCompatActivity activity, int returnCode) {
        // Compression is on, aiming at 256 KB within 1200x1200, which is why onActivityResult
        // checks isCompressed. maxSelectNum(1) limits both chooser paths to one image.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(4)
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩 true or false
                .compressMode(1)
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .compressMaxKB(256)
                .compressWH(1200, 1200)
                .forResult(returnCode);
    }

    @Override
    public WebViewJavaScriptInterface getWebViewJavaScriptInterface() {
        // Builds a new bridge on every call and binds the shared LanrarioPay instance to the current
        // view and activity.
        return new WebViewJavaScriptInterface(this, LanrarioPay.getInstance().setLanrarioPayInterface(mIBrowserView.getLanrarioPayInterface()).setActivity(mIBrowserView.getRxAppCompatActivity()));
    }

    /**
     * No rationale object exists until a scan is first requested.
     */
    private PermissionRationale getPermissionRationale() {
        if (mPermissionRationale == null) {
            mPermissionRationale = new PermissionRationale();
        }
        return mPermissionRationale;
    }

    @Override
    public void scanCarVin(final String callback) {
        // The callback name is saved and the camera opened only inside the granted action, so a
        // denied request launches nothing and leaves jsCallbackFunctionName as it was.
        AndPermission.with(mIBrowserView.getRxAppCompatActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.VIBRATE, Manifest.permission.INTERNET)
                .rationale(getPermissionRationale())
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        jsCallbackFunctionName = callback;
                        Intent intent = new Intent();
                        intent.setClass(mIBrowserView.getContext(), CameraActivity.class);
                        mIBrowserView.startActivityForResult(intent, REQUEST_CODE_SCAN_VIN);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The settings prompt appears only for permissions refused for good; an
                        // ordinary denial ends silently.
                        if (AndPermission.hasAlwaysDeniedPermission(mIBrowserView.getRxAppCompatActivity(), permissions)) {
                            getPermissionRationale().showSetting(mIBrowserView.getContext(), "", permissions);
                        }
                    }
                })
                .start();

    }

    @Override
    public void scanCarNumber(final String callback) {
        AndPermission.with(mIBrowserView.getRxAppCompatActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.VIBRATE, Manifest.permission.INTERNET)
                .rationale(getPermissionRationale())
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        jsCallbackFunctionName = callback;
                        Intent intent = new Intent(mIBrowserView.getContext(), MemoryCameraActivity.class);
                        intent.putExtra("camera", true);// 是否打开摄像头       (true:打开摄像头拍照  false:从相册选取)
                        // recogModel is static, so this setting stays in force for later
                        // recognitions in the same process.
                        RecogService.recogModel = true;// 是否开启省份简写 (车牌第一位是否为省份简写，true:开启  false:不进行判断)
                        mIBrowserView.startActivityForResult(intent, REQUEST_CODE_SCAN_CAR_PLATE);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mIBrowserView.getRxAppCompatActivity(), permissions)) {
                            getPermissionRationale().showSetting(mIBrowserView.getContext(), "", permissions);
                        }
                    }
                })
                .start();
    }

    @Override
    public void closeLoading() {
        // Guards against calls that arrive after recycle has cleared the view.
        if (mIBrowserView==null){
            return;
        }
        Log.e("TAG","closeLoading");
        mIBrowserView.closeLoading();
    }

    /**
     * Each triple is returned as [smallest, largest, middle]. Sorting reorders the caller's array
     * in place.
     */
    public List<List<Integer>> threeSum(int[] nums) {
        Arrays.sort(nums);
        // Counting each value lets the inner loop look up the third value directly, and confirm
        // that a value used twice really occurs twice.
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < nums.length; i++) {
            if (map.get(nums[i]) == null) {
                map.put(nums[i], 1);
            } else {
                map.put(nums[i], map.get(nums[i]) + 1);
            }
        }
        List<List<Integer>> result = new ArrayList<>();
        List<Integer> single;
        for (int i = 0; i < nums.length; i++) {
            // Each pair of values is taken once, however often the values occur.
            if (i > 0 && nums[i] == nums[i - 1]) {
                continue;
            }
            int curCheck = 0;
            // The outer value must be negative and the inner value positive. Because the array is
            // sorted, the loop ends at the first j whose value is not positive.
            for (int j = nums.length - 1; j > 0 && j > i && nums[i] < 0 && nums[j] > 0; j--) {
                // Skips repeats of the larger value, so each pair is tried once.
                if (j < nums.length - 1 && nums[j] == nums[j + 1]) {
                    continue;
                }
                curCheck = 0 - (nums[i] + nums[j]);
                // The pair must be the triple's smallest and largest value, so that no other pair
                // builds the same triple.
                if (curCheck < nums[i] || curCheck > nums[j]) {
                    continue;
                }
                // Trace for [-4,-1,-1,0,1,2]. With -1 and 2 the third value is -1, which occurs
                // twice, giving [-1,2,-1]. With -1 and 1 it is 0, giving [-1,1,0]. With -4 and 2
                // it is 2, which occurs once and is already used, so it is skipped.
                if (map.get(curCheck) != null && map.get(curCheck) != 0) {
                    // A third value equal to one end of the pair needs a second occurrence in the
                    // array.
                    if (curCheck == nums[i] && map.get(curCheck) == 1) {
                        continue;
                    }
                    if (curCheck == nums[j] && map.get(curCheck) == 1) {
                        continue;
                    }
                    single = new ArrayList<>();
                    single.add(nums[i]);
                    single.add(nums[j]);
                    single.add(curCheck);
                    result.add(single);
                }
            }
        }
        return result;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onToastDialogDismiss() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void start() {

    }
}
