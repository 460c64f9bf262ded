/*
 * Renders group chat messages from a list shared with the activity. A message from the signed-in
 * user gets a right-side row and any other message gets a left-side row. Link messages show a
 * thumbnail and a description box, and tapping the box calls a listener set by the activity. Other
 * messages show plain text, and every row gets a time, a sender name and an avatar.
 */
package com.alvivik.anticollision.ui.home.contact.group.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.customview.circleview.CircleImageView;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DimenUtil;
import com.squareup.picasso.Picasso;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description: 群组中心消息列表适配器
 */
public class GroupCenterMsgAdapter extends BaseAdapter {

    private static final int LEFT_LAYOUT_ID = R.layout.item_message_left_side;
    private static final int RIGHT_LAYOUT_ID = R.layout.item_message_right_side;

    /**
     * Kept as given rather than copied. The activity adds to this list and then notifies the
     * adapter.
     */
    private List<MessageBean> messageBeanList;
    private OnViewDetailListener onViewDetailListener;


    public GroupCenterMsgAdapter(Context context, List<MessageBean> data) {
        super(context, data);
        this.messageBeanList = data;
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        // Compares the message's user id with the stored user info, which is read on every call. A
        // match selects the right-side layout.
        MessageBean messageBean = messageBeanList.get(position);
        UserInfo userInfo = UserHelper.getSPUserInfo();
        if (messageBean.getUserId() == userInfo.getId()) {
            return RIGHT_LAYOUT_ID;
        }
        return LEFT_LAYOUT_ID;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every view's visibility and content is set on each bind, because a reused row still
        // holds another message's state.
        final MessageBean messageBean = messageBeanList.get(position);
        TextView textViewTime = holder.getView(R.id.txt_time);
        CircleImageView circleImageViewHead = holder.getView(R.id
                .img_head_pic);
        TextView textViewSender = holder.getView(R.id.tv_sender);
        RelativeLayout relativeLayoutLink = holder.getView(R.id
                .layout_link_collision);
        ImageView imageViewCapture = holder.getView(R.id
                .img_link_capture);
        TextView textViewDescrip = holder.getView(R.id
                .txt_description);
        final TextView textViewContent = holder.getView(R.id
                .txt_content);
        // resType is compared as text with the TYPE_LINK ordinal, which is "4". Any other value,
        // including null, takes the plain-text branch.
        if (String.valueOf(MessageType.TYPE_LINK.ordinal()).equals(messageBean.getResType())) {
            textViewContent.setVisibility(View.GONE);
            relativeLayoutLink.setVisibility(View.VISIBLE);
            List<PicBean> alarmResourceList = messageBean.getAlarmResourceList();
            // Only the first resource is shown. When the list is null or empty, or its first URL is
            // empty, nothing is loaded and a reused row's picture is cleared.
            if (alarmResourceList != null && alarmResourceList.size() > 0 && !AppUtil.isEmpty(alarmResourceList.get(0).getUrl())) {
                // Loads the first picture into the thumbnail, resized by
                // DimenUtil.dip2px(mContext, 75) on both sides. A placeholder shows while it loads
                // and a default icon shows on error.
                Picasso.with(mContext)
                        .load(alarmResourceList.get(0).getUrl())
                        .error(R.drawable.icon_default)
                        .placeholder(R.drawable.ic_place_holder)
                        .resize(DimenUtil.dip2px(mContext, 75),
                                DimenUtil.dip2px(mContext, 75))
                        .into(imageViewCapture);
            } else {
                Picasso.with(mContext).cancelRequest(imageViewCapture);
                imageViewCapture.setImageDrawable(null);
            }
            textViewDescrip.setText(messageBean.getContent());
            // A new listener is set on each bind so that a reused row opens its current message. A
            // tap does nothing if no listener has been set.
            relativeLayoutLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewDetailListener != null) {
                        onViewDetailListener.onClick(v, messageBean);
                    }
                }
            });
        } else {
            // Shows the text view and hides the link box, which a reused link row may have left
            // visible.
            textViewContent.setVisibility(View.VISIBLE);
            relativeLayoutLink.setVisibility(View.GONE);
            textViewContent.setText(messageBean.getContent());
        }
        // Time and sender name are set for every message type.
        textViewTime.setText(messageBean.getCreatetime());
        textViewSender.setText(messageBean.getRealName());
        // The avatar is loaded only when a head image URL is present; otherwise a reused row shows
        // the default one.
        if (!AppUtil.isEmpty(messageBean.getHeadimage())) {
            // Loads the avatar resized by dip2px(mContext, 50) on both sides, showing the normal
            // drawable while it loads and when it fails.
            Picasso.with(mContext)
                    .load(messageBean.getHeadimage())
                    .error(R.drawable.normal)
                    .placeholder(R.drawable.normal)
                    .resize(DimenUtil.dip2px(mContext, 50),
                            DimenUtil.dip2px(mContext, 50))
                    .into(circleImageViewHead);
        } else {
            Picasso.with(mContext).cancelRequest(circleImageViewHead);
            circleImageViewHead.setImageResource(R.drawable.normal);
        }


    }

    public void setOnViewDetailListener(OnViewDetailListener onViewDetailListener) {
        this.onViewDetailListener = onViewDetailListener;
    }

    public interface OnViewDetailListener {
        void onClick(View view, MessageBean messageBean);
    }
}
