/*
 * Lets the user share one message and change its favourite state, then reports both back to the
 * caller. The heart only flips a local flag, and nothing is written to the database here. The icon
 * list is as long as the target list loaded into AppUtils, so an icon's position is also its index
 * for AppUtils.getShareTarget.
 */
package com.pridazo.mensajesdeamor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one message, a heart that toggles its favourite state and one icon per app that takes
 * shared text. It always finishes with result code 2; "shared" tells whether an app was chosen.
 */
public class ShareMessageActivity extends Activity implements OnIconSelectListener {
    private String message;
    private boolean isFavorite;
    private ImageView heart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_message);
        message = getIntent().getStringExtra("message");
        isFavorite = getIntent().getBooleanExtra("isfavorite", false);
        ((TextView) findViewById(R.id.message)).setText(message);
        heart = (ImageView) findViewById(R.id.heart);
        showFavorite();
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFavorite = !isFavorite;
                showFavorite();
            }
        });
        int targets = AppUtils.loadShareTargets(this).size();
        RecyclerView icons = (RecyclerView) findViewById(R.id.icons);
        icons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Only the array length matters here: every entry is null, and each position stands for
        // the share target at the same index.
        icons.setAdapter(new IconAdapter(this, new Integer[targets], this));
    }

    private void showFavorite() {
        heart.setImageResource(isFavorite ? R.drawable.heart : R.drawable.heart_empty);
    }

    @Override
    public void onIconSelected(int position) {
        ActivityInfo target = AppUtils.getShareTarget(position).activityInfo;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, message);
        // Naming the class makes the intent explicit, so the text goes straight to the chosen app
        // instead of through a chooser.
        send.setClassName(target.packageName, target.name);
        startActivity(send);
        // The screen finishes right after starting the target, so the caller gets shared = true
        // even if the user then cancels in that app.
        finishWithResult(true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, because finishWithResult sets the result and finishes
        // by itself.
        finishWithResult(false);
    }

    private void finishWithResult(boolean shared) {
        Intent result = new Intent();
        result.putExtra("message", message);
        result.putExtra("isfavorite", isFavorite);
        result.putExtra("shared", shared);
        // MessageListFragment applies changes only for result code 2, and both ways out use it.
        setResult(2, result);
        finish();
    }
}
