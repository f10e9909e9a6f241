package app.joy.voicecalldialer.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.base.BaseFragmentWithContactList;
import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.list.ContactsAdapter;
import app.joy.voicecalldialer.repo.ContactsRepo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tab with all the phone's contacts. The list logic lives here; the favourites and search tabs
 * extend it and only name their own list.
 */
public class AllContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {

    protected ContactsAdapter adapter;
    private OnRowButtonsActionClick rowButtonsActionClick;

    /** The whole list of this tab, as a copy the adapter may change. */
    protected List<Contact> getContacts() {
        return ContactsRepo.getInstance().getAllContactsFromRepo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rowButtonsActionClick = (OnRowButtonsActionClick) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_contact_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactsAdapter(getContacts(), getContext(), this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** Shows the contacts of this tab whose name or number holds the text, case ignored. */
    @Override
    public void filterContactsByString(String enteredText) {
        String text = enteredText.toLowerCase(Locale.getDefault());
        List<Contact> found = new ArrayList<>();
        for (Contact contact : getContacts()) {
            if (contact.getName().toLowerCase(Locale.getDefault()).contains(text) || contact.getNumber().contains(text)) {
                found.add(contact);
            }
        }
        adapter.swap(found);
    }

    @Override
    public void resetListAfterSearch() {
        adapter.swap(getContacts());
    }

    @Override
    public void onMyCallButtonClicked(int position) {
        if (position != RecyclerView.NO_POSITION) rowButtonsActionClick.onCallButtonClick(adapter.getItem(position));
    }

    @Override
    public void onMySmsButtonClicked(int position) {
        if (position != RecyclerView.NO_POSITION) rowButtonsActionClick.onSmsButtonClick(adapter.getItem(position));
    }
}
