/*
 * Lets the user publish a collision warning: choose a project and a collision point (or take both
 * fixed from a warning record passed in the Intent), pick a person to notify, write the text,
 * attach photos and videos, and send it all. `init` reads the Intent and wires every widget in
 * `initView` before any request is sent. The two logic objects then send each network request with
 * an `R.id` value, and `onResponse` switches on that same value in `msg.what`. The photo and video
 * lists share one rule: their last element is always an "add" placeholder. Uploaded files are
 * inserted just before it, so loops over real items stop at `size() - 1`.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.common.bean.ReturnFileBean;
import com.alvivik.anticollision.common.component.LocationActivity;
import com.alvivik.anticollision.common.logic.CommonLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.helper.StringHelper;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.popupview.CustomPopupViewAdapter;
import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.alvivik.anticollision.ui.customview.spinner.CustomSpinnerAdapter;
import com.alvivik.anticollision.ui.customview.spinner.CustomSpinnerLayout;
import com.alvivik.anticollision.ui.customview.spinner.SpinnerBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SurfaceViewVideoActivity;
import com.alvivik.anticollision.ui.home.add.monitor.single.VideoViewActivity;
import com.alvivik.anticollision.ui.home.add.publish.bean.CollisionPositionBean;
import com.alvivik.anticollision.ui.home.add.publish.bean.CollisionPositionDetailBean;
import com.alvivik.anticollision.ui.home.add.publish.bean.PushPersonBean;
import com.alvivik.anticollision.ui.home.add.publish.logic.PblishType;
import com.alvivik.anticollision.ui.home.add.publish.logic.PublishLogic;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;
import com.alvivik.anticollision.ui.home.warning.bean.WarningRecordBean;
import com.alvivik.anticollision.ui.picture.AddImgAdapter;
import com.alvivik.anticollision.ui.picture.AddVideoAdapter;
import com.alvivik.anticollision.ui.picture.BottomSelectDialogHelper;
import com.alvivik.anticollision.ui.picture.CapturePhotoHelper;
import com.alvivik.anticollision.ui.picture.ImageBean;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DateUtil;
import com.alvivik.anticollision.util.DimenUtil;
import com.alvivik.rxgalleryfinal.RxGalleryFinalApi;
import com.alvivik.rxgalleryfinal.bean.MediaBean;
import com.alvivik.rxgalleryfinal.rxbus.RxBusResultDisposable;
import com.alvivik.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import com.squareup.picasso.Picasso;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets its coordinates and address from `locationSuccess`, a callback of the base location
 * activity. It gets photo results through `takeSuccess`/`takeFail`/`takeCancel` and network
 * results through `onResponse`.
 */
public class CollisionPublishActivity extends LocationActivity {
    /**
     * 项目信息弹窗
     */
    @BindView(R.id.popupview_project)
    PopupViewLayout projectPopupLayout;

    /**
     * 自动义项目适配器
     */
    private CustomPopupViewAdapter projectAdapter;
    /**
     * Filled only by a successful `get_all_projects` response. While it is empty, opening the
     * project popup sends a load request instead of showing the popup.
     */
    private List<PopupItemBean> projectInfoList = new ArrayList<>();

    /**
     * 碰撞点下拉框
     */
    @BindView(R.id.spinner_collision_position)
    CustomSpinnerLayout spinnerPosition;

    /**
     * 项目固定布局
     */
    @BindView(R.id.layout_project)
    LinearLayout layoutProject;
    /**
     * 固定项目名称
     */
    @BindView(R.id.tv_fixed_project)
    TextView tvFixedProject;
    /**
     * 碰撞点固定布局
     */
    @BindView(R.id.tv_fixed_collision_position)
    TextView tvFixedCollisionPos;

    /**
     * 碰撞点数据列表
     */
    private List<SpinnerBean> collisionPosInfoList = new ArrayList<>();

    /**
     * 碰撞点适配器
     */
    private CustomSpinnerAdapter collisionPosAdapter = null;

    /**
     * 碰撞点下推送人员
     */
    @BindView(R.id.spinner_push_person)
    CustomSpinnerLayout spinnerPushPerson;

