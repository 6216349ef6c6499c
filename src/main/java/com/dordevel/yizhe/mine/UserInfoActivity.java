/*
 * Profile screen for the user whose name arrives through start(). onCreate reads that name, checks
 * the contact list to pick friend controls (send message, more icon) or stranger controls (friend
 * request, follow), pre-fills name and avatar from UserInfoCache, wires listeners and then asks
 * UserInfoApi for full details. updateUserView copies userInfo into the views and the report list.
 * A new avatar goes from the camera (request 4) or gallery (request 5) through startCrop, and the
 * crop result (request 6) is shown in userIcon. Adding and removing contacts run on background
 * threads.
 */
package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.ReportItem;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.http.api.UserInfoApi;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements MoreDialogFragment.DialogItemListener
{
    static String TAG = UserInfoActivity.class.getSimpleName();

    private TextView userNameText;

    private TextView hostTitleText;

    private ImageView userIcon;

    private TextView hospitalText;

    private TextView departmentText;

    private TextView goodAtText;

    private TextView authText;

    private TextView personalText;

    private Button modifyRequestButton;

    private Button followButton;

    private ListView listView;

    private TextView referTitle;

    /**
     * Reads the reportList field on every call, so updateUserView can swap that reference and then
     * just notify this adapter.
     */
    private ReportListAdapter reportAdapter;

    /**
     * Intent extra key shared by start(), which writes the target user name, and onCreate, which
     * reads it.
     */
    private static String extraUserNameKey = "USER_NAME_KEY";


    ImageView moreIcon;

    View moreLayout;

    ImageView backIcon;

    LinearLayout llLayout;

    /**
     * Set once in onCreate from the contact list; it decides which buttons and menus are visible.
     */
    boolean isFriend = false;

    /**
     * Shown by sendFriendRequest while AddContactRunnable works on its own thread.
     */
    ProgressDialog progressDialog;


    UserInfo userInfo;

    /**
     * Backing data for ReportListAdapter; updateUserView replaces it only with a non-empty server
     * list.
     */
    ArrayList<ReportItem> reportList = new ArrayList<ReportItem>();

    /**
     * Target user name; it stays empty when the activity has no intent, and it becomes null when
     * the intent lacks the extra.
     */
    String userName = "";


    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException.
     */
    public static void start(final Context context, final String destUserName)
    {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(extraUserNameKey, destUserName);
        ((Activity)context).startActivity(intent);
    }

    /**
     * The new file name is saved under PIC_ZOOM_OUTPUT_FILE_KEY2 before launching, because
     * onActivityResult case 6 reads that key to find the cropped image. It asks ImageCropActivity
     * for a 120x120 result (type 1) with request code 6. A failed launch is printed and ignored.
     */
    private void startCrop(Uri uri)
    {
        String fileName = AppStorage.createImageFileName();
        SharedPreferences share =
                this.getSharedPreferences("PIC_ZOOM_OUTPUT_DB", 0);
        share
                .edit()
                .putString("PIC_ZOOM_OUTPUT_FILE_KEY2", fileName)
                .commit();
        Uri imageUri = Uri.fromFile(new File(AppStorage.cropDir, fileName));
        Intent intent = new Intent(UserInfoActivity.this, ImageCropActivity.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("type", 1);
        intent.putExtra("output", imageUri.toString());
        try
        {
            startActivityForResult(intent, 6);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it, and the contact request runs in a new
     * thread so the UI thread is never blocked.
     */
    final void sendFriendRequest(String toAddUsername)
    {
        progressDialog = new ProgressDialog(this);
        String stri = "正在发送请求...";
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(new AddContactRunnable(this, toAddUsername)).start();
    }

    /**
     * A new UserInfoApi is created per call; the reply is delivered to a UserInfoResponseHandler
     * tied to this activity.
     */
    private void loadUserInfo(final String userId)
    {
        UserInfoApi instance = new UserInfoApi();
        instance.loadUserInfo(this, userId, new UserInfoResponseHandler(this));
    }

    /**
     * Built on first use by showDeleteFriendDialog and then reused.
     */
    private AlertDialog confirmDialog;

    /**
     * setCancelable(false) means only the OK or Cancel buttons close the dialog, and the isShowing
     * check stops a second tap from showing it twice.
     */
    private void showDeleteFriendDialog()
    {
        if (confirmDialog == null)
        {
            AlertDialog.Builder conflictBuilder = new AlertDialog.Builder(this);
            conflictBuilder.setMessage("是否删除好友");
            conflictBuilder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this));
            conflictBuilder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));

            conflictBuilder.setCancelable(false);
            confirmDialog = conflictBuilder.create();
        }

        if (!confirmDialog.isShowing())
        {
            confirmDialog.show();
        }
    }

    /**
     * Does nothing while userInfo is null. Otherwise it fills every profile field and adds the
     * user to UserInfoCache, the same cache instance onCreate queries for names and avatars.
     */
    final void updateUserView()
    {
        if (userInfo != null)
        {
            userNameText.setText(userInfo.get_name());
            imageLoader2.displayImage(userInfo.get_head(), userIcon, ImageOptions.avatarOptions);

            UserInfoCache.getInstance().addUser(userInfo);

            // Hospital title and teaching title are joined with one space, e.g. "A" and "B" give
            // "A B".
            hostTitleText.setText(userInfo.get_hostitle() + " " + userInfo.get_teachtitle());

            hospitalText.setText(userInfo.get_hospital());
            departmentText.setText(userInfo.get_department());
            goodAtText.setText(userInfo.get_advantage());
            authText.setText(userInfo.get_authinfo());
            personalText.setText(userInfo.get_desc());

            ArrayList<ReportItem> list = userInfo.get_reportlist();
            // Only a non-empty server list replaces reportList; a null or empty one leaves the
            // previous entries in place.
            if (list != null && list.size() > 0)
            {
                if (reportList != null)
                {
                    reportList.clear();
                }

                reportList = list;

                if (reportAdapter != null)
                {
                    reportAdapter.notifyDataSetChanged();
                    // The height is recomputed after new data, because setListViewHeight fixes the
                    // ListView height to its current rows.
                    setListViewHeight(listView);
                }
            }

            // The heading reflects whatever reportList holds now, including entries kept from an
            // earlier load.
            if ((reportList != null) && reportList.size() >= 1)
            {
                referTitle.setText("相关报道");
            }
            else
            {
                referTitle.setText("暂无相关报道");
            }
        }
    }

    /**
     * Closing the avatar source dialog needs no action here.
     */
    @Override
    public void onCancelled()
    {
    }

    /**
     * Choices are matched by their displayed label, so these strings must equal the dialog's item
     * text exactly; any other label is ignored. The gallery path uses request code 5, handled in
     * onActivityResult.
     */
    @Override
    public void onItemSelected(int pos, String str)
    {
        if (str.equals("拍照上传"))
        {
            MediaSaveUtil.launchCamera(this);
        }
        else if (str.equals("手机相册上传"))
        {
            AppStorage.openGallery(this, 5);
        }
    }

    /**
     * Renders reportList rows with alternating backgrounds; each row shows an image and a title.
     */
    private final class ReportListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // A null list yields zero rows instead of an exception.
            return reportList != null ? reportList.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return reportList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ReportViewHolder holder;
            // A row view is inflated only when no recycled view is given; its ViewHolder is stored
            // in the tag so recycled rows skip the findViewById calls. A failed inflate returns
            // null, which setListViewHeight skips.
            if (convertView == null)
            {
                try
                {
                    convertView =
                            getLayoutInflater().inflate(R.layout.list_item_report, null);
                }
                catch (Exception e)
                {
                    return null;
                }
                holder = new ReportViewHolder();
                convertView.setTag(holder);

                holder.image = (ImageView)convertView.findViewById(R.id.image);
                holder.text = (TextView)convertView.findViewById(R.id.text);
                holder.time = (TextView)convertView.findViewById(R.id.time);
                holder.layout = convertView.findViewById(R.id.list_item_layout);
            }
            else
            {
                holder = (ReportViewHolder)convertView.getTag();
            }

            // Even positions use mm_listitem and odd ones mm_listitem_grey, so position 0 is plain
            // and position 1 is grey.
            if (position % 2 == 0)
            {
                holder.layout.setBackgroundResource(R.drawable.mm_listitem);
            }
            else
            {
                holder.layout.setBackgroundResource(R.drawable.mm_listitem_grey);
            }

            ReportItem stData = reportList.get(position);
            // A null entry produces a null row view.
            if (stData == null)
            {
                return null;
            }

            // The image is loaded only when the item has a non-empty url.
            if (!TextUtils.isEmpty(stData.url))
            {
                imageLoader2.displayImage(stData.url, holder.image, displayOptions);
            }

            holder.text.setText(stData.title);
            return convertView;
        }

        private final class ReportViewHolder
        {
            ImageView image;

            TextView text;

            TextView time;

            View layout;
        }
    }

    /**
     * Builds each row afresh (no convertView), measures it with measure(0, 0), which means
     * unspecified width and height, and sets the ListView height to the sum plus one divider
     * between each pair of rows. Example: three 60px rows with a 1px divider give 180 + 2 = 182px,
     * so every row shows at full height.
     */
    public void setListViewHeight(ListView listView)
    {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null)
        {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++)
            {
                View listItem = listAdapter.getView(i, null, listView);
                if (listItem != null)
                {
                    listItem.measure(0, 0); // 计算子项View的宽高
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height =
                    totalHeight
                            + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Removal runs DeleteContactRunnable in a new thread, off the UI thread.
     */
    public void removeFriend(String Username)
    {
        new Thread(new DeleteContactRunnable(this, Username)).start();
    }

    /**
     * Its public (View) signature fits an android:onClick layout attribute; it only opens the
     * confirm dialog.
     */
    public void delete(View view)
    {
        showDeleteFriendDialog();
    }

    /**
     * Requests 4 and 5 both lead to startCrop, whose result comes back as request 6, so the avatar
     * flow always passes through the crop screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 4:// 拍照上传
                // The camera result is used only when resultCode equals
                // BaseActivity.RESULT_OK_CODE; the photo's file name is read from
                // SAILFISH_SHARED_PREFERENCES and looked up in AppStorage.cameraDir.
                if (resultCode == BaseActivity.RESULT_OK_CODE)
                {
                    String fileName =
                            getSharedPreferences("SAILFISH_SHARED_PREFERENCES", 0).getString(
                                    "SHARED_CAMERA_EXTRA_OUTPUT", "");
                    File tempFile = new File(AppStorage.cameraDir, fileName);
                    startCrop(Uri.fromFile(tempFile));
                }
                break;
            case 5:// 手机相册上传
                // Any gallery result that carries data is cropped; a null intent means nothing was
                // picked.
                if (data != null)
                {
                    startCrop(data.getData());
                }
                break;
            case 6:
            {
                // A missing "qualified" extra defaults to true, so only an explicit false shows
                // the minimum size message of 120*120.
                if (data != null && !data.getBooleanExtra("qualified", true))
                {
                    new AlertDialog.Builder(this).setMessage(
                            String.format("图片尺寸不能小于%d*%d", 120, 120)).setPositiveButton("我知道了",
                            null).show();
                }
                else
                {
                    SharedPreferences share =
                            this.getSharedPreferences(
                                    "PIC_ZOOM_OUTPUT_DB", 0);
                    // This is the name startCrop stored before launching the crop; if decoding
                    // gives no bitmap, the current avatar stays.
                    String fileNameTmp =
                            share.getString("PIC_ZOOM_OUTPUT_FILE_KEY2", "");
                    Bitmap bitmap =
                            BitmapFactory.decodeFile(new File(
                                    AppStorage.cropDir, fileNameTmp).getAbsolutePath());

                    if (bitmap != null)
                    {
                        userIcon.setImageBitmap(bitmap);
                    }
                }
            }
            default:
                break;
        }
    }

    /**
     * The name extra must be read first, because the friend check, the cache lookups, the
     * listeners and loadUserInfo all use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_info_activity);

        final Intent intent = getIntent();
        if (intent != null)
        {
            userName = intent.getStringExtra(extraUserNameKey);
        }

        // Being a friend means the name is a key in DemoApplication's contact map.
        if (DemoApplication.getInstance().getContactList().containsKey(userName))
        {
            this.isFriend = true;
        }

        final String name = userName;

        userNameText = (TextView)findViewById(R.id.userName);
        userIcon = (ImageView)findViewById(R.id.userIcon);
        hostTitleText = (TextView)findViewById(R.id.user_ht);

        modifyRequestButton = (Button)findViewById(R.id.modify_request_btn);
        followButton = (Button)findViewById(R.id.follow);

        moreIcon = (ImageView)findViewById(R.id.more);
        moreLayout = findViewById(R.id.more_layout);
        referTitle = (TextView)findViewById(R.id.refer_title);

        hospitalText = (TextView)findViewById(R.id.hospital_info);
        departmentText = (TextView)findViewById(R.id.department_info);
        goodAtText = (TextView)findViewById(R.id.goodat_info);
        authText = (TextView)findViewById(R.id.anth_info);
        personalText = (TextView)findViewById(R.id.personal_info);
        backIcon = (ImageView)findViewById(R.id.iv_back);
        llLayout = (LinearLayout)findViewById(R.id.ll_ll);

        // The name and avatar are pre-filled only when the cache has a non-empty display name, and
        // the avatar is loaded only if a head URL is also cached.
        String ourName = UserInfoCache.getInstance().getDisplayName(name);
        if (!StringUtils.isEmpty(ourName))
        {
            userNameText.setText(ourName);

            String image = UserInfoCache.getInstance().getHeadUrl(name);
            if (image != null)
            {
                imageLoader2.displayImage(image, userIcon, ImageOptions.avatarOptions);
            }
        }

        // Strangers get no delete option, a friend request label on the main button, the visible
        // follow button and moreLayout; friends get a send message label and the more icon
        // instead.
        if (!isFriend)
        {
            findViewById(R.id.delete_tv).setVisibility(View.GONE);
            modifyRequestButton.setText("申请成为好友");
            moreLayout.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
        }
        else
        {
            modifyRequestButton.setText("发送消息");
            moreLayout.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);
        }

        // Both the follow button and the main button receive the same target name captured above.
        followButton.setOnClickListener(new RequestContactClickListener(this, name));
        moreIcon.setOnClickListener(new SlideInClickListener(this));
        backIcon.setOnClickListener(new SlideOutClickListener(this));
        modifyRequestButton.setOnClickListener(new ChatOrRequestClickListener(this, name));

        this.findViewById(R.id.back).setOnClickListener(new UserInfoBackListener(this));

        listView = (ListView)findViewById(R.id.list);
        // The adapter is attached before any data arrives, so the first height is measured on an
        // empty list.
        reportAdapter = new ReportListAdapter();
        listView.setAdapter(reportAdapter);

        try
        {
            // Wrapped so that a failure during this first measure only prints a stack trace and
            // does not stop onCreate.
            setListViewHeight(listView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(new UserInfoItemClickListener(this));
        // Requested last, once every view that updateUserView writes to has been bound.
        loadUserInfo(name);
    }
}
