/*
 * Flattens companies and their roles into one list of GroupItemBean rows for an expandable list.
 * Each company becomes a group row followed by one content row per role. Each role row gets an
 * icon taken in turn from a fixed set of five drawables.
 */
package com.alvivik.anticollision.ui.home.contact.contact.helper;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.home.contact.contact.CompanyBean;
import com.alvivik.anticollision.ui.home.contact.contact.GroupItemBean;
import com.alvivik.anticollision.ui.home.contact.contact.RoleBean;

import java.util.ArrayList;
import java.util.List;

public class ExpandRecyclerViewHelper {

    private static int[] drawables = {R.drawable.icon_js, R.drawable.icon_jl, R.drawable.icon_sg, R.drawable.icon_dn, R.drawable.icon_zh};

    public static List<GroupItemBean> transferOriginalData(List<CompanyBean> companyBeans) {
        List<GroupItemBean> list = new ArrayList<>();
        // Counts roles across all companies rather than per company, so icons keep cycling. For
        // example, with two companies of three roles each, the second company's roles get
        // drawables 3, 4 and 0.
        int index = 0;
        for (CompanyBean companyBean : companyBeans) {

            GroupItemBean groupBean = new GroupItemBean();
            groupBean.setItemType(ItemType.ITEM_TYPE_GROUP);
            groupBean.setShowName(companyBean.getName());
            groupBean.setId(companyBean.getId());
            list.add(groupBean);
            List<RoleBean> roleBeanList = companyBean.getRoleList();
            for (RoleBean roleBean : roleBeanList) {
                GroupItemBean childItem = new GroupItemBean();
                childItem.setItemType(ItemType.ITEM_TYPE_CONTENT);
                childItem.setShowName(roleBean.getRoleName());
                childItem.setId(roleBean.getId());
                childItem.setPicResId(drawables[index % 5]);
                list.add(childItem);
                index++;
            }
        }

        return list;

    }
}