    /**
     * 自动义推送人员
     */
    private List<SpinnerBean> pushPersonBeanList = new ArrayList<>();
    /**
     * Adapter over `pushPersonBeanList`, which `setCollisionPositionDetail` refills each time a
     * collision point's detail arrives.
     */
    private CustomSpinnerAdapter pushPersonAdapter = null;


    /**
     * 抓拍图片
     */
    @BindView(R.id.img_scene_picture)
    ImageView imgScenePicture;
    /**
     * Capture images of the current collision point. In warning mode they come from the warning
     * record; otherwise they come from the collision point detail response. Only the first one is
     * shown as a thumbnail, but the preview shows all of them.
     */
    private List<PicBean> captureImgList = new ArrayList<>();


    /**
     * 上传的照片列表
     */
    @BindView(R.id.recycleview_process_img_list)
    SuperRecyclerView imgListRecycleView;
    /**
     * 视频列表
     */
    @BindView(R.id.recycleview_process_video_list)
    SuperRecyclerView videoListRecyclerView;


    /**
     * 现场抓拍视频
     */
    @BindView(R.id.img_scene_video)
    ImageView imgSceneVideo;
    /**
     * 抓拍视频
     */
    private SingleMonitorBean singleMonitorBean = null;

    /**
     * 添加照片的适配器
     */
    private AddImgAdapter addImgAdapter;
    /**
     * 上传/新增图片列表
     */
    private List<ImageBean> addImgBeanList = new ArrayList<>();


    /**
     * 视频适配器
     */
    private AddVideoAdapter addVideoAdapter;
    /**
     * 视频列表
     */
    private List<ImageBean> addVideoList = new ArrayList<>();


    /**
     * 底部对话框
     */
    private BottomSelectDialogHelper bottomSelectDialogHelper;



    /**
     * Sends the file uploads, answered as `upload_file` (photos) or `upload_video_file` (videos)
     * in `onResponse`.
     */
    private CommonLogic commonLogic;
    /**
     * Sends project, collision point, detail and publish requests. Each result comes back in
     * `onResponse` under the `R.id` passed as the last argument.
     */
    private PublishLogic publishLogic;


    /**
     * Opens the camera or the gallery through the TakePhoto instance from `getTakePhoto()`.
     * Results return in `takeSuccess`.
     */
    private CapturePhotoHelper photoHelper;

    /**
     * 百度经纬度
     */
    private double bdLng, bdLat;
    /**
     * Stays null, and `bdLng`/`bdLat` stay 0.0, until `locationSuccess` runs. A publish sent
     * before that carries "null" or "0.0" for these fields.
     */
    private String address;

    //碰撞预警跳转入口
    private WarningRecordBean warningRecordBean = null;

    /**
     * The collision text. An empty value blocks publishing in `onClickCollisionPublish`.
     */
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Made visible only in warning mode. Otherwise it keeps the visibility set in the layout.
     */
    @BindView(R.id.layout_scene_record)
    LinearLayout layoutSceneRecord;

    @Override
    public int getLayoutID() {
        return R.layout.activity_collision_publish;
    }

