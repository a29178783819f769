package com.quatevio.patients.common;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, shown by InviteAndAddContacts: a tap invites that contact through the
 * service's invite endpoint, with the consultation, doctor, topic and message that the screen was
 * opened for. KEY_MODE 1 is the invite that the app asks for once, 0 the free-consultation offer.
 */
public class PhoneContacts_Fragment extends Fragment {

    public static final String KEY_MODE = "mode";

    private static String metaConsultId = "NA", metaDoctorId = "NA", metaTopic = "NA", metaMessageId = "NA";

    public static void setMetaData(String consultId, String doctorId, String topic, String messageId) {
        metaConsultId = consultId;
        metaDoctorId = doctorId;
        metaTopic = topic;
        metaMessageId = messageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int mode = getArguments() != null ? getArguments().getInt(KEY_MODE, 0) : 0;
        final List<String> names = new ArrayList<>();
        final List<String> numbers = new ArrayList<>();
        // Without the contacts permission the list stays empty.
        try (Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                names.add(cursor.getString(0));
                numbers.add(cursor.getString(1));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            rows.add(names.get(i) + "\n" + numbers.get(i));
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RestAPIUtilsV2.inviteContact(names.get(position), numbers.get(position), metaConsultId, metaDoctorId,
                        metaTopic, metaMessageId, mode);
                Toast.makeText(requireContext(), names.get(position), Toast.LENGTH_SHORT).show();
            }
        });
        return list;
    }
}
