/*
 * Reads and writes plain text on the system clipboard. Reading returns null instead of failing
 * when there is no clipboard service or clip, or when access is refused.
 */
package com.qr.space.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

    public static CharSequence getClipboardContent(Context mContext) {
        // The application context is used so that the lookup is not tied to the caller's Context.
        ClipboardManager clipboard = (ClipboardManager) mContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return null;
        }

        // The system can refuse clipboard reads with SecurityException, which is turned into null
        // here.
        try {
            if (!clipboard.hasPrimaryClip()) {
                return null;
            }

            ClipData clip = clipboard.getPrimaryClip();

            if (clip == null) {
                return null;
            }

            // Only the first item is read; its getText returns null when that item holds no text.
            return clip.getItemAt(0).getText();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static void setClipboardContent(Context mContext, String content) {
        if (mContext == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" becomes the clip's description, and content is stored as plain text.
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }
}
