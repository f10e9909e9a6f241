/*
 * Main menu that opens the app's other screens and loads the device's phone contacts into the
 * shared ContactsRepo. Six image buttons each start their activity and then show a full-screen
 * interstitial ad if one has loaded. Two cursor loaders query the phone-number table, id 0 for all
 * rows and id 1 for starred rows, and onLoadFinished turns each cursor into Contact objects. These
 * are written to the repo only when its matching list is still empty. After each ad is closed, a
 * new one is requested so the next button press can show it.
 */
package app.joy.voicecalldialer.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.SplashExit.Extra.ad_StartingActivity;
import app.joy.voicecalldialer.base.BaseActivity;
import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.repo.ContactsRepo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Filled by loader 0 and handed to the repo as its all-contacts list.
     */
    private List<Contact> allContacts = new ArrayList<>();
    /**
     * Filled by loader 1 and handed to the repo as its favourites list.
     */
    private List<Contact> favContacts = new ArrayList<>();
    ImageView rel_call,rel_dialpad,rel_sms,rel_test,rel_fav,rel_setting;
    /**
     * Created once in onCreate and reused; loadAdmobAd and ShowGoogleInterstitial both work on
     * this instance.
     */
    InterstitialAd mInterstitialAdMob;

    /**
     * Compares numbers after removing spaces and hyphens, so "12 34-56" equals "123456"; other
     * characters such as parentheses or a leading plus still make numbers differ.
     */
    private boolean areNumbersSame(String n1, String n2) {
        String number1 = n1.replaceAll(" ", "").replaceAll("-", "");
        String number2 = n2.replaceAll(" ", "").replaceAll("-", "");
        return number1.equals(number2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // Must be assigned before loadAdmobAd, which calls loadAd on this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        rel_call = findViewById(R.id.rel_call);
        rel_dialpad = findViewById(R.id.rel_dialpad);
        rel_sms = findViewById(R.id.rel_sms);
        rel_test = findViewById(R.id.rel_test);
       rel_fav = findViewById(R.id.rel_fav);
        rel_setting = findViewById(R.id.rel_setting);

        rel_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, ContactsListActivity.class));
                // The next screen is started first; the ad is shown on top only if one is already
                // loaded, otherwise navigation goes ahead without it.
                ShowGoogleInterstitial();
            }
        });

        rel_dialpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, ActivityDialpad.class));
                ShowGoogleInterstitial();
            }
        });

        rel_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, Home_Activity.class));
                ShowGoogleInterstitial();
            }
        });

        rel_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, TestTTSActivity.class));
                ShowGoogleInterstitial();
            }
        });

        rel_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, ActivityFavContact.class));
                ShowGoogleInterstitial();
            }
        });
        rel_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuActivity.this, SettingsActivity.class));
                ShowGoogleInterstitial();
            }
        });
        // Ids 0 and 1 must match the cases in onCreateLoader and onLoadFinished; initLoader reuses
        // an existing loader with the same id instead of starting a new query.
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Uri contacts = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        switch (id) {
            case 0:
                return new CursorLoader(
                        this, // Context
                        contacts, // URI
                        BaseActivity.PROJECTION, // Projection
                        null, // Selection
                        null, // Selection args
                        "display_name ASC" // Sort
                );
            case 1:
                // Keeps only rows whose contact is starred, which is the value "1" in the STARRED
                // column.
                String querySelection = ContactsContract.Contacts.STARRED + "=?";
                String[] queryParameter = new String[]{"1"};
                return new CursorLoader(
                        this, // Context
                        contacts, // URI
                        BaseActivity.PROJECTION, // Projection
                        querySelection, // Selection
                        queryParameter, // Selection args
                        "display_name ASC" // Sort
                );
            // Any id other than 0 or 1 gets no loader.
            default:
                // An invalid id was passed in
                return null;
        }
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 0:
                addDataToList(cursor, allContacts);
                // The repo gets this list only while its all-contacts list is empty, so a repo
                // that is already filled is not overwritten.
                if (ContactsRepo.getInstance().isAllContactListEmpty()) {
                    ContactsRepo.getInstance().saveAllContactsInRepo(allContacts);
                }
                break;
            case 1:
                addDataToList(cursor, favContacts);
                if (ContactsRepo.getInstance().isFavContactListEmpty()) {
                    ContactsRepo.getInstance().saveFavContactsInRepo(favContacts);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();



    }
    /**
     * Reads columns 1, 2 and 3 of BaseActivity.PROJECTION as name, phone number and image URI and
     * appends one Contact per usable row.
     */
    private void addDataToList(Cursor cursor, List<Contact> list) {
        if (cursor != null) {
            // Starts as an empty string so the first row with a number is never treated as a
            // duplicate.
            String prevNumber = "";
            try {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    String contactName = cursor.getString(1);
                    String phoneNumber = cursor.getString(2);
                    // skip rows without name or number and consecutive duplicates of the same number
                    if (phoneNumber != null) {
                        if (contactName != null) {
                            // Only the row just before is compared, so a number is skipped only
                            // when it repeats directly after itself; the same number further apart
                            // is kept twice.
                            if (!areNumbersSame(phoneNumber, prevNumber)) {
                                String imageUrl = cursor.getString(3);
                                list.add(new Contact(contactName, phoneNumber, imageUrl));
                                // Updated only when a row is added, so a skipped row does not
                                // change what later rows are compared against.
                                prevNumber = phoneNumber;
                            }
                        }
                    }
                    // Any exception ends the walk, but the rows already added stay in the list.
                    cursor.moveToNext();
                }
            } catch (Exception ex) {
                // do nothing
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opens ad_StartingActivity without finishing this one, so the menu stays on the back
        // stack.
        startActivity(new Intent(MenuActivity.this, ad_StartingActivity.class));
    }

    /**
     * Builds and configures the interstitial but does not show it: it sets the ad unit id from
     * resources and a listener that requests a fresh ad when the current one is closed, because an
     * interstitial can be shown only once.
     */
    private InterstitialAd createAdmobFullAd() {

        InterstitialAd interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                loadAdmobAd();
            }

        });

        return interstitialAd;
    }

    private void loadAdmobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }
    private void ShowGoogleInterstitial()
    {
        // The null check and isLoaded check mean a button press never waits on an ad; without a
        // loaded ad nothing is shown.
        if(mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
