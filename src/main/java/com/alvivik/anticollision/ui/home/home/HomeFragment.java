/*
 * Shows a map of sensor and video points with status counters, filtered through a project, work
 * area and railway picker chain, and reports the user's position as it moves. init sets up the web
 * view, pickers and map, then asks for projects. A successful project reply triggers a
 * sensor/status request, and its reply refills the counters and the cluster manager in
 * updateSensorStatus. Every server call goes through HomeLogic with a request id; onResponse
 * dispatches each reply by msg.what, and afterReloginAction reissues a call by the same id.
 * Location updates start only after permissions are granted in onStart and stop in onStop.
 */
package com.alvivik.anticollision.ui.home.home;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.alvivik.anticollision.AntiCollisionApplication;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.base.permission.BasePermissionActivity;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.popupview.CustomPopupViewAdapter;
import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.alvivik.anticollision.ui.home.home.bean.RailwayInfo;
import com.alvivik.anticollision.ui.home.home.bean.SensorInfo;
import com.alvivik.anticollision.ui.home.home.bean.SensorListStatusInfo;
import com.alvivik.anticollision.ui.home.home.bean.StatusInfo;
import com.alvivik.anticollision.ui.home.home.bean.WorkAreaPopupInfo;
import com.alvivik.anticollision.ui.home.home.clusterutil.MarkerItem;
import com.alvivik.anticollision.ui.home.home.clusterutil.MarkerStatusBean;
import com.alvivik.anticollision.ui.home.home.clusterutil.clustering.Cluster;
import com.alvivik.anticollision.ui.home.home.clusterutil.clustering.ClusterManager;
import com.alvivik.anticollision.ui.home.home.logic.HomeLogic;
import com.alvivik.anticollision.ui.home.location.LocationService;
import com.alvivik.anticollision.ui.home.location.LocationUtil;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description 首页
 *
 */
public class HomeFragment extends BaseFragment implements BaiduMap.OnMapLoadedCallback{

