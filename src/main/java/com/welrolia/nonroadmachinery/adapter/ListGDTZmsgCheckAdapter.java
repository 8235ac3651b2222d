/*
 * Lists ListTextSiteP records in a RecyclerView, one row per record from text_unit_tz_check_item,
 * with a fixed "查看" link in each row. Tapping the link opens InOutCarActivity, passing the
 * record's name under "messageCar" and its id as an int under "itemId". The inflater's context
 * must be a UnitTZcheckActivity, since the click casts it to start that screen for a result with
 * request code 1.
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
import com.welrolia.nonroadmachinery.ui.activity_gd_module.InOutCarActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.util.ArrayList;
import java.util.List;

public class ListGDTZmsgCheckAdapter extends RecyclerView.Adapter<ListGDTZmsgCheckAdapter.MyViewHolder> {
    private List<ListTextSiteP> allTexts = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Keeps the caller's list itself, and keeps the context through the inflater for the cast in
     * the click handler.
     */
    public ListGDTZmsgCheckAdapter(List<ListTextSiteP> texts, Context context){
        this.allTexts = texts;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override

    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_unit_tz_check_item,
                parent, false);

        return new MyViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final ListTextSiteP listTextsp = allTexts.get(position);
        holder.textState.setText(listTextsp.getState());
        holder.textName.setText(listTextsp.getName());
        holder.textcounty.setText(listTextsp.getCountry());
        holder.textoperation.setText(listTextsp.getOperation());
        // The link text is the same for every row; only the captured name and id differ.
        holder.textgdcarmsg.setText("查看");
        holder.textgdcarmsg.setOnClickListener(new View.OnClickListener() {
            // These fields are set when the listener is created at bind time, so they hold the
            // values of the row bound then.
            final String hbbm = listTextsp.getName();
            final int itemId = listTextsp.getId();
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(mInflater.getContext(), InOutCarActivity.class);
                intent.setAction("clxq");
                intent.putExtra("messageCar",hbbm);
                // The id goes out as an int extra, so the receiver must read it as an int, not a
                // string.
                intent.putExtra("itemId",itemId);
                ((UnitTZcheckActivity) mInflater.getContext()).startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    public int getItemCount() {
        return allTexts.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textState;
        TextView textName;
        TextView textcounty;
        TextView textoperation;
        TextView textgdcarmsg;

        MyViewHolder(@NonNull View itemView) {

            super(itemView);
            // Fields fill views whose ids differ from their names: state goes to the kind view,
            // name to the stage view, country to int_time and operation to out_time.
            textState= itemView.findViewById(R.id.tv_unit_tz_check_kind);
            textName = itemView.findViewById(R.id.tv_unit_tz_check_stage);
            textcounty = itemView.findViewById(R.id.tv_unit_tz_check_int_time);
            textoperation = itemView.findViewById(R.id.tv_unit_tz_check_out_time);
            textgdcarmsg= itemView.findViewById(R.id.tv_unit_tz_msg);

        }
    }
}
