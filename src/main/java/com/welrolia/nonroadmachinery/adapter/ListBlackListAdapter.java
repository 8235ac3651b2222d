/*
 * Lists BlackList records (name, phone, state) in a RecyclerView, one row per record from
 * test_black_list_item. Tapping a row's state text opens BlackListActivity, passing the record id
 * as a string and the msyy value under the key "黑名单原因". The inflater's context must be a
 * SuperviseWGCXActivity, since the click casts it to start that screen for a result with request
 * code 1.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_ui.BlackListActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseWGCXActivity;
import com.welrolia.nonroadmachinery.utils.BlackList;

import java.util.ArrayList;
import java.util.List;

public class ListBlackListAdapter extends RecyclerView.Adapter<ListBlackListAdapter.MyViewHolder> {
    private List<BlackList> allTexts = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself; the context must be the SuperviseWGCXActivity the click
     * handler casts to.
     */
    public ListBlackListAdapter(List<BlackList> texts, Context context) {
        this.allTexts = texts;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override

    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_black_list_item,
                parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final BlackList blackList = allTexts.get(position);
        holder.textName.setText(blackList.getName());
        holder.textPhone.setText(blackList.getPhone());
        holder.textState.setText(blackList.getState());

        final String rowNumber = String.valueOf(holder.getPosition() + 1);
        final String userName = blackList.getName();
        final String msyy = blackList.getMsyy();
        // Id and reason are captured at bind time, so the click sends the values of the row shown
        // when it was bound.
        final int idNow = blackList.getId();
        System.out.println("=======id:" + idNow);

        holder.textState.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {


                Intent intent = new Intent(mInflater.getContext(), BlackListActivity.class);
                intent.setAction("黑名单");
                // The id is sent as a string, e.g. 7 becomes "7".
                intent.putExtra("messageBlackList", String.valueOf(idNow));
                intent.putExtra("黑名单原因", msyy);
                ((SuperviseWGCXActivity) mInflater.getContext()).startActivityForResult(intent, 1);


            }
        });


    }

    @Override
    public int getItemCount() {
        return allTexts.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textName;
        TextView textPhone;
        TextView textState;

        /**
         * Looks up the three text views once per holder so binding does no view searches.
         */
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.tv_black_list_name);
            textPhone = itemView.findViewById(R.id.tv_black_list_phone);
            textState = itemView.findViewById(R.id.tv_black_list_state);

        }
    }
}
