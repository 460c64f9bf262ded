/*
 * Shows one collision-handling task and lets the user reply to it with text plus uploaded pictures
 * and videos. init reads the task id from the launching intent, builds the four grids, then
 * requests the task detail. onResponse receives each network answer by its request code: it either
 * fills the read-only task views or puts uploaded media into the two editable lists. Those
 * editable lists are seeded with an "add" placeholder as their last item, so inserts go at size()
 * - 1 and counts subtract it. The toolbar's right button sends the reply only once the detail has
 * loaded, and a successful reply sets a result code and finishes.
 */
package com.alvivik.anticollision.ui.home.add.process.detail;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SurfaceViewVideoActivity;
import com.alvivik.anticollision.ui.home.add.monitor.single.VideoViewActivity;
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
 * 描述：防撞事件处理
 */
public class CollisionProcessActivity extends BaseTakePhotoActivity {

    private static final String TAG = "CollisionProcessActivity";

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.img_scene_picture)
    ImageView imgScenePicture;
    @BindView(R.id.img_scene_video)
    ImageView imgSceneVideo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycleview_img_list)
    SuperRecyclerView imgListRecyclerView;
    @BindView(R.id.recycleview_video_list)
    SuperRecyclerView videoListRecyclerView;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.recycleview_process_img_list)
    SuperRecyclerView processImgListRecyclerView;
    @BindView(R.id.recycleview_process_video_list)
    SuperRecyclerView processVideoListRecyclerView;

    private ShowImgAdapter showImgAdapter;
    private ShowVideoAdapter showVideoAdapter;
    private AddImgAdapter processImgAdapter;
    private AddVideoAdapter processVideoAdapter;

    /**
     * Task id from the intent extra, 0 when the extra is absent; it is sent as a string both when
     * loading the detail and when replying.
     */
    private int taskInfoId;
    private CommonLogic commonLogic;
    private ProcessEventLogic processEventLogic;
    private CapturePhotoHelper photoHelper;
    /**
     * Capture pictures of the task: the scene image shows the first entry and a tap on it previews
     * all of them.
     */
    private List<PicBean> captureImgList = new ArrayList<>();
    private List<PicBean> showImgList = new ArrayList<>();
    private List<PicBean> showVideoList = new ArrayList<>();
    // 最后一项为“添加”占位项
    private List<ImageBean> processImgList = new ArrayList<>();
    /**
     * Like processImgList it ends with an add placeholder; real entries first hold only a local
     * path until the upload answer sets their URL.
     */
    private List<ImageBean> processVideoBeanList = new ArrayList<>();
    private BottomSelectDialogHelper bottomSelectDialogHelper;
    /**
     * Null until the detail request succeeds; replying is refused while it is null.
     */
    private TaskItem taskItem = null;
    /**
     * Video of the loaded task; while it is null a tap on the scene video only shows a toast.
     */
    private SingleMonitorBean singleMonitorBean = null;

    @Override
    public void init() {
        // Both logics are registered before loadEventDetail runs, since the detail request uses
        // processEventLogic and the uploads use commonLogic.
        commonLogic = registLogic(new CommonLogic(this, this));
        processEventLogic = registLogic(new ProcessEventLogic(this, this));
        photoHelper = new CapturePhotoHelper();
        bottomSelectDialogHelper = new BottomSelectDialogHelper(mContext);
        initView();
        // Read after initView, so the grids exist before loadEventDetail sends the request for
        // this id.
        taskInfoId = getIntent().getIntExtra(Constants.PROCESS_EVENT_DETAIL_JUMP, 0);
        loadEventDetail();
    }

    private void initView() {
        imgScenePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (captureImgList.isEmpty()) {
                    AppUtil.toast(mContext, "无抓拍图片");
                } else {
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < captureImgList.size(); i++) {
                        urls.add(captureImgList.get(i).getUrl());
                    }
                    // The preview opens at the first capture picture.
                    PicturePreviewActivity.actionStart(mContext, urls, 0);
                }
            }
        });

        imgSceneVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleMonitorBean == null) {
                    AppUtil.toast(mContext, "暂无抓拍视频");
                } else {
                    Intent intent = new Intent(mContext, VideoViewActivity.class);
                    intent.putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, singleMonitorBean);
                    startActivity(intent);
                }
            }
        });

        // 图片列表
        imgListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        imgListRecyclerView.setRefreshEnabled(false);
        imgListRecyclerView.setLoadMoreEnabled(false);
        showImgAdapter = new ShowImgAdapter(mContext, showImgList);
        imgListRecyclerView.setAdapter(showImgAdapter);
        showImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // The URL list is rebuilt from showImgList on each tap, so the tapped position
                // indexes it directly.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < showImgList.size(); i++) {
                    urls.add(showImgList.get(i).getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, urls, position);
            }
        });

        // 视频列表
        videoListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        videoListRecyclerView.setRefreshEnabled(false);
        videoListRecyclerView.setLoadMoreEnabled(false);
        showVideoAdapter = new ShowVideoAdapter(mContext, showVideoList);
        videoListRecyclerView.setAdapter(showVideoAdapter);
        showVideoAdapter.setOnClickItemListener(new ShowVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                PlayVideoActivity.playStart(mContext,showVideoList.get(position).getUrl(),0);
            }
        });



        // 上传处理图片列表
        ImageBean bean = new ImageBean();
        bean.setShowPic(false);
        processImgList.add(bean);
        processImgListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        processImgListRecyclerView.setRefreshEnabled(false);
        processImgListRecyclerView.setLoadMoreEnabled(false);
        processImgAdapter = new AddImgAdapter(mContext, processImgList);
        processImgListRecyclerView.setAdapter(processImgAdapter);
        processImgAdapter.setOnClickItemListener(new AddImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> urls = new ArrayList<>();
                // Stops before the placeholder: three pictures plus the placeholder give three
                // URLs, and the tapped position indexes them as is.
                for (int i = 0; i < processImgList.size() - 1; i++) {
                    urls.add(processImgList.get(i).getImgUrl());
                }
                PicturePreviewActivity.actionStart(mContext, urls, position);
            }

            @Override
            public void onClickAddPicture() {
                bottomSelectDialogHelper.showAddPictureDialog(new BottomSelectDialogHelper.OnDialogItemClickListener() {
                    @Override
                    public void onTakePhoto() {
                        // Both the camera and the gallery paths report back through takeSuccess,
                        // which uploads the chosen images.
                        photoHelper.onClick(getTakePhoto(), true, 1, 1, false);
                    }

                    @Override
                    public void onSelectPicture() {
                        // 5 - size counts the placeholder: with two pictures already added the
                        // list has size 3, so 2 is passed.
                        photoHelper.onClick(getTakePhoto(), true, 0, 5 - processImgList.size(), false);
                    }

                    @Override
                    public void recordVideo() {

                    }
                });
            }

            @Override
            public void onDeletePicture(int position) {
                // Removes straight from the list the adapter reads, then redraws it.
                processImgList.remove(position);
                processImgAdapter.notifyDataSetChanged();
            }
        });


        // 上传视频
        ImageBean videoBean = new ImageBean();
        videoBean.setShowPic(false);
        processVideoBeanList.add(videoBean);
        processVideoListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        processVideoListRecyclerView.setRefreshEnabled(false);
        processVideoListRecyclerView.setLoadMoreEnabled(false);
        processVideoAdapter = new AddVideoAdapter(mContext, processVideoBeanList);
        processVideoListRecyclerView.setAdapter(processVideoAdapter);
        processVideoAdapter.setOnClickItemListener(new AddVideoAdapter.OnClickItemListener(){

            @Override
            public void onClickPicture(int position) {
                PlayVideoActivity.playStart(mContext,processVideoAdapter.getPlayUrl(position),0);
            }

            @Override
            public void onClickAddVideo() {
                // 选择视频，最多共4个
                RxGalleryFinalApi.getInstance(CollisionProcessActivity.this).setType(RxGalleryFinalApi.TYPE_VIDEO, RxGalleryFinalApi.MODE_MULTI,5 - processVideoBeanList.size()).setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();

                        List<String> urls = new ArrayList<>();

                        boolean hasJump = false;
                        for (MediaBean mediaBean : mediaBeanList) {
                            // Files longer than 100 × 1024 × 1024 are skipped; hasJump limits the
                            // toast to one per selection however many files are too big.
                            if (mediaBean.getLength() > 100 * 1024 * 1024) {
                                if (!hasJump) {
                                    AppUtil.toast(mContext, "上传视频大于100M，请重新选择");
                                    hasJump = true;
                                }
                                continue;
                            }
                            urls.add(mediaBean.getOriginalPath());
                            ImageBean imageBean = new ImageBean();
                            imageBean.setLocalVideoUrl(mediaBean.getOriginalPath());
                            imageBean.setShowPic(true);
                            // Each kept video is inserted before the placeholder at once, holding
                            // only its local path; its URL is filled in when the upload answers.
                            processVideoBeanList.add(processVideoBeanList.size() - 1, imageBean);
                        }

                        processVideoAdapter.notifyDataSetChanged();

                        // Only the kept files are uploaded, in the same order they were inserted,
                        // which the upload_video_file handler relies on to match URLs to items.
                        if (!urls.isEmpty()) {
                            showProgress();
                            commonLogic.uploadFile(urls, R.id.upload_video_file);
                        }


                    }
                }).open();


            }

            @Override
            public void onDeletePVideo(int position) {
                // Removes the video from the list the adapter reads; no request is sent.
                processVideoBeanList.remove(position);
                processVideoAdapter.notifyDataSetChanged();
            }


        });

    }

    /**
     * Called by init and by the re-login retry; the answer arrives in onResponse under
     * get_unprocess_task_detail.
     */
    private void loadEventDetail() {
        showProgress();
        processEventLogic.getUnProcessTaskInfoDetail(String.valueOf(taskInfoId), R.id.get_unprocess_task_detail);
    }

    @Override
    protected void initToolbar() {
        new BaseActivity.TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.collision_process)
                .setShowRightTextEnable()
                .setRightText("处理")
                .setShowToolbar(true)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onProcessCollisionEvent();
                    }
                }).build();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_collision_process;
    }

    @Override
    protected void afterReloginAction(int requestCode) {
        // After a re-login the task detail is fetched again.
        loadEventDetail();
    }

    private void onProcessCollisionEvent() {
        // Without a loaded detail there is no sensor id to send.
        if (taskItem == null) {
            AppUtil.toast(mContext, "获取碰撞任务详情失败，请重试");
            return;
        }

        // An empty reply, as judged by AppUtil.isEmpty, stops here before any request.
        if (AppUtil.isEmpty(etReply.getText().toString())) {
            AppUtil.toast(mContext, "请输入回复");
            return;
        }

        showProgress();
        // Both media lists are passed whole, placeholder included, to
        // StringHelper.generateUploadUrl; the sensor id comes from the loaded task.
        processEventLogic.replyTask(etReply.getText().toString(), String.valueOf(taskInfoId), StringHelper.generateUploadUrl(processImgList), StringHelper.generateUploadUrl(processVideoBeanList), String.valueOf(taskItem.getSensorId()), R.id.reply_unprocess_task);
    }

    @Override
    public void onResponse(Message msg) {
        // The base class sees the message first; each case below ignores answers whose obj is not
        // a BaseResult and treats only the string "true" as success.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_unprocess_task_detail:  // 获取任务详情
                if (msg.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        // 请求成功，对视图赋值。
                        taskItem = (TaskItem) baseResult.getObj();
                        completeDetail();
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.upload_file:
                if (msg.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        // 请求成功，对视图赋值。
                        ReturnFileBean data = (ReturnFileBean) baseResult.getObj();
                        if (data != null){
                            String filePath = data.getUrlStr();
                            // The server returns URLs joined by commas: "a,b" becomes two picture
                            // items, added in that order before the placeholder.
                            String[] fileUrls = filePath.split(",");
                            for (String path : fileUrls) {
                                ImageBean imageBean = new ImageBean(path, true);
                                processImgList.add(processImgList.size() - 1, imageBean);
                                processImgAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.reply_unprocess_task:
                if (msg.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        AppUtil.toast(mContext, "回复成功");
                        // Passes Constants.PROCESS_COLLISION_RESULT_CODE back to the launching
                        // screen, then closes this one.
                        setResult(Constants.PROCESS_COLLISION_RESULT_CODE);
                        finish();
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.upload_video_file: // 上传视频
                if (msg.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        // 请求成功，对视图赋值。
                        ReturnFileBean data = (ReturnFileBean) baseResult.getObj();
                        if (data != null){
                            String filePath = data.getUrlStr();
                            String[] fileUrls = filePath.split(",");
                            // 新上传的视频位于占位项之前的最后几项
                            int start = Math.max(0, processVideoBeanList.size() - 1 - fileUrls.length);
                            for(int i=0;i<fileUrls.length;i++){
                                processVideoBeanList.get(start + i).setImgUrl(fileUrls[i]);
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

    private void completeDetail() {
        // The detail handler casts the result object without a check, so this guards a null
        // detail.
        if (taskItem == null) {
            AppLog.e(CollisionProcessActivity.class.getSimpleName(), "taskItem == null,获取处理任务详情失败");
            return;
        }
        tvCreateTime.setText(taskItem.getCreatetime());
        tvContent.setText(taskItem.getContent());

        captureImgList.clear();
        captureImgList.addAll(taskItem.getCapturePicList());
        // Only an http URL is loaded into the scene image; in any other case the image is left as
        // it is.
        if (!captureImgList.isEmpty() && captureImgList.get(0).getUrl().startsWith("http")) {
            // The target width comes from passing half the screen width through DimenUtil.dip2px,
            // and the height from 120 dp; the error and placeholder drawables cover failed and
            // pending loads.
            Picasso.with(mContext).load(captureImgList.get(0).getUrl()).error(R.drawable.icon_default)
                    .placeholder(R.drawable.ic_place_holder).resize(DimenUtil.dip2px(mContext, AppUtil.getScreenWidth(mContext) / 2), DimenUtil.dip2px(mContext, 120)).into(imgScenePicture);
        }

        singleMonitorBean = taskItem.getVideo();

        // Cleared too, so a reload after a re-login shows each picture and video once.
        showImgList.clear();
        showImgList.addAll(taskItem.getUntreatedPicList());
        showImgAdapter.notifyDataSetChanged();
        showVideoList.clear();
        showVideoList.addAll(taskItem.getUntreatedVideoList());
        showVideoAdapter.notifyDataSetChanged();
    }


    @Override
    public void takeSuccess(TResult result) {
        // Each image's compressed path is taken, so the compressed files are what gets uploaded.
        List<TImage> imageList = result.getImages();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            urls.add(imageList.get(i).getCompressPath());
        }

        showProgress();
        // The returned URLs are added to processImgList in onResponse under upload_file, not here.
        commonLogic.uploadFile(urls, R.id.upload_file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the failure message and leaves the lists unchanged.
        AppUtil.toast(mContext, msg);
    }

    @Override
    public void takeCancel() {

    }

}
