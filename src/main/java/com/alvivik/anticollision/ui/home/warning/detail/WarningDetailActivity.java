/*
 * Shows the detail of one warning record and lets the user act on it. The intent extra chosen in
 * init picks one of two modes. The open mode shows reply input, a four-column grid of added
 * pictures, a grid of added videos and three action buttons. The processed mode hides those and
 * shows the recorded reply, its pictures, its videos and its completion time. Each server call
 * goes through WarningLogic or CommonLogic with an R.id request code, and its answer comes back in
 * onResponse, which dispatches on that code. The picture list and the video list for the reply
 * each keep a trailing placeholder item that acts as the add button, and new entries are always
 * inserted just before it.
 */
package com.alvivik.anticollision.ui.home.warning.detail;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseTakePhotoActivity;
import com.alvivik.anticollision.common.bean.ReturnFileBean;
import com.alvivik.anticollision.common.logic.CommonLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.helper.StringHelper;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.add.monitor.HistroyPlayActivity;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SurfaceViewVideoActivity;
import com.alvivik.anticollision.ui.home.add.monitor.single.VideoViewActivity;
import com.alvivik.anticollision.ui.home.add.publish.CollisionPublishActivity;
import com.alvivik.anticollision.ui.home.add.record.collision.CollisionRecordAdapter;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;
import com.alvivik.anticollision.ui.home.contact.group.detail.GroupCenterActivity;
import com.alvivik.anticollision.ui.home.warning.bean.WarningRecordBean;
import com.alvivik.anticollision.ui.home.warning.logic.WarningLogic;
import com.alvivik.anticollision.ui.picture.AddImgAdapter;
import com.alvivik.anticollision.ui.picture.AddVideoAdapter;
import com.alvivik.anticollision.ui.picture.BottomSelectDialogHelper;
import com.alvivik.anticollision.ui.picture.CapturePhotoHelper;
import com.alvivik.anticollision.ui.picture.ImageBean;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.alvivik.anticollision.ui.picture.ShowImgAdapter;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;
import com.alvivik.anticollision.ui.video.ShowVideoAdapter;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DimenUtil;
import com.alvivik.rxgalleryfinal.RxGalleryFinalApi;
import com.alvivik.rxgalleryfinal.bean.MediaBean;
import com.alvivik.rxgalleryfinal.rxbus.RxBusResultDisposable;
import com.alvivik.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import com.squareup.picasso.Picasso;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警详情
 */

