/*
 * Lets the user compose a traffic event report: pick a project from a popup list, enter text,
 * attach images and videos, and publish them together with the last reported location. Project
 * lists, file uploads and the publish request go out through PublishLogic and CommonLogic, each
 * tagged with an R.id request code. Replies come back to onResponse, which switches on that code.
 * Both media lists are set up with a trailing placeholder item, so new entries are inserted before
 * the last index and selection limits count size minus one as the real items. locationSuccess
 * fills in the coordinates and address sent with the publish.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.common.bean.ReturnFileBean;
import com.alvivik.anticollision.common.component.LocationActivity;
import com.alvivik.anticollision.common.logic.CommonLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.helper.StringHelper;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.popupview.CustomPopupViewAdapter;
import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.alvivik.anticollision.ui.home.add.publish.logic.PblishType;
import com.alvivik.anticollision.ui.home.add.publish.logic.PublishLogic;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.alvivik.anticollision.ui.picture.AddImgAdapter;
import com.alvivik.anticollision.ui.picture.AddVideoAdapter;
import com.alvivik.anticollision.ui.picture.BottomSelectDialogHelper;
import com.alvivik.anticollision.ui.picture.CapturePhotoHelper;
import com.alvivik.anticollision.ui.picture.ImageBean;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DateUtil;
import com.alvivik.rxgalleryfinal.RxGalleryFinalApi;
import com.alvivik.rxgalleryfinal.bean.MediaBean;
import com.alvivik.rxgalleryfinal.rxbus.RxBusResultDisposable;
import com.alvivik.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TrafficPublishActivity extends LocationActivity {
    @BindView(R.id.popupview_project)
    PopupViewLayout projectPopupLayout;
    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.recycleview_img_list)
    SuperRecyclerView imgListRecycleView;
    @BindView(R.id.recycleview_video_list)
    SuperRecyclerView videoListRecycleView;


    private PublishLogic publishLogic;

    private CustomPopupViewAdapter projectAdapter;
    private AddImgAdapter imgAdapter;
    private AddVideoAdapter videoAdapter;

    /**
     * Backs the project popup and is filled only from a successful get_all_projects reply. Whether
     * it is empty decides if opening the popup shows it or triggers a reload.
     */
    private List<PopupItemBean> projectInfoList = new ArrayList<PopupItemBean>();
    /**
     * Image items in display order, ending with the placeholder added in initView. Server URLs of
     * uploaded images are inserted before that placeholder.
     */
    private List<ImageBean> imageBeanList = new ArrayList<>();
    /**
     * Video items in display order, ending with a placeholder. Local videos are inserted before it
     * when selected, and they get their server URL when the upload reply arrives.
     */
    private List<ImageBean> videoBeanList = new ArrayList<>();
    private CapturePhotoHelper photoHelper;
    private BottomSelectDialogHelper bottomSelectDialogHelper;
    private CommonLogic commonLogic;
    /**
     * Coordinates and address from the last locationSuccess call. Until that call runs, they stay
     * 0.0 and null and are sent that way.
     */
    private double bdLng;
    private double bdLat;
    private String address;

    @Override
    public void init() {
        publishLogic = registLogic(new PublishLogic(this, this));
        commonLogic = registLogic(new CommonLogic(this, this));
        photoHelper = new CapturePhotoHelper();
        bottomSelectDialogHelper = new BottomSelectDialogHelper(mContext);
        // initView needs the helpers and logic objects created above, because its listeners and
        // its final loadProject call use them.
        initView();
    }

    private void initView() {
        projectAdapter = new CustomPopupViewAdapter(mContext, projectInfoList);
        projectPopupLayout.setAdapter(projectAdapter);
        projectPopupLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onClickAll(View view) {

            }

            @Override
            public void onShowPopupView(View view) {
                // With no projects loaded, the popup is not opened; a reload is requested instead,
                // and the user has to open it again once the list arrives.
                if (projectInfoList.size() > 0) {
                    projectPopupLayout.showPopupView();
                } else {
                    loadProject();
                }
            }
        });

        // A non-picture item is added as the last entry. The code below treats the last index of
        // the list as this placeholder.
        ImageBean imgBean = new ImageBean();
        imgBean.setShowPic(false);
        imageBeanList.add(imgBean);

        // A four-column grid with pull-to-refresh and load-more turned off, since this list is
        // only edited locally.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        imgListRecycleView.setLayoutManager(layoutManager);
        imgListRecycleView.setRefreshEnabled(false);
        imgListRecycleView.setLoadMoreEnabled(false);
        imgAdapter = new AddImgAdapter(mContext, imageBeanList);
        imgListRecycleView.setAdapter(imgAdapter);
        imgAdapter.setOnClickItemListener(new AddImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> picUrlList = new ArrayList<>();
                // Stops one short of the end so the placeholder is left out, and the tapped
                // position indexes this list directly.
                for (int i = 0; i < imageBeanList.size() - 1; i++) {
                    picUrlList.add(imageBeanList.get(i).getImgUrl());
                }
                PicturePreviewActivity.actionStart(mContext, picUrlList, position);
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
                        // The last argument is 4 minus the number of real images. For example,
                        // with two images added the list size is 3, so 4 - (3 - 1) = 2.
                        photoHelper.onClick(getTakePhoto(), true, 0, 4 - (imageBeanList.size() - 1), false);
                    }

                    @Override
                    public void recordVideo() {

                    }
                });

            }

            @Override
            public void onDeletePicture(int position) {
                // Removes by adapter position, which equals the list index because the placeholder
                // sits at the end.
                imageBeanList.remove(position);
                imgAdapter.notifyDataSetChanged();
            }
        });

        ImageBean videoBean = new ImageBean();
        videoBean.setShowPic(false);
        videoBeanList.add(videoBean);
        videoListRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        videoListRecycleView.setRefreshEnabled(false);
        videoListRecycleView.setLoadMoreEnabled(false);
        videoAdapter = new AddVideoAdapter(mContext, videoBeanList);
        videoListRecycleView.setAdapter(videoAdapter);
        videoAdapter.setOnClickItemListener(new AddVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // The playback URL for the tapped position comes from the adapter, not from
                // videoBeanList.
                PlayVideoActivity.playStart(mContext, videoAdapter.getPlayUrl(position), 0);
            }

            @Override
            public void onClickAddVideo() {
                // Opens the gallery in multi-select video mode with a limit of 5 minus the list
                // size, which is four minus the real videos. For example, one video plus the
                // placeholder gives 5 - 2 = 3.
                RxGalleryFinalApi.getInstance(TrafficPublishActivity.this)
                        .setType(RxGalleryFinalApi.TYPE_VIDEO, RxGalleryFinalApi.MODE_MULTI, (5 - videoBeanList.size()))
                        .setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                List<MediaBean> list = imageMultipleResultEvent.getResult();
                                List<String> uploadVideoList = new ArrayList<>();
                                boolean flag = false;
                                for (MediaBean video : list) {
                                    // skip videos larger than 100M, warning only once
                                    if (video.getLength() > 100 * 1024 * 1024) {
                                        if (!flag) {
                                            AppUtil.toast(mContext, "上传视频大于100M，请重新选择");
                                            flag = true;
                                        }
                                    } else {
                                        uploadVideoList.add(video.getOriginalPath());
                                        ImageBean localVideoBean = new ImageBean();
                                        localVideoBean.setLocalVideoUrl(video.getOriginalPath());
                                        localVideoBean.setShowPic(true);
                                        // Inserted at size - 1 so the placeholder stays last. The
                                        // item holds only the local path until the upload reply
                                        // sets its server URL.
                                        videoBeanList.add(videoBeanList.size() - 1, localVideoBean);
                                    }
                                }
                                // The list is refreshed even when every chosen video was too
                                // large, but an upload is only started when at least one video was
                                // kept.
                                videoAdapter.notifyDataSetChanged();
                                if (!uploadVideoList.isEmpty()) {
                                    showProgress();
                                    // Request id upload_video_file sends the reply to the video
                                    // branch of onResponse, keeping it apart from image uploads.
                                    commonLogic.uploadFile(uploadVideoList, R.id.upload_video_file);
                                }
                            }
                        }).open();
            }

            @Override
            public void onDeletePVideo(int position) {
                videoBeanList.remove(position);
                videoAdapter.notifyDataSetChanged();
            }
        });

        // Projects are requested at start so the popup list can be filled before it is first
        // opened.
        loadProject();
    }

    private void loadProject() {
        publishLogic.getAllProjects(R.id.get_all_projects);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_traffic_publish;
    }

    @Override
    protected void initToolbar() {
        // The toolbar's right-hand text acts as the publish button.
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.traffic_publish)
                .setShowRightTextEnable()
                .setShowToolbar(true)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickTrafficPublish();
                    }
                })
                .build();
    }

    @Override
    protected void afterReloginAction(int what) {
        // The what code is ignored: any re-login reloads the projects only, not an upload or
        // publish that may have failed.
        loadProject();
    }

    public void onClickTrafficPublish() {
        // The selected popup item is cast to ProjectInfo, the type that get_all_projects loads
        // into projectInfoList.
        ProjectInfo selectProjectInfo = (ProjectInfo) projectPopupLayout.getSelectItem();
        // Both checks return before showProgress, so a rejected attempt shows no progress and
        // sends nothing.
        if (selectProjectInfo == null) {
            AppUtil.toast(mContext, "请选择项目");
            return;
        }
        if (AppUtil.isEmpty(etContent.getText().toString())) {
            AppUtil.toast(mContext, "请输入任务内容");
            return;
        }
        showProgress();
        // Sends the traffic type as its enum ordinal and the entered text. It also sends a title
        // made of today's date in DATE_FORMATE_CN plus a fixed suffix, the image and video URLs
        // built by StringHelper from the two lists, the project id and the location fields. Empty
        // strings fill the unused slots.
        publishLogic.publishTask(PblishType.TRAFFIC_PUBLISH.ordinal(), "", "",
                etContent.getText().toString(), DateUtil.getDateStringGiven(DateUtil.DATE_FORMATE_CN) + "，事故任务",
                StringHelper.generateUploadUrl(imageBeanList), StringHelper.generateUploadUrl(videoBeanList),
                "", "", String.valueOf(selectProjectInfo.getId()),
                address, String.valueOf(bdLng), String.valueOf(bdLat), R.id.traffic_publish);
    }

    @Override
    public void onResponse(Message msg) {
        // The superclass runs first on every reply. The switch below then handles each request id
        // that this screen sends.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_all_projects:
                // In every branch, a reply that is not a BaseResult is ignored without any
                // message.
                if (msg.obj instanceof BaseResult) {
                    BaseResult<List<ProjectInfo>> baseBean = (BaseResult) msg.obj;
                    // Success is signalled by the string "true", not by a boolean.
                    if ("true".equals(baseBean.getSuccess())) {
                        // The list is replaced rather than appended to, which avoids duplicates
                        // when projects are reloaded, for example after a re-login.
                        projectInfoList.clear();
                        projectInfoList.addAll(baseBean.getObj());
                        projectPopupLayout.notifyDataSetChanged();
                    } else {
                        AppUtil.toast(mContext, baseBean.getMessage());
                    }
                }
                break;
            case R.id.upload_file:
                if (msg.obj instanceof BaseResult) {
                    BaseResult<ReturnFileBean> baseBean = (BaseResult) msg.obj;
                    if ("true".equals(baseBean.getSuccess())) {
                        ReturnFileBean returnFileBean = baseBean.getObj();
                        if (returnFileBean != null) {
                            // The server returns one comma-separated string. For example, "a,b"
                            // gives two image items, each inserted before the placeholder.
                            String[] urlStrs = returnFileBean.getUrlStr().split(",");
                            for (String urlStr : urlStrs) {
                                ImageBean imgBean = new ImageBean(urlStr, true);
                                imageBeanList.add(imageBeanList.size() - 1, imgBean);
                                imgAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        AppUtil.toast(mContext, baseBean.getMessage());
                    }
                }
                break;
            case R.id.upload_video_file:
                if (msg.obj instanceof BaseResult) {
                    BaseResult<ReturnFileBean> baseBean = (BaseResult) msg.obj;
                    if ("true".equals(baseBean.getSuccess())) {
                        ReturnFileBean returnFileBean = baseBean.getObj();
                        if (returnFileBean != null) {
                            String[] urlStrs = returnFileBean.getUrlStr().split(",");
                            // the uploaded videos are the last ones before the trailing add item
                            int offset = Math.max(0, videoBeanList.size() - 1 - urlStrs.length);
                            // Worked example: the list [v1, v2, v3, add] with two URLs gives an
                            // offset of 4 - 1 - 2 = 1, so v2 and v3 receive them. Math.max keeps
                            // the offset from going below zero.
                            for (int i = 0; i < urlStrs.length; i++) {
                                videoBeanList.get(offset + i).setImgUrl(urlStrs[i]);
                            }
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The videos of the failed upload have no URL: they are taken off again.
                        videoAdapter.removeVideosWithoutUrl();
                        AppUtil.toast(mContext, baseBean.getMessage());
                    }
                }
                break;
            case R.id.traffic_publish:
                if (msg.obj instanceof BaseResult) {
                    BaseResult baseBean = (BaseResult) msg.obj;
                    if ("true".equals(baseBean.getSuccess())) {
                        AppUtil.toast(mContext, "发布成功");
                        // The result code tells the calling screen that a traffic event was
                        // published, before this screen closes.
                        setResult(Constants.PROCESS_TRAFFIC_RESULT_CODE);
                        finish();
                    } else {
                        AppUtil.toast(mContext, baseBean.getMessage());
                    }
                }
                break;
        }

    }

    /**
     * 拍照或选择图片成功
     */
    @Override
    public void takeSuccess(TResult result) {
        // The compressed file paths are uploaded rather than the originals. The reply comes back
        // as upload_file, and that branch adds the images to the list.
        List<TImage> imageList = result.getImages();
        List<String> filePath = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            filePath.add(imageList.get(i).getCompressPath());
        }
        showProgress();
        commonLogic.uploadFile(filePath, R.id.upload_file);

    }

    /**
     * 取消照片拍摄
     */
    @Override
    public void takeCancel() {

    }

    /**
     * 拍照失败
     */
    @Override
    public void takeFail(TResult result, String msg) {
        // A failure only shows the message, and the image list stays unchanged.
        AppUtil.toast(mContext, msg);
    }

    @Override
    public void locationSuccess(BDLocation location) {
        // Only the latest fix is kept: each call overwrites the coordinates and address used by
        // the next publish.
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        Address address = location.getAddress();
        bdLng = lon;
        bdLat = lat;
        this.address = address.address;
    }
}
