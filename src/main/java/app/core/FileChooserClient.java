/*
 * Bridges WebView file-input requests to Android pickers and returns the picked content to the
 * page. The openFileChooser overloads store a single-Uri callback and launch a GET_CONTENT chooser
 * under request code 104. onShowFileChooser stores a Uri-array callback and launches a PICK intent
 * under 105. The host activity must forward its results to onActivityResult, which routes each one
 * by request code to the stored callback and then clears it.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class FileChooserClient extends WebChromeClient {
    /**
     * onActivityResult uses these codes to tell which stored callback a returned result belongs
     * to.
     */
    private static final int REQUEST_FILE = 104;
    private static final int REQUEST_FILE_5 = 105;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;

    public void openFileChooser(ValueCallback valueCallback) {
        mUploadMessage = valueCallback;
        launchFileChooser("image/*");
    }
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        mUploadMessage = valueCallback;
        // Asks for any MIME type, whatever acceptType holds.
        launchFileChooser("*/*");
    }
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        mUploadMessage = valueCallback;
        launchFileChooser("image/*");
    }

    private Activity activity;
    public FileChooserClient(Activity context) {
        activity = context;
    }

    /**处理各个层次的请求结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        switch (requestCode) {
            case REQUEST_FILE:
                // A cancelled picker may return no intent, so the page then gets null; resultCode
                // is not checked here.
                if (intent != null) {
                    result = intent.getData();
                }
                // Needs an openFileChooser call to have set mUploadMessage first; clearing it
                // stops a later result reaching an old callback.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
            case REQUEST_FILE_5:
                Uri[] result5 = null;
                // Any code other than RESULT_OK leaves result5 null, which the WebView treats as a
                // cancelled choice.
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        // With no returned intent, falls back to mCameraPhotoPath when it is set.
                        if (mCameraPhotoPath != null)
                            result5 = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    } else {
                        String uriString = intent.getDataString();
                        if (uriString != null)
                            result5 = new Uri[]{Uri.parse(uriString)};
                    }
                }
                mFilePathCallback.onReceiveValue(result5);
                mFilePathCallback = null;
                break;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // A request that is still pending is answered with null so its callback is not left
        // waiting.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;

        String[] types = fileChooserParams.getAcceptTypes();
        String accept = fileChooserParams.getFilenameHint();
        String mediaType;
        if (types.length > 0 && !types[0].isEmpty()) mediaType = types[0]; else
            mediaType = "image/*";

        fileChooserParams.toString();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType(mediaType);
        this.activity.startActivityForResult(intent, REQUEST_FILE_5);
        // Returning true tells the WebView that this client will call filePathCallback.
        return true;
    }

    public final void launchFileChooser(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        activity.startActivityForResult(Intent.createChooser(intent, "选择"), REQUEST_FILE);
    }
}
