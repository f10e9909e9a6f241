/*
 * Shows contacts as list rows with name, number and avatar, and handles each row's call and SMS
 * buttons. The adapter keeps the contact list and the click handler. Each holder takes the handler
 * when it is bound. The call button starts the phone's dialer itself, while the SMS button passes
 * the row position to the handler.
 */
package app.joy.voicecalldialer.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.common.CommonValues;
import app.joy.voicecalldialer.data.Contact;

import com.bumptech.glide.Glide;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> {

    private List<Contact> contacts;
    /**
     * Used both for Glide image loading and for starting the dialer activity from a row.
     */
    public Context context;

    private ClickHandler clickHandler;


    public ContactsAdapter(List<Contact> contacts, Context context,
                           ClickHandler clickHandler) {
        this.contacts = contacts;
        this.context = context;
        this.clickHandler = clickHandler;
    }

    public Contact getItem(int position) {
        return contacts.get(position);
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }


    @Override
    public void onBindViewHolder(ContactHolder contactsHolder, int positionOnscreen) {

        Contact contact = contacts.get(positionOnscreen);

        // The handler is copied into the holder on every bind. Until its first bind, a holder
        // ignores clicks because its handler is still null.
        contactsHolder.clickHandler = clickHandler;
        contactsHolder.phone.setText(contact.getNumber());
        contactsHolder.name.setText(contact.getName());

        // A contact with a photo shows it; one without (a null URI) shows the placeholder.
        Glide.with(context).load(contact.getImageUrl()).placeholder(R.drawable.avatar_unknown)
                .into(contactsHolder.avatar_unknown);

    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        return new ContactHolder(view);
    }

    /**
     * A list that is already held is refilled in place. The list given to the constructor is
     * therefore changed by the clear and addAll, not replaced.
     */
    public void swap(List<Contact> contacts) {

        if (this.contacts != null) {
            this.contacts.clear();
            this.contacts.addAll(contacts);
        } else {
            this.contacts = contacts;
        }

        notifyDataSetChanged();
    }


    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name;
        TextView phone;
        ClickHandler clickHandler;
        final ContactsAdapter adapter;
        ImageView avatar_unknown;

        ContactHolder(View view) {
            super(view);

            adapter = ContactsAdapter.this;

            name = view.findViewById(R.id.tv_name);
            phone = view.findViewById(R.id.tv_phone);
            avatar_unknown = view.findViewById(R.id.avatar_unknown);

            // Both buttons share this holder as their listener, and onClick tells them apart by
            // view id.
            view.findViewById(R.id.btn_call).setOnClickListener(this);
            view.findViewById(R.id.btn_sms).setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Neither button acts while no handler is set, including the call button, which does
            // not use the handler.
            if (clickHandler != null) {
                if (view.getId() == R.id.btn_sms) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder
                    // is not bound to a position, so the handler may receive -1.
                    clickHandler.onMySmsButtonClicked(getAdapterPosition());
                }
                if (view.getId() == R.id.btn_call) {
                    // The number is read from the row's displayed text, so "555 0100" becomes
                    // "tel:555 0100". ACTION_DIAL opens the dialer with the number filled in and
                    // does not place the call.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(CommonValues.TEL_PREFIX + phone.getText())));
                }
            }
        }
    }

    public interface ClickHandler {
        void onMyCallButtonClicked(int position);

        void onMySmsButtonClicked(int position);
    }

}