    @Override
    public void init() {
        // Registered before any request is sent, so that responses can reach `onResponse`.
        publishLogic = registLogic(new PublishLogic(this, this));
        commonLogic = registLogic(new CommonLogic(this, this));

        //拍照或照片
        photoHelper = new CapturePhotoHelper();
        bottomSelectDialogHelper = new BottomSelectDialogHelper(mContext);


        // A warning record in the Intent switches the screen into warning mode, where project and
        // collision point are fixed. Any other extra type, or none, leaves `warningRecordBean`
        // null.
        Intent intent = getIntent();
        //碰撞预警跳转
        Serializable serializableExtra = intent.getSerializableExtra(Constants.WARNING_RECORD_PUSH_DOWN_JUMP);
        if (serializableExtra instanceof WarningRecordBean) {
            warningRecordBean = (WarningRecordBean) serializableExtra;
        }


        // Must run before the branch below. The branch sends requests whose responses update
        // adapters and spinners that only exist once `initView` has set them up.
        initView();

        // In warning mode the editable project popup and collision spinner are swapped for fixed
        // text views. The sensor id stands in for the selected collision point.
        if (warningRecordBean != null) {
            layoutProject.setVisibility(View.VISIBLE);
            tvFixedCollisionPos.setVisibility(View.VISIBLE);

            projectPopupLayout.setVisibility(View.GONE);
            spinnerPosition.setVisibility(View.GONE);

            layoutSceneRecord.setVisibility(View.VISIBLE);
            tvFixedProject.setText(warningRecordBean.getProjectName());//项目名称
            tvFixedCollisionPos.setText(warningRecordBean.getZh());//碰撞点桩号信息;

            //加载抓拍图片详情
            captureImgList.addAll(warningRecordBean.getCapturePicList());
            // The thumbnail loads only when the first URL begins with "http". Otherwise the image
            // view keeps its layout default. Its size is half the screen width (passed through
            // `dip2px`) by 120 dp.
            if (!captureImgList.isEmpty() && captureImgList.get(0).getUrl().startsWith("http")) {
                Picasso.with(mContext).load(captureImgList.get(0).getUrl())
                        .error(R.drawable.icon_default)
                        .placeholder(R.drawable.ic_place_holder)
                        .resize(DimenUtil.dip2px(mContext,
                                AppUtil.getScreenWidth(mContext) / 2), DimenUtil.dip2px(mContext, 120))
                        .into(imgScenePicture);
            }

            // May be null. The video button then shows a "no capture video" toast instead of
            // opening the player.
            singleMonitorBean = warningRecordBean.getVideo();


            //加载碰撞点详情数据无需加载列表
            showProgress();
            // Only the detail is requested here, which fills push persons. No project or collision
            // point list is needed because both are fixed by the record.
            loadCollisionPostionDetail(String.valueOf(warningRecordBean.getSensorId()));
        } else {
            // In normal mode the project list loads at once. The collision point list loads
            // lazily, the first time its spinner is opened.
            layoutProject.setVisibility(View.GONE);
            tvFixedCollisionPos.setVisibility(View.GONE);

            projectPopupLayout.setVisibility(View.VISIBLE);
            spinnerPosition.setVisibility(View.VISIBLE);


            //加载项目列表
            loadProject();
        }
    }

    /**
     * Binds every adapter to its backing list and sets up the click handling. The lists are kept
     * as fields and changed in place later, so the adapters keep seeing the same objects.
     */
    private void initView() {

        //项目列表
        projectAdapter = new CustomPopupViewAdapter(mContext, projectInfoList);
        projectPopupLayout.setAdapter(projectAdapter);
        // Item and "all" clicks are left empty. Only opening the popup has an effect.
        projectPopupLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View anchorView) {
                // An empty list means nothing loaded yet, or the last load failed. Opening the
                // popup then retries the request, and the user must open it again once the data
                // arrives.
                if (projectInfoList.size() > 0) {
                    projectPopupLayout.showPopupView();
                } else {
                    loadProject();
                }

            }

            @Override
            public void onItemClick(View anchorView, int position) {

            }

