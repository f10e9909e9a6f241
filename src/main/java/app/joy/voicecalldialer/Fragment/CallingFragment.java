/*
 * Builds the call screen view from a Contact passed as a Parcelable argument and forwards button
 * presses to the host. The host must implement OnCallScreenButtonsClick, or the cast in onAttach
 * throws ClassCastException. The host drives the countdown by calling updateText, which works only
 * after onCreateView has set the counter view.
 */
package app.joy.voicecalldialer.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.base.BaseFragment;
import app.joy.voicecalldialer.common.CommonValues;
import app.joy.voicecalldialer.data.Contact;

/**
 * Call screen content: the contact's name and number, the countdown text, and the OK and Abort
 * buttons, which are handed to the host activity.
 */
public class CallingFragment extends BaseFragment {

    private TextView counterText;
    private OnCallScreenButtonsClick callScreenButtonsClick;

    /**
     * Use this factory rather than the constructor: onCreateView reads the contact from the
     * arguments and would fail on a fragment built without them.
     */
    public static CallingFragment newInstance(Contact contact) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CommonValues.KEY_CONTACT, contact);
        CallingFragment fragment = new CallingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails at attach time if the host does not implement the interface.
        callScreenButtonsClick = (OnCallScreenButtonsClick) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calling, container, false);
        Contact contact = getArguments().getParcelable(CommonValues.KEY_CONTACT);
        ((TextView) view.findViewById(R.id.calling_name)).setText(contact.getName());
        ((TextView) view.findViewById(R.id.calling_number)).setText(contact.getNumber());
        counterText = view.findViewById(R.id.calling_counter);
        // OK passes the shown contact back to the host; Abort passes nothing.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> callScreenButtonsClick.onOkButtonClick(contact));
        view.findViewById(R.id.btn_abort).setOnClickListener(v -> callScreenButtonsClick.onAbortButtonClick());
        return view;
    }

    public void updateText(String text) {
        // Called by the host with the text to show, e.g. "2" during a countdown. It throws if
        // called before the view exists.
        counterText.setText(text);
    }
}
