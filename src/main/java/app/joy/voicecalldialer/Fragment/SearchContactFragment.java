package app.joy.voicecalldialer.Fragment;

import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.repo.ContactsRepo;
import app.joy.voicecalldialer.sms.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** Tab with the last voice search result; a new result arrives as a MessageEvent. */
public class SearchContactFragment extends AllContactFragment {

    @Override
    protected List<Contact> getContacts() {
        // A copy: the repo hands out its live result list, which the adapter must not change.
        return new ArrayList<>(ContactsRepo.getInstance().getResultFromRepo());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        adapter.swap(event.contactList);
    }
}