    @BindView(R.id.bmap_view)
    MapView mMapView;
    @BindView(R.id.tv_low_battery)
    TextView tvLowBattery;
    @BindView(R.id.tv_current_collision)
    TextView tvCurrentCollision;
    @BindView(R.id.tv_separate_outline)
    TextView tvSeparateOutline;
    @BindView(R.id.tv_separate_online)
    TextView tvSeparateOnline;
    @BindView(R.id.layout_sensor_detail)
    LinearLayout layoutSensorDetail;
    @BindView(R.id.layout_current_sensor_status)
    LinearLayout layoutCurSensorStatus;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.layout_wrj)
    LinearLayout layoutWRJ;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.popupview_project)
    PopupViewLayout projectPopupLayout;
    @BindView(R.id.popupview_work_area)
    PopupViewLayout workAreaPopupLayout;
    @BindView(R.id.popupview_rail_way)
    PopupViewLayout railwayPopupLayout;

    /**
     * Text views inside the shared info window layout, inflated once in initMap and overwritten on
     * every marker click.
     */
    private TextView tvPileNo;
    private TextView tvModel;

    /**
     * The adapters are built on these same list objects in initView, so each load clears and
     * refills them in place and then calls notifyDataSetChanged instead of replacing the
     * reference.
     */
    private List<PopupItemBean> projectInfoList = new ArrayList<>();
    private List<PopupItemBean> workAreaInfoList = new ArrayList<>();
    private List<PopupItemBean> railwayInfoList = new ArrayList<>();
    private CustomPopupViewAdapter projectAdapter;
    private CustomPopupViewAdapter workAreaAdapter;
    private CustomPopupViewAdapter railwayAdapter;

    private HomeLogic homeLogic;
    private ClusterManager<MarkerItem> mClusterManager;
    private BaiduMap mBaiduMap;
    private LocationService locationService;
    /**
     * Last camera status built by initMap or updateMap.
     */
    private MapStatus mapStatus;
    private View layoutMapInfoWindow;
    /**
     * Latest sensor/status payload, replaced by both the user-triggered and the scheduler replies.
     */
    private SensorListStatusInfo sensorListStatusInfo;
    /**
     * Last uploaded position, null until the first fix; distances are measured from it rather than
     * from the previous fix, so small moves add up until one upload is due.
     */
    private LatLng startLatLng = null;
    /**
     * Set only on a successful project reply and never reset here, so later sensor updates stop
     * re-requesting projects.
     */
    private boolean isProjectLoaded = false;

    private static final String TAG = "HomeFragment";

    /**
     * Receives fixes from the location service once grantPermission registers it, and uploads only
     * selected ones.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        /**
         * 定位请求回调函数
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Fixes that report a server error carry no usable coordinates and are dropped.
            if (location.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            final double latitude = location.getLatitude();    //获取纬度信息
            final double longitude = location.getLongitude();    //获取经度信息

            // A zero latitude or longitude counts as no fix; a fix at (0, 113.2) is skipped
            // without logging.
            if (longitude != 0f && latitude != 0) {
                String msg = "当前位置：" + latitude + "，" + longitude;
                AppLog.d(TAG, msg);
                AppLog.log2File(TAG, msg + ", 定位类型：" + location.getLocType());

                LatLng currentLatLng = new LatLng(latitude, longitude);
                // The first valid fix after startLatLng is null is uploaded unconditionally and
                // becomes the reference point.
                if (startLatLng == null) {
                    uploadUserPostion(currentLatLng);
                    startLatLng = currentLatLng;
                    return;
                }

                // startLatLng moves only when an upload happens, so LocationUtil.isNeedUploadPoint
                // judges the distance from the last uploaded point.
                double distance = LocationUtil.calculateLineDistance(startLatLng, currentLatLng);
                if (LocationUtil.isNeedUploadPoint(distance)) {
                    uploadUserPostion(currentLatLng);
                    startLatLng = currentLatLng;
                }
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {

    }

    @Override
    public void init() {
        // homeLogic must be registered before loadProject, which calls it; the pickers and map are
        // set up first so the project reply has adapters and a cluster manager to fill.
        homeLogic = registLogic(new HomeLogic(this, getActivity()));
        initView();
        initMap();
        loadProject();

        // Deferred to the map view's queue so it runs after init returns. Both overlay buttons
        // become squares sized by the larger of the WRJ layout's width and height, e.g. 120 by 80
        // gives both 120 by 120.
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams wrjParams = (RelativeLayout.LayoutParams)layoutWRJ.getLayoutParams();
                int size = Math.max(wrjParams.width, wrjParams.height);
                wrjParams.width = size;
                wrjParams.height = size;
                layoutWRJ.setLayoutParams(wrjParams);

                RelativeLayout.LayoutParams curSensorParams = (RelativeLayout.LayoutParams)layoutCurSensorStatus.getLayoutParams();
                curSensorParams.width = size;
                curSensorParams.height = size;
                layoutCurSensorStatus.setLayoutParams(curSensorParams);
            }
        });
    }

    private void initMap() {
        // The map view's second child is hidden only when it is an image or zoom control; any
        // other child type is left visible.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.GONE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        // Inflated with no parent and reused by every InfoWindow, so only one window's text is
        // correct at a time.
        layoutMapInfoWindow = getLayoutInflater().inflate(R.layout.layout_map_info_window, null);
        tvPileNo = (TextView) layoutMapInfoWindow.findViewById(R.id.tv_pile_num);
        tvModel = (TextView) layoutMapInfoWindow.findViewById(R.id.tv_model);

        // Initial zoom level 8 with no target, so the camera keeps its current centre.
        mapStatus = new MapStatus.Builder().zoom(8).build();

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // 施加到地图上
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        // The cluster manager is registered as the map's status-change and marker-click listener,
        // so those events reach the cluster and item callbacks below through it.
        mClusterManager = new ClusterManager<>(getActivity(), mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MarkerItem>() {
            @Override
            public boolean onClusterClick(Cluster<MarkerItem> cluster) {
                // Zoom is truncated before adding one; at 10.7 a cluster click animates to level
                // 11 centred on the cluster.
                int zoom = (int) mBaiduMap.getMapStatus().zoom;
                updateMap(cluster.getPosition(), zoom + 1);
                return false;
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MarkerItem>() {
            @Override
            public boolean onClusterItemClick(MarkerItem item) {
                // Video points show node name and device id, sensors show zh and model; any other
                // marker type leaves the previous text in the window.
                MarkerStatusBean markerStatusBean = item.getMarkerStatusBean();
                if (markerStatusBean instanceof SingleMonitorBean) {
                    SingleMonitorBean singleMonitorBean = (SingleMonitorBean) markerStatusBean;
                    tvPileNo.setText(singleMonitorBean.getNodeName());
                    tvModel.setText(singleMonitorBean.getDeviceId());
                } else if (markerStatusBean instanceof SensorInfo) {
                    SensorInfo sensorInfo = (SensorInfo) markerStatusBean;
                    tvPileNo.setText(sensorInfo.getZh());
                    tvModel.setText(sensorInfo.getModel());
                }

                BitmapDescriptor bitmapDescriptor = item.getBitmapDescriptor();
                Bitmap bitmap = bitmapDescriptor.getBitmap();
                // Offsets the window above the icon by its height plus 10 px; a 48 px icon gives a
                // y offset of -58.
                int bitmapHeight = (bitmap.getHeight()) + 10;
                InfoWindow infoWindow = new InfoWindow(layoutMapInfoWindow, item.getPosition(), -bitmapHeight);
                mBaiduMap.showInfoWindow(infoWindow);
                // Re-centres on the clicked marker at the truncated current zoom.
                int zoom = (int) mBaiduMap.getMapStatus().zoom;
                updateMap(item.getPosition(), zoom);
                return false;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes any open info window.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetched from the application on each onStart so onStop and the permission callbacks
        // always have a service to stop.
        locationService = ((AntiCollisionApplication)getActivity().getApplication()).getLocationService();

        ((HomeFragmentActivity) getActivity()).requestPermission(new BasePermissionActivity.GrantPermissionListener() {
            @Override
            public String[] initPermissionList() {
                String[] permission = new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                return permission;
            }

            @Override
            public void denyPermission() {
                // On denial the listener is detached and the service stopped, so no fixes are
                // uploaded.
                locationService.unregisterListener(mListener);
                locationService.stop();
            }

            // The listener is registered and the default option set before start, so the first fix
            // already reaches mListener with those options.
            @Override
            public void grantPermission() {
                //注册监听
                locationService.registerListener(mListener);
                //开启定位
                locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                locationService.start();
            }
        });
    }

    @Override
    public void onStop() {
        //关闭客户端和定位服务
        locationService.unregisterListener(mListener);
        // Every stop detaches the listener, and the next onStart asks for permissions again before
        // restarting. startLatLng is kept, so later distances are still measured from the last
        // upload before the stop.
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void afterReloginAction(int requestId) {
        // Reissues the request whose id needed a relogin; the scheduler and position-upload ids
        // have no case and are not repeated.
        switch (requestId) {
            case R.id.get_all_projects:
                loadProject();
                break;

            case R.id.get_work_area_by_project_id:
                loadWorkArea();
                break;

            case R.id.get_railway_list_by_work_area_id:
                loadRailway();
                break;

            case R.id.get_sensor_list_info_status:
                loadSensorListAndStatus(requestId);
                break;
        }
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        BaseResult baseResult = null;
        // Each case requires a BaseResult whose success string is "true"; on failure most cases
        // toast the server message, while the scheduler and upload cases fail silently.
        switch (msg.what) {
            case R.id.get_all_projects:
                if (msg.obj instanceof BaseResult) {
                    baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        isProjectLoaded = true;
                        projectInfoList.clear();
                        // The unchecked cast can be added to a PopupItemBean list only because
                        // ProjectInfo is a PopupItemBean subtype.
                        projectInfoList.addAll((List<ProjectInfo>)baseResult.getObj());
                        projectPopupLayout.notifyDataSetChanged();
                        // Project success chains into the first sensor load, which sends empty ids
                        // for any picker level with no selection.
                        loadSensorListAndStatus(R.id.get_sensor_list_info_status);
                    } else {
                        AppUtil.toast(getActivity(), baseResult.getMessage());
                    }

                }
                break;

            case R.id.get_work_area_by_project_id:
                if (msg.obj instanceof BaseResult) {
                    baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        workAreaInfoList.clear();
                        workAreaInfoList.addAll((List<WorkAreaPopupInfo>) baseResult.getObj());
                        workAreaPopupLayout.notifyDataSetChanged();
                        // These loads come from opening an empty picker, so the popup opens as
                        // soon as it has been filled.
                        workAreaPopupLayout.showPopupView();
                    } else {
                        AppUtil.toast(getActivity(), baseResult.getMessage());
                    }
                }
                break;

            case R.id.get_railway_list_by_work_area_id:
                if (msg.obj instanceof BaseResult) {
                    baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        railwayInfoList.clear();
                        railwayInfoList.addAll((List<RailwayInfo>) baseResult.getObj());
                        railwayPopupLayout.notifyDataSetChanged();
                        railwayPopupLayout.showPopupView();
                    } else {
                        AppUtil.toast(getActivity(), baseResult.getMessage());
                    }
                }
                break;

            case R.id.get_sensor_list_info_status:
                if (msg.obj instanceof BaseResult) {
                    baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        // A successful reply whose payload is not a SensorListStatusInfo is
                        // ignored and leaves the old data on screen.
                        if (baseResult.getObj() instanceof SensorListStatusInfo) {
                            sensorListStatusInfo = (SensorListStatusInfo) baseResult.getObj();
                            updateSensorStatus(false);
                        }
                    } else {
                        AppUtil.toast(getActivity(), baseResult.getMessage());
                    }
                }
                break;

            // Background refresh: passing true suppresses the no-data toast and the camera jump,
            // and failures are ignored.
            case R.id.get_sensor_list_info_status_scheduler:
                if (msg.obj instanceof BaseResult) {
                    baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        if (baseResult.getObj() instanceof SensorListStatusInfo) {
                            sensorListStatusInfo = (SensorListStatusInfo) baseResult.getObj();
                            updateSensorStatus(true);
                        }
                    }
                }
                break;


            case R.id.upload_user_position:
                if (msg.obj instanceof BaseResult) {
                    baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        AppLog.d(TAG, "位置上传成功");
                    }
                }
                break;
        }
    }

    /**
     * Shows the stored payload: counters first, then a rebuilt marker set; isScheduler decides
     * whether the user gets a toast and a camera move.
     */
    private void updateSensorStatus(boolean isScheduler) {
        if (sensorListStatusInfo ==  null) {
            return;
        }

        StatusInfo statusInfo = sensorListStatusInfo.getStatus();
        if (statusInfo == null) {
            return;
        }

        tvSeparateOnline.setText(String.valueOf(statusInfo.getOnlineCount())); //在线
        tvSeparateOutline.setText(String.valueOf(statusInfo.getOfflineCount())); //离线
        tvCurrentCollision.setText(String.valueOf(statusInfo.getCrashCount())); //当前碰撞
        tvLowBattery.setText(String.valueOf(statusInfo.getLowBatteryCount())); //低电量
        tvVideo.setText(String.valueOf(statusInfo.getVideoCount())); //视频

        // Items are cleared before the lists are read, so an empty result still removes old
        // markers once cluster() redraws.
        mClusterManager.clearItems();

        List<SensorInfo> sensorList = sensorListStatusInfo.getSensorList();
        List<SingleMonitorBean> videoList = sensorListStatusInfo.getVideoList();
        // With no sensors the method returns before the video list is read, so video points are
        // not drawn either.
        if (sensorList == null || sensorList.size() == 0) {
            if (!isScheduler) {
                AppUtil.toast(getActivity(), "暂无传感器数据");
            }
            mClusterManager.cluster();
            return;
        }

        List<MarkerItem> markerItemList = new ArrayList<>();
        // Coordinates come as strings and are parsed by StringUtil.convertToDouble into a Baidu
        // LatLng for each marker.
        for (SensorInfo sensorInfo : sensorList) {
            markerItemList.add(new MarkerItem(sensorInfo,
                    new LatLng(StringUtil.convertToDouble(sensorInfo.getBdlat()), StringUtil.convertToDouble(sensorInfo.getBdlng()))));
        }

        // Video points go into the same cluster set as sensors, so they cluster together and share
        // the item click handler.
        for (SingleMonitorBean singleMonitorBean : videoList) {
            markerItemList.add(new MarkerItem(singleMonitorBean,
                    new LatLng(StringUtil.convertToDouble(singleMonitorBean.getBdlat()), StringUtil.convertToDouble(singleMonitorBean.getBdlng()))));
        }

        mClusterManager.addItems(markerItemList);
        mClusterManager.cluster();
        if (!isScheduler) {
            mBaiduMap.hideInfoWindow();
            // Only user-triggered loads move the camera: it centres on the first sensor at zoom 9
            // and closes any window left from the old set.
            updateMap(markerItemList.get(0).getPosition(), 9);
        }
        // Refetches projects until a project list has arrived, e.g. after the first project
        // request failed. An empty list that did arrive is not fetched again.
        if (!isProjectLoaded) {
            loadProject();
        }
    }

    @Override
    public void onMapLoaded() {

    }

    private void initView() {
        // Settings for the embedded video page opened from the WRJ button: JavaScript and DOM
        // storage enabled, file access and app cache allowed.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setMixedContentMode(WebSettings.LOAD_DEFAULT);
        }

        projectAdapter = new CustomPopupViewAdapter(getActivity(), projectInfoList);
        projectPopupLayout.setAdapter(projectAdapter);
        projectPopupLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View view) {
                // Opens the picker if it already has items, otherwise fetches them; the reply in
                // onResponse then opens it.
                if (projectInfoList.size() > 0) {
                    projectPopupLayout.showPopupView();
                } else {
                    loadProject();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // A new project invalidates the work area and railway lists, which are emptied
                // before sensors are reloaded for the new selection.
                clearWorkAreaData();
                clearRailwayData();
                loadSensorListAndStatus(R.id.get_sensor_list_info_status);
            }

            @Override
            public void onClickAll(View view) {
                // Choosing all projects clears the dependent lists and reloads sensors the same
                // way as a single pick.
                clearWorkAreaData();
                clearRailwayData();
                loadSensorListAndStatus(R.id.get_sensor_list_info_status);
            }
        });

        workAreaAdapter = new CustomPopupViewAdapter(getActivity(), workAreaInfoList);
        workAreaPopupLayout.setAdapter(workAreaAdapter);
        workAreaPopupLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View view) {
                // Same open-or-fetch rule as the project picker; loadWorkArea toasts and stops if
                // no project is selected.
                if (workAreaInfoList.size() > 0) {
                    workAreaPopupLayout.showPopupView();
                } else {
                    loadWorkArea();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // A new work area empties only the railway list, keeping the project choice.
                clearRailwayData();
                loadSensorListAndStatus(R.id.get_sensor_list_info_status);
            }

            // Choosing all work areas does nothing here.
            @Override
            public void onClickAll(View view) {

            }
        });

        railwayAdapter = new CustomPopupViewAdapter(getActivity(), railwayInfoList);
        railwayPopupLayout.setAdapter(railwayAdapter);
        railwayPopupLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View view) {
                if (railwayInfoList.size() > 0) {
                    railwayPopupLayout.showPopupView();
                } else {
                    // Fetching railways requires both a project and a work area selection.
                    loadRailway();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // A railway pick reloads sensors with all three ids.
                loadSensorListAndStatus(R.id.get_sensor_list_info_status);
            }

            @Override
            public void onClickAll(View view) {

            }
        });
    }

    @OnClick({R.id.layout_wrj, R.id.layout_current_sensor_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_current_sensor_status:
                // Toggles the sensor detail panel between visible and gone.
                layoutSensorDetail.setVisibility(layoutSensorDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;

            case R.id.layout_wrj:
                // Hiding pauses the web view; each show resumes it and loads the page again, so
                // reopening restarts playback.
                if (webView.getVisibility() == View.VISIBLE) {
                    webView.setVisibility(View.GONE);
                    webView.onPause();
                } else {
                    webView.setVisibility(View.VISIBLE);
                    webView.onResume();
                    webView.loadUrl("https://stream.example/show/embed/index?vid=YOUR_VIDEO_ID&embedtype=3&phone=&name=");
                }
                break;
        }
    }

    private void loadProject() {
        homeLogic.getAllProjects(R.id.get_all_projects);
    }

    private void loadWorkArea() {
        // getSelectItem is cast to ProjectInfo; with no selection the user is told to pick a
        // project first and nothing is requested.
        ProjectInfo projectInfo = (ProjectInfo) projectPopupLayout.getSelectItem();
        if (projectInfo == null) {
            AppUtil.toast(getActivity(), "请先选择项目");
            return;
        }

        homeLogic.getWorkAreaListByProjectId(String.valueOf(projectInfo.getId()), R.id.get_work_area_by_project_id);
    }

    private void loadRailway() {
        ProjectInfo projectInfo = (ProjectInfo) projectPopupLayout.getSelectItem();
        if (projectInfo == null) {
            AppUtil.toast(getActivity(), "请先选择项目");
            return;
        }

        // Both levels must be selected; each missing one gets its own toast and stops the request.
        WorkAreaPopupInfo workAreaInfo = (WorkAreaPopupInfo) workAreaPopupLayout.getSelectItem();
        if (workAreaInfo == null) {
            AppUtil.toast(getActivity(), "请先选择工区");
            return;
        }

        homeLogic.getRailwayListByWorkAreaId(String.valueOf(projectInfo.getId()),
                String.valueOf(workAreaInfo.getId()), R.id.get_railway_list_by_work_area_id);
    }

    private void clearWorkAreaData() {
        workAreaInfoList.clear();
        workAreaPopupLayout.notifyDataSetChanged();
    }

    private void clearRailwayData() {
        railwayInfoList.clear();
        railwayPopupLayout.notifyDataSetChanged();
    }

    /**
     * Public entry for sensor loads; the request id picks how onResponse treats the reply. Returns
     * silently while any picker is unbound, and sends an empty string for each level without a
     * selection.
     */
    public void loadSensorListAndStatus(int reqid) {
        if (projectPopupLayout == null || workAreaPopupLayout == null || railwayPopupLayout == null) {
            return;
        }

        String projectId = projectPopupLayout.getSelectItem() == null ? "" : String.valueOf(((ProjectInfo) projectPopupLayout.getSelectItem()).getId());
        String workAreaId = workAreaPopupLayout.getSelectItem() == null ? "" : String.valueOf(((WorkAreaPopupInfo) workAreaPopupLayout.getSelectItem()).getId());
        String railwayId = railwayPopupLayout.getSelectItem() == null ? "" : String.valueOf(((RailwayInfo) railwayPopupLayout.getSelectItem()).getId());
        homeLogic.getSensorListInfoAndStatus(projectId, workAreaId, railwayId, reqid);
    }

    @Override
    public void onPause() {
        // The map view lifecycle is forwarded on pause, resume and destroy; the null check covers
        // calls made before binding.
        if(mMapView != null){
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(mMapView != null){
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if(mMapView != null){
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map view state is saved into the same bundle as the fragment's.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * With a null position only the zoom changes and the camera keeps its centre; the change is
     * animated.
     */
    private void updateMap(LatLng latLng, int zoom) {
        if (latLng != null) {
            mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        } else {
            mapStatus = new MapStatus.Builder().zoom(zoom).build();
        }

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    private void uploadUserPostion(LatLng latLng) {
        // Coordinates are sent as decimal strings, latitude first.
        homeLogic.uploadUserPostion(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), R.id.upload_user_position);
    }
}
