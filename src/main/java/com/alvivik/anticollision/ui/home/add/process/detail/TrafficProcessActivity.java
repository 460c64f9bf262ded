/*
 * Screen for replying to one task. It loads the task's detail by the id passed in the launching
 * intent and shows the task's pictures and videos in two read-only four-column grids. Two editable
 * grids let the user attach new pictures and videos before sending a text reply. Each request is
 * started through a logic object with a resource id, and onResponse handles the result under that
 * same id. Both editable lists end with a placeholder item for the add button; new entries are
 * inserted before it, and a successful reply sets a result code and closes the screen.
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

/*任务处理页面*/
public class TrafficProcessActivity extends BaseTakePhotoActivity {
    private static final String TAG = "TrafficProcessActivity";

    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycleview_img_list)
    SuperRecyclerView imgListRecyclerView;
    @BindView(R.id.recycleview_video_list)
    SuperRecyclerView videoListRecyclerView;
    @BindView(R.id.recycleview_process_img_list)
    SuperRecyclerView processImgListRecyclerView;
    @BindView(R.id.recycleview_process_video_list)
    SuperRecyclerView processVideoListRecyclerView;
    @BindView(R.id.et_reply)
    EditText etReply;

    /**
     * Read-only media of the task; completeDetail clears and refills these lists in place and then
     * notifies their adapters.
     */
    private ShowImgAdapter showImgAdapter;
    private ShowVideoAdapter showVideoAdapter;
    private List<PicBean> showImgList = new ArrayList<>();
    private List<PicBean> showVideoList = new ArrayList<>();

    /**
     * Editable pictures for the reply; after initView the last element is the add placeholder
     * (showPic false), and uploaded pictures are inserted just before it.
     */
    private AddImgAdapter processImgAdapter;
    private List<ImageBean> processImgList = new ArrayList<>();
    /**
     * Editable videos; local entries are inserted before the placeholder on selection and get
     * their remote URL later in the upload_video_file case of onResponse.
     */
    private AddVideoAdapter processVideoAdapter;
    private List<ImageBean> processVideoBeanList = new ArrayList<>();

    /**
     * Id of the task being processed, read from the intent (0 when the extra is absent) and sent
     * as a string to both the detail and the reply request.
     */
    private int taskInfoId;
    private ProcessEventLogic processEventLogic;
    private CommonLogic commonLogic;
    private CapturePhotoHelper photoHelper;
    private BottomSelectDialogHelper bottomSelectDialogHelper;

    @Override
    public int getLayoutID() {
        return R.layout.activity_traffic_process;
    }

    @Override
    public void init() {
        // Logic objects and helpers are created before initView and loadEventDetail, because the
        // click handlers and the detail request use them.
        commonLogic = registLogic(new CommonLogic(this, this));
        processEventLogic = registLogic(new ProcessEventLogic(this, this));
        photoHelper = new CapturePhotoHelper();
        bottomSelectDialogHelper = new BottomSelectDialogHelper(mContext);

        initView();
        // Read after initView but before loadEventDetail, which sends this id.
        taskInfoId = getIntent().getIntExtra(Constants.PROCESS_EVENT_DETAIL_JUMP, 0);
        loadEventDetail();
    }

    private void initView() {
        // Four columns per row; refresh and load-more are turned off because each grid is filled
        // in one step rather than paged.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        imgListRecyclerView.setLayoutManager(gridLayoutManager);
        imgListRecyclerView.setRefreshEnabled(false);
        imgListRecyclerView.setLoadMoreEnabled(false);
        showImgAdapter = new ShowImgAdapter(mContext, showImgList);
        imgListRecyclerView.setAdapter(showImgAdapter);
        showImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // Builds the URL list from every shown picture so the preview can page through all
                // of them, starting at the tapped one.
                List<String> imageBeanList = new ArrayList<>();
                for (int i = 0; i < showImgList.size(); i++) {
                    imageBeanList.add(showImgList.get(i).getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imageBeanList, position);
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
                PlayVideoActivity.playStart(mContext, showVideoList.get(position).getUrl(), 0);
            }
        });

        // Placeholder for the add button; it must stay last, because the insert positions, the
        // preview loop and the selection limits below all count it.
        ImageBean addImageBean = new ImageBean();
        addImageBean.setShowPic(false);
        processImgList.add(addImageBean);
        processImgListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        processImgListRecyclerView.setRefreshEnabled(false);
        processImgListRecyclerView.setLoadMoreEnabled(false);
        processImgAdapter = new AddImgAdapter(mContext, processImgList);
        processImgListRecyclerView.setAdapter(processImgAdapter);
        processImgAdapter.setOnClickItemListener(new AddImgAdapter.OnClickItemListener() {
            @Override
            public void onClickAddPicture() {
                bottomSelectDialogHelper.showAddPictureDialog(new BottomSelectDialogHelper.OnDialogItemClickListener() {
                    @Override
                    public void onTakePhoto() {
                        // Camera path for a single photo; the TakePhoto result comes back through
                        // takeSuccess or takeFail.
                        photoHelper.onClick(getTakePhoto(), true, 1, 1, false);
                    }

                    @Override
                    public void onSelectPicture() {
                        // Limit is 5 minus the list size with the placeholder counted: with the
                        // placeholder and two pictures (size 3) at most 2 more can be picked.
                        photoHelper.onClick(getTakePhoto(), true, 0, 5 - processImgList.size(), false);
                    }

                    @Override
                    public void recordVideo() {

                    }
                });

            }

            @Override
            public void onClickPicture(int position) {
                List<String> imagePathList = new ArrayList<>();
                // Stops one short of the end to leave out the placeholder, so the positions of
                // real pictures match the preview list.
                for (int i = 0; i < processImgList.size() - 1; i++) {
                    imagePathList.add(processImgList.get(i).getImgUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imagePathList, position);
            }

            @Override
            public void onDeletePicture(int position) {
                // Removes by adapter position and redraws the whole grid.
                processImgList.remove(position);
                processImgAdapter.notifyDataSetChanged();
            }
        });


        ImageBean addVideoBean = new ImageBean();
        addVideoBean.setShowPic(false);
        processVideoBeanList.add(addVideoBean);
        processVideoListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        processVideoListRecyclerView.setRefreshEnabled(false);
        processVideoListRecyclerView.setLoadMoreEnabled(false);
        processVideoAdapter = new AddVideoAdapter(mContext, processVideoBeanList);
        processVideoListRecyclerView.setAdapter(processVideoAdapter);
        processVideoAdapter.setOnClickItemListener(new AddVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                PlayVideoActivity.playStart(mContext, processVideoAdapter.getPlayUrl(position), 0);
            }

            @Override
            public void onClickAddVideo() {
                // Opens the gallery in multi-select video mode, limited to 5 minus the current
                // list size (placeholder included); the chosen items arrive in onEvent.
                RxGalleryFinalApi.getInstance(TrafficProcessActivity.this)
                        .setType(RxGalleryFinalApi.TYPE_VIDEO, RxGalleryFinalApi.MODE_MULTI, 5 - processVideoBeanList.size())
                        .setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent o) throws Exception {
                                List<MediaBean> medias = o.getResult();
                                List<String> videoPathList = new ArrayList<>();
                                boolean toastLongVideo = false;
                                for (MediaBean mediaBean : medias) {
                                    // Items longer than 100 × 1024 × 1024 (104,857,600) are
                                    // skipped; the flag makes the toast show once per selection
                                    // however many items are too large.
                                    if (mediaBean.getLength() > 100 * 1024 * 1024) {
                                        if (!toastLongVideo) {
                                            toastLongVideo = true;
                                            AppUtil.toast(mContext, "上传视频大于100M，请重新选择");
                                        }
                                    } else {
                                        // Accepted videos appear at once from their local path,
                                        // inserted before the placeholder, and their paths are
                                        // collected for a single upload call.
                                        videoPathList.add(mediaBean.getOriginalPath());
                                        ImageBean bean = new ImageBean();
                                        bean.setLocalVideoUrl(mediaBean.getOriginalPath());
                                        bean.setShowPic(true);
                                        processVideoBeanList.add(processVideoBeanList.size() - 1, bean);
                                    }
                                }
                                processVideoAdapter.notifyDataSetChanged();
                                // Uploads only when at least one video was accepted.
                                if (!videoPathList.isEmpty()) {
                                    showProgress();
                                    commonLogic.uploadFile(videoPathList, R.id.upload_video_file);
                                }
                            }
                        }).open();
            }

            @Override
            public void onDeletePVideo(int position) {
                // Removes by adapter position and redraws the whole grid.
                processVideoBeanList.remove(position);
                processVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Also called by afterReloginAction, so the detail request is repeated after a new login.
     */
    private void loadEventDetail() {
        showProgress();
        processEventLogic.getUnProcessTaskInfoDetail(String.valueOf(taskInfoId), R.id.get_unprocess_task_detail);
    }

    @Override
    protected void initToolbar() {
        // The right-hand toolbar text starts the reply through onProcessEvent.
        new BaseActivity.TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.traffic_process)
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
    protected void afterReloginAction(int triggerFlag) {
        loadEventDetail();
    }

    private void onProcessEvent() {
        // Stops with a toast, before any request, when AppUtil.isEmpty judges the reply text
        // empty.
        if (AppUtil.isEmpty(etReply.getText().toString())) {
            AppUtil.toast(mContext, "请输入处理内容");
            return;
        }
        showProgress();
        // Sends the reply text, the task id, the upload strings that StringHelper builds from both
        // editable lists (placeholder items included in what is passed) and an empty fifth
        // argument.
        processEventLogic.replyTask(etReply.getText().toString(),
                String.valueOf(taskInfoId), StringHelper.generateUploadUrl(processImgList),
                StringHelper.generateUploadUrl(processVideoBeanList), "",
                R.id.reply_unprocess_task);
    }

    @Override
    public void onResponse(Message msg) {
        // super.onResponse runs first for every message; a result whose obj is not a BaseResult is
        // ignored, and each cast relies on the request id matching the result type.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_unprocess_task_detail:
                if (msg.obj instanceof BaseResult) {
                    BaseResult<TaskItem> baseResult = (BaseResult<TaskItem>) msg.obj;
                    // Success is the string "true"; any other value shows the server's message.
                    if ("true".equals(baseResult.getSuccess())) {
                        completeDetail(baseResult.getObj());
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.upload_file:
                if (msg.obj instanceof BaseResult) {
                    BaseResult<ReturnFileBean> baseResult = (BaseResult<ReturnFileBean>) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        ReturnFileBean returnFileBean = baseResult.getObj();
                        if (returnFileBean != null) {
                            // URLs come back as one comma-separated string; each becomes a picture
                            // inserted before the placeholder, so two URLs turn [add] into [u1,
                            // u2, add].
                            String splitStr[] = returnFileBean.getUrlStr().split(",");
                            for (String urlStr : splitStr) {
                                ImageBean imageBean = new ImageBean(urlStr, true);
                                processImgList.add(processImgList.size() - 1, imageBean);
                                processImgAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.upload_video_file:
                if (msg.obj instanceof BaseResult) {
                    BaseResult<ReturnFileBean> baseResult = (BaseResult<ReturnFileBean>) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        ReturnFileBean returnFileBean = baseResult.getObj();
                        if (returnFileBean != null) {
                            String splitStr[] = returnFileBean.getUrlStr().split(",");
                            // the uploaded videos are the last ones before the trailing add item
                            int start = Math.max(0, processVideoBeanList.size() - 1 - splitStr.length);
                            // Example: with [v1, v2, v3, add] and two URLs, start is 4 - 1 - 2 =
                            // 1, so v2 and v3 receive them in order.
                            for (int j = 0; j < splitStr.length; j++) {
                                processVideoBeanList.get(start + j).setImgUrl(splitStr[j]);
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
            case R.id.reply_unprocess_task:
                if (msg.obj instanceof BaseResult) {
                    BaseResult<String> baseResult = (BaseResult<String>) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        AppUtil.toast(mContext, "回复成功");
                        // The result code is set before finish so the calling screen receives it.
                        setResult(Constants.PROCESS_DAILY_RESULT_CODE);
                        finish();
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
        }
    }

    private void completeDetail(TaskItem taskItem) {
        // A null detail is only logged; the views keep their current content.
        if (taskItem == null) {
            AppLog.e(TAG, "taskItem == null,获取处理任务详情失败");
            return;
        }

        tvProject.setText(taskItem.getProjectName());
        tvCreateTime.setText(taskItem.getCreatetime());
        tvContent.setText(taskItem.getContent());

        // Clearing before addAll keeps repeated loads, such as after a re-login, from duplicating
        // entries.
        showImgList.clear();
        showImgList.addAll(taskItem.getUntreatedPicList());
        showImgAdapter.notifyDataSetChanged();

        showVideoList.clear();
        showVideoList.addAll(taskItem.getUntreatedVideoList());
        showVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Collects the compressed path of every image taken or picked and uploads them in one
        // call; the URLs are handled in the upload_file case of onResponse.
        ArrayList<TImage> images = result.getImages();
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imgList.add(images.get(i).getCompressPath());
        }
        showProgress();
        commonLogic.uploadFile(imgList, R.id.upload_file);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppUtil.toast(mContext, msg);
    }
}
