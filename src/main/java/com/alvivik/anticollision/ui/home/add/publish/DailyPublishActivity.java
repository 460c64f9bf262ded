/*
 * Screen for publishing a daily task: the user picks a project, a start and end date, a theme and
 * content, and attaches pictures and videos before sending it all. Pictures are taken or chosen
 * through the photo helper, handed back to takeSuccess, uploaded by CommonLogic, and their
 * returned URLs are added to the picture list. Videos come from the gallery, appear at once with
 * their local path, and get their server URL when the upload reply arrives. Every network reply is
 * handled in onResponse, keyed by the resource id passed with the request. Both media lists always
 * end with a placeholder "add" item, and new entries are inserted before it.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.TimePickerView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.common.bean.ReturnFileBean;
import com.alvivik.anticollision.common.component.LocationActivity;
import com.alvivik.anticollision.common.logic.CommonLogic;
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
import java.util.Date;
import java.util.List;

public class DailyPublishActivity extends LocationActivity {
    
    private static final String TAG = "DailyPublishActivity";
    
    /**
     * Tells the shared picker callback which date text the chosen date belongs to.
     */
    private static final int FLAG_SELECT_START_DATE = 0;
    private static final int FLAG_SELECT_END_DATE = 1;
    
    @BindView(R.id.tv_start_date)
    TextView startDateTextView;
    @BindView(R.id.img_start_calender)
    ImageView startCalenderImg;
    @BindView(R.id.tv_end_date)
    TextView endDateTextView;
    @BindView(R.id.img_end_calender)
    ImageView endCalenderImg;
    
    @BindView(R.id.popupview_project)
    PopupViewLayout projectPopupLayout;
    @BindView(R.id.et_theme)
    EditText etTheme;
    @BindView(R.id.et_content)
    EditText etContent;
    
    @BindView(R.id.recycleview_img_list)
    SuperRecyclerView imgListRecycleView;
    @BindView(R.id.recycleview_video_list)
    SuperRecyclerView videoListRecycleView;
    
    private CustomPopupViewAdapter projectAdapter;
    /**
     * Backs the project popup; it is filled by the get_all_projects reply and is empty until then.
     */
    private List<PopupItemBean> projectInfoList = new ArrayList<>();
    
    private CommonLogic commonLogic;
    private PublishLogic publishLogic;
    
    private CapturePhotoHelper photoHelper;
    private BottomSelectDialogHelper bottomSelectDialogHelper;
    
    private AddImgAdapter imgAdapter;
    
    /**
     * The last element of each list is the placeholder "add" item added in initView, so the real
     * media count is size() - 1.
     */
    private List<ImageBean> imageBeanList = new ArrayList<>();
    private List<ImageBean> videoBeanList = new ArrayList<>();
    
    /**
     * Stays null until a start date is picked, and the end-date check depends on that.
     */
    private Date selectStartDate;
    
    @Override
    public void init() {
        // Both logic objects are created before initView, because initView ends with loadProject,
        // which needs publishLogic.
        publishLogic = registLogic(new PublishLogic(this, this));
        commonLogic = registLogic(new CommonLogic(this, this));
        photoHelper = new CapturePhotoHelper();
        bottomSelectDialogHelper = new BottomSelectDialogHelper(mContext);
        initView();
    }
    
    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setShowBackEnable().setTitle(R.string.daily_publish).setShowRightTextEnable().setShowToolbar(true)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toolbar's right text is the only trigger for publishing.
                        onClickDailyPublish();
                    }
                }).build();
    }
    
    private void initView() {
        // Both dates start as today's date in the simple format, so publishing works without ever
        // opening the picker.
        String timeStr = DateUtil.getDateStringGiven(DateUtil.DATE_FORMATE_SIMPLE);
        startDateTextView.setText(timeStr);
        endDateTextView.setText(timeStr);
        projectAdapter = new CustomPopupViewAdapter(mContext, projectInfoList);
        projectPopupLayout.setAdapter(projectAdapter);
        projectPopupLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            
            @Override
            public void onShowPopupView(View anchorView) {
                // While no projects are loaded, a tap requests them again instead of opening an
                // empty popup; the popup does not open by itself when the reply comes in.
                if (projectInfoList.size() > 0) {
                    projectPopupLayout.showPopupView();
                } else {
                    loadProject();
                }
            }
    
            @Override
            public void onItemClick(View itemView, int position) {
        
            }
            
            @Override
            public void onClickAll(View alphaView) {
        
            }
        });
    
    
        // Placeholder cell that shows the "add" action; it is never removed, and uploaded pictures
        // go in front of it.
        ImageBean imageViewModel = new ImageBean();
        imageViewModel.setShowPic(false);
        imageBeanList.add(imageViewModel);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        imgListRecycleView.setLayoutManager(manager);
        imgListRecycleView.setRefreshEnabled(false);
        imgListRecycleView.setLoadMoreEnabled(false);
        imgAdapter = new AddImgAdapter(mContext, imageBeanList);
        imgListRecycleView.setAdapter(imgAdapter);
        imgAdapter.setOnClickItemListener(new AddImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> imageUrls = new ArrayList<>();
                // Stops one short of the end so the placeholder item has no URL in the preview
                // list.
                for (int i = 0; i < imageBeanList.size() - 1; i++) {
                    imageUrls.add(imageBeanList.get(i).getImgUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imageUrls, position);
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
                        // Last argument is the number of pictures still allowed: with two pictures
                        // plus the placeholder, size is 3 and 4 - (3 - 1) gives 2.
                        photoHelper.onClick(getTakePhoto(), true, 0, 4 - (imageBeanList.size() - 1), false);
                    }
            
                    @Override
                    public void recordVideo() {
                
                    }
                });
            }
    
            @Override
            public void onDeletePicture(int position) {
                // The adapter passes the position in this list, so removing it here also removes
                // it from what the adapter shows.
                imageBeanList.remove(position);
                imgAdapter.notifyDataSetChanged();
            }
        });
        
        GridLayoutManager videoManager = new GridLayoutManager(mContext, 4);
        // Same placeholder pattern as the picture list, so videoBeanList always holds one more
        // element than the number of videos.
        ImageBean imageViewModel_Video = new ImageBean();
        imageViewModel_Video.setShowPic(false);
        videoBeanList.add(imageViewModel_Video);
        videoListRecycleView.setLayoutManager(videoManager);
        videoListRecycleView.setRefreshEnabled(false);
        videoListRecycleView.setLoadMoreEnabled(false);
        videoAdapter = new AddVideoAdapter(mContext, videoBeanList);
        videoListRecycleView.setAdapter(videoAdapter);
        videoAdapter.setOnClickItemListener(new AddVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                String videoUrl = videoAdapter.getPlayUrl(position);
                PlayVideoActivity.playStart(mContext, videoUrl, 0);
            }
            
            @Override
            public void onClickAddVideo() {
                // The limit 5 - size counts the placeholder: with one video already added, size is
                // 2, so 3 more can be chosen, for at most four videos in all.
                RxGalleryFinalApi.getInstance(DailyPublishActivity.this).setType(RxGalleryFinalApi.TYPE_VIDEO, RxGalleryFinalApi.MODE_MULTI, 5 - videoBeanList.size()).
                        setVDMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                List<MediaBean> videoList = imageMultipleResultEvent.getResult();
                                List<String> videos = new ArrayList<>();
                                // Keeps the size warning to one toast per selection, however many
                                // files are too large.
                                boolean flag = false;
                                for (MediaBean bean : videoList) {//100M=1024*1024*100
                                    // 1024 * 1024 * 100 is 104857600 bytes; larger files are
                                    // skipped and the rest of the selection is still added.
                                    if (bean.getLength() > 1024 * 1024 * 100) {//判断视频大小
                                        if (!flag) {
                                            AppUtil.toast(mContext, "上传视频大于100M，请重新选择");
                                            flag = true;
                                        }
                                    } else {
                                        videos.add(bean.getOriginalPath());
                                        ImageBean imageBean_Video = new ImageBean();
                                        imageBean_Video.setLocalVideoUrl(bean.getOriginalPath());
                                        imageBean_Video.setShowPic(true);
                                        // Each video is shown right away with only its local path;
                                        // its server URL is filled in by the upload_video_file
                                        // reply.
                                        videoBeanList.add(videoBeanList.size() - 1, imageBean_Video);
                                    }
                                }
                                videoAdapter.notifyDataSetChanged();
                                // No upload or progress dialog starts when every chosen file was
                                // too large.
                                if (!videos.isEmpty()) {
                                    showProgress();
                                    commonLogic.uploadFile(videos, R.id.upload_video_file);
                                }
                            }
                        }).open();
            }
            
            @Override
            public void onDeletePVideo(int position) {
                // Position comes from the adapter and indexes this list directly.
                videoBeanList.remove(position);
                videoAdapter.notifyDataSetChanged();
            }
        });
        loadProject();
    }

    @Override
    protected void afterReloginAction(int reloginClickId) {
        // After a new login the project list is requested again.
        loadProject();
    }

    @OnClick({R.id.img_start_calender, R.id.img_end_calender})
    public void onClickCalender(View view) {
        switch (view.getId()) {
            case R.id.img_start_calender:
                datePickerDialog(FLAG_SELECT_START_DATE);
                break;
            case R.id.img_end_calender:
                datePickerDialog(FLAG_SELECT_END_DATE);
                break;
        }
    }
    
    private void datePickerDialog(final int flag) {
        TimePickerView pickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                switch (flag) {
                    case FLAG_SELECT_START_DATE:
                        // A start date that passes this check also resets the end date to the same
                        // value and becomes the lower bound for later end-date choices.
                        if (DateUtil.compareData(new Date(), date)) {
                            startDateTextView.setText(DateUtil.getDateStringGiven(date, DateUtil.DATE_FORMATE_SIMPLE));
                            endDateTextView.setText(DateUtil.getDateStringGiven(date, DateUtil.DATE_FORMATE_SIMPLE));
                            selectStartDate = date;
                        } else {
                            AppUtil.toast(mContext, "开始时间不能早于当前的日期！");
                        }
                        break;
                    case FLAG_SELECT_END_DATE:
                        // The end date can only be changed once a start date has been chosen in
                        // this picker during this screen's life.
                        if (selectStartDate == null) {
                            AppUtil.toast(mContext, "请先选择开始时间");
                        } else if (DateUtil.compareData(new Date(), date) && DateUtil.compareData(selectStartDate, date)) {
                            endDateTextView.setText(DateUtil.getDateStringGiven(date, DateUtil.DATE_FORMATE_SIMPLE));
                        } else {
                            AppUtil.toast(mContext, "结束时间不能早于开始时间！");
                        }
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(16)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.main_blue))
                .setCancelColor(getResources().getColor(R.color.patrol_entry_left))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .isDialog(true)
                .build();
        pickerView.show();
    }
    
    private void loadProject() {
        publishLogic.getAllProjects(R.id.get_all_projects);
    }
    
    public void onClickDailyPublish() {
        // Checks run in a fixed order (project, theme, content), and only the first failing one
        // shows a toast.
        ProjectInfo projectInfo = (ProjectInfo) projectPopupLayout.getSelectItem();
        if (projectInfo == null) {
            AppUtil.toast(mContext, "请选择项目");
        } else if (AppUtil.isEmpty(etTheme.getText().toString())) {
            AppUtil.toast(mContext, "请输入任务主题");
        } else if (AppUtil.isEmpty(etContent.getText().toString())) {
            AppUtil.toast(mContext, "请输入任务内容");
        } else {
            showProgress();
            // Dates are sent as the text shown in the two date views, media as URL strings built
            // from both lists, and location from the last fix; before any fix the coordinates are
            // 0.0 and address is null.
            publishLogic.publishTask(PblishType.DAILY_PUBLISH.ordinal(), startDateTextView.getText().toString(), endDateTextView.getText().toString(), etContent.getText().toString(), etTheme.getText().toString(),
                    StringHelper.generateUploadUrl(imageBeanList),
                    StringHelper.generateUploadUrl(videoBeanList),
                    "", "", String.valueOf(projectInfo.getId()), address, String.valueOf(bdLng), String.valueOf(bdLat), R.id.daily_publish);
        }
    }

    @Override
    public void onResponse(Message msg) {
        // The base class handles the message first, then each case checks that the result is a
        // BaseResult before using it.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_all_projects:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        // The reply replaces the whole project list, so loading again never
                        // duplicates entries.
                        List<ProjectInfo> dataList = (List<ProjectInfo>) result.getObj();
                        projectInfoList.clear();
                        projectInfoList.addAll(dataList);
                        projectPopupLayout.notifyDataSetChanged();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.daily_publish:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        AppUtil.toast(mContext, "发布成功");
                        // The screen closes only on success; a failure keeps what the user
                        // entered.
                        finish();
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.upload_file:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        ReturnFileBean fileBean = (ReturnFileBean) result.getObj();
                        if (fileBean != null) {
                            String url = fileBean.getUrlStr();
                            // The server returns one comma-separated string; each part becomes one
                            // picture, inserted before the placeholder in the order the URLs are
                            // returned.
                            String[] urls = url.split(",");
                            for (String aUrl : urls) {
                                ImageBean imageBean = new ImageBean(aUrl, true);
                                imageBeanList.add(imageBeanList.size() - 1, imageBean);
                                imgAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.upload_video_file:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        ReturnFileBean fileBean = (ReturnFileBean) result.getObj();
                        if (fileBean != null) {
                            String url = fileBean.getUrlStr();
                            String[] urls = url.split(",");
                            // the uploaded videos are the last ones before the trailing add item
                            int offset = Math.max(0, videoBeanList.size() - 1 - urls.length);
                            for (int i = 0; i < urls.length; i++) {
                                videoBeanList.get(offset + i).setImgUrl(urls[i]);
                            }
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The videos of the failed upload have no URL: they are taken off again.
                        videoAdapter.removeVideosWithoutUrl();
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created in initView and used by the video callbacks and the upload_video_file reply.
     */
    private AddVideoAdapter videoAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.activity_daily_publish;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Compressed paths are uploaded, not the originals; the pictures appear in the list only
        // after the upload reply.
        List<TImage> images = result.getImages();
        List<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String imgUrl = images.get(i).getCompressPath();
            imagePaths.add(imgUrl);
        }
        showProgress();
        commonLogic.uploadFile(imagePaths, R.id.upload_file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppUtil.toast(mContext, msg);
    }

    @Override
    public void takeCancel() {

    }
    
    private double bdLat;
    private double bdLng;
    private String address;
    
    @Override
    public void locationSuccess(BDLocation bdLocation) {
        // These locals shadow the fields of the same name, so the values are copied into the
        // fields with this.
        double bdLat = bdLocation.getLatitude();
        double bdLng = bdLocation.getLongitude();
        Address add = bdLocation.getAddress();
        this.bdLng = bdLng;
        this.bdLat = bdLat;
        // Each fix overwrites the previous one, so publishing sends the latest location received.
        this.address = add.address;
    }
}
