/*
 * List adapter for the top level of a diagnosis tree. Each row is an ExpandableLayoutItem bound to
 * one TreeNode, with this adapter as its click listener. Clicking a node with children opens
 * DiagnosisDialogHelper's child dialog, while a leaf reports its full name straight to the result
 * listener with a null property. The chosen-names list given at construction goes to both the rows
 * and the dialog for highlighting.
 */
package com.dordevel.yizhe.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.yizhe.net.model.JNoxaBean;
import com.dordevel.yizhe.util.http.model.DiagnosisResultModel;
import com.dordevel.yizhe.widget.ExpandableLayoutItem;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DiagnosisTreeAdapter extends BaseListAdapter implements View.OnClickListener {


    public List<JNoxaBean> results = new ArrayList<JNoxaBean>();
    private DiagnosisResultModel.DataTreatTree treeData;
    /**
     * This same set is passed to every row in bind.
     */
    private HashSet<Integer> selectedIds = new HashSet<Integer>();//记录选中的id
    /**
     * Context of the last parent seen in getView, used to open the dialog on click; it is null
     * until a row has been drawn.
     */
    private Context context;
    private DiagnosisFragment.OnResultActionListener resultSelectListener;

    public void setResultSelectListener(DiagnosisFragment.OnResultActionListener onResultSelectListener) {
        this.resultSelectListener = onResultSelectListener;
    }

    public void setData(DiagnosisResultModel.DataTreatTree data) {
        this.treeData = data;
    }

    /**
     * A null tree or a null treattree list gives zero rows, so the adapter can be attached before
     * setData is called.
     */
    @Override
    public int getCount() {
        return treeData !=null && treeData.treattree !=null? treeData.treattree.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return treeData!=null && treeData.treattree !=null? treeData.treattree.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ArrayList<String> selectedList;

    public DiagnosisTreeAdapter(ArrayList<String> list) {
        selectedList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpandableLayoutItem view;
        context = parent.getContext();
        if (convertView != null) {
            view = (ExpandableLayoutItem) convertView;
        } else {
            view = (ExpandableLayoutItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.diagnosis_list_item, null);
            TreeItemViewHolder holder = new TreeItemViewHolder(view);
            view.setTag(holder);
        }
        // getView runs only for positions below getCount, so treeData and treattree are non-null
        // here.
        DiagnosisResultModel.TreeNode bean = treeData.treattree.get(position);
        view.bind(position, selectedIds, bean, this, selectedList);
        TreeItemViewHolder tag = (TreeItemViewHolder) view.getTag();
        return view;
    }

    /**
     * Reads the TreeNode from the clicked view's tag; a view without a tag is ignored.
     */
    @Override
    public void onClick(View v) {
        DiagnosisResultModel.TreeNode sTag = (DiagnosisResultModel.TreeNode) v.getTag();
        if (sTag != null) {
            if (sTag.children != null && sTag.children.size() > 0)
                DiagnosisDialogHelper.show2(context,
                        sTag,
                        resultSelectListener,
                        selectedList);
            else if (resultSelectListener != null)
                resultSelectListener.onResultAction(v, sTag.fullname, null);
        }
    }

    class TreeItemViewHolder {
        public TreeItemViewHolder(View view) {
        }
    }
}
