/*
 * Binds a list of ListTextSiteP records into rows of the text_site_parameter_item layout, showing
 * state, name, the gdcarmsg value and country, plus an operation label whose text and colour come
 * from the record's operation code. Tapping that label maps the same code again. For "0" and "2"
 * it opens ApplyForDetailActivity, for "1" it opens OkDetailsActivity, and for any other code it
 * shows a toast. Activities are launched through the Context given to the constructor, which must
 * be a SiteParameterActivity, because the click helpers cast it to that type to call
 * startActivityForResult.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.ApplyForDetailActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.OkDetailsActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.SiteParameterActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.util.ArrayList;
import java.util.List;

public class ListSitePItemAdapter extends RecyclerView.Adapter<ListSitePItemAdapter.MyViewHolder> {

    /**
     * Built from the constructor's Context. Since the adapter keeps no Context field, this
     * inflater is also the only way the click helpers reach that Context, through getContext(),
     * for toasts and launches.
     */
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so later
     * changes to that list appear only after the caller notifies the adapter.
     */
    private List<ListTextSiteP> allTexts = new ArrayList<>();

    public ListSitePItemAdapter(List<ListTextSiteP> allTexts, Context mContext) {
        this.allTexts = allTexts;
        //通过传入一个context用于解析layout组件
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's own Context rather than mInflater, and passes false so
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_site_parameter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Declared final so the click listener created below can still read this row's record when
        // it is tapped.
        final ListTextSiteP listTextsp = allTexts.get(position);
        holder.textState.setText(listTextsp.getState());
        holder.textName.setText(listTextsp.getName());
        holder.textgdfzr.setText(listTextsp.getGdcarmsg());
        holder.textcounty.setText(listTextsp.getCountry());

        //对应不同审核状态设置显示文字和颜色
        int statusCode = -1;
        // Maps the text code to an int, so any value other than "0", "1" or "2" stays -1 and
        // reaches the default case. getOperation() must not return null, because a switch on a
        // null String throws NullPointerException.
        switch (listTextsp.getOperation()) {
            case "0":
                statusCode = 0;
                break;
            case "1":
                statusCode = 1;
                break;
            case "2":
                statusCode = 2;
                break;
        }
        // Every case sets its colour (approved the layout's colorPrimary), so a recycled holder
        // never keeps the colour left by an earlier row.
        switch (statusCode) {
            case 0:
                holder.textoperation.setText("待审核");
                holder.textoperation.setTextColor(Color.parseColor("#1d953f"));
                break;
            case 1:
                holder.textoperation.setText("已通过");
                holder.textoperation.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                holder.textoperation.setText("不通过");
                holder.textoperation.setTextColor(Color.RED);
                break;
            default:
                holder.textoperation.setTextColor(Color.GRAY);
                holder.textoperation.setText("未知");
                break;
        }
        // Both are locals that never change, so the anonymous listener can capture them. For
        // example, an id of 42 becomes the text "42".
        String nowID = String.valueOf(listTextsp.getId());
        String gdbm=listTextsp.getGdbmList();

        // Each bind sets a new listener that replaces the old one, so a recycled holder's label
        // acts on the record it currently shows.
        holder.textoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //待审核和不通过状态进入申请详情页面，已通过状态进入通过详情页面
                int statusCode = -1;
                // The outer statusCode is reassigned, so the anonymous class cannot capture it.
                // The mapping is therefore repeated here at tap time from the captured record.
                switch (listTextsp.getOperation()) {
                    case "0":
                        statusCode = 0;
                        break;
                    case "1":
                        statusCode = 1;
                        break;
                    case "2":
                        statusCode = 2;
                        break;
                }
                switch (statusCode) {
                    case 0:
                        toRecord(nowID);
                        break;
                    case 1:
                        toRecord2(nowID);
                        break;
                    case 2:
                        toRecord(nowID);
                        break;
                    default:
                        Toast.makeText(mInflater.getContext(), "该工地状态异常！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            private void toGdHost() {
                Intent intent = new Intent(mInflater.getContext(), UnitTZcheckActivity.class);
                intent.setAction("台账");
                intent.putExtra("messageTZ", nowID);
                if (TextUtils.isEmpty(gdbm)||"null".equals(gdbm)){
                    Toast.makeText(mInflater.getContext(), "该工地没有编码-无法查看！", Toast.LENGTH_SHORT).show();
                }else {
                    intent.putExtra("工地编码",gdbm);
                    ((SiteParameterActivity) mInflater.getContext()).startActivityForResult(intent, 1);
                }
            }

            //查看详情
            private void toRecord(String id){
                // Sends the id under the "id" extra with action "详情". Request code 2 is what
                // SiteParameterActivity receives back in onActivityResult.
                Intent intent=new Intent(mInflater.getContext(), ApplyForDetailActivity.class);
                intent.setAction("详情");
                intent.putExtra("id",id);
               ((SiteParameterActivity)mInflater.getContext()).startActivityForResult(intent, 2);
            }
            // Same launch as toRecord, but it opens OkDetailsActivity and also passes gdbm under
            // the "工地编码" key.
            private void toRecord2(String id){
                Intent intent=new Intent(mInflater.getContext(), OkDetailsActivity.class);
                intent.setAction("详情");
                intent.putExtra("id",id);
                intent.putExtra("工地编码",gdbm);
                ((SiteParameterActivity)mInflater.getContext()).startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size() with no null check, so the constructor must be given a non-null list.
        return allTexts.size();
    }

    /**
     * Looks up the five TextViews once per inflated row so that binding needs no findViewById
     * calls. Each ID must exist in text_site_parameter_item, or its field is null and binding
     * throws.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textgdfzr;
        TextView textState;
        TextView textName;
        TextView textcounty;
        TextView textoperation;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textgdfzr = itemView.findViewById(R.id.tv_site_parameter_gdglr);
            textState = itemView.findViewById(R.id.tv_site_parameter_state);
            textName = itemView.findViewById(R.id.tv_site_parameter_name);
            textcounty = itemView.findViewById(R.id.tv_site_parameter_county);
            textoperation = itemView.findViewById(R.id.tv_site_parameter_operation);
        }
    }

}
