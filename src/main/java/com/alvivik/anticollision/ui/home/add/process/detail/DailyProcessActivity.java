/*
 * Shows one daily-inspection task, lets the user attach photos, videos and a reply, and submits
 * the reply. init builds the logic helpers and the four grids, then requests the task detail by
 * the id taken from the intent. Every server request carries an R.id tag, and onResponse switches
 * on that tag to fill the detail, add uploaded URLs or close the screen. Taken or picked photos
 * reach takeSuccess and are uploaded; their returned URLs are inserted as new items. Picked videos
 * are inserted first with their local path and get their URL when the upload answer arrives. Both
 * editable lists end with a placeholder item, and every insert position and count here relies on
 * it staying last.
 */
package com.alvivik.anticollision.ui.home.add.process.detail;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseTakePhotoActivity;
import com.alvivik.anticollision.common.bean.ReturnFileBean;
import com.alvivik.anticollision.common.logic.CommonLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.helper.StringHelper;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.add.process.ProcessEventLogic;
import com.alvivik.anticollision.ui.home.add.process.TaskItem;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;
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
import com.alvivik.rxgalleryfinal.RxGalleryFinalApi;
import com.alvivik.rxgalleryfinal.bean.MediaBean;
import com.alvivik.rxgalleryfinal.rxbus.RxBusResultDisposable;
import com.alvivik.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理日常巡检事件
 */
public class DailyProcessActivity extends BaseTakePhotoActivity {

    private static final String TAG = "DailyProcessActivity";

    /**
     * Both helpers are created through registLogic in init; the requests they send are tagged with
     * R.id values that onResponse handles.
     */
    private CommonLogic commonLogic;
    private ProcessEventLogic processEventLogic;

