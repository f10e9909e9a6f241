/*
 * Shows the shared more-apps list vertically and opens the URL of a clicked item with ACTION_VIEW.
 * The exit button chooses between the two dialogs according to PrefUtils.showRateDialog.
 */
package app.joy.voicecalldialer.SplashExit.Extra;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.SplashExit.moreapps.Apis;
import app.joy.voicecalldialer.SplashExit.moreapps.SCAdapter;
import app.joy.voicecalldialer.SplashExit.moreapps.SCItemClickListener;
import app.joy.voicecalldialer.base.BaseActivity;
import app.joy.voicecalldialer.utils.PrefUtils;

/**
 * Exit screen: the more-apps list with install buttons, and the exit button, which asks for a
 * rating while the rate dialog is still wanted and otherwise confirms the exit.
 */
public class ad_CloseActivity extends BaseActivity implements SCItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);
        RecyclerView list = findViewById(R.id.apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Apis.apps_list is the same static list the start screen fills, so apps fetched there
        // appear here without a new request.
        list.setAdapter(new SCAdapter(this, Apis.apps_list));
        findViewById(R.id.btn_exit).setOnClickListener(view -> {
            // Checked on every press, so the choice can change while the screen stays open.
            if (PrefUtils.showRateDialog(this)) {
                RatingBarDialog.newInstance().show(getSupportFragmentManager(), null);
            } else {
                ExitDialog.newInstance().show(getSupportFragmentManager(), null);
            }
        });
    }

    @Override
    public void onSCItemClick(String url) {
        try {
            // If no app can open the URL, the click does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            // do nothing
        }
    }
}
