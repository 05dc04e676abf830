package com.priberix.fearfighterlite.invite;

import android.app.Activity;
import android.content.Intent;

import com.priberix.fearfighterlite.R;

/**
 * Lets the player invite friends by sharing a link to the app through any app that sends text.
 * The activity's onActivityResult gets request code 852 when the share sheet closes.
 */
public class InviteLauncher {

    public static final int REQUEST_INVITE = 852;

    private final Activity activity;

    public InviteLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.invite_friends)),
                REQUEST_INVITE);
    }
}
