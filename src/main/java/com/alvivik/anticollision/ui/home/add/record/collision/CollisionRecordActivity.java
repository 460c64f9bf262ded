/*
 * Shows a paged, pull-to-refresh list of collision records that can be filtered by project through
 * a popup. init registers CollisionRecordLogic and requests page 1. Refresh, load-more and the
 * popup's choices first change curPage, and loadCollisionRecord then requests that page for the
 * selected project. onResponse tells the two kinds of reply apart by their request code. The same
 * codes let afterReloginAction repeat whichever request needed a new login.
 */
package com.alvivik.anticollision.ui.home.add.record.collision;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.popupview.CustomPopupViewAdapter;
import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.CollisionRecordDetailActivity;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.alvivik.anticollision.ui.home.warning.detail.WarningDetailActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollisionRecordActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    @BindView(R.id.popupview_project)
    PopupViewLayout popupProjectLayout;
    @BindView(R.id.recycleview_collision_record)
    SuperRecyclerView collisionRecordRecycleView;

    private CollisionRecordLogic collisionRecordLogic;

    private List<PopupItemBean> projectList = new ArrayList<>();
    private CustomPopupViewAdapter projectAdapter;
    private CollisionRecordAdapter collisionRecordAdapter;
    private List<CollisionRecordBean> collisionRecordBeanList = new ArrayList<>();

    /**
     * The 1-based number of the page to request next. Refresh and filter changes reset it to 1,
     * and load-more advances it by one.
     */
    private int curPage = 1;

    @Override
    public int getLayoutID() {
        return R.layout.activity_collision_record;
    }

    @Override
    public void init() {
        // The logic must be registered before loadCollisionRecord sends through it. initView must
        // run before the load as well, because the load reads the popup's selection and the reply
        // fills the adapter's list.
        collisionRecordLogic = registLogic(new CollisionRecordLogic(this, this));
        initView();
        loadCollisionRecord();
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.tv_collision_record)
                .setShowToolbar(true)
                .build();
    }

    @Override
    protected void afterReloginAction(int afterLoginActionID) {
        // Re-sends the request that the action id names; any other id is ignored.
        switch (afterLoginActionID) {
            case R.id.get_collision_record_list_info:
                loadCollisionRecord();
                break;
            case R.id.get_user_all_project:
                loadAllProject();
                break;

        }
    }

    private void initView() {
        projectAdapter = new CustomPopupViewAdapter(mContext, projectList);
        popupProjectLayout.setAdapter(projectAdapter);
        popupProjectLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onClickAll(View allItem) {
                // Allowing load-more again and resetting to page 1 makes the refreshed list start
                // over for the new filter.
                collisionRecordRecycleView.setLoadMoreEnabled(true);
                curPage = 1;
                collisionRecordRecycleView.setRefreshing(true);
            }

            @Override
            public void onShowPopupView(View anchorView) {
                // Projects are fetched only while the list is empty. After a successful fetch
                // onResponse opens the popup, so the first tap waits for the network. A failed
                // fetch leaves the list empty, so the next tap tries again.
                if (projectList.size() > 0) {
                    popupProjectLayout.showPopupView();
                } else {
                    loadAllProject();
                }
            }

            @Override
            public void onItemClick(View item, int pos) {
                collisionRecordRecycleView.setLoadMoreEnabled(true);
                curPage = 1;
                collisionRecordRecycleView.setRefreshing(true);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collisionRecordAdapter = new CollisionRecordAdapter(mContext, collisionRecordBeanList);
        collisionRecordRecycleView.setLayoutManager(layoutManager);
        collisionRecordRecycleView.setRefreshEnabled(true);
        collisionRecordRecycleView.setLoadMoreEnabled(true);
        collisionRecordRecycleView.setAdapter(collisionRecordAdapter);
        collisionRecordRecycleView.setLoadingListener(this);

        collisionRecordAdapter.setOnDataItemClickListener(new BaseWithEmptyAdapter.OnDataItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is treated as one past the list index. For example,
                // position 1 maps to the first record.
                CollisionRecordBean bean = collisionRecordBeanList.get(position-1);
                // A record with no task id opens as an already processed warning, looked up by its
                // own id. Otherwise its task id opens the collision detail screen.
                if (AppUtil.isNull(bean.getTaskId())) {
                    Intent intent = new Intent(mContext, WarningDetailActivity.class);
                    intent.putExtra(Constants.WARNING_RECORD_DETAIL_JUMP, bean.getId());
                    intent.putExtra(Constants.WARNING_RECORD_IS_PROCESSED_JUMP, true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CollisionRecordDetailActivity.class);
                    intent.putExtra(Constants.COLLISION_RECORD_DETAIL_JUMP, bean.getTaskId());
                    startActivity(intent);
                }

            }
        });
    }

    private void loadAllProject() {
        collisionRecordLogic.getCurUserAllProjectList(R.id.get_user_all_project);
    }

    private void loadCollisionRecord(){
        String projectId;
        // With nothing selected, an empty project id is sent. Otherwise the cast to ProjectInfo
        // holds, because onResponse fills the popup's list only with ProjectInfo objects.
        if (popupProjectLayout.getSelectItem()==null){
            projectId = "";
        }else {
            ProjectInfo projectInfo = (ProjectInfo) popupProjectLayout.getSelectItem();
            projectId = String.valueOf(projectInfo.getId());
        }
        collisionRecordLogic.getCollisionRecordList(projectId, curPage, R.id.get_collision_record_list_info);
    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        switch (message.what){
            case R.id.get_user_all_project:
                if (message.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) message.obj;
                    // Success is the string "true". A null or any other value counts as failure
                    // and shows the server's message.
                    if ("true".equals(baseResult.getSuccess())) {
                        projectList.clear();
                        // The old projects are replaced, and the popup is refreshed before it is
                        // shown, so it shows the new items.
                        projectList.addAll((List<ProjectInfo>) baseResult.getObj());
                        popupProjectLayout.notifyDataSetChanged();
                        popupProjectLayout.showPopupView();
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                    }
                }
                break;
            case R.id.get_collision_record_list_info:
                // Both loading indicators stop on every reply, before any type or success check. A
                // malformed or failed reply therefore still ends the spinner.
                collisionRecordRecycleView.completeRefresh();
                collisionRecordRecycleView.completeLoadMore();
                if (message.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) message.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        List<CollisionRecordBean> beanList = (List<CollisionRecordBean>) baseResult.getObj();
                        // A null list leaves the shown records unchanged.
                        if (null != beanList) {
                            // Page 1 replaces the whole list. For a later page, an empty result
                            // shows the end-of-list toast and turns load-more off. For example, if
                            // page 3 returns nothing, the addAll below adds nothing and no further
                            // pages are requested. An empty page 1 simply empties the list, with
                            // no toast.
                            if (curPage == 1) {
                                collisionRecordBeanList.clear();
                            } else if (beanList.size() == 0) {
                                AppUtil.toast(mContext, "已经到底了");
                                collisionRecordRecycleView.setLoadMoreEnabled(false);
                            }
                            collisionRecordBeanList.addAll(beanList);
                            collisionRecordAdapter.notifyDataSetChangedRefresh();
                        }
                    } else {
                        AppUtil.toast(mContext, baseResult.getMessage());
                        // On failure the list stays as it was, and curPage takes the value
                        // pageAfterFailure returns.
                        curPage = pageAfterFailure(curPage, baseResult);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled here because reaching the end of the list may have switched it
        // off.
        collisionRecordRecycleView.setLoadMoreEnabled(true);
        curPage = 1;
        loadCollisionRecord();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so after page 2 this asks for page 3.
        curPage += 1;
        loadCollisionRecord();
    }
}
