/*
 * Shows a list of ListBASH4 records in a RecyclerView, one row per record from
 * test_bash_list_item, and opens a detail screen when a row's state text is tapped. Binding fills
 * four text views and attaches a click listener that captures the row's id and state. The click
 * sends DJBAlistActivity the id as a string plus a show/hide flag. The inflater's context must be
 * a SuperviseBASHActivity, because the click casts it to start the detail screen for a result with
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
import com.welrolia.nonroadmachinery.ui.activity_ui.DJBAlistActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseBASHActivity;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.util.ArrayList;
import java.util.List;

public class ListBASHAdapter extends RecyclerView.Adapter<ListBASHAdapter.MyViewHolder> {

    private List<ListBASH4> allTexts = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself, not a copy; the context is kept through the inflater and
     * later cast to SuperviseBASHActivity.
     */
    public ListBASHAdapter(List<ListBASH4> texts, Context context) {
        this.allTexts = texts;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override

    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_bash_list_item,
                parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final ListBASH4 bash = allTexts.get(position);
        holder.textjxlx.setText(bash.getJxlx());
        holder.textchexkStage.setText(bash.getChexkStage());
        holder.textuserMan.setText(bash.getUserMan());
        holder.textSHState.setText(bash.getSHState());

        // Row number is one-based: adapter position 0 gives "1".
        final String rowNumber = String.valueOf(holder.getPosition() + 1);
        final String userName = bash.getUserMan();
        final int id = bash.getId();
        final String ztxx = bash.getSHState();
        System.out.println("=======id" + id);

        // A new listener is set on every bind, so a recycled holder always carries the values of
        // the row it now shows.
        holder.textSHState.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                String itemTitle = "第" + rowNumber + "行的信息审核";
                String itemContanent = userName + "的信息审核";

                Intent intent = new Intent(mInflater.getContext(), DJBAlistActivity.class);
                intent.setAction("备案审核详情");

                String idstr = String.valueOf(id);

                // The flag is "显示" only when the state is exactly "待审核 >", trailing " >" included;
                // any other text, or null, gives "隐藏".
                if ("待审核 >".equals(ztxx)) {
                    intent.putExtra("messageZT", "显示");
                } else {
                    intent.putExtra("messageZT", "隐藏");
                }
                // The id goes out as a string, e.g. 42 becomes "42".
                intent.putExtra("messageBASH", idstr);

                ((SuperviseBASHActivity) mInflater.getContext()).startActivityForResult(intent, 1);


            }
        });


    }

    @Override
    public int getItemCount() {
        return allTexts.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textjxlx;
        TextView textchexkStage;
        TextView textuserMan;
        TextView textSHState;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textjxlx = itemView.findViewById(R.id.tv_bash_jxlx);
            textchexkStage = itemView.findViewById(R.id.tv_bash_chexkStage);
            textuserMan = itemView.findViewById(R.id.tv_bash_userMan);
            textSHState = itemView.findViewById(R.id.tv_bash_SHState);

        }
    }
}
