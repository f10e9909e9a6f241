/*
 * Contacts screen with three tab buttons for search, all contacts and favourites, backed by a
 * single fragment container. Each tab click restyles the three buttons so only the chosen one is
 * highlighted, then swaps in a new fragment through loadFragment, and onCreate runs the same steps
 * for the search tab as the default. The floating button starts the speech recognizer with request
 * code 1, and onActivityResult handles that same code. Row buttons in the fragments call back into
 * onCallButtonClick and onSmsButtonClick to start a call screen or a messaging app. Back always
 * leaves for MenuActivity.
 */
package app.joy.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.joy.voicecalldialer.Fragment.AllContactFragment;
import app.joy.voicecalldialer.Fragment.FavouriteContactFragment;
import app.joy.voicecalldialer.Fragment.SearchContactFragment;
import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.base.BaseActivity;
import app.joy.voicecalldialer.base.BaseFragment;
import app.joy.voicecalldialer.base.BaseFragmentWithContactList;
import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.repo.ContactsRepo;
import app.joy.voicecalldialer.sms.IntentManager;
import app.joy.voicecalldialer.sms.MessageEvent;
import app.joy.voicecalldialer.sms.StringSimilarityFinder;
import app.joy.voicecalldialer.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Contact list screen which has three tabs: favorites, all contacts and search.
 *
 */
public class ContactsListActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, BaseFragment.OnRowButtonsActionClick {


    public static int width;
    private EditText search_bar;
    private StringSimilarityFinder similarityFinder;
    Toolbar toolbar;
    /**
     * Holds the fragment created by the most recent tab selection, replaced on every switch.
     */
    public Fragment fragment;
    /**
     * Clears focus anywhere in the window so the search field stops holding it.
     */
    private void removeFocus() {
        getWindow().getDecorView().clearFocus();
    }

