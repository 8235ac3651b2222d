/*
 * Shows a titleless dialog pinned to the bottom of the screen that lists strings in a vertical
 * RecyclerView and reports which row the user taps. The constructor sets up the window first.
 * initView then finds the list and the close image, and initData attaches the adapter and the
 * click handlers; initData relies on those views already being found. Tapping a row passes its
 * position to the optional callback and closes the dialog, while the close image only closes it.
 */
package com.welrolia.nonroadmachinery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.TabDiaglogListAdapter;

import java.util.List;

public class TabSelectorDialog extends Dialog {
    private Context mContext;
    private RecyclerView mTabDialogList;
    private List<String> mList;
    private ImageView mLeftFinish;

    public TabSelectorDialog(@NonNull Context context, List<String> list, OnSlectClick onSlectClick) {
        super(context, R.style.TabDialog);
        mContext = context;
        mList = list;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tab_selector_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        // Taps outside the dialog do not close it, so a row tap or the close image is the way out.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // With a 1080x1920 portrait display the width becomes 1080, and with 1920x1080 landscape
        // it is also 1080.
        int screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // use the shorter screen side as the dialog width
        attributes.width = screenWidth > screenHeight ? screenHeight : screenWidth;
        // The height follows the content, so a longer list makes a taller dialog.
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(attributes);
        initView();
        initData(onSlectClick);
    }

    private void initView() {
        mTabDialogList = findViewById(R.id.tab_dialog_list);
        mLeftFinish = findViewById(R.id.tab_dialog_finish);
    }

    private void initData(OnSlectClick onSlectClick) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mTabDialogList.setLayoutManager(layoutManager);
        TabDiaglogListAdapter tabDiaglogListAdapter = new TabDiaglogListAdapter(mContext, mList);
        mTabDialogList.setAdapter(tabDiaglogListAdapter);
        tabDiaglogListAdapter.setOnItemClickListener(new TabDiaglogListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The callback may be null; the dialog then closes without reporting the choice.
                if (onSlectClick != null) {
                    onSlectClick.onSelect(position);
                }
                // The dialog closes only after the callback has received the selection.
                dismiss();
            }
        });
        mLeftFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Receives the position the adapter reports for the tapped row.
     */
    public interface OnSlectClick {
        void onSelect(int position);
    }
}
