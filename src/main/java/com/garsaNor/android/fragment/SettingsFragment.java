package com.garsaNor.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.garsaNor.android.R;

/**
 * Chooses the account that the home screen shows: writes "login" in MyPref as "first" or
 * "second".
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        final SharedPreferences settings = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // null means nothing stored yet and counts as the first account; any value other than
        // "first", in any case, checks the second.
        String username = settings.getString("login", null);

        RadioGroup accountGroup = (RadioGroup) view.findViewById(R.id.account_group);
        // The stored choice is checked before the listener is set, so opening the screen writes
        // nothing.
        if (username == null || username.equalsIgnoreCase("first")) {
            accountGroup.check(R.id.first_account);
        } else {
            accountGroup.check(R.id.second_account);
        }
        accountGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor editor = settings.edit();
                // Every other id counts as the second account, so only "first" or "second" is ever
                // written.
                editor.putString("login", checkedId == R.id.first_account ? "first" : "second");
                // apply updates the in-memory value at once and writes to disk later.
                editor.apply();
            }
        });
        return view;
    }
}