public class WarningDetailActivity extends BaseTakePhotoActivity {
    /**
     * ButterKnife injects these views from R.layout.activity_warning_detail, so they can be used
     * in init and later, not in field initialisers.
     */
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_warning_detail_description)
    TextView tvWarningDetailDes;
    @BindView(R.id.img_scene_picture)
    ImageView imgScenePicture;
    @BindView(R.id.img_scene_video)
    ImageView imgSceneVideo;
    @BindView(R.id.recycleview_process_img_list)
    SuperRecyclerView imgListRecycleView;
    @BindView(R.id.recycleview_process_video_list)
    SuperRecyclerView videoListRecyclerView;
    @BindView(R.id.tv_push_down)
    TextView tvPushDown;
    @BindView(R.id.tv_group_center)
    TextView tvGroupCenter;
    @BindView(R.id.tv_handled)
    TextView tvHandled;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;


    /**
     * Both logic objects are registered in init, and their results are delivered to onResponse
     * under the request code passed with each call.
     */
    private WarningLogic warningLogic;
    private CapturePhotoHelper photoHelper;
    private BottomSelectDialogHelper bottomSelectDialogHelper;
    private CommonLogic commonLogic;
    /**
     * Refilled from each detail response, but only its first entry is ever shown, in
     * imgScenePicture.
     */
    private List<PicBean> captureImgBeanList = new ArrayList<>();//抓拍图片
    /**
     * Always ends with the placeholder added in initView, so the real picture count is size() - 1.
     */
    private List<ImageBean> addImgBeanList = new ArrayList<>();//现场图片
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.layout_reply)
    LinearLayout layoutReply;
    @BindView(R.id.layout_reply_detail)
    LinearLayout layoutReplyDetail;
    @BindView(R.id.layout_reply_time)
    LinearLayout layoutReplyTime;
    @BindView(R.id.recycleview_process_detail_img_list)
    SuperRecyclerView imgListDetailRecycleView;
    @BindView(R.id.recycleview_process_detail_video_list)
    SuperRecyclerView videoListDetailRecyclerView;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.tv_reply)
    TextView tvReply;//回复描述
    private ShowImgAdapter processedImgAdapter;
    private ShowVideoAdapter processedVideoAdapter;
    private AddImgAdapter addImgAdapter;
    private AddVideoAdapter videoAdapter;//回复视频
    /**
     * Like addImgBeanList, always ends with a placeholder, so a list of size 1 holds no videos
     * yet.
     */
    private List<ImageBean> videoBeanList = new ArrayList<>();//现场视频
    /**
     * Both processed lists are filled only in processed mode, from the detail response, and are
     * shown read-only.
     */
    private List<PicBean> processedImgBeanList = new ArrayList<>();//回复的现场图片
    private List<PicBean> processedVideoList = new ArrayList<>();//回复的视屏


    /**
     * Read from the intent in init, 0 when the extra is missing. It is sent to the server as a
     * decimal string in every request.
     */
    private int warningRecordId = 0;
    /**
     * Stays null until a detail request succeeds. pushDown, sendGroupCenter and handleWarning
     * refuse to run while it is null.
     */
    private WarningRecordBean warningRecordBean = null;
    /**
     * Set once in init. completeWarningDetail and afterReloginAction read it again to choose the
     * matching request and views.
     */
    private boolean isProcessed = false;
    /**
     * Copied from the record in completeWarningDetail. It may still be null before the detail
     * arrives or when the record carries no video.
     */
    private SingleMonitorBean singleMonitorBean = null;//监控视频

    @Override
    public void init() {
        // The logics and helpers are created before initView, and the adapters are created in
        // initView before any request is issued, so a detail response can safely notify those
        // adapters.
        warningLogic = ((WarningLogic) registLogic(new WarningLogic(this, this)));
        commonLogic = ((CommonLogic) registLogic(new CommonLogic(this, this)));
        photoHelper = new CapturePhotoHelper();
        bottomSelectDialogHelper = new BottomSelectDialogHelper(mContext);
        initView();
        warningRecordId = getIntent().getIntExtra(Constants.WARNING_RECORD_DETAIL_JUMP, 0);
        //是否预警追踪详情进入
        isProcessed = getIntent().getBooleanExtra(Constants.WARNING_RECORD_IS_PROCESSED_JUMP, false);
        // The processed mode hides the action buttons and the reply editor and shows the stored
        // reply and its time. The open mode does the reverse, and each mode fires its own detail
        // request.
        if (isProcessed) {
            layoutBottom.setVisibility(View.GONE);
            layoutReply.setVisibility(View.GONE);
            layoutReplyDetail.setVisibility(View.VISIBLE);
            layoutReplyTime.setVisibility(View.VISIBLE);
            loadProcessedWarningDetail();
        } else {
            layoutBottom.setVisibility(View.VISIBLE);
            layoutReply.setVisibility(View.VISIBLE);
            layoutReplyDetail.setVisibility(View.GONE);
            layoutReplyTime.setVisibility(View.GONE);
            loadWarningDetail();
        }
    }

    private void initView() {
        // Passes whatever singleMonitorBean holds at the moment of the click.
        imgScenePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(mContext, HistroyPlayActivity.class);
                intent.putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, singleMonitorBean);
                startActivity(intent);
            }
        });
        imgSceneVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video button needs monitor info, so it only shows a toast until a detail
                // with a video has loaded.
                if (singleMonitorBean == null) {
                    AppUtil.toast(mContext, "暂无抓拍视频");
                    return;
                }
                final Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, singleMonitorBean);
                startActivity(intent);
            }
        });
        // This invisible item is the add button. It stays last, and every upload result is
        // inserted before it.
        final ImageBean addBean = new ImageBean();
        addBean.setShowPic(false);
        addImgBeanList.add(addBean);
        // Four columns per row. Refresh and load-more are switched off because the list is filled
        // locally, not paged.
        imgListRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        imgListRecycleView.setRefreshEnabled(false);
        imgListRecycleView.setLoadMoreEnabled(false);
        addImgAdapter = new AddImgAdapter(mContext, addImgBeanList);
        imgListRecycleView.setAdapter(addImgAdapter);
        addImgAdapter.setOnClickItemListener(new AddImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> imgList = new ArrayList<>();
                // The loop stops one short to leave out the trailing placeholder. With two
                // pictures the list has size 3, so indices 0 and 1 are sent, and the clicked
                // position maps straight onto them.
                for (int i = 0; i < addImgBeanList.size() - 1; i++) {
                    imgList.add(addImgBeanList.get(i).getImgUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imgList, position);
            }

            @Override
            public void onClickAddPicture() {
                bottomSelectDialogHelper.showAddPictureDialog(new BottomSelectDialogHelper.OnDialogItemClickListener() {
                    @Override
                    public void onTakePhoto() {//拍照
                        // The chosen or taken photos come back through takeSuccess, which uploads
                        // them.
                        photoHelper.onClick(getTakePhoto(), true, 1, 1, false);
                    }

                    @Override
                    public void recordVideo() {//录像

                    }

                    @Override
                    public void onSelectPicture() {//选择图片
                        // The last argument is 4 minus the real picture count. For example, two
                        // pictures plus the placeholder give size 3, so 4 - 2 = 2.
                        photoHelper.onClick(getTakePhoto(), true, 0, 4 - (addImgBeanList.size() - 1), false);
                    }
                });
            }

            @Override
            public void onDeletePicture(int position) {
                // Removes by adapter position, then redraws the whole grid.
                addImgBeanList.remove(position);
                addImgAdapter.notifyDataSetChanged();
            }
        });


        final ImageBean addVideoBean = new ImageBean();
        addVideoBean.setShowPic(false);
        videoBeanList.add(addVideoBean);

        videoListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        videoListRecyclerView.setRefreshEnabled(false);
        videoListRecyclerView.setLoadMoreEnabled(false);
        videoAdapter = new AddVideoAdapter(mContext, videoBeanList);
        videoListRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnClickItemListener(new AddVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // The adapter decides which URL is played for the item.
                PlayVideoActivity.playStart(mContext, videoAdapter.getPlayUrl(position), 0);
            }

            @Override
            public void onClickAddVideo() {
                // The third argument is 5 minus the list size including the placeholder. With no
                // videos the size is 1, giving 4, and with two videos it gives 2.
                RxGalleryFinalApi.getInstance(WarningDetailActivity.this)
                        .setType(702, 2, 5 - videoBeanList.size())//设置视频选择
                        .setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                List<MediaBean> resultList = imageMultipleResultEvent.getResult();
                                List<String> localImgList = new ArrayList<>();

                                // While this is true, the size warning has not been shown yet.
                                // Clearing it after the first oversize file means one toast per
                                // selection, however many files are too big.
                                boolean isOverSize = true;
                                for (MediaBean mediaBean : resultList) {
                                    // 1024 * 1024 * 100 = 104,857,600 bytes. Longer media are left
                                    // out, and only the rest are listed and uploaded.
                                    if (mediaBean.getLength() > 1024 * 1024 * 100) {//100M
                                        if (isOverSize) {
                                            AppUtil.toast(mContext, "上传视频大于100M，请重新选择");
                                            isOverSize = false;
                                        }

                                    } else {
                                        localImgList.add(mediaBean.getOriginalPath());
                                        ImageBean imageBean = new ImageBean();
                                        imageBean.setLocalVideoUrl(mediaBean.getOriginalPath());
                                        imageBean.setShowPic(true);
                                        // Inserting at size() - 1 keeps the placeholder last. The
                                        // new item holds only its local path until the
                                        // upload_video_file response sets its URL.
                                        videoBeanList.add(videoBeanList.size() - 1, imageBean);
                                    }
                                }
                                videoAdapter.notifyDataSetChanged();
                                // The upload runs only when at least one file passed the size
                                // check, so a selection where every file is oversize starts no
                                // request and no progress dialog.
                                if (!localImgList.isEmpty()) {
                                    showProgress();
                                    commonLogic.uploadFile(localImgList, R.id.upload_video_file);
                                }

                            }
                        })
                        .open();

            }

            @Override
            public void onDeletePVideo(int position) {
                // Removes the video item at the clicked position and redraws the grid.
                videoBeanList.remove(position);
                videoAdapter.notifyDataSetChanged();
            }
        });

        // The processed grids use display-only adapters over lists without a placeholder.
        imgListDetailRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        imgListDetailRecycleView.setRefreshEnabled(false);
        imgListDetailRecycleView.setLoadMoreEnabled(false);
        processedImgAdapter = new ShowImgAdapter(mContext, processedImgBeanList);
        imgListDetailRecycleView.setAdapter(processedImgAdapter);
        processedImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> imgList = new ArrayList<>();
                // Here every entry is a real picture, so the whole list is previewed.
                for (int i = 0; i < processedImgBeanList.size(); i++) {
                    imgList.add(processedImgBeanList.get(i).getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imgList, position);
            }
        });


        videoListDetailRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        videoListDetailRecyclerView.setRefreshEnabled(false);
        videoListDetailRecyclerView.setLoadMoreEnabled(false);
        processedVideoAdapter = new ShowVideoAdapter(mContext, processedVideoList);
        videoListDetailRecyclerView.setAdapter(processedVideoAdapter);
        processedVideoAdapter.setOnClickItemListener(new ShowVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // Plays the stored URL of the clicked processed video.
                PlayVideoActivity.playStart(mContext, processedVideoList.get(position).getUrl(), 0);
            }
        });

    }


    /**
     * The answer arrives in onResponse under get_warning_detail.
     */
    private void loadWarningDetail() {
        showProgress();
        warningLogic.getWarningRecordDetail(String.valueOf(warningRecordId), R.id.get_warning_detail);
    }

    /**
     * Processed records are fetched with a different request, but their answer is handled by the
     * same case as the open detail.
     */
    private void loadProcessedWarningDetail() {
        showProgress();
        warningLogic.getProcessCollisionRecord(String.valueOf(warningRecordId), R.id.get_processed_warning_detail);
    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        // Every branch first checks that message.obj is a BaseResult. Anything else is ignored
        // without a toast.
        switch (message.what) {
            // Both detail requests store the record and fill the views the same way.
            // completeWarningDetail then uses isProcessed to decide whether to fill the reply
            // section.
            case R.id.get_warning_detail:
            case R.id.get_processed_warning_detail:
                if (message.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) message.obj;
                    // Success is the string "true". Putting the literal first means a null success
                    // value counts as failure.
                    if ("true".equals(baseResult.getSuccess())) {
                        warningRecordBean = ((WarningRecordBean) baseResult.getObj());
                        completeWarningDetail();
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.handle_warning_record:
                if (message.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) message.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        AppUtil.toast(mContext, "处理成功");
                        // The caller receives HANDLE_WARNING_RECORD_RESULT_CODE only after a
                        // successful handle. A failed request shows the server message and keeps
                        // the screen open.
                        setResult(Constants.HANDLE_WARNING_RECORD_RESULT_CODE);
                        finish();
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.send_to_group_center:
                if (message.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) message.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        // On success with a body, the command centre id from the reply opens
                        // GroupCenterActivity. A success without a body does nothing.
                        SendGroupCenterBean centerBean = (SendGroupCenterBean) baseResult.getObj();
                        if (centerBean != null) {
                            Intent intent = new Intent(mContext, GroupCenterActivity.class);
                            intent.putExtra(Constants.GROUP_CENTER_DETAIL_JUMP, centerBean.getCommand_centerId());
                            startActivity(intent);
                        }
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            // The reply to a picture upload is one comma-separated string of URLs. For example,
            // "u1,u2" adds two entries before the placeholder, in that order.
            case R.id.upload_file:
                if (message.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) message.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        ReturnFileBean returnFileBean = ((ReturnFileBean) baseResult.getObj());
                        if (returnFileBean != null) {
                            String[] urlStr = returnFileBean.getUrlStr().split(",");
                            for (String anUrlStr : urlStr) {
                                ImageBean imageBean = new ImageBean(anUrlStr, true);
                                addImgBeanList.add(addImgBeanList.size() - 1, imageBean);
                                addImgAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.upload_video_file:
                if (message.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) message.obj;
                    if ("true".equals(baseResult.getSuccess())) {

                        ReturnFileBean returnFileBean = ((ReturnFileBean) baseResult.getObj());
                        if (returnFileBean != null) {
                            String[] urlStr = returnFileBean.getUrlStr().split(",");
                            // the uploaded videos are the last ones before the trailing add item
                            int offset = Math.max(0, videoBeanList.size() - 1 - urlStr.length);
                            for (int i = 0; i < urlStr.length; i++) {
                                videoBeanList.get(offset + i).setImgUrl(urlStr[i]);
                            }
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The videos of the failed upload have no URL: they are taken off again.
                        videoAdapter.removeVideosWithoutUrl();
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initToolbar() {
        // The toolbar has a back button and the warning detail title.
        new BaseActivity.TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.warning_record_detail_title)
                .setShowToolbar(true)
                .build();
    }


    /**
     * After a new login, the detail request matching the current mode is sent again. requestCode
     * is not used.
     */
    @Override
    protected void afterReloginAction(int requestCode) {
        if (isProcessed) {
            loadProcessedWarningDetail();
        } else {
            loadWarningDetail();
        }
    }

    /**
     * Fills the views from warningRecordBean. It returns early when no record is stored.
     */
    private void completeWarningDetail() {
        if (warningRecordBean == null) {
            return;
        }
        tvProject.setText(warningRecordBean.getProjectName());

        // Null time or zh become "" so the span offsets below can be computed from their lengths.
        String time = warningRecordBean.getCreatetime() == null ? "" : warningRecordBean.getCreatetime();
        String zh = warningRecordBean.getZh() == null ? "" : warningRecordBean.getZh();
        CollisionRecordAdapter.WarningType warningType = CollisionRecordAdapter.WarningType.getWarningText(warningRecordBean.getAlarmType());
        // The span offsets assume the formatted text starts with the time, then one character,
        // then zh. For example, a time of 16 characters and a zh of 3 colour ranges 0–16 and
        // 17–20.
        String desStr = getResources().getString(R.string.warning_record_detail_description, time, zh, warningType.getText());
        SpannableString spannableString = new SpannableString(desStr);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_3484ff)), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_3484ff)), time.length() + 1, time.length() + 1 + zh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWarningDetailDes.setText(spannableString);

        singleMonitorBean = warningRecordBean.getVideo();//视频

        if (singleMonitorBean != null) {
            // Picasso shows the video's default picture, with item_single_pic both while loading
            // and on error.
            Picasso.with(mContext).load(singleMonitorBean.getDefaultPic())
                    .error(R.drawable.item_single_pic).
                    placeholder(R.drawable.item_single_pic).
                    into(imgSceneVideo);
        }

        // The list is cleared first so a repeated detail response does not duplicate entries.
        captureImgBeanList.clear();
        captureImgBeanList.addAll(warningRecordBean.getCapturePicList());
        // Only the first capture picture is loaded, and only when its URL starts with "http".
        // Otherwise the image view keeps its layout image.
        if (!captureImgBeanList.isEmpty() && captureImgBeanList.get(0).getUrl().startsWith("http")) {//抓拍图片
            // The target is resized to dip2px of half the screen width by dip2px of 120.
            Picasso.with(mContext).load(captureImgBeanList.get(0).getUrl())
                    .error(R.drawable.icon_default).
                    placeholder(R.drawable.caution_video_pic)
                    .resize(DimenUtil.dip2px(mContext, AppUtil.getScreenWidth(mContext) / 2), DimenUtil.dip2px(mContext, 120))
                    .into(imgScenePicture);
        }

        // The reply text, reply media and completion time exist only for processed records.
        if (isProcessed) {
            tvReply.setText(warningRecordBean.getContent());
            processedImgBeanList.clear();
            processedImgBeanList.addAll(warningRecordBean.getTreatedPicList());
            processedImgAdapter.notifyDataSetChanged();

            //回复的视频
            processedVideoList.clear();
            processedVideoList.addAll(warningRecordBean.getTreatedVideoList());
            processedVideoAdapter.notifyDataSetChanged();


            tvCompleteTime.setText(warningRecordBean.getCompletetime());


        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_warning_detail;
    }

    @OnClick({R.id.tv_push_down, R.id.tv_group_center, R.id.tv_handled})
    public void onClick(View view) {
        // Routes the three bottom buttons, which are visible only in the open mode.
        switch (view.getId()) {
            case R.id.tv_push_down://推下去
                pushDown();
                break;
            case R.id.tv_group_center://指挥中心
                sendGroupCenter();
                break;
            case R.id.tv_handled://处理
                handleWarning();
                break;
        }
    }

    /**
     * Hands the whole record to CollisionPublishActivity. Nothing is sent from this screen.
     */
    private void pushDown() {
        if (warningRecordBean == null) {
            AppUtil.toast(mContext, "未获取到详情信息，请退出重试");
            return;
        }
        Intent intent = new Intent(mContext, CollisionPublishActivity.class);
        intent.putExtra(Constants.WARNING_RECORD_PUSH_DOWN_JUMP, warningRecordBean);
        startActivity(intent);
    }

    /**
     * Sends the record id, zh and alarm type as strings. The result opens the command centre in
     * the send_to_group_center case.
     */
    private void sendGroupCenter() {
        if (warningRecordBean == null) {
            AppUtil.toast(mContext, "未获取到详情信息，请退出重试");
            return;
        }
        showProgress();
        warningLogic.sendToGroupCenter(String.valueOf(warningRecordId), warningRecordBean.getZh(), String.valueOf(warningRecordBean.getAlarmType()), R.id.send_to_group_center);
    }


    /**
     * Checks the reply text before the record, so an empty reply is reported even when the detail
     * never loaded. Both media lists, placeholders included, are passed to
     * StringHelper.generateUploadUrl. The result closes the screen in the handle_warning_record
     * case.
     */
    private void handleWarning() {
        if (AppUtil.isEmpty(etReply.getText().toString())) {
            AppUtil.toast(mContext, "请输入处理内容");
            return;
        }
        if (warningRecordBean == null) {
            AppUtil.toast(mContext, "未获取到详情信息，请退出重试");
            return;
        }
        showProgress();
        warningLogic.processWarning(String.valueOf(warningRecordId), String.valueOf(warningRecordBean.getSensorId()), StringHelper.generateUploadUrl(addImgBeanList), StringHelper.generateUploadUrl(videoBeanList), etReply.getText().toString(), R.id.handle_warning_record);
    }

    /**
     * Each taken or chosen image is uploaded from its compressed path. The returned URLs are added
     * to the grid in the upload_file case.
     */
    @Override
    public void takeSuccess(TResult result) {
        //上传选中的图片
        List<TImage> tImageList = result.getImages();
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < tImageList.size(); i++) {
            imgList.add(tImageList.get(i).getCompressPath());
        }
        showProgress();
        commonLogic.uploadFile(imgList, R.id.upload_file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppUtil.toast(mContext, msg);
    }

    @Override
    public void takeCancel() {

    }
}
