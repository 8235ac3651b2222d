/*
 * Lists ListText records in a RecyclerView, one row per record from list_eco_mark_layout: seven
 * text fields and a status image. Only rows whose getZtbsmNumber is exactly "退回重填" get a click
 * listener on the status image; all other rows have it cleared. A click that passes
 * OnClickUntils.isFastClick stores "返回重填备案" as userBALX in the "UserInfo" preferences, then opens
 * CarJxbadjLcActivity with the row id as a string. The inflater's context must be a
 * CarHbhmsqActivity, since the click casts it to start that screen for a result with request code
 * 1.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_ui.CarHbhmsqActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.CarJxbadjLcActivity;
import com.welrolia.nonroadmachinery.utils.ListText;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.util.ArrayList;
import java.util.List;

public class ListEcoNumberAdapter extends RecyclerView.Adapter<ListEcoNumberAdapter.MyViewHolder> {
    private List<ListText> allTexts = new ArrayList<>();
    private LayoutInflater mInflater;
    public ListEcoNumberAdapter(List<ListText> texts, Context context){
        this.allTexts = texts;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Only swaps the list reference; the view shows the new data after the caller notifies the
     * adapter.
     */
    public void setAllText(List<ListText> allList){
        allTexts = allList;
    }
      /**
       * Set in onCreateViewHolder, so they are null until the first holder exists; the click
       * handler can only run after that.
       */
      private SharedPreferences sPreferences;
      private SharedPreferences.Editor spEditor;
    @NonNull
    @Override

    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_eco_mark_layout,
                parent, false);
        // Each new holder reopens the same "UserInfo" file and replaces the shared editor.
        sPreferences = parent.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = sPreferences.edit();
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final ListText text = allTexts.get(position);
        holder.textPinNumber.setText(text.getPinNumber());
        // The status value is a drawable resource id, shown as an image rather than text.
        holder.textGetStatus.setImageResource(text.getGetStatus());
        holder.textGradeOut.setText(text.getGradeOut());
        holder.textEnvironmentNumber.setText(text.getEnvironmentNumber());
        holder.textCheckTime.setText(text.getCheckTime());
        holder.textGetAddress.setText(text.getGetAddress());
        holder.textBSMFFSJ.setText(text.getBsmffsjNumber());
        holder.textDJSJ.setText(text.getDjbaTime());

        text.getGetStatus();
        final int itemID = text.getId();


        String backAgain = text.getZtbsmNumber();
        // Exact match is required; any other value, or null, takes the else branch and gets no
        // click.
        if ("退回重填".equals(backAgain)){
            holder.textGetStatus.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // The body runs only when isFastClick returns true.
                    if (OnClickUntils.isFastClick()) {
                        System.out.println("被点击的领取码的备案ID:"+itemID);
                        String lqmId = String.valueOf(itemID);

                        if (lqmId.equals("abc")){

                            System.out.println("---只有返回重填,和未审核才可以进行跳转");
                        }else {
                            // commit writes synchronously, so the value is stored before the next
                            // screen is started.
                            spEditor.putString("userBALX", "返回重填备案");
                            spEditor.commit();

                            Intent intent = new Intent( mInflater.getContext(), CarJxbadjLcActivity.class);
                            intent.setAction("领取码ID");
                            intent.putExtra("messageLQM", lqmId);
                            ((CarHbhmsqActivity) mInflater.getContext()).startActivityForResult(intent, 1);



                        }

            }
            }
            });
        } else {
            // Clearing the listener stops a recycled holder from keeping the click of a row it
            // showed before.
            holder.textGetStatus.setOnClickListener(null);
        }


    }
    @Override
    public int getItemCount() {
        return allTexts.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textPinNumber;
        TextView textGradeOut;
        TextView textEnvironmentNumber;
        TextView textCheckTime;
        TextView textGetAddress;
        TextView textDJSJ;
        TextView textBSMFFSJ;
        ImageView textGetStatus;

        /**
         * Looks up the eight views once per holder; the status field is an ImageView despite its
         * name.
         */
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textPinNumber = itemView.findViewById(R.id.eco_pin_text);
            textGradeOut = itemView.findViewById(R.id.eco_out_grade_text);
            textEnvironmentNumber = itemView.findViewById(R.id.eco_get_number_text);
            textCheckTime = itemView.findViewById(R.id.eco_check_time_text);
            textGetAddress = itemView.findViewById(R.id.eco_get_address_text);
            textDJSJ = itemView.findViewById(R.id.eco_dengji_time_text);
            textBSMFFSJ = itemView.findViewById(R.id.eco_give_up_time_text);
            textGetStatus = itemView.findViewById(R.id.eco_img_get_status);

        }
    }
}