    /**
     * Task id read from the intent, or 0 when the extra is absent; sent as a string both when
     * loading the detail and when replying.
     */
    private int taskInfoId;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycleview_img_list)
    SuperRecyclerView imgListRecyclerView;//照片列表recyclerview

    @BindView(R.id.recycleview_video_list)
    SuperRecyclerView videoListRecyclerView;
    private ShowImgAdapter showImgAdapter;
    /**
     * Pictures already attached to the task, filled by completeDetail and only previewed, never
     * edited here.
     */
    private List<PicBean> showImgList = new ArrayList<>();
    private ShowVideoAdapter showVideoAdapter;
    private List<PicBean> showVideoList = new ArrayList<>();

    @BindView(R.id.recycleview_process_img_list)
    SuperRecyclerView processImgListRecyclerView;
    private AddImgAdapter processImgAdapter;
    /**
     * Images the user adds to the reply, followed by the trailing placeholder; uploaded URLs are
     * inserted at size() - 1 so the placeholder stays last.
     */
    private List<ImageBean> processImgList = new ArrayList<>();
    private AddVideoAdapter processVideoAdapter;
    @BindView(R.id.recycleview_process_video_list)
    SuperRecyclerView processVideoListRecyclerView;
    /**
     * Same layout as processImgList, but entries are added before their upload with only a local
     * path, and setImgUrl fills them in later.
     */
    private List<ImageBean> processVideoList = new ArrayList<>();
    @BindView(R.id.et_reply)
    EditText etReply;
    private CapturePhotoHelper photoHelper;
    private BottomSelectDialogHelper bottomSelectDialogHelper;

    @Override
    public void init() {
        commonLogic = registLogic(new CommonLogic(this, this));
        processEventLogic = registLogic(new ProcessEventLogic(this, this));
        photoHelper = new CapturePhotoHelper();
        bottomSelectDialogHelper = new BottomSelectDialogHelper(mContext);

        // initView runs before the detail request, so the adapters and their lists exist when
        // completeDetail notifies them.
        initView();

        taskInfoId = getIntent().getIntExtra(Constants.PROCESS_EVENT_DETAIL_JUMP, 0);
        loadEventDetail();
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        imgListRecyclerView.setLayoutManager(gridLayoutManager);
        imgListRecyclerView.setRefreshEnabled(false);
        imgListRecyclerView.setLoadMoreEnabled(false);
        showImgAdapter = new ShowImgAdapter(mContext, showImgList);
        imgListRecyclerView.setAdapter(showImgAdapter);
        showImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // All URLs are passed so the clicked position indexes the same picture in the
                // preview.
                List<String> picList = new ArrayList<>();
                for (int i = 0; i < showImgList.size(); i++) {
                    picList.add(showImgList.get(i).getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, picList, position);
            }
        });
        videoListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        videoListRecyclerView.setRefreshEnabled(false);
        videoListRecyclerView.setLoadMoreEnabled(false);
        showVideoAdapter = new ShowVideoAdapter(mContext, showVideoList);
        videoListRecyclerView.setAdapter(showVideoAdapter);
        showVideoAdapter.setOnClickItemListener(new ShowVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                String videoUrl = showVideoList.get(position).getUrl();
                PlayVideoActivity.playStart(mContext, videoUrl, 0);
            }
        });

        // 末尾的占位项用于显示“添加”按钮
        ImageBean addPictureBean = new ImageBean();
        addPictureBean.setShowPic(false);
        processImgList.add(addPictureBean);
        processImgListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        processImgListRecyclerView.setRefreshEnabled(false);
        processImgListRecyclerView.setLoadMoreEnabled(false);
        processImgAdapter = new AddImgAdapter(mContext, processImgList);
        processImgListRecyclerView.setAdapter(processImgAdapter);
        processImgAdapter.setOnClickItemListener(new AddImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> picList = new ArrayList<>();
                // Stops at size() - 1 to leave out the placeholder: with 3 images the size is 4,
                // URLs for indexes 0 to 2 are collected, and the clicked position is passed
                // unchanged.
                for (int i = 0; i < processImgList.size() - 1; i++) {
                    picList.add(processImgList.get(i).getImgUrl());
                }
                PicturePreviewActivity.actionStart(mContext, picList, position);
            }

            @Override
            public void onClickAddPicture() {
                bottomSelectDialogHelper.showAddPictureDialog(new BottomSelectDialogHelper.OnDialogItemClickListener() {
                    @Override
                    public void onTakePhoto() {
                        photoHelper.onClick(getTakePhoto(), true, 1, 1, false);
                    }

                    @Override
                    public void onSelectPicture() {
                        // The value passed is 5 minus the list size, placeholder included: with 2
                        // images the size is 3, so 2 is passed.
                        photoHelper.onClick(getTakePhoto(), true, 0, 5 - processImgList.size(), false);
                    }

                    @Override
                    public void recordVideo() {

                    }
                });
            }

            @Override
            public void onDeletePicture(int position) {
                // Removes the entry at the clicked position; because the reply is built from this
                // list, a removed image is no longer sent.
                processImgList.remove(position);
                processImgAdapter.notifyDataSetChanged();
            }
        });

        ImageBean addVideoBean = new ImageBean();
        addVideoBean.setShowPic(false);
        processVideoList.add(addVideoBean);
        processVideoListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        processVideoListRecyclerView.setRefreshEnabled(false);
        processVideoListRecyclerView.setLoadMoreEnabled(false);
        processVideoAdapter = new AddVideoAdapter(mContext, processVideoList);
        processVideoListRecyclerView.setAdapter(processVideoAdapter);
        processVideoAdapter.setOnClickItemListener(new AddVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                String videoUrl = processVideoAdapter.getPlayUrl(position);
                PlayVideoActivity.playStart(mContext, videoUrl, 0);
            }

            @Override
            public void onClickAddVideo() {
                RxGalleryFinalApi.getInstance(DailyProcessActivity.this)
                        .setType(RxGalleryFinalApi.TYPE_VIDEO, RxGalleryFinalApi.MODE_MULTI,
                                5 - processVideoList.size()).setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> list = imageMultipleResultEvent.getResult();
                        boolean toastLongVideo = false;
                        List<String> videoList = new ArrayList<>();
                        for (MediaBean mediaBean : list) {
                            // Entries whose length exceeds 104,857,600 (100 × 1024 × 1024) are
                            // skipped; the flag makes the warning appear once per selection,
                            // however many files are too large.
                            if (mediaBean.getLength() > 100 * 1024 * 1024) {
                                if (!toastLongVideo) {
                                    AppUtil.toast(mContext, "上传视频大于100M，请重新选择");
                                    toastLongVideo = true;
                                }
                            } else {
                                videoList.add(mediaBean.getOriginalPath());
                                ImageBean imageBean = new ImageBean();
                                imageBean.setLocalVideoUrl(mediaBean.getOriginalPath());
                                imageBean.setShowPic(true);
                                // Inserting at size() - 1 keeps the placeholder last, and the
                                // accepted videos end up in selection order just before it, which
                                // the upload_video_file branch depends on.
                                processVideoList.add(processVideoList.size() - 1, imageBean);
                            }
                        }
                        // One refresh after the loop covers all inserted items.
                        processVideoAdapter.notifyDataSetChanged();

                        // Uploads only when at least one video passed the size check; the
                        // upload_video_file tag routes the answer to the branch that sets the
                        // video URLs.
                        if (!videoList.isEmpty()) {
                            showProgress();
                            commonLogic.uploadFile(videoList, R.id.upload_video_file);
                        }
                    }
                }).open();
            }

            @Override
            public void onDeletePVideo(int position) {
                processVideoList.remove(position);
                processVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadEventDetail() {
        showProgress();
        processEventLogic.getUnProcessTaskInfoDetail(String.valueOf(taskInfoId), R.id.get_unprocess_task_detail);
    }

    @Override
    protected void initToolbar() {
        // The right-hand text action triggers onProcessEvent.
        new BaseActivity.TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.daily_process)
                .setShowRightTextEnable()
                .setRightText("处理")
                .setShowToolbar(true)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onProcessEvent();
                    }
                })
                .build();
    }

    @Override
    protected void afterReloginAction(int tag) {
        // The tag is ignored: after any re-login the task detail is requested again.
        loadEventDetail();
    }

    /**
     * 处理日常巡检事件
     */
    private void onProcessEvent() {
        // Only the reply text is required; the image and video lists may hold nothing but their
        // placeholders.
        if (AppUtil.isEmpty(etReply.getText().toString())) {
            AppUtil.toast(mContext, "请输入处理内容");
            return;
        }

        showProgress();
        // Sends the reply text, the task id as a string, both media lists through
        // StringHelper.generateUploadUrl and an empty string, tagged reply_unprocess_task.
        processEventLogic.replyTask(etReply.getText().toString(), String.valueOf(taskInfoId),
                StringHelper.generateUploadUrl(processImgList), StringHelper.generateUploadUrl(processVideoList),
                "", R.id.reply_unprocess_task);
    }

    @Override
    public void onResponse(Message msg) {
        // The base handling runs first for every message, before the tag-specific branches below.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_unprocess_task_detail: //获取处理任务详情
                // Answers that are not a BaseResult are ignored; success is signalled by the
                // string "true", and any other value shows the server message.
                if (msg.obj instanceof BaseResult) {
                    BaseResult<TaskItem> baseResult = (BaseResult<TaskItem>) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        TaskItem taskItem = baseResult.getObj();
                        completeDetail(taskItem);
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.reply_unprocess_task: //处理任务
                if (msg.obj instanceof BaseResult) {
                    BaseResult<Object> baseResult = (BaseResult<Object>) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        AppUtil.toast(mContext, "处理成功");
                        // The result code is set before finish so the calling screen receives it.
                        setResult(Constants.PROCESS_DAILY_RESULT_CODE);
                        finish();
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.upload_file:  //上传文件
                if (msg.obj instanceof BaseResult) {
                    BaseResult<ReturnFileBean> baseResult = (BaseResult<ReturnFileBean>) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        ReturnFileBean returnFileBean = baseResult.getObj();
                        if (returnFileBean != null) {
                            // The URL string is split on commas and each part is inserted before
                            // the placeholder: with the list [placeholder] and "a,b", the list
                            // becomes [a, b, placeholder].
                            String[] imgArray = returnFileBean.getUrlStr().split(",");
                            for (String imgUrl : imgArray) {
                                ImageBean imageBean = new ImageBean(imgUrl, true);
                                processImgList.add(processImgList.size() - 1, imageBean);
                                processImgAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.upload_video_file: //上传视频
                if (msg.obj instanceof BaseResult) {
                    BaseResult<ReturnFileBean> baseResult = (BaseResult<ReturnFileBean>) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        ReturnFileBean returnFileBean = baseResult.getObj();
                        if (returnFileBean != null) {
                            String[] videoArray = returnFileBean.getUrlStr().split(",");
                            // 新上传的视频位于占位项之前的最后几项
                            int start = Math.max(0, processVideoList.size() - 1 - videoArray.length);
                            for (int i = 0; i < videoArray.length && start + i < processVideoList.size() - 1; i++) {
                                processVideoList.get(start + i).setImgUrl(videoArray[i]);
                            }
                            processVideoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The videos of the failed upload have no URL: they are taken off again.
                        processVideoAdapter.removeVideosWithoutUrl();
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * 展示日常巡检事件
     */
    private void completeDetail(TaskItem taskItem) {
        // A missing task is only logged; the views keep their layout defaults.
        if (taskItem == null) {
            AppLog.e(TAG, "taskItem == null,获取处理任务详情失败");
            return;
        }
        // The start time is preferred, and the create time is shown when the start time is empty.
        tvCreateTime.setText(AppUtil.isEmpty(taskItem.getStarttime()) ? taskItem.getCreatetime() : taskItem.getStarttime());
        if (!AppUtil.isEmpty(taskItem.getEndtime())) {
            tvEndTime.setText(taskItem.getEndtime());
        } else {
            // Without an end time the view is hidden rather than left blank.
            tvEndTime.setVisibility(View.GONE);
        }
        tvTheme.setText(taskItem.getTheme());
        tvContent.setText(taskItem.getContent());
        // Clearing before adding means a repeated load, such as after re-login, replaces the
        // pictures instead of appending them.
        showImgList.clear();
        showImgList.addAll(taskItem.getUntreatedPicList());
        showImgAdapter.notifyDataSetChanged();
        showVideoList.clear();
        showVideoList.addAll(taskItem.getUntreatedVideoList());
        showVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeSuccess(TResult result) {
        List<TImage> imageList = result.getImages();
        List<String> picList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            // The compressed path of each image is uploaded, and the answer returns under the
            // upload_file tag.
            picList.add(imageList.get(i).getCompressPath());
        }
        showProgress();
        commonLogic.uploadFile(picList, R.id.upload_file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed capture or selection only shows the message; the list is not changed.
        AppUtil.toast(mContext, msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_daily_process;
    }

}
