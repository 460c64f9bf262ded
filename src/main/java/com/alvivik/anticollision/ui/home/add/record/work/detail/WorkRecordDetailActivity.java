/*
 * Shows one work record in full. The record id from the launching intent is fetched through
 * WorkRecordLogic, and the returned TaskItem fills the text fields and four media grids. init
 * reads the id, registers the logic and configures the grids before sending the request, so the
 * adapters exist before a response can update them. completeDetail copies the TaskItem into the
 * views and uses the record type to choose which time rows appear. The toolbar title is chosen
 * separately, from a type extra passed by the list screen.
 */
package com.alvivik.anticollision.ui.home.add.record.work.detail;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.add.process.TaskItem;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;
import com.alvivik.anticollision.ui.home.add.record.work.WorkRecordLogic;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.alvivik.anticollision.ui.picture.ShowImgAdapter;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;
import com.alvivik.anticollision.ui.video.ShowVideoAdapter;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 工作记录详细信息
 */
public class WorkRecordDetailActivity extends BaseActivity {
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.layout_start_time)
    RelativeLayout layoutStartTime;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_handler)
    TextView tvHandler;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_traffic_time)
    LinearLayout layoutTrafficTime;
    @BindView(R.id.tv_traffic_time)
    TextView tvTrafficTime;
    @BindView(R.id.recycleview_img_list)
    SuperRecyclerView imgListRecycleView;
    @BindView(R.id.recycleview_video_list)
    SuperRecyclerView videoListRecycleView;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.layout_end_time)
    RelativeLayout layoutEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.recycleview_process_img_list)
    SuperRecyclerView processImgListRecycleView;
    @BindView(R.id.recycleview_process_video_list)
    SuperRecyclerView processVideoListRecycleView;

    /**
     * Each grid's adapter is built around one of these lists. completeDetail refills the lists in
     * place and notifies, so the list instances must stay the same.
     */
    private ShowImgAdapter showImgAdapter;
    private List<PicBean> showImgList = new ArrayList<>();
    private ShowVideoAdapter showVideoAdapter;
    private List<PicBean> showVideoList = new ArrayList<>();
    private ShowImgAdapter processImgAdapter;
    private List<PicBean> showProcessImgList = new ArrayList<>();
    private ShowVideoAdapter processShowVideoAdapter;
    private List<PicBean> porcessShowVideoList = new ArrayList<>();

    /**
     * Last fetched detail; null until a successful response.
     */
    private TaskItem taskItem = null;
    /**
     * Defaults to 0 when the intent carries no id, and that 0 is still sent as the request id.
     */
    private int recordInfoId = 0;
    private WorkRecordLogic workRecordLogic;
    /**
     * Set from the intent in initToolbar. A value of 1 selects the work-task title and any other
     * value selects the accident-task title.
     */
    private int recordType = 1;

    @Override
    public int getLayoutID() {
        return R.layout.activity_work_record_detail;
    }

    @Override
    public void init() {
        recordInfoId = getIntent().getIntExtra(Constants.WORK_RECORD_DETAIL_JUMP, 0);

        workRecordLogic = registLogic(new WorkRecordLogic(this, this));

        initView();

        loadWorkRecordDetail();
    }

    private void initView() {
        // Four columns per row. Refresh and load-more are off because each grid shows a fixed set
        // from one response.
        imgListRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        imgListRecycleView.setRefreshEnabled(false);
        imgListRecycleView.setLoadMoreEnabled(false);
        showImgAdapter = new ShowImgAdapter(mContext, showImgList);
        imgListRecycleView.setAdapter(showImgAdapter);
        showImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // The preview gets every image URL in this grid plus the tapped index, so it opens
                // at the tapped picture and can move to the others. For example, tapping the third
                // of five opens index 2 of a five-URL list.
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < showImgList.size(); i++) {
                    PicBean picBean = showImgList.get(i);
                    imgList.add(picBean.getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imgList, position);
            }
        });

        videoListRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        videoListRecycleView.setRefreshEnabled(false);
        videoListRecycleView.setLoadMoreEnabled(false);
        showVideoAdapter = new ShowVideoAdapter(mContext, showVideoList);
        videoListRecycleView.setAdapter(showVideoAdapter);
        showVideoAdapter.setOnClickItemListener(new ShowVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // Only the tapped video's URL is passed to the player.
                PlayVideoActivity.playStart(mContext, showVideoList.get(position).getUrl(), 0);
            }
        });

        processImgListRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        processImgListRecycleView.setRefreshEnabled(false);
        processImgListRecycleView.setLoadMoreEnabled(false);
        processImgAdapter = new ShowImgAdapter(mContext, showProcessImgList);
        processImgListRecycleView.setAdapter(processImgAdapter);
        processImgAdapter.setOnClickItemListener(new ShowImgAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                // Works like the first grid, but builds the URLs from the processed image list.
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < showProcessImgList.size(); i++) {
                    PicBean picBean = showProcessImgList.get(i);
                    imgList.add(picBean.getUrl());
                }
                PicturePreviewActivity.actionStart(mContext, imgList, position);
            }
        });

        processVideoListRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        processVideoListRecycleView.setRefreshEnabled(false);
        processVideoListRecycleView.setLoadMoreEnabled(false);
        processShowVideoAdapter = new ShowVideoAdapter(mContext, porcessShowVideoList);
        processVideoListRecycleView.setAdapter(processShowVideoAdapter);
        processShowVideoAdapter.setOnClickItemListener(new ShowVideoAdapter.OnClickItemListener() {
            @Override
            public void onClickPicture(int position) {
                PlayVideoActivity.playStart(mContext, porcessShowVideoList.get(position).getUrl(), 0);
            }
        });
    }

    private void loadWorkRecordDetail() {
        // The progress indicator is shown before each request, including the replay after
        // re-login.
        showProgress();
        workRecordLogic.getWorkRecordDetail(String.valueOf(recordInfoId), R.id.get_work_record_detail);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);

        if (msg.what == R.id.get_work_record_detail) {
            if (msg.obj instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) msg.obj;
                if ("true".equals(baseResult.getSuccess())) {
                    // The result object is cast to TaskItem, and completeDetail returns early only
                    // if it is null.
                    taskItem = (TaskItem) baseResult.getObj();
                    completeDetail();
                } else {
                    AppUtil.toast(mContext, baseResult.getMessage());
                }
            }
        }
    }

    private void completeDetail() {
        if (taskItem == null) {
            return;
        }

        tvProject.setText(taskItem.getProjectName());
        // Type "1" shows the start and end time rows and hides the traffic-time row. Any other
        // type hides the start row and shows the creation time as the traffic time. The end-time
        // row is not changed in that branch, so it keeps its visibility from the layout.
        if("1".equals(taskItem.getType())) {
            layoutStartTime.setVisibility(View.VISIBLE);
            layoutTrafficTime.setVisibility(View.GONE);
            layoutEndTime.setVisibility(View.VISIBLE);

            // The start time falls back to the creation time when empty. For example, an empty
            // start with a set creation time shows the creation time.
            tvCreateTime.setText(AppUtil.isEmpty(taskItem.getStarttime()) ? taskItem.getCreatetime() : taskItem.getStarttime());
            if (!AppUtil.isEmpty(taskItem.getEndtime())){
                tvEndTime.setText(taskItem.getEndtime());

            }else{
                // Without an end time the end row is hidden rather than shown empty.
                layoutEndTime.setVisibility(View.GONE);
            }

        }else{
            layoutStartTime.setVisibility(View.GONE);
            layoutTrafficTime.setVisibility(View.VISIBLE);

            tvTrafficTime.setText(taskItem.getCreatetime());
        }
        tvTheme.setText(taskItem.getTheme());
        // The handler field shows the receiver's name, or the phone number when the name is empty.
        tvHandler.setText(AppUtil.isEmpty(taskItem.getReceiveName()) ? taskItem.getReceivePhone() : taskItem.getReceiveName());
        tvContent.setText(taskItem.getContent());
        tvReply.setText(taskItem.getReply());

        // Each list is cleared before the new items are added, so a repeated load replaces rather
        // than appends. Untreated media go to the first two grids and treated media to the process
        // grids.
        showImgList.clear();
        showImgList.addAll(taskItem.getUntreatedPicList());
        showImgAdapter.notifyDataSetChanged();

        showVideoList.clear();
        showVideoList.addAll(taskItem.getUntreatedVideoList());
        showVideoAdapter.notifyDataSetChanged();

        showProcessImgList.clear();
        showProcessImgList.addAll(taskItem.getTreatedPicList());
        processImgAdapter.notifyDataSetChanged();

        porcessShowVideoList.clear();
        porcessShowVideoList.addAll(taskItem.getTreatedVideoList());
        processShowVideoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initToolbar() {
        // The title type comes from the intent extra, defaulting to 1, not from the loaded
        // TaskItem.
        recordType = getIntent().getIntExtra(Constants.WORK_RECORD_DETAIL_TITLE, 1);

        TitleBuilder titleBuilder = new TitleBuilder(mContext);
        if (recordType == 1){
            titleBuilder
                    .setShowBackEnable()
                    .setTitle("工作任务详情")
                    .setShowToolbar(true)
                    .build();
        }else{
            titleBuilder
                    .setShowBackEnable()
                    .setTitle("事故任务详情")
                    .setShowToolbar(true)
                    .build();
        }
    }

    @Override
    protected void afterReloginAction(int what) {
        // Whatever request id triggered the re-login, the detail request is sent again, since it
        // is the only request this screen makes.
        loadWorkRecordDetail();
    }
}
