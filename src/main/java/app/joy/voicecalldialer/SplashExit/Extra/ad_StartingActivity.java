package app.joy.voicecalldialer.SplashExit.Extra;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.joy.voicecalldialer.Activity.MenuActivity;
import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.SplashExit.moreapps.Apis;
import app.joy.voicecalldialer.SplashExit.moreapps.CSAdapter;
import app.joy.voicecalldialer.SplashExit.moreapps.MoreHolder;
import app.joy.voicecalldialer.SplashExit.moreapps.SCItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Start screen: a grid of more apps and the start button that opens the menu. The list is fetched
 * once from the more-apps service, off the main thread; back opens the exit screen.
 */
public class ad_StartingActivity extends AppCompatActivity implements SCItemClickListener {

    private CSAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        RecyclerView grid = findViewById(R.id.apps_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CSAdapter(this, Apis.apps_list);
        grid.setAdapter(adapter);
        findViewById(R.id.btn_start).setOnClickListener(view -> startActivity(new Intent(this, MenuActivity.class)));
        if (Apis.apps_list.isEmpty()) {
            new Thread(this::loadMoreApps).start();
        }
    }

    /** Reads the JSON array of apps for this app's id; without an answer the grid stays empty. */
    private void loadMoreApps() {
        try (InputStream stream = new URL(Apis.Host + Apis.GLOB_ID).openStream()) {
            JSONArray array = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
            ArrayList<MoreHolder> apps = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new MoreHolder(app.getString("title"), app.getString("logo_img"), app.getString("url")));
            }
            runOnUiThread(() -> {
                Apis.apps_list.addAll(apps);
                adapter.notifyDataSetChanged();
            });
        } catch (IOException | JSONException ex) {
            // no more apps to show
        }
    }

    @Override
    public void onSCItemClick(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            // do nothing
        }
    }

    @Override
    public void onBackPressed() {
        // A new task, so that finishing the exit screen ends the app.
        startActivity(new Intent(this, ad_CloseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
