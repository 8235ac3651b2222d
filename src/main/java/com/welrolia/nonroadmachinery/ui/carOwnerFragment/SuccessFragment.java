/*
 * Shows a closing screen with one confirm button; pressing it deletes a fixed list of keys from
 * the private "UserInfo" preferences file and finishes the hosting CarJxbadjLcActivity. The layout
 * is inflated in onCreateView. onActivityCreated then opens the preferences, keeps one editor and
 * wires the button, so the click handler relies on both having run first.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_ui.CarJxbadjLcActivity;

public class SuccessFragment extends Fragment {

    /**
     * Assigned only in btOK, so it stays null until onActivityCreated has run.
     */
    public Button btSuccess;
    public SharedPreferences sPreferences;
    public DialogFragment df;
    private SharedPreferences.Editor spEditor;
    private String pictuerTwoToTwo;
    private String pictuerTwoToOne;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the same "UserInfo" file that CarOwnerFragment uses for remembered login fields.
        // The keys cleared below do not include "userNumber" or "userPassword", so saved
        // credentials survive this screen.
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // One editor is created here and reused by the click listener; removals collect in it
        // until commit.
        spEditor = sPreferences.edit();
        // getView() inside btOK is non-null at this point because onCreateView has already
        // returned the inflated layout.
        btOK();
    }

    private void setVaule() {
        pictuerTwoToOne = sPreferences.getString("pictuerTwoToOne", null);
        pictuerTwoToTwo = sPreferences.getString("pictuerTwoToTwo", null);
        System.out.println("pictuerTwoToOne:"+pictuerTwoToOne+"\npictuerTwoToTwo:"+pictuerTwoToTwo);
    }

    private void btOK() {
        btSuccess = getView().findViewById(R.id.bt_success_ok);
        btSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * 删除缓存;
                 */

                spEditor.remove("ffzt_FHCT");
                spEditor.remove("id_FHCT");
                spEditor.remove("userBALX");
                spEditor.remove("jxccNumber");
                spEditor.remove("jxhbNumber");
                spEditor.remove("fdjccNumber");
                spEditor.remove("fdjxshzNumber");
                spEditor.remove("sfMsg");
                spEditor.remove("cqMsg");
                spEditor.remove("qxMsg");
                spEditor.remove("qtyjxhMsg");
                spEditor.remove("pfjdMsg");
                spEditor.remove("ddMsg");
                spEditor.remove("lbMsg");
                spEditor.remove("jxzzqyMsg");
                spEditor.remove("jxccrqMsg");
                spEditor.remove("jxcpggMsg");

                spEditor.remove("fdjccrqMsg");
                spEditor.remove("fdjzzqyMsg");
                spEditor.remove("fdjxhMsg");
                spEditor.remove("fdjedglMsg");
                spEditor.remove("rllxMsg");
                spEditor.remove("fjMsg");

                spEditor.remove("sfzzm");
                spEditor.remove("sfzfm");
                spEditor.remove("yyzzTP");
                spEditor.remove("jcbgTP");
                spEditor.remove("jcbgTP2");
                spEditor.remove("jcbgTP3");
                spEditor.remove("jxhgzNewTP");
                spEditor.remove("qtyjxNewTP");
                spEditor.remove("jszTP");
                spEditor.remove("jscTP");
                spEditor.remove("jsbTP");
                spEditor.remove("jxmpNewTP");
                spEditor.remove("fdjmpNewTP");
                spEditor.remove("hbxxbqNewTP");
                spEditor.remove("jxhbdmzpNewTP");
                spEditor.remove("fdjxshzNewTP");

                // commit writes synchronously, so every removal above is stored before the
                // activity finishes; keys that were never stored are simply ignored. The cast on
                // the next line throws ClassCastException if this fragment is hosted by any other
                // activity.
                spEditor.commit();

                ((CarJxbadjLcActivity) getActivity()).finish();
            }
        });
    }


}
