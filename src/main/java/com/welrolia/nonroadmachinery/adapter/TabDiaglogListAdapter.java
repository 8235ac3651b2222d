/*
 * Shows a list of strings as rows of tab_dialog_item and reports the position of a tapped row to a
 * listener set with setOnItemClickListener. A tap does nothing until a listener is set. Once one
 * is set, the tapped text turns black and then the callback runs.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;

import java.util.List;

public class TabDiaglogListAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<String> mList;
    private OnItemClickListener onItemClickListener;

    public TabDiaglogListAdapter(Context context, List<String> list){
        this.mContext=context;
        this.mList=list;
    }

    public interface OnItemClickListener{
        void onClick(int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.tab_dialog_item,parent,false);
        return new TabListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only TabListHolder instances.
        TabListHolder hd=(TabListHolder)holder;
        hd.mTv.setText(mList.get(position));
        hd.mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    hd.mTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built and attached before its
        // data exists.
        return mList==null?0:mList.size();
    }

    class TabListHolder extends RecyclerView.ViewHolder{
        private TextView mTv;

        public TabListHolder(@NonNull View itemView) {
            super(itemView);
            mTv=itemView.findViewById(R.id.tab_dialog_tv);
        }
    }

    /**
     * This may be called after rows are bound, because the click handler reads the field when the
     * tap happens, not when the row was bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
