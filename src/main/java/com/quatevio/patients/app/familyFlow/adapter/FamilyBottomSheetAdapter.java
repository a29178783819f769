/*
 * Shows one row per family member, each with an editable name, a save action and a delete button,
 * and sends edits and deletions to the server before updating the local FamilyMemberManager store.
 * A save tap compares the field text with the stored name, renames the list entry, then sends that
 * entry through RetrofitRequest.register; a parsed reply updates the store and notifies the
 * listener. A delete tap finds the stored member (by family id for sons and daughters, by relation
 * otherwise) and sends deleteMembers; a reply removes the member from the store and the list, then
 * notifies the listener. Both flows share selectedPosition and the members list, which is held by
 * reference, so changes show in the caller's list too.
 */
package com.quatevio.patients.app.familyFlow.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.RetrofitRequest;
import com.quatevio.patients.app.familyFlow.model.FamilyId;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.ApplicationValues;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyBottomSheetAdapter extends RecyclerView.Adapter<FamilyBottomSheetAdapter.FamilyAddMember> {

    /**
     * Held, not copied, from the constructor; saves rename entries in place and deletes remove
     * them, so its order defines the adapter positions.
     */
    private ArrayList<FamilyMember> members;
    private Context context;
    private BottomSheetAdapterListner listener;
    /**
     * Row of the most recent save or delete tap, -1 before any tap; each tap overwrites it, so it
     * never tracks a request still in flight.
     */
    private int selectedPosition = -1;
    /**
     * Static, so one value is shared by every adapter instance; assigned in the delete reply when
     * a context exists.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static final String LOG_TAG = "FamilyBottomSheetAdapter";

    // View holder to bind with each item in a recycler view
    public class FamilyAddMember extends RecyclerView.ViewHolder {
        // Declaring the item views
        private CustomSexyButton deleteButton;
        /**
         * A checkbox used as the member picture: onBindViewHolder sets its background from the
         * relation and always checks it.
         */
        private AppCompatCheckBox memberImage;
        private CustomSexyEditText nameEditText;
        private CustomSexyTextView saveText, enterNameText;
        /**
         * Watcher currently attached to nameEditText, kept so the next bind can detach it;
         * otherwise a recycled holder would collect watchers from earlier rows.
         */
        private TextWatcher nameWatcher;

        // Constructor for View holder to find the view by their id's from the item layout
        public FamilyAddMember(View itemView) {
            super(itemView);
            memberImage = itemView.findViewById(R.id.member_image);
            nameEditText = itemView.findViewById(R.id.edit_text_family_member);
            deleteButton = itemView.findViewById(R.id.delete_member_button);
            saveText = itemView.findViewById(R.id.save_text);
            enterNameText = itemView.findViewById(R.id.enter_name_text);

            // Click listener to save the name written by the user in the edit text filed
            saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputManager = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Saveing the selected position of item
                    selectedPosition = getAdapterPosition();
                    Log.d(LOG_TAG, "selectedItem, " + selectedPosition + " " + getAdapterPosition());
                    if (selectedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    //checking the relation of the person
                    String relation = members.get(selectedPosition).getRelation();

                    // checking the text contained in the edit text field
                    String name = nameEditText.getText().toString();
                    // Stored name before this edit; it is passed on so sons and daughters can be
                    // matched by old name in the store.
                    String existingName = members.get(selectedPosition).getName();

                    // Condition for updating the person
                    if (!existingName.equals(name)) {
                        // The entry is renamed before the server call, so the row shows the new
                        // name even if the request fails; saveMemberName then sends this already
                        // renamed entry.
                        members.get(selectedPosition).setName(name);
                        notifyDataSetChanged();
                        saveMemberName(name, relation, selectedPosition, existingName);
                    }
                }
            });

            //Click listener to remove the member from the list
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(LOG_TAG, "delete button clicked, " + deleteButton.isEnabled());
                    selectedPosition = getAdapterPosition();
                    // Condition of selected position from the list
                    if (selectedPosition != -1 && selectedPosition < members.size()) {
                        // Checking the relation of the member and text contained in the edit text field
                        String relation = members.get(selectedPosition).getRelation();
                        String name = nameEditText.getText().toString();
                        // The row's family id is only used to look up sons and daughters.
                        int familyId = members.get(getAdapterPosition()).getFamilyId();

                        // Calling the delete method to delete the individual on the server
                        deleteSelectedMember(selectedPosition, relation, name, deleteButton, familyId);
                        InputMethodManager inputManager = (InputMethodManager)
                                context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            });


        }
    }

    // Adapter Listener for handling the callbacks after name update and delete
    public interface BottomSheetAdapterListner {
        /**
         * Called after the server confirms a rename and the store is updated; memberName is the
         * list entry's new name and relation comes from the server reply.
         */
        void onMemberNameUpdated(String memberName, String relation, int position, String oldName);

        /**
         * Called after the entry is removed from the list; position is its index at removal time,
         * which can differ from the tapped row.
         */
        void onMemberDeleted(String relation, int position, String memberName);
    }

    // Constructor for initialising members, context and listener for family bottom sheet adapter
    public FamilyBottomSheetAdapter(ArrayList<FamilyMember> members, Context context, BottomSheetAdapterListner listener) {
        this.members = members;
        this.context = context;
        this.listener = listener;
    }

    // Method to delete the selected person from the recycler view by updating changes in the server
    private void deleteSelectedMember(int selectedPosition, String relation, String name, Button deleteButton, int familyId) {
        // Resolves the row to a stored member, builds the delete key and hands off to
        // deleteMemberRemote; any failed lookup returns silently, with no request, toast or change
        // to the button.
        Log.d(LOG_TAG, "family id, " + familyId);
        Log.d(LOG_TAG, "selected item, " + selectedPosition);
        Log.d(LOG_TAG, "relation," + relation);

        // Sons and daughters are found by the row's family id; every other relation by relation
        // string, taking the first stored match.
        if (relation.equalsIgnoreCase("son") || relation.equalsIgnoreCase("daughter")) {
            if (FamilyMemberManager.getInstance().getFamilyDetailById(familyId).size() == 0) {
                return;
            }
            FamilyMember familyMember = FamilyMemberManager.getInstance().getFamilyDetailById(familyId).get(0);
            Log.d(LOG_TAG, "familyId delete, " + familyMember.getFamilyId());
            // The key pairs the stored member's family id with the current patient's id.
            FamilyId delFamilyId = new FamilyId(familyMember.getFamilyId(), Integer.valueOf(ApplicationValues.currentPatient.getId()));
            // The stored member's name, not the field text, is what the delete reply uses to
            // remove the store entry and to report to the listener.
            deleteMemberRemote(delFamilyId, relation, selectedPosition, familyMember.getName(), deleteButton);
        } else {
            Log.d(LOG_TAG, "relation," + relation);


            if (FamilyMemberManager.getInstance().getFamilyDetail(relation).size() == 0) {
                return;
            }
            FamilyMember familyMember = FamilyMemberManager.getInstance().getFamilyDetail(relation).get(0);
            if (familyMember == null) {
                return;
            }
            Log.d(LOG_TAG, "familyId delete, " + familyMember.getFamilyId() + familyMember.getRelation());
            FamilyId delFamilyId = new FamilyId(familyMember.getFamilyId(), Integer.valueOf(ApplicationValues.currentPatient.getId()));
            deleteMemberRemote(delFamilyId, relation, selectedPosition, familyMember.getName(), deleteButton);
        }
    }

    // Method to update the existing name of particular relation member
    private void updateMemberInDatabase(String relation, String name, String existingName) {
        // Mother, father, wife and husband are updated by relation; son and daughter by their
        // previous name; any other relation string changes nothing in the store.
        if (relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString()) ||
                relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString()) ||
                relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) ||
                relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {
            FamilyMemberManager.getInstance().updateFamilyMemberName(name, relation);
            Log.d(LOG_TAG, "relation bottom sheet, " + relation);
        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())) {
            FamilyMemberManager.getInstance().updateFamilyMemberNameByNewName(name, existingName);
        }
    }

    // method to save the member name on the server for the member at the selected position
    private void saveMemberName(String name, String relation, int selectedPosition, String existingName) {
        // This entry already carries the new name, set by the save click before this call.
        FamilyMember familyMember = members.get(selectedPosition);
        Log.d(LOG_TAG, "familyMem name, " + familyMember.getName() + familyMember.getFamilyId() + familyMember.getRelation());
        updateMemberOnServer(familyMember, selectedPosition, existingName);
    }

    // Binding the data members from the model class to the views in the item layout
    @Override
    public void onBindViewHolder(@NonNull final FamilyAddMember holder, final int position) {
        // Runs for new and recycled holders alike, so every view state below is reset rather than
        // assumed.
        final FamilyMember familyMember = members.get(position);
        holder.nameEditText.invalidate();
        holder.memberImage.invalidate();
        holder.saveText.invalidate();

        // initialising the save text color
        holder.saveText.setTextColor(context.getResources().getColor(R.color.card_tick_tint));

        //Text watcher for the edit text field in recycer view items
        if (holder.nameWatcher != null) {
            holder.nameEditText.removeTextChangedListener(holder.nameWatcher);
        }
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires before any change, including one that empties the field, so save turns
                // green even when clearing the name.
                holder.saveText.setTextColor(context.getResources().getColor(R.color.mc_green));

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(LOG_TAG, "edit text, " + holder.nameEditText.getText().toString());
                // Here the colour change is limited to a non-empty result.
                if (!holder.nameEditText.getText().toString().isEmpty()) {
                    holder.saveText.setTextColor(context.getResources().getColor(R.color.mc_green));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Attached before the setText calls below, so the bind's own setText also passes through
        // this watcher.
        holder.nameEditText.addTextChangedListener(holder.nameWatcher);

        Log.d(LOG_TAG, "familyMem, " + familyMember.getRelation());
        // A non-empty name is shown; otherwise the field is cleared.
        if (!familyMember.getName().isEmpty()) {
            Log.d(LOG_TAG, "familyMem, " + familyMember.getRelation());
            holder.nameEditText.setText(familyMember.getName());
        } else {
            holder.nameEditText.setText("");
        }

        // Wife and husband use fixed drawables; every other relation uses the drawable id the
        // member supplies.
        if (familyMember.getRelation().equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {
            holder.memberImage.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_female_family_flow_sexy));
        } else if (familyMember.getRelation().equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {
            holder.memberImage.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_male_family_flow_sexy));
        } else {
            holder.memberImage.setBackground(ContextCompat.getDrawable(context,familyMember.getResource()));
        }
        holder.memberImage.setChecked(true);

    }

    // inflating the item layout for customised behaviour of each item in recycler view
    @NonNull
    @Override
    public FamilyAddMember onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_sheet_add_mem_item,parent,false);
        return new FamilyAddMember(view);
    }

    // method to update the member name on the server
    private void updateMemberOnServer(final FamilyMember familyMember, final int selectedPosition, final String existingName) {
        // The update is sent through register with the whole entry; the reply must hold a "data"
        // object with id, relation and name.
        RetrofitRequest.getInstance().register(familyMember, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body returns with no toast and no listener call, while the row keeps
                    // the new name.
                    if (response.body() == null) {
                        return;
                    }
                    // string() reads the body stream, so it can be read only once.
                    String addMemberResponse = response.body().string();
                    Log.d(LOG_TAG, "response from update call, " + addMemberResponse);
                    JSONObject jsonObject = new JSONObject(addMemberResponse);
                    // A missing "data" object or key throws JSONException, which the handler below
                    // turns into the failure toast.
                    JSONObject respObj = jsonObject.getJSONObject("data");
                    int respFamilyId = (int) respObj.get("id");
                    String respRelation = (String) respObj.get("relation");
                    String respName = (String) respObj.get("name");
                    Log.d(LOG_TAG, "familyId, " + respFamilyId);
                    Log.d(LOG_TAG, "relation, " + respRelation);
                    Log.d(LOG_TAG, "name, " + respName);
                    // The store is updated with the server's relation and name, while the old name
                    // still comes from the list entry.
                    updateMemberInDatabase(respRelation, respName, existingName);
                    // The success toast appears only when a listener is set.
                    if (listener != null) {
                        listener.onMemberNameUpdated(familyMember.getName(), respRelation, selectedPosition, existingName);
                        Toast.makeText(context, R.string.family_member_name_updated,Toast.LENGTH_SHORT).show();

                    }
                } catch (IOException e) {
                    Toast.makeText(context, R.string.family_Unable_to_save_name,Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (JSONException e) {
                    Toast.makeText(context, R.string.family_Unable_to_save_name,Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure shows a toast only; the list entry keeps the new name and the
                // store is unchanged.
                Toast.makeText(context, R.string.family_Unable_to_save_name,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    // Deletes the member on the server, then removes it locally and from the list
    public void deleteMemberRemote(FamilyId familyId, final String relation, final int selectedPosition, final String name, final Button deleteButton) {
        // The entry is captured before the request so the reply can find it again after positions
        // shift; an out-of-range position gives null, which indexOf later reports as -1.
        final FamilyMember deletedMember = selectedPosition >= 0 && selectedPosition < members.size() ? members.get(selectedPosition) : null;
        RetrofitRequest.getInstance().deleteMembers(familyId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(LOG_TAG, "response delete, " + response);
                String addMemberResponse;
                try {
                    // A null body returns with no toast, no list change and no change to the
                    // button.
                    if (response.body() == null) {
                        return;
                    }
                    addMemberResponse = response.body().string();
                    Log.d(LOG_TAG, "response from delete call, " + addMemberResponse);
                    notifyDataSetChanged();
                    Log.d(LOG_TAG, "size of list, " + FamilyMemberManager.getInstance().getAllFamilyMem().size());
                    // The store is changed only when the upper-cased relation has stored entries;
                    // sons and daughters are removed by name, others by relation.
                    if (FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase()).size() != 0) {
                        if (relation.equalsIgnoreCase("son") || relation.equalsIgnoreCase("daughter")) {
                            FamilyMemberManager.getInstance().removeFamilyMemberByName(name);
                        } else {
                            FamilyMemberManager.getInstance().removeFamilyMember(relation);
                        }
                    }
                    Log.d(LOG_TAG, "size of list, " + FamilyMemberManager.getInstance().getAllFamilyMem().size());

                    if (context != null) {
                        preferences = context.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
                        editor = preferences.edit();
                    }
                    // The member captured before the request is looked up again, because the
                    // list may have changed in the meantime; if it is gone, nothing is
                    // removed and the listener is not told.
                    int currentPosition = members.indexOf(deletedMember);
                    // Without a listener the entry also stays in the list, even though the server
                    // and store have dropped it.
                    if (listener != null && currentPosition != -1) {
                        members.remove(currentPosition);
                        notifyDataSetChanged();
                        // The position reported is the one found at removal, not the tapped one.
                        listener.onMemberDeleted(relation, currentPosition, name);
                    }
                } catch (IOException e) {
                    // A failed body read leaves list and store unchanged and shows nothing to the
                    // user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only this path sets the button enabled again; it is followed by a failure toast.
                deleteButton.setEnabled(true);
                Toast.makeText(context, R.string.family_not_delete,Toast.LENGTH_SHORT).show();
                Log.d(LOG_TAG, "failue from add call, " + t.getMessage());
            }
        });

    }
}
