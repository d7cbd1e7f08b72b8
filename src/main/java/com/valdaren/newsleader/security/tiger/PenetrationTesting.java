/*
 * Offers three independent root checks, each a static boolean with no shared state: a scan of
 * fixed su paths, a look at Build.TAGS, and running which su. The caller decides how to combine
 * them. getKeyHash separately digests the first signing certificate. From API 28 on it reads that
 * certificate through signingInfo, and on older versions through the signatures field.
 */
package com.valdaren.newsleader.security.tiger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import com.valdaren.newsleader.common.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;

/**
 * Root checks made at startup (IntroActivity), and the signing-certificate key hash.
 */
public class PenetrationTesting {

    /**
     * Checked in order; the first path that exists ends the scan with true.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"
    };

    /** true when a su binary (or Superuser) is in one of Android's system paths */
    public static boolean rooting() {
        for (String path : SU_PATHS) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }

    /** true when the system was built with test keys */
    public static boolean rootCheck() {
        String tags = Build.TAGS;
        // null tags count as not built with test keys.
        return tags != null && tags.contains("test-keys");
    }

    /** true when "which su" finds su */
    public static boolean execCmd() {
        Process process = null;
        try {
            // Only the output matters: any output line gives true, while no line, a missing which
            // binary or any exception gives false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            // The process is destroyed in every case, including after an exception.
            if (process != null)
                process.destroy();
        }
    }

    /**
     * Base64 SHA of the app's signing certificate (the first one), logged; null when unreadable.
     */
    public static String getKeyHash(Context context) {
        String keyHash = null;
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // A null signingInfo leaves signatures null, so the returned hash is null.
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures != null && signatures.length > 0) {
                // "SHA" names SHA-1 among the standard Java algorithms; its 20-byte digest encodes
                // with NO_WRAP as one 28-character line.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatures[0].toByteArray());
                keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            // Errors are logged instead of thrown, and the result stays null.
            Util.LogE("getKeyHash: " + e.getMessage());
        }
        // The hash is logged in every case, including when it is null.
        Util.Log("KeyHash: " + keyHash);
        return keyHash;
    }
}
