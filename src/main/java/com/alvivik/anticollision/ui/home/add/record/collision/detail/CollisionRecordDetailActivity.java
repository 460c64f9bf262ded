/*
 * Shows the details of one collision warning record. init reads the record id from the launching
 * Intent, registers a CollisionRecordLogic and sets up six four-column grids, then asks the logic
 * for the detail while a progress indicator shows. The reply comes back through onResponse, tagged
 * with R.id.get_collision_record_detail. A successful BaseResult carries a TaskItem, which
 * completeDetail copies into the text views and into the six list fields. Each grid's adapter is
 * built around one of those list fields, so the lists are refilled in place and the adapter
 * notified, never replaced; a relogin reruns the same request.
 */
package com.alvivik.anticollision.ui.home.add.record.collision.detail;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.add.process.TaskItem;
import com.alvivik.anticollision.ui.home.add.record.collision.CollisionRecordAdapter;
import com.alvivik.anticollision.ui.home.add.record.collision.CollisionRecordLogic;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.alvivik.anticollision.ui.picture.ShowImgAdapter;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;
import com.alvivik.anticollision.ui.video.ShowVideoAdapter;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:防撞告警详情
 */
public class CollisionRecordDetailActivity extends BaseActivity {

    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_handler)
    TextView tvHandler;
    @BindView(R.id.recycleview_capture_img_list)
    SuperRecyclerView captureImgListRecyclerView;
    @BindView(R.id.recycleview_capture_video_list)
    SuperRecyclerView captureVideoListRecyclerView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycleview_img_list)
    SuperRecyclerView imgListRecycleView;
    @BindView(R.id.recycleview_video_list)
    SuperRecyclerView videoListRecycleView;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.recycleview_process_img_list)
    SuperRecyclerView processImgListRecycleView;
    @BindView(R.id.recycleview_process_video_list)
    SuperRecyclerView processVideoListRecyclerView;
    /**
     * Each adapter below is constructed with the list field declared beside it, so the adapter and
     * the activity share that one list instance for the screen's lifetime.
     */
    private ShowImgAdapter captureImgAdapter;
    private ShowVideoAdapter captureVideoAdapter;
    private List<PicBean> captureImgList = new ArrayList<>();
    private List<PicBean> captureVideoList = new ArrayList<>();
    private ShowImgAdapter showImgAdapter;
    private ShowVideoAdapter showVideoAdapter;
    private List<PicBean> showImgList = new ArrayList<>();
    private List<PicBean> showVideoList = new ArrayList<>();
    private ShowImgAdapter processImgAdapter;
    private ShowVideoAdapter processVideoAdapter;
    private List<PicBean> showProcessImgList = new ArrayList<>();
    private List<PicBean> showProcessVideoList = new ArrayList<>();
    private CollisionRecordLogic collisionRecordLogic;
    //任务详情对象
    private TaskItem taskItem   = null;
    /**
     * Replaced in init by the Intent extra; getStringExtra yields null when the extra is absent,
     * and that null is then passed to the request unchanged.
     */
    private String   recordInfoId = "";//防撞告警id

    @Override
    public void init() {
        recordInfoId = getIntent().getStringExtra(Constants.COLLISION_RECORD_DETAIL_JUMP);
        // The logic returned by registLogic is kept so loadCollisionRecordDetail can reuse it,
        // including after a relogin.
        collisionRecordLogic = registLogic(new CollisionRecordLogic(this, this));
        // The grids and adapters must exist before the request is sent, because completeDetail
        // notifies every adapter when the reply arrives.
        initView();
        loadCollisionRecordDetail();
    }

    private void initView() {
        // Every grid here has four columns, with pull-to-refresh and load-more turned off, because
        // the lists are filled only from the single detail reply.
        GridLayoutManager captureImgManager = new GridLayoutManager(mContext, 4);
        captureImgListRecyclerView.setLayoutManager(captureImgManager);
        captureImgListRecyclerView.setRefreshEnabled(false);
        captureImgListRecyclerView.setLoadMoreEnabled(false);
        captureImgAdapter = new ShowImgAdapter(mContext, captureImgList);
        captureImgListRecyclerView.setAdapter(captureImgAdapter);
        // Collects the URLs of all captured pictures so the preview can page through every one,
        // opening at the tapped one; tapping the third of five pictures passes all five URLs and
        // position 2.
        captureImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> imgIndex = new ArrayList<String>();
                for (int i = 0; i < captureImgList.size(); i++) {
                    imgIndex.add(captureImgList.get(i).getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imgIndex, position);
            }
        });
        GridLayoutManager captureVideoManager = new GridLayoutManager(mContext, 4);
        captureVideoListRecyclerView.setLayoutManager(captureVideoManager);
        captureVideoListRecyclerView.setRefreshEnabled(false);
        captureVideoListRecyclerView.setLoadMoreEnabled(false);
        captureVideoAdapter = new ShowVideoAdapter(mContext, captureVideoList);
        captureVideoListRecyclerView.setAdapter(captureVideoAdapter);
        captureVideoAdapter.setOnClickItemListener(new ShowVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // Unlike pictures, a video tap hands over only the tapped item's URL.
                PlayVideoActivity.playStart(mContext, captureVideoList.get(position).getUrl(), 0);
            }
        });
        //添加图片展示
        GridLayoutManager imgManager = new GridLayoutManager(mContext, 4);
        imgListRecycleView.setLayoutManager(imgManager);
        imgListRecycleView.setRefreshEnabled(false);
        imgListRecycleView.setLoadMoreEnabled(false);
        showImgAdapter = new ShowImgAdapter(mContext, showImgList);
        imgListRecycleView.setAdapter(showImgAdapter);
        showImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> imgIndex = new ArrayList<String>();
                for (int i = 0; i < showImgList.size(); i++) {
                    imgIndex.add(showImgList.get(i).getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imgIndex, position);
            }
        });
        //添加视频展示
        GridLayoutManager videoManager = new GridLayoutManager(mContext, 4);
        videoListRecycleView.setLayoutManager(videoManager);
        videoListRecycleView.setRefreshEnabled(false);
        videoListRecycleView.setLoadMoreEnabled(false);
        showVideoAdapter = new ShowVideoAdapter(mContext, showVideoList);
        videoListRecycleView.setAdapter(showVideoAdapter);
        showVideoAdapter.setOnClickItemListener(new ShowVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                PlayVideoActivity.playStart(mContext, showVideoList.get(position).getUrl(), 0);
            }
        });
        // This grid and the following video grid show the treated items, filled from
        // getTreatedPicList and getTreatedVideoList.
        GridLayoutManager processImgManager = new GridLayoutManager(mContext, 4);
        processImgListRecycleView.setLayoutManager(processImgManager);
        processImgListRecycleView.setRefreshEnabled(false);
        processImgListRecycleView.setLoadMoreEnabled(false);
        processImgAdapter = new ShowImgAdapter(mContext, showProcessImgList);
        processImgListRecycleView.setAdapter(processImgAdapter);
        processImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                List<String> imgIndex = new ArrayList<String>();
                for (int i = 0; i < showProcessImgList.size(); i++) {
                    imgIndex.add(showProcessImgList.get(i).getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imgIndex, position);
            }
        });
        //添加视频展示
        GridLayoutManager processVideoManager = new GridLayoutManager(mContext, 4);
        processVideoListRecyclerView.setLayoutManager(processVideoManager);
        processVideoListRecyclerView.setRefreshEnabled(false);
        processVideoListRecyclerView.setLoadMoreEnabled(false);
        processVideoAdapter = new ShowVideoAdapter(mContext, showProcessVideoList);
        processVideoListRecyclerView.setAdapter(processVideoAdapter);
        processVideoAdapter.setOnClickItemListener(new ShowVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                PlayVideoActivity.playStart(mContext, showProcessVideoList.get(position).getUrl(), 0);
            }
        });
    }

    private void loadCollisionRecordDetail() {
        showProgress();
        // The request id is echoed back as message.what, which is how onResponse recognises this
        // reply.
        collisionRecordLogic.getCollisionRecordDetail(recordInfoId, R.id.get_collision_record_detail);
    }

    @Override
    public void onResponse(Message message) {
        // The base class handles the message first; only the detail reply is handled here, and
        // other ids fall to default.
        super.onResponse(message);
        switch (message.what) {
            case R.id.get_collision_record_detail:
                // A message whose obj is not a BaseResult is ignored, so the screen keeps its
                // empty layout.
                if (message.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) message.obj;
                    // Success comes back as a string; putting the constant first means a null
                    // success value counts as failure instead of throwing.
                    if ("true".equals(result.getSuccess())) {
                        // Assumes the result object is a TaskItem; any other type would fail the
                        // cast.
                        taskItem = (TaskItem) result.getObj();
                        completeDetail();
                    } else {
                        // On failure the server's message is shown as a toast and the fields stay
                        // as they were.
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 完成防撞告警详情界面的展示
     */
    private void completeDetail() {
        // Without a TaskItem nothing is filled in and the lists stay empty.
        if (null == taskItem) {
            return;
        }
        //项目名称
        tvProject.setText(taskItem.getProjectName());
        //主题
        String time = taskItem.getCreatetime();
        String devicesID = taskItem.getZh();
        // Fills the description template with the creation time, the device id and the text of the
        // alarm type's warning label.
        String describeStr = getResources().getString(R.string.warning_record_detail_description, time, devicesID, CollisionRecordAdapter.WarningType.getWarningText(taskItem.getAlarmType()).getText());
        SpannableString spannableString = new SpannableString(describeStr);
        // The offsets assume the formatted text starts with the time, then exactly one separator
        // character, then the device id. For a 19-character time and a 6-character id, the two
        // blue spans cover 0–19 and 20–26.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_3484ff)), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_3484ff)),time.length() + 1,time.length() + 1 + devicesID.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTheme.setText(spannableString);
        //处理人
        tvHandler.setText(AppUtil.isEmpty(taskItem.getReceiveName()) ? taskItem.getReceivePhone() : taskItem.getReceiveName());
        //抓拍照片、视频展示
        captureImgList.clear();
        // Clearing and refilling the list, rather than assigning a new one, keeps the instance the
        // adapter reads from; notifyDataSetChanged then redraws the grid.
        captureImgList.addAll(taskItem.getCapturePicList());
        captureImgAdapter.notifyDataSetChanged();
        captureVideoList.clear();
        captureVideoList.addAll(taskItem.getCaptureVideoList());
        captureVideoAdapter.notifyDataSetChanged();
        //内容
        tvContent.setText(taskItem.getContent());
        //处理意见
        tvReply.setText(taskItem.getReply());
        //未整改照片展示
        showImgList.clear();
        showImgList.addAll(taskItem.getUntreatedPicList());
        showImgAdapter.notifyDataSetChanged();
        //未整改视频展示
        showVideoList.clear();
        showVideoList.addAll(taskItem.getUntreatedVideoList());
        showVideoAdapter.notifyDataSetChanged();
        //已整改照片展示
        showProcessImgList.clear();
        showProcessImgList.addAll(taskItem.getTreatedPicList());
        processImgAdapter.notifyDataSetChanged();
        //已整改视频展示
        showProcessVideoList.clear();
        showProcessVideoList.addAll(taskItem.getTreatedVideoList());
        processVideoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initToolbar() {
        new BaseActivity.TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.tv_collision_record_detail)
                .setShowToolbar(true)
                .build();
    }

    @Override
    protected void afterReloginAction(int reqc) {
        // The request code is not checked, so any relogin reloads the detail from scratch.
        loadCollisionRecordDetail();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_collision_record_detail;
    }
}