            /**
             * 点击全部
             *
             * @param anchorView
             */
            @Override
            public void onClickAll(View anchorView) {

            }
        });

        //碰撞点
        collisionPosAdapter = new CustomSpinnerAdapter(mContext, collisionPosInfoList);
        spinnerPosition.setAdapter(collisionPosAdapter);
        spinnerPosition.setOnPopupViewItemClickListener(new CustomSpinnerLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View anchorView) {
                // On first open the list is fetched. The `get_collision_position_list` response
                // then shows the popup itself, so one tap is enough.
                if (collisionPosInfoList.size() > 0) {
                    spinnerPosition.showPopupView();
                } else {
                    showProgress();
                    publishLogic.getCollisionPosition(R.id.get_collision_position_list);
                }
            }

            @Override
            public void onItemClick(View anchorView, int position) {
                //获取碰撞点信息
                CollisionPositionBean collisionPositionBean = (CollisionPositionBean) spinnerPosition.getSelectItem();
                // Each new selection refreshes the push persons, and in normal mode the capture
                // images, for that point.
                if (collisionPositionBean != null) {
                    loadCollisionPostionDetail(String.valueOf(collisionPositionBean.getId()));

                }
            }
        });


        //推送人员
        pushPersonAdapter = new CustomSpinnerAdapter(mContext, pushPersonBeanList);
        spinnerPushPerson.setAdapter(pushPersonAdapter);
        spinnerPushPerson.setOnPopupViewItemClickListener(new CustomSpinnerLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View anchorView) {

                CollisionPositionBean collisionPositionBean = (CollisionPositionBean) spinnerPosition.getSelectItem();
                // Needs a chosen point or warning mode. The person list is only filled by that
                // point's detail.
                if (collisionPositionBean == null && warningRecordBean == null) {
                    AppUtil.toast(mContext, "请选择撞击点");
                } else {
                    // An empty list after a point is chosen means the detail response had no
                    // users, so a toast is shown instead of an empty popup.
                    if (pushPersonBeanList.size() > 0) {
                        spinnerPushPerson.showPopupView();
                    } else {
                        AppUtil.toast(mContext, "当前撞击点附近没有可推送人员");
                    }
                }
            }

            @Override
            public void onItemClick(View anchorView, int position) {

            }
        });


        //查看抓拍图片
        imgScenePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews all capture images, starting at the first one.
                if (captureImgList.isEmpty()) {
                    AppUtil.toast(mContext, "无抓拍图片");
                } else {
                    List<String> picturePreviewList = new ArrayList<>();
                    for (int i = 0; i < captureImgList.size(); i++) {
                        picturePreviewList.add(captureImgList.get(i).getUrl());
                    }
                    PicturePreviewActivity.actionStart(mContext, picturePreviewList, 0);
                }
            }
        });

        //查看单个视频
        imgSceneVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The monitor bean is passed to `VideoViewActivity` as a Serializable extra under
                // `SurfaceViewVideoActivity.VIDEO_INFO_STRING`.
                if (singleMonitorBean == null) {
                    AppUtil.toast(mContext, "暂无抓拍视频");
                } else {
                    startActivity(new Intent(mContext, VideoViewActivity.class).putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, singleMonitorBean));
                }
            }
        });

        //上传照片
        //默认一张添加图片
        ImageBean imageBean = new ImageBean();
        // This bean is the trailing "add" placeholder: `showPic` false, and it never gets a URL.
        // Every later insertion goes at `size() - 1`, so it stays last.
        imageBean.setShowPic(false);
        addImgBeanList.add(imageBean);

        // Four columns. Paging and pull-to-refresh are off because the whole list is held in
        // memory.
        imgListRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        imgListRecycleView.setRefreshEnabled(false);
        imgListRecycleView.setLoadMoreEnabled(false);
        addImgAdapter = new AddImgAdapter(mContext, addImgBeanList);
        imgListRecycleView.setAdapter(addImgAdapter);
        addImgAdapter.setOnClickItemListener(new AddImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                //打开图片预览
                List<String> previewList = new ArrayList<>();
                // Stops before the placeholder, so the preview indexes line up with the adapter
                // positions of real photos.
                for (int i = 0; i < addImgBeanList.size() - 1; i++) {
                    previewList.add(addImgBeanList.get(i).getImgUrl());
                }
                PicturePreviewActivity.actionStart(mContext, previewList, position);
            }

            @Override
            public void onClickAddPicture() {

                //打开相机或选择照片

                bottomSelectDialogHelper.showAddPictureDialog(new BottomSelectDialogHelper.OnDialogItemClickListener() {
                    @Override
                    public void onTakePhoto() {
                        // Camera path: one picture per shot. The result comes back in
                        // `takeSuccess`.
                        photoHelper.onClick(getTakePhoto(), true, 1, 1, false);
                    }

                    @Override
                    public void onSelectPicture() {
                        // Gallery limit is four minus the photos already present. The placeholder
                        // is subtracted from `size()`. Example: two photos plus the placeholder
                        // gives size 3, so 4 - 2 = 2 more may be picked.
                        photoHelper.onClick(getTakePhoto(), true, 0, 4 - (addImgBeanList.size() - 1), false);
                    }

                    @Override
                    public void recordVideo() {
                    }
                });
            }

            // Removes by adapter position with no upload call. The server URL simply drops out of
            // the list used at publish time.
            @Override
            public void onDeletePicture(int position) {
                //删除照片
                addImgBeanList.remove(position);
                addImgAdapter.notifyDataSetChanged();
            }
        });


        //上传视频
        ImageBean imageBeanVideo = new ImageBean();
        imageBeanVideo.setShowPic(false);
        // Same placeholder rule as the photo list: videos are inserted before it.
        addVideoList.add(imageBeanVideo);
        videoListRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        videoListRecyclerView.setRefreshEnabled(false);
        videoListRecyclerView.setLoadMoreEnabled(false);
        addVideoAdapter = new AddVideoAdapter(mContext, addVideoList);
        videoListRecyclerView.setAdapter(addVideoAdapter);
        addVideoAdapter.setOnClickItemListener(new AddVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                //播放视频
                PlayVideoActivity.playStart(mContext, addVideoAdapter.getPlayUrl(position), 0);
            }

            // The selector limit is 5 - `size()`, and `size()` includes the placeholder. Example:
            // one video plus the placeholder gives 5 - 2 = 3 more, so at most four videos in
            // total.
            @Override
            public void onClickAddVideo() {
                //打开视频选择器
                RxGalleryFinalApi.getInstance(CollisionPublishActivity.this).setType(RxGalleryFinalApi.TYPE_VIDEO, RxGalleryFinalApi.MODE_MULTI, 5 - addVideoList.size()).setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageRadioResultEvent) throws Exception {
                        List<MediaBean> result = imageRadioResultEvent.getResult();

                        List<String> uploadList = new ArrayList<>();

                        // Shows one toast per selection, however many files are over the limit.
                        boolean isShow = false;
                        for (MediaBean b : result) {
                            // The limit is 100*1024*1024 = 104,857,600 in the unit of
                            // `getLength()`. Oversized files are skipped, and the rest of the
                            // batch still goes on.
                            if (b.getLength() > 100 * 1024 * 1024) {//视频大于100M不上传
                                if (!isShow) {
                                    AppUtil.toast(mContext, "上传视频大于100M，请重新选择");
                                    isShow = true;
                                }
                            } else {
                                uploadList.add(b.getOriginalPath());

                                ImageBean imageBean = new ImageBean();
                                imageBean.setLocalVideoUrl(b.getOriginalPath());
                                imageBean.setShowPic(true);
                                // Local videos are shown right away with a local path only. The
                                // server URL is filled in later by the `upload_video_file`
                                // response.
                                addVideoList.add(addVideoList.size() - 1, imageBean);
                            }


                        }
                        // Refreshes once after the whole batch, not once per file.
                        addVideoAdapter.notifyDataSetChanged();

                        // No request is sent when every selected file was too large, so no
                        // progress dialog is left waiting.
                        if (!uploadList.isEmpty()) {
                            showProgress();
                            commonLogic.uploadFile(uploadList, R.id.upload_video_file);
                        }
                    }
                }).open();
            }

            @Override
            public void onDeletePVideo(int position) {
                //删除视频
                addVideoList.remove(position);
                // Removes by adapter position, including a video whose upload is still running. A
                // later response then uses the shifted list to compute its offset.
                addVideoAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 加载项目列表
     */
    private void loadProject() {
        // Also replayed by `afterReloginAction` under the same id.
        publishLogic.getAllProjects(R.id.get_all_projects);
    }

    /**
     * 根据碰撞点id获取推送人员与抓拍图片信息
     *
     * @param collisionPosId 碰撞点id
     */
    private void loadCollisionPostionDetail(String collisionPosId) {
        // The response is handled by `setCollisionPositionDetail`. The id is sent as a string and
        // may be empty when replayed after relogin with nothing selected.
        publishLogic.getCollisionPositionDetail(collisionPosId, R.id.get_collision_position_detail);
    }

    @Override
    public void onResponse(Message msg) {
        // The base class sees each response first. The cases below then handle only this screen's
        // request ids.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_all_projects:
                //项目列表
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    // Success is a string field compared with "true". Any other value, including
                    // null, is treated as failure and shows the server message.
                    if ("true".equals(result.getSuccess())) {
                        projectInfoList.clear();
                        projectInfoList.addAll((List<PopupItemBean>) result.getObj());
                        projectPopupLayout.notifyDataSetChanged();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.get_collision_position_list:
                //获取碰撞点列表
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        List<CollisionPositionBean> collisionPositionBeanList = (List<CollisionPositionBean>) result.getObj();
                        collisionPosInfoList.clear();
                        collisionPosInfoList.addAll(collisionPositionBeanList);
                        spinnerPosition.notifyDataSetChanged();
                        // The popup opens as soon as the data arrives, finishing the tap that
                        // started the load.
                        spinnerPosition.showPopupView();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.get_collision_position_detail:
                //获取碰撞点详情（里面包含推送人员）
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        CollisionPositionDetailBean collisionPositionDetailBean = (CollisionPositionDetailBean) result.getObj();
                        // A null detail object is ignored inside `setCollisionPositionDetail`.
                        setCollisionPositionDetail(collisionPositionDetailBean);

                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.collision_publish:
                //碰撞预警发布
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        AppUtil.toast(mContext, "发布成功");
                        // Closes the screen only on success. On failure everything entered stays
                        // for a retry.
                        finish();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;

            case R.id.upload_file:
                //上传文件
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {

                        ReturnFileBean returnFileBean = (ReturnFileBean) result.getObj();
                        if (returnFileBean != null) {
                            // The server returns the new URLs in one comma-separated string. Each
                            // one becomes a photo inserted before the placeholder, in the order
                            // returned.
                            String[] imgs = returnFileBean.getUrlStr().split(",");

                            for (String imgUrl : imgs) {
                                ImageBean imageBean = new ImageBean(imgUrl, true);
                                // Insert index `size() - 1` keeps the placeholder last. Example:
                                // [A, add] plus "B,C" becomes [A, B, add] and then [A, B, C, add].
                                addImgBeanList.add(addImgBeanList.size() - 1, imageBean);
                                addImgAdapter.notifyDataSetChanged();
                            }

                        }


                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.upload_video_file:
                //上传视频
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {

                        ReturnFileBean returnFileBean = (ReturnFileBean) result.getObj();
                        if (returnFileBean != null) {
                            String[] imgs = returnFileBean.getUrlStr().split(",");

                            // the uploaded videos are the last ones before the trailing add item
                            int offset = Math.max(0, addVideoList.size() - 1 - imgs.length);
                            // Example: [v1, v2, v3, add] after a two-file upload gives offset
                            // max(0, 4 - 1 - 2) = 1, so v2 and v3 receive the two URLs in order.
                            // `max` keeps the index from going negative if more URLs than items
                            // come back.
                            for (int i = 0; i < imgs.length; i++) {
                                addVideoList.get(offset + i).setImgUrl(imgs[i]);
                            }

                            addVideoAdapter.notifyDataSetChanged();
                        }


                    } else {
                        // The videos of the failed upload have no URL: they are taken off again.
                        addVideoAdapter.removeVideosWithoutUrl();
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;


            default:
        }
    }

    private void setCollisionPositionDetail(CollisionPositionDetailBean collisionPositionDetailBean) {
        // A null detail leaves push persons and capture images as they were.
        if (collisionPositionDetailBean == null) {
            return;
        }
        //推送人员
        List<PushPersonBean> user = collisionPositionDetailBean.getUserList();
        // Replaces the list in place, so persons from an earlier collision point do not remain.
        // The selected item is read again at publish time.
        pushPersonBeanList.clear();
        pushPersonBeanList.addAll(user);
        spinnerPushPerson.notifyDataSetChanged();

        //预警跳转时抓拍图片已由预警记录提供
        if (warningRecordBean == null) {
            //抓拍图片
            List<PicBean> img = collisionPositionDetailBean.getResourceList();
            // Replaces the old images in place, since the preview click handler reads this same
            // list.
            captureImgList.clear();
            captureImgList.addAll(img);

            if (!captureImgList.isEmpty() && captureImgList.get(0).getUrl().startsWith("http")) {
                Picasso.with(mContext).load(captureImgList.get(0).getUrl())
                        .error(R.drawable.icon_default)
                        .placeholder(R.drawable.ic_place_holder)
                        .resize(DimenUtil.dip2px(mContext,
                                AppUtil.getScreenWidth(mContext) / 2), DimenUtil.dip2px(mContext, 120))
                        .into(imgScenePicture);
            }
        }


    }

    @Override
    protected void initToolbar() {
        // The right-hand toolbar text is the publish button. All checks happen in
        // `onClickCollisionPublish`.
        new BaseActivity.TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.collision_publish)
                .setShowRightTextEnable()
                .setShowToolbar(true)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //发布
                        onClickCollisionPublish();
                    }
                })
                .build();
    }

    @Override
    protected void afterReloginAction(int actionId) {
        // Replays only the project list and detail requests after a new login. Any other action id
        // is ignored.
        switch (actionId) {
            case R.id.get_all_projects:
                loadProject();
                break;
            case R.id.get_collision_position_detail:
                // In warning mode the sensor id is used. Otherwise the spinner selection is used,
                // and with neither the id stays "".
                String cId = "";
                if (warningRecordBean != null) {
                    cId = String.valueOf(warningRecordBean.getSensorId());
                } else {
                    CollisionPositionBean collisionPositionBean = (CollisionPositionBean) spinnerPosition.getSelectItem();
                    if (collisionPositionBean != null) {
                        cId = String.valueOf(collisionPositionBean.getId());
                    }
                }

                loadCollisionPostionDetail(cId);
                break;
        }
    }

    /**
     * 发布
     */
    public void onClickCollisionPublish() {


        // The checks run in order, and the first failure shows its toast and stops: text, then
        // collision point, then push person.
        if (AppUtil.isEmpty(etContent.getText().toString())) {
            AppUtil.toast(mContext, "请输入碰撞内容");
            return;
        }

        CollisionPositionBean collisionPositionBean = (CollisionPositionBean) spinnerPosition.getSelectItem();
        // One of the two is non-null past this point. The id argument below relies on that to pick
        // the spinner id or the warning sensor id.
        if (collisionPositionBean == null && warningRecordBean == null) {
            AppUtil.toast(mContext, "请选择撞击点");
            return;
        }

        // A person can only be chosen from the list a detail response filled, so this also
        // requires the detail to have loaded.
        PushPersonBean pushPersonBean = (PushPersonBean) spinnerPushPerson.getSelectItem();
        if (pushPersonBean == null) {
            AppUtil.toast(mContext, "请选择推送人员");
            return;
        }

        showProgress();
        // The type is the enum ordinal, so reordering `PblishType` constants changes the value
        // sent. The title is today's date (Chinese format) followed by "，预警发布". Photo and video
        // URLs are built from the lists, placeholder included.
        publishLogic.publishTask(PblishType.COLLISION_PUBLISH.ordinal(), "", ""
                , etContent.getText().toString()
                , DateUtil.getDateStringGiven(DateUtil.DATE_FORMATE_CN) + "，预警发布"
                , StringHelper.generateUploadUrl(addImgBeanList)
                , StringHelper.generateUploadUrl(addVideoList)
                , String.valueOf(collisionPositionBean == null ? warningRecordBean.getSensorId() : collisionPositionBean.getId())
                , String.valueOf(pushPersonBean.getId())
                , ""
                , address
                , String.valueOf(bdLng)
                , String.valueOf(bdLat)
                , R.id.collision_publish);

    }


    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed path of each picture, not the original. The returned URLs are
        // added in the `upload_file` case.
        List<TImage> images = result.getImages();
        List<String> compressPathList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String cPath = images.get(i).getCompressPath();
            compressPathList.add(cPath);
        }

        showProgress();
        // All pictures of one take go in a single request, so one response carries all their URLs.
        commonLogic.uploadFile(compressPathList, R.id.upload_file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the library's failure message as is. Nothing is uploaded.
        AppUtil.toast(mContext, msg);
    }

    /**
     * Cancelling changes nothing, since no list was touched before the picture came back.
     */
    @Override
    public void takeCancel() {

    }


    @Override
    public void locationSuccess(BDLocation bdLocation) {
        // Each fix overwrites the stored values. Publish sends whatever was last received.
        bdLat = bdLocation.getLatitude();
        bdLng = bdLocation.getLongitude();
        Address address = bdLocation.getAddress();

        // Keeps only the address line of the returned Address. It is sent as the address field
        // when publishing.
        this.address = address.address;

    }
}
