// Stand-in for the Facebook SDK's sign-in screen, not the real one: "Log in" signs in this
// install's user (an id made once and kept) with a fresh token valid for 60 days, "Cancel" or
// back cancels.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "com.facebook.token";
    public static final String EXTRA_USER_ID = "com.facebook.user_id";
    public static final String EXTRA_EXPIRES = "com.facebook.expires";
    public static final String EXTRA_ERROR = "com.facebook.error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button logIn = new Button(this);
        logIn.setText("Log in");
        logIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("com.facebook", Context.MODE_PRIVATE);
                String userId = preferences.getString("user_id", null);
                if (userId == null) {
                    userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
                    preferences.edit().putString("user_id", userId).apply();
                }
                // The token is a random UUID made on the device and the id stays fixed for the
                // install, unlike the real SDK, whose token and user id come from Facebook's
                // servers.
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_TOKEN, UUID.randomUUID().toString())
                        .putExtra(EXTRA_USER_ID, userId)
                        .putExtra(EXTRA_EXPIRES, System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(logIn);
        layout.addView(cancel);
        setContentView(layout);
    }
}
