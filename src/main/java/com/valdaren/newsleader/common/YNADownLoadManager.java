/*
 * Asks the user to confirm a file download, hands it to the system DownloadManager, and shows a
 * toast when the finished download did not succeed. startDownlaodAttachFile shows the dialog; on
 * confirmation it checks storage permission on API 23–29 and calls DownloadImage. DownloadImage
 * stores the DownloadManager and the enqueued id in fields. The broadcast receiver, active between
 * registerRec and unRegisterRec, reads those fields when a download completes and maps its status
 * to text through DownloadStatus. Only one id is kept, so a later download replaces the one the
 * receiver looks up. The receiver relies on DownloadImage having run first, because that is what
 * assigns downloadManager.
 */
package com.valdaren.newsleader.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class YNADownLoadManager {
    /**
     * Passed to requestPermissions, so the activity's permission result callback receives this
     * value for the storage request.
     */
    public static final int PERMISSION_REQUEST_CODE = 14784;
    private DownloadManager downloadManager;
    /**
     * Id from the last successful enqueue, or 0 after a failed one.
     */
    private long referenceID;


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                DownloadManager.Query query = new DownloadManager.Query();
                // Narrows the query to the download whose id was stored last, not necessarily the
                // one that triggered this broadcast.
                query.setFilterById(referenceID);

                Cursor cursor = downloadManager.query(query);
                try {
                    // No row is returned when that id is unknown to DownloadManager; nothing is
                    // shown then.
                    if (cursor.moveToFirst()) {
                        String status = DownloadStatus(cursor);
                        // An empty status means running or successful. Success is already covered
                        // by the completion notification, so no toast appears.
                        if (status.equals(""))
                            return;
                        else {
                            Toast.makeText(context, status, Toast.LENGTH_LONG).show();
                        }
                    }
                } finally {
                    // Runs on the early return as well, so the cursor is always closed.
                    cursor.close();
                }
            }
        }
    };

    public void startDownlaodAttachFile(final Activity act, String url) {
        final Uri image_uri = Uri.parse(url);
        // The same name is computed again in DownloadImage and used as the saved file name.
        String fileName = getFileName(act, image_uri);

        AlertDialog.Builder ad = new AlertDialog.Builder(act);
        ad.setMessage(fileName + "\uC744 다운로드 받으시겠습니까?");
        ad.setPositiveButton("진행", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // Runtime permission prompts exist only from API 23, so older versions go straight
                // to the download, as does API 30 and above. When permission is missing, only the
                // request is issued and no download starts in this path.
                if (Build.VERSION.SDK_INT < 30 && Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission(act)) {
                        referenceID = DownloadImage(act, image_uri);
                    } else {
                        requestPermission(act);
                    }
                } else {
                    referenceID = DownloadImage(act, image_uri);
                }
            }
        });
        // Does nothing; the dialog closes on its own when a button is pressed.
        ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                return;
            }
        });
        ad.create().show();//보여줌.
    }

    public void registerRec(Context context) {
        if (context == null) {
            return;
        }
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the
        // overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }

    /**
     * Must receive the context used in registerRec, since that is where this receiver instance is
     * registered.
     */
    public void unRegisterRec(Context context) {
        context.unregisterReceiver(receiver);
    }

    /**
     * Builds a status prefix and appends a reason name. For example, STATUS_FAILED with
     * ERROR_INSUFFICIENT_SPACE gives the failure prefix followed by ERROR_INSUFFICIENT_SPACE. A
     * failure reason not listed leaves only the prefix.
     */
    private String DownloadStatus(Cursor cursor) {

        String result = "";
        String reason_msg = "";

        //column for download  status
        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status = cursor.getInt(columnIndex);
        //column for reason code if the download failed or paused
        int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
        int reason = cursor.getInt(columnReason);

        switch (status) {
            case DownloadManager.STATUS_FAILED:
                switch (reason) {
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        reason_msg = "ERROR_CANNOT_RESUME";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        reason_msg = "ERROR_DEVICE_NOT_FOUND";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        reason_msg = "ERROR_FILE_ALREADY_EXISTS";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        reason_msg = "ERROR_FILE_ERROR";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        reason_msg = "ERROR_HTTP_DATA_ERROR";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        reason_msg = "ERROR_INSUFFICIENT_SPACE";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        reason_msg = "ERROR_TOO_MANY_REDIRECTS";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        reason_msg = "ERROR_UNHANDLED_HTTP_CODE";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        reason_msg = "ERROR_UNKNOWN";
                        break;
                }
                result = "다운로드 실패. 원인 : ";
                break;
            // The reason name is appended directly after STATUS_PAUSED, with no separator.
            case DownloadManager.STATUS_PAUSED:
                result = "STATUS_PAUSED";
                switch (reason) {
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        reason_msg = "PAUSED_QUEUED_FOR_WIFI";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        reason_msg = "PAUSED_UNKNOWN";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        reason_msg = "PAUSED_WAITING_FOR_NETWORK";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        reason_msg = "PAUSED_WAITING_TO_RETRY";
                        break;
                }
                break;
            case DownloadManager.STATUS_PENDING:
                result = "STATUS_PENDING";
                break;
            case DownloadManager.STATUS_RUNNING:
                result = "";
                reason_msg = "";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                result = "";
                reason_msg = "";
                break;
        }

        return result.concat(reason_msg);
    }

    /**
     * Returns the DownloadManager id, or 0 when building or enqueuing the request throws. In that
     * case a toast is shown instead. Also assigns the downloadManager field that the receiver
     * queries.
     */
    private long DownloadImage(Context context, Uri image_uri) {
        long downloadReference = 0;
        try {
            String fileName = getFileName(context, image_uri);

            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(image_uri);

            request.setTitle("연합뉴스앱 파일 다운로드");
            request.setDescription(fileName);

            // The file goes into the shared public Downloads directory under the name taken from
            // the URI.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            request.allowScanningByMediaScanner();
            // Keeps a system notification visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            downloadReference = downloadManager.enqueue(request);


        } catch (Exception e) {
            //error 
            downloadReference = 0;
            Toast.makeText(context, "다운로드를 할 수 없습니다.\n다운받을 폴더를 찾을 수 없습니다.", Toast.LENGTH_LONG).show();
        }

        return downloadReference;
    }


    private boolean checkPermission(Context context) {
        int write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return (write == PackageManager.PERMISSION_GRANTED);
    }


    private void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }


    /**
     * For content URIs, uses the provider's display name. Otherwise, or when the query yields no
     * row, it falls back to the last path segment. For example, a path of /files/a/report.pdf is
     * cut after the last '/' to give report.pdf, and a path with no '/' is returned unchanged.
     */
    public String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

}
