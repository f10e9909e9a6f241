/*
 * Base activity that supplies a contacts projection, a helper to add fragments, and dialog
 * fragments for exiting, rating and sending feedback. The rating flow starts at RatingBarDialog,
 * which keeps the chosen stars; its OK button opens RateAppDialog for 4 stars or more and
 * SendEmailDialog below that, while its negative button turns rate prompts off through PrefUtils
 * and finishes the host. RateAppDialog also turns prompts off before opening the store page. Each
 * dialog adds itself with its own transaction in show and drops IllegalStateException, so a show
 * after the host saved its state does nothing.
 */
package app.joy.voicecalldialer.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.utils.PrefUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Columns for a contacts query in this order: id, display name, phone number, photo uri; a
     * Cursor read by column index depends on that order.
     */
    public static final String[] PROJECTION = new String[]{
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
    };


    /**
     * Adds the fragment to the container holderId under tag with no back-stack entry, so Back does
     * not remove it; commit() runs later, not at once, and throws IllegalStateException if called
     * after the activity saved its state.
     */
    public void addFragment(int holderId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(holderId, fragment, tag).disallowAddToBackStack().commit();
    }

    public void setActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
    }

    /**
     * Exit dialog: yes finishes the activity, no cancels, the neutral button only closes it.
     */
    public static class ExitDialog extends DialogFragment {

        /**
         * Attaches an empty arguments Bundle; the dialog takes no input, and the framework
         * recreates it through the no-arg constructor.
         */
        public static ExitDialog newInstance() {
            Bundle bundle = new Bundle();
            ExitDialog dialog = new ExitDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstance) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.exit_message)
                    .setPositiveButton(R.string.yes, new ExitConfirmClickListener(this))
                    .setNegativeButton(R.string.no, new ExitCancelClickListener(this))
                    .setNeutralButton(R.string.later, new ExitNoOpClickListener(this))
                    .create();
        }

        @Override
        public void show(FragmentManager fm, String tag) {
            // Used instead of DialogFragment.show: commit() throws IllegalStateException once the
            // activity has saved its state, and the empty catch turns that into no dialog rather
            // than a crash.
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException e) { }
        }

        class ExitConfirmClickListener implements DialogInterface.OnClickListener {

            /**
             * The dialog whose host activity is finished; owner.getActivity() is null if the
             * dialog is no longer attached.
             */
            final ExitDialog owner;

            ExitConfirmClickListener(final ExitDialog owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Finishing the host also destroys this dialog fragment with it.
                owner.getActivity().finish();
            }
        }

        class ExitCancelClickListener implements DialogInterface.OnClickListener {

            final ExitDialog owner;

            ExitCancelClickListener(final ExitDialog owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // cancel() runs any cancel listener and then dismisses; the host stays open.
                dialog.cancel();
            }
        }

        class ExitNoOpClickListener implements DialogInterface.OnClickListener {

            final ExitDialog owner;

            ExitNoOpClickListener(final ExitDialog owner) {
                this.owner = owner;
            }

            /**
             * Does nothing itself; AlertDialog dismisses after any button click, so Later only
             * closes the dialog.
             */
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        }

    }


    /**
     * Asks the user to rate the app; RatingBarDialog opens it for ratings of 4 or more.
     */
    public static class RateAppDialog extends DialogFragment {
        /**
         * Package-private, so code outside this package cannot create the dialog through this
         * factory.
         */
        static RateAppDialog newInstance() {
            Bundle bundle = new Bundle();
            RateAppDialog dialog = new RateAppDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstance) {
            // Rate now turns prompts off and opens the store page; Cancel only closes the dialog.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_now, new DisableRateClickListener(this))
                    .setNegativeButton(R.string.cancel, new RateCancelClickListener(this))
                    .create();
        }

        @Override
        public void show(FragmentManager fm, String tag) {
            // Same guarded add as ExitDialog: a show after state saving is dropped.
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException e) {}
        }

        class RateCancelClickListener implements DialogInterface.OnClickListener {

            final RateAppDialog owner;

            RateCancelClickListener(final RateAppDialog owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.cancel();
            }
        }

        class DisableRateClickListener implements DialogInterface.OnClickListener {

            final RateAppDialog owner;

            DisableRateClickListener(final RateAppDialog owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                try {
                    // The preference is written before the store launch, so prompts stay off even
                    // when ActivityNotFoundException is caught below.
                    PrefUtils.setShowRateDialog(owner.getActivity(), false);
                    // Opens this app's page in the store; without a store app nothing opens.
                    owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }


    public static class RatingBarDialog extends DialogFragment {
        /**
         * Latest star value, read when OK is tapped; the bar starts empty but this starts at 5, so
         * OK without touching the bar counts as 5, and as it is not saved with instance state,
         * recreation resets it to 5.
         */
        float rating = 5;

        public static RatingBarDialog newInstance() {
            Bundle bundle = new Bundle();
            RatingBarDialog dialog = new RatingBarDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstance) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The bar is built in code inside a centered LinearLayout; WRAP_CONTENT keeps it at
            // its own width so it sits centered in the dialog.
            LinearLayout layout = new LinearLayout(getActivity());
            RatingBar ratingBar = new RatingBar(getActivity());
            layout.setGravity(Gravity.CENTER);
            ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ratingBar.setNumStars(5);
            // Half-star steps give values 0, 0.5 up to 5; for example 3.5 still falls below the
            // 4.0 threshold used on OK.
            ratingBar.setStepSize(0.5f);
            layout.addView(ratingBar);
            builder.setView(layout);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(R.string.rate_title);
            builder.setPositiveButton(R.string.ok, new RateOrEmailClickListener(this));
            builder.setNegativeButton(R.string.no_thanks, new DismissAndFinishListener(this));
            //set up the listener on the ratingBar
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
            return builder.create();
        }

        @Override
        public void show(FragmentManager fm, String tag) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException e) {
            }
        }

        /**
         * Turns off later rate prompts and finishes the host activity.
         */
        class DismissAndFinishListener implements DialogInterface.OnClickListener {

            final RatingBarDialog owner;

            DismissAndFinishListener(final RatingBarDialog owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Stop showing the rate dialog
                PrefUtils.setShowRateDialog(owner.getActivity(), false);
                // The null check only guards dismiss; AlertDialog also dismisses after the click
                // on its own.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Finishing means choosing No thanks also leaves the host screen.
                owner.getActivity().finish();
            }
        }

        class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
            final RatingBarDialog owner;

            RatingChangeListener(RatingBarDialog owner) {
                this.owner = owner;
            }

            @Override
            public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
                // Each change is stored, including ones with fromUser false, so the field follows
                // the bar's current value.
                this.owner.rating = rating;
            }
        }

        class RateOrEmailClickListener implements DialogInterface.OnClickListener {

            final RatingBarDialog owner;

            RateOrEmailClickListener(final RatingBarDialog owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Threshold 4.0: ratings 4, 4.5 and 5 open RateAppDialog, while 3.5 or lower opens
                // SendEmailDialog; the next dialog is shown with a null tag, so findFragmentByTag
                // cannot find it later.
                if (this.owner.rating >= 4.0f) {
                    RateAppDialog.newInstance().show(owner.getActivity().getSupportFragmentManager(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    SendEmailDialog.newInstance().show(owner.getActivity().getSupportFragmentManager(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Feedback dialog: send hands the typed text to a mail app, cancel closes it.
     */
    public static class SendEmailDialog extends DialogFragment {

        public static SendEmailDialog newInstance() {
            Bundle args = new Bundle();
            SendEmailDialog fragment = new SendEmailDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstance) {
            // The text box is passed to SendClickListener, which reads its text only when Send is
            // tapped; the padding is 5 pixels, not dp.
            EditText editText = new EditText(getActivity());
            editText.setPadding(5, 5, 5, 5);
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.feedback_title)
                    .setView(editText)
                    .setPositiveButton(R.string.send, new SendClickListener(editText))
                    .setNegativeButton(R.string.cancel, new CancelClickListener())
                    .create();
        }

        @Override
        public void show(FragmentManager fm, String tag) {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException e) {
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // cancel() runs any cancel listener and dismisses; nothing is sent.
                dialog.cancel();
            }
        }

        class SendClickListener implements DialogInterface.OnClickListener {

            final EditText editText;

            SendClickListener(final EditText editText) {
                this.editText = editText;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // ACTION_SENDTO with a bare mailto: targets mail apps and leaves the recipient
                // empty; the subject comes from resources and the body is the typed text, which
                // may be empty.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
                intent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                try {
                    // Without a mail app ActivityNotFoundException is caught and the feedback is
                    // dropped without notice.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }
}