    /**
     * Asks the system speech recognizer for free-form input in the device's default language, with
     * a prompt string shown to the user.
     */
    public void startSpeechToText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));
        try {
            // Request code 1 must match the case in onActivityResult so the returned text is
            // routed there.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException | SecurityException e) {
            // A device with no recognizer, or one the app may not start, gets a short toast and
            // the method returns without a result.
            Toast.makeText(getApplicationContext(),
                    "Sorry! Speech recognition is not supported in this device.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                // Cancelled recognitions or results without data are ignored.
                if (resultCode == RESULT_OK && null != data) {
                    List<Contact> searchList = ContactsRepo.getInstance().getAllContactsFromRepo();
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Throws NullPointerException if the recognizer sent no EXTRA_RESULTS list,
                    // instead of going on with null.
                    Objects.requireNonNull(result);
                    // The first phrase is matched against all contacts; the search tab shows the
                    // matches, and with auto-pick on the best one goes straight to the call screen.
                    List<Contact> matches = similarityFinder.matchContactsToResult(searchList, result.get(0));
                    ContactsRepo.getInstance().saveResultInRepo(matches);
                    EventBus.getDefault().post(new MessageEvent(matches));
                    if (PrefUtils.isAutoPickFirstContactEnabled(this) && !matches.isEmpty()) {
                        onCallButtonClick(matches.get(0));
                    }
                }
                break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main123);
        RelativeLayout lout_search = findViewById(R.id.lout_search);
        RelativeLayout lout_all = findViewById(R.id.lout_all);
        RelativeLayout lout_fav = findViewById(R.id.lout_fav);

        TextView tvSearch = findViewById(R.id.tvSearch);
        TextView tvAll = findViewById(R.id.tvAll);
        TextView tvFav = findViewById(R.id.tvFav);

        toolbar = findViewById(R.id.base_toolbar1);
        TextView counter_text = findViewById(R.id.counter_text);
        // The screen's title text is set here in code, not in the layout.
        counter_text.setText("Voice Call Dailer");
        ImageView view = findViewById(R.id.imgBack);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through onBackPressed, so the arrow and the system back key lead to the
                    // same place.
                    onBackPressed();
                }
            });


        lout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab handler sets all three backgrounds and text colours so exactly one tab
                // looks selected: the selected one gets the filled drawable with white text, the
                // others get the outline drawable with primary-colour text.
                lout_search.setBackground(getResources().getDrawable(R.drawable.rounded_corner_selected));
                lout_all.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));

                tvSearch.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));

                // A new fragment instance is made on every click, so tapping the current tab again
                // rebuilds it.
                fragment = new SearchContactFragment();

                loadFragment(fragment);

            }
        });

        lout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lout_search.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_all.setBackground(getResources().getDrawable(R.drawable.rounded_corner_selected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));

                tvSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvAll.setTextColor(getResources().getColor((R.color.white)));
                tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));

                fragment = new AllContactFragment();

                loadFragment(fragment);

            }
        });

        lout_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lout_search.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_all.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.rounded_corner_selected));

                tvSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFav.setTextColor(getResources().getColor((R.color.white)));

                fragment = new FavouriteContactFragment();

                loadFragment(fragment);

            }
        });




                // Default selection on start: repeats the search tab's click steps so the search
                // tab is highlighted and shown first.
                lout_search.setBackground(getResources().getDrawable(R.drawable.rounded_corner_selected));
                lout_all.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.rounded_corner_unselected));

                tvSearch.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));


               fragment = new SearchContactFragment();

               loadFragment(fragment);


        similarityFinder = new StringSimilarityFinder(ContactsListActivity.this);
        ImageView fab = findViewById(R.id.fab);
        // The listener keeps a reference to this activity and starts speech recognition on each
        // tap.
        fab.setOnClickListener(new FabClickListener(ContactsListActivity.this));
        search_bar = findViewById(R.id.search_bar);
        // The text watcher is attached here with a reference to this activity.
        search_bar.addTextChangedListener(new SearchTextWatcher(ContactsListActivity.this));
    }

    /**
     * Replaces whatever is in frame_container with the given fragment and records the swap on the
     * fragment back stack.
     */
    public void loadFragment(Fragment fragment) {
        // get the FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace the FrameLayout with new Fragment
        fragmentTransaction.replace(R.id.frame_container, fragment);
        // Entries are added here, but this activity's onBackPressed opens MenuActivity instead of
        // calling super, so the back key does not pop them.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit(); // save the changes

    }

    class SearchTextWatcher implements TextWatcher {

        final ContactsListActivity activity;

        SearchTextWatcher(ContactsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Typed text filters the shown tab; empty text brings its whole list back.
            BaseFragmentWithContactList shown = (BaseFragmentWithContactList) activity.fragment;
            if (editable.length() == 0) {
                shown.resetListAfterSearch();
            } else {
                shown.filterContactsByString(editable.toString());
            }
        }
    }

    class FabClickListener implements View.OnClickListener {

        final ContactsListActivity activity;

        FabClickListener(ContactsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Delegates to the activity so the same recognizer setup and error toast are used as
            // elsewhere.
            activity.startSpeechToText();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MenuActivity and finishes this screen, so going back never returns to an earlier
        // tab.
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Leaving a page drops focus and empties the search field so a query does not carry over
        // to the next page.
        removeFocus();
        if (search_bar != null) {
            search_bar.setText("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCallButtonClick(Contact item) {
        // The intent comes from IntentManager for the chosen contact; the fade transition is
        // applied to the launch.
        startActivity(IntentManager.getCallActivityIntent(getApplicationContext(), item));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onSmsButtonClick(Contact item) {
        // The number goes into an sms: URI with ACTION_VIEW so any installed messaging app can
        // open a conversation with it.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + item.getNumber()));
        // An empty sms_body extra means the message box opens blank.
        smsIntent.putExtra("sms_body", "");
        // Checks that some app can handle the intent before starting it; otherwise the sms_error
        // string is shown as a toast.
        if (smsIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(smsIntent);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.sms_error), Toast.LENGTH_SHORT).show();
        }
    }
}
