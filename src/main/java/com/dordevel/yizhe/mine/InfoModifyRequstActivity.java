/*
 * Builds a grid of up to six photo slots for a request to change the user's information, then
 * uploads the chosen images and submits their URLs. Photos come from the camera or gallery through
 * ImageCropActivity (request codes 4, 5 and 6) or as a multi-select list (request code 7). Each
 * grid slot is a ShareItem whose state decides what it shows: 0 is the add button, 1 a fixed icon,
 * 2 a crop file in AppStorage.cropDir and 3 a picked file path. On save, uploadImages collects the
 * picture paths, and uploadFile and onUploadResult upload them one at a time through uploadIndex
 * before submitUploadedImages sends every URL in a single request.
 */
package com.dordevel.yizhe.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.util.http.api.DoctorApplyChangeUserInfo;
import com.dordevel.yizhe.widget.ExpandableHeightGridView;
import com.dordevel.yizhe.view.LoadingDialog;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class InfoModifyRequstActivity extends BaseActivity {

    static String TAG = InfoModifyRequstActivity.class.getSimpleName();
    private LoadingDialog progressDialog;
    String uid;

    private ExpandableHeightGridView gridView = null;
    /**
     * Screen width, read in onCreate and used by getView to size the three grid columns.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Horizontal margins of the grid, taken from its layout params in onCreate and subtracted when
     * sizing cells.
     */
    int gridLeftMargin=0;
    int gridRightMargin=0;


    private ImageAdapter adapter;

    EditText contentEdit;
    /**
     * Paths of the images being uploaded, in grid order; uploadIndex points at the one currently
     * in flight.
     */
    ArrayList<String> imagePaths=new ArrayList<String>();
    /**
     * Maps each image path to its uploaded URL, with an empty string while the upload is still
     * pending.
     */
    HashMap<String,String> uploadedUrls=new HashMap<String,String>();

    private int uploadIndex=0;

    final class ImageAdapter extends BaseAdapter {
        final  class ViewHolder{
            ImageView imageView;
            ImageView titleIcon;

            private ViewHolder() {
            }
        }

        final InfoModifyRequstActivity activity = InfoModifyRequstActivity.this;

        private ImageAdapter() {
        }

        public String getImagePath(ShareItem stData)
        {
            String path = null;
            if (stData.state == 2) {
                path = AppStorage.cropDir + "/" + stData.path;
            } else if (stData.state == 3) {
                path = "file://" + Uri.decode(stData.path);
            }
            return path;
        }
        @Override
        public int getCount() {// 数目
            return null != shareItems ? shareItems.size() : 0;
        }
        @Override
        public Object getItem(int position) {// 第i个数据
            return shareItems.get(position);
        }

        @Override
        public long getItemId(int id) {// 项目id :第i个位置
            return id;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)// 视图
        {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder from the view tag, so findViewById runs only
            // when a row is first inflated.
            if (null == convertView) {
                try {

                    convertView = getLayoutInflater().inflate(R.layout.list_item_timeline_bottom, null);
                } catch (Exception e) {

                    return null;
                }
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.titleIcon = (ImageView) convertView.findViewById(R.id.itemText);
                holder.imageView = (ImageView) convertView.findViewById(R.id.itemImage);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShareItem stData = shareItems.get(position);
            if (stData == null) {
                return null;
            }
            try {
                Bitmap bitmap = null;
                if (null!=shareItems&&stData.state == 0) {
                    holder.imageView.setImageResource(R.drawable.add);
                } else if (stData.state == 1) {
                    holder.imageView.setImageResource(shareItems.get(position).iconRes);
                } else if (stData.state == 2) {

                    File imageFile = new File(AppStorage.cropDir, stData.path);
                    String localPath = imageFile.getAbsolutePath();

                    bitmap = BitmapFactory.decodeFile(localPath); // 由文件路径获取默认的Bitmap
                    holder.imageView.setImageBitmap(bitmap);

                } else if (stData.state == 3) {
                    String locdatapath = "file://" + Uri.decode(stData.path);
                    imageLoader2.displayImage(locdatapath, holder.imageView,
                            displayOptions);
                }

                // Three equal square cells across the usable width. Example: a 1080 px screen with
                // 30 px margins on each side gives (1080 - 20 - 60) / 3 = 333 px.
                int itemWidth = (screenWidth - 20 - gridLeftMargin - gridRightMargin) / 3;

                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
                layout.width = itemWidth;
                layout.height = itemWidth;
                holder.imageView.setLayoutParams(layout);

                View parent1=(View)holder.imageView.getParent();
                LinearLayout.LayoutParams parentLayout = (LinearLayout.LayoutParams) parent1.getLayoutParams();
                layout.width = itemWidth;
                layout.height = itemWidth;
                parent1.setLayoutParams(parentLayout);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are rebuilt on every bind so that they carry the row's current position
            // rather than the one from when the view was first inflated.
            holder.imageView.setOnClickListener(new PhotoAddClickListener(this, position));
            holder.imageView.setOnLongClickListener( new PhotoLongClickListener(this, position, holder));
            holder.titleIcon.setOnClickListener( new PhotoDeleteClickListener(this, holder, position));
            return convertView;
        }
    }
    ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();


    /**
     * With six items and the last one removed, that slot becomes the add button instead, so the
     * grid stays at six; otherwise the item is dropped and updateAddButton restores an add slot.
     */
    void removeItem(int position) {
        if (adapter != null) {

            //如果出现新增按钮
            if (shareItems != null && shareItems.size() == 6 && 5 == position) {
                shareItems.get(5).state = 0;
                updateAddButton();
                adapter.notifyDataSetChanged();
            } else if (shareItems != null && shareItems.size() > position && adapter != null) {
                shareItems.remove(position);
                updateAddButton();
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * The crop output file name is saved to preferences before the crop starts, because the crop
     * result does not carry it; the request code 6 branch reads it back to add the photo. Type 1
     * with a 120x120 output asks ImageCropActivity for the avatar title and its minimum-size
     * check.
     */
    private void startCrop(Uri source) {

        String fileName = AppStorage.generateFileName();

        SharedPreferences mSettings = this.getSharedPreferences("PIC_ZOOM_OUTPUT_DB", 0);
        mSettings.edit().putString("PIC_ZOOM_OUTPUT_FILE_KEY2", fileName).commit();

        Uri destination = Uri.fromFile(new File(AppStorage.cropDir, fileName));

        Intent intent = new Intent(InfoModifyRequstActivity.this, ImageCropActivity.class);
        intent.setDataAndType(source, "image/*");
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("type", 1);
        intent.putExtra("output", destination.toString());
        try {
            startActivityForResult(intent, 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 收集所有待上传图片的路径并开始上传
    final void uploadImages() {
        if (adapter != null) {
            // Every collected path is reset to an empty URL, so each round uploads every image
            // again.
            imagePaths.clear();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                ShareItem item = (ShareItem) adapter.getItem(i);
                String path = adapter.getImagePath(item);
                if (!StringUtils.isEmpty(path)) {
                    imagePaths.add(path);
                    uploadedUrls.put(path, "");
                }
            }
            initData();
        }
    }

    private void initData() {
        uploadIndex = 0;

        // With no picture items nothing is uploaded and no loading dialog is shown.
        if (imagePaths == null || imagePaths.size() == 0)
            return;
        uploadFile(imagePaths.get(uploadIndex));
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    /**
     * Callback for one upload. A failure dismisses the dialog and stops the sequence without
     * advancing uploadIndex; a success records the URL and then either uploads the next path or,
     * after the last one, submits them all.
     */
    final void onUploadResult(boolean ret, String file, String url) {
        if (!ret) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } else {
            uploadIndex++;

            uploadedUrls.put(file, url);

            if (uploadIndex == imagePaths.size()) {
                submitUploadedImages();
            } else if (uploadIndex < imagePaths.size()) {
                uploadFile(imagePaths.get(uploadIndex));
            }
        }
    }

    private void uploadFile(String path) {

        // Because uploadImages resets every path to an empty string, this shortcut fires only when
        // the same path appears again later in the list during one round, and it goes straight on
        // to the next upload.
        String url = uploadedUrls.get(path);
        if (!StringUtils.isEmpty(url)) {
            onUploadResult(true, path, url);
            return;
        }

        CaseUploadRequest techcaseRequest = new CaseUploadRequest();
        techcaseRequest.uploadFileForPid(this, path, "changeinfo", new TokenVerifyHandler(this, path));
    }

    /**
     * Sends the non-empty URLs in grid order as one change request; nothing is sent when no URL
     * was recorded.
     */
    private void submitUploadedImages() {

        DoctorApplyChangeUserInfo techcaseRequest = new DoctorApplyChangeUserInfo();

        ArrayList<String> urls = new ArrayList<String>();

        if (imagePaths != null&&null!=uploadedUrls) {
            int count = imagePaths.size();
            for (int i = 0; i < count; i++) {
                String path = imagePaths.get(i);
                String url = uploadedUrls.get(path);
                if (!StringUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }

            if (urls != null && urls.size() >= 1) {
                techcaseRequest.applyChange(this, uid, urls, new UploadResponseHandler(this));
            }
        }

    }

    /**
     * Dismisses the loading dialog whatever the outcome; ret is not read.
     */
    void dismissDialog(boolean ret) {
        if (progressDialog != null) {

            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * The last item, expected to be the add slot, takes the new crop file as state 2. Example:
     * states [1, 1, 0] become [1, 1, 2], and a fresh add item is appended to give [1, 1, 2, 0]. At
     * six items no new slot is added.
     */
    private void addPhoto(String path) {

        if (shareItems != null && shareItems.size() > 0) {
            int index = shareItems.size() - 1;
            ShareItem stData = shareItems.get(index);

            stData.path = path;
            stData.state = 2;
        }

        if ( shareItems != null &&shareItems.size() < 6) {
            ShareItem shareItem = new ShareItem();
            shareItem.title = "腾讯微博";
            shareItem.iconRes = R.drawable.selector_share_btn_weibo;
            shareItem.kind = 1;
            shareItem.state = 0; // STATE_ADD
            shareItems.add(shareItem);

            adapter.notifyDataSetChanged();
        } else if ( shareItems != null ) {
            if (shareItems.get(5).state == 0) {
                shareItems.get(5).state = 1; // STATE_NOMAL
            }

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills slots from the first item that is not a picture (state 2 or 3), whatever that item's
     * state, then appends new items until the grid holds six; paths beyond that are dropped.
     * Example: states [2, 0] with three paths puts the first path into item 1, appends the other
     * two, and updateAddButton then adds an add slot, giving five items.
     */
    private void addPaths(ArrayList<String> pathes) {
        if ( shareItems == null) {
            return;
        }
        ShareItem shareItem;
        int itemsCount = shareItems.size();
        int i;
        for (i = 0; i < itemsCount; i++) {
            shareItem = shareItems.get(i);
            if (shareItem.state != 2 && shareItem.state != 3) {
                break;
            }
        }
        int count = pathes.size();
        int itemsNumber = 0;
        String currentPath;

        //现在item中补充
        while (i < itemsCount && itemsNumber < count) {
            shareItem = shareItems.get(i);


            currentPath = pathes.get(itemsNumber);
            shareItem.path = currentPath;
            shareItem.state = 3; // STATE_PIC

            i++;
            itemsNumber++;
        }

        //如果item内仍有图片未存储，新增item
        if (itemsNumber < count) {
            itemsCount = shareItems.size();

            while (itemsNumber < count && itemsCount < 6) {

                shareItem = new ShareItem();
                currentPath = pathes.get(itemsNumber);
                shareItem.path = currentPath;
                shareItem.state = 3; // STATE_PIC

                shareItems.add(shareItem);

                itemsNumber++;
                itemsCount++;

            }
        }
        updateAddButton();
        adapter.notifyDataSetChanged();
    }


    /**
     * Turns the first item that is not a picture into the add button, whatever its state was. Only
     * when every item is a picture and there are fewer than six is a new add item appended.
     */
    void updateAddButton() {
        //若shareItems最后一个图片item有效，在后面添加一个addItem
        int itemsCount = shareItems.size();
        int i;
        ShareItem shareItem;
        for (i = 0; i < itemsCount; i++) {
            shareItem = shareItems.get(i);
            if (shareItem.state != 2 && shareItem.state != 3) {
                break;
            }
        }

        if (i < itemsCount) {
            shareItem = shareItems.get(i);
            if (shareItem.state != 2 && shareItem.state != 3) {
                shareItem.state = 0; // STATE_ADD
            }
        } else if (shareItems.size() < 6) {
            ShareItem shareItem1 = new ShareItem();
            shareItem1.state = 0; // STATE_ADD
            shareItems.add(shareItem1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Camera result: the capture file name comes from preferences because the camera
            // result does not return it, and the file is then sent to be cropped.
            case 4:
                if (resultCode == RESULT_OK_CODE) {

                    SharedPreferences mSettings = this.getSharedPreferences("SAILFISH_SHARED_PREFERENCES", 0);
                    String fileName = mSettings.getString("SHARED_CAMERA_EXTRA_OUTPUT", "");

                    File imageFile = new File(AppStorage.captureDir, fileName);

                    Uri imageUri = Uri.fromFile(imageFile);


                    startCrop(imageUri);
                }
                break;

            case 5:
                if (data != null)
                    startCrop(data.getData());
                break;

            case 6: {
                if (data != null) {
                    // A missing qualified extra counts as true, so only an explicit false from
                    // ImageCropActivity shows the 120x120 size warning.
                    boolean qualified = data.getBooleanExtra("qualified", true);

                    if (!qualified) {
                        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(String.format("图片尺寸不能小于%d*%d", 120, 120)).setPositiveButton("我知道了", null).show();
                        break;
                    }
                }

                if (resultCode == RESULT_CANCELED) {
                    break;
                }

                // Unless the crop was cancelled, the stored crop file name is added to the grid
                // even when data is null.
                SharedPreferences mSettings = this.getSharedPreferences("PIC_ZOOM_OUTPUT_DB", 0);
                String imageFile = mSettings.getString("PIC_ZOOM_OUTPUT_FILE_KEY2", "");
                addPhoto(imageFile);
            }
            break;

            // Multi-select result: the selectimages list is added as state 3 items.
            case 7: {
                if (data != null) {
                    ArrayList<String> paths = new ArrayList<String>();

                    paths = data.getStringArrayListExtra("selectimages");

                    if (paths != null) {
                        addPaths(paths);
                    }
                }
            }
            break;

            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_modify_request);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        gridView=(ExpandableHeightGridView)findViewById(R.id.op_grid);
        contentEdit=(EditText)findViewById(R.id.inputContEdit);

        // The grid margins must be read before setupGrid creates the adapter, because getView uses
        // them to size every cell.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)gridView.getLayoutParams();
        gridLeftMargin=param.leftMargin;
        gridRightMargin=param.rightMargin;

        setupGrid(gridView);

        findViewById(R. id.pic2).setOnClickListener(new PhotoPickListener(this));

        findViewById(R. id.pic1).setOnClickListener(new ImagePickListener(this));
        findViewById(R. id.pic3).setOnClickListener(new PhotoPickListener2(this));
        findViewById(R. id.cancel).setOnClickListener(new CloseClickListener(this));

        findViewById(R. id.setup_logout_button).setOnClickListener(new SaveClickListener(this));

    }

    private void setupGrid(GridView gridView) {
        initShareItems();
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The grid starts with two state 1 icon items and one add slot.
     */
    private void initShareItems() {
        ShareItem shareItem = new ShareItem();
        shareItem.title = "微信好友";
        shareItem.iconRes = R.drawable.selector_share_btn_weixin;
        shareItem.kind = 0;
        shareItem.state = 1; // STATE_NOMAL
        shareItems.add(shareItem);
        shareItem = new ShareItem();
        shareItem.title = "微信朋友圈";
        shareItem.iconRes = R.drawable.selector_share_btn_weixin;
        shareItem.kind = 0;
        shareItem.state = 1; // STATE_NOMAL
        shareItems.add(shareItem);

        shareItem = new ShareItem();
        shareItem.title = "手机QQ";
        shareItem.iconRes = R.drawable.selector_share_btn_weibo;
        shareItem.kind = 2;
        shareItem.state = 0; // STATE_ADD
        shareItems.add(shareItem);
    }

    /**
     * One grid slot. state decides how it is drawn and uploaded; path is a file name under cropDir
     * for state 2 and a file path for state 3.
     */
    public static class ShareItem {
        public String title;
        public int iconRes;
        public int state;
        public int kind;
        String path;
    }

}
