/*
 * Read-only record for one monitoring node, adding fields to MarkerStatusBean. It holds the node
 * id and name, device id and channel, a remark, login values (username, userpwd, accessToken),
 * starttime and endtime, bdlat and bdlng, and a defaultPic. Only getters are declared.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import com.alvivik.anticollision.ui.home.home.clusterutil.MarkerStatusBean;

public class SingleMonitorBean extends MarkerStatusBean {
    private int nodeId;
    private String nodeName;
    private String deviceId;
    private String channelNum;
    private String remark;
    private String username;
    private String userpwd;
    private String accessToken;
    private String starttime;
    private String endtime;
    /**
     * Kept as strings, so any numeric use needs parsing first.
     */
    private String bdlat;
    private String bdlng;
    private String defaultPic;

    public int getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getBdlat() {
        return bdlat;
    }

    public String getBdlng() {
        return bdlng;
    }

    public String getDefaultPic() {
        return defaultPic;
    }
}
