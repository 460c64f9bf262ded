/*
 * Base item type for the spinner; its object name is null here.
 */
package com.alvivik.anticollision.ui.customview.spinner;

import com.alvivik.anticollision.base.BaseBean;

public class SpinnerBean extends BaseBean {


  @Override
  public String getObjectName() {
    return null;
  }

}
