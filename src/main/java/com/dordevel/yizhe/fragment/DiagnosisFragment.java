/*
 * Lets the user edit a list of diagnosis strings. The list is seeded from the activity intent
 * under EXTRA_DIAGNOSIS_RESULT, and each entry appears as a deletable item in a header above the
 * list. New entries come from the header editor or from the adapter's selection listener, and
 * saving returns the list as the activity result and finishes. All setup happens in
 * onActivityCreated, once the view exists, where a loader keyed by the current user's uid is also
 * started with a callback bound to this fragment.
 */
package com.dordevel.yizhe.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.util.http.model.DiagnosisResultModel;
import com.dordevel.yizhe.widget.DiagnosisItemView;
import com.dordevel.yizhe.widget.ExpandableLayoutItemMore;
import com.dordevel.yizhe.widget.ExpandableLayoutListView;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class DiagnosisFragment extends BaseFragment {

    private View headerView;
    private View editorView;
    private int statusBarHeight;
    private View titleBar;
    ExpandableLayoutItemMore resultFlowLayout;

    /**
     * The one list that is seeded from the intent, displayed, handed to the adapter and returned
     * by save; addResult keeps duplicates out.
     */
    ArrayList<String> diagnosisResults = new ArrayList<String>();

    ExpandableLayoutListView listView;

    DiagnosisTreeAdapter resultAdapter;

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Reads the platform dimension "status_bar_height" from the android package, in pixels.
        return Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height",
                        "dimen", "android"));
    }


    /**
     * Adds only the view, not the string to the list. Its delete listener is bound to this
     * fragment, the item and its text.
     */
    private void addResultView(final String result) {
        DiagnosisItemView itemView = new DiagnosisItemView(getActivity());
        itemView.setText(result);
        itemView.setDividerVisibility(View.GONE);
        itemView.setonDeleteClickListener(new DeleteDiagnosisClickListener(this, itemView, result));
        resultFlowLayout.addView(itemView);
    }

    /**
     * Used for the seeded entries, which are already in diagnosisResults, so only views are
     * created.
     */
    private void addSavedResults() {
        for (String result : diagnosisResults) {
            addResultView(result);
        }
    }

    void addResult(String result) {
        // contains compares with equals, so only exact repeats are rejected; "Flu" and "flu" are
        // both kept.
        if (diagnosisResults.contains(result)) {
            Toast.makeText(getActivity(), "此诊断已添加", Toast.LENGTH_LONG).show();
        } else {
            addResultView(result);
            diagnosisResults.add(result);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // When the saved state holds isConflict=true, setup stops here: no views are wired and
            // the loader is not started.
            boolean isConflict = savedInstanceState.getBoolean("isConflict", false);
            if (isConflict) {
                return;
            }
        }
        Intent intent = getActivity().getIntent();
        // Null when the caller passed nothing; the list then starts empty.
        ArrayList<String> resultList = intent.getStringArrayListExtra("EXTRA_DIAGNOSIS_RESULT");
        if (resultList != null) {
            diagnosisResults.addAll(resultList);
        }

        titleBar = getView().findViewById(R.id.title_bar);
        View saveView = getView().findViewById(R.id.title_save);
        saveView.setOnClickListener(new SaveClickListener(this));

        listView = (ExpandableLayoutListView) getView().findViewById(R.id.list);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The header is inflated with the list as parent for its layout params but not attached;
        // addHeaderView attaches it.
        headerView = inflater.inflate(R.layout.diagnosis_list_header, listView, false);
        resultFlowLayout = (ExpandableLayoutItemMore) headerView.findViewById(R.id.flowlayout_result);
        listView.addHeaderView(headerView);

        // The adapter receives the same list instance, not a copy of its contents.
        resultAdapter = new DiagnosisTreeAdapter(diagnosisResults);
        resultAdapter.setResultSelectListener(new DiagnosisResultSelectHandler(this));

        editorView = headerView.findViewById(R.id.header_editor);
        final EditText mEditResult = (EditText) editorView
                .findViewById(R.id.edit_result);
        editorView.findViewById(R.id.result_ok).setOnClickListener(new DiagnosisSubmitClickListener(this, mEditResult));

        statusBarHeight = getStatusBarHeight();

        // Must run after resultFlowLayout is found, because addResultView adds views into it.
        addSavedResults();

        DiagnosisResultModel.DiagnosisResultLoader resultLoader = new DiagnosisResultModel.DiagnosisResultLoader();
        UserInfo uinfo = ProfileHolder.getInstance().getUserInfo();
        // The request is keyed by the uid of the user held by ProfileHolder.
        resultLoader.setRequestParams(uinfo.get_uid());
        resultLoader.setLoadListener(new DiagnosisResultCallback(this));
        resultLoader.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here; BaseFragment.onViewCreated then searches this view for the waiting
        // bar.
        View view = inflater.inflate(R.layout.diagnosis_list_fragment,
                container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void save(View v) {
        Intent data = new Intent();
        // Uses the same extra key as the input, so the caller reads back the edited list the way
        // it passed it in.
        data.putStringArrayListExtra("EXTRA_DIAGNOSIS_RESULT", diagnosisResults);
        getActivity().setResult(BaseActivity.RESULT_OK_CODE, data);
        getActivity().finish();
    }

    /**
     * Callback carrying the view, an operation id and a value.
     */
    public interface OnResultActionListener {
        void onResultAction(View view, String opid, String value);
    }
}
