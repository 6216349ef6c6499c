/*
 * Binds consultation entries to list rows, joining each entry with the chat conversation keyed by
 * its did to show unread count, last-message preview and time. The constructor builds the image
 * options and keeps the list. Rows can only be drawn after updateData has supplied a conversation
 * table, because getView reads it directly. getView reuses rows through a view holder kept as the
 * row tag, fills avatar, title, job and info text, and picks the badge and media icons from the
 * entry's service fields. It also attaches an AvatarClickListener that carries the row position.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.easemob.chatui.utils.SmileUtils;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.model.AskModel;
import com.dordevel.yizhe.base.R;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class ConsultListAdapter extends BaseAdapter {

    int lastPosition = 0;
    Context context;

    /**
     * One holder field is shared by all getView calls; it only ever points at the holder of the
     * row currently being bound.
     */
    private ConsultViewHolder holder;
    List<AskModel.AskInfo> askList;
    private Hashtable<String, EMConversation> conversations;
    LayoutInflater inflater;
    final int TYPE_CONSULT = 0;
    final int TYPE_OTHER = 1;
    LinearLayout container = null;
    /**
     * Shared singleton loader; the options below decide how each avatar is cached and decoded.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayOptions;

    public ConsultListAdapter(Context context, List askList) {
        // Images are cached in memory and on disk, an empty URI shows the default face, and
        // bitmaps are decoded with power-of-two subsampling in RGB_565 to keep them small.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .showImageForEmptyUri(R.drawable.default_face).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.askList = askList;
    }

    /**
     * Both the list and the conversation table are replaced by reference and no refresh is
     * triggered here, so the caller must call notifyDataSetChanged afterwards.
     */
    public void updateData(List<AskModel.AskInfo> askList, Hashtable<String, EMConversation> conversations) {
        this.askList = askList;
        this.conversations = conversations;
        if (this.askList != null && this.askList.size() == 0) {
        }
    }

    @Override
    public int getCount() {
        return askList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Rows are never looked up through getItem or getItemId; getView and the avatar listener
        // index askList directly by position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    private static class ConsultViewHolder {
        ImageView iconView;
        ImageView askView;
        TextView mainText;
        TextView timeText;
        TextView titleText, doctorNameText;
        ImageView imageView, videoView, voiceView, phoneView;

        TextView unreadText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout once and caches its child views in the tag, so recycled
        // rows skip the findViewById calls.
        if (convertView == null) {
            holder = new ConsultViewHolder();
            convertView = inflater.inflate(R.layout.context_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.askView = (ImageView) convertView.findViewById(R.id.ask_iv);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.mainText = (TextView) convertView.findViewById(R.id.main_tv);
            holder.unreadText = (TextView) convertView.findViewById(R.id.unread_msg_number_wen);
            holder.doctorNameText = (TextView) convertView.findViewById(R.id.doctor_name_tv);
            holder.imageView = (ImageView) convertView.findViewById(R.id.contactlist_item_image_image);
            holder.videoView = (ImageView) convertView.findViewById(R.id.contactlist_item_image_video);
            holder.voiceView = (ImageView) convertView.findViewById(R.id.contactlist_item_image_yuyin);
            holder.phoneView = (ImageView) convertView.findViewById(R.id.contactlist_item_image_phone);
            convertView.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
        }

        // A null URL sets the default face directly; a non-null but empty URL goes to the loader,
        // whose options also show the default face.
        if (askList.get(position).url != null) {
            imageLoader.displayImage(askList.get(position).url, holder.iconView, displayOptions);
        } else {
            holder.iconView.setImageResource(R.drawable.default_face);
        }
        if (!TextUtils.isEmpty(askList.get(position).name)) {
            holder.titleText.setText(askList.get(position).name);
        } else {
            holder.titleText.setText("");
        }
        if (!TextUtils.isEmpty(askList.get(position).time)) {
            askList.get(position).time.equals("0");
        }

        // The job line is blank both when the field is empty and when it holds the placeholder 无.
        if (!TextUtils.isEmpty(askList.get(position).jon) && !"无".equals(askList.get(position).jon)) {
            holder.doctorNameText.setText(askList.get(position).jon);
        } else {
            holder.doctorNameText.setText("");
        }

        // Empty info falls back to the default string; a conversation's last message can still
        // overwrite this text further down.
        if (!TextUtils.isEmpty(askList.get(position).info)) {
            holder.mainText.setText(askList.get(position).info);
        } else {
            holder.mainText.setText(R.string.constactlist_item_defaut_string);
        }

        // A fresh listener is made on every bind so a recycled view always opens the doctor of the
        // row it now shows.
        holder.iconView.setOnClickListener(new AvatarClickListener(this, position));
        // For service 0 the badge shows only when is_general and enable_experience are both 1 and
        // left_time is positive. For example, left_time 0 hides it. Any other service value always
        // shows the badge, using the service image when did is 1, and switches to the active media
        // icons; the phone icon is active only when callstatus is nonzero.
        if (0 == askList.get(position).service) {
            if (askList.get(position).is_general == 1 && askList.get(position).enable_experience == 1
                    && askList.get(position).left_time > 0) {
                holder.askView.setVisibility(View.VISIBLE);
                holder.askView.setImageResource(R.drawable.mian);
            } else {
                holder.askView.setVisibility(View.GONE);
            }
            holder.imageView.setImageResource(R.drawable.img_default);
            holder.phoneView.setImageResource(R.drawable.telephone_default);
            holder.videoView.setImageResource(R.drawable.camera_default);
            holder.voiceView.setImageResource(R.drawable.voice_default);

        } else {
            holder.askView.setVisibility(View.VISIBLE);
            if (askList.get(position).did == 1) {
                holder.askView.setImageResource(R.drawable.service_constant);
            } else {
                holder.askView.setImageResource(R.drawable.asks);
            }

            holder.imageView.setImageResource(R.drawable.img);
            if (askList.get(position).callstatus != 0) {
                holder.phoneView.setImageResource(R.drawable.telephone);
            } else {
                holder.phoneView.setImageResource(R.drawable.telephone_default);
            }
            holder.videoView.setImageResource(R.drawable.camera);
            holder.voiceView.setImageResource(R.drawable.voice);
        }

        // 未读消息
        holder.unreadText.setVisibility(View.GONE);
        // The unread badge is hidden first so a recycled row never keeps another row's count.
        // Conversations are keyed by the did as a string, so did 42 looks up "42".
        if (conversations.containsKey(askList.get(position).did + "")) {
            EMConversation conversation = conversations.get(askList.get(position).did + "");
            // 设置显示的未读消息数量
            if (conversation.getUnreadMsgCount() > 0) {
                holder.unreadText.setText(String.valueOf(conversation.getUnreadMsgCount()));
                holder.unreadText.setVisibility(View.VISIBLE);
            } else {
                holder.unreadText.setVisibility(View.GONE);
            }


            // 设置最新消息显示
            if (conversation.getMsgCount() != 0) {
                // 获取最后一条消息的内容
                EMMessage lastMessage = conversation.getLastMessage();
                // A missing attribute reads as 0. Any value above 0 except 16 is summarized as a
                // shared message; otherwise the message digest is shown with emoji rendered as
                // spans.
                int shareType = lastMessage.getIntAttribute("attribute_shareType", 0);
                DebugLog.debugThrowable("fange", "最后一条消息 " + shareType + "  message:" + lastMessage.getFrom(), null);
                if (shareType > 0 && shareType != 16) {
                    holder.mainText.setText("分享了一条消息");
                } else {
                    holder.mainText.setText(
                            SmileUtils.getSmiledText(context, CommonUtils.getMessageDigest(lastMessage, (context))),
                            TextView.BufferType.SPANNABLE);
                }
                // The time comes from the last chat message, not from the entry's own time field.
                holder.timeText.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            } else {
                // With no conversation or no messages the time is cleared, and the main text keeps
                // the info or default string set above.
                holder.timeText.setText("");
            }

        } else {

            holder.timeText.setText("");
        }

        return convertView;
    }

}
